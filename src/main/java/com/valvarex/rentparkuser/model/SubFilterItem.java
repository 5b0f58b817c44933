/*
 * Models one filter control whose kind, given by subFilterViewType, decides which fields matter:
 * incrementItems for increment, minInput and maxInput for range, options for radio and checkbox,
 * and isChecked for switch. isApplied reports whether the control holds a value, and
 * getValueForItem turns that value into a string. The clear methods reset the counts and checks.
 * The type and the list used by the current kind must be set before these methods are called.
 */
package com.valvarex.rentparkuser.model;

import com.valvarex.rentparkuser.network.APIConstants;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SubFilterItem implements Serializable {

    private String title;
    private boolean shouldDisplay;
    private String keyForItem;
    private String searchType;
    private SubFilterViewType subFilterViewType;

    public ArrayList<IncrementItem> getIncrementItems() {
        return incrementItems;
    }

    public void setIncrementItems(ArrayList<IncrementItem> incrementItems) {
        this.incrementItems = incrementItems;
    }

    /**
     * Used only when the view type is TYPE_INCREMENT, and null until set.
     */
    private ArrayList<IncrementItem> incrementItems;

    public String getMinInput() {
        return minInput;
    }

    public void setMinInput(String minInput) {
        this.minInput = minInput;
    }

    public String getMaxInput() {
        return maxInput;
    }

    public void setMaxInput(String maxInput) {
        this.maxInput = maxInput;
    }

    /**
     * Raw text of the range bounds, read by isApplied and getValueForItem for TYPE_RANGE.
     */
    private String minInput, maxInput;

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }


    public boolean isShouldDisplay() {
        return shouldDisplay;
    }

    public void setShouldDisplay(boolean shouldDisplay) {
        this.shouldDisplay = shouldDisplay;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SubFilterViewType getSubFilterViewType() {
        return subFilterViewType;
    }

    public void setSubFilterViewType(SubFilterViewType subFilterViewType) {
        this.subFilterViewType = subFilterViewType;
    }

    public String getMinHint() {
        return minHint;
    }

    public void setMinHint(String minHint) {
        this.minHint = minHint;
    }

    public String getMaxHint() {
        return maxHint;
    }

    public void setMaxHint(String maxHint) {
        this.maxHint = maxHint;
    }

    private String minHint, maxHint;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * The switch state for TYPE_SWITCH items; radio and checkbox items use each option's own flag
     * instead.
     */
    private boolean isChecked;

    public ArrayList<CheckableOptionItem> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<CheckableOptionItem> options) {
        this.options = options;
    }

    private ArrayList<CheckableOptionItem> options;

    /**
     * What counts as applied depends on subFilterViewType. Increment needs any count above 0,
     * range needs both bounds non-blank, radio and checkbox need any checked option, and switch
     * reads this item's own isChecked. The list used by the current type must be non-null.
     */
    public boolean isApplied() {

        // A null subFilterViewType makes this switch throw NullPointerException, so the type must
        // be set first.
        switch (subFilterViewType) {

            case TYPE_INCREMENT:

                for (int i = 0; i < incrementItems.size(); i++) {
                    if (incrementItems.get(i).getCount() > 0) {
                        return true;
                    }
                }

                return false;

            case TYPE_RANGE:
                return minInput != null && maxInput != null && minInput.trim().length() > 0 && maxInput.trim().length() > 0;

            case TYPE_RADIO:
            case TYPE_CHECKBOX:

                for (CheckableOptionItem checkableOptionItem : options) {
                    if (checkableOptionItem.isChecked()) {
                        return true;
                    }
                }
                return false;
            case TYPE_SWITCH:

                return isChecked;

        }
        return false;
    }


    /**
     * Serializes the current value according to subFilterViewType and returns an empty string when
     * nothing is set. Example for checkbox: with options 3, 5 and 8 where 3 and 8 are checked, the
     * builder holds "3,8,", and cutting the last character gives "3,8".
     */
    public String getValueForItem() {

        switch (subFilterViewType) {

            case TYPE_CHECKBOX:

                StringBuilder ids = new StringBuilder();

                for (int i = 0; i < options.size(); i++) {
                    if (options.get(i).isChecked()) {
                        ids.append(options.get(i).getIdentifier());
                        ids.append(",");
                    }
                }

                String taxonomies = ids.toString();

                if (taxonomies.length() == 0) {
                    return "";
                } else {
                    // drop the trailing comma
                    return taxonomies.substring(0, taxonomies.length() - 1);
                }

            // Increment counts are not turned into a value here, even though isApplied counts
            // them.
            case TYPE_INCREMENT:
                return "";

            case TYPE_SWITCH:
                // Gives the text true or false, so an unchecked switch still yields a non-empty
                // value.
                return String.valueOf(isChecked);

            case TYPE_RANGE:

                JSONObject jsonObject = new JSONObject();

                try {

                    // Blank means null or whitespace only, so a value made of spaces counts as
                    // missing.
                    boolean isMin = minInput != null && minInput.trim().length() != 0;
                    boolean isMax = maxInput != null && maxInput.trim().length() != 0;

                    if(isMin)
                    {
                        jsonObject.put(APIConstants.Params.MIN_INPUT,minInput);
                    }

                    if(isMax)
                    {
                        jsonObject.put(APIConstants.Params.MAX_INPUT,maxInput);
                    }

                    // Both bounds are required. With only minInput filled, the JSON holds that one
                    // key, but the method still returns an empty string, which matches isApplied
                    // for range.
                    return isMin && isMax ? jsonObject.toString() : "";

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            // Returns the identifier of the first checked option only; any later checked options
            // are ignored.
            case TYPE_RADIO:

                for (int i = 0; i < options.size(); i++) {
                    if (options.get(i).isChecked()) {
                        return options.get(i).getIdentifier();
                    }
                }
                return "";
        }

        return "";
    }


    /**
     * Sets every count to 0, which makes isApplied false for an increment item; the list must be
     * non-null.
     */
    void clearIncrements() {
        for (IncrementItem incrementItem : getIncrementItems()) {
            incrementItem.setCount(0);
        }
    }

    /**
     * Unchecks every option, so radio and checkbox items read as not applied and yield an empty
     * value.
     */
    void clearCheckableOptions() {
        for (CheckableOptionItem checkedOption : getOptions()) {
            checkedOption.setChecked(false);
        }
    }

    public String getKeyForItem() {
        return keyForItem;
    }

    public void setKeyForItem(String keyForItem) {
        this.keyForItem = keyForItem;
    }
}
