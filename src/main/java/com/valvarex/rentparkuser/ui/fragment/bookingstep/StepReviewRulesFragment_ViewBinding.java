/*
 * Connects StepReviewRulesFragment to its inflated layout. The constructor looks up each required
 * view by id, assigns it to the matching fragment field, and routes clicks on seeAllRules to the
 * fragment's seeAllRules method; unbind undoes both. A missing id or wrong view type fails inside
 * the Utils lookups, whose description strings name the field in the error.
 */
package com.valvarex.rentparkuser.ui.fragment.bookingstep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class StepReviewRulesFragment_ViewBinding implements Unbinder {
  private StepReviewRulesFragment target;

  private View view2131296835;

  @UiThread
  public StepReviewRulesFragment_ViewBinding(final StepReviewRulesFragment target, View source) {
    this.target = target;

    View view;
    target.rulesHeader = Utils.findRequiredViewAsType(source, R.id.rulesHeader, "field 'rulesHeader'", TextView.class);
    target.checkInTime = Utils.findRequiredViewAsType(source, R.id.checkInTime, "field 'checkInTime'", TextView.class);
    target.checkInDate = Utils.findRequiredViewAsType(source, R.id.checkInDate, "field 'checkInDate'", TextView.class);
    target.checkOutTime = Utils.findRequiredViewAsType(source, R.id.checkOutTime, "field 'checkOutTime'", TextView.class);
    target.checkOutDate = Utils.findRequiredViewAsType(source, R.id.checkOutDate, "field 'checkOutDate'", TextView.class);
    target.thingsToKeepInMind = Utils.findRequiredViewAsType(source, R.id.thingsToKeepInMind, "field 'thingsToKeepInMind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.seeAllRules, "field 'seeAllRules' and method 'seeAllRules'");
    target.seeAllRules = Utils.castView(view, R.id.seeAllRules, "field 'seeAllRules'", TextView.class);
    // The clickable view is kept so unbind can remove its listener later.
    view2131296835 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap triggers the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeAllRules();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StepReviewRulesFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rulesHeader = null;
    target.checkInTime = null;
    target.checkInDate = null;
    target.checkOutTime = null;
    target.checkOutDate = null;
    target.thingsToKeepInMind = null;
    target.seeAllRules = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
  }
}
