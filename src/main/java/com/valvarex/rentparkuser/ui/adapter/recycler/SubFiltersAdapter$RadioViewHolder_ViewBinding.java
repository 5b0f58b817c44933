/*
 * Binds a RadioViewHolder's show-more button, title text and nested radio list to the views with
 * matching ids under a source view, and releases them on unbind. Binding happens once, in the
 * constructor; only the first unbind call succeeds.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class SubFiltersAdapter$RadioViewHolder_ViewBinding implements Unbinder {
  private SubFiltersAdapter.RadioViewHolder target;

  @UiThread
  public SubFiltersAdapter$RadioViewHolder_ViewBinding(SubFiltersAdapter.RadioViewHolder target,
      View source) {
    this.target = target;

    // Throws if no view has this id or it is not a Button; the quoted field name labels the error.
    target.showMore = Utils.findRequiredViewAsType(source, R.id.showMore, "field 'showMore'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.radioItems = Utils.findRequiredViewAsType(source, R.id.radioItems, "field 'radioItems'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubFiltersAdapter.RadioViewHolder target = this.target;
    // The null target left by an earlier unbind makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showMore = null;
    target.title = null;
    target.radioItems = null;
  }
}
