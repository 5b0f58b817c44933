/*
 * Connects an ArrangementViewHolder to the views in its row and later releases them. The
 * constructor finds the image, name, note and root views by id in the source view and stores them
 * in the holder's fields. unbind clears those fields and may run only once per binding.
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

public class ArrangementAdapter$ArrangementViewHolder_ViewBinding implements Unbinder {
  private ArrangementAdapter.ArrangementViewHolder target;

  @UiThread
  public ArrangementAdapter$ArrangementViewHolder_ViewBinding(
      ArrangementAdapter.ArrangementViewHolder target, View source) {
    // The holder is kept so unbind can null the same fields it fills here.
    this.target = target;

    // If the id is absent from the source view or the view has the wrong type, the lookup fails
    // with an error that uses the quoted field description.
    target.arrangementImage = Utils.findRequiredViewAsType(source, R.id.arrangementImage, "field 'arrangementImage'", ImageView.class);
    target.arrangementName = Utils.findRequiredViewAsType(source, R.id.arrangementName, "field 'arrangementName'", TextView.class);
    target.arrangementNote = Utils.findRequiredViewAsType(source, R.id.arrangementNote, "field 'arrangementNote'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrangementAdapter.ArrangementViewHolder target = this.target;
    // A null target means unbind already ran. Clearing this.target before the fields makes a
    // second call throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrangementImage = null;
    target.arrangementName = null;
    target.arrangementNote = null;
    target.root = null;
  }
}
