/*
 * Starts one in-process backend per JVM and tells the app where to find it through system
 * properties. It also offers a state reset, a sign-in that writes the session the way the app
 * stores it, and a polling wait that drives Robolectric's main looper.
 */
package com.valvarex.rentparkuser;

import android.content.Context;
import android.os.Looper;

import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import org.json.JSONObject;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rentpark.backend.BackendServer;
import rentpark.backend.ChatSocket;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend replacement for screen tests: start() once (before the app's network classes load),
 * reset() in @Before, signIn(context) to store the seeded user's session as the app reads it, and
 * await(condition) while the server answers and Retrofit delivers on the main looper.
 */
public final class TestServer {

    /** The seeded user of stubs/backend/data.json. */
    public static final int USER_ID = 1;
    /**
     * Credentials the seeded user accepts; signIn posts them with login_by set to manual.
     */
    public static final String EMAIL = "alex@example.com";
    public static final String PASSWORD = "parking123";

    private static BackendServer server;

    private TestServer() {
    }

    /** Starts the server on a free port and points the app's base URL, Places base, chat socket and the device geocoder at it. */
    public static synchronized BackendServer start() throws Exception {
        // Only the first call builds the server, and later calls, including those from reset and
        // signIn, return it; synchronized keeps two threads from building two servers.
        if (server == null) {
            // Port 0 lets the system pick a free port, which getBaseUrl then reports.
            server = new BackendServer(BackendServer.DEFAULT_DATA).start(0);
            System.setProperty("rentpark.base_url", server.getBaseUrl());
            System.setProperty("rentpark.places_api_base", server.getPlacesBase());
            System.setProperty("rentpark.geocoder_url", server.getGeocoderUrl());
            System.setProperty("rentpark.socket_url", ChatSocket.start(server));
        }
        return server;
    }

    /** The state back to the data file's (and billing back to unpaid). */
    public static void reset() throws Exception {
        start().reset();
    }

    /** Signs the seeded user in over HTTP and stores the session: "id", "token", "loginType". */
    public static void signIn(Context context) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url(start().getBaseUrl() + "api/user/login")
                .post(new FormBody.Builder().add("email", EMAIL).add("password", PASSWORD).add("login_by", "manual").build())
                .build()).execute().body().string();
        // getJSONObject throws JSONException if the answer has no data object.
        JSONObject data = new JSONObject(body).getJSONObject("data");
        PrefUtils prefs = PrefUtils.getInstance(context);
        prefs.setValue("id", data.getInt("user_id"));
        prefs.setValue("token", data.getString("token"));
        prefs.setValue("loginType", "manual");
    }

    /** Runs the main looper until the condition holds; fails after about 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs every task already queued on the main looper, such as Retrofit callbacks,
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            // The deadline is checked after the condition, so a condition that turns true on the
            // last pass still succeeds.
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not met within 10 s");
            // The short sleep gives the server threads time to answer between passes.
            Thread.sleep(20);
        }
    }
}
