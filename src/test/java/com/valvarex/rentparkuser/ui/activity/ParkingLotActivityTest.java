/*
 * Robolectric tests of ParkingLotActivity as loaded from TestServer: details, reviews and provider
 * dialogs, gallery rotation and its timer thread, the failure path, wishlist rollback, and the
 * share, contact and reserve intents. setUp resets the server and signs in before each test.
 * openSpace builds the screen and waits until its content is visible or it is finishing; click and
 * count are package-visible static helpers that idle the looper and read recycler sizes.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.TestServer;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParkingLotActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.signIn(RuntimeEnvironment.getApplication());
    }

    /** The space screen as the map preview and the lists open it, loaded from the backend. */
    static ParkingLotActivity openSpace(int hostId) throws Exception {
        ParkingLotActivity activity = Robolectric.buildActivity(ParkingLotActivity.class,
                ParkingLotActivity.getCallingIntent(RuntimeEnvironment.getApplication(), hostId)).setup().get();
        // Waits for either outcome: content shown after a successful load, or the activity
        // finishing when the load fails, as with id 999.
        TestServer.await(() -> activity.content.getVisibility() == View.VISIBLE || activity.isFinishing());
        return activity;
    }

    /** A click, then the main looper runs (ButterKnife's debounced clicks wait for it). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int count(View root, int recyclerId) {
        RecyclerView.Adapter adapter = ((RecyclerView) root.findViewById(recyclerId)).getAdapter();
        // -1 marks a recycler with no adapter yet, keeping it distinct from an empty list's 0.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void showsTheSpaceItsReviewsAndProviderAndTurnsTheGalleryToTheLastPicture() throws Exception {
        ParkingLotActivity activity = openSpace(1);
        assertEquals("Mission Street Garage", activity.hostTitle.getText().toString());
        assertEquals("Read all 2 reviews", activity.numRatings.getText().toString());
        assertEquals(BookingInfoSingleton.getInstance().getFromDateInApiFormat(), activity.checkInTime.getText().toString());
        assertEquals(3, count(activity.content, R.id.imagesViewPager));
        // three ticks show the pictures 0, 1 and 2
        activity.currentPage = 0;
        for (int i = 0; i < 3; i++)
            activity.rotateGallery.run();
        // After three runs the index equals the picture count, 3, and is not wrapped back to 0.
        assertEquals(3, activity.currentPage);

        click(activity.readReviews);
        View reviews = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestServer.await(() -> count(reviews, R.id.reviewRecycler) == 3);
        // Dismissing and idling ensures the next getLatestDialog call returns the provider dialog,
        // not the reviews dialog.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        click(activity.hostImage);
        Dialog provider = ShadowDialog.getLatestDialog();
        TestServer.await(() -> count(provider.getWindow().getDecorView(), R.id.homesRecycler) == 2);
        assertEquals("Maria Lopez", ((TextView) provider.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void theGalleryStopsTurningWhenTheScreenCloses() throws Exception {
        long timers = timerThreads();
        ActivityController<ParkingLotActivity> controller = Robolectric.buildActivity(ParkingLotActivity.class,
                ParkingLotActivity.getCallingIntent(RuntimeEnvironment.getApplication(), 1)).setup();
        // The gallery adds exactly one live thread named "Timer-…" once the screen is set up.
        TestServer.await(() -> timerThreads() == timers + 1);
        controller.pause().stop().destroy();
        // Destroying the screen must end that thread, bringing the count back to the baseline
        // taken before the build.
        TestServer.await(() -> timerThreads() == timers);
    }

    private static long timerThreads() {
        // Counts live threads whose names start with "Timer-", the default naming of
        // java.util.Timer threads.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    @Test
    public void aSpaceThatFailsToLoadSaysSoAndCloses() throws Exception {
        ParkingLotActivity activity = openSpace(999);
        assertTrue(activity.isFinishing());
        assertEquals("This parking space does not exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wishlistToggleIsUndoneWhenTheServerRefuses() throws Exception {
        ParkingLotActivity activity = openSpace(1);
        click(activity.favoriteToggle);
        TestServer.await(() -> "Mission Street Garage added to your wishlist".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.parkingLot.isInWishList());

        // An expired token makes the server refuse the wishlist call.
        PrefUtils.getInstance(activity).setValue("token", "expired");
        // performClick without idling, so the immediate toggle can be seen before the refusal
        // undoes it.
        activity.favoriteToggle.performClick();
        assertFalse(activity.parkingLot.isInWishList());
        // The refusal puts the space back in the wishlist, undoing the local toggle.
        TestServer.await(activity.parkingLot::isInWishList);
    }

    @Test
    public void sharesContactsTheHostAndOpensReserve() throws Exception {
        ParkingLotActivity activity = openSpace(1);
        click(activity.shareHouse);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("*Mission Street Garage* near Mission District"));

        click(activity.contactHost);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatScreenActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Maria Lopez", chat.getStringExtra("personName"));
        // The chat intent carries the provider's name and id 1, taken from the loaded space.
        assertEquals(1, chat.getIntExtra("providerId", 0));

        click(activity.bookThisPlace);
        assertEquals(ReserveParkingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
