/*
 * Holds one process-wide configuration built from a JSON object: getConfig with data replaces it
 * and getConfig with null reads it. The nested value classes expose the payment key, the minimum
 * booking minutes and the policy links. Every read uses org.json's opt methods, so missing keys
 * become empty text or 0 rather than exceptions.
 */
package com.valvarex.rentparkuser.util;

import org.json.JSONObject;

/**
 * Keeps the app configuration from the configurations response. Until it arrives (or if it never
 * does) every value is empty, never null.
 */
public class ConfigParser {

    private static Config config = new Config(new JSONObject());

    private ConfigParser() {
    }

    /**
     * Parses and keeps the given "data" object; with null it returns the configuration kept so far.
     */
    public static Config getConfig(JSONObject data) {
        // A new object replaces every value, so keys absent from data go back to their defaults
        // rather than keeping earlier ones.
        if (data != null)
            config = new Config(data);
        return config;
    }

    public static class Config {
        private final PaymentCreds paymentCreds;
        private final BookingConstraints bookingConstraints;
        private final Urls urls;

        Config(JSONObject data) {
            paymentCreds = new PaymentCreds(data.optString("stripe_publishable_key"));
            // optInt gives 0 when min_time is absent, and AppUtils then asks only for one whole
            // minute.
            bookingConstraints = new BookingConstraints(data.optInt("min_time"));
            JSONObject urlsObj = data.optJSONObject("urls");
            // A missing or non-object urls entry is swapped for an empty object, so both links
            // read as empty.
            if (urlsObj == null)
                urlsObj = new JSONObject();
            urls = new Urls(urlsObj.optString("cancellation_policy_url"), urlsObj.optString("refund_policy_url"));
        }

        public PaymentCreds getPaymentCreds() {
            return paymentCreds;
        }

        public BookingConstraints getBookingConstraints() {
            return bookingConstraints;
        }

        public Urls getUrls() {
            return urls;
        }
    }

    public static class PaymentCreds {
        private final String stripePubKey;

        PaymentCreds(String stripePubKey) {
            this.stripePubKey = stripePubKey;
        }

        public String getStripePubKey() {
            return stripePubKey;
        }
    }

    public static class BookingConstraints {
        private final int minMinuteBooking;

        BookingConstraints(int minMinuteBooking) {
            this.minMinuteBooking = minMinuteBooking;
        }

        public int getMinMinuteBooking() {
            return minMinuteBooking;
        }
    }

    public static class Urls {
        private final String cancellationPolicyUrl;
        private final String refundPolicyUrl;

        Urls(String cancellationPolicyUrl, String refundPolicyUrl) {
            this.cancellationPolicyUrl = cancellationPolicyUrl;
            this.refundPolicyUrl = refundPolicyUrl;
        }

        public String getCancellationPolicyUrl() {
            return cancellationPolicyUrl;
        }

        public String getRefundPolicyUrl() {
            return refundPolicyUrl;
        }
    }
}
