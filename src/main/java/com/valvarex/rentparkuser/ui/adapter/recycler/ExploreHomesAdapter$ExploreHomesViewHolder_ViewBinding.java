/*
 * Connects each view field of an ExploreHomesViewHolder to the matching child of its item layout,
 * then clears those references on unbind. The constructor looks up every id in the source view and
 * stores the view on the target. unbind nulls the same nine fields and drops the target, so each
 * binding can be cleared only once.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ExploreHomesAdapter$ExploreHomesViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and held only until unbind; null afterwards marks the binding as
   * cleared.
   */
  private ExploreHomesAdapter.ExploreHomesViewHolder target;

  @UiThread
  public ExploreHomesAdapter$ExploreHomesViewHolder_ViewBinding(
      ExploreHomesAdapter.ExploreHomesViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // class, so every layout inflated for this holder must contain all nine ids.
    target.favoriteOrNotImg = Utils.findRequiredViewAsType(source, R.id.favoriteOrNotImg, "field 'favoriteOrNotImg'", ImageView.class);
    target.homeImage = Utils.findRequiredViewAsType(source, R.id.homeImage, "field 'homeImage'", ImageView.class);
    target.rentalItemName = Utils.findRequiredViewAsType(source, R.id.rentalItemName, "field 'rentalItemName'", TextView.class);
    target.rentalTitle = Utils.findRequiredViewAsType(source, R.id.rentalTitle, "field 'rentalTitle'", TextView.class);
    target.priceAndCancellation = Utils.findRequiredViewAsType(source, R.id.priceAndCancellation, "field 'priceAndCancellation'", TextView.class);
    target.houseRating = Utils.findRequiredViewAsType(source, R.id.houseRating, "field 'houseRating'", MaterialRatingBar.class);
    target.houseNumOfReviews = Utils.findRequiredViewAsType(source, R.id.houseNumOfReviews, "field 'houseNumOfReviews'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.homeRoot, "field 'root'", ViewGroup.class);
    // Looked up as a plain View, so only its presence is checked, not its class.
    target.activeHome = Utils.findRequiredView(source, R.id.activeHome, "field 'activeHome'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreHomesAdapter.ExploreHomesViewHolder target = this.target;
    // A second unbind call throws instead of doing nothing.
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
    target.activeHome = null;
  }
}
