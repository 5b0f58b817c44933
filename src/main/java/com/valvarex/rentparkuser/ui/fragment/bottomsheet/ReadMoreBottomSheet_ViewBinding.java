/*
 * Connects a ReadMoreBottomSheet's close button to its backClicked method through a debouncing
 * click listener, and removes that listener on unbind; unbinding twice throws.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class ReadMoreBottomSheet_ViewBinding implements Unbinder {
  private ReadMoreBottomSheet target;

  private View view7f0900a9;

  @UiThread
  public ReadMoreBottomSheet_ViewBinding(final ReadMoreBottomSheet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'backClicked'");
    view7f0900a9 = view;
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
    // Checks the field directly, since no fields on the target need clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
  }
}
