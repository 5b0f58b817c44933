/*
 * Fills the three view fields of a profile-control row holder from its inflated layout and clears
 * them again on unbind. The constructor runs when the holder's constructor calls ButterKnife.bind,
 * and unbind may be called only once per instance.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class ProfileItemsAdapter$ProfileControlViewHolder_ViewBinding implements Unbinder {
  private ProfileItemsAdapter.ProfileControlViewHolder target;

  @UiThread
  public ProfileItemsAdapter$ProfileControlViewHolder_ViewBinding(
      ProfileItemsAdapter.ProfileControlViewHolder target, View source) {
    this.target = target;

    // If an id is missing from source, or the view has the wrong type, the lookup throws an
    // exception that names the field, so the layout must contain all three ids.
    target.settingImage = Utils.findRequiredViewAsType(source, R.id.settingIcon, "field 'settingImage'", ImageView.class);
    target.settingName = Utils.findRequiredViewAsType(source, R.id.settingName, "field 'settingName'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.profileControlRoot, "field 'root'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileItemsAdapter.ProfileControlViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingImage = null;
    target.settingName = null;
    target.root = null;
  }
}
