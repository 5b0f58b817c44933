/*
 * Static helpers around the API calls. Some run before a request, such as the connectivity and
 * location-permission checks. Others build values that go into requests: the device id, the
 * applied-filter field map, a Places autocomplete URL and geocoded coordinates. A shared failure
 * path hides the loading dialog and shows a toast. The class holds only constants, and its private
 * constructor prevents instantiation.
 */
package com.valvarex.rentparkuser.network;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.SubFilterItem;
import com.valvarex.rentparkuser.model.SubFilterViewType;
import com.valvarex.rentparkuser.util.UiUtils;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers shared by the network layer.
 */
public class NetworkUtils {

    private NetworkUtils() {}

    /**
     * Appended as the key parameter of every URL that getPlaceAutoCompleteUrl builds.
     */
    public static final String PLACES_AUTOCOMPLETE_API_KEY = "YOUR_PLACES_API_KEY";

    public static final String TYPE_AUTOCOMPLETE = "/autocomplete";

    public static final String OUT_JSON = "/json";

    /**
     * Read from the rentpark.places_api_base system property when it is set, otherwise the
     * default. TYPE_AUTOCOMPLETE and then OUT_JSON are appended to it.
     */
    public static final String PLACES_API_BASE = System.getProperty("rentpark.places_api_base", "https://maps.googleapis.com/maps/api/place");

    /**
     * Returns false for a null context or when there is no active network. A network that is still
     * connecting counts as connected.
     */
    public static boolean isNetworkConnected(Context context) {
        if(context == null) return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceToken(Context context){
        // A null context yields an empty string instead of an exception. Otherwise the ANDROID_ID
        // setting is read through the application context.
        if(context == null)  return "";
        return Settings.Secure.getString(context.getApplicationContext().
                getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Hides the loading dialog before showing the toast so a failed call does not leave it on
     * screen. A null context returns early, so the dialog is not hidden in that case.
     */
    public static void onApiError(Context context) {
        if(context == null) return;
        UiUtils.hideLoadingDialog();
        UiUtils.showShortToast(context, context.getString(R.string.something_went_wrong));
    }

    /**
     * Only applied items contribute. An increment-type item adds one entry per child, mapping its
     * search key to its count text, while other types add a single key/value pair. For example, an
     * applied increment item with two children yields two entries. Later puts overwrite earlier
     * ones that share a key, and a null list throws.
     */
    public static Map<String, String> getFiltersMap(ArrayList<SubFilterItem> subFilterItems){
        Map<String, String> queryMap = new HashMap<>();
        for (int i = 0; i < subFilterItems.size(); i++){
            SubFilterItem subFilterItem = subFilterItems.get(i);
            if(subFilterItem.isApplied()){
                 if(subFilterItem.getSubFilterViewType() == SubFilterViewType.TYPE_INCREMENT){
                     for(int j = 0; j < subFilterItem.getIncrementItems().size(); j++){
                         queryMap.put(subFilterItem.getIncrementItems().get(j).getSearchKey(), subFilterItem.getIncrementItems().get(j).getCountText());
                     }
                 } else {
                     queryMap.put(subFilterItem.getKeyForItem(), subFilterItem.getValueForItem());
                 }
            }
        }
        return queryMap;
    }

    /**
     * Builds base + /autocomplete + /json, then appends sensor, radius=500, the UTF-8 URL-encoded
     * input and the key. For example, the input "main st" becomes main+st. If encoding throws, the
     * stack trace is printed and the URL built up to that point is returned.
     */
    public static String getPlaceAutoCompleteUrl(String input) {
        StringBuilder urlString = null;
        try {
            urlString = new StringBuilder(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            urlString.append("?sensor=false");
            urlString.append("&radius="+ 500);
            urlString.append("&input=" + URLEncoder.encode(input, "utf8"));
            urlString.append("&key=" + PLACES_AUTOCOMPLETE_API_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  urlString != null ? urlString.toString() : "";
    }

    /**
     * Asks the Geocoder for at most one match and returns its coordinates. It returns null when
     * there is no match or the lookup throws IOException. The result is logged on every path
     * except the early return for a null list.
     */
    public static LatLng getLatLngFromAddress(String strAddress, Context context){
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng latLng = null;

        try {
            // May throw an IOException
            address = coder.getFromLocationName(strAddress, 1);
            if (address == null) {
                return null;
            }

            if(address.size() > 0) {
                Address location = address.get(0);
                location.getLatitude();
                location.getLongitude();

                latLng = new LatLng(location.getLatitude(), location.getLongitude() );
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        Log.d("LOCATION", "getLatLngFromAddress: " + latLng);
        return latLng;
    }

    /**
     * Both fine and coarse location must be granted, and either one alone gives false.
     */
    public static boolean isLocationPermissionsGiven(Context context) {
        int fineLocation = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocation = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        return fineLocation == PackageManager.PERMISSION_GRANTED && coarseLocation == PackageManager.PERMISSION_GRANTED;
    }

}
