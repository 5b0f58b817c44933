/*
 * Wires a PaymentBreakdownBottomSheet's seven text views and its close button to views found in a
 * source view, and undoes that wiring on unbind. The constructor looks up each required view by id
 * and stores it on the target, then attaches a debouncing click listener that calls the target's
 * backClicked. Unbind may run only once; it clears the target fields and removes the listener.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class PaymentBreakdownBottomSheet_ViewBinding implements Unbinder {
  private PaymentBreakdownBottomSheet target;

  /**
   * Kept only so unbind can remove the click listener from the close button.
   */
  private View view7f0900a9;

  @UiThread
  public PaymentBreakdownBottomSheet_ViewBinding(final PaymentBreakdownBottomSheet target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type makes the constructor fail
    // instead of leaving the field null.
    target.tvGuestsAndNights = Utils.findRequiredViewAsType(source, R.id.guestsAndNights, "field 'tvGuestsAndNights'", TextView.class);
    target.tvDaysPrice = Utils.findRequiredViewAsType(source, R.id.daysPrice, "field 'tvDaysPrice'", TextView.class);
    target.tvDaysPriceText = Utils.findRequiredViewAsType(source, R.id.daysPriceText, "field 'tvDaysPriceText'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.totalFee, "field 'tvTotalFee'", TextView.class);
    target.tvCleaningFeeAmt = Utils.findRequiredViewAsType(source, R.id.cleaningFeeAmt, "field 'tvCleaningFeeAmt'", TextView.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.serviceFee, "field 'tvServiceFee'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'backClicked'");
    view7f0900a9 = view;
    // Debouncing drops clicks that arrive before the listener re-enables itself on the next
    // main-thread loop, so a double tap calls backClicked once.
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
    PaymentBreakdownBottomSheet target = this.target;
    // A second unbind throws here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGuestsAndNights = null;
    target.tvDaysPrice = null;
    target.tvDaysPriceText = null;
    target.tvTotalFee = null;
    target.tvCleaningFeeAmt = null;
    target.tvServiceFee = null;
    target.tvTitle = null;

    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
  }
}
