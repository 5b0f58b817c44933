/*
 * Binds a StepConfirmPhoneFragment to its layout by looking up its phone number field and two text
 * views by id and storing them in the fragment. unbind clears those three fields again and may be
 * called only once.
 */
package com.valvarex.rentparkuser.ui.fragment.bookingstep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class StepConfirmPhoneFragment_ViewBinding implements Unbinder {
  private StepConfirmPhoneFragment target;

  @UiThread
  public StepConfirmPhoneFragment_ViewBinding(StepConfirmPhoneFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected type, so a
    // mismatched layout fails as soon as the view is created.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.phoneHeader = Utils.findRequiredViewAsType(source, R.id.phoneHeader, "field 'phoneHeader'", TextView.class);
    target.phoneDescription = Utils.findRequiredViewAsType(source, R.id.phoneDescription, "field 'phoneDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepConfirmPhoneFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.phoneHeader = null;
    target.phoneDescription = null;
  }
}
