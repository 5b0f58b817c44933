/*
 * Connects a HighlightViewHolder to its row's image, name and root views by id, and clears them
 * again on unbind. It mirrors the arrangement binding but has no note view, which matches the
 * plain row layout.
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

public class ArrangementAdapter$HighlightViewHolder_ViewBinding implements Unbinder {
  private ArrangementAdapter.HighlightViewHolder target;

  @UiThread
  public ArrangementAdapter$HighlightViewHolder_ViewBinding(
      ArrangementAdapter.HighlightViewHolder target, View source) {
    this.target = target;

    target.arrangementImage = Utils.findRequiredViewAsType(source, R.id.arrangementImage, "field 'arrangementImage'", ImageView.class);
    target.arrangementName = Utils.findRequiredViewAsType(source, R.id.arrangementName, "field 'arrangementName'", TextView.class);
    // Root is found with findRequiredView without a type check, so it stays a plain View.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrangementAdapter.HighlightViewHolder target = this.target;
    // Nulling this.target first turns a repeated unbind into an IllegalStateException rather than
    // a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrangementImage = null;
    target.arrangementName = null;
    target.root = null;
  }
}
