/*
 * Shows the signed-in user's vehicles, loaded from the API in pages, and lets the user add, edit
 * and delete them through dialogs and adapter callbacks. When started in choosing mode, it returns
 * the vehicle selected in the adapter to its caller. onCreate reads the mode, and setup builds the
 * list and requests the first page with skip 0. Later pages come through onLoadMoreVehicles after
 * the scroll listener has shown the adapter's loading row. The vehicles list is shared with the
 * adapter, so every change here is followed by a notify.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.ScreenState;
import com.valvarex.rentparkuser.model.Vehicle;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.ParserUtils;
import com.valvarex.rentparkuser.ui.adapter.recycler.VehiclesAdapter;
import com.valvarex.rentparkuser.ui.fragment.AddVehicleDialog;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleManagementActivity extends BaseActivity implements VehiclesAdapter.VehicleInterface {
  /**
   * Intent extra key written by getCallingIntent and read in onCreate.
   */
  private static final String IS_CHOOSING = "isChoosing";
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.empty_data_layout)
  View emptyDataLayout;
  @BindView(R.id.loading)
  ViewGroup loadingLayout;
  @BindView(R.id.vehicleList)
  RecyclerView vehiclesList;
  @BindView(R.id.confirm)
  View confirm;

  private ApiInterface apiInterface;
  private PrefUtils prefUtils;
  private VehiclesAdapter vehiclesAdapter;
  /**
   * Decides whether the confirm button is shown and is passed to the adapter; false unless the
   * caller sets the extra.
   */
  private boolean isChoosing;
  /**
   * The same instance is handed to the adapter, so adding, clearing or removing here changes what
   * it shows once notified.
   */
  private ArrayList<Vehicle> vehicles = new ArrayList<>();
  /**
   * Added on each first-page load and removed when a page comes back empty, so scrolling stops
   * asking for more once the server has no more vehicles.
   */
  private RecyclerView.OnScrollListener vehicleScrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
      if (layoutManager == null) {
        return;
      }
      final int lastScrollPosition = layoutManager.findLastCompletelyVisibleItemPosition();
      // For example, with 10 items, last fully visible position 9 equals 10 - 1 and shows the
      // loading row. With an empty adapter, the right side is -1, which is also what the layout
      // manager returns when no item is fully visible.
      if (lastScrollPosition == vehiclesAdapter.getItemCount() - 1) {
        vehiclesAdapter.showLoading();
      }
    }
  };

  public static Intent getCallingIntent(Context context, boolean isChoosing) {
    Intent intent = new Intent(context, VehicleManagementActivity.class);
    intent.putExtra(IS_CHOOSING, isChoosing);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vehicle_management);
    ButterKnife.bind(this);
    prefUtils = PrefUtils.getInstance(this);
    apiInterface = APIClient.getClient().create(ApiInterface.class);
    // Defaults to false when the extra is absent, so a plain intent opens the screen in
    // manage-only mode.
    isChoosing = getIntent().getBooleanExtra(IS_CHOOSING, false);
    setup();
  }

  private void setup() {
    confirm.setVisibility(isChoosing ? View.VISIBLE : View.GONE);
    toolbar.setTitle(getString(R.string.your_vehicles));
    setSupportActionBar(toolbar);
    // setSupportActionBar just installed the toolbar, so getSupportActionBar is not null here.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    setupVehiclesList();
  }

  private void setupVehiclesList() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(VehicleManagementActivity.this);
    vehiclesList.setLayoutManager(layoutManager);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(vehiclesList.getContext(), layoutManager.getOrientation());
    vehiclesList.addItemDecoration(dividerItemDecoration);
    vehiclesList.setHasFixedSize(true);
    // The activity is passed both as context and as the VehicleInterface listener that receives
    // edit, delete, reload and load-more callbacks.
    vehiclesAdapter = new VehiclesAdapter(this, vehicles, isChoosing, this);
    vehiclesList.setAdapter(vehiclesAdapter);
    getVehiclesWith(0);
  }

  /**
   * skip is the paging offset sent to the API; 0 means a fresh load that shows the full loading
   * state and replaces the list, while any other value appends and only dismisses the adapter's
   * loading row.
   */
  private void getVehiclesWith(int skip) {
    if (skip == 0) {
      updateScreenState(ScreenState.STATE_LOADING);
    }
    // User id and token come from shared preferences, with 0 and an empty string when absent.
    apiInterface.getMyVehicles(prefUtils.getIntValue("id", 0), prefUtils.getStringValue("token", ""), skip).enqueue(new Callback<String>() {
      @Override
      public void onResponse(Call<String> call, Response<String> response) {
        updateScreenState(ScreenState.STATE_LOADED);
        // skip is captured from the enclosing call, so each response knows whether it belongs to a
        // first page or a later one.
        if (skip == 0) {
          vehicles.clear();
        } else {
          vehiclesAdapter.dismissLoading();
        }
        JSONObject jsonObject = null;
        try {
          // Any exception while parsing is caught and leaves jsonObject null, which only refreshes
          // visibility below.
          jsonObject = new JSONObject(response.body());
        } catch(Exception e) {
          e.printStackTrace();
        }
        if (jsonObject != null) {
          if (jsonObject.optBoolean("success")) {
            ArrayList<Vehicle> receivedVehicles = ParserUtils.parseVehicles(jsonObject.optJSONArray("data"));
            // An empty page is taken as the end of the data, so the scroll listener is removed
            // instead of adding anything.
            if (receivedVehicles.isEmpty()) {
              vehiclesList.removeOnScrollListener(vehicleScrollListener);
            } else {
              vehicles.addAll(receivedVehicles);
            }
          } else {
            UiUtils.showShortToast(VehicleManagementActivity.this, jsonObject.optString("error"));
          }
          // Reached after both success and an error message, so the empty-layout toggle and notify
          // run whatever the outcome.
          onVehicleDataSetChanged();
        } else {
          onVehicleDataSetChanged();
        }
      }

      @Override
      public void onFailure(Call<String> call, Throwable t) {
        // Visibility is updated from whatever vehicles are already held, then the loading layout
        // is hidden.
        onVehicleDataSetChanged();
        updateScreenState(ScreenState.STATE_ERROR);
      }
    });
  }

  /**
   * The list is shown only when vehicles is non-empty; otherwise the empty-data layout replaces
   * it, and the adapter is always notified.
   */
  private void onVehicleDataSetChanged() {
    if (vehicles.isEmpty()) {
      vehiclesList.setVisibility(View.GONE);
      emptyDataLayout.setVisibility(View.VISIBLE);
    } else {
      vehiclesList.setVisibility(View.VISIBLE);
      emptyDataLayout.setVisibility(View.GONE);
    }
    vehiclesAdapter.notifyDataSetChanged();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void updateScreenState(ScreenState screenState) {
    switch (screenState) {
      case STATE_LOADING:
        // Removing before adding keeps exactly one copy of the scroll listener registered, even
        // when a reload starts while it is still attached.
        vehiclesList.removeOnScrollListener(vehicleScrollListener);
        vehiclesList.addOnScrollListener(vehicleScrollListener);
        loadingLayout.setVisibility(View.VISIBLE);
        vehiclesList.setVisibility(View.GONE);
        emptyDataLayout.setVisibility(View.GONE);
        break;
      // LOADED and ERROR only hide the spinner; list and empty layout visibility is left to
      // onVehicleDataSetChanged.
      case STATE_LOADED:
        loadingLayout.setVisibility(View.GONE);
        break;
      case STATE_ERROR:
        loadingLayout.setVisibility(View.GONE);
        break;
    }
  }

  @Override
  public void onLoadMoreVehicles(int skip) {
    getVehiclesWith(skip);
  }

  @Override
  public void onVehicleEdit(Vehicle vehicle) {
    // false with an existing vehicle opens the dialog in edit mode; onAddVehicle uses true and
    // null for a new vehicle.
    AddVehicleDialog addVehicleDialog = AddVehicleDialog.getInstance(false, vehicle, this);
    addVehicleDialog.show(getSupportFragmentManager(), addVehicleDialog.getTag());
  }

  @Override
  public void onReloadData() {
    // Reloads from offset 0, which clears the list and re-attaches the scroll listener.
    getVehiclesWith(0);
  }

  @Override
  public void onAddNewVehicleToList(Vehicle vehicle) {
    // The new vehicle is appended locally without refetching, so it appears at the end of whatever
    // pages are loaded.
    vehicles.add(vehicle);
    vehiclesAdapter.notifyDataSetChanged();
    onVehicleDataSetChanged();
  }

  @Override
  public void onDeleteVehicle(Vehicle vehicle, int position) {
    // The delete call is made only from the Yes button; No just dismisses the dialog and changes
    // nothing.
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
        .setIcon(R.mipmap.ic_launcher)
        .setTitle(getString(R.string.delete_confirmation))
        .setMessage("Are you sure to delete the vehicle: " + vehicle.getNumberPlate() + "?")
        .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
          deleteVehicle(vehicle, position);
        })
        .setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss());
    dialogBuilder.create().show();
  }

  private void deleteVehicle(Vehicle vehicle, int position) {
    // The blocking loading dialog stays up until either callback hides it.
    UiUtils.showLoadingDialog(this);
    apiInterface.deleteVehicle(
        prefUtils.getIntValue("id", 0),
        prefUtils.getStringValue("token", ""),
        vehicle.getId())
        .enqueue(new Callback<String>() {
      @Override
      public void onResponse(Call<String> call, Response<String> response) {
        UiUtils.hideLoadingDialog();
        JSONObject jsonObject = null;
        try {
          jsonObject = new JSONObject(response.body());
        } catch(Exception e) {
          e.printStackTrace();
        }
        // When the body cannot be parsed, nothing is removed and no message is shown; only the
        // loading dialog is hidden.
        if (jsonObject != null) {
          if (jsonObject.optBoolean("success")) {
            // Removal uses List.remove(Object), so it matches by equals rather than by the
            // position passed in, and it happens only after the server reports success.
            vehicles.remove(vehicle);
            onVehicleDataSetChanged();
          } else {
            UiUtils.showShortToast(VehicleManagementActivity.this, jsonObject.optString("error"));
          }
        }
      }

      @Override
      public void onFailure(Call<String> call, Throwable t) {
        UiUtils.hideLoadingDialog();
        UiUtils.showShortToast(VehicleManagementActivity.this, getString(R.string.something_went_wrong));
      }
    });
  }

  @OnClick(R.id.addVehicle)
  void onAddVehicle() {
    AddVehicleDialog addVehicleDialog = AddVehicleDialog.getInstance(true, null, this);
    addVehicleDialog.show(getSupportFragmentManager(), addVehicleDialog.getTag());
  }

  @OnClick(R.id.confirm)
  void onConfirmSelection() {
    // The adapter decides which vehicle counts as selected; null means none is, and the screen
    // stays open with a toast.
    Vehicle selectedVehicle = vehiclesAdapter.getDefaultVehicle();
    if (selectedVehicle == null) {
      UiUtils.showShortToast(this, getString(R.string.please_select_a_vehicle));
      return;
    }

    // The result intent is built by ReserveParkingActivity's helper, so that activity defines how
    // the chosen vehicle is packed for the caller.
    setResult(RESULT_OK, ReserveParkingActivity.getVehicleSelectionResultIntent(selectedVehicle));
    finish();
  }
}
