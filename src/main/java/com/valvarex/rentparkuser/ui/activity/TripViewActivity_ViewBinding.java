/*
 * Attaches TripViewActivity's view fields to views found under a given root and sends clicks on
 * ten views to the activity's single onViewClicked handler. The constructor works through the
 * layout one id at a time. Each id is looked up, cast to the field's type and stored on the
 * target. For a clickable view, it is also kept in a local field and given a debouncing listener.
 * unbind undoes all of this: it nulls every target field, then detaches and drops each stored
 * listener view, and it refuses a second call.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valvarex.rentparkuser.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class TripViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks bindings as already cleared and makes any second
   * unbind throw.
   */
  private TripViewActivity target;

  /**
   * Each of these view fields holds one clicked view only so unbind can later call
   * setOnClickListener(null) on it; they are assigned in the constructor right after the matching
   * findRequiredView.
   */
  private View view7f090252;

  private View view7f090110;

  private View view7f0901ac;

  private View view7f09013b;

  private View view7f0902c8;

  private View view7f0902c7;

  private View view7f090284;

  private View view7f0901f3;

  private View view7f0902f4;

  /**
   * Holds the view found for R.id.messageProvider, which has no matching field on the target, so
   * this is the only reference unbind can use to clear that view's listener.
   */
  private View view7f090182;

  @UiThread
  public TripViewActivity_ViewBinding(TripViewActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set as its content before this runs, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripViewActivity_ViewBinding(final TripViewActivity target, View source) {
    this.target = target;

    // Reused for every clickable view so the found instance can go into both the target field and
    // the matching view field.
    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view is not the
    // requested class; the quoted text only names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewGroup.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ViewGroup.class);
    target.imagesViewPageRecycler = Utils.findRequiredViewAsType(source, R.id.imagesViewPager, "field 'imagesViewPageRecycler'", RecyclerView.class);
    target.noImagesInGallery = Utils.findRequiredViewAsType(source, R.id.noImagesInGallery, "field 'noImagesInGallery'", TextView.class);
    target.tripHostTitle = Utils.findRequiredViewAsType(source, R.id.tripHostTitle, "field 'tripHostTitle'", TextView.class);
    // Found and cast in two steps because this view needs a field, a stored reference and a click
    // listener, and the description string covers both the field and the method.
    view = Utils.findRequiredView(source, R.id.shareHouse, "field 'shareHouse' and method 'onViewClicked'");
    target.shareHouse = Utils.castView(view, R.id.shareHouse, "field 'shareHouse'", ImageView.class);
    view7f090252 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // re-armed, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this one method, so onViewClicked has to tell them
        // apart by the id of the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.favoriteToggle, "field 'favoriteToggle' and method 'onViewClicked'");
    target.favoriteToggle = Utils.castView(view, R.id.favoriteToggle, "field 'favoriteToggle'", ImageView.class);
    view7f090110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.venueImage = Utils.findRequiredViewAsType(source, R.id.venueImage, "field 'venueImage'", ImageView.class);
    target.bookingId = Utils.findRequiredViewAsType(source, R.id.bookingId, "field 'bookingId'", TextView.class);
    target.pricePerHour = Utils.findRequiredViewAsType(source, R.id.pricePerHour, "field 'pricePerHour'", TextView.class);
    target.fullAddress = Utils.findRequiredViewAsType(source, R.id.fullAddress, "field 'fullAddress'", TextView.class);
    target.checkInTimeText = Utils.findRequiredViewAsType(source, R.id.checkInTimeText, "field 'checkInTimeText'", TextView.class);
    target.checkInTime = Utils.findRequiredViewAsType(source, R.id.checkInTime, "field 'checkInTime'", TextView.class);
    target.checkOutTimeText = Utils.findRequiredViewAsType(source, R.id.checkOutTimeText, "field 'checkOutTimeText'", TextView.class);
    target.checkOutTime = Utils.findRequiredViewAsType(source, R.id.checkOutTime, "field 'checkOutTime'", TextView.class);
    target.tripDuration = Utils.findRequiredViewAsType(source, R.id.tripDuration, "field 'tripDuration'", TextView.class);
    // openMaps follows the same find, cast, store and listen sequence; the field type Button must
    // match the layout or castView throws.
    view = Utils.findRequiredView(source, R.id.openMaps, "field 'openMaps' and method 'onViewClicked'");
    target.openMaps = Utils.castView(view, R.id.openMaps, "field 'openMaps'", Button.class);
    view7f0901ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tripVehicleDetails = Utils.findRequiredViewAsType(source, R.id.tripVehicleDetails, "field 'tripVehicleDetails'", TextView.class);
    target.hostProviderDetail = Utils.findRequiredViewAsType(source, R.id.hostProviderDetail, "field 'hostProviderDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hostImage, "field 'hostImage' and method 'onViewClicked'");
    // The host image is a CircularImageView from an outside library, and it is both shown and
    // clickable.
    target.hostImage = Utils.castView(view, R.id.hostImage, "field 'hostImage'", CircularImageView.class);
    view7f09013b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tripCheckInCheckOut, "field 'tripCheckInCheckOut' and method 'onViewClicked'");
    target.tripCheckInCheckOut = Utils.castView(view, R.id.tripCheckInCheckOut, "field 'tripCheckInCheckOut'", Button.class);
    view7f0902c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tripCancelReservation, "field 'tripCancelReservation' and method 'onViewClicked'");
    target.tripCancelReservation = Utils.castView(view, R.id.tripCancelReservation, "field 'tripCancelReservation'", Button.class);
    view7f0902c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.controlPanelLayout = Utils.findRequiredViewAsType(source, R.id.controlPanelLayout, "field 'controlPanelLayout'", LinearLayout.class);
    target.tripControlPanelLayout = Utils.findRequiredViewAsType(source, R.id.tripControlPanelLayout, "field 'tripControlPanelLayout'", LinearLayout.class);
    // reviewRating and reviewText are only bound as fields; reading the rating and text is left to
    // the activity when submitReview is clicked.
    target.reviewRating = Utils.findRequiredViewAsType(source, R.id.reviewRating, "field 'reviewRating'", MaterialRatingBar.class);
    target.reviewText = Utils.findRequiredViewAsType(source, R.id.reviewText, "field 'reviewText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitReview, "field 'submitReview' and method 'onViewClicked'");
    target.submitReview = Utils.castView(view, R.id.submitReview, "field 'submitReview'", Button.class);
    view7f090284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tripReviewLayout = Utils.findRequiredViewAsType(source, R.id.tripReviewLayout, "field 'tripReviewLayout'", LinearLayout.class);
    target.providerImage = Utils.findRequiredViewAsType(source, R.id.providerImage, "field 'providerImage'", CircularImageView.class);
    target.providerName = Utils.findRequiredViewAsType(source, R.id.providerName, "field 'providerName'", TextView.class);
    target.totalAmt = Utils.findRequiredViewAsType(source, R.id.totalAmt, "field 'totalAmt'", TextView.class);
    target.totalAmtLayout = Utils.findRequiredViewAsType(source, R.id.totalAmtLayout, "field 'totalAmtLayout'", LinearLayout.class);
    target.paymentId = Utils.findRequiredViewAsType(source, R.id.paymentId, "field 'paymentId'", TextView.class);
    target.paymentIdLayout = Utils.findRequiredViewAsType(source, R.id.paymentIdLayout, "field 'paymentIdLayout'", LinearLayout.class);
    target.paymentMode = Utils.findRequiredViewAsType(source, R.id.paymentMode, "field 'paymentMode'", TextView.class);
    target.paymentModeLayout = Utils.findRequiredViewAsType(source, R.id.paymentModeLayout, "field 'paymentModeLayout'", LinearLayout.class);
    target.tripPaymentDetails = Utils.findRequiredViewAsType(source, R.id.tripPaymentDetails, "field 'tripPaymentDetails'", LinearLayout.class);
    // The layout id animation_view differs from the field name animationView; the id is what the
    // lookup uses.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.singlePageRoot = Utils.findRequiredViewAsType(source, R.id.singlePageRoot, "field 'singlePageRoot'", CoordinatorLayout.class);
    target.providerDescription = Utils.findRequiredViewAsType(source, R.id.providerDescription, "field 'providerDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewMore, "field 'viewMore' and method 'onViewClicked'");
    target.viewMore = Utils.castView(view, R.id.viewMore, "field 'viewMore'", TextView.class);
    view7f0902f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A whole RelativeLayout is made clickable here, so a tap anywhere inside the provider block
    // reaches onViewClicked unless a child consumes it.
    view = Utils.findRequiredView(source, R.id.providerLayout, "field 'providerLayout' and method 'onViewClicked'");
    target.providerLayout = Utils.castView(view, R.id.providerLayout, "field 'providerLayout'", RelativeLayout.class);
    view7f0901f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here, with no cast and no target field, so the description
    // string mentions just the method.
    view = Utils.findRequiredView(source, R.id.messageProvider, "method 'onViewClicked'");
    view7f090182 = view;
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
    // The target is copied to a local before the field is cleared, so the null check and the field
    // resets below use one consistent reference.
    TripViewActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to views from this layout; code that
    // touches these fields after unbind will get null.
    target.toolbar = null;
    target.content = null;
    target.loading = null;
    target.imagesViewPageRecycler = null;
    target.noImagesInGallery = null;
    target.tripHostTitle = null;
    target.shareHouse = null;
    target.favoriteToggle = null;
    target.venueImage = null;
    target.bookingId = null;
    target.pricePerHour = null;
    target.fullAddress = null;
    target.checkInTimeText = null;
    target.checkInTime = null;
    target.checkOutTimeText = null;
    target.checkOutTime = null;
    target.tripDuration = null;
    target.openMaps = null;
    target.tripVehicleDetails = null;
    target.hostProviderDetail = null;
    target.hostImage = null;
    target.tripCheckInCheckOut = null;
    target.tripCancelReservation = null;
    target.controlPanelLayout = null;
    target.tripControlPanelLayout = null;
    target.reviewRating = null;
    target.reviewText = null;
    target.submitReview = null;
    target.tripReviewLayout = null;
    target.providerImage = null;
    target.providerName = null;
    target.totalAmt = null;
    target.totalAmtLayout = null;
    target.paymentId = null;
    target.paymentIdLayout = null;
    target.paymentMode = null;
    target.paymentModeLayout = null;
    target.tripPaymentDetails = null;
    target.animationView = null;
    target.singlePageRoot = null;
    target.providerDescription = null;
    target.viewMore = null;
    target.providerLayout = null;

    // Listeners must be removed through the stored views, because the target fields were just
    // nulled and messageProvider never had one.
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f090110.setOnClickListener(null);
    view7f090110 = null;
    view7f0901ac.setOnClickListener(null);
    view7f0901ac = null;
    view7f09013b.setOnClickListener(null);
    view7f09013b = null;
    view7f0902c8.setOnClickListener(null);
    view7f0902c8 = null;
    view7f0902c7.setOnClickListener(null);
    view7f0902c7 = null;
    view7f090284.setOnClickListener(null);
    view7f090284 = null;
    view7f0902f4.setOnClickListener(null);
    view7f0902f4 = null;
    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
    view7f090182.setOnClickListener(null);
    view7f090182 = null;
  }
}
