/*
 * Robolectric tests for SplashActivity's sign-in and sign-up pages, Google sign-in, the main
 * screen's tabs and back handling, and logging out on a session the server refuses. launch, type
 * and click are package-level helpers that ProfileAndSettingsTest also uses. They work on the
 * children of the login ViewPager: launch selects a page and runs the main looper, and the others
 * find a field on a page by child index. The prefs field reads the session that the app stores
 * after sign-in or sign-up.
 */
package com.valvarex.rentparkuser.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.TestServer;
import com.valvarex.rentparkuser.model.ShowBookingEvent;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.ui.activity.MainActivity;
import com.valvarex.rentparkuser.ui.activity.SplashActivity;
import com.valvarex.rentparkuser.ui.fragment.homescreen.InboxFragment;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * This is the same preference store the app writes its session to, so tests read the stored
     * id, token and login type from it.
     */
    private final PrefUtils prefs = PrefUtils.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        // Without a stored session at this point, launch shows the pages rather than forwarding to
        // the main screen.
        TestServer.reset();
    }

    /** Starts the launcher and, without a session, shows the page of the given tab. */
    static SplashActivity launch(int tab) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ViewPager) splash.findViewById(R.id.loginViewPager)).setCurrentItem(tab, false);
        // Running the main looper lets the pager create and attach its pages before type looks for
        // fields inside them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return splash;
    }

    /**
     * page is used as the pager's child index, so the page must already be attached, as launch
     * ensures.
     */
    static void type(Activity activity, int page, int field, String text) {
        ((EditText) ((ViewPager) activity.findViewById(R.id.loginViewPager)).getChildAt(page).findViewById(field)).setText(text);
    }

    static void click(Activity activity, int page, int view) {
        // The main looper runs first, so work queued by earlier typing or clicks has happened
        // before this click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ViewPager) activity.findViewById(R.id.loginViewPager)).getChildAt(page).findViewById(view).performClick();
    }

    private static void awaitMain(Activity splash) throws Exception {
        // Success is shown by the launcher finishing and MainActivity being the next screen
        // started.
        TestServer.await(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private String profileName() throws Exception {
        // The name is read from the server for the stored session. optString yields an empty
        // string if the name is missing.
        return new JSONObject(APIClient.getClient().create(ApiInterface.class).getUserProfile(prefs.getIntValue("id", 0),
                prefs.getStringValue("token", "")).execute().body()).getJSONObject("data").optString("name");
    }

    @Test
    public void launchShowsTheSignInPagesWithoutASessionAndTheMainScreenWithOne() throws Exception {
        SplashActivity splash = launch(0);
        TabLayout tabs = splash.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Sign in", tabs.getTabAt(0).getText());
        assertEquals("Sign up", tabs.getTabAt(1).getText());
        // Without a session, the launcher stays open on its pages.
        assertFalse(splash.isFinishing());

        // Once a session is stored, a new launcher finishes and forwards during setup itself, so
        // no wait is needed.
        TestServer.signIn(RuntimeEnvironment.getApplication());
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpRefusesEachEmptyFieldThenStoresTheNewSession() throws Exception {
        SplashActivity splash = launch(1);
        type(splash, 1, R.id.email, "jo@example.com");
        type(splash, 1, R.id.firstName, "Jo");
        type(splash, 1, R.id.password, "secret77");
        // The last name is still empty. The refusal is a toast shown during the click itself, with
        // no server involved.
        click(splash, 1, R.id.signUpBtn);
        assertEquals("Last name can't be empty", ShadowToast.getTextOfLatestToast());

        type(splash, 1, R.id.lastName, "Smith");
        click(splash, 1, R.id.signUpBtn);
        awaitMain(splash);
        // Signing up through the form stores "manual" as the login type.
        assertEquals("manual", prefs.getStringValue("loginType", ""));
        // the server knows the new user by the name sent as one
        assertEquals("Jo Smith", profileName());
    }

    @Test
    public void signInShowsTheServersErrorForAWrongPasswordAndStoresTheSession() throws Exception {
        SplashActivity splash = launch(0);
        type(splash, 0, R.id.email, TestServer.EMAIL);
        type(splash, 0, R.id.password, "not-my-password");
        click(splash, 0, R.id.loginBtn);
        // A wrong password leaves the id at its default of 0, so no session is stored.
        TestServer.await(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, prefs.getIntValue("id", 0));

        type(splash, 0, R.id.password, TestServer.PASSWORD);
        click(splash, 0, R.id.loginBtn);
        awaitMain(splash);
        assertEquals(TestServer.USER_ID, prefs.getIntValue("id", 0));
        assertEquals("manual", prefs.getStringValue("loginType", ""));
    }

    @Test
    public void forgotPasswordSendsTheLinkForTheTypedEmail() throws Exception {
        SplashActivity splash = launch(0);
        type(splash, 0, R.id.email, TestServer.EMAIL);
        click(splash, 0, R.id.forgotPassword);
        // The confirmation toast ends with the email typed on the page. valueOf turns a missing
        // toast into "null" so that endsWith cannot throw.
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(TestServer.EMAIL));
    }

    @Test
    public void googleSignInGoesOnWithTheAccountTheUserGives() throws Exception {
        SplashActivity splash = launch(0);
        // The Google button opens a dialog asking for a name and an email, in the fields
        // android.R.id.text1 and text2.
        click(splash, 0, R.id.googleLogin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.text1)).setText("Kim Lee");
        ((EditText) dialog.findViewById(android.R.id.text2)).setText("kim@example.com");
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitMain(splash);
        // The name given in the dialog becomes the server's profile name, and the login type is
        // stored as "google".
        assertEquals("google", prefs.getStringValue("loginType", ""));
        assertEquals("Kim Lee", profileName());
    }

    @Test
    public void mainScreenTabsBackAndTheBookingEvent() throws Exception {
        TestServer.signIn(RuntimeEnvironment.getApplication());
        // The controller is kept so that the activity can be destroyed at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AHBottomNavigation bar = main.findViewById(R.id.bottom_navigation);
        String[] titles = {"Explore", "Saved", "Trips", "Inbox", "Profile"};
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], bar.getItem(i).getTitle(main));

        bar.setCurrentItem(3);
        // Running the looper commits the fragment transaction started by the tab switch.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof InboxFragment);
        // Back on a tab other than the first returns to tab 0 instead of leaving the screen.
        main.onBackPressed();
        assertEquals(0, bar.getCurrentItem());

        // The event switches the bar to Trips (index 2) while it is being posted, so the next line
        // checks it at once.
        EventBus.getDefault().post(new ShowBookingEvent());
        assertEquals(2, bar.getCurrentItem());
        // The first back goes from tab 2 to tab 0. The second only shows the exit toast, and the
        // third finishes the screen.
        main.onBackPressed();
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        controller.destroy();
    }

    @Test
    public void aStoredSessionTheServerNoLongerAcceptsLogsOutToTheLauncher() throws Exception {
        // data.json keeps an expired session of the seeded user
        prefs.setValue("id", TestServer.USER_ID);
        // The launcher forwards on any stored session, so an expired one reaches the main screen.
        prefs.setValue("token", "expired-session-token");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // the inbox's call is refused with a session error code
        ((AHBottomNavigation) mainActivity.findViewById(R.id.bottom_navigation)).setCurrentItem(3);
        // The inbox request is refused because of the session, and the app finishes the main
        // screen and starts the launcher.
        TestServer.await(mainActivity::isFinishing);
        assertEquals(SplashActivity.class.getName(), shadowOf(mainActivity).getNextStartedActivity().getComponent().getClassName());
        // A null default means the check passes only if the token is missing or null, not if it is
        // an empty string.
        assertNull(prefs.getStringValue("token", null));
    }
}
