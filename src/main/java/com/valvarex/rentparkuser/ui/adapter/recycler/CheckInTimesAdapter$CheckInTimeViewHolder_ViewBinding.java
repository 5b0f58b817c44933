/*
 * Connects a CheckInTimeViewHolder to its time label, selection marker and clickable root by id,
 * and releases them on unbind. Every lookup is typed, so a wrong view class at any id fails when
 * the binding is created rather than later in the adapter.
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

public class CheckInTimesAdapter$CheckInTimeViewHolder_ViewBinding implements Unbinder {
  private CheckInTimesAdapter.CheckInTimeViewHolder target;

  @UiThread
  public CheckInTimesAdapter$CheckInTimeViewHolder_ViewBinding(
      CheckInTimesAdapter.CheckInTimeViewHolder target, View source) {
    this.target = target;

    target.checkInTime = Utils.findRequiredViewAsType(source, R.id.checkInTime, "field 'checkInTime'", TextView.class);
    target.checkInSelected = Utils.findRequiredViewAsType(source, R.id.checkInSelected, "field 'checkInSelected'", ImageView.class);
    // checkInRoot must be a ViewGroup, since the holder declares it that way.
    target.checkInRoot = Utils.findRequiredViewAsType(source, R.id.checkInRoot, "field 'checkInRoot'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInTimesAdapter.CheckInTimeViewHolder target = this.target;
    // Calling unbind twice throws here, because this.target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkInTime = null;
    target.checkInSelected = null;
    target.checkInRoot = null;
  }
}
