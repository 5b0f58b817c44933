/*
 * Date checks for booking times, all made against the device clock and default time zone: whether
 * a day is today or tomorrow, the ten-minute lead before an arrival, the minimum stay length read
 * from ConfigParser, and how much of a stay has elapsed for progress display.
 */
package com.valvarex.rentparkuser.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {

    // The least time between now and an arrival, as the arrival_atleast_ten_minutes message says.
    private static final int MIN_MINUTES_BEFORE_ARRIVAL = 10;

    private AppUtils() {
    }

    public static boolean isToday(Calendar date) {
        return isSameDay(date, Calendar.getInstance());
    }

    public static boolean isTomorrow(Calendar date) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        return isSameDay(date, tomorrow);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Year and day of year together pick out one calendar day; on the last day of a year, add
        // has already moved tomorrow into the next year, so isTomorrow still matches.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * An arrival counts as past unless it is at least ten minutes from now.
     */
    public static boolean isPastDate(Date date) {
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.MINUTE, MIN_MINUTES_BEFORE_ARRIVAL);
        // With now at 12:00 the earliest allowed arrival is 12:10: 12:09 counts as past, while
        // exactly 12:10 does not, since before is strict.
        return date.before(earliest.getTime());
    }

    /**
     * The leaving time must come after the arrival by at least the configured minimum booking.
     */
    public static boolean isToDateFromDateConstraintValid(Date toDate, Calendar fromDate) {
        // Integer division drops partial minutes: a stay of 89.5 minutes counts as 89 and fails a
        // minimum of 90, and with the default minimum of 0 at least one whole minute is still
        // needed.
        long minutes = (toDate.getTime() - fromDate.getTimeInMillis()) / 60000;
        return minutes > 0 && minutes >= ConfigParser.getConfig(null).getBookingConstraints().getMinMinuteBooking();
    }

    /**
     * How much of the stay between check-in and check-out ("yyyy-MM-dd HH:mm") has passed, 0 to 100.
     */
    public static int getProgress(String checkIn, String checkOut) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            long start = format.parse(checkIn).getTime();
            long end = format.parse(checkOut).getTime();
            if (end <= start)
                return 100;
            // Check-in 10:00, check-out 12:00, now 11:00 gives 60 × 100 / 120 = 50; before
            // check-in the value is negative and clamps to 0, and after check-out it clamps to
            // 100.
            long progress = (System.currentTimeMillis() - start) * 100 / (end - start);
            return (int) Math.max(0, Math.min(100, progress));
        } catch (ParseException e) {
            return 0;
        }
    }
}
