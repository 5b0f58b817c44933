/*
 * Fills the eight view fields of an upcoming trip row holder from its row layout, and later clears
 * them. The constructor looks up each view by id in the inflated row and casts it to the field's
 * type. unbind nulls the holder's references so the views can be released while the holder is
 * still alive.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class TripsListAdapter$UpcomingTripViewHolder_ViewBinding implements Unbinder {
  private TripsListAdapter.UpcomingTripViewHolder target;

  @UiThread
  public TripsListAdapter$UpcomingTripViewHolder_ViewBinding(TripsListAdapter.UpcomingTripViewHolder target,
      View source) {
    this.target = target;

    target.tripImage = Utils.findRequiredViewAsType(source, R.id.tripImage, "field 'tripImage'", ImageView.class);
    target.tripTitle = Utils.findRequiredViewAsType(source, R.id.tripTitle, "field 'tripTitle'", TextView.class);
    target.tripLocation = Utils.findRequiredViewAsType(source, R.id.tripLocation, "field 'tripLocation'", TextView.class);
    target.tripRoot = Utils.findRequiredViewAsType(source, R.id.tripListItemRoot, "field 'tripRoot'", ViewGroup.class);
    target.tvCheckIn = Utils.findRequiredViewAsType(source, R.id.checkInTime, "field 'tvCheckIn'", TextView.class);
    target.tvCheckOut = Utils.findRequiredViewAsType(source, R.id.checkOutTime, "field 'tvCheckOut'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    // The progress view must be a SeekBar in the layout; the holder later disables it so it only
    // displays progress.
    target.tripProgress = Utils.findRequiredViewAsType(source, R.id.tripProgress, "field 'tripProgress'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripsListAdapter.UpcomingTripViewHolder target = this.target;
    // Clearing this.target before nulling the fields means a second unbind call throws here
    // instead of running twice; a subclass that overrides unbind must call this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tripImage = null;
    target.tripTitle = null;
    target.tripLocation = null;
    target.tripRoot = null;
    target.tvCheckIn = null;
    target.tvCheckOut = null;
    target.status = null;
    target.tripProgress = null;
  }
}
