/*
 * Builds the Retrofit instance for API calls and checks every JSON response for session errors.
 * Each response passes through the logging interceptor and then a second interceptor. That
 * interceptor copies the body, reads error_code and, for four session codes, posts an APIEvent on
 * the default EventBus. It then hands the unchanged response to Retrofit. Each getClient call
 * builds a new client and Retrofit.
 */
package com.valvarex.rentparkuser.network;

import com.valvarex.rentparkuser.network.APIConstants.ErrorCodes;
import com.valvarex.rentparkuser.network.APIConstants.Params;
import com.valvarex.rentparkuser.network.APIConstants.Urls;
import com.valvarex.rentparkuser.network.events.APIEvent;

import java.nio.charset.Charset;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class APIClient {

  public static Retrofit getClient() {
    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

    final OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(httpLoggingInterceptor).addInterceptor(chain -> {
          Request request = chain.request();
          Response response = chain.proceed(request);
          okhttp3.ResponseBody responseBody = response.body();
          BufferedSource source = responseBody.source();
          source.request(Long.MAX_VALUE); // request the entire body.
          Buffer buffer = source.buffer();
          // Reading a clone leaves the buffered bytes in place, so Retrofit's converters can still
          // consume the body after this interceptor returns.
          String responseString = buffer.clone().readString(Charset.defaultCharset());
          JSONObject responseJson = null;
          try {
            // Bodies that are not a JSON object, such as an array or an empty body, throw here and
            // leave responseJson null, so no event is sent.
            responseJson = new JSONObject(responseString);
          } catch (JSONException e) {
            e.printStackTrace();
          } catch (Exception e) {
            e.printStackTrace();
          }
          // broadcast session related errors so the app can react (e.g. log the user out)
          if (responseJson != null) {
            // optInt yields 0 when error_code is absent or not numeric, and 0 matches no case;
            // other codes, such as CARD_NOT_ADDED (1005), post nothing.
            int errorCode = responseJson.optInt(Params.ERROR_CODE);
            switch (errorCode) {
              case ErrorCodes.TOKEN_EXPIRED:
                emitEvent(ErrorCodes.TOKEN_EXPIRED, "Token expired, Please login again!");
                break;

              case ErrorCodes.USER_DOESNT_EXIST:
                emitEvent(ErrorCodes.USER_DOESNT_EXIST, "User does not exist in the database.");
                break;

              case ErrorCodes.INVALID_TOKEN:
                emitEvent(ErrorCodes.INVALID_TOKEN, "Invalid token, Please login again!");
                break;

              case ErrorCodes.ID_OR_TOKEN_MISSING:
                emitEvent(ErrorCodes.ID_OR_TOKEN_MISSING, "Id/Token missing. we have been notified!");
                break;
            }
          }
          return response;
        })
      .build();

    // Retrofit asks converter factories in the order they were added, so scalars gets the first
    // chance at String and primitive types and Gson handles the rest.
    return new Retrofit.Builder()
        .baseUrl(Urls.BASE_URL)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build();
  }

  /**
   * The post runs on the OkHttp thread executing the interceptor, so a subscriber that touches the
   * UI must pick its thread mode accordingly.
   */
  private static void emitEvent(int errorCode, String message) {
    EventBus.getDefault().post(new APIEvent(message, errorCode));
  }
}
