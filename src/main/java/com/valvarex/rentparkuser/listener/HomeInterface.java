/*
 * Callback contract that hands a picked location suggestion to whoever implements it.
 */
package com.valvarex.rentparkuser.listener;

import com.valvarex.rentparkuser.model.ParkLocation;

public interface HomeInterface {

    void onLocationPick(ParkLocation.LocationSuggestion locationSuggestion) ;
}
