// Stand-in for Google Maps' SupportMapFragment (Play services maps): a support-library Fragment holding a plain GoogleMap view.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    /** The callback gets the map on the main thread once the fragment's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (map != null)
            handOutMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(inflater.getContext());
        return map.getView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handOutMap();
    }

    @Override
    public void onDestroyView() {
        map = null;
        super.onDestroyView();
    }

    private void handOutMap() {
        new Handler(Looper.getMainLooper()).post(() -> {
            while (map != null && !waiting.isEmpty())
                waiting.remove(0).onMapReady(map);
        });
    }
}
