/*
 * Models one filter chip: its title, the title currently shown, an applied flag, display colour
 * and background, and its sub-filters. BookingInfoSingleton changes these fields when it clears
 * filters, putting titleToDisplay back to title.
 */
package com.valvarex.rentparkuser.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class FilterItem {

    private Drawable background;

    /**
     * A resolved color value, not a resource id.
     */
    private int textColor;

    private boolean isApplied = false;

    private FilterType filterType;

    /**
     * title is the base label; titleToDisplay is what is shown and can differ while the filter is
     * applied.
     */
    private String title,titleToDisplay;

    private boolean shouldDisplay;

    /**
     * Starts as an empty list, so it is non-null unless setSubFilters passes null.
     */
    private ArrayList<SubFilterItem> subFilters;

    public FilterItem() {
        subFilters = new ArrayList<>();
    }


    public String getTitleToDisplay() {
        return titleToDisplay;
    }

    public void setTitleToDisplay(String titleToDisplay) {
        this.titleToDisplay = titleToDisplay;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public boolean isApplied() {
        return isApplied;
    }

    public void setApplied(boolean applied) {
        isApplied = applied;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // Setting the base title also resets the shown title to it.
        setTitleToDisplay(title);
    }

    public boolean isShouldDisplay() {
        return shouldDisplay;
    }

    public void setShouldDisplay(boolean shouldDisplay) {
        this.shouldDisplay = shouldDisplay;
    }

    public ArrayList<SubFilterItem> getSubFilters() {
        return subFilters;
    }

    public void setSubFilters(ArrayList<SubFilterItem> subFilters) {
        this.subFilters = subFilters;
    }


    /**
     * True at the first sub-filter that reports applied; an empty list gives false.
     */
    public boolean isAnySubFiltersApplied(){
        for (SubFilterItem subFilterItem:getSubFilters()) {
            if(subFilterItem.isApplied())
                return true;
        }
        return false;
    }
}
