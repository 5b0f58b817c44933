/*
 * Binds an IncrementViewHolder's title text and nested list of increment views to the views with
 * matching ids under a source view, and sets both back to null on unbind. The constructor does the
 * only binding; unbind may be called once.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class SubFiltersAdapter$IncrementViewHolder_ViewBinding implements Unbinder {
  private SubFiltersAdapter.IncrementViewHolder target;

  @UiThread
  public SubFiltersAdapter$IncrementViewHolder_ViewBinding(SubFiltersAdapter.IncrementViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.incrementViews = Utils.findRequiredViewAsType(source, R.id.incrementViews, "field 'incrementViews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubFiltersAdapter.IncrementViewHolder target = this.target;
    // Target is nulled on the first unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.incrementViews = null;
  }
}
