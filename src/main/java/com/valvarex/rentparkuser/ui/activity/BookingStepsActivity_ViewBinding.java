/*
 * Connects BookingStepsActivity's annotated fields and click handlers to the views in its layout.
 * The constructor finds each view by id under the given root, casts it to the field's type and
 * assigns it. The four clickable views get debounced listeners that call payButton, goToNextStep
 * or onViewClicked, and each is kept so unbind can detach it. unbind clears the fields and
 * listeners, and works once per binding.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class BookingStepsActivity_ViewBinding implements Unbinder {
  private BookingStepsActivity target;

  private View view7f090049;

  private View view7f0901c0;

  private View view7f09019a;

  private View view7f09025f;

  @UiThread
  public BookingStepsActivity_ViewBinding(BookingStepsActivity target) {
    // With no root given, views are looked up under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingStepsActivity_ViewBinding(final BookingStepsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with a message naming the field or method in the description,
    // when the layout lacks that id.
    target.stepsContainer = Utils.findRequiredViewAsType(source, R.id.stepsContainer, "field 'stepsContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.payNow, "field 'payNow' and method 'payButton'");
    target.payNow = Utils.castView(view, R.id.payNow, "field 'payNow'", Button.class);
    view7f0901c0 = view;
    // Debounced, so a tap arriving before the previous tap has been handled is ignored rather than
    // starting a second save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextStepBtn, "field 'nextStepBtn' and method 'goToNextStep'");
    target.nextStepBtn = Utils.castView(view, R.id.nextStepBtn, "field 'nextStepBtn'", Button.class);
    view7f09019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNextStep();
      }
    });
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    target.priceForText = Utils.findRequiredViewAsType(source, R.id.priceForText, "field 'priceForText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.showPricingDetails, "field 'showPricingDetails' and method 'onViewClicked'");
    target.showPricingDetails = Utils.castView(view, R.id.showPricingDetails, "field 'showPricingDetails'", TextView.class);
    view7f09025f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stepIndicator = Utils.findRequiredViewAsType(source, R.id.stepIndicator, "field 'stepIndicator'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", TextView.class);
    target.priceInfoLayout = Utils.findRequiredView(source, R.id.priceInfoLayout, "field 'priceInfoLayout'");
    target.priceLoadingLayout = Utils.findRequiredView(source, R.id.priceLoadingLayout, "field 'priceLoadingLayout'");
    // The back button has no field, only its click binding; onViewClicked tells it apart from the
    // pricing link by view id.
    view = Utils.findRequiredView(source, R.id.backBtnInSteps, "method 'onViewClicked'");
    view7f090049 = view;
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
    BookingStepsActivity target = this.target;
    // Calling unbind a second time throws instead of clearing already-null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepsContainer = null;
    target.payNow = null;
    target.nextStepBtn = null;
    target.priceText = null;
    target.priceForText = null;
    target.showPricingDetails = null;
    target.stepIndicator = null;
    target.errorLayout = null;
    target.priceInfoLayout = null;
    target.priceLoadingLayout = null;

    // The listeners hold the activity, so removing them drops the views' references to it.
    view7f0901c0.setOnClickListener(null);
    view7f0901c0 = null;
    view7f09019a.setOnClickListener(null);
    view7f09019a = null;
    view7f09025f.setOnClickListener(null);
    view7f09025f = null;
    view7f090049.setOnClickListener(null);
    view7f090049 = null;
  }
}
