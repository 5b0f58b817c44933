/*
 * Describes one row of a settings or profile list: its label, a drawable resource id and the click
 * handler run when the row is tapped.
 */
package com.valvarex.rentparkuser.model;

import android.view.View;

public class ProfileItem {

    private String settingName;
    private int settingDrawableRes;
    private View.OnClickListener clickListener;

    /**
     * The drawable id and listener are fixed at construction, since only the name has a setter.
     */
    public ProfileItem(String settingName, int settingDrawableRes, View.OnClickListener clickListener) {
        this.settingName = settingName;
        this.settingDrawableRes = settingDrawableRes;
        this.clickListener = clickListener;
    }

    public String getSettingName() {
        return settingName;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public int getSettingDrawableRes() {
        return settingDrawableRes;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
