/*
 * Callback contract for three filter taps: the dates sheet, guests and other filters.
 */
package com.valvarex.rentparkuser.listener;

public interface FilterInterface {

    void onDateSheetFilterClick();

    void onGuestFilterClick();

    void onOtherFiltersClick();
}
