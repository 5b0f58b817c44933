/*
 * Connects TripsFragment's TabLayout and ViewPager fields to the views with those ids in the
 * inflated layout, checking each view's type. unbind nulls both fields and then its own target, so
 * calling it a second time throws IllegalStateException rather than clearing twice.
 */
package com.valvarex.rentparkuser.ui.fragment.homescreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class TripsFragment_ViewBinding implements Unbinder {
  private TripsFragment target;

  @UiThread
  public TripsFragment_ViewBinding(TripsFragment target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.tripsViewPager = Utils.findRequiredViewAsType(source, R.id.tripsViewPager, "field 'tripsViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.tripsViewPager = null;
  }
}
