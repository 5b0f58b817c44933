/*
 * Shows a full-screen bottom sheet where the user types a place and gets suggestions once typing
 * pauses, or asks for the device's current position instead. Typed text passes through a 500 ms
 * debounce into getSearchResult, whose network answer refills the parkLocations list that the
 * adapter displays. The location path checks permissions, registers a local receiver and starts
 * LocationService. The broadcast it receives becomes a suggestion that goes through onSearchClick,
 * just as a tapped result does. onSearchClick stores the choice in BookingInfoSingleton, passes it
 * to homeInterface and closes the sheet.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.listener.HomeInterface;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.model.ParkLocation;
import com.valvarex.rentparkuser.model.ScreenState;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.service.LocationService;
import com.valvarex.rentparkuser.ui.adapter.recycler.SearchResultAdapter;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.keylistener.BottomSheetBackDismissListener;
import com.valvarex.rentparkuser.util.DisplayUtils;
import com.valvarex.rentparkuser.util.UiUtils;
import com.google.android.gms.maps.model.LatLng;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Also serves as the adapter's click target, so tapped rows arrive in onSearchClick.
 */
public class SearchBottomSheet extends BottomSheetDialogFragment implements SearchResultAdapter.SearchInterface {

    /**
     * Passed to requestPermissions; onRequestPermissionsResult does not check it and instead
     * rechecks permission state directly.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    private Unbinder unbinder;

    private SearchResultAdapter searchResultAdapter;

    private ApiInterface apiInterface;

    @BindView(R.id.locations) RecyclerView locationsList;

    @BindView(R.id.searchBar) EditText searchBar;

    @BindView(R.id.loading) View loading;

    @BindView(R.id.searchStatus) TextView searchStatus;

    @BindView(R.id.chooseMyLocation) TextView useMyLocation;

    private HomeInterface homeInterface;

    private Context context;

    /**
     * The adapter shares this list by reference; it is cleared and refilled in place so that
     * notifyDataSetChanged shows the new rows.
     */
    private ArrayList<ParkLocation.LocationSuggestion> parkLocations = new ArrayList<>();

    /**
     * Registered only while a lookup is pending; it handles one fix, then stops the service and
     * unregisters itself.
     */
    BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // If an extra is missing, the coordinate reads as 0 and is stored as 0.
            double latitude = intent.getDoubleExtra("latitude", 0D);
            double longitude = intent.getDoubleExtra("longitude", 0D);
            String locationStatusText = intent.getStringExtra("location");

            // The status text becomes the suggestion's description, which onSearchClick saves as
            // the selected location name.
            saveLocationInfo(latitude,longitude,locationStatusText);

            stopLocationService();

            LocalBroadcastManager.getInstance(context).unregisterReceiver(locationReceiver);
        }
    };

    /**
     * The coordinates are stored before delegating, so the position is saved even when
     * homeInterface is null and nothing else happens.
     */
    private void saveLocationInfo(double latitude, double longitude, String locationStatusText) {
        BookingInfoSingleton.getInstance().setSelectedLocationPos(new LatLng(latitude,longitude));
        ParkLocation.LocationSuggestion currentLocation = new ParkLocation.LocationSuggestion();
        currentLocation.setDescription(locationStatusText);
        onSearchClick(currentLocation);
    }

    /**
     * Turns a swipe down to the hidden state into a real dismiss of the dialog fragment.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
    };

    /**
     * Sets the listener directly on the field rather than through fragment arguments.
     */
    public static SearchBottomSheet getInstance(HomeInterface homeInterface) {

        SearchBottomSheet searchBottomSheet = new SearchBottomSheet();
        searchBottomSheet.setHomeInterface(homeInterface);
        return searchBottomSheet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance and reused by every search.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter, permission checks, dialogs and the location service, all of which
        // run after attach.
        this.context = context;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {

        super.setupDialog(dialog, style);

        // The content is built here rather than in onCreateView; the bindings made against it are
        // released in onDestroyView.
        View contentView = View.inflate(getContext(), R.layout.layout_search, null);

        unbinder = ButterKnife.bind(this, contentView);

        dialog.setContentView(contentView);

        // Back key events go to this listener, because setCancelable(false) below turns off the
        // dialog's own cancel on back.
        dialog.setOnKeyListener(new BottomSheetBackDismissListener());

        DisplayUtils.makeBottomSheetFullScreen(getActivity(), mBottomSheetBehaviorCallback, contentView);

        setCancelable(false);

        locationsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        locationsList.setHasFixedSize(true);

        // The adapter receives parkLocations itself, not a copy, so later clear and addAll calls
        // change what it shows.
        searchResultAdapter = new SearchResultAdapter(context, this, parkLocations);

        locationsList.setAdapter(searchResultAdapter);

        // Prefills the last chosen place and puts the cursor at its end; getSelectedLocation must
        // not return null here.
        searchBar.setText(BookingInfoSingleton.getInstance().getSelectedLocation());
        searchBar.setSelection(BookingInfoSingleton.getInstance().getSelectedLocation().length());

        // textChanges emits the current text on subscribe, so the prefilled text is searched as
        // well. debounce waits for a 500 ms pause and emits on a background scheduler, which is
        // why observeOn comes before any view work. Example: typing "par" and then "k" within 500
        // ms produces one search, for "park".
        RxTextView.textChanges(searchBar)
                .debounce(500, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::getSearchResult);
    }

    @OnClick(R.id.backBtn)
    protected void closeSheet() {
        dismiss();
    }

    /**
     * Runs for each debounced text: shows the spinner, queries the place autocomplete URL, then
     * updates the list and status when Retrofit calls back on the main thread.
     */
    public void getSearchResult(String searchKey) {
        // The sheet may already be detached by the time a debounced value arrives.
        if (!isAdded()) return;

        updateScreenState(ScreenState.STATE_LOADING);
        searchResultAdapter.setSearchKey(searchBar.getText().toString());
        apiInterface.searchLocations(NetworkUtils.getPlaceAutoCompleteUrl(searchKey)).enqueue(new Callback<ParkLocation>() {

            @Override
            public void onResponse(Call<ParkLocation> call, Response<ParkLocation> response) {
                // An answer for text the user has since changed is dropped; the newer search's
                // answer follows.
                if (!isAdded() || !searchKey.equals(searchBar.getText().toString())) return;
                // Old rows are cleared even when the body is null, so a null body leaves an empty
                // list.
                parkLocations.clear();
                ParkLocation parkLocation = response.body();
                if (parkLocation != null) {
                    updateScreenState(ScreenState.STATE_LOADED);
                    parkLocations.addAll(parkLocation.getSuggestions());
                } else {
                    updateScreenState(ScreenState.STATE_ERROR);
                }
                onSearchResultChanged();
            }

            @Override public void onFailure(Call<ParkLocation> call, Throwable t) {
                // Same staleness check as onResponse; a failure leaves the previous list entries
                // in place.
                if (!isAdded() || !searchKey.equals(searchBar.getText().toString())) return;
                updateScreenState(ScreenState.STATE_ERROR);

            }
        });
    }

    /**
     * Picks the status label from whether the list is empty, then redraws the rows.
     */
    private void onSearchResultChanged() {
        if (!isAdded()) return;

        if (parkLocations.isEmpty()) {
            searchStatus.setText(getString(R.string.no_place_found));
        } else {
            searchStatus.setText(getString(R.string.search_results));
        }
        searchResultAdapter.notifyDataSetChanged();
    }

    /**
     * The error state only hides the spinner and sets the not-found label; the list keeps its
     * current visibility.
     */
    private void updateScreenState(ScreenState screenState) {
        if (!isAdded()) return;

        switch (screenState) {
            case STATE_LOADING:
                loading.setVisibility(View.VISIBLE);
                locationsList.setVisibility(View.GONE);
                break;
            case STATE_LOADED:
                loading.setVisibility(View.GONE);
                locationsList.setVisibility(View.VISIBLE);
                break;
            case STATE_ERROR:
                searchStatus.setText(getString(R.string.no_place_found));
                loading.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.chooseMyLocation)
    void onChooseMyLocation() {
        // With permission, detection starts at once; otherwise a later grant resumes here through
        // locationPermissionGranted.
        if (NetworkUtils.isLocationPermissionsGiven(context)) {

            getAndStoreCurrentLocation();

        } else {

            requestLocationPermissionsWithRationale();
        }
    }

    private void getAndStoreCurrentLocation() {
        startLocationService();
        useMyLocation.setText(getString(R.string.detecting_location));
    }

    public void startLocationService() {

        // The receiver is registered before the service starts, so a broadcast sent right after
        // start is not missed.
        startLocationBroadcastReceiver();

        Intent locationServiceIntent = new Intent(context, LocationService.class);
        context.startService(locationServiceIntent);
    }

    public void requestLocationPermissionsWithRationale() {

        // The rationale dialog appears if the system asks for an explanation of either location
        // permission; if it asks for neither, the request goes out directly.
        boolean shouldProvideRationaleLocation = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        boolean shouldProvideRationaleCoarseLocation = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

        if (shouldProvideRationaleLocation || shouldProvideRationaleCoarseLocation) {

            showLocationRationale();

        } else {

            requestLocationPermissions();
        }

    }

    public void requestLocationPermissions() {
        // Request permission. It's possible this can be auto answered if device policy
        // sets the permission in a given state or the user denied the permission
        // previously and checked "Never ask again".
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
                .ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Reads the current permission state instead of grantResults, so every result leads to the
        // same check.
        if (NetworkUtils.isLocationPermissionsGiven(context)) {

            locationPermissionGranted();

        } else {

            locationPermissionNotGranted();

        }

    }

    private void showLocationRationale() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.location_permission_needed_title));
        builder.setMessage(getString(R.string.location_permission_needed));
        // Grant only re-requests; the answer comes back again through onRequestPermissionsResult.
        builder.setPositiveButton(getString(R.string.grant), (dialog, which) -> {
            requestLocationPermissions();
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            locationPermissionNotGranted();
            dialog.dismiss();
        });
        // Forces the user to choose one of the two buttons.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    public void locationPermissionGranted() {
        getAndStoreCurrentLocation();
    }

    public void startLocationBroadcastReceiver() {

        LocalBroadcastManager.getInstance(context).registerReceiver(locationReceiver, new IntentFilter(LocationService.ACTION_LOCATION_BROADCAST));
    }

    public void stopLocationBroadcastReceiver() {

        LocalBroadcastManager.getInstance(context).unregisterReceiver(locationReceiver);
    }

    public void locationPermissionNotGranted() {
        UiUtils.showShortToast(context, getString(R.string.cant_access_current_location_without_perm));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A location asked for and not yet found is no longer wanted once the sheet closes.
        stopLocationService();
        // Releases the bindings made in setupDialog; the binding throws if unbind runs twice.
        unbinder.unbind();
    }

    public void setHomeInterface(HomeInterface homeInterface) {
        this.homeInterface = homeInterface;
    }

    @Override
    public void onSearchClick(ParkLocation.LocationSuggestion selectedLocationSuggestion) {

        // With no listener the pick is ignored and the sheet stays open.
        if (homeInterface != null) {
            // The saved description prefills the search bar the next time setupDialog runs.
            BookingInfoSingleton.getInstance().setSelectedLocation(selectedLocationSuggestion.getDescription());
            homeInterface.onLocationPick(selectedLocationSuggestion);
            // A location fix can arrive while the app is in the background.
            dismissAllowingStateLoss();
        }

    }

    /**
     * Removes the receiver and stops LocationService; called from onReceive and from
     * onDestroyView.
     */
    public void stopLocationService() {
        stopLocationBroadcastReceiver();
        context.stopService(new Intent(context, LocationService.class));
    }
}
