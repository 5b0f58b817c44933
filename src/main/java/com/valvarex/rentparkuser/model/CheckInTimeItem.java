package com.valvarex.rentparkuser.model;

/**
 * One check-in time choice: the time shown, and the check-in and check-out it stands for. Items
 * with the same id are selected together.
 */
public class CheckInTimeItem {

    private int id;
    private String time, checkIn, checkOut;
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
