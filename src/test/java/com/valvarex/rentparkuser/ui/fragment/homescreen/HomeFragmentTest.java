/*
 * Robolectric tests that drive the home screen of MainActivity from the user's side. Each test
 * starts signed in against TestServer with location permissions granted, and finds the
 * HomeFragment in R.id.container. runLocationService gives the screen a device fix by running the
 * LocationService it asked the system to start. Searches go through the search sheet or the
 * search-here button, and their results appear as marker child views of the map fragment, found by
 * content description. Main-looper work runs only when a helper idles it, and results that depend
 * on TestServer are waited for with TestServer.await, so assertions come after those calls.
 */
package com.valvarex.rentparkuser.ui.fragment.homescreen;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.TestServer;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.model.ParkLocation;
import com.valvarex.rentparkuser.service.LocationService;
import com.valvarex.rentparkuser.ui.activity.MainActivity;
import com.valvarex.rentparkuser.ui.activity.ParkingLotActivity;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.SearchBottomSheet;
import com.valvarex.rentparkuser.util.ConfigParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * The place name the tests expect in the search field and in BookingInfoSingleton once the
     * device location has been looked up.
     */
    private static final String MISSION = "2100 Mission Street, San Francisco, CA 94110";

    private Application app;
    /**
     * Kept so a test can take the activity further through its lifecycle, as the away test pauses,
     * stops and saves it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private HomeFragment home;
    private View view;

    /**
     * Order matters: the server is reset and signed in and permissions are granted before the
     * activity is built, so the screen starts with an account and may ask for location. The
     * selected location is set to an empty string first, because a later test compares it with
     * exactly that value.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        BookingInfoSingleton.getInstance().setSelectedLocation("");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // setup() runs create through resume; idling then runs what those steps posted to the main
        // looper before the fragment is looked up.
        shadowOf(getMainLooper()).idle();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        view = home.getView();
    }

    /**
     * Clicks and then runs everything the click posted, so callers can assert right after it.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * getMapAsync answers only through a callback, so the map is caught in a one-element array and
     * the looper is idled to deliver it; if the map is not ready by then, the result is null.
     */
    private GoogleMap map() {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) home.getChildFragmentManager().findFragmentById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        shadowOf(getMainLooper()).idle();
        return map[0];
    }

    /**
     * Markers are child views of the map fragment's view whose content description is the price.
     * Returns the first with this price, or null when none is shown, which tests use both to wait
     * for a search and to check that a space is absent.
     */
    private View marker(String price) {
        for (int i = 0; i < markers().getChildCount(); i++)
            if (price.equals(markers().getChildAt(i).getContentDescription()))
                return markers().getChildAt(i);
        return null;
    }

    /**
     * The map fragment's root view, with one child per shown marker; after Back clears the search
     * it has none.
     */
    private ViewGroup markers() {
        return (ViewGroup) home.getChildFragmentManager().findFragmentById(R.id.mapView).getView();
    }

    /** The device is at the Mission street; the system runs the LocationService the screen asked for. */
    private void runLocationService() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.7633);
        here.setLongitude(-122.4193);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // getNextStartedService also removes the request it returns, which is why some tests clear
        // the started services first: the one taken here must then have been asked for after that
        // point.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        // No flags and start id 1; the idle afterwards delivers whatever the service sent to the
        // screen.
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Reads only views of the home screen, not of the search sheet or a dialog.
     */
    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void openingCentresTheMapOnTheDeviceLocation() {
        runLocationService();

        assertEquals(37.7633, map().getCameraPosition().target.latitude, 1e-6);
        assertEquals(-122.4193, map().getCameraPosition().target.longitude, 1e-6);
        // getLatestDialog must return a dialog here or this line throws; the check is that none is
        // left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A real map can get ready after the device's first fix or a first search. Here both come while the
     * screen is only created and started, so the map's callback is still queued.
     */
    @Test
    public void aFixOrASearchBeforeTheMapIsReadyWaitsForIt() throws Exception {
        // Cleared so that the LocationService request found later belongs to this second activity,
        // not to the one built in setUp.
        shadowOf(app).clearStartedServices();
        // Create and start only: without resume the map callback stays queued, which is the state
        // under test.
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).create().start();
        home = (HomeFragment) started.get().getSupportFragmentManager().findFragmentById(R.id.container);
        view = home.getView();
        // Delivers a fix the way the screen receives one from LocationService, as a local
        // broadcast with latitude and longitude extras, handled synchronously.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent(LocationService.ACTION_LOCATION_BROADCAST)
                .putExtra("latitude", 37.7633).putExtra("longitude", -122.4193));
        // performClick without idling, so nothing the click posts runs yet.
        view.findViewById(R.id.searchHereLayout).performClick();
        // The search is set up by storing a position and then handing a suggestion straight to
        // onLocationPick, in place of picking one in the sheet.
        BookingInfoSingleton.getInstance().setSelectedLocationPos(new LatLng(37.7633, -122.4193));
        ParkLocation.LocationSuggestion mission = new ParkLocation.LocationSuggestion();
        mission.setDescription(MISSION);
        home.onLocationPick(mission);
        // Only now does the screen resume and show, so the map gets ready and the queued fix and
        // search can run.
        started.resume().visible();

        // The marker appears only if the search made before the map was ready ran once it was.
        TestServer.await(() -> marker("$3.00") != null);
        runLocationService();
        assertEquals(37.7633, map().getCameraPosition().target.latitude, 1e-6);
    }

    private View openSearch() {
        click(view.findViewById(R.id.locationSearch));
        for (Fragment f : home.getChildFragmentManager().getFragments())
            if (f instanceof SearchBottomSheet)
                return ((SearchBottomSheet) f).getDialog().getWindow().getDecorView();
        throw new AssertionError("no search sheet");
    }

    /**
     * Both searches run on one screen, so on the second pass the check for the other price also
     * proves that the first search's markers were removed.
     */
    @Test
    public void searchingANamedPlaceOrASpacesAddressShowsTheSpacesAroundIt() throws Exception {
        shadowOf(app).clearStartedServices();
        // typed, suggested, its latitude, a space around it, a space not around it
        String[][] searches = {{"dolores", "Dolores Park, San Francisco, CA", "37.7596", "$3.00", "$2.50"},
                {"broadway", "1900 Broadway, Oakland, CA 94612", "37.8080", "$2.50", "$3.00"}};
        for (String[] search : searches) {
            // Setting the text starts the suggestion lookup; the wait expects exactly one
            // suggestion, which is then tapped.
            View sheet = openSearch();
            ((EditText) sheet.findViewById(R.id.searchBar)).setText(search[0]);
            RecyclerView results = sheet.findViewById(R.id.locations);
            TestServer.await(() -> results.getChildCount() == 1);
            click(results.getChildAt(0));
            TestServer.await(() -> marker(search[3]) != null);

            assertEquals(null, marker(search[4]));
            assertEquals(search[1], text(R.id.locationSearch));
            // The picked suggestion's position is stored in BookingInfoSingleton, with the
            // latitude given in the table.
            assertEquals(Double.parseDouble(search[2]), BookingInfoSingleton.getInstance().getSelectedLocationPos().latitude, 1e-6);
            // The arrival and leaving pickers appear once a search has found spaces.
            assertEquals(View.VISIBLE, view.findViewById(R.id.timeContainer).getVisibility());
        }
    }

    @Test
    public void myLocationInTheSearchSheetSearchesThere() throws Exception {
        shadowOf(app).clearStartedServices();
        // Choosing my location makes the screen ask for LocationService, which runLocationService
        // then runs.
        click(openSearch().findViewById(R.id.chooseMyLocation));
        runLocationService();
        TestServer.await(() -> marker("$3.00") != null);

        assertEquals(MISSION, text(R.id.locationSearch));
        assertEquals(37.7633, BookingInfoSingleton.getInstance().getSelectedLocationPos().latitude, 1e-6);
    }

    @Test
    public void myLocationLookupEndsWithTheSearchSheetAndMayAnswerWhileTheAppIsAway() throws Exception {
        shadowOf(app).clearStartedServices();
        View sheet = openSearch();
        click(sheet.findViewById(R.id.chooseMyLocation));
        // Closing the sheet while the lookup is still running stops LocationService; the stop
        // request is read right after.
        click(sheet.findViewById(R.id.backBtn));
        Intent stopped = shadowOf(app).getNextStoppedService();
        // A fix that comes after the sheet was closed changes nothing, so the selected location
        // stays as setUp left it.
        runLocationService();
        assertEquals("", BookingInfoSingleton.getInstance().getSelectedLocation());
        assertEquals(LocationService.class.getName(), stopped.getComponent().getClassName());

        click(openSearch().findViewById(R.id.chooseMyLocation));
        // Paused, stopped and with its state saved, as when the user leaves the app; the answer
        // that comes now must still set the selected location.
        controller.pause().stop().saveInstanceState(new Bundle());
        runLocationService();
        assertEquals(MISSION, BookingInfoSingleton.getInstance().getSelectedLocation());
    }

    @Test
    public void searchHereThenATappedSpaceOpensAndBackResetsTheScreen() throws Exception {
        runLocationService();
        click(view.findViewById(R.id.searchHereLayout));
        TestServer.await(() -> marker("$3.00") != null);
        // Tapping a marker shows the preview with that space's name and price.
        click(marker("$3.00"));

        assertEquals(View.VISIBLE, view.findViewById(R.id.parkingLotPreview).getVisibility());
        assertEquals("Valencia Driveway", text(R.id.parkingLotName));
        assertEquals("$3.00", text(R.id.parkingLotCost));
        click(view.findViewById(R.id.parkingLotView));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ParkingLotActivity.class.getName(), opened.getComponent().getClassName());
        // The extras must equal those getCallingIntent builds for 2. They are compared in string
        // form, because Bundle does not override equals.
        assertEquals(ParkingLotActivity.getCallingIntent(app, 2).getExtras().toString(), opened.getExtras().toString());

        // Back closes the preview first, then clears the search.
        activity.onBackPressed();
        assertEquals(View.GONE, view.findViewById(R.id.parkingLotPreview).getVisibility());
        // The first Back only hides the preview; the search results stay.
        assertTrue(home.isLotShowing());
        activity.onBackPressed();
        assertFalse(home.isLotShowing());
        assertEquals(0, markers().getChildCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.searchHereLayout).getVisibility());
    }

    @Test
    public void nothingFoundShowsTheNoPlaceMessageOrTheDialog() throws Exception {
        shadowOf(app).clearStartedServices();
        View sheet = openSearch();
        EditText bar = sheet.findViewById(R.id.searchBar);
        TextView status = sheet.findViewById(R.id.searchStatus);
        RecyclerView results = sheet.findViewById(R.id.locations);
        bar.setText("dolores");
        TestServer.await(() -> results.getChildCount() == 1);
        // A text with no match empties the list and shows the no-place message in the sheet's
        // status view.
        bar.setText("atlantis");
        TestServer.await(() -> results.getChildCount() == 0);
        assertEquals(app.getString(R.string.no_place_found), status.getText().toString());
        click(sheet.findViewById(R.id.backBtn));

        // The camera still looks at 0,0: no space there.
        click(view.findViewById(R.id.searchHereLayout));
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.no_parking_lot_nearby), shadowOf(dialog).getTitle().toString());
        // When no space is found, the time pickers stay hidden.
        assertEquals(View.GONE, view.findViewById(R.id.timeContainer).getVisibility());
    }

    /**
     * Opens the date-and-time dialog behind the given layout and fills it in. The content is found
     * as the parent of its DatePicker, and its children are taken by position: 1 the DatePicker, 2
     * the TimePicker, 3 the confirm button, so a change in that order breaks this helper. Calendar
     * months and DatePicker.updateDate both count from 0, so the month passes through unchanged.
     */
    private void pick(int layout, Calendar when) {
        click(view.findViewById(layout));
        ViewGroup content = (ViewGroup) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class).getParent();
        ((DatePicker) content.getChildAt(1)).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) content.getChildAt(2)).setHour(when.get(Calendar.HOUR_OF_DAY));
        ((TimePicker) content.getChildAt(2)).setMinute(when.get(Calendar.MINUTE));
        click(content.getChildAt(3));
    }

    /**
     * Depth-first search of the view tree, the root included, for the first view of the given
     * type; returns null when there is none.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * The current time plus one day, at the given hour and minute; seconds and milliseconds keep
     * their current values. Taking two days off tomorrowAt(10, 0), as the arrival test does, gives
     * yesterday at 10:00.
     */
    private static Calendar tomorrowAt(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    @Test
    public void arrivalAndLeavingTimesFollowTheRulesAndSearchAgain() throws Exception {
        // Waits until the booking constraints report a 30-minute minimum, which the toasts checked
        // below rely on.
        TestServer.await(() -> ConfigParser.getConfig(null).getBookingConstraints().getMinMinuteBooking() == 30);
        runLocationService();
        click(view.findViewById(R.id.searchHereLayout));
        TestServer.await(() -> marker("$3.00") != null);
        String arriving = text(R.id.arrivingTime);

        // An arrival in the past is refused with a toast, and the shown arrival time is kept.
        Calendar yesterday = tomorrowAt(10, 0);
        yesterday.add(Calendar.DAY_OF_YEAR, -2);
        pick(R.id.arrivingTimeLayout, yesterday);
        assertEquals(app.getString(R.string.arrival_atleast_ten_minutes), ShadowToast.getTextOfLatestToast());
        assertEquals(arriving, text(R.id.arrivingTime));

        // A valid arrival is stored in BookingInfoSingleton and shown in its display format.
        pick(R.id.arrivingTimeLayout, tomorrowAt(10, 0));
        assertEquals(10, BookingInfoSingleton.getInstance().getFromDate().get(Calendar.HOUR_OF_DAY));
        assertEquals(BookingInfoSingleton.getInstance().getFromDateInDisplayFormat(), text(R.id.arrivingTime));
        String leaving = text(R.id.departingTime);

        // With arrival at 10:00, leaving at 9:00 comes before it and 10:20 is only 20 minutes
        // after it. Both are under the 30-minute minimum, so both are refused with the same toast
        // and the leaving time is kept.
        pick(R.id.departingTimeLayout, tomorrowAt(9, 0));
        assertEquals("A minimum booking of 30 minutes is required", ShadowToast.getTextOfLatestToast());
        pick(R.id.departingTimeLayout, tomorrowAt(10, 20));
        assertEquals("A minimum booking of 30 minutes is required", ShadowToast.getTextOfLatestToast());
        assertEquals(leaving, text(R.id.departingTime));

        // Held so the test can check that the search run for the new times takes this view off the
        // map.
        View shown = marker("$3.00");
        pick(R.id.departingTimeLayout, tomorrowAt(12, 0));
        assertEquals(BookingInfoSingleton.getInstance().getToDateInDisplayFormat(), text(R.id.departingTime));
        // The search runs again for the new times: new markers replace the shown ones.
        TestServer.await(() -> shown.getParent() == null && marker("$3.00") != null);
    }
}
