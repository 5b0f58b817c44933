/*
 * Connects TripsListFragment's loader, empty layout and recycler fields to the views with those
 * ids in the inflated layout. The loader and recycler are checked for type, and a missing id
 * throws at bind time. unbind nulls the three fields and then its own target, so a second unbind
 * throws IllegalStateException.
 */
package com.valvarex.rentparkuser.ui.fragment.homescreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class TripsListFragment_ViewBinding implements Unbinder {
  private TripsListFragment target;

  @UiThread
  public TripsListFragment_ViewBinding(TripsListFragment target, View source) {
    this.target = target;

    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ViewGroup.class);
    target.emptyDataLayout = Utils.findRequiredView(source, R.id.empty_data_layout, "field 'emptyDataLayout'");
    // The recycler's field name differs from its id, tripsRecycler, and the error text names the
    // field.
    target.tripsListRecycler = Utils.findRequiredViewAsType(source, R.id.tripsRecycler, "field 'tripsListRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.emptyDataLayout = null;
    target.tripsListRecycler = null;
  }
}
