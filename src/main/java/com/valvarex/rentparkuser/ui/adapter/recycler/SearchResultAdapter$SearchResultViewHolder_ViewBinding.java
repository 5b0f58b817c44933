/*
 * Fills the title, place and root fields of a search-result row holder from the row layout and
 * nulls them on unbind; a second unbind throws.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class SearchResultAdapter$SearchResultViewHolder_ViewBinding implements Unbinder {
  private SearchResultAdapter.SearchResultViewHolder target;

  @UiThread
  public SearchResultAdapter$SearchResultViewHolder_ViewBinding(
      SearchResultAdapter.SearchResultViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", TextView.class);
    // The root is taken as a plain View because it only needs a click listener; title and place
    // must be TextViews or binding fails.
    target.root = Utils.findRequiredView(source, R.id.searchResultRoot, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultAdapter.SearchResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.place = null;
    target.root = null;
  }
}
