package com.valvarex.rentparkuser.model;

/**
 * One message of a chat. isMyText marks a message the user sent.
 */
public class ChatMessage {

    private int bookingId, providerId;
    private String personImage, messageText, messageTime;
    private boolean isMyText;

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public void setPersonImage(String personImage) {
        this.personImage = personImage;
    }

    public void setMyText(boolean myText) {
        isMyText = myText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public boolean isMyText() {
        return isMyText;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getMessageTime() {
        return messageTime;
    }
}
