package com.valvarex.rentparkuser.model;

import java.io.Serializable;

/**
 * A counter filter row, sent as its count under its search key. Serializable, as SubFilterItem
 * holds it.
 */
public class IncrementItem implements Serializable {

    private String title, description, searchKey;
    private int min, max, count;

    public String getTitle() {
        return title;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The count as the text sent to the server, e.g. "2".
     */
    public String getCountText() {
        return String.valueOf(count);
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
