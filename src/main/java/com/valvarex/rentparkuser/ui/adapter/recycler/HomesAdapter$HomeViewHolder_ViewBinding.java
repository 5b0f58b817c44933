/*
 * Binds a HomeViewHolder's fields to the views of one inflated row. The constructor looks up each
 * required view by id in the source view and assigns it to the holder, then loads the press-down
 * and press-up animations from the source's context. unbind later drops those view references so
 * the holder no longer points at the row's views. Each binding can be unbound only once.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class HomesAdapter$HomeViewHolder_ViewBinding implements Unbinder {
  private HomesAdapter.HomeViewHolder target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type. The quoted
   * field name is what that failure message reports.
   */
  @UiThread
  public HomesAdapter$HomeViewHolder_ViewBinding(HomesAdapter.HomeViewHolder target,
      View source) {
    this.target = target;

    target.favoriteOrNotImg = Utils.findRequiredViewAsType(source, R.id.favoriteOrNotImg, "field 'favoriteOrNotImg'", ImageView.class);
    target.homeImage = Utils.findRequiredViewAsType(source, R.id.homeImage, "field 'homeImage'", ImageView.class);
    target.rentalItemName = Utils.findRequiredViewAsType(source, R.id.rentalItemName, "field 'rentalItemName'", TextView.class);
    target.rentalTitle = Utils.findRequiredViewAsType(source, R.id.rentalTitle, "field 'rentalTitle'", TextView.class);
    target.priceAndCancellation = Utils.findRequiredViewAsType(source, R.id.priceAndCancellation, "field 'priceAndCancellation'", TextView.class);
    target.houseRating = Utils.findRequiredViewAsType(source, R.id.houseRating, "field 'houseRating'", MaterialRatingBar.class);
    target.houseNumOfReviews = Utils.findRequiredViewAsType(source, R.id.houseNumOfReviews, "field 'houseNumOfReviews'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.homeRoot, "field 'root'");

    // Animations are loaded from the row's own context, so each holder gets its own Animation
    // instances rather than sharing the adapter's.
    Context context = source.getContext();
    target.pressDown = AnimationUtils.loadAnimation(context, R.anim.press_down);
    target.pressUp = AnimationUtils.loadAnimation(context, R.anim.press_up);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomesAdapter.HomeViewHolder target = this.target;
    // A second call throws, because the first one set target to null. Only the view fields are
    // cleared; the two animations stay assigned.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoriteOrNotImg = null;
    target.homeImage = null;
    target.rentalItemName = null;
    target.rentalTitle = null;
    target.priceAndCancellation = null;
    target.houseRating = null;
    target.houseNumOfReviews = null;
    target.root = null;
  }
}
