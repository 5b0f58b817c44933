/*
 * Finds the inbox list, the empty-state layout and the loading overlay in InboxFragment's layout
 * and stores them in its fields; unbind nulls them again. Every lookup is required, so a layout
 * missing one of these ids fails when the binding is made. unbind nulls the target first, so
 * calling it twice throws IllegalStateException.
 */
package com.valvarex.rentparkuser.ui.fragment.homescreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class InboxFragment_ViewBinding implements Unbinder {
  private InboxFragment target;

  @UiThread
  public InboxFragment_ViewBinding(InboxFragment target, View source) {
    this.target = target;

    target.inboxRecycler = Utils.findRequiredViewAsType(source, R.id.inboxRecycler, "field 'inboxRecycler'", RecyclerView.class);
    // emptyDataLayout is taken as a plain View with no cast, so any view type works for it.
    target.emptyDataLayout = Utils.findRequiredView(source, R.id.empty_data_layout, "field 'emptyDataLayout'");
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inboxRecycler = null;
    target.emptyDataLayout = null;
    target.loading = null;
  }
}
