// Stand-in for Google Maps' Marker (Play services maps): a marker on the map, shown as a plain tappable view.
package com.google.android.gms.maps.model;

import android.widget.ImageView;

public class Marker {

    private final String id;
    private final LatLng position;
    private final ImageView view;
    private Object tag;

    /**
     * Made by GoogleMap.addMarker; the view is the marker's picture on the map.
     */
    public Marker(String id, MarkerOptions options, ImageView view) {
        this.id = id;
        this.position = options.getPosition();
        this.view = view;
        view.setContentDescription(options.getTitle());
        setIcon(options.getIcon());
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        // With no icon the view stays empty here, while Google Maps draws its default marker.
        view.setImageBitmap(icon == null ? null : icon.getBitmap());
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
