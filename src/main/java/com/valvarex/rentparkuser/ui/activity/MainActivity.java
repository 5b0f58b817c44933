/*
 * Hosts the home screen's five tabs in a bottom navigation bar and swaps the matching fragment
 * into the container when a tab is picked. onCreate resets the booking time frame, binds views,
 * requests the app config from the backend, then places the home fragment before wiring the bar.
 * The static CURRENT_FRAGMENT tag links the tab listener and back handling: a tab that is already
 * current is not replaced, and back either pops the back stack, returns to the first tab, resets
 * the home screen or exits on a second press within two seconds. While registered on the EventBus,
 * an APIEvent logs the user out to the splash screen and a ShowBookingEvent jumps to the trips
 * tab.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.model.ShowBookingEvent;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.events.APIEvent;
import com.valvarex.rentparkuser.ui.fragment.homescreen.HomeFragment;
import com.valvarex.rentparkuser.ui.fragment.homescreen.InboxFragment;
import com.valvarex.rentparkuser.ui.fragment.homescreen.ProfileFragment;
import com.valvarex.rentparkuser.ui.fragment.homescreen.SavedFragment;
import com.valvarex.rentparkuser.ui.fragment.homescreen.TripsFragment;
import com.valvarex.rentparkuser.util.ConfigParser;
import com.valvarex.rentparkuser.util.DisplayUtils;
import com.valvarex.rentparkuser.util.Fragments;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefHelper;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MainActivity extends BaseActivity {

    /**
     * Tag of the fragment most recently placed by replaceFragmentWithAnimation, read by the tab
     * listener and onBackPressed. It is static, so the value outlives this activity instance, and
     * it is null until the first replace in setUpFragments.
     */
    public static String CURRENT_FRAGMENT;
    public BookingInfoSingleton bookingInfoSingleton;
    public Fragment fragment;
    @BindView(R.id.networkStatusBar)
    TextView networkStatusBar;
    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.bottom_navigation)
    AHBottomNavigation bottomNavigation;

    private HomeFragment homeFragment;
    private SavedFragment savedFragment;
    private TripsFragment tripsFragment;
    private InboxFragment inboxFragment;
    private ProfileFragment profileFragment;

    /**
     * Set true by the first back press on the home tab and cleared by a delayed task 2000 ms
     * later; a second press while it is true exits.
     */
    private boolean doubleTapToExitApp = false;

    private ApiInterface apiInterface;

    private PrefUtils prefUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setInitFilterTime();

        ButterKnife.bind(this);

        prefUtils = PrefUtils.getInstance(this);

        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // Needs prefUtils and apiInterface, so it must stay after the two assignments above.
        getConfigFromBackEnd();
        bookingInfoSingleton = BookingInfoSingleton.getInstance();

        setUpFragments();
        setUpBottomNavBar();
    }


    private void setInitFilterTime() {

        BookingInfoSingleton.getInstance().setInitTimeFrame();
    }

    private void setUpFragments() {

        homeFragment = HomeFragment.getInstance();
        savedFragment = SavedFragment.getInstance();
        tripsFragment = TripsFragment.getInstance();
        inboxFragment = InboxFragment.getInstance();
        profileFragment = ProfileFragment.getInstance();

        if (homeFragment == null || savedFragment == null || tripsFragment == null || inboxFragment == null || profileFragment == null) {
            UiUtils.showShortToast(MainActivity.this, getString(R.string.something_went_wrong));
            finish();
        }

        // Puts home in the container without a back stack entry and sets CURRENT_FRAGMENT, which
        // the tab listener and onBackPressed dereference.
        replaceFragmentWithAnimation(homeFragment, Fragments.HOME_FRAGMENTS[0], false);

    }

    private void getConfigFromBackEnd() {

        // Sends the stored user id (0 if none), the token ("" if none) and the device's time zone
        // ID, such as "Asia/Kolkata".
        Call<String> callConfig = apiInterface.getAppConfigs(prefUtils.getIntValue("id", 0),
                prefUtils.getStringValue("token", ""), TimeZone.getDefault().getID());

        callConfig.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                JSONObject responseObj = null;
                try {
                    // A null or non-JSON body throws here and leaves responseObj null, so the
                    // reply is ignored.
                    responseObj = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // optString returns "" when "success" is missing, so only a "true" value, string
                // or boolean, counts as success.
                if (responseObj != null && responseObj.optString("success").equals("true")) {

                    // The parsed config is only written to the debug log here.
                    Timber.d(String.valueOf(ConfigParser.getConfig(responseObj.optJSONObject("data"))));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    private void setUpBottomNavBar() {
        // Create items
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(getString(R.string.nav_bar_explore), R.drawable.search_pink);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(getString(R.string.nav_bar_saved), R.drawable.saved_pink);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(getString(R.string.nav_bar_trips), R.drawable.ic_directions_car_gray);
        AHBottomNavigationItem item4 = new AHBottomNavigationItem(getString(R.string.nav_bar_inbox), R.drawable.inbox_pink);
        AHBottomNavigationItem item5 = new AHBottomNavigationItem(getString(R.string.nav_bar_profile), R.drawable.profile_pink);

        // Add items
        bottomNavigation.addItem(item1);
        bottomNavigation.addItem(item2);
        bottomNavigation.addItem(item3);
        bottomNavigation.addItem(item4);
        bottomNavigation.addItem(item5);

        // Set background color
        bottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(this, R.color.text_color_light));

        // Disable the translation inside the CoordinatorLayout
        bottomNavigation.setBehaviorTranslationEnabled(false);

        // Change colors
        bottomNavigation.setAccentColor(ContextCompat.getColor(this, R.color.text_color_bottom_bar_item_selected));
        bottomNavigation.setInactiveColor(ContextCompat.getColor(this, R.color.text_color_bottom_bar_item_idle));

        // Always show the item titles
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        // Force to tint the drawable (useful for font with icon for example)
        bottomNavigation.setForceTint(true);

        // The listener is attached below, so selecting item 0 here runs no tab logic; the home
        // fragment is already in place.
        bottomNavigation.setCurrentItem(0);

        // Same 10dp title size for active and inactive items, converted to pixels.
        bottomNavigation.setTitleTextSize(DisplayUtils.dpToPx(10.0f), DisplayUtils.dpToPx(10.0f));

        // Set listeners
        bottomNavigation.setOnTabSelectedListener((position, wasSelected) -> {

            // Each tab switch starts from an empty back stack, even when the same tab is tapped
            // again.
            clearFragmentBackStack();

            // Reselecting the current tab keeps its fragment; true still marks the selection as
            // handled.
            if (CURRENT_FRAGMENT.equals(Fragments.HOME_FRAGMENTS[position])) {

                return true;

            } else {

                // position indexes Fragments.HOME_FRAGMENTS, so the order of the items added above
                // must match that array.
                CURRENT_FRAGMENT = Fragments.HOME_FRAGMENTS[position];

                switch (position) {

                    case 0:
                        replaceFragmentWithAnimation(homeFragment, Fragments.HOME_FRAGMENTS[position], false);
                        break;

                    case 1:
                        replaceFragmentWithAnimation(savedFragment, Fragments.HOME_FRAGMENTS[position], false);
                        break;

                    case 2:
                        replaceFragmentWithAnimation(tripsFragment, Fragments.HOME_FRAGMENTS[position], false);
                        break;

                    case 3:
                        replaceFragmentWithAnimation(inboxFragment, Fragments.HOME_FRAGMENTS[position], false);
                        break;

                    case 4:
                        replaceFragmentWithAnimation(profileFragment, Fragments.HOME_FRAGMENTS[position], false);
                        break;
                }

                return true;
            }
        });
    }

    /**
     * popBackStack only queues a pop, so the entry count stays the same during the loop; with 3
     * entries, i runs 0 to 2 and queues three pops, one per entry.
     */
    private void clearFragmentBackStack() {

        FragmentManager fm = getSupportFragmentManager();

        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {

            fm.popBackStack();
        }
    }

    private int getFragmentBackStackSize() {

        return getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * animate only decides whether the transaction joins the back stack under fragmentTag; no
     * transition is set. commitAllowingStateLoss lets the swap go through even after the activity
     * state was saved.
     */
    public void replaceFragmentWithAnimation(Fragment fragment, String fragmentTag, boolean animate) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        CURRENT_FRAGMENT = fragmentTag;
        this.fragment = fragment;

        if (animate)
            fragmentTransaction.addToBackStack(fragmentTag);

        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {

        // Off the home tab, back first unwinds any back stack entries and otherwise selects item
        // 0, which brings back the home fragment.
        if (!CURRENT_FRAGMENT.equals(Fragments.HOME_FRAGMENTS[0])) {

            if (getFragmentBackStackSize() > 0) {

                super.onBackPressed();

            } else {

                bottomNavigation.setCurrentItem(0);
            }

        } else if (homeFragment.isLotShowing()) {

            // On the home tab, an open lot view is closed rather than leaving the screen.
            homeFragment.resetScreen();

        } else {

            // Second press inside the window: let the system handle back and finish the activity.
            if (doubleTapToExitApp) {
                super.onBackPressed();
                finish();
                return;
            }

            this.doubleTapToExitApp = true;
            UiUtils.showShortToast(MainActivity.this, getString(R.string.press_back_again_exit));

            // Example: a press at 0 s shows the toast, a press at 1.5 s exits, but a press at 2.5
            // s finds the flag cleared and shows the toast again.
            new Handler().postDelayed(() -> {

                MainActivity.this.doubleTapToExitApp = false;

            }, 2000);
        }
    }

    private void popChildFragmentStack() {

        // Pops one entry from the home fragment's own child stack, and only if it has one.
        if (homeFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {

            homeFragment.getChildFragmentManager().popBackStack();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on every start but removed only in onDestroy or on token expiry; the
        // isRegistered check keeps repeated starts from double-registering.
        registerEventBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenExpiry(APIEvent event) {

        // Unregisters first so further expiry events during logout do not start the logout again.
        unregisterEventBus();
        logOutUserFromDevice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTripCreate(ShowBookingEvent showBookingEvent) {

        // Index 2 is the trips item in the order added in setUpBottomNavBar.
        bottomNavigation.setCurrentItem(2);
    }

    private void logOutUserFromDevice() {

        // Marks the user logged out, then opens the splash screen in a new task, clearing
        // activities above it, and closes this one.
        PrefHelper.setUserLoggedOut(this);

        Intent loginIntent = new Intent(this, SplashActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(loginIntent);
        finish();
    }

    //////////////////////// EVENT BUS STARTS //////////////////////////

    private void registerEventBus (){
        // Both helpers check isRegistered first, so extra calls do nothing.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus (){
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    //////////////////////// EVENT BUS ENDS //////////////////////////
}
