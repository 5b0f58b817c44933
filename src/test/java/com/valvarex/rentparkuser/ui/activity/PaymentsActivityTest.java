/*
 * Drives the payments screen against the test server. Each test resets and signs in, then opens
 * the screen through its calling intent, either for browsing or for choosing. It waits for the one
 * seeded card and the two payment modes before touching any view. enterCard fills the card
 * dialog's inputs by child position, so it relies on the order number, expiry, then security code.
 * The tests check that only a card that passes validation is added, and that choosing a card mode
 * is refused once no card is left.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.valvarex.rentparkuser.ui.activity.ParkingLotActivityTest.click;
import static com.valvarex.rentparkuser.ui.activity.ReserveParkingActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PaymentsActivityTest {

    /**
     * Resetting before sign-in gives every test the same seeded account, whatever an earlier test
     * added or deleted.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.signIn(RuntimeEnvironment.getApplication());
    }

    /**
     * With isChoosing false the confirm button stays hidden, as the first test checks; true is the
     * mode the booking flow uses.
     */
    private static PaymentsActivity open(boolean isChoosing) throws Exception {
        PaymentsActivity activity = Robolectric.buildActivity(PaymentsActivity.class,
                PaymentsActivity.getCallingIntent(RuntimeEnvironment.getApplication(), isChoosing)).setup().get();
        // Exactly one card and two modes is the starting state that the row positions below rely
        // on; reading rows before this would see an empty list.
        TestServer.await(() -> activity.creditCards.size() == 1 && activity.paymentModes.size() == 2);
        return activity;
    }

    /**
     * Each call opens a fresh dialog, so the latest dialog is always the one for this number;
     * expiry and code never change, so the number is the only thing that varies.
     */
    private static void enterCard(PaymentsActivity activity, String number) {
        click(activity.addCard);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup form = dialog.findViewById(R.id.card_input_widget);
        ((EditText) form.getChildAt(0)).setText(number);
        ((EditText) form.getChildAt(1)).setText("12/30");
        ((EditText) form.getChildAt(2)).setText("123");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void listsModesAndCardsAndAddsAValidCardOnly() throws Exception {
        PaymentsActivity activity = open(false);
        assertEquals(View.GONE, activity.confirm.getVisibility());
        assertEquals("Visa •••• 4242 (default)", ((TextView) row(activity.cardsRecycler, 0).findViewById(R.id.cardName)).getText().toString());

        // This number is refused, and the invalid_card toast is read at once with no wait, so no
        // server answer is involved in the refusal.
        enterCard(activity, "4242424242424241");
        assertEquals(activity.getString(R.string.invalid_card), ShadowToast.getTextOfLatestToast());

        // An accepted number is saved through the server, so the list reaches two only after the
        // await; the new card lands at row 1 with no (default) suffix.
        enterCard(activity, "5555555555554444");
        TestServer.await(() -> activity.creditCards.size() == 2);
        assertEquals("MasterCard ending in 4444 added", ShadowToast.getTextOfLatestToast());
        assertEquals("MasterCard •••• 4444", ((TextView) row(activity.cardsRecycler, 1).findViewById(R.id.cardName)).getText().toString());
    }

    @Test
    public void choosingCardIsRefusedOnceTheLastCardIsRemoved() throws Exception {
        PaymentsActivity activity = open(true);
        // Deleting the only card goes through the server; noCardsLayout turning visible is the
        // sign that the list is now empty.
        click(row(activity.cardsRecycler, 0).findViewById(R.id.deleteCard));
        TestServer.await(() -> activity.noCardsLayout.getVisibility() == View.VISIBLE);

        // A mode is chosen and confirmed with no card left, so the toast appears and the screen
        // stays open instead of returning a result.
        click(row(activity.paymentModesRecycler, 0));
        click(activity.confirm);
        assertEquals("You have no saved cards.: card. Please add a card and proceed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
