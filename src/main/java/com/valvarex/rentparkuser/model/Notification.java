package com.valvarex.rentparkuser.model;

/**
 * One bell notification. The redirect status tells which screen a tap leads to; it is null for an
 * unknown code.
 */
public class Notification {

    private int bookingId;
    private int hostId;
    private String message;
    private String receiver;
    private String picture;
    private notificationStatus redirectStatus;

    private boolean isUnread;

    public enum notificationStatus {
        BELL_NOTIFICATION_REDIRECT_HOME,
        BELL_NOTIFICATION_REDIRECT_HOST_VIEW,
        BELL_NOTIFICATION_REDIRECT_BOOKINGS,
        BELL_NOTIFICATION_REDIRECT_BOOKING_VIEW,
        BELL_NOTIFICATION_REDIRECT_CHAT
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public int getHostId() {
        return hostId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public notificationStatus getRedirectStatus() {
        return redirectStatus;
    }

    public void setRedirectStatus(notificationStatus redirectStatus) {
        this.redirectStatus = redirectStatus;
    }

    public boolean isUnread() {
        return isUnread;
    }
}
