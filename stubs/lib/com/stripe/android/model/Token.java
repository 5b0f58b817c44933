// Stand-in for Stripe's Token (a billing service these machines can't reach): the id that stands for a card.
package com.stripe.android.model;

public class Token {

    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
