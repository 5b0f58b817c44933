/*
 * Tests the payment dialog and its success sheet, hosted in a plain FragmentActivity after a reset
 * and sign-in. pay() fills the shared PaymentObject for a $6.00 charge discounted to $5.00, shows
 * the dialog, and checks the title, the final amount and the hidden coupon row. It then taps card
 * payment and confirms. Transaction ids reported by onPaymentComplete are collected in completed.
 * The tests cover a refused charge, a charge with no saved card that opens the payments screen, a
 * paid charge answered while the app is stopped, and the success sheet surviving a rotation.
 */
package com.valvarex.rentparkuser.ui.fragment;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.TestServer;
import com.valvarex.rentparkuser.model.PaymentObject;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.ui.activity.PaymentsActivity;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import rentpark.backend.Billing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentDialogTest {

    private Application app;
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    /**
     * Filled only by onPaymentComplete, which the paid test expects to fire when the success sheet
     * is closed.
     */
    private final ArrayList<String> completed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
    }

    /** Shows the charge, taps pay and confirms. */
    private PaymentDialog pay() {
        PaymentObject charge = PaymentDialog.getPaymentObject();
        charge.setName("Parking at Valencia Driveway");
        charge.setAmount("$6.00");
        charge.setDiscountedAmount("$5.00");
        charge.setItemId(2);
        PaymentDialog dialog = PaymentDialog.getInstance(PaymentDialog.PaymentCause.PAYMENT_FOR_BOOKING, charge, new PaymentDialog.PaymentInterface() {
            @Override
            public void onPaymentComplete(String transactionId) {
                completed.add(transactionId);
            }

            @Override
            public void onPaymentFailed(String errorMessage) {
            }

            @Override
            public void onShowBookings() {
            }
        });
        dialog.show(activity.getSupportFragmentManager(), null);
        // Idling commits the show transaction so that getView is non-null.
        shadowOf(getMainLooper()).idle();
        View view = dialog.getView();
        assertEquals("Parking at Valencia Driveway", ((TextView) view.findViewById(R.id.title)).getText().toString());
        // The final amount shows the discounted $5.00, not the $6.00 amount.
        assertEquals("$5.00", ((TextView) view.findViewById(R.id.finalAmount)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.couponLayout).getVisibility());
        view.findViewById(R.id.stripePayment).performClick();
        // Card payment asks for confirmation in an alert, and its positive button starts the
        // charge.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void unpaidChargeEndsInTheRefusalAndNoCardOpensPayments() throws Exception {
        PaymentDialog dialog = pay();
        TestServer.await(() -> "The card payment was not completed".equals(ShadowToast.getTextOfLatestToast()));
        // A refused charge keeps the dialog added so the user can try again.
        assertTrue(dialog.isAdded());

        PrefUtils prefs = PrefUtils.getInstance(app);
        // Card 1 is deleted straight through the API, not the UI, so the second pay finds no card
        // and starts PaymentsActivity through the application.
        APIClient.getClient().create(ApiInterface.class).deleteCard(prefs.getIntValue("id", 0), prefs.getStringValue("token", ""), "1").execute();
        pay();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still finds it.
        TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PaymentsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidChargeShowsTheSuccessSheetOnceTheDialogCloses() throws Exception {
        Billing.setPaid(true);
        PaymentDialog dialog;
        // the server answers once the app has gone to the background
        synchronized (TestServer.start()) {
            dialog = pay();
            // State is saved before the answer arrives, and the await below shows the dialog is
            // removed anyway.
            controller.pause().stop().saveInstanceState(new Bundle());
        }
        TestServer.await(() -> !dialog.isAdded());
        // The success sheet is looked up only after resuming, since it is expected to appear once
        // the dialog has closed.
        controller.start().resume();
        shadowOf(getMainLooper()).idle();

        PaymentSuccessSheet sheet = null;
        // The last PaymentSuccessSheet among the fragments is kept; if none was shown, sheet stays
        // null and the next line throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof PaymentSuccessSheet)
                sheet = (PaymentSuccessSheet) f;
        View view = sheet.getDialog().getWindow().getDecorView();
        String paymentId = ((TextView) view.findViewById(R.id.paymentId)).getText().toString();
        // The id shown on the sheet is the one that must later reach onPaymentComplete when the
        // sheet closes.
        assertTrue(paymentId.startsWith("ch_"));
        assertEquals("Parking at Valencia Driveway", ((TextView) view.findViewById(R.id.name)).getText().toString());
        view.findViewById(R.id.close).performClick();
        shadowOf(getMainLooper()).idle();
        // completed is filled only on close, and its first entry must equal the id shown on the
        // sheet.
        assertEquals(paymentId, completed.get(0));
        assertFalse(sheet.isAdded());
    }

    @Test
    public void successSheetRecreatedByRotationKeepsItsTextsAndCloses() {
        // The tag "paid" is how the sheet is found again in the recreated activity's fragment
        // manager.
        PaymentSuccessSheet.getInstance("Booking", "ch_7", null).show(activity.getSupportFragmentManager(), "paid");
        shadowOf(getMainLooper()).idle();
        // recreate destroys the activity, so the sheet is read from the new instance's manager,
        // and its texts are checked to have survived.
        controller.recreate();
        PaymentSuccessSheet sheet = (PaymentSuccessSheet) controller.get().getSupportFragmentManager().findFragmentByTag("paid");
        View view = sheet.getDialog().getWindow().getDecorView();

        assertEquals("Booking", ((TextView) view.findViewById(R.id.name)).getText().toString());
        assertEquals("ch_7", ((TextView) view.findViewById(R.id.paymentId)).getText().toString());
        view.findViewById(R.id.close).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(sheet.isAdded());
    }
}
