package com.valvarex.rentparkuser.model;

/**
 * One conversation of the inbox: the other person and the most recent message.
 */
public class ChatListItem {

    private int bookingId, providerId, hostId;
    private String personName, personImage, personRecentMessage, recentMessageDate;

    public int getBookingId() {
        return bookingId;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public int getHostId() {
        return hostId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonImage() {
        return personImage;
    }

    public void setPersonImage(String personImage) {
        this.personImage = personImage;
    }

    public String getPersonRecentMessage() {
        return personRecentMessage;
    }

    public void setPersonRecentMessage(String personRecentMessage) {
        this.personRecentMessage = personRecentMessage;
    }

    public String getRecentMessageDate() {
        return recentMessageDate;
    }

    public void setRecentMessageDate(String recentMessageDate) {
        this.recentMessageDate = recentMessageDate;
    }
}
