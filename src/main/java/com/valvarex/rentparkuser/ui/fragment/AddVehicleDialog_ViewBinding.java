/*
 * Connects the AddVehicleDialog layout to the dialog. The constructor finds each required view by
 * id, assigns it to the matching field, and wires the button so that a click calls addVehicle.
 * unbind undoes this once; a second call throws.
 */
package com.valvarex.rentparkuser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class AddVehicleDialog_ViewBinding implements Unbinder {
  private AddVehicleDialog target;

  /**
   * Keeps the button so that unbind can remove its listener.
   */
  private View view7f09001d;

  @UiThread
  public AddVehicleDialog_ViewBinding(final AddVehicleDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type; the quoted text names the field in that
    // error.
    target.brand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'brand'", EditText.class);
    target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", EditText.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", EditText.class);
    target.registrationNumber = Utils.findRequiredViewAsType(source, R.id.registration_number, "field 'registrationNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addVehicle, "field 'addVehicle' and method 'addVehicle'");
    target.addVehicle = Utils.castView(view, R.id.addVehicle, "field 'addVehicle'", Button.class);
    view7f09001d = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not start two
    // saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVehicle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVehicleDialog target = this.target;
    // Clearing the target first makes a second unbind fail here instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brand = null;
    target.model = null;
    target.type = null;
    target.registrationNumber = null;
    target.addVehicle = null;

    view7f09001d.setOnClickListener(null);
    view7f09001d = null;
  }
}
