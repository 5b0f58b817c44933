/*
 * Answers per-day questions for the date picker from an availability list loaded by
 * setDateInformation and from the day numbers the picker passes in. Each day becomes a midnight
 * Calendar in the default time zone, so comparisons ignore the time of day. Lookups use a text key
 * built in the same form as the list's date field.
 */
package com.valvarex.rentparkuser.util;

import com.valvarex.rentparkuser.network.APIConstants.Params;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Day information for the date picker. Months are Calendar's (0 = January). The availability array
 * holds one object a day: {"date": "yyyy-MM-dd", "per_day": price text, "is_available": 1 or 0}.
 */
public class DateUtils {

    /**
     * Day entries keyed by their date text; a later entry with the same date replaces an earlier
     * one.
     */
    private final Map<String, JSONObject> days = new HashMap<>();

    public void setDateInformation(JSONArray array) {
        // Cleared first, so days from a previously loaded list never linger; a null array leaves
        // the map empty.
        days.clear();
        if (array == null)
            return;
        for (int i = 0; i < array.length(); i++) {
            JSONObject day = array.optJSONObject(i);
            if (day != null)
                days.put(day.optString(Params.DATE), day);
        }
    }

    private static String key(int year, int month, int day) {
        // Adds one to Calendar's month and zero-pads, so year 7, month 0, day 5 gives
        // "0007-01-05", matching the list's form.
        return String.format("%04d-%02d-%02d", year, month + 1, day);
    }

    public String getPriceForDate(int year, int month, int day) {
        JSONObject info = days.get(key(year, month, day));
        return info == null ? "" : info.optString(Params.PER_DAY);
    }

    public boolean isUnavailable(int year, int month, int day) {
        JSONObject info = days.get(key(year, month, day));
        // A day missing from the list, or one without the flag, counts as available; only an
        // explicit value other than 1 blocks it.
        return info != null && info.optInt(Params.IS_AVAILABLE, 1) != 1;
    }

    public boolean isInThePast(int year, int month, int day) {
        // clear leaves the day at midnight, so today itself is never in the past.
        return dayOf(year, month, day).before(today());
    }

    public boolean isSelected(Calendar fromDate, int year, int month, int day) {
        return fromDate != null && sameDay(fromDate, dayOf(year, month, day));
    }

    public boolean isInRange(Calendar fromDate, Calendar untilDate, int year, int month, int day) {
        if (fromDate == null || untilDate == null)
            return false;
        Calendar date = dayOf(year, month, day);
        // Both ends are inclusive, and the times of day of the range ends are dropped before
        // comparing.
        return !date.before(startOfDay(fromDate)) && !date.after(startOfDay(untilDate));
    }

    public boolean isUnavailableDateExistsBetweenRange(Calendar fromDate, Calendar untilDate) {
        Calendar date = startOfDay(fromDate);
        Calendar end = startOfDay(untilDate);
        // Walks one day at a time from start to end inclusive; if the start lies after the end,
        // the loop never runs and the answer is false. Both calendars must be non-null.
        while (!date.after(end)) {
            if (isUnavailable(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)))
                return true;
            date.add(Calendar.DAY_OF_MONTH, 1);
        }
        return false;
    }

    /**
     * Whether the clicked day comes before the chosen start day.
     */
    public boolean isBefore(Calendar fromDate, Calendar clickedDate) {
        return startOfDay(clickedDate).before(startOfDay(fromDate));
    }

    private static Calendar dayOf(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month, day);
        return date;
    }

    private static Calendar startOfDay(Calendar calendar) {
        return dayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static Calendar today() {
        return startOfDay(Calendar.getInstance());
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return startOfDay(a).getTimeInMillis() == startOfDay(b).getTimeInMillis();
    }
}
