// Stand-in for Google Maps' CameraUpdate (Play services maps): a camera move, to a position or around a box.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera after this move, for a map of the given size in pixels. A box is centred and
     * given the largest zoom at which it fits inside the padding (GoogleMap.PIXELS_PER_DEGREE);
     * before the map has a size the zoom stays as it was.
     */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (position != null)
            return position;
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        int w = width - 2 * padding;
        int h = height - 2 * padding;
        // Google Maps throws IllegalStateException for a bounds move made before layout; this stub
        // centres the camera instead.
        if (w <= 0 || h <= 0)
            return new CameraPosition(centre, current.zoom);
        double scale = Math.min(w / (ne.longitude - sw.longitude), h / (ne.latitude - sw.latitude));
        double zoom = Math.log(scale / GoogleMap.PIXELS_PER_DEGREE) / Math.log(2);
        return new CameraPosition(centre, (float) Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom)));
    }
}
