/*
 * Sends profile requests through the app's Retrofit client to the local backend and counts
 * APIEvent posts on the default EventBus. Each session error code must post one event, and a valid
 * session must post none.
 */
package com.valvarex.rentparkuser.network;

import com.valvarex.rentparkuser.TestServer;
import com.valvarex.rentparkuser.network.events.APIEvent;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class APIClientTest {

    public static class Listener {
        /**
         * AtomicInteger keeps the count correct whichever thread delivers the event.
         */
        final AtomicInteger events = new AtomicInteger();

        @Subscribe
        public void onEvent(APIEvent event) {
            events.incrementAndGet();
        }
    }

    private final Listener listener = new Listener();
    private ApiInterface api;

    @Before
    public void setUp() throws Exception {
        // Resetting first gives each test the data file's state, including the expired session.
        TestServer.reset();
        EventBus.getDefault().register(listener);
        api = APIClient.getClient().create(ApiInterface.class);
    }

    @After
    public void tearDown() {
        // The default bus lives for the whole process, so a listener left registered would keep
        // counting events from later tests.
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void sessionErrorsPostTheLogoutEventAndAValidSessionDoesNot() throws Exception {
        assertSessionError(api.getUserProfile(0, ""), APIConstants.ErrorCodes.ID_OR_TOKEN_MISSING);
        assertSessionError(api.getUserProfile(99, "some-token"), APIConstants.ErrorCodes.USER_DOESNT_EXIST);
        assertSessionError(api.getUserProfile(TestServer.USER_ID, "wrong-token"), APIConstants.ErrorCodes.INVALID_TOKEN);
        // data.json keeps an expired session of the seeded user
        assertSessionError(api.getUserProfile(TestServer.USER_ID, "expired-session-token"), APIConstants.ErrorCodes.TOKEN_EXPIRED);

        // signIn goes through its own OkHttpClient rather than APIClient.
        TestServer.signIn(RuntimeEnvironment.getApplication());
        PrefUtils prefs = PrefUtils.getInstance(RuntimeEnvironment.getApplication());
        JSONObject profile = new JSONObject(api.getUserProfile(prefs.getIntValue("id", 0), prefs.getStringValue("token", "")).execute().body());
        assertTrue(profile.optBoolean("success"));
        assertEquals(TestServer.EMAIL, profile.getJSONObject("data").optString("email"));
        // Four events, one for each session error above; the successful profile call adds none.
        assertEquals(4, listener.events.get());
    }

    private void assertSessionError(Call<String> call, int code) throws Exception {
        int before = listener.events.get();
        // The call runs synchronously and the count is read right after, so the event must be
        // posted before execute returns.
        JSONObject answer = new JSONObject(call.execute().body());
        assertEquals(code, answer.optInt("error_code"));
        assertEquals(before + 1, listener.events.get());
    }
}
