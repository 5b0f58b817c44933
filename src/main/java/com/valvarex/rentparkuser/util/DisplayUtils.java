/*
 * View and map helpers: converting dp to pixels with the system density, stretching a bottom sheet
 * to the screen height, drawing a drawable into a map marker icon, and building a static map image
 * address beside the Places base.
 */
package com.valvarex.rentparkuser.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.valvarex.rentparkuser.network.NetworkUtils;

import java.util.Locale;

public class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(float dp) {
        // At a density of 2, 16 dp becomes 32 px; rounding keeps fractional densities from
        // truncating the result.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Opens the sheet that holds contentView at the full screen height and hands its state changes
     * to the callback.
     */
    public static void makeBottomSheetFullScreen(Activity activity, BottomSheetBehavior.BottomSheetCallback callback, View contentView) {
        // The sheet is contentView's parent, and BottomSheetBehavior.from throws
        // IllegalArgumentException unless that parent sits in a CoordinatorLayout with a bottom
        // sheet behavior.
        View sheet = (View) contentView.getParent();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        params.height = metrics.heightPixels;
        sheet.setLayoutParams(params);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
        behavior.setBottomSheetCallback(callback);
        // A peek height equal to the screen height makes the collapsed sheet as tall as the
        // expanded one.
        behavior.setPeekHeight(metrics.heightPixels);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public static BitmapDescriptor getBitmapDescriptor(Context context, @DrawableRes int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // The bitmap takes the drawable's intrinsic size, so the drawable must report a positive
        // width and height.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * A static map picture of the place, with a marker on it, from the maps service beside the
     * Places API.
     */
    public static String getStaticMapAccurate(Context context, LatLng latLng, int width, int height) {
        // Drops the last path segment of the Places base, so a base of a/b/c gives a/b.
        String mapsApi = NetworkUtils.PLACES_API_BASE.substring(0, NetworkUtils.PLACES_API_BASE.lastIndexOf('/'));
        // Locale.US keeps a dot as the decimal separator whatever the device language; %f gives
        // six decimals.
        String center = String.format(Locale.US, "%f,%f", latLng.latitude, latLng.longitude);
        return mapsApi + "/staticmap?zoom=16&size=" + width + "x" + height + "&center=" + center
                + "&markers=" + center + "&key=" + NetworkUtils.PLACES_AUTOCOMPLETE_API_KEY;
    }
}
