/*
 * Connects HomeFragment's parking-lot preview, location search, time pickers and search-here
 * control to its layout, and routes their clicks back to the fragment. Four views get debounced
 * listeners. searchHereLayout calls onSearchHere and locationSearch calls onLocationSearch. Both
 * time layouts call the one onTimeViewClicked, which receives the tapped view. Those four views
 * are kept in private fields so unbind can detach their listeners after nulling the fragment's
 * fields. Every lookup is required, so a missing id or mistyped view throws during binding, and a
 * second unbind throws IllegalStateException.
 */
package com.valvarex.rentparkuser.ui.fragment.homescreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Built by ButterKnife.bind in onCreateView; unbind runs from onDestroyView.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewSearchHereLayout;
  private View viewLocationSearch;
  private View viewArrivingTimeLayout;
  private View viewDepartingTimeLayout;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.parkingLotPreview = Utils.findRequiredView(source, R.id.parkingLotPreview, "field 'parkingLotPreview'");
    // searchHereLayout is both a field and a click target, so it is found once and the same view
    // is stored in both places.
    view = Utils.findRequiredView(source, R.id.searchHereLayout, "field 'searchHereLayout' and method 'onSearchHere'");
    target.searchHereLayout = view;
    viewSearchHereLayout = view;
    // The debouncing listener ignores a second click until the first has been handled, so a double
    // tap calls onSearchHere once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchHere();
      }
    });
    target.parkingLotName = Utils.findRequiredViewAsType(source, R.id.parkingLotName, "field 'parkingLotName'", TextView.class);
    target.parkingLotCost = Utils.findRequiredViewAsType(source, R.id.parkingLotCost, "field 'parkingLotCost'", TextView.class);
    target.parkingLotIcon = Utils.findRequiredViewAsType(source, R.id.parkingLotIcon, "field 'parkingLotIcon'", CircularImageView.class);
    target.parkingLotView = Utils.findRequiredView(source, R.id.parkingLotView, "field 'parkingLotView'");
    target.closePreview = Utils.findRequiredView(source, R.id.closePreview, "field 'closePreview'");
    // The view with id locationSearch is stored in the field tvLocationSearch. castView throws if
    // that view is not a TextView.
    view = Utils.findRequiredView(source, R.id.locationSearch, "field 'tvLocationSearch' and method 'onLocationSearch'");
    target.tvLocationSearch = Utils.castView(view, R.id.locationSearch, "field 'tvLocationSearch'", TextView.class);
    viewLocationSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationSearch();
      }
    });
    target.loadingParkingSpace = Utils.findRequiredView(source, R.id.loadingParkingSpace, "field 'loadingParkingSpace'");
    // The ids and field names differ here: arrivingTime fills tvArrivingTime and departingTime
    // fills tvLeavingTime.
    target.tvArrivingTime = Utils.findRequiredViewAsType(source, R.id.arrivingTime, "field 'tvArrivingTime'", TextView.class);
    target.tvLeavingTime = Utils.findRequiredViewAsType(source, R.id.departingTime, "field 'tvLeavingTime'", TextView.class);
    target.timeContainer = Utils.findRequiredView(source, R.id.timeContainer, "field 'timeContainer'");
    // The arriving and departing layouts have no fields of their own. Both listeners pass the
    // clicked view p0, so one handler serves both.
    view = Utils.findRequiredView(source, R.id.arrivingTimeLayout, "method 'onTimeViewClicked'");
    viewArrivingTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.departingTimeLayout, "method 'onTimeViewClicked'");
    viewDepartingTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The target is nulled before anything else is cleared, so a repeated unbind fails fast
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parkingLotPreview = null;
    target.searchHereLayout = null;
    target.parkingLotName = null;
    target.parkingLotCost = null;
    target.parkingLotIcon = null;
    target.parkingLotView = null;
    target.closePreview = null;
    target.tvLocationSearch = null;
    target.loadingParkingSpace = null;
    target.tvArrivingTime = null;
    target.tvLeavingTime = null;
    target.timeContainer = null;

    // Each anonymous listener holds the fragment through the captured target, so removing the
    // listeners drops the views' references to it.
    viewSearchHereLayout.setOnClickListener(null);
    viewSearchHereLayout = null;
    viewLocationSearch.setOnClickListener(null);
    viewLocationSearch = null;
    viewArrivingTimeLayout.setOnClickListener(null);
    viewArrivingTimeLayout = null;
    viewDepartingTimeLayout.setOnClickListener(null);
    viewDepartingTimeLayout = null;
  }
}
