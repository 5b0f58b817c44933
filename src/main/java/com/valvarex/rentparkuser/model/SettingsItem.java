package com.valvarex.rentparkuser.model;

import android.view.View;

/**
 * One row of the settings list: its label and what a tap does.
 */
public class SettingsItem {

    private String settingName;
    private View.OnClickListener clickListener;

    public SettingsItem(String settingName, View.OnClickListener clickListener) {
        this.settingName = settingName;
        this.clickListener = clickListener;
    }

    public String getSettingName() {
        return settingName;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
