package com.valvarex.rentparkuser.listener;

public interface FilterInterface {

    void onDateSheetFilterClick();

    void onGuestFilterClick();

    /**
     * One callback per filter entry point. None of them carries data.
     */
    void onOtherFiltersClick();
}
