/*
 * Connects SavedFragment's recycler, empty layout and loader fields to the views with those ids
 * inside the inflated layout, and clears them again on unbind. Each lookup throws if the id is
 * missing or the view has the wrong type. unbind nulls the fields and then its own target.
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

public class SavedFragment_ViewBinding implements Unbinder {
  private SavedFragment target;

  @UiThread
  public SavedFragment_ViewBinding(SavedFragment target, View source) {
    this.target = target;

    target.savedRecycler = Utils.findRequiredViewAsType(source, R.id.savedRecycler, "field 'savedRecycler'", RecyclerView.class);
    target.emptyDataLayout = Utils.findRequiredView(source, R.id.empty_data_layout, "field 'emptyDataLayout'");
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedFragment target = this.target;
    // Because the target is nulled right after, a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.savedRecycler = null;
    target.emptyDataLayout = null;
    target.loading = null;
  }
}
