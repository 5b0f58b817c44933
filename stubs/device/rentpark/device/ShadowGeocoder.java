// Stand-in for the device's geocoder (android.location.Geocoder, a service of the device that the host here lacks): a Robolectric shadow that asks the backend replacement's geocode service (rentpark.geocoder_url).
package rentpark.device;

import android.location.Address;
import android.location.Geocoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Registered in robolectric.properties, so it answers wherever the app runs here. A name resolves
 * to the known place of that name, a position to the nearest known place; an unknown name gives no
 * address. Without the setting, the service is missing and each call throws IOException, as
 * Geocoder does when the device has none.
 */
@Implements(Geocoder.class)
public class ShadowGeocoder {

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        // A null name ends in a NullPointerException from URLEncoder here, while Geocoder throws
        // IllegalArgumentException.
        return ask("address=" + URLEncoder.encode(locationName, "UTF-8"), maxResults);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        // Coordinates are not range-checked here, unlike Geocoder, which throws
        // IllegalArgumentException for a latitude outside -90 to 90 or a longitude outside -180 to
        // 180.
        return ask("latlng=" + latitude + "," + longitude, maxResults);
    }

    private static List<Address> ask(String query, int maxResults) throws IOException {
        String service = System.getProperty("rentpark.geocoder_url");
        if (service == null)
            throw new IOException("Service not Available");
        String body;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(service + "?" + query).build()).execute()) {
            body = response.body().string();
        }
        List<Address> addresses = new ArrayList<>();
        try {
            JSONArray results = new JSONObject(body).getJSONArray("results");
            for (int i = 0; i < results.length() && i < maxResults; i++) {
                JSONObject result = results.getJSONObject(i);
                JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
                Address address = new Address(Locale.getDefault());
                address.setAddressLine(0, result.getString("formatted_address"));
                address.setLatitude(location.getDouble("lat"));
                address.setLongitude(location.getDouble("lng"));
                addresses.add(address);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return addresses;
    }
}
