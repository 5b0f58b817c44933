package com.valvarex.rentparkuser.listener;

import com.valvarex.rentparkuser.model.ParkLocation;

public interface HomeInterface {

    /**
     * Receives one chosen suggestion, not a list, despite the plural parameter name.
     */
    void onLocationPick(ParkLocation.LocationSuggestion locationSuggestions) ;
}
