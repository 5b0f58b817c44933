/*
 * Fills the five view fields of a history trip row holder from its row layout and can later clear
 * them. The constructor, run on the UI thread, does every lookup at once. unbind reverses them and
 * may run only once per instance, since the stored target is how it knows the bindings are still
 * live.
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

public class TripsListAdapter$HistoryTripViewHolder_ViewBinding implements Unbinder {
  private TripsListAdapter.HistoryTripViewHolder target;

  @UiThread
  public TripsListAdapter$HistoryTripViewHolder_ViewBinding(TripsListAdapter.HistoryTripViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once, naming the field, if the id is missing from the layout or the
    // view has another type, so layout and holder must agree.
    target.tripImage = Utils.findRequiredViewAsType(source, R.id.tripImage, "field 'tripImage'", ImageView.class);
    target.tripTitle = Utils.findRequiredViewAsType(source, R.id.tripTitle, "field 'tripTitle'", TextView.class);
    target.tripLocation = Utils.findRequiredViewAsType(source, R.id.tripLocation, "field 'tripLocation'", TextView.class);
    target.tripDate = Utils.findRequiredViewAsType(source, R.id.tripDate, "field 'tripDate'", TextView.class);
    target.tripRoot = Utils.findRequiredViewAsType(source, R.id.tripListItemRoot, "field 'tripRoot'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripsListAdapter.HistoryTripViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tripImage = null;
    target.tripTitle = null;
    target.tripLocation = null;
    target.tripDate = null;
    target.tripRoot = null;
  }
}
