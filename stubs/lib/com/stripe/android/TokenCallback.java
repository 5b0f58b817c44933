// Stand-in for Stripe's TokenCallback (a billing service these machines can't reach): told how tokenising a card ended.
package com.stripe.android;

import com.stripe.android.model.Token;

public interface TokenCallback {
    void onError(Exception error);

    void onSuccess(Token token);
}
