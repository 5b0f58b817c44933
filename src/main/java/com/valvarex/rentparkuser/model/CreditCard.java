package com.valvarex.rentparkuser.model;

/**
 * A saved card of the user, shown by its last four digits and name.
 */
public class CreditCard {

    private String userCardId;
    private String lastFour;
    private String cardName;
    private boolean isDefault;

    public CreditCard(String userCardId, String lastFour, String cardName, boolean isDefault) {
        this.userCardId = userCardId;
        this.lastFour = lastFour;
        this.cardName = cardName;
        this.isDefault = isDefault;
    }

    public String getUserCardId() {
        return userCardId;
    }

    public String getLastFour() {
        return lastFour;
    }

    public String getCardName() {
        return cardName;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
