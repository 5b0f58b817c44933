/*
 * Shows rental homes two ways at once, as price-labelled markers on a Google map and as a
 * horizontal card list, in a full-screen dialog. The caller supplies the homes through getInstance
 * or setMapHomes before the dialog is shown. onViewCreated sets up the list adapter and puts a
 * SupportMapFragment into mapContainer, and the map then arrives in onMapReady. That method adds
 * one marker per home, tagged with the home's index, highlights the first home and moves the
 * camera to it. Tapping a marker reads its tag to mark that home active, redraw every marker icon,
 * scroll the list and recenter the camera, so marker tag i always means mapHomes.get(i).
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.RentalHome;
import com.valvarex.rentparkuser.ui.activity.MainActivity;
import com.valvarex.rentparkuser.ui.adapter.recycler.ExploreHomesAdapter;
import com.valvarex.rentparkuser.util.UiUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Implements OnMapReadyCallback so that the child SupportMapFragment can hand over the loaded map
 * through onMapReady.
 */
public class MapViewBottomSheet extends DialogFragment implements OnMapReadyCallback, ExploreHomesAdapter.OnLoadMoreHomes {


    private static final String TAG = "MapViewBottomSheet";
    @BindView(R.id.btnClose)
    ImageView btnClose;
    /**
     * Set in onAttach by casting, so attaching this dialog to any activity other than MainActivity
     * throws ClassCastException; getIconForPrice also relies on it being an Activity.
     */
    private MainActivity context;
    @BindView(R.id.filteredResultsFromMap)
    RecyclerView filterMapRecycler;
    @BindView(R.id.empty_data_layout)
    View emptyDataLayout;
    @BindView(R.id.mapContainer)
    FrameLayout mapContainer;
    @BindView(R.id.controller)
    RelativeLayout controller;

    private ExploreHomesAdapter homesAdapter;

    private View view;

    /**
     * Null until onMapReady runs; the marker and camera helpers are reached only from onMapReady
     * and marker clicks, so they can assume it is set.
     */
    private GoogleMap mMap;
    private Unbinder unbinder;
    private LinearLayoutManager layoutManager;

    /**
     * Starts empty; setMapHomes replaces it with the caller's list, which must not be null because
     * size() and get() are called on it.
     */
    private ArrayList<RentalHome> mapHomes = new ArrayList<>();

    /**
     * The homes are stored in a field, not in the arguments Bundle, so an instance re-created by
     * the system starts again with the empty default list.
     */
    public static MapViewBottomSheet getInstance(ArrayList<RentalHome> homesAroundMap) {
        MapViewBottomSheet mapViewBottomSheet = new MapViewBottomSheet();
        mapViewBottomSheet.setMapHomes(homesAroundMap);
        return mapViewBottomSheet;
    }

    public void setMapHomes(ArrayList<RentalHome> mapHomes) {
        this.mapHomes = mapHomes;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, so that the full-screen no-title theme
        // is used and the dialog covers the whole screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    Unbinder contentUnbinder;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // If a view from an earlier creation is still attached to a parent, it is detached before
        // a fresh layout is inflated.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        try {
            view = inflater.inflate(R.layout.layout_map_view, container, false);
            unbinder = ButterKnife.bind(this, view);
        } catch (Exception e) {
        }

        // This binding is the one released in onDestroyView.
        contentUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /*Initialize Horizontal recycler view for displaying filtered results*/
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Horizontal and not reversed, so card position i sits in the same order as mapHomes index
        // i, which is also the marker tag that animateToHomeInList scrolls to.
        filterMapRecycler.setLayoutManager(layoutManager);
        homesAdapter = new ExploreHomesAdapter(context, this, mapHomes, ExploreHomesAdapter.SHOWING_MAP_HOME);
        filterMapRecycler.setAdapter(homesAdapter);
        filterMapRecycler.addOnScrollListener(homeScrollListener);

        /*loading map*/
        FragmentManager fm = getChildFragmentManager();
        SupportMapFragment supportMapFragment = SupportMapFragment.newInstance();
        // Using the child fragment manager ties the map fragment's lifecycle to this dialog;
        // getMapAsync calls onMapReady later, once the map is ready.
        fm.beginTransaction().replace(R.id.mapContainer, supportMapFragment).commit();
        supportMapFragment.getMapAsync(this);

        /*close button click*/
        btnClose.setOnClickListener(v -> dismiss());
    }

    private RecyclerView.OnScrollListener homeScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mMap != null) {
            }
        }
    };


    /*googleMap callback functions via interface OnMapReadyCallback*/

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Removes any markers left on the map before a full set is added again.
        mMap.clear();
        addAllHomesMarkers();

        // Returning true consumes the click, so the default marker behaviour (info window and
        // camera centering) does not run and the custom highlighting and animation run instead.
        mMap.setOnMarkerClickListener(marker -> {
            // The tag is the Integer index set in addAllHomesMarkers; a marker without a tag
            // yields null, which onPlaceChanged ignores.
            onPlaceChanged((Integer) marker.getTag());
            return true;
        });
    }

    private void onPlaceChanged(Integer tag) {
        // There is no upper-bound check; tags come from indices of mapHomes, so they stay in range
        // only while the list is unchanged after the markers are built.
        if (tag != null && tag >= 0) {
            setActiveHome(tag);
            animateToHomeInList(tag);
            animateMapCamera(mapHomes.get(tag).getPosOnEarth());
        }
    }

    private void animateToHomeInList(int tag) {
        filterMapRecycler.smoothScrollToPosition(tag);
    }

    /**
     * Clears every home and redraws its icon before highlighting only the tapped one. For example,
     * with 4 homes and tag 2, four inactive bitmaps are rendered and then home 2 is rendered again
     * in the accent colour, for five renders in all. Every home must already have a marker, so
     * this relies on addAllHomesMarkers having run.
     */
    private void setActiveHome(int tag) {
        for (RentalHome home : mapHomes) {
            home.setActive(false);
            home.getMarker().setIcon(BitmapDescriptorFactory.fromBitmap(getIconForPrice(context, home.getPriceToDisplayFormatted(), false)));
        }
        mapHomes.get(tag).setActive(true);
        mapHomes.get(tag).getMarker().setIcon(BitmapDescriptorFactory.fromBitmap(getIconForPrice(context, mapHomes.get(tag).getPriceToDisplayFormatted(), true)));
        // Refreshes the cards so they reflect the new active flags.
        homesAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one marker per home in list order and stores each marker back on its home, which
     * setActiveHome later needs.
     */
    private void addAllHomesMarkers() {
        Timber.tag(TAG).d("addHomesMarker: %s", mapHomes.size());

        for (int i = 0; i < mapHomes.size(); i++) {
            RentalHome home = mapHomes.get(i);

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title(home.getHostName());
            // Only the first home starts highlighted and active, which matches the camera moving
            // to it below; flags left from an earlier showing are cleared.
            home.setActive(i == 0);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getIconForPrice(context, home.getPriceToDisplayFormatted(), i == 0)));
            markerOptions.position(home.getPosOnEarth());

            Marker marker = mMap.addMarker(markerOptions);
            // The index tag is the only link from a tapped marker back to its home and list
            // position.
            marker.setTag(i);

            home.setMarker(marker);
        }
        // Cards are refreshed so they show the active flags set in the loop.
        homesAdapter.notifyDataSetChanged();
        if (!mapHomes.isEmpty()) {
            RentalHome home = mapHomes.get(0);
            if (home != null) {
                animateMapCamera(home.getPosOnEarth());
            }
        } else {
            // With no homes, the user sees a toast and the camera stays where it is.
            UiUtils.showShortToast(context, getString(R.string.no_homes_nearby));
        }
    }


    /**
     * Renders the marker layout off-screen into a bitmap: it inflates the view, sets the price and
     * the card colour, measures, lays out and draws onto a canvas. The raw pixel counts passed to
     * measure carry zero mode bits, which means UNSPECIFIED, so the view takes its wrap-content
     * size. The bitmap uses that measured size, not the screen size.
     */
    private Bitmap getIconForPrice(Context context, String priceFormatted, boolean active) {

        LayoutInflater inflate = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflate.inflate(R.layout.map_marker_with_price, null);

        TextView tvPriceText = mView.findViewById(R.id.priceText);
        tvPriceText.setText(priceFormatted);

        CardView priceCard = mView.findViewById(R.id.priceCard);
        // The active home gets the accent background and every other home gets the light-dark one.
        priceCard.setCardBackgroundColor(getResources().getColor(active ? R.color.text_color_accent : R.color.text_color_light_dark));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mView.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        mView.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        mView.buildDrawingCache();
        // ARGB_8888 keeps the transparent area around the card transparent on the map.
        Bitmap bitmap = Bitmap.createBitmap(mView.getMeasuredWidth(), mView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        mView.draw(canvas);

        return bitmap;
    }


    /**
     * Animates over 150 ms to zoom level 12 centred on the target; if another animation starts
     * first, this one is cancelled.
     */
    private void animateMapCamera(LatLng target) {
        CameraPosition cameraPosition = new CameraPosition.Builder().target(target)
                .zoom(12).build();

        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 150,
                new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so they must not be used after this point.
        contentUnbinder.unbind();
    }

    @Override
    public void onLoadMoreHomes(int nextPage) {

    }

    @Override
    public void refreshPage() {

    }
}
