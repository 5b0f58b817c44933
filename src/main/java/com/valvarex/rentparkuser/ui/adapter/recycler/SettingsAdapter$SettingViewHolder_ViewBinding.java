/*
 * Fills the name label and root layout of a settings row holder and clears them on unbind, which
 * throws if called again.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class SettingsAdapter$SettingViewHolder_ViewBinding implements Unbinder {
  private SettingsAdapter.SettingViewHolder target;

  @UiThread
  public SettingsAdapter$SettingViewHolder_ViewBinding(SettingsAdapter.SettingViewHolder target,
      View source) {
    this.target = target;

    target.settingName = Utils.findRequiredViewAsType(source, R.id.settingName, "field 'settingName'", TextView.class);
    // The root uses the profile-control id because settings rows share that layout; the lookup
    // fails if the view is not a ViewGroup.
    target.root = Utils.findRequiredViewAsType(source, R.id.profileControlRoot, "field 'root'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsAdapter.SettingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingName = null;
    target.root = null;
  }
}
