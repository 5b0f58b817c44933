/*
 * Binds a StepReviewAndPayFragment to its inflated layout by finding ten views by id, nine text
 * views and one image view, and storing each in the matching fragment field. No click listeners
 * are set here, because the policy links are handled by spans in the fragment. unbind nulls all
 * ten fields once and throws if called again.
 */
package com.valvarex.rentparkuser.ui.fragment.bookingstep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class StepReviewAndPayFragment_ViewBinding implements Unbinder {
  private StepReviewAndPayFragment target;

  @UiThread
  public StepReviewAndPayFragment_ViewBinding(StepReviewAndPayFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from the layout or the
    // view has a different type, so every view that updateUi writes exists after binding.
    target.spannableAgreeField = Utils.findRequiredViewAsType(source, R.id.spannableAgreeField, "field 'spannableAgreeField'", TextView.class);
    target.payHeader = Utils.findRequiredViewAsType(source, R.id.payHeader, "field 'payHeader'", TextView.class);
    target.whatsRented = Utils.findRequiredViewAsType(source, R.id.whatsRented, "field 'whatsRented'", TextView.class);
    target.whensRented = Utils.findRequiredViewAsType(source, R.id.whensRented, "field 'whensRented'", TextView.class);
    // howsRented is the only ImageView; it receives the booking image loaded with Glide.
    target.howsRented = Utils.findRequiredViewAsType(source, R.id.howsRented, "field 'howsRented'", ImageView.class);
    target.nightsTitle = Utils.findRequiredViewAsType(source, R.id.nightsTitle, "field 'nightsTitle'", TextView.class);
    target.amtTotal = Utils.findRequiredViewAsType(source, R.id.amtTotal, "field 'amtTotal'", TextView.class);
    target.cleaningAmt = Utils.findRequiredViewAsType(source, R.id.cleaningAmt, "field 'cleaningAmt'", TextView.class);
    target.serviceAmt = Utils.findRequiredViewAsType(source, R.id.serviceAmt, "field 'serviceAmt'", TextView.class);
    target.totalAmt = Utils.findRequiredViewAsType(source, R.id.totalAmt, "field 'totalAmt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepReviewAndPayFragment target = this.target;
    // target marks whether the bindings are live; it is cleared before the fields, so a repeated
    // call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spannableAgreeField = null;
    target.payHeader = null;
    target.whatsRented = null;
    target.whensRented = null;
    target.howsRented = null;
    target.nightsTitle = null;
    target.amtTotal = null;
    target.cleaningAmt = null;
    target.serviceAmt = null;
    target.totalAmt = null;
  }
}
