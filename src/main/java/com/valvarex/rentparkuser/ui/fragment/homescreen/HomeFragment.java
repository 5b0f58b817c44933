/*
 * Runs a map home screen where the user sets a search position and arrival and leaving times, then
 * sees nearby parking lots as price markers. When the map is ready it is cleared and a
 * current-location lookup starts: permission is checked or requested, LocationService is started,
 * and a one-shot local broadcast moves the camera. A pick from SearchBottomSheet, the "search
 * here" button or either time picker ends in getParkingPlacesNearby. That call sends the stored
 * position and dates and either redraws all markers or resets the screen. Tapping a lot marker
 * highlights it and fills a preview card that opens the lot's screen.
 */
package com.valvarex.rentparkuser.ui.fragment.homescreen;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.listener.HomeInterface;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.model.ParkLocation;
import com.valvarex.rentparkuser.model.ParkingLot;
import com.valvarex.rentparkuser.model.ScreenState;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.network.ParserUtils;
import com.valvarex.rentparkuser.service.LocationService;
import com.valvarex.rentparkuser.ui.activity.ParkingLotActivity;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.SearchBottomSheet;
import com.valvarex.rentparkuser.util.AppUtils;
import com.valvarex.rentparkuser.util.ConfigParser;
import com.valvarex.rentparkuser.util.DisplayUtils;
import com.valvarex.rentparkuser.util.GlideApp;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Implements HomeInterface so SearchBottomSheet, which is handed this fragment, can report a pick
 * through onLocationPick.
 */
public class HomeFragment extends Fragment implements OnMapReadyCallback, HomeInterface {

    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Passed to requestPermissions. onRequestPermissionsResult does not compare it and rechecks
     * the permissions directly instead.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    @BindView(R.id.parkingLotPreview)
    View parkingLotPreview;
    @BindView(R.id.searchHereLayout)
    View searchHereLayout;
    @BindView(R.id.parkingLotName)
    TextView parkingLotName;
    @BindView(R.id.parkingLotCost)
    TextView parkingLotCost;
    @BindView(R.id.parkingLotIcon)
    CircularImageView parkingLotIcon;
    @BindView(R.id.parkingLotView)
    View parkingLotView;
    @BindView(R.id.closePreview)
    View closePreview;
    @BindView(R.id.locationSearch)
    TextView tvLocationSearch;
    @BindView(R.id.loadingParkingSpace)
    View loadingParkingSpace;
    @BindView(R.id.arrivingTime)
    TextView tvArrivingTime;
    @BindView(R.id.departingTime)
    TextView tvLeavingTime;
    @BindView(R.id.timeContainer)
    View timeContainer;
    /**
     * Saved in onAttach. It is used for toasts, dialogs, prefs, the service and inflation, and
     * getIconForPrice casts it to Activity.
     */
    private Context context;
    private Unbinder unbinder;
    /**
     * Null until onMapReady hands over the map.
     */
    private GoogleMap mMap;
    /**
     * Most recent marker at the search position. addParkingLotsToMap reads its position for the
     * camera bounds.
     */
    private Marker destinationMarker;
    private SupportMapFragment mapFragment;
    /**
     * Shared holder of the search position and the from/to dates that the pickers write and the
     * request reads.
     */
    private BookingInfoSingleton bookingInfoSingleton;
    /**
     * Lots currently drawn, each linked to its Marker. It is refilled in place from a successful
     * response and emptied by deepResetScreen.
     */
    private ArrayList<ParkingLot> parkingLots;
    private PrefUtils prefUtils;
    private ApiInterface apiInterface;
    /**
     * Set true once lots are drawn and false by deepResetScreen, and read through isLotShowing().
     */
    private boolean isLotShowing;

    public HomeFragment() {
        bookingInfoSingleton = BookingInfoSingleton.getInstance();
        parkingLots = new ArrayList<>();
    }

    /**
     * Builds a new fragment on every call; nothing is cached.
     */
    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    public boolean isLotShowing() {
        return isLotShowing;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the Retrofit service once per fragment instance; every search reuses it.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // Relies on the context saved in onAttach, which the fragment lifecycle runs before
        // onCreate.
        prefUtils = PrefUtils.getInstance(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds the @BindView fields and click handlers to this view; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map is a child fragment from the layout, so it is found through the child fragment
        // manager.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapView);

        if (mapFragment != null) {
            // onMapReady is called back later, so until then mMap stays null and map code returns
            // early.
            mapFragment.getMapAsync(this);
        } else {
            UiUtils.showShortToast(context, getString(R.string.something_went_wrong));
        }

        // Fills both time labels from the singleton right away so they match the stored dates
        // before any pick.
        tvArrivingTime.setText(bookingInfoSingleton.getFromDateInDisplayFormat());
        tvLeavingTime.setText(bookingInfoSingleton.getToDateInDisplayFormat());

    }

    /**
     * Passes this fragment as the HomeInterface, so the chosen suggestion comes back through
     * onLocationPick.
     */
    @OnClick(R.id.locationSearch)
    void onLocationSearch() {
        SearchBottomSheet searchBottomSheet
                = SearchBottomSheet.getInstance(this);

        searchBottomSheet.show(getChildFragmentManager(), searchBottomSheet.getTag());
    }

    @OnClick(R.id.searchHereLayout)
    void onSearchHere() {
        // Does nothing before the map is ready. Otherwise the camera centre replaces any earlier
        // search position, and a search runs there.
        if (mMap == null)
            return;
        CameraPosition cameraPosition = mMap.getCameraPosition();
        LatLng latLng = cameraPosition.target;
        BookingInfoSingleton.getInstance().setSelectedLocationPos(latLng);
        getParkingPlacesNearby();
    }

    /**
     * Both rows open a bottom-sheet picker in 5-minute steps, preset to the date stored for that
     * row.
     */
    @OnClick({R.id.arrivingTimeLayout, R.id.departingTimeLayout})
    void onTimeViewClicked(View view) {

        switch (view.getId()) {
            case R.id.arrivingTimeLayout:

                new SingleDateAndTimePickerDialog.Builder(context)
                        .bottomSheet()
                        .minutesStep(5)
                        .defaultDate(bookingInfoSingleton.getFromDate().getTime())
                        .backgroundColor(getResources().getColor(R.color.color_date_picker))
                        .titleTextColor(getResources().getColor(R.color.text_color_accent))
                        .mainColor(getResources().getColor(R.color.text_color_accent))
                        .displayHours(true)
                        .displayMinutes(true)
                        .title(getString(R.string.choose_arrival_time))
                        .listener(date -> {

                            // Only a date AppUtils.isPastDate rejects is refused. The leaving
                            // label is re-read too, so it shows whatever to-date the singleton
                            // holds after setFromDate.
                            if (!AppUtils.isPastDate(date)) {
                                BookingInfoSingleton.getInstance().setFromDate(date);
                                tvArrivingTime.setText(BookingInfoSingleton
                                        .getInstance().getFromDateInDisplayFormat());
                                tvLeavingTime.setText(BookingInfoSingleton.getInstance().getToDateInDisplayFormat());
                                getParkingPlacesNearby();
                            } else {
                                UiUtils.showShortToast(context, getString(R.string.arrival_atleast_ten_minutes));
                            }
                        })
                        .display();

                break;

            case R.id.departingTimeLayout:

                new SingleDateAndTimePickerDialog.Builder(context)
                        .bottomSheet()
                        .minutesStep(5)
                        .defaultDate(bookingInfoSingleton.getToDate().getTime())
                        .backgroundColor(getResources().getColor(R.color.color_date_picker))
                        .titleTextColor(getResources().getColor(R.color.text_color_accent))
                        .mainColor(getResources().getColor(R.color.text_color_accent))
                        .displayHours(true)
                        .displayMinutes(true)
                        .title(getString(R.string.choose_leaving_time))
                        .listener(date -> {

                            // The new leaving time is checked against the stored arrival time. On
                            // success it is stored and a new search runs.
                            if (AppUtils.isToDateFromDateConstraintValid(date, BookingInfoSingleton.getInstance().getFromDate())) {
                                BookingInfoSingleton.getInstance().setToDate(date);
                                tvLeavingTime.setText(BookingInfoSingleton.getInstance().getToDateInDisplayFormat());
                                getParkingPlacesNearby();
                            } else {
                                // On failure the message joins three parts with spaces. With a
                                // configured minimum of 30 it reads as the minimum_booking_of
                                // text, then 30, then the minutes_required text.
                                UiUtils.showShortToast(context, MessageFormat.format("{0} {1} {2}",
                                        getString(R.string.minimum_booking_of),
                                        ConfigParser.getConfig(null).getBookingConstraints().getMinMinuteBooking(),
                                        getString(R.string.minutes_required)));
                            }

                        })
                        .display();

                break;
        }

    }

    @Override
    public void onDestroyView() {
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first because resetMap and the later location callback both read mMap.
        this.mMap = googleMap;
        resetMap();
        // Location lookup starts once the map is ready, so a location can always move its camera.
        // Its loading dialog stays up until a location arrives or permission is refused.
        getAndStoreCurrentLocation();
    }

    /**
     * Hides the preview, removes every marker and installs the click handler. Returning true
     * consumes the click, so the map skips its default info window and camera move, and
     * handleMarkerClick controls both.
     */
    private void resetMap() {
        if (!isAdded())
            return;

        if (mMap == null)
            return;

        parkingLotPreview.setVisibility(View.GONE);
        mMap.clear();
        mMap.setOnMarkerClickListener(marker -> {
            handleMarkerClick(marker);
            return true;
        });
    }

    @Override
    public void onLocationPick(ParkLocation.LocationSuggestion locationSuggestion) {
        // A null pick hides the time row without searching. Otherwise the description is shown and
        // a search runs on the position held in the singleton.
        if (locationSuggestion == null) {
            timeContainer.setVisibility(View.GONE);
        } else {
            tvLocationSearch.setText(locationSuggestion.getDescription());
            getParkingPlacesNearby();
        }
    }

    private void getParkingPlacesNearby() {

        // These two views change before the position check, so they are updated even when the
        // method returns early.
        searchHereLayout.setVisibility(View.GONE);
        timeContainer.setVisibility(View.VISIBLE);

        if (BookingInfoSingleton.getInstance().getSelectedLocationPos() == null) {
            UiUtils.showShortToast(context, getString(R.string.something_went_wrong));
            return;
        }

        // Drawn now so the pin shows while loading. On success the map is cleared and the pin is
        // drawn again.
        setDestinationMarker();

        updateScreenState(ScreenState.STATE_LOADING);

        // Sends the stored user id and token (0 and an empty string when missing), the position
        // and both dates in API format. The reply body is read as a raw String.
        Call<String> call = apiInterface.getNearbyParkingSpaces(
                prefUtils.getIntValue("id", 0),
                prefUtils.getStringValue("token", ""),
                BookingInfoSingleton.getInstance().getSelectedLocationPos().latitude,
                BookingInfoSingleton.getInstance().getSelectedLocationPos().longitude,
                BookingInfoSingleton.getInstance().getFromDateInApiFormat(),
                BookingInfoSingleton.getInstance().getToDateInApiFormat());

        // On Android, Retrofit delivers these callbacks on the main thread, so views can be
        // touched. The fragment may have been detached by then, hence the isAdded checks.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (!isAdded())
                    return;

                // The loader is hidden before parsing, so it disappears even when the body can't
                // be read.
                updateScreenState(ScreenState.STATE_LOADED);

                JSONObject jsonObject = null;
                try {
                    // A null body or malformed JSON throws here and leaves jsonObject null. Then
                    // nothing further happens.
                    jsonObject = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (jsonObject != null) {
                    if (jsonObject.optBoolean("success")) {

                        ArrayList<ParkingLot> parkingLots
                                = ParserUtils.parseParkingLots(jsonObject.optJSONArray("data"));

                        // A null list and an empty list are handled alike: full reset, stored
                        // location text blanked, then a dialog.
                        if (parkingLots != null && !parkingLots.isEmpty()) {

                            // The order matters. Clearing removes the pin drawn before the request
                            // and any old lot markers. The pin is then redrawn so
                            // addParkingLotsToMap has a current destinationMarker, and only then
                            // are lot markers added.
                            resetMap();

                            setDestinationMarker();

                            // The local list shadows the field, hence HomeFragment.this. The field
                            // is refilled in place, and handleMarkerClick iterates that same list.
                            HomeFragment.this.parkingLots.clear();
                            HomeFragment.this.parkingLots.addAll(parkingLots);
                            addParkingLotsToMap();
                        } else {
                            deepResetScreen();

                            BookingInfoSingleton.getInstance().setSelectedLocation("");

                            showNoParkingLots();
                        }
                    } else {
                        // When success is false, the response's error field is shown as it stands.
                        UiUtils.showShortToast(context, jsonObject.optString("error"));
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                if (!isAdded())
                    return;

                // Shows the throwable's message, then hides the loader through the error state.
                UiUtils.showShortToast(context, t.getLocalizedMessage());

                updateScreenState(ScreenState.STATE_ERROR);
            }


        });
    }

    /**
     * Not cancelable, so the dialog closes only through its OK button.
     */
    private void showNoParkingLots() {
        AlertDialog.Builder builder
                = new AlertDialog.Builder(context);

        builder
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setTitle(getString(R.string.no_parking_lot_nearby))
                .setMessage(getString(R.string.change_query_and_search_again))
                .setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss())
                .create()
                .show();
    }

    /**
     * Adds one price marker per lot and fits the camera to all of them plus the search pin, with
     * 150 px padding. Each lot keeps its Marker so a click can be matched back to the lot.
     */
    private void addParkingLotsToMap() {
        if (!isAdded())
            return;

        if (mMap == null) {
            Timber.tag(TAG).d("addParkingLotsToMap: Map NULL");
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // destinationMarker must already be set. The success path draws it immediately before
        // calling this.
        builder.include(destinationMarker.getPosition());
        for (int i = 0; i < parkingLots.size(); i++) {
            ParkingLot parkingLot = parkingLots.get(i);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title(parkingLot.getPerHourFormatted());
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getIconForPrice(context, parkingLot.getPerHourFormatted(), false)));
            markerOptions.position(parkingLot.getLatLng());

            Marker marker = mMap.addMarker(markerOptions);
            builder.include(marker.getPosition());
            parkingLot.setMarker(marker);
        }

        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 150);
        mMap.animateCamera(cu);

        isLotShowing = true;


    }

    /**
     * Each call adds a new marker and replaces the reference. Earlier markers stay on the map
     * until mMap.clear(). Before the map is ready nothing is drawn; a result draws it again.
     */
    private void setDestinationMarker() {
        if (mMap == null)
            return;

        MarkerOptions options = new MarkerOptions();
        options.icon(DisplayUtils.getBitmapDescriptor(context, R.drawable.ic_search_here));
        options.position(BookingInfoSingleton.getInstance().getSelectedLocationPos());

        destinationMarker = mMap.addMarker(options);
    }

    /**
     * Centres on the tapped marker and redraws every lot marker in the inactive style. The lot
     * whose marker id matches then fills the preview, and its marker is redrawn in the active
     * style. A tap on the search pin matches no lot, so it only moves the camera, un-highlights
     * all lots and leaves the preview as it was.
     */
    private void handleMarkerClick(Marker clickMarker) {
        animateMapCamera(clickMarker.getPosition());

        for (ParkingLot parkingLot : parkingLots) {

            parkingLot.getMarker().setIcon(BitmapDescriptorFactory.fromBitmap(getIconForPrice(context, parkingLot.getPerHourFormatted(), false)));

            // Matched by marker id, since each Marker returned by addMarker has its own id.
            if (parkingLot.getMarker().getId().equals(clickMarker.getId())) {
                parkingLotPreview.setVisibility(View.VISIBLE);

                parkingLotName.setText(parkingLot.getHostName());
                parkingLotCost.setText(parkingLot.getPerHourFormatted());

                clickMarker.setIcon(BitmapDescriptorFactory.fromBitmap(getIconForPrice(context, parkingLot.getPerHourFormatted(), true)));

                GlideApp.with(context)
                        .load(parkingLot.getHostPicture())
                        .into(parkingLotIcon);

                // Both listeners are set again on every match and capture this lot, so the card
                // always acts on the lot tapped last.
                parkingLotView.setOnClickListener(view ->
                        startActivity(ParkingLotActivity
                                .getCallingIntent(context, parkingLot.getHostId())));

                closePreview.setOnClickListener(view -> {
                    parkingLotPreview.setVisibility(View.GONE);
                });

            }
        }
    }

    /**
     * Only the loader's visibility changes; LOADED and ERROR both hide it.
     */
    private void updateScreenState(ScreenState state) {
        if (!isAdded())
            return;

        switch (state) {
            case STATE_LOADING:
                loadingParkingSpace.setVisibility(View.VISIBLE);
                break;

            case STATE_LOADED:
                loadingParkingSpace.setVisibility(View.GONE);
                break;

            case STATE_ERROR:
                loadingParkingSpace.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Works in two steps: if the preview is open only the preview closes, and a later call does
     * the full reset.
     */
    public void resetScreen() {
        if (!isAdded())
            return;

        if (parkingLotPreview.getVisibility() == View.VISIBLE) {
            parkingLotPreview.setVisibility(View.GONE);
        } else {
            deepResetScreen();
        }
    }

    /**
     * Returns the screen to its pre-search state: no lots, no markers, empty search text, time row
     * hidden and the "search here" button shown.
     */
    private void deepResetScreen() {

        if (!isAdded())
            return;

        parkingLotPreview.setVisibility(View.GONE);
        searchHereLayout.setVisibility(View.VISIBLE);

        isLotShowing = false;
        parkingLots.clear();

        // This also removes the search pin, while destinationMarker keeps pointing at it until
        // setDestinationMarker runs again.
        if (mMap != null) {
            mMap.clear();
        }

        tvLocationSearch.setText("");

        timeContainer.setVisibility(View.GONE);
    }

    /**
     * Zooms in to at least level 13 but never zooms out: from zoom 10 it goes to 13, and at 15 it
     * stays 15. The move animates over 200 ms with no completion callback.
     */
    private void animateMapCamera(LatLng latLng) {
        if (!isAdded())
            return;

        CameraPosition myPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(mMap.getCameraPosition().zoom > 13 ?
                        mMap.getCameraPosition().zoom : 13)
                .build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(myPosition), 200, null);
    }

    // Renders the price marker layout into a bitmap for use as a map marker icon
    private Bitmap getIconForPrice(Context context, String price, boolean isActive) {

        // getResources() needs an attached fragment, so a detached call returns null instead of
        // building a bitmap.
        if (!isAdded())
            return null;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so layout params are set by hand before measuring.
        View layout = inflater.inflate(R.layout.map_marker_with_price, null);
        ((TextView) layout.findViewById(R.id.priceText)).setText(price);

        ((CardView) layout.findViewById(R.id.priceCard)).setCardBackgroundColor(getResources()
                .getColor(isActive ? R.color.text_color_dark : R.color.text_color_light));

        ((TextView) layout.findViewById(R.id.priceText)).setTextColor(getResources()
                .getColor(isActive ? R.color.text_color_light : R.color.text_color_dark));

        // The screen's pixel counts are passed straight to measure. A plain count has no mode
        // bits, so it acts as UNSPECIFIED and the view measures to its content, which then sizes
        // the bitmap.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        layout.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        layout.buildDrawingCache();

        // The bitmap is exactly the measured content size. ARGB_8888 keeps transparent areas
        // around the card.
        Bitmap bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);

        return bitmap;
    }

    /**
     * One-shot: on the first location broadcast it stops the service and unregisters itself, then
     * moves the camera.
     */
    BroadcastReceiver locationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            stopLocationService();

            // A missing extra defaults to 0, so an intent without coordinates moves the camera to
            // 0, 0.
            onCurrentLocationObtained(
                    new LatLng(
                            intent.getDoubleExtra("latitude", 0),
                            intent.getDoubleExtra("longitude", 0)
                    ));

            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
    };

    /**
     * Hides the loader opened by getAndStoreCurrentLocation. A null position only hides it.
     */
    public void onCurrentLocationObtained(LatLng latLng) {
        UiUtils.hideLoadingDialog();

        if (latLng != null) {
            UiUtils.hideLoadingDialog();
            animateMapCamera(new LatLng(latLng.latitude, latLng.longitude));
        }
    }

    private void getAndStoreCurrentLocation() {
        // The loader is shown before branching, so both the service path and the permission path
        // start under it.
        UiUtils.showLoadingDialog(context);
        if (NetworkUtils.isLocationPermissionsGiven(context)) {
            startLocationService();
        } else {
            requestLocationPermissionsWithRationale();
        }
    }

    /**
     * The receiver is registered before the service starts, so a location sent right away is not
     * missed.
     */
    public void startLocationService() {
        startLocationBroadcastReceiver();
        Intent serviceIntent = new Intent(context, LocationService.class);
        context.startService(serviceIntent);
    }

    public void requestLocationPermissionsWithRationale() {
        // The system reports true here when the user has declined before without blocking further
        // prompts; in that case the explanation dialog comes first.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            showLocationRationale();
        } else {
            requestLocationPermissions();
        }
    }

    public void requestLocationPermissions() {
        // Uses the fragment's requestPermissions so the result is delivered to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    private void showLocationRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.location_permission_needed_title));
        builder.setMessage(getString(R.string.location_permission_needed));
        // Grant asks again. Cancel counts as a refusal, hiding the loader and showing a toast.
        builder.setPositiveButton(getString(R.string.grant), (dialog, which) -> requestLocationPermissions());
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            locationPermissionNotGranted();
            dialog.dismiss();
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    public void locationPermissionGranted() {
        startLocationService();
    }

    public void startLocationBroadcastReceiver() {
        LocalBroadcastManager.getInstance(context).registerReceiver(locationReceiver, new IntentFilter(LocationService.ACTION_LOCATION_BROADCAST));
    }

    public void stopLocationBroadcastReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(locationReceiver);
    }

    public void locationPermissionNotGranted() {
        UiUtils.hideLoadingDialog();
        UiUtils.showShortToast(context, getString(R.string.cant_access_current_location_without_perm));
    }

    @Override
    public void onDestroy() {
        // Stops the lookup here in case no location ever arrived to trigger the one-shot receiver.
        stopLocationService();
        super.onDestroy();
    }

    /**
     * Unregisters the receiver and then stops the service. It is called both from the receiver and
     * from onDestroy.
     */
    public void stopLocationService() {
        stopLocationBroadcastReceiver();
        context.stopService(new Intent(context, LocationService.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Decides from the current permission state, not from grantResults. Granted starts the
        // service; anything else ends with the refusal toast.
        if (NetworkUtils.isLocationPermissionsGiven(context)) {
            locationPermissionGranted();
        } else {
            locationPermissionNotGranted();
        }
    }

}
