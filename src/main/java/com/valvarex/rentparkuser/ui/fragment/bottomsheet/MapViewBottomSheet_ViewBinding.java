/*
 * Finds the five views the map dialog needs in the inflated layout, stores them in its fields, and
 * sets them back to null on unbind.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class MapViewBottomSheet_ViewBinding implements Unbinder {
  private MapViewBottomSheet target;

  @UiThread
  public MapViewBottomSheet_ViewBinding(MapViewBottomSheet target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has the wrong view type, so a
    // layout change fails at bind time.
    target.filterMapRecycler = Utils.findRequiredViewAsType(source, R.id.filteredResultsFromMap, "field 'filterMapRecycler'", RecyclerView.class);
    target.emptyDataLayout = Utils.findRequiredView(source, R.id.empty_data_layout, "field 'emptyDataLayout'");
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.mapContainer, "field 'mapContainer'", FrameLayout.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", RelativeLayout.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MapViewBottomSheet target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterMapRecycler = null;
    target.emptyDataLayout = null;
    target.mapContainer = null;
    target.controller = null;
    target.btnClose = null;
  }
}
