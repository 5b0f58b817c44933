/*
 * Robolectric tests for the profile tab, the help page, the notification list, the push and email
 * toggles, password change, account deletion and log out. setUp resets TestServer and stores the
 * seeded user's session. throughTheLauncher signs in or up through the real SplashActivity pages
 * using StartTest's helpers, for tests that need a session created the way the app creates one.
 * awaitToast records how many toasts have been shown so far and waits for a later one, so an
 * earlier toast with the same text cannot satisfy it. row lays the list out at 1000x4000 so that
 * every row in that height has a holder.
 */
package com.valvarex.rentparkuser.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.TestServer;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.ui.activity.ChangePasswordActivity;
import com.valvarex.rentparkuser.ui.activity.MainActivity;
import com.valvarex.rentparkuser.ui.activity.NotificationsActivity;
import com.valvarex.rentparkuser.ui.activity.ParkingLotActivity;
import com.valvarex.rentparkuser.ui.activity.PaymentsActivity;
import com.valvarex.rentparkuser.ui.activity.PushNotificationsActivity;
import com.valvarex.rentparkuser.ui.activity.SettingsActivity;
import com.valvarex.rentparkuser.ui.activity.SplashActivity;
import com.valvarex.rentparkuser.ui.activity.StaticPageActivity;
import com.valvarex.rentparkuser.ui.activity.VehicleManagementActivity;
import com.valvarex.rentparkuser.util.sharedpref.PrefHelper;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileAndSettingsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        // Every test here begins with the seeded user signed in. Tests that need a different
        // session replace it through throughTheLauncher.
        TestServer.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void profileTabShowsTheUserAndOpensItsScreens() throws Exception {
        // No controller is kept, so this activity is never destroyed by the test.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        // profileName is null until the profile fragment is attached. Waiting for the expected
        // name also waits for the profile request to have returned.
        TestServer.await(() -> main.findViewById(R.id.profileName) != null
                && ((TextView) main.findViewById(R.id.profileName)).getText().toString().equals("Alex Morgan"));
        RecyclerView rows = main.findViewById(R.id.profileRecycler);
        // These are listed in row order, so clicking row i must start screens[i].
        Class<?>[] screens = {NotificationsActivity.class, PaymentsActivity.class, VehicleManagementActivity.class,
                SettingsActivity.class, StaticPageActivity.class};
        // Declared outside the loop so the last intent, for the help page, can be checked after
        // the loop ends.
        Intent next = null;
        for (int i = 0; i < screens.length; i++) {
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // The -1 default makes a missing TITLE extra fail the check, as well as a wrong one.
        assertEquals(StaticPageActivity.GET_HELP, next.getIntExtra(StaticPageActivity.TITLE, -1));
    }

    @Test
    public void helpPageIsShown() throws Exception {
        // getCallingIntent puts the page constant under StaticPageActivity.TITLE, which is the
        // same extra the profile row's intent carries.
        Intent help = StaticPageActivity.getCallingIntent(RuntimeEnvironment.getApplication(), StaticPageActivity.GET_HELP);
        StaticPageActivity page = Robolectric.buildActivity(StaticPageActivity.class, help).setup().get();
        WebView web = page.findViewById(R.id.staticPageWebView);
        // handed over as markup, not as a data URL where a % or # in the page would end or garble it
        TestServer.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Help"));
    }

    @Test
    public void notificationsOpenWhereTheirStatusSays() throws Exception {
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.profileNotificationRecycler);
        // Three notifications come back, and each row's status decides which screen a click opens.
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        // newest first: the booking, the space (Market Street Lot, id 3), then the welcome (home)
        row(list, 1).performClick();
        Intent space = shadowOf(screen).getNextStartedActivity();
        assertEquals(ParkingLotActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(3, space.getIntExtra("homeId", 0));
        // The last row is the welcome notification, which opens MainActivity.
        row(list, 2).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationsThatFailToLoadShowTheEmptyView() throws Exception {
        // The notification request fails with 500 before the screen is built, so its very first
        // load gets the error.
        TestServer.start().fail("bell_notifications", 500);
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // The loading view must also hide on an error reply; if it did not, this wait would never
        // end.
        TestServer.await(() -> screen.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_data_layout).getVisibility());
    }

    @Test
    public void notificationTogglesShowTheAccountsAndAreKeptOnlyWhenTheServerAgrees() throws Exception {
        // the seeded user has push on and email off
        signInThroughTheApp();
        PushNotificationsActivity screen = Robolectric.buildActivity(PushNotificationsActivity.class).setup().get();
        ImageView push = screen.findViewById(R.id.pushOnOff), email = screen.findViewById(R.id.emailOnOff);
        // getCreatedFromResId tells which drawable resource the ImageView is showing, so it reads
        // the toggle's state.
        assertEquals(R.drawable.toggle_on, shadowOf(push.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.toggle_off, shadowOf(email.getDrawable()).getCreatedFromResId());
        // Tapping email asks the server to turn it on. The toast and the on image appear only
        // after the server agrees.
        email.performClick();
        awaitToast("Email notifications turned on");
        assertEquals(R.drawable.toggle_on, shadowOf(email.getDrawable()).getCreatedFromResId());
        // push turned off elsewhere while this screen shows it on: the tap is refused and undone
        PrefUtils prefs = PrefUtils.getInstance(screen);
        // Push is switched to "0" directly on the server using the stored id and token. The open
        // screen still shows it as on.
        APIClient.getClient().create(ApiInterface.class).updateNotificationSetting(prefs.getIntValue("id", 0),
                prefs.getStringValue("token", ""), PushNotificationsActivity.PUSH_NOTIFICATIONS, "0").execute();
        // The server reports push as already off, so the screen refuses the change and keeps the
        // on image.
        push.performClick();
        awaitToast("Push notifications are already off");
        // A second tap gives the same toast, which shows the first refusal restored the toggle.
        // Had the image flipped to off, this tap would have asked to turn push on.
        push.performClick();
        awaitToast("Push notifications are already off");
        assertEquals(R.drawable.toggle_on, shadowOf(push.getDrawable()).getCreatedFromResId());

        // After a fresh sign-in, a new screen shows the server's values: push off from the direct
        // call, and email on from the earlier tap.
        signInThroughTheApp();
        PushNotificationsActivity again = Robolectric.buildActivity(PushNotificationsActivity.class).setup().get();
        assertEquals(R.drawable.toggle_off, shadowOf(((ImageView) again.findViewById(R.id.pushOnOff)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.toggle_on, shadowOf(((ImageView) again.findViewById(R.id.emailOnOff)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aToggleTheServerFailsIsUndone() throws Exception {
        PushNotificationsActivity screen = Robolectric.buildActivity(PushNotificationsActivity.class).setup().get();
        ImageView push = screen.findViewById(R.id.pushOnOff);
        // Push is still on from setUp's session. A 500 reply produces the generic error toast and
        // leaves the toggle on.
        TestServer.start().fail("notification/settings", 500);
        push.performClick();
        awaitToast(screen.getString(R.string.something_went_wrong));
        // With the endpoint answering 200 again, this tap turns push off. It would ask to turn
        // push on if the failed tap had been kept.
        TestServer.start().fail("notification/settings", 200);
        push.performClick();
        awaitToast("Push notifications turned off");
        assertEquals(R.drawable.toggle_off, shadowOf(push.getDrawable()).getCreatedFromResId());
    }

    private static void signInThroughTheApp() throws Exception {
        throughTheLauncher(0, R.id.loginBtn, R.id.email, TestServer.EMAIL, R.id.password, TestServer.PASSWORD);
    }

    /** Signs out as the app does, then fills the launcher's page (0 sign in, 1 sign up) and sends it. */
    private static void throughTheLauncher(int tab, int button, Object... fieldsAndTexts) throws Exception {
        // Signing out first makes SplashActivity show its pages instead of forwarding straight to
        // the main screen.
        PrefHelper.setUserLoggedOut(RuntimeEnvironment.getApplication());
        SplashActivity splash = StartTest.launch(tab);
        // fieldsAndTexts alternates a field id and its text. An odd count makes fieldsAndTexts[i +
        // 1] go out of bounds.
        for (int i = 0; i < fieldsAndTexts.length; i += 2)
            StartTest.type(splash, tab, (int) fieldsAndTexts[i], (String) fieldsAndTexts[i + 1]);
        StartTest.click(splash, tab, button);
        // The launcher finishes only once the request succeeds and the main screen has been
        // started.
        TestServer.await(splash::isFinishing);
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.oldPassword)).setText("not-my-password");
        ((EditText) screen.findViewById(R.id.newPassword)).setText("parking456");
        ((EditText) screen.findViewById(R.id.confirmPassword)).setText("parking456");
        screen.findViewById(R.id.changePassword).performClick();
        // The server rejects the wrong old password, and the screen stays open so the user can
        // retry.
        awaitToast("Wrong password");
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.oldPassword)).setText(TestServer.PASSWORD);
        screen.findViewById(R.id.changePassword).performClick();
        awaitToast("Password changed");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deleteAccountNeedsTheRightPasswordAndLeavesNothingToTheNextAccount() throws Exception {
        // A fresh account is signed up and given a vehicle, so that after it is deleted a second
        // new account can be checked for leftovers.
        throughTheLauncher(1, R.id.signUpBtn, R.id.email, "jo@example.com", R.id.firstName, "Jo", R.id.lastName, "Smith",
                R.id.password, TestServer.PASSWORD);
        PrefUtils prefs = PrefUtils.getInstance(RuntimeEnvironment.getApplication());
        ApiInterface api = APIClient.getClient().create(ApiInterface.class);
        // The vehicle is saved straight through ApiInterface, with null passed as the first field
        // after the token.
        api.saveVehicle(prefs.getIntValue("id", 0), prefs.getStringValue("token", ""), null, "Mini", "Cooper", "7JOE123",
                "Car").execute();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.settingRecycler);
        // getChildCount counts rows that are actually laid out, so this waits for the list to be
        // shown with all six rows.
        TestServer.await(() -> rows.getChildCount() == 6);
        // Row 3 opens ChangePasswordActivity. Row 4 opens the delete dialog, and row 5 logs out.
        row(rows, 3).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        row(rows, 4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.deleteAccountPassword)).setText("not-my-password");
        dialog.findViewById(R.id.yesBtn).performClick();
        awaitToast("Wrong password");
        // A wrong password keeps both the account and the screen.
        assertFalse(settings.isFinishing());
        ((EditText) dialog.findViewById(R.id.deleteAccountPassword)).setText(TestServer.PASSWORD);
        dialog.findViewById(R.id.yesBtn).performClick();
        awaitLoggedOut(settings);

        // Signing up again replaces the stored id and token with those of the new account.
        throughTheLauncher(1, R.id.signUpBtn, R.id.email, "kim@example.com", R.id.firstName, "Kim", R.id.lastName, "Lee",
                R.id.password, TestServer.PASSWORD);
        String vehicles = api.getMyVehicles(prefs.getIntValue("id", 0), prefs.getStringValue("token", ""), 0).execute().body();
        // The new account has no vehicles, so nothing saved by the deleted account carries over to
        // it.
        assertEquals(0, new JSONObject(vehicles).getJSONArray("data").length());
    }

    @Test
    public void logOutAfterConfirm() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.settingRecycler);
        TestServer.await(() -> rows.getChildCount() == 6);
        // Row 5 asks for confirmation, and nothing happens until the positive button is clicked.
        row(rows, 5).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitLoggedOut(settings);
    }

    private static void awaitLoggedOut(Activity screen) throws Exception {
        // Finishing marks the end of log out. SplashActivity must be the next screen started.
        TestServer.await(screen::isFinishing);
        Intent splash = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // the screens below, signed in, go with the old task
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The stored token must be empty once the user has logged out.
        assertEquals("", PrefUtils.getInstance(screen).getStringValue("token", ""));
    }

    private static void awaitToast(String text) throws Exception {
        // The count is taken when this method is called, so only a toast shown after that point
        // can end the wait.
        int shown = ShadowToast.shownToastCount();
        TestServer.await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static View row(RecyclerView list, int position) {
        // There is no scroll, so only rows that fit within the 4000 px height get a holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
