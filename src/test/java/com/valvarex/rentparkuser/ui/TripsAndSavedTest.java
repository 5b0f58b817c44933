/*
 * Robolectric tests for the saved tab, the trips tab's history and upcoming pages, paging, the
 * booking screen's actions and lifecycle, and the trips adapter's row rebinding. tab switches the
 * bottom navigation and lets pending work settle. page takes a pager fragment's recycler, and open
 * builds TripViewActivity and waits until its content is visible. click runs the main looper
 * before each click, and confirm presses the positive button of the latest framework AlertDialog
 * and waits for the toast that follows. setUp resets TestServer and stores the seeded session
 * before each test.
 */
package com.valvarex.rentparkuser.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.TestServer;
import com.valvarex.rentparkuser.model.TripItem;
import com.valvarex.rentparkuser.ui.activity.ChatScreenActivity;
import com.valvarex.rentparkuser.ui.activity.MainActivity;
import com.valvarex.rentparkuser.ui.activity.ParkingLotActivity;
import com.valvarex.rentparkuser.ui.activity.TripViewActivity;
import com.valvarex.rentparkuser.ui.adapter.recycler.TripsListAdapter;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.ProviderProfileSheet;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TripsAndSavedTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedTabListsOpensAndRemoves() throws Exception {
        // Index 1 is the saved tab, 2 is trips and 3 is the inbox.
        MainActivity main = tab(Robolectric.buildActivity(MainActivity.class).setup(), 1);
        RecyclerView saved = main.findViewById(R.id.savedRecycler);
        TestServer.await(() -> saved.getAdapter().getItemCount() == 1);
        // one review of 4 stars: the stars show the overall rating, not the number of reviews
        assertEquals(4f, ((MaterialRatingBar) row(saved, 0).findViewById(R.id.houseRating)).getRating(), 0.01);
        // A saved row opens ParkingLotActivity with the space id passed as homeId.
        row(saved, 0).performClick();
        Intent space = shadowOf(main).getNextStartedActivity();
        assertEquals(ParkingLotActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(2, space.getIntExtra("homeId", 0));
        // The heart on the row removes the space, and the toast names it.
        row(saved, 0).findViewById(R.id.favoriteOrNotImg).performClick();
        awaitToast("Valencia Driveway removed from your wishlist");
        // the emptied list may ask for its first page again before it shows the empty layout
        TestServer.await(() -> main.findViewById(R.id.empty_data_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tripsTabListsTogglesWishlistAndOpensABooking() throws Exception {
        MainActivity main = tab(Robolectric.buildActivity(MainActivity.class).setup(), 2);
        ViewPager pager = main.findViewById(R.id.tripsViewPager);
        // The trips pager opens on page 1, upcoming. Page 0 holds the history.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView upcoming = page(pager, 1);
        TestServer.await(() -> upcoming.getAdapter().getItemCount() == 2);
        View first = row(upcoming, 0);
        assertEquals("Market Street Lot", ((TextView) first.findViewById(R.id.tripTitle)).getText().toString());
        // The toggle adds the space to the wishlist. The row is fetched again afterwards because
        // it is rebound with the green drawable.
        first.findViewById(R.id.favoriteToggle).performClick();
        awaitToast("Market Street Lot added to your wishlist");
        assertEquals(R.drawable.wishlist_green,
                shadowOf(((ImageView) row(upcoming, 0).findViewById(R.id.favoriteToggle)).getDrawable()).getCreatedFromResId());
        row(upcoming, 0).performClick();
        Intent trip = shadowOf(main).getNextStartedActivity();
        // The true default makes a missing IS_HISTORY_TRIP extra fail the check, as well as a
        // wrong one.
        assertEquals(2, trip.getIntExtra(TripViewActivity.BOOKING_ID, 0));
        assertFalse(trip.getBooleanExtra(TripViewActivity.IS_HISTORY_TRIP, true));

        RecyclerView history = page(pager, 0);
        // History has three trips, and opening one marks the screen as a history trip.
        TestServer.await(() -> history.getAdapter().getItemCount() == 3);
        row(history, 0).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra(TripViewActivity.IS_HISTORY_TRIP, false));
    }

    @Test
    public void anErrorReplyEndsTheLoadingOfSavedAndTrips() throws Exception {
        // Both requests are set to fail before the activity is built, so each tab's first load
        // gets a 500.
        TestServer.start().fail("wishlist", 500);
        TestServer.start().fail("bookings_upcoming", 500);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // loading and empty_data_layout are looked up inside the tab's container, not across the
        // whole activity.
        View saved = tab(controller, 1).findViewById(R.id.container);
        TestServer.await(() -> saved.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, saved.findViewById(R.id.empty_data_layout).getVisibility());
        ViewPager pager = tab(controller, 2).findViewById(R.id.tripsViewPager);
        // The upcoming page's view is taken from the fragment returned by the adapter's
        // getItem(1).
        View upcoming = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        TestServer.await(() -> upcoming.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.empty_data_layout).getVisibility());
        // The error reply also shows the generic error toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagingAddsEachTripOnce() throws Exception {
        PrefUtils prefs = PrefUtils.getInstance(RuntimeEnvironment.getApplication());
        Calendar day = Calendar.getInstance();
        // Eleven one-hour bookings are made on consecutive days starting tomorrow. Together with
        // the two upcoming trips already present, that makes 13, which fills one page of 10 plus 3
        // more.
        for (int i = 1; i <= 11; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            // The trailing space in the pattern lets "10:00" be appended to give "yyyy-MM-dd
            // 10:00".
            String at = new SimpleDateFormat("yyyy-MM-dd ").format(day.getTime());
            new OkHttpClient().newCall(new Request.Builder().url(TestServer.start().getBaseUrl() + "api/user/spaces_bookings_create")
                    .post(new FormBody.Builder().add("id", "" + prefs.getIntValue("id", 0)).add("token", prefs.getStringValue("token", ""))
                            .add("host_id", "5").add("checkin", at + "10:00").add("checkout", at + "11:00")
                            .add("user_vehicle_id", "1").add("payment_mode", "cash").build()).build()).execute().close();
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = tab(controller, 2);
        RecyclerView upcoming = page(main.findViewById(R.id.tripsViewPager), 1);
        TestServer.await(() -> upcoming.getAdapter().getItemCount() == 10);
        // coming back to the screen reloads the first page (TripsListFragment.onResume)
        controller.pause().resume();
        // The reload replaces the first page instead of appending it, so the count stays at 10 and
        // does not become 20.
        TestServer.await(() -> upcoming.getAdapter().getItemCount() == 10);
        // Showing the last loaded row asks for the next page, which holds the remaining 3 trips.
        upcoming.scrollToPosition(9);
        TestServer.await(() -> upcoming.getAdapter().getItemCount() >= 13);
        // The sleep leaves time for a second, duplicate page request to land, so the assertion
        // below checks for exactly 13 and not merely at least 13.
        Thread.sleep(500);
        TestServer.await(() -> true);
        assertEquals(13, upcoming.getAdapter().getItemCount());
    }

    @Test
    public void bookingButtonsFollowItsLife() throws Exception {
        TripViewActivity trip = open(1, false);
        Button checkInOut = trip.findViewById(R.id.tripCheckInCheckOut), cancel = trip.findViewById(R.id.tripCancelReservation);
        assertEquals("Check in", checkInOut.getText().toString());
        assertTrue(cancel.isEnabled());
        // Check-in first asks for confirmation. confirm clicks yes and waits for the server's
        // toast.
        checkInOut.performClick();
        confirm("Checked in, enjoy your parking");
        assertEquals("Check out", checkInOut.getText().toString());
        // After check-in, the reservation can no longer be cancelled.
        assertFalse(cancel.isEnabled());
        // Reopening the screen reads the booking from the server, so the checked-in state must
        // have been saved there.
        trip = open(1, false);
        assertEquals("Check out", ((Button) trip.findViewById(R.id.tripCheckInCheckOut)).getText().toString());
        assertFalse(trip.findViewById(R.id.tripCancelReservation).isEnabled());

        click(trip, R.id.tripCheckInCheckOut);
        confirm("Checked out, thanks for parking with us");
        // After check-out, the control panel is hidden.
        assertEquals(View.GONE, trip.findViewById(R.id.tripControlPanelLayout).getVisibility());
        // Opened as a history trip, the booking shows the review form.
        trip = open(1, true);
        assertEquals(View.VISIBLE, trip.findViewById(R.id.tripReviewLayout).getVisibility());
        ((MaterialRatingBar) trip.findViewById(R.id.reviewRating)).setRating(4);
        ((EditText) trip.findViewById(R.id.reviewText)).setText("Easy to park");
        click(trip, R.id.submitReview);
        awaitToast("Thanks for your review");
        assertEquals(View.GONE, trip.findViewById(R.id.tripReviewLayout).getVisibility());
        // Once a review is posted, the form stays hidden even when the booking is reopened.
        assertEquals(View.GONE, open(1, true).findViewById(R.id.tripReviewLayout).getVisibility());
    }

    @Test
    public void aBookingThatFailsToLoadSaysSoAndCloses() throws Exception {
        TestServer.start().fail("bookings_view", 500);
        TripViewActivity trip = Robolectric.buildActivity(TripViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TripViewActivity.class).putExtra(TripViewActivity.BOOKING_ID, 1)).setup().get();
        // A booking that fails to load shows the generic error toast and closes the screen.
        TestServer.await(trip::isFinishing);
        assertEquals(trip.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingScreenActions() throws Exception {
        TripViewActivity trip = open(1, false);
        assertEquals("Mission Street Garage", ((TextView) trip.findViewById(R.id.tripHostTitle)).getText().toString());
        assertEquals("RP-1001", ((TextView) trip.findViewById(R.id.bookingId)).getText().toString());
        // viewMore opens a dialog listing the booking's payment id.
        click(trip, R.id.viewMore);
        Dialog payments = ShadowDialog.getLatestDialog();
        assertEquals("CASH-RP-1001", ((TextView) payments.findViewById(R.id.paymentId)).getText().toString());
        payments.findViewById(R.id.close).performClick();
        click(trip, R.id.favoriteToggle);
        awaitToast("Mission Street Garage added to your wishlist");
        click(trip, R.id.shareHouse);
        assertEquals(Intent.ACTION_SEND, shadowOf(trip).getNextStartedActivity().getAction());
        click(trip, R.id.openMaps);
        // The maps intent carries the space's coordinates, to six decimals, as daddr.
        assertTrue(shadowOf(trip).getNextStartedActivity().getDataString().contains("daddr=37.763300,-122.419300"));
        click(trip, R.id.messageProvider);
        Intent chat = shadowOf(trip).getNextStartedActivity();
        assertEquals(ChatScreenActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Maria Lopez", chat.getStringExtra("personName"));
        click(trip, R.id.providerLayout);
        // The provider sheet is added through the fragment manager, so the test waits until it
        // appears.
        TestServer.await(() -> trip.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProviderProfileSheet));

        // Cancelling asks for a reason. Yes sends it, shows a toast naming the booking and closes
        // the screen.
        click(trip, R.id.tripCancelReservation);
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.cancelReason)).setText("Plans changed");
        reason.findViewById(R.id.yesBtn).performClick();
        awaitToast("Booking RP-1001 cancelled");
        assertTrue(trip.isFinishing());
    }

    @Test
    public void upcomingRowRecycledForATripNotStartedShowsNoProgress() {
        ArrayList<TripItem> trips = new ArrayList<>();
        // Both trips have the same times, and only the first is marked started.
        for (int i = 0; i < 2; i++) {
            trips.add(new TripItem());
            trips.get(i).setCheckIn("2020-01-01 10:00");
            trips.get(i).setCheckOut("2020-01-01 12:00");
        }
        trips.get(0).setStarted(true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The adapter is built directly with 0 and null as its last two arguments, with no server
        // involved.
        TripsListAdapter adapter = new TripsListAdapter(activity, trips, 0, null);
        // A single holder is bound to position 0 and then rebound to position 1, as happens when a
        // RecyclerView reuses a row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);

        // The progress set while showing the started trip must be reset to 0 when the row is
        // rebound to a trip that has not started.
        assertEquals(0, ((SeekBar) holder.itemView.findViewById(R.id.tripProgress)).getProgress());
    }

    /** ButterKnife ignores a click until the main looper has run since the last one. */
    private static void click(TripViewActivity trip, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        trip.findViewById(id).performClick();
    }

    private static TripViewActivity open(int bookingId, boolean history) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripViewActivity.class)
                .putExtra(TripViewActivity.BOOKING_ID, bookingId).putExtra(TripViewActivity.IS_HISTORY_TRIP, history);
        TripViewActivity trip = Robolectric.buildActivity(TripViewActivity.class, intent).setup().get();
        // Content becomes visible only once the booking has loaded.
        TestServer.await(() -> trip.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return trip;
    }

    private static void confirm(String toast) throws Exception {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        awaitToast(toast);
    }

    private static <T extends AppCompatActivity> T tab(ActivityController<T> controller, int position) throws Exception {
        T main = controller.get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(position);
        // The condition always holds, so this call only lets whatever await runs between checks
        // settle the new tab before it is returned.
        TestServer.await(() -> true);
        return main;
    }

    private static RecyclerView page(ViewPager pager, int position) {
        // This needs the page fragment's view to exist already; before that, getView() is null.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.tripsRecycler);
    }

    private static void awaitToast(String text) throws Exception {
        int shown = ShadowToast.shownToastCount();
        TestServer.await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static View row(RecyclerView list, int position) {
        // As in the other test classes, laying out at 1000x4000 gives holders only to the rows
        // that fit in that height.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
