package com.valvarex.rentparkuser.model;

import java.io.Serializable;

/**
 * A vehicle of the user. Serializable, so it can travel in a Bundle to the edit dialog. The
 * default flag marks the vehicle chosen in a list.
 */
public class Vehicle implements Serializable {

    private int id;
    private String numberPlate, brand, model, type;
    private boolean isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
