/*
 * Routes the contact-host sheet's back-button clicks to backClicked and removes that listener on
 * unbind; no view fields of the sheet are set.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class ContactHostBottomSheet_ViewBinding implements Unbinder {
  private ContactHostBottomSheet target;

  private View view2131296330;

  @UiThread
  public ContactHostBottomSheet_ViewBinding(final ContactHostBottomSheet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'backClicked'");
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
    // A second unbind throws; since no fields of the sheet are touched, the target field is nulled
    // directly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296330.setOnClickListener(null);
    view2131296330 = null;
  }
}
