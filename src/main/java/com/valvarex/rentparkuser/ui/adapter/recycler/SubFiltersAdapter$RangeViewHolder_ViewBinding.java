/*
 * Binds a RangeViewHolder's title and its two text inputs, the lower and the upper bound, to the
 * views with matching ids under a source view, and clears all three on unbind. The constructor
 * binds once; unbind may run only once.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class SubFiltersAdapter$RangeViewHolder_ViewBinding implements Unbinder {
  private SubFiltersAdapter.RangeViewHolder target;

  @UiThread
  public SubFiltersAdapter$RangeViewHolder_ViewBinding(SubFiltersAdapter.RangeViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Throws if the id is missing or the view is not an EditText; the quoted name labels that
    // error.
    target.fromRange = Utils.findRequiredViewAsType(source, R.id.fromRange, "field 'fromRange'", EditText.class);
    target.toRange = Utils.findRequiredViewAsType(source, R.id.toRange, "field 'toRange'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubFiltersAdapter.RangeViewHolder target = this.target;
    // Target is null after the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.fromRange = null;
    target.toRange = null;
  }
}
