package com.valvarex.rentparkuser.model;

/**
 * A payment mode the server offers, such as card. The id is its position in the server's list.
 */
public class PaymentMode {

    private int id;
    private String name;
    private String image;
    private boolean isDefault;

    public PaymentMode(int id, String name, String image, boolean isDefault) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.isDefault = isDefault;
    }

    public String getName() {
        return name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
