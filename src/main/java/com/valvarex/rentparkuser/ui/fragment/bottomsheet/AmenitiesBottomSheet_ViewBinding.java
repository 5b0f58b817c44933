/*
 * Binds AmenitiesBottomSheet to its layout: the constructor fills amenitiesRecycler and sends
 * back-button clicks to backClicked, and unbind undoes both.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class AmenitiesBottomSheet_ViewBinding implements Unbinder {
  private AmenitiesBottomSheet target;

  private View view2131296330;

  @UiThread
  public AmenitiesBottomSheet_ViewBinding(final AmenitiesBottomSheet target, View source) {
    this.target = target;

    View view;
    // Fails with an exception at bind time if the id is missing or the view is not a RecyclerView.
    target.amenitiesRecycler = Utils.findRequiredViewAsType(source, R.id.amenitiesRecycler, "field 'amenitiesRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'backClicked'");
    // Kept in view2131296330 so unbind can detach the listener again.
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AmenitiesBottomSheet target = this.target;
    // Unbinding twice throws; the target is copied locally because the field is nulled before the
    // recycler reference is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amenitiesRecycler = null;

    view2131296330.setOnClickListener(null);
    view2131296330 = null;
  }
}
