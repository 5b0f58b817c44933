/*
 * Connects a ReviewsBottomSheet to its inflated layout. The constructor assigns each required view
 * to the matching fragment field and routes close-button clicks to onCloseClicked, and unbind
 * undoes both once.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ReviewsBottomSheet_ViewBinding implements Unbinder {
  private ReviewsBottomSheet target;

  private View view7f0900a9;

  @UiThread
  public ReviewsBottomSheet_ViewBinding(final ReviewsBottomSheet target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the layout lacks the id or the view has another
    // type.
    target.reviewRecycler = Utils.findRequiredViewAsType(source, R.id.reviewRecycler, "field 'reviewRecycler'", RecyclerView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.tvNumReviews = Utils.findRequiredViewAsType(source, R.id.numReviews, "field 'tvNumReviews'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.avgRating, "field 'rating'", MaterialRatingBar.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ViewGroup.class);
    target.emptyDataLayout = Utils.findRequiredView(source, R.id.empty_data_layout, "field 'emptyDataLayout'");
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseClicked'");
    view7f0900a9 = view;
    // ButterKnife's debouncing listener ignores a second click that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewsBottomSheet target = this.target;
    // A second unbind throws, so the fragment must call it exactly once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewRecycler = null;
    target.container = null;
    target.tvNumReviews = null;
    target.rating = null;
    target.loading = null;
    target.emptyDataLayout = null;

    // Removing the listener drops the view's reference to the fragment.
    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
  }
}
