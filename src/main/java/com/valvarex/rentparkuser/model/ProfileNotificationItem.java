/*
 * An immutable record of one profile notification, holding a read flag, an image reference, its
 * text and a time string, all fixed by the constructor.
 */
package com.valvarex.rentparkuser.model;

import android.support.annotation.NonNull;

public class ProfileNotificationItem {

    private boolean isUnread;
    private String notifImage;
    private String notifText;
    private String notifTime;

    @NonNull
    @Override
    public String toString() {
        // Builds a debug string listing all four fields, with the strings in single quotes; null
        // fields print as null.
        return "ProfileNotificationItem{" +
                "isUnread=" + isUnread +
                ", notifImage='" + notifImage + '\'' +
                ", notifText='" + notifText + '\'' +
                ", notifTime='" + notifTime + '\'' +
                '}';
    }

    public boolean isUnread() {
        return isUnread;
    }

    public String getNotifImage() {
        return notifImage;
    }

    public String getNotifText() {
        return notifText;
    }

    public String getNotifTime() {
        return notifTime;
    }

    /**
     * Stores the values as given; no field is checked for null or empty.
     */
    public ProfileNotificationItem(boolean isUnread, String notifImage, String notifText, String notifTime) {
        this.isUnread = isUnread;
        this.notifImage = notifImage;
        this.notifText = notifText;
        this.notifTime = notifTime;
    }
}
