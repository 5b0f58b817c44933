package com.valvarex.rentparkuser.network.events;

/**
 * Posted on the EventBus by APIClient when a response carries a session error code.
 */
public class APIEvent {

    private final String message;
    private final int errorCode;

    public APIEvent(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }
}
