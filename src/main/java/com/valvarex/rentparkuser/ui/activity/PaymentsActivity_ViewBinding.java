/*
 * Connects PaymentsActivity's annotated fields and click handlers to its layout. The constructor
 * looks up each required view in source (by default the window's decor view), stores it in the
 * activity's field and wires the add_card and confirm clicks to addCard and onChoosePaymentMode.
 * unbind clears all of this and can run only once.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class PaymentsActivity_ViewBinding implements Unbinder {
  private PaymentsActivity target;

  /**
   * Keeps the add_card view so unbind can detach its listener.
   */
  private View view2131296286;

  /**
   * Keeps the confirm view for the same reason.
   */
  private View view2131296437;

  @UiThread
  public PaymentsActivity_ViewBinding(PaymentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentsActivity_ViewBinding(final PaymentsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the layout lacks the id or the view has the wrong type; the quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.paymentCurrency = Utils.findRequiredViewAsType(source, R.id.paymentCurrency, "field 'paymentCurrency'", TextView.class);
    target.cardsRecycler = Utils.findRequiredViewAsType(source, R.id.cardsRecycler, "field 'cardsRecycler'", RecyclerView.class);
    target.noCardsLayout = Utils.findRequiredView(source, R.id.empty_cards_layout, "field 'noCardsLayout'");
    target.paymentModesRecycler = Utils.findRequiredViewAsType(source, R.id.paymentModesRecycler, "field 'paymentModesRecycler'", RecyclerView.class);
    target.noPaymentModeLayout = Utils.findRequiredView(source, R.id.empty_payment_mode_layout, "field 'noPaymentModeLayout'");
    view = Utils.findRequiredView(source, R.id.add_card, "field 'addCard' and method 'addCard'");
    target.addCard = Utils.castView(view, R.id.add_card, "field 'addCard'", TextView.class);
    view2131296286 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so a double tap opens one add-card dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onChoosePaymentMode'");
    target.confirm = view;
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoosePaymentMode();
      }
    });
    target.savedCardsLayout = Utils.findRequiredViewAsType(source, R.id.savedCardsLayout, "field 'savedCardsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentsActivity target = this.target;
    // A second call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.paymentCurrency = null;
    target.cardsRecycler = null;
    target.noCardsLayout = null;
    target.paymentModesRecycler = null;
    target.noPaymentModeLayout = null;
    target.addCard = null;
    target.confirm = null;
    target.savedCardsLayout = null;

    view2131296286.setOnClickListener(null);
    view2131296286 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
  }
}
