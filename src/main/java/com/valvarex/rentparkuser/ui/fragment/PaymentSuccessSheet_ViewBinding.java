/*
 * Connects a PaymentSuccessSheet to its inflated layout. The constructor looks up two text views
 * and two buttons by id, stores the text views in the sheet's fields, and routes button clicks to
 * closeSheet and showBookings. unbind reverses this exactly once, clearing the sheet's fields and
 * both click listeners.
 */
package com.valvarex.rentparkuser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class PaymentSuccessSheet_ViewBinding implements Unbinder {
  private PaymentSuccessSheet target;

  /**
   * Kept only so that unbind can remove the listener set on the close view.
   */
  private View view2131296423;

  private View view2131296859;

  @UiThread
  public PaymentSuccessSheet_ViewBinding(final PaymentSuccessSheet target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvPaymentId = Utils.findRequiredViewAsType(source, R.id.paymentId, "field 'tvPaymentId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'closeSheet'");
    view2131296423 = view;
    // DebouncingOnClickListener ignores clicks that follow one another too closely, so a double
    // tap does not dismiss the sheet and call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSheet();
      }
    });
    view = Utils.findRequiredView(source, R.id.showBookings, "method 'showBookings'");
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBookings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSuccessSheet target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPaymentId = null;

    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
  }
}
