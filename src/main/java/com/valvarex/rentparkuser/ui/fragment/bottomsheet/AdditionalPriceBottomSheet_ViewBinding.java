/*
 * Connects AdditionalPriceBottomSheet to its inflated layout: the constructor fills the recycler
 * field and routes close-button clicks to closeSheet, and unbind reverses both, once only.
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

public class AdditionalPriceBottomSheet_ViewBinding implements Unbinder {
  private AdditionalPriceBottomSheet target;

  private View view2131296425;

  @UiThread
  public AdditionalPriceBottomSheet_ViewBinding(final AdditionalPriceBottomSheet target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a RecyclerView, so a layout mismatch
    // fails at bind time.
    target.additionalPricesRecycler = Utils.findRequiredViewAsType(source, R.id.additionalPricesRecycler, "field 'additionalPricesRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'closeSheet'");
    view2131296425 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap calls closeSheet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSheet();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdditionalPriceBottomSheet target = this.target;
    // A second unbind throws; the local copy lets the sheet's field be cleared after this.target
    // is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.additionalPricesRecycler = null;

    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
