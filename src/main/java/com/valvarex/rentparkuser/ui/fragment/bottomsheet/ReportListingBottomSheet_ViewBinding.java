/*
 * Binds the report sheet's reason recycler and routes clicks on its back and apply buttons to
 * onViewClicked, which tells them apart by the clicked view passed in. Each listener debounces, so
 * a rapid repeat tap runs the handler once. Unbind clears the recycler field and both listeners,
 * and it throws if called twice.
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

public class ReportListingBottomSheet_ViewBinding implements Unbinder {
  private ReportListingBottomSheet target;

  /**
   * The two button fields are kept only so unbind can remove their listeners.
   */
  private View view7f09004a;

  private View view7f090038;

  @UiThread
  public ReportListingBottomSheet_ViewBinding(final ReportListingBottomSheet target, View source) {
    this.target = target;

    View view;
    target.reportReasonRecycler = Utils.findRequiredViewAsType(source, R.id.reportReasonRecycler, "field 'reportReasonRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    view7f09004a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.applyReportReason, "method 'onViewClicked'");
    view7f090038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportListingBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the target's recycler reference so the sheet holds no view after its view is
    // destroyed.
    target.reportReasonRecycler = null;

    view7f09004a.setOnClickListener(null);
    view7f09004a = null;
    view7f090038.setOnClickListener(null);
    view7f090038 = null;
  }
}
