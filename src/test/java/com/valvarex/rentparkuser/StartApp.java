/*
 * Runs the app in Robolectric against the local backend and writes one screenshot. The launcher
 * intent starts the first activity, each activity's outgoing intent is followed in turn, the main
 * looper idles for a few seconds, and the last activity's window is drawn to a file.
 */
package com.valvarex.rentparkuser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (not part of the test run; see the README): starts the backend
 * replacement and points the app at it (TestServer), starts the launcher the manifest names as a
 * device would, follows the activities it starts, and saves what the screen shows as a PNG
 * (-Dscreen=file, default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // setup drives each activity to resumed; the loop stops at the first activity that starts
        // nothing or sends an intent without an explicit component, and that last activity is the
        // one captured.
        while (intent != null && intent.getComponent() != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // Three seconds of idling let server replies reach the screen before it is drawn.
        long settled = System.currentTimeMillis() + 3000;
        TestServer.await(() -> System.currentTimeMillis() > settled);

        View screen = activity.getWindow().getDecorView();
        // The qualifiers give 360 × 640 dp at density 2, so the window is about 720 × 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String file = System.getProperty("screen", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The screen of " + activity.getClass().getSimpleName() + " is in " + file);
    }
}
