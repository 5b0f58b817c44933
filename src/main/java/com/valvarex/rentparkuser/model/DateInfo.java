/*
 * Holds one calendar day's availability and price, with its epoch millis computed once in the
 * constructor.
 */
package com.valvarex.rentparkuser.model;

import java.util.Calendar;

public class DateInfo {
    private int dd,mm,yy;

    private long millis;

    private boolean isAvailable;

    private double price;
    private String currency;

    public DateInfo(int dd, int mm, int yy, boolean isAvailable, double price, String currency) {
        this.dd = dd;
        this.mm = mm;
        this.yy = yy;

        this.isAvailable = isAvailable;
        this.price = price;
        this.currency = currency;

        // Starts from the current instant, so the millis keep the current time of day. mm goes
        // straight into Calendar.MONTH, which counts from 0.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR,yy);
        cal.set(Calendar.MONTH,mm);
        cal.set(Calendar.DAY_OF_MONTH,dd);

        this.millis = cal.getTimeInMillis();
    }

    public long getMillis() {
        return millis;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public int getDd() {
        return dd;
    }

    public int getMm() {
        return mm;
    }

    public int getYy() {
        return yy;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public String getPriceToDisplay(){
        // Joins currency and the double as text; "$" with 12.0 gives "$12.0".
        return getCurrency() + getPrice();
    }
}
