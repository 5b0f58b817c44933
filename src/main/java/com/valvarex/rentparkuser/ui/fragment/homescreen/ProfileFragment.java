/*
 * Shows the signed-in user's name and picture from ApiInterface.getUserProfile, using the stored
 * id and token, above a fixed list of account rows. onCreate keeps the host activity and creates
 * the API client. onCreateView builds the rows, each pairing a title and icon with a click action
 * that opens another screen, and gives them to ProfileItemsAdapter. onViewCreated then starts the
 * profile request, so the bound views exist by the time the reply fills them. The profile is
 * fetched again every time the view is recreated.
 */
package com.valvarex.rentparkuser.ui.fragment.homescreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.ProfileItem;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.ui.activity.MainActivity;
import com.valvarex.rentparkuser.ui.activity.NotificationsActivity;
import com.valvarex.rentparkuser.ui.activity.PaymentsActivity;
import com.valvarex.rentparkuser.ui.activity.SettingsActivity;
import com.valvarex.rentparkuser.ui.activity.StaticPageActivity;
import com.valvarex.rentparkuser.ui.activity.VehicleManagementActivity;
import com.valvarex.rentparkuser.ui.adapter.recycler.ProfileItemsAdapter;
import com.valvarex.rentparkuser.util.GlideApp;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile tab: the user's name and picture, and the rows that open the account screens. Must be
 * hosted by MainActivity, which ProfileItemsAdapter takes.
 */
public class ProfileFragment extends Fragment {

    /**
     * Cast once in onCreate, so a host other than MainActivity throws ClassCastException there.
     * The row actions and the reply callback use this stored reference rather than calling
     * getActivity again.
     */
    MainActivity activity;
    private ApiInterface apiInterface;

    @BindView(R.id.profileName)
    TextView profileName;
    @BindView(R.id.profileImage)
    ImageView profileImage;
    @BindView(R.id.profileRecycler)
    RecyclerView profileRecycler;

    Unbinder unbinder;

    public static ProfileFragment getInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        apiInterface = APIClient.getClient().create(ApiInterface.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        unbinder = ButterKnife.bind(this, view);

        profileRecycler.setLayoutManager(new LinearLayoutManager(activity));
        profileRecycler.setAdapter(new ProfileItemsAdapter(activity, getProfileItems()));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getUserProfile();
    }

    /**
     * Rows appear in the order they are added. Each lambda opens its screen with the stored
     * activity as context when the row is clicked.
     */
    private ArrayList<ProfileItem> getProfileItems() {
        ArrayList<ProfileItem> items = new ArrayList<>();
        items.add(new ProfileItem(getString(R.string.notifications_text), R.drawable.ic_profile_notifications,
                v -> startActivity(new Intent(activity, NotificationsActivity.class))));
        items.add(new ProfileItem(getString(R.string.payments_text), R.drawable.ic_profile_payments,
                v -> startActivity(PaymentsActivity.getCallingIntent(activity, false))));
        items.add(new ProfileItem(getString(R.string.your_vehicles), R.drawable.ic_directions_car_gray,
                v -> startActivity(VehicleManagementActivity.getCallingIntent(activity, false))));
        items.add(new ProfileItem(getString(R.string.settings_text), R.drawable.ic_profile_settings,
                v -> startActivity(new Intent(activity, SettingsActivity.class))));
        items.add(new ProfileItem(getString(R.string.get_help_text), R.drawable.ic_profile_help,
                v -> startActivity(StaticPageActivity.getCallingIntent(activity, StaticPageActivity.GET_HELP))));
        return items;
    }

    private void getUserProfile() {
        // The id and token are read again from preferences on every request, so a value stored
        // after the last fetch is used.
        PrefUtils preferences = PrefUtils.getInstance(activity);
        apiInterface.getUserProfile(preferences.getIntValue("id", 0),
                preferences.getStringValue("token", "")).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The reply can arrive after the fragment has been detached and its views unbound,
                // so it is dropped then.
                if (!isAdded()) return;
                JSONObject parent = null;
                // A null or non-JSON body makes the constructor throw. The exception is caught,
                // and the reply is ignored with the header unchanged.
                try {
                    parent = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (parent == null) return;
                JSONObject data = parent.optJSONObject("data");
                // The profile is shown only when the success flag is "true" and a data object is
                // present. Anything else shows the server's error text in a toast.
                if (parent.optString("success").equals("true") && data != null) {
                    profileName.setText(data.optString("name"));
                    // Glide shows the placeholder in profileImage until the picture from the data
                    // object has loaded.
                    GlideApp.with(activity).load(data.optString("picture"))
                            .placeholder(R.drawable.user_placeholder).into(profileImage);
                } else {
                    UiUtils.showShortToast(activity, parent.optString("error"));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Errors go through NetworkUtils.onApiError with the stored activity, and the name
                // and picture are left as they were.
                NetworkUtils.onApiError(activity);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. Replies that arrive after this are stopped by the isAdded check
        // in onResponse.
        unbinder.unbind();
    }
}
