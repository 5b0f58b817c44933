/*
 * Fills the reason text and selection marker of a report-reason row holder from its layout, and
 * nulls both on unbind, which throws if called a second time.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class ReportReasonsAdapter$ReportReasonViewHolder_ViewBinding implements Unbinder {
  private ReportReasonsAdapter.ReportReasonViewHolder target;

  @UiThread
  public ReportReasonsAdapter$ReportReasonViewHolder_ViewBinding(
      ReportReasonsAdapter.ReportReasonViewHolder target, View source) {
    this.target = target;

    // Both ids must exist in the row layout with these view types, or binding throws an exception
    // naming the missing field.
    target.reportReason = Utils.findRequiredViewAsType(source, R.id.reportReason, "field 'reportReason'", TextView.class);
    target.reportReasonSelected = Utils.findRequiredViewAsType(source, R.id.reportReasonSelected, "field 'reportReasonSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportReasonsAdapter.ReportReasonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportReason = null;
    target.reportReasonSelected = null;
  }
}
