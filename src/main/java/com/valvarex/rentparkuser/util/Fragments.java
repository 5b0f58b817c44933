/*
 * Holds the main screen's tab tags as constants; no instances are made.
 */
package com.valvarex.rentparkuser.util;

public class Fragments {

    /**
     * Tags of the main screen's tabs, in the bottom bar's order.
     */
    public static final String[] HOME_FRAGMENTS = {"explore", "saved", "trips", "inbox", "profile"};

    private Fragments() {
    }
}
