package com.valvarex.rentparkuser.model;

import java.io.Serializable;

/**
 * One option of a checkbox or radio filter. The identifier is the value sent when it is checked.
 * Serializable, as SubFilterItem holds it.
 */
public class CheckableOptionItem implements Serializable {

    private String title;
    private String description;
    private boolean checked;
    private String identifier;

    public CheckableOptionItem(String title, String description, boolean checked, String identifier) {
        this.title = title;
        this.description = description;
        this.checked = checked;
        this.identifier = identifier;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getIdentifier() {
        return identifier;
    }
}
