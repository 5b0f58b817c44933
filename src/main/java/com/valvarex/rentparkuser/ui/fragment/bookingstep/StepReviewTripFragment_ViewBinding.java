/*
 * Binds StepReviewTripFragment to its layout. Five views are looked up by id and stored in the
 * fragment's fields. The date and guest rows have no field of their own; they only get click
 * listeners that call onDateChangeClick and onGuestsChangeClick. unbind nulls the fields, detaches
 * both listeners, and throws if it is called a second time.
 */
package com.valvarex.rentparkuser.ui.fragment.bookingstep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class StepReviewTripFragment_ViewBinding implements Unbinder {
  private StepReviewTripFragment target;

  private View view2131296973;

  private View view2131296977;

  @UiThread
  public StepReviewTripFragment_ViewBinding(final StepReviewTripFragment target, View source) {
    this.target = target;

    View view;
    target.spannableDealText = Utils.findRequiredViewAsType(source, R.id.spannableDealText, "field 'spannableDealText'", TextView.class);
    target.tripDateText = Utils.findRequiredViewAsType(source, R.id.tripDateText, "field 'tripDateText'", TextView.class);
    target.tripNumGuestText = Utils.findRequiredViewAsType(source, R.id.tripNumGuestText, "field 'tripNumGuestText'", TextView.class);
    target.dealIcon = Utils.findRequiredViewAsType(source, R.id.dealIcon, "field 'dealIcon'", ImageView.class);
    target.reviewHeader = Utils.findRequiredViewAsType(source, R.id.reviewHeader, "field 'reviewHeader'", TextView.class);
    // The description names the handler method, so a missing row id is reported in terms of the
    // click it was meant to serve.
    view = Utils.findRequiredView(source, R.id.tripDateLayout, "method 'onDateChangeClick'");
    // Kept only so unbind can detach the listener, since the fragment holds no reference to this
    // row.
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateChangeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tripGuestsLayout, "method 'onGuestsChangeClick'");
    view2131296977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuestsChangeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepReviewTripFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spannableDealText = null;
    target.tripDateText = null;
    target.tripNumGuestText = null;
    target.dealIcon = null;
    target.reviewHeader = null;

    // Removing both listeners releases the anonymous classes' hold on the fragment after its view
    // is gone.
    view2131296973.setOnClickListener(null);
    view2131296973 = null;
    view2131296977.setOnClickListener(null);
    view2131296977 = null;
  }
}
