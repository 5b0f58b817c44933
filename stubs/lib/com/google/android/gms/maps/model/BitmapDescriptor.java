// Stand-in for Google Maps' BitmapDescriptor (Play services maps): the picture of a marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Google Maps' BitmapDescriptor has no such public getter.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
