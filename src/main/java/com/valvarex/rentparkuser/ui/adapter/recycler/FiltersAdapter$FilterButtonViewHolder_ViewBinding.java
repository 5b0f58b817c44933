/*
 * Connects the single filterBtn field of a FilterButtonViewHolder to its Button in the item
 * layout, and nulls it on unbind. After unbind the target is dropped, so a second unbind throws
 * IllegalStateException.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class FiltersAdapter$FilterButtonViewHolder_ViewBinding implements Unbinder {
  private FiltersAdapter.FilterButtonViewHolder target;

  @UiThread
  public FiltersAdapter$FilterButtonViewHolder_ViewBinding(
      FiltersAdapter.FilterButtonViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks filterBtn or that view is not a Button.
    target.filterBtn = Utils.findRequiredViewAsType(source, R.id.filterBtn, "field 'filterBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiltersAdapter.FilterButtonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterBtn = null;
  }
}
