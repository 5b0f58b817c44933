/*
 * Feeds hand-written filter and trip JSON to ParserUtils and checks how the resulting items report
 * being applied, started and wishlisted.
 */
package com.valvarex.rentparkuser.network;

import com.valvarex.rentparkuser.model.SubFilterItem;
import com.valvarex.rentparkuser.model.TripItem;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ParserUtilsTest {

    @Test
    public void switchAndRadioFiltersCountAsAppliedByTheirOwnRule() throws Exception {
        JSONArray filters = new JSONArray("[{\"title\":\"More\",\"search_type\":3,\"should_display_the_filter\":1,\"data\":["
                + "{\"title\":\"Covered\",\"search_key\":\"covered\",\"type\":\"switch\",\"should_display_the_filter\":1},"
                + "{\"title\":\"Size\",\"search_key\":\"size\",\"type\":\"radio\",\"should_display_the_filter\":1,"
                + "\"data\":[{\"title\":\"Car\",\"search_value\":\"1\"},{\"title\":\"Van\",\"search_value\":\"2\"}]}]}]");
        // The sub-filters of the one top-level group come back in array order: the switch first,
        // then the radio.
        ArrayList<SubFilterItem> items = ParserUtils.parseFilters(RuntimeEnvironment.getApplication(), filters).get(0).getSubFilters();
        SubFilterItem covered = items.get(0);
        SubFilterItem size = items.get(1);

        // Neither filter counts as applied until something is checked.
        assertFalse(covered.isApplied());
        assertFalse(size.isApplied());

        covered.setChecked(true);
        // Checking the second option, Van, makes the radio applied and gives it that option's
        // search_value.
        size.getOptions().get(1).setChecked(true);

        assertTrue(covered.isApplied());
        assertTrue(size.isApplied());
        assertEquals("2", size.getValueForItem());
    }

    @Test
    public void tripsAreStartedOnlyWhenCheckOutIsOffered() throws Exception {
        // Three trips: one with checkout offered, one with checkout not offered, and one with no
        // buttons object at all.
        ArrayList<TripItem> trips = ParserUtils.parseTrips(new JSONArray("["
                + "{\"booking_id\":1,\"wishlist_status\":1,\"buttons\":{\"checkout_btn_status\":1}},"
                + "{\"booking_id\":2,\"wishlist_status\":0,\"buttons\":{\"checkout_btn_status\":0}},"
                + "{\"booking_id\":3}]"));

        assertEquals(3, trips.size());
        // Only checkout_btn_status 1 marks a trip as started, and wishlist_status 1 puts it in the
        // wish list.
        assertTrue(trips.get(0).isStarted());
        assertTrue(trips.get(0).isInWishList());
        assertFalse(trips.get(1).isStarted());
        assertFalse(trips.get(1).isInWishList());
        // A trip without buttons still parses and counts as not started.
        assertFalse(trips.get(2).isStarted());
    }
}
