// Stand-in for Stripe (a billing service these machines can't reach): asks the backend replacement's token service for a card token; makes no charge.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * createToken posts the card to {base}stripe/tokens, where {base} is the system property
 * rentpark.base_url (the setting that points the app at the backend replacement), and answers
 * on the main thread with the token id from {"id": ...}.
 */
public class Stripe {

    private final Handler mainThread = new Handler(Looper.getMainLooper());

    /** The stand-in token service needs no publishable key. */
    public Stripe(Context context, String publishableKey) {
    }

    public void createToken(Card card, TokenCallback callback) {
        String base = System.getProperty("rentpark.base_url");
        if (base == null) {
            mainThread.post(() -> callback.onError(new IllegalStateException("the token service is not configured (rentpark.base_url)")));
            return;
        }
        Request request = new Request.Builder()
                .url(base + "stripe/tokens")
                .post(new FormBody.Builder()
                        .add("number", card.getNumber())
                        .add("exp_month", String.valueOf(card.getExpMonth()))
                        .add("exp_year", String.valueOf(card.getExpYear()))
                        .add("cvc", card.getCvc())
                        .build())
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainThread.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                String id = null;
                try {
                    id = new JSONObject(body).optString("id", null);
                } catch (Exception e) {
                    // not JSON: no token
                }
                Token token = response.isSuccessful() && id != null ? new Token(id) : null;
                mainThread.post(() -> {
                    if (token != null)
                        callback.onSuccess(token);
                    else
                        callback.onError(new IOException("token service answered " + response.code() + ": " + body));
                });
            }
        });
    }
}
