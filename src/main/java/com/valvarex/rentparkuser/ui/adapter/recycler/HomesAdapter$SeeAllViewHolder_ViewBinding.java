/*
 * Binds the single ViewGroup a SeeAllViewHolder needs by looking it up by id in the inflated row,
 * and fails if it is absent or of another type; unbind clears it.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class HomesAdapter$SeeAllViewHolder_ViewBinding implements Unbinder {
  private HomesAdapter.SeeAllViewHolder target;

  @UiThread
  public HomesAdapter$SeeAllViewHolder_ViewBinding(HomesAdapter.SeeAllViewHolder target,
      View source) {
    this.target = target;

    target.seeAllRoot = Utils.findRequiredViewAsType(source, R.id.seeAllRoot, "field 'seeAllRoot'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomesAdapter.SeeAllViewHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seeAllRoot = null;
  }
}
