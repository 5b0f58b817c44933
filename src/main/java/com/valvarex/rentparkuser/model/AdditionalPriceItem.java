/*
 * Immutable title-and-amount pair for one extra price line. Both values are strings kept exactly
 * as passed to the constructor, with no parsing or formatting.
 */
package com.valvarex.rentparkuser.model;

public class AdditionalPriceItem {

    private String additionalPriceTitle;

    private String additionalPriceAmt;

    public AdditionalPriceItem(String additionalPriceTitle, String additionalPriceAmt) {
        this.additionalPriceTitle = additionalPriceTitle;
        this.additionalPriceAmt = additionalPriceAmt;
    }

    public String getAdditionalPriceTitle() {
        return additionalPriceTitle;
    }

    public String getAdditionalPriceAmt() {
        return additionalPriceAmt;
    }

    /**
     * Returns the amount unchanged, so the display text is whatever string the constructor
     * received.
     */
    public String getPriceToDisplay() {
        return getAdditionalPriceAmt();
    }

}
