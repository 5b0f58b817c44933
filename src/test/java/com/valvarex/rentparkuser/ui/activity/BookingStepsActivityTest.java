/*
 * Robolectric tests that drive BookingStepsActivity through its five booking steps against
 * TestServer. Each test resets the server and signs in, then steps() loads the shared
 * BookingInfoSingleton with a three-hour window tomorrow and builds the activity from its calling
 * intent. Tests advance by clicking, which idles the main looper, and use TestServer.await to poll
 * for results that arrive asynchronously. The singleton, the server and the JVM default time zone
 * are shared across tests, so setUp resets the server, steps() rewrites the booking fields, and
 * tearDown restores the zone.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.TestServer;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.model.ShowBookingEvent;
import com.valvarex.rentparkuser.ui.fragment.PaymentSuccessSheet;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.DateViewBottomSheet;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.GuestCountBottomSheet;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.PaymentBreakdownBottomSheet;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.RulesPolicySheet;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import pl.rafman.scrollcalendar.ScrollCalendar;
import rentpark.backend.Billing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingStepsActivityTest {

    /**
     * The same singleton instance the activity reads, so tests can seed it before start and check
     * what the activity wrote back, such as the booking id or the message to the host.
     */
    private final BookingInfoSingleton booking = BookingInfoSingleton.getInstance();
    private ActivityController<BookingStepsActivity> controller;
    private BookingStepsActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Passing null restores the JVM's own default zone, undoing the switch
        // calendarRefusesPastDaysAndRangesOverAnUnavailableDay may make, so later tests compute
        // day() in the usual zone.
        TimeZone.setDefault(null);
    }

    /** As a caller would: the space's limits and times in the singleton, then getCallingIntent (Mission Street Garage, $4 an hour). */
    private void start() throws Exception {
        // setup() runs create, start and resume; the controller is kept so a test can pause and
        // stop the same screen later.
        controller = steps().setup();
        activity = controller.get();
        // Inflation alone is not enough: this waits until the step indicator reads step 1 and next
        // is enabled, so the start-up requests have settled before any click.
        TestServer.await(() -> text(R.id.stepIndicator).equals("Step 1 of 5") && find(R.id.nextStepBtn).isEnabled());
    }

    private ActivityController<BookingStepsActivity> steps() {
        // Tomorrow 10:00 to 13:00 is three hours; at $4 an hour that gives the $12.00 and "for 3
        // hours" checked in the first test.
        booking.setFromDate(day(1, 10));
        booking.setToDate(day(1, 13));
        booking.setMinNights(0);
        booking.setMaxGuests(4);
        booking.setMinGuests(1);
        booking.setTotalChildren(0);
        booking.setTotalInfants(0);
        // Message and payment mode are cleared because the singleton outlives each test, and
        // stepThree and the card tests change them.
        booking.setMessageToHost("");
        booking.setPaymentMode(null);
        // Host id 1 is the same host_id that post() books against, so bookings made there collide
        // with this space's calendar.
        return Robolectric.buildActivity(BookingStepsActivity.class, BookingStepsActivity.getCallingIntent(
                RuntimeEnvironment.getApplication(), 1, "Mission Street Garage", "", ""));
    }

    @Test
    public void startSavesTheBookingAndShowsStepOneWithItsPrice() throws Exception {
        start();
        assertTrue(booking.getBookingId() > 0);
        assertEquals("$12.00", text(R.id.priceText));
        assertEquals("for 3 hours", text(R.id.priceForText));
        assertEquals("Adults: 1\nChildren: 0\nInfants: 0", text(R.id.tripNumGuestText));
    }

    @Test
    public void stepOneAnsweredWhileTheScreenIsStoppedShowsOnReturn() throws Exception {
        // The activity is paused and stopped before the wait, so the step-one answers reach a
        // stopped screen and only show up after start and resume.
        ActivityController<BookingStepsActivity> controller = steps().setup().pause().stop();
        activity = controller.get();
        TestServer.await(() -> text(R.id.stepIndicator).equals("Step 1 of 5"));
        controller.start().resume();
        TestServer.await(() -> find(R.id.nextStepBtn).isEnabled());
        assertTrue(find(R.id.tripDateLayout).isShown());
    }

    @Test
    public void aFailedStartSaveOrStepInfoStillLeadsToStepOne() throws Exception {
        // Each case names an endpoint and the code handed to TestServer.fail; start() still
        // demands the step-one state with next enabled.
        for (String[] failure : new String[][]{{"bookings_create", "500"}, {"bookings_create", "0"}, {"bookings_steps_info", "0"}}) {
            // The loop runs in a single test, so the server is reset and signed in again before
            // each case.
            setUp();
            TestServer.start().fail(failure[0], Integer.parseInt(failure[1]));
            start();
        }
    }

    @Test
    public void aSaveThatFailsOnNextSaysSoAndLetsTheUserGoOn() throws Exception {
        start();
        TestServer.start().fail("bookings_create", 0);
        click(find(R.id.nextStepBtn));
        // The first next click, with the save failing, must show the generic error toast while
        // leaving next enabled.
        TestServer.await(() -> activity.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(find(R.id.nextStepBtn).isEnabled());
        TestServer.start().fail("bookings_create", 200);
        next();
        // One more next() reaching step 3 shows that the failed click still moved the flow on to
        // step 2.
        assertEquals("Step 3 of 5", text(R.id.stepIndicator));
    }

    @Test
    public void datesPickedInTheCalendarArePricedAgain() throws Exception {
        start();
        ScrollCalendar calendar = openCalendar();
        // A whole-day cell is priced at 24 hours × $4 = $96.00.
        assertEquals("$96.00", ((TextView) cell(calendar, day(1, 0)).getChildAt(1)).getText().toString());
        click(cell(calendar, day(1, 0)));
        click(cell(calendar, day(3, 0)));
        click(calendar.getRootView().findViewById(R.id.saveBtn));
        SimpleDateFormat format = new SimpleDateFormat("d MMM");
        assertEquals(format.format(day(1, 0).getTime()) + " - " + format.format(day(3, 0).getTime()), text(R.id.tripDateText));
        // Tomorrow 0:00 to the day after next 0:00 is 48 hours, and 48 × $4 gives the new $192.00
        // price.
        TestServer.await(() -> text(R.id.priceText).equals("$192.00"));
    }

    @Test
    public void calendarRefusesPastDaysAndRangesOverAnUnavailableDay() throws Exception {
        // When today is the first of a month, the default zone moves so that it is not, trying
        // Etc/GMT+12 first and then Etc/GMT-14 if the date is still the 1st; yesterday, day(-1),
        // then falls in the same month as today.
        for (String zone : new String[]{"Etc/GMT+12", "Etc/GMT-14"})
            if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1)
                TimeZone.setDefault(TimeZone.getTimeZone(zone));
        // An existing booking from 10:00 to 12:00 the day after tomorrow makes that day
        // unavailable in the calendar.
        post("spaces_bookings_create", "host_id", "1", "user_vehicle_id", "1", "payment_mode", "cash",
                "checkin", api(day(2, 10)), "checkout", api(day(2, 12)));
        start();
        ScrollCalendar calendar = openCalendar();
        TextView startDate = calendar.getRootView().findViewById(R.id.startDate);
        TextView endDate = calendar.getRootView().findViewById(R.id.endDate);
        click(cell(calendar, day(1, 0)));
        click(cell(calendar, day(-1, 0)));
        // Picking a past day after a start day leaves no start date at all.
        assertEquals("Start date: ", startDate.getText().toString());

        click(cell(calendar, day(1, 0)));
        click(cell(calendar, day(3, 0)));
        // A range from tomorrow across the booked day is refused: the later click becomes the new
        // start and the end stays empty.
        assertEquals("Start date: " + new SimpleDateFormat("d MMM y").format(day(3, 0).getTime()), startDate.getText().toString());
        assertEquals("End date: ", endDate.getText().toString());
    }

    @Test
    public void guestsChangedInTheirSheetAreSaved() throws Exception {
        start();
        click(find(R.id.tripGuestsLayout));
        View sheet = sheet(activity.getSupportFragmentManager(), GuestCountBottomSheet.class);
        RecyclerView rows = sheet.findViewById(R.id.guestsRecycler);
        // The recycler has no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null.
        layout(rows);
        // Row 1 is the children row, as the resulting "Children: 1" shows.
        click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.increment));
        click(sheet.findViewById(R.id.applyGuests));
        assertEquals("Adults: 1\nChildren: 1\nInfants: 0", text(R.id.tripNumGuestText));
        TestServer.await(() -> find(R.id.nextStepBtn).isEnabled());
    }

    @Test
    public void stepTwoShowsTheTimesAndAllTheRules() throws Exception {
        start();
        next();
        assertEquals("Step 2 of 5", text(R.id.stepIndicator));
        assertEquals("Agree", text(R.id.nextStepBtn));
        assertEquals("Rules of the space", text(R.id.rulesHeader));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day(1, 0).getTime()), text(R.id.checkInDate));
        assertEquals("10:00", text(R.id.checkInTime));
        assertEquals("13:00", text(R.id.checkOutTime));
        click(find(R.id.seeAllRules));
        // The rules sheet is opened from the step fragment inside stepsContainer, so it is found
        // in that fragment's child manager, not the activity's.
        View rules = sheet(activity.getSupportFragmentManager().findFragmentById(R.id.stepsContainer).getChildFragmentManager(), RulesPolicySheet.class);
        assertEquals(2, ((RecyclerView) rules.findViewById(R.id.rules_and_policies)).getAdapter().getItemCount());
    }

    @Test
    public void stepThreeShowsTheHostsQuestionAndKeepsTheMessage() throws Exception {
        start();
        next();
        next();
        // The question is built from the host's name as the test server returns it.
        assertEquals("Anything Maria Lopez should know?", text(R.id.hostsMessage));
        assertEquals(View.GONE, find(R.id.priceInfoLayout).getVisibility());
        ((EditText) find(R.id.messageToHost)).setText("I arrive at ten");
        // Awaited rather than asserted at once, since the typed text reaches the singleton through
        // the activity's own handling.
        TestServer.await(() -> booking.getMessageToHost().equals("I arrive at ten"));
    }

    @Test
    public void stepFourLetsNextOnlyOnceThePhoneIsEntered() throws Exception {
        start();
        next();
        next();
        next();
        assertEquals("Step 4 of 5", text(R.id.stepIndicator));
        // Step 4 disables next until the phone field has text, and clearing it disables next
        // again.
        assertFalse(find(R.id.nextStepBtn).isEnabled());
        EditText phone = (EditText) find(R.id.phoneNumber);
        phone.setText("+1 415 555 0101");
        assertTrue(find(R.id.nextStepBtn).isEnabled());
        phone.setText("");
        assertFalse(find(R.id.nextStepBtn).isEnabled());
    }

    @Test
    public void stepFiveShowsTheSummaryAndThePriceBreakdown() throws Exception {
        start();
        toReviewAndPay();
        TestServer.await(() -> find(R.id.payNow).isEnabled());
        assertEquals("Mission Street Garage", text(R.id.whatsRented));
        assertEquals("$12.00", text(R.id.totalAmt));
        // On the last step next is hidden and payNow takes its place.
        assertEquals(View.GONE, find(R.id.nextStepBtn).getVisibility());
        click(find(R.id.showPricingDetails));
        View breakdown = sheet(activity.getSupportFragmentManager(), PaymentBreakdownBottomSheet.class);
        // The breakdown line is the hourly rate times the three hours set in steps().
        assertEquals("$4.00 x 3 hours", ((TextView) breakdown.findViewById(R.id.daysPriceText)).getText().toString());
        assertEquals("$12.00", ((TextView) breakdown.findViewById(R.id.totalFee)).getText().toString());
    }

    @Test
    public void aTimeAnotherBookingTakesIsRefusedAtEachSave() throws Exception {
        String taken = "This space is already booked for part of that time";
        // Tomorrow 11:00 to 12:00 overlaps the 10:00 to 13:00 window that steps() sets.
        post("spaces_bookings_create", "host_id", "1", "user_vehicle_id", "1", "payment_mode", "cash",
                "checkin", api(day(1, 11)), "checkout", api(day(1, 12)));
        start();
        // The save made when the screen starts is already refused with the overlap message.
        assertEquals(taken, ShadowToast.getTextOfLatestToast());
        // The toast count is captured because the next refusal repeats the same text; only a
        // higher count shows that a new toast appeared.
        int shown = ShadowToast.shownToastCount();
        click(find(R.id.nextStepBtn));
        TestServer.await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(taken, ShadowToast.getTextOfLatestToast());
        assertFalse(find(R.id.payNow).isEnabled());
    }

    @Test
    public void cardPaymentIsRefusedWhileBillingAnswersUnpaid() throws Exception {
        start();
        // Set after start(), because steps() resets the payment mode to null.
        booking.setPaymentMode("card");
        toReviewAndPay();
        TestServer.await(() -> "The card payment was not completed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find(R.id.payNow).isEnabled());
    }

    @Test
    public void paidBookingShowsTheSuccessSheetWhoseShowBookingsPostsTheEvent() throws Exception {
        // Billing is told to answer paid, unlike cardPaymentIsRefusedWhileBillingAnswersUnpaid,
        // which leaves it unchanged.
        Billing.setPaid(true);
        start();
        booking.setPaymentMode("card");
        toReviewAndPay();
        TestServer.await(() -> find(R.id.payNow).isEnabled());
        synchronized (TestServer.start()) { // the server answers once the screen has stopped
            click(find(R.id.payNow));
            // Click and stop both happen while the server object's monitor is held, so the stop
            // completes before the block ends.
            controller.pause().stop();
        }
        // The success sheet is added to the fragment manager even though the screen is stopped.
        TestServer.await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaymentSuccessSheet));
        controller.start().resume();
        // After resuming, the looper is idled so the sheet's dialog exists before sheet() reads
        // it.
        shadowOf(getMainLooper()).idle();
        View success = sheet(activity.getSupportFragmentManager(), PaymentSuccessSheet.class);
        assertTrue(((TextView) success.findViewById(R.id.paymentId)).getText().toString().startsWith("ch_"));
        Catcher catcher = new Catcher();
        // The catcher is registered only around this click, so only the event posted by
        // showBookings sets its flag.
        EventBus.getDefault().register(catcher);
        click(success.findViewById(R.id.showBookings));
        EventBus.getDefault().unregister(catcher);
        assertTrue(catcher.shown);
        // Show bookings also finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        start();
        next();
        // Back on step 2 returns to step 1 without a dialog.
        click(find(R.id.backBtnInSteps));
        assertEquals("Step 1 of 5", text(R.id.stepIndicator));
        click(find(R.id.backBtnInSteps));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(activity.isFinishing());
        // Back on step 1 only shows a confirmation; the activity finishes only after the positive
        // button.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    public static class Catcher {
        boolean shown;

        @Subscribe
        public void onShowBookings(ShowBookingEvent event) {
            shown = true;
        }
    }

    private void toReviewAndPay() throws Exception {
        next();
        next();
        next();
        ((EditText) find(R.id.phoneNumber)).setText("+1 415 555 0101");
        click(find(R.id.nextStepBtn));
        assertEquals("Step 5 of 5", text(R.id.stepIndicator));
    }

    private void next() throws Exception {
        click(find(R.id.nextStepBtn));
        // Waits until payNow is enabled after each click; callers rely on this before their next
        // assertion.
        TestServer.await(() -> find(R.id.payNow).isEnabled());
    }

    private ScrollCalendar openCalendar() throws Exception {
        click(find(R.id.tripDateLayout));
        View sheet = sheet(activity.getSupportFragmentManager(), DateViewBottomSheet.class);
        // Advances the main looper's clock by 200 ms so delayed posts from opening the sheet run
        // before waiting for its loading layout to hide.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        TestServer.await(() -> sheet.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        return sheet.findViewById(R.id.dateViewer);
    }

    /** The calendar's cell of a day, with every month laid out. */
    private static LinearLayout cell(ScrollCalendar calendar, Calendar day) {
        layout(calendar);
        ArrayList<View> cells = new ArrayList<>();
        // Cells are matched by content description in the default locale's date format; get(0)
        // throws if no cell for that day is laid out.
        calendar.findViewsWithText(cells, DateFormat.getDateInstance().format(day.getTime()), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return (LinearLayout) cells.get(0);
    }

    private static void layout(View view) {
        // An exact 1080 × 50000 px size lays out far more than one screen height of the calendar.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 50000);
    }

    /**
     * Returns the decor view of the first shown DialogFragment of the given type, and fails the
     * test with an AssertionError if none is present.
     */
    private static View sheet(FragmentManager manager, Class<? extends DialogFragment> type) {
        for (Fragment fragment : manager.getFragments())
            if (type.isInstance(fragment))
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static void click(View view) {
        // performClick fires the listener even on a disabled view, so the assertion keeps tests
        // from pressing what a user could not.
        assertTrue(view.isEnabled());
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private View find(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * For example, day(1, 10) is tomorrow at 10:00:00.000 in the default zone, and day(-1, 0) is
     * yesterday at midnight.
     */
    private static Calendar day(int fromToday, int hour) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static String api(Calendar time) {
        // Formats a time as "yyyy-MM-dd HH:mm" in the default zone, matching the checkin and
        // checkout fields post() sends.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time.getTime());
    }

    /** Another booking of the signed-in user, straight to the backend replacement. */
    private static void post(String path, String... fields) throws Exception {
        PrefUtils prefs = PrefUtils.getInstance(RuntimeEnvironment.getApplication());
        // Credentials come from the id and token the signed-in app stored, with 0 and "" when
        // missing.
        FormBody.Builder form = new FormBody.Builder().add("id", String.valueOf(prefs.getIntValue("id", 0)))
                .add("token", prefs.getStringValue("token", ""));
        // Fields are name and value pairs, so an odd count throws on the last name.
        for (int i = 0; i < fields.length; i += 2)
            form.add(fields[i], fields[i + 1]);
        // The response is closed without checking its status; tests see the effect only through
        // the activity.
        new OkHttpClient().newCall(new Request.Builder().url(TestServer.start().getBaseUrl() + "api/user/" + path)
                .post(form.build()).build()).execute().close();
    }
}
