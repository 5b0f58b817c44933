/*
 * Fills the five view fields of a review row holder (divider, reviewer name, date, text and
 * picture) from the row layout and nulls them on unbind. The constructor runs through
 * ButterKnife.bind in the holder's constructor, and unbind can be called only once.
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

public class ReviewAdapter$ReviewViewHolder_ViewBinding implements Unbinder {
  private ReviewAdapter.ReviewViewHolder target;

  @UiThread
  public ReviewAdapter$ReviewViewHolder_ViewBinding(ReviewAdapter.ReviewViewHolder target,
      View source) {
    this.target = target;

    // The divider is looked up as a plain View with no type check, since it is only shown or
    // hidden; the other views must match their declared widget types or binding throws.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.reviewerName = Utils.findRequiredViewAsType(source, R.id.reviewerName, "field 'reviewerName'", TextView.class);
    target.reviewedDate = Utils.findRequiredViewAsType(source, R.id.reviewedDate, "field 'reviewedDate'", TextView.class);
    target.reviewText = Utils.findRequiredViewAsType(source, R.id.reviewText, "field 'reviewText'", TextView.class);
    target.reviewerImage = Utils.findRequiredViewAsType(source, R.id.reviewerImage, "field 'reviewerImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewAdapter.ReviewViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.reviewerName = null;
    target.reviewedDate = null;
    target.reviewText = null;
    target.reviewerImage = null;
  }
}
