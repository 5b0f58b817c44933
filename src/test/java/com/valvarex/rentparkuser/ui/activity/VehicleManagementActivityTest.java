/*
 * Tests the vehicle list screen through an ActivityController, which is kept so the screen can be
 * recreated, paused or stopped while a request is pending. setUp waits for the two seeded
 * vehicles. rowText reads a row's text, and menu opens a row's popup and finds it by reflecting
 * into the window list and searching the newest window for a ListView. The tests cover adding with
 * each empty field refused, editing, deleting down to the empty view, a failed reload, and save
 * answers that arrive after a rotation or in the background. After any recreate the activity field
 * is reread from the controller.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.TestServer;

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

import java.lang.reflect.Field;
import java.util.List;

import static com.valvarex.rentparkuser.ui.activity.ParkingLotActivityTest.click;
import static com.valvarex.rentparkuser.ui.activity.ReserveParkingActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleManagementActivityTest {

    /**
     * Kept alongside activity because recreate replaces the instance; activity must be read from
     * the controller again after that.
     */
    private ActivityController<VehicleManagementActivity> controller;
    private VehicleManagementActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.signIn(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(VehicleManagementActivity.class,
                VehicleManagementActivity.getCallingIntent(RuntimeEnvironment.getApplication(), false)).setup();
        activity = controller.get();
        // The two seeded vehicles are the baseline from which the counts 3, 1 and 0 in the tests
        // are measured.
        TestServer.await(() -> activity.vehiclesList.getAdapter().getItemCount() == 2);
    }

    private String rowText(int position, int id) throws Exception {
        return ((TextView) row(activity.vehiclesList, position).findViewById(id)).getText().toString();
    }

    /** The row's menu, then one of its items. */
    @SuppressWarnings("unchecked")
    private void menu(int position, int itemId) throws Exception {
        click(row(activity.vehiclesList, position).findViewById(R.id.menu));
        // the popup is the newest window
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> windows = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        ListView items = listIn(windows.get(windows.size() - 1));
        // The loop keeps going after a match, so every item carrying itemId gets clicked.
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId)
                items.performItemClick(null, i, 0);
        // Idling runs the click's posted work, so the edit dialog or delete confirmation exists
        // when the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first ListView it meets, or null when the subtree has
     * none; a view that is not a group ends the loop at once because the instanceof check fails.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null)
                return list;
        }
        return null;
    }

    @Test
    public void addsAVehicleRefusingEachEmptyFieldThenEditsOne() throws Exception {
        assertEquals(View.GONE, activity.confirm.getVisibility());
        click(activity.findViewById(R.id.addVehicle));
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] fields = {R.id.model, R.id.type, R.id.registration_number, R.id.brand};
        int[] messages = {R.string.model_cant_be_empty, R.string.type_cant_be_empty, R.string.registration_number_cant_be_empty, R.string.brand_cant_be_empty};
        String[] values = {"Golf", "Hatchback", "5GLF123", "VW"};
        // Each pass taps add while the current field is still empty, checks its toast, then fills
        // that field. The fields are therefore refused in the order model, type, registration
        // number, brand, and the tap after the fourth pass saves.
        for (int i = 0; i < fields.length; i++) {
            click(dialog.findViewById(R.id.addVehicle));
            assertEquals(activity.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        }
        click(dialog.findViewById(R.id.addVehicle));
        TestServer.await(() -> activity.vehiclesList.getAdapter().getItemCount() == 3);
        // The new vehicle is appended at position 2, and its row shows type and registration
        // number.
        assertEquals("Hatchback (5GLF123)", rowText(2, R.id.nameAndNumber));

        menu(0, R.id.edit);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText model = edit.findViewById(R.id.model);
        assertEquals("Corolla", model.getText().toString());
        model.setText("Camry");
        click(edit.findViewById(R.id.addVehicle));
        // Waiting for both the closed dialog and the hidden loading layout ensures the row has
        // been rebound with the saved model before it is read.
        TestServer.await(() -> !edit.isShowing() && activity.loadingLayout.getVisibility() == View.GONE);
        assertEquals("Brand: Toyota\nModel: Camry", rowText(0, R.id.details));
    }

    @Test
    public void deletesTwoVehiclesInARow() throws Exception {
        // left is the count expected after each delete, 1 and then 0; it is copied into count
        // because the lambda can only capture an effectively final variable.
        for (int left = 1; left >= 0; left--) {
            menu(0, R.id.delete);
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
            int count = left;
            TestServer.await(() -> activity.vehiclesList.getAdapter().getItemCount() == count);
            // After the first delete the SUV, formerly at row 1, has moved up to row 0.
            if (left == 1)
                assertEquals("SUV (8XYZ987)", rowText(0, R.id.nameAndNumber));
        }
        assertEquals(View.VISIBLE, activity.emptyDataLayout.getVisibility());
    }

    @Test
    public void aReloadThatFailsShowsTheEmptyView() throws Exception {
        TestServer.start().fail("vehicles", 500);
        activity.onReloadData();
        // a later page asked for before the reload may answer first
        TestServer.await(() -> activity.emptyDataLayout.getVisibility() == View.VISIBLE);
        // Besides the empty view, the loading layout must also be hidden after the failure.
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
    }

    /** Opens the add dialog and fills each field with the value. */
    private Dialog addDialog(String value) {
        click(activity.findViewById(R.id.addVehicle));
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.model, R.id.type, R.id.registration_number, R.id.brand})
            ((EditText) dialog.findViewById(id)).setText(value);
        return dialog;
    }

    /** Taps save on the dialog, then rotates or leaves the app before the server answers; returns the loading dialog. */
    private Dialog saveThen(Dialog dialog, Runnable rotateOrLeave) throws Exception {
        // Holding the monitor of TestServer.start() across the click and rotateOrLeave keeps the
        // answer back until the screen has been recreated or stopped. The loading dialog is
        // captured first because it belongs to the old instance.
        synchronized (TestServer.start()) {
            dialog.findViewById(R.id.addVehicle).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            rotateOrLeave.run();
            // After recreate the controller holds a new instance, so the field is refreshed for
            // the waits that follow.
            activity = controller.get();
            return loading;
        }
    }

    @Test
    public void addDialogRecreatedByRotationSavesAndSavesAnsweredAfterARotationOrInTheBackgroundDoNotCrash() throws Exception {
        Dialog dialog = addDialog("X1");
        // With the first save failing, the something_went_wrong toast shows that the answer was
        // handled after the rotation without a crash.
        TestServer.start().fail("vehicles_save", 0);
        saveThen(dialog, controller::recreate);
        TestServer.await(() -> activity.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));

        TestServer.start().fail("vehicles_save", 200);
        // A count of 2 shows the recreated screen has reloaded the seeded list.
        TestServer.await(() -> activity.vehiclesList.getAdapter().getItemCount() == 2);
        // The latest dialog is the add dialog rebuilt by the rotation, and its save now succeeds,
        // growing the list to 3 and closing the dialog.
        Dialog restored = ShadowDialog.getLatestDialog();
        click(restored.findViewById(R.id.addVehicle));
        TestServer.await(() -> activity.vehiclesList.getAdapter().getItemCount() == 3);
        assertFalse(restored.isShowing());

        // The remaining saves only need their dialogs to close; the test passes as long as neither
        // answer crashes a recreated or stopped screen.
        Dialog loading = saveThen(addDialog("Y2"), controller::recreate);
        TestServer.await(() -> !loading.isShowing());
        Dialog away = addDialog("Z3");
        saveThen(away, () -> controller.pause().stop().saveInstanceState(new Bundle()));
        TestServer.await(() -> !away.isShowing());
    }
}
