/*
 * Connects the PaymentDialog layout to the dialog. Eight views are assigned to its fields, and
 * clicks on the pay view are routed to makeStripePayment. unbind clears those fields and that
 * listener once; a second call throws IllegalStateException.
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

public class PaymentDialog_ViewBinding implements Unbinder {
  private PaymentDialog target;

  /**
   * Keeps the pay view so that unbind can remove its listener.
   */
  private View view7f090281;

  @UiThread
  public PaymentDialog_ViewBinding(final PaymentDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a TextView; the quoted text names
    // the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.initialAmount = Utils.findRequiredViewAsType(source, R.id.initialAmount, "field 'initialAmount'", TextView.class);
    target.taxAmount = Utils.findRequiredViewAsType(source, R.id.taxAmount, "field 'taxAmount'", TextView.class);
    target.couponCode = Utils.findRequiredViewAsType(source, R.id.couponCode, "field 'couponCode'", TextView.class);
    target.couponDiscount = Utils.findRequiredViewAsType(source, R.id.couponDiscount, "field 'couponDiscount'", TextView.class);
    // couponLayout is bound as a plain View, so a view of any type works for this id.
    target.couponLayout = Utils.findRequiredView(source, R.id.couponLayout, "field 'couponLayout'");
    target.finalAmount = Utils.findRequiredViewAsType(source, R.id.finalAmount, "field 'finalAmount'", TextView.class);
    // The dialog keeps no field for the pay view; it is reached only through this listener.
    view = Utils.findRequiredView(source, R.id.stripePayment, "method 'makeStripePayment'");
    view7f090281 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens one confirmation, not
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeStripePayment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDialog target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.initialAmount = null;
    target.taxAmount = null;
    target.couponCode = null;
    target.couponDiscount = null;
    target.couponLayout = null;
    target.finalAmount = null;

    // The listener is removed so that a late tap cannot reach the released dialog.
    view7f090281.setOnClickListener(null);
    view7f090281 = null;
  }
}
