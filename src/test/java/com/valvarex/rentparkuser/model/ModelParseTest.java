/*
 * Parses small hand-written JSON objects into model classes and checks the fields and defaults
 * that result. It also checks the time gap BookingInfoSingleton sets after its date filters are
 * cleared.
 */
package com.valvarex.rentparkuser.model;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModelParseTest {

    @Test
    public void bookingWithoutButtonsParsesAsCheckedOut() throws Exception {
        BookedItem booking = new BookedItem();

        // With no buttons object at all, parse still returns true and the check-in status falls to
        // checked out.
        assertTrue(booking.parse(new JSONObject("{\"booking_id\":4,\"host_name\":\"Lot\"}"), false));
        assertEquals("Lot", booking.getHostName());
        assertEquals(BookedItem.CheckInStatus.STATUS_CHECKED_OUT, booking.getCheckInStatus());
    }

    @Test
    public void backupBookingReadsItsTotal() throws Exception {
        BookedItemBackup booking = new BookedItemBackup();
        booking.parse(new JSONObject("{\"booking_id\":9,\"total\":40}"));

        assertEquals(40, booking.getTotal());
    }

    @Test
    public void parkingLotPriceIsTheHourlyOne() throws Exception {
        ParkingLotInfo lot = new ParkingLotInfo();
        lot.parseHostData(new JSONObject("{\"per_day\":120,\"per_hour\":5,\"per_hour_formatted\":\"$5\"}"));

        // Both daily and hourly prices are given and the hourly 5 wins; the values are compared as
        // floating values within 0.001.
        assertEquals(5, lot.getPriceToDisplay(), 0.001);
    }

    @Test
    public void hostDetailsWithoutArrangementsOrPoliciesStillParse() throws Exception {
        RentalHome withoutArrangements = new RentalHome();
        // Each object leaves out one of the two sections, and parsing must still fill in the
        // other.
        withoutArrangements.parseHostData(new JSONObject("{\"policies\":{\"data\":[{\"title\":\"Gate\",\"description\":\"Closes at 10\"}]}}"));
        RentalHome withoutPolicies = new RentalHome();
        withoutPolicies.parseHostData(new JSONObject("{\"arrangements\":{\"data\":[{\"title\":\"Covered\"}]},\"provider_details\":{\"provider_id\":3}}"));

        assertEquals("Gate", withoutArrangements.getRules().get(0).getKey());
        assertEquals(3, withoutPolicies.getProviderDetails().getProviderId());
    }

    @Test
    public void endDateReadFirstAfterClearingFollowsANewStart() {
        // The singleton is shared by every test in the JVM, so this test clears it both before and
        // after.
        BookingInfoSingleton booking = BookingInfoSingleton.getInstance();
        booking.clearDateFilters(RuntimeEnvironment.getApplication());
        Calendar to = booking.getToDate();

        // Three hours is 3 × 60 × 60 × 1000 = 10,800,000 ms between start and end.
        assertEquals(3 * 60 * 60 * 1000L, to.getTimeInMillis() - booking.getFromDate().getTimeInMillis());
        booking.clearDateFilters(RuntimeEnvironment.getApplication());
    }
}
