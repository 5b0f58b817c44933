/*
 * Exercises the reservation screen reached from a parking space. setUp clears the saved booking
 * times, opens space 1 after visiting space 2, and taps book. It then builds the reservation
 * activity from the intent that tap started and waits for the price to load. choose() runs a
 * result round trip by hand: it starts the picker with the requested intent, lets the test drive
 * it, then feeds the picker's result intent back to the reservation screen. The tests check that
 * paying needs a vehicle and a payment mode, and that changed check-in and check-out times are
 * validated and repriced.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.TestServer;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import rentpark.backend.Billing;

import static com.valvarex.rentparkuser.ui.activity.ParkingLotActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReserveParkingActivityTest {

    private ParkingLotActivity space;
    private ReserveParkingActivity reserve;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.signIn(RuntimeEnvironment.getApplication());
        // the explore tab's default times: from about an hour ahead, for three hours
        BookingInfoSingleton.getInstance().setFromDate((Calendar) null);
        BookingInfoSingleton.getInstance().setToDate((Calendar) null);
        space = ParkingLotActivityTest.openSpace(1);
        // the provider's other space looked at, then back to this one
        ParkingLotActivityTest.openSpace(2).finish();
        click(space.bookThisPlace);
        // Robolectric does not start activities on its own, so the reservation screen is built
        // here from the intent the book tap asked for.
        reserve = Robolectric.buildActivity(ReserveParkingActivity.class, shadowOf(space).getNextStartedActivity()).setup().get();
        // priceLoading turning GONE marks the price answer; the duration text asserted in the
        // tests is only meaningful after this.
        TestServer.await(() -> reserve.priceLoading.getVisibility() == View.GONE);
    }

    /** The row's view at a position of a list that has loaded. */
    static View row(RecyclerView recycler, int position) throws Exception {
        // Waiting for more items than position guards against a list that is still loading.
        // Scrolling and then idling the main looper lays the row out, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        TestServer.await(() -> recycler.getAdapter().getItemCount() > position);
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the screen the click asked a result of, lets pick() choose in it, and hands its result back. */
    private <T extends Activity> void choose(View button, Class<T> screen, Chooser<T> pick) throws Exception {
        click(button);
        // getNextStartedActivityForResult consumes the request, so each call sees only the screen
        // its own click started; the isChoosing extra proves the picker was opened in picking
        // mode.
        ShadowActivity.IntentForResult request = shadowOf(reserve).getNextStartedActivityForResult();
        assertTrue(request.intent.getBooleanExtra("isChoosing", false));
        T chooser = Robolectric.buildActivity(screen, request.intent).setup().get();
        pick.choose(chooser);
        // The picker must have ended itself before its result intent is handed back to the
        // reservation with RESULT_OK.
        assertTrue(chooser.isFinishing());
        shadowOf(reserve).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
    }

    /**
     * Typed to the picker and allowed to throw, because the lambdas call row(), which throws
     * Exception.
     */
    interface Chooser<T> {
        void choose(T activity) throws Exception;
    }

    @Test
    public void paysOnlyWithAVehicleAndAPaidModeThenShowsTheBooking() throws Exception {
        assertEquals("Mission Street Garage", reserve.hostName.getText().toString());
        // $12.00 for three hours is $4.00 an hour, the same rate that later gives $6.00 for an
        // hour and a half.
        assertEquals("3 hours: $12.00", reserve.duration.getText().toString());

        // Each pay tap made before its requirement is met only raises a toast, which is read at
        // once, so vehicle is checked before payment mode.
        click(reserve.pay);
        assertEquals(reserve.getString(R.string.please_select_a_vehicle), ShadowToast.getTextOfLatestToast());
        choose(reserve.tvVehicle, VehicleManagementActivity.class, vehicles -> {
            // Row 1 is the second seeded vehicle, which tvVehicle then shows as the SUV.
            click(row(vehicles.vehiclesList, 1));
            click(vehicles.confirm);
        });
        assertEquals("SUV (8XYZ987)", reserve.tvVehicle.getText().toString());

        click(reserve.pay);
        assertEquals(reserve.getString(R.string.please_choose_a_payment_mode), ShadowToast.getTextOfLatestToast());
        choose(reserve.paymentMethod, PaymentsActivity.class, payments -> {
            click(row(payments.paymentModesRecycler, 0));
            click(payments.confirm);
            // Confirming a card mode raises one more dialog, and its positive button must be
            // tapped before the payments screen finishes.
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        });
        assertEquals("CARD", reserve.paymentMethod.getText().toString());

        // the billing stand-in answers unpaid
        click(reserve.pay);
        TestServer.await(() -> "The card payment was not completed".equals(ShadowToast.getTextOfLatestToast()));
        // A refused charge leaves the reservation open so the user can pay again.
        assertFalse(reserve.isFinishing());

        // Once payment succeeds the toast carries a booking number after RP-, so it is matched by
        // pattern rather than by exact text.
        Billing.setPaid(true);
        click(reserve.pay);
        TestServer.await(reserve::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Booking RP-\\d+ confirmed"));
        // A confirmed booking also finishes the space screen it was started from.
        assertTrue(space.isFinishing());
    }

    @Test
    public void changingTheTimesChecksThemAndRepricesTheStay() throws Exception {
        Calendar time = Calendar.getInstance();
        // One hour in the past falls inside the ten-minute minimum lead, so the check-in is
        // refused and only a toast appears.
        time.add(Calendar.HOUR_OF_DAY, -1);
        pickTime(reserve.changeCheckIn, time);
        assertEquals(reserve.getString(R.string.arrival_atleast_ten_minutes), ShadowToast.getTextOfLatestToast());

        // Two days later at 10:00 is in the future, and the await shows the stay keeps its
        // three-hour length and price when check-in moves.
        time.add(Calendar.DAY_OF_MONTH, 2);
        time.set(Calendar.HOUR_OF_DAY, 10);
        time.set(Calendar.MINUTE, 0);
        pickTime(reserve.changeCheckIn, time);
        TestServer.await(() -> "3 hours: $12.00".equals(reserve.duration.getText().toString()));
        // 10:00 plus 90 minutes gives a check-out of 11:30, an hour and a half at $4.00 an hour,
        // so $6.00.
        time.add(Calendar.MINUTE, 90);
        pickTime(reserve.changeCheckOut, time);
        assertTrue(reserve.checkOutTime.getText().toString().endsWith(" 11:30"));
        TestServer.await(() -> "1 hour 30 minutes: $6.00".equals(reserve.duration.getText().toString()));
    }

    /**
     * Walks the bottom sheet's view tree by position: the first child's first child holds the date
     * picker at 1, the time picker at 2 and the confirm view at 3, so any layout reorder breaks
     * this helper.
     */
    private void pickTime(View change, Calendar time) {
        click(change);
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.design_bottom_sheet)).getChildAt(0);
        root = (ViewGroup) root.getChildAt(0);
        ((DatePicker) root.getChildAt(1)).updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) root.getChildAt(2)).setHour(time.get(Calendar.HOUR_OF_DAY));
        ((TimePicker) root.getChildAt(2)).setMinute(time.get(Calendar.MINUTE));
        click(root.getChildAt(3));
    }
}
