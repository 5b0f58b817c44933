/*
 * Connects VehicleManagementActivity's fields and two click handlers to views found in its window.
 * The constructor assigns the fields and installs debounced listeners that call onConfirmSelection
 * and onAddVehicle. unbind reverses this, and it may run only once. The confirm view is kept both
 * as a field on the activity and privately here, so its listener can be cleared after the activity
 * field is nulled.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

/**
 * Binds VehicleManagementActivity's views and its confirm and add-vehicle clicks. Every lookup is
 * required, so a missing id throws while binding.
 */
public class VehicleManagementActivity_ViewBinding implements Unbinder {
  private VehicleManagementActivity target;

  /**
   * Held separately from target.confirm so unbind can still reach the view after clearing the
   * activity's fields.
   */
  private View viewConfirm;

  /**
   * The add-vehicle view has no activity field and only gets a click method, so this is the only
   * reference used to detach its listener.
   */
  private View viewAddVehicle;

  @UiThread
  public VehicleManagementActivity_ViewBinding(VehicleManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleManagementActivity_ViewBinding(final VehicleManagementActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Found as a plain View, with no cast, so any view type with this id works.
    target.emptyDataLayout = Utils.findRequiredView(source, R.id.empty_data_layout, "field 'emptyDataLayout'");
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", ViewGroup.class);
    target.vehiclesList = Utils.findRequiredViewAsType(source, R.id.vehicleList, "field 'vehiclesList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onConfirmSelection'");
    target.confirm = view;
    viewConfirm = view;
    // A debouncing listener drops further clicks that arrive in quick succession, so a double tap
    // does not confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmSelection();
      }
    });
    // The message names only the method, because this view is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.addVehicle, "method 'onAddVehicle'");
    viewAddVehicle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddVehicle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleManagementActivity target = this.target;
    // Setting target to null right after this check makes a second unbind throw here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.emptyDataLayout = null;
    target.loadingLayout = null;
    target.vehiclesList = null;
    target.confirm = null;

    // Listeners are removed so the detached views no longer hold the anonymous classes, which
    // capture the activity.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewAddVehicle.setOnClickListener(null);
    viewAddVehicle = null;
  }
}
