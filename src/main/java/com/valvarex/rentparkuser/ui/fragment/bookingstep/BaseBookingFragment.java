/*
 * Stores a booking step's title and description, set through setTitleAndDescription and read later
 * through getTitle, so the values can arrive before the step builds its view.
 */
package com.valvarex.rentparkuser.ui.fragment.bookingstep;

import android.support.v4.app.Fragment;

/**
 * Base of the five booking steps. The activity hands each step its title and description from the
 * server before the step's view exists, so they are kept here until the step reads them.
 */
public class BaseBookingFragment extends Fragment {

    private String title = "";
    private String description = "";

    public void setTitleAndDescription(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }
}
