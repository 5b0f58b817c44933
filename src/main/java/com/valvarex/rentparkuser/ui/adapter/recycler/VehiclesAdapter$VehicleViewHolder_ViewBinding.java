/*
 * Fills the six view fields of a vehicle row holder from its row layout and later clears them.
 * icon and the two text fields are found with a type check, while menu, selected and rootLayout
 * are plain Views, so any widget with those ids fits. unbind can run once; a second call throws
 * because the target was already cleared.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public class VehiclesAdapter$VehicleViewHolder_ViewBinding implements Unbinder {
  private VehiclesAdapter.VehicleViewHolder target;

  @UiThread
  public VehiclesAdapter$VehicleViewHolder_ViewBinding(VehiclesAdapter.VehicleViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircularImageView.class);
    target.nameAndNumber = Utils.findRequiredViewAsType(source, R.id.nameAndNumber, "field 'nameAndNumber'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    // findRequiredView still fails, naming the field, when the id is absent from the layout.
    target.menu = Utils.findRequiredView(source, R.id.menu, "field 'menu'");
    target.selected = Utils.findRequiredView(source, R.id.selected, "field 'selected'");
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VehiclesAdapter.VehicleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.nameAndNumber = null;
    target.details = null;
    target.menu = null;
    target.selected = null;
    target.rootLayout = null;
  }
}
