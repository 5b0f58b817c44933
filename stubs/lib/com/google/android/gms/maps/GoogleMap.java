// Stand-in for Google Maps' GoogleMap (Play services maps): keeps markers, camera and listeners; draws no tiles.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Each marker is an ImageView on a plain FrameLayout, placed by a flat projection around the
 * camera target (its bottom centre on the point), so tapping it reaches the marker click listener.
 */
public class GoogleMap {

    /** Pixels per degree at zoom 0; each zoom step doubles it. */
    static final double PIXELS_PER_DEGREE = 256 / 360.0;
    static final float MIN_ZOOM = 2;
    static final float MAX_ZOOM = 21;

    private final FrameLayout view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private OnMarkerClickListener markerClickListener;
    private int nextMarkerId;

    GoogleMap(Context context) {
        view = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                // Positions follow a flat projection here, where latitude scales like longitude,
                // unlike the Mercator projection of Google Maps.
                double scale = PIXELS_PER_DEGREE * Math.pow(2, camera.zoom);
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    LatLng point = ((Marker) child.getTag()).getPosition();
                    int x = (int) (getWidth() / 2 + (point.longitude - camera.target.longitude) * scale);
                    int y = (int) (getHeight() / 2 - (point.latitude - camera.target.latitude) * scale);
                    int w = child.getMeasuredWidth();
                    child.layout(x - w / 2, y - child.getMeasuredHeight(), x - w / 2 + w, y);
                }
            }
        };
        view.setBackgroundColor(Color.rgb(229, 227, 223));
    }

    View getView() {
        return view;
    }

    /**
     * A missing position is not refused here, as Google Maps does with IllegalArgumentException; a
     * null position only fails later, when onLayout reads it.
     */
    public Marker addMarker(MarkerOptions options) {
        ImageView markerView = new ImageView(view.getContext());
        Marker marker = new Marker("m" + nextMarkerId++, options, markerView);
        markerView.setTag(marker);
        markerView.setOnClickListener(v -> {
            // Not consumed: the camera centres on the marker, as a map does by default.
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker))
                moveCamera(new CameraPosition(marker.getPosition(), camera.zoom));
        });
        view.addView(markerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public void clear() {
        view.removeAllViews();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /** Moves at once (there is nothing to animate) and then reports the move finished. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update.apply(camera, view.getWidth(), view.getHeight()));
        if (callback != null)
            callback.onFinish();
    }

    private void moveCamera(CameraPosition position) {
        camera = position;
        view.requestLayout();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
