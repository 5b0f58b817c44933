/*
 * Binds a SwitchViewHolder's single title field, a SwitchCompat that serves as both label and
 * toggle, to the view with that id, and clears it on unbind. Only the first unbind call succeeds.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class SubFiltersAdapter$SwitchViewHolder_ViewBinding implements Unbinder {
  private SubFiltersAdapter.SwitchViewHolder target;

  @UiThread
  public SubFiltersAdapter$SwitchViewHolder_ViewBinding(SubFiltersAdapter.SwitchViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a SwitchCompat.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubFiltersAdapter.SwitchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
