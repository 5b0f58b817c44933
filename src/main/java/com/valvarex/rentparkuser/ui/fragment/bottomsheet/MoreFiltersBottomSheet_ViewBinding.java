/*
 * Binds the filters list and sends clicks on the close, apply and clear buttons to onViewClicked,
 * which picks the action by view id. It keeps each button so unbind can detach its listener.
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

public class MoreFiltersBottomSheet_ViewBinding implements Unbinder {
  private MoreFiltersBottomSheet target;

  private View closeBtnView;
  private View applyMoreFiltersView;
  private View clearMoreFiltersView;

  @UiThread
  public MoreFiltersBottomSheet_ViewBinding(final MoreFiltersBottomSheet target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or is not a RecyclerView, so a layout mismatch fails at bind
    // time.
    target.moreFiltersRecycler = Utils.findRequiredViewAsType(source, R.id.moreFiltersRecycler, "field 'moreFiltersRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onViewClicked'");
    closeBtnView = view;
    // The debouncing listener drops extra clicks that follow one already being handled, so a
    // double tap does not dismiss or apply twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applyMoreFilters, "method 'onViewClicked'");
    applyMoreFiltersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearMoreFilters, "method 'onViewClicked'");
    clearMoreFiltersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MoreFiltersBottomSheet target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreFiltersRecycler = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    applyMoreFiltersView.setOnClickListener(null);
    applyMoreFiltersView = null;
    clearMoreFiltersView.setOnClickListener(null);
    clearMoreFiltersView = null;
  }
}
