/*
 * Callback contract for booking-step changes: dates, guests and an emptiness flag for the phone
 * field.
 */
package com.valvarex.rentparkuser.listener;

public interface BookingStepsInterface {

    void onDatesChanged();

    void onGuestsChanged();

    void onPhoneNumberTextChanged(boolean isPhoneNumberEmpty);
}
