/*
 * Connects ParkingLotActivity's annotated fields and click handlers to the views of its layout.
 * The constructor looks up each id under a root view, casts the view to the field's declared type
 * and stores it in the activity. The seven clickable views also get listeners that call the
 * matching activity method. Those seven views are kept in bound fields so unbind can remove the
 * listeners, after which unbind nulls every view field in the activity. The constructor must run
 * after the layout is set, as ButterKnife.bind does in onCreate, and unbind may run only once.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.valvarex.rentparkuser.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ParkingLotActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null here marks the binding as already cleared.
   */
  private ParkingLotActivity target;

  /**
   * Views that received a click listener, kept so unbind can detach exactly those listeners.
   */
  private View boundFavoriteToggle;
  private View boundShareHouse;
  private View boundBackBtn;
  private View boundHostImage;
  private View boundContactHost;
  private View boundBookThisPlace;
  private View boundReadReviews;

  @UiThread
  public ParkingLotActivity_ViewBinding(ParkingLotActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkingLotActivity_ViewBinding(final ParkingLotActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given class; the quoted text names the
    // field in that error.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewGroup.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view is found and cast in separate steps because it also needs a listener. The
    // description names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.favoriteToggle, "field 'favoriteToggle' and method 'onFavoriteToggled'");
    target.favoriteToggle = Utils.castView(view, R.id.favoriteToggle, "field 'favoriteToggle'", ImageView.class);
    boundFavoriteToggle = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteToggled();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareHouse, "field 'shareHouse' and method 'onShareHouse'");
    target.shareHouse = Utils.castView(view, R.id.shareHouse, "field 'shareHouse'", ImageView.class);
    boundShareHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareHouse();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onBackClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    boundBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.imageViewRecyclerPager = Utils.findRequiredViewAsType(source, R.id.imagesViewPager, "field 'imageViewRecyclerPager'", RecyclerView.class);
    target.noImagesInGallery = Utils.findRequiredViewAsType(source, R.id.noImagesInGallery, "field 'noImagesInGallery'", TextView.class);
    target.totalRating = Utils.findRequiredViewAsType(source, R.id.totalRating, "field 'totalRating'", MaterialRatingBar.class);
    view = Utils.findRequiredView(source, R.id.contact_host, "field 'contactHost' and method 'onViewClicked'");
    target.contactHost = Utils.castView(view, R.id.contact_host, "field 'contactHost'", LinearLayout.class);
    boundContactHost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because contactHost, bookThisPlace and hostImage share
        // onViewClicked, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bookThisPlace, "field 'bookThisPlace' and method 'onViewClicked'");
    target.bookThisPlace = Utils.castView(view, R.id.bookThisPlace, "field 'bookThisPlace'", Button.class);
    boundBookThisPlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hostHeader = Utils.findRequiredViewAsType(source, R.id.hostHeader, "field 'hostHeader'", TextView.class);
    target.numRatings = Utils.findRequiredViewAsType(source, R.id.numRatings, "field 'numRatings'", TextView.class);
    view = Utils.findRequiredView(source, R.id.readReviews, "field 'readReviews' and method 'onReadAllReviews'");
    // The field is typed as a plain View, so no cast is needed.
    target.readReviews = view;
    boundReadReviews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadAllReviews();
      }
    });
    target.checkInTime = Utils.findRequiredViewAsType(source, R.id.checkInTime, "field 'checkInTime'", TextView.class);
    target.checkOutTime = Utils.findRequiredViewAsType(source, R.id.checkOutTime, "field 'checkOutTime'", TextView.class);
    target.hostTitle = Utils.findRequiredViewAsType(source, R.id.hostTitle, "field 'hostTitle'", TextView.class);
    target.hostDescription = Utils.findRequiredViewAsType(source, R.id.hostDescription, "field 'hostDescription'", TextView.class);
    target.hostAccessInfo = Utils.findRequiredViewAsType(source, R.id.hostAccessInfo, "field 'hostAccessInfo'", ReadMoreTextView.class);
    view = Utils.findRequiredView(source, R.id.hostImage, "field 'hostImage' and method 'onViewClicked'");
    target.hostImage = Utils.castView(view, R.id.hostImage, "field 'hostImage'", CircularImageView.class);
    boundHostImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingLotActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even while the activity object still exists.
    target.content = null;
    target.loading = null;
    target.toolbar = null;
    target.favoriteToggle = null;
    target.shareHouse = null;
    target.backBtn = null;
    target.imageViewRecyclerPager = null;
    target.noImagesInGallery = null;
    target.totalRating = null;
    target.contactHost = null;
    target.bookThisPlace = null;
    target.hostHeader = null;
    target.numRatings = null;
    target.readReviews = null;
    target.checkInTime = null;
    target.checkOutTime = null;
    target.hostTitle = null;
    target.hostDescription = null;
    target.hostAccessInfo = null;
    target.hostImage = null;

    // Removing each listener also releases the listener object, which holds a reference to the
    // activity.
    boundFavoriteToggle.setOnClickListener(null);
    boundFavoriteToggle = null;
    boundShareHouse.setOnClickListener(null);
    boundShareHouse = null;
    boundBackBtn.setOnClickListener(null);
    boundBackBtn = null;
    boundContactHost.setOnClickListener(null);
    boundContactHost = null;
    boundBookThisPlace.setOnClickListener(null);
    boundBookThisPlace = null;
    boundReadReviews.setOnClickListener(null);
    boundReadReviews = null;
    boundHostImage.setOnClickListener(null);
    boundHostImage = null;
  }
}
