/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.valvarex.rentparkuser.model;

public class ShowBookingEvent {
}
