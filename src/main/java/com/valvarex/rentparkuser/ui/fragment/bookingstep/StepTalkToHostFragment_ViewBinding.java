/*
 * Assigns the six views of StepTalkToHostFragment's layout to its fields by id and nulls them in
 * unbind. None of them gets a listener, so the target is the only reference kept. A missing id or
 * mismatched view type throws during construction, and a second unbind throws
 * IllegalStateException.
 */
package com.valvarex.rentparkuser.ui.fragment.bookingstep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class StepTalkToHostFragment_ViewBinding implements Unbinder {
  private StepTalkToHostFragment target;

  @UiThread
  public StepTalkToHostFragment_ViewBinding(StepTalkToHostFragment target, View source) {
    this.target = target;

    target.messageToHost = Utils.findRequiredViewAsType(source, R.id.messageToHost, "field 'messageToHost'", EditText.class);
    target.hostsMessage = Utils.findRequiredViewAsType(source, R.id.hostsMessage, "field 'hostsMessage'", TextView.class);
    target.hostImage = Utils.findRequiredViewAsType(source, R.id.hostImage, "field 'hostImage'", ImageView.class);
    target.messageHeader = Utils.findRequiredViewAsType(source, R.id.messageHeader, "field 'messageHeader'", TextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.messageTime, "field 'messageTime'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepTalkToHostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a repeated unbind fail fast.
    this.target = null;

    target.messageToHost = null;
    target.hostsMessage = null;
    target.hostImage = null;
    target.messageHeader = null;
    target.messageTime = null;
    target.description = null;
  }
}
