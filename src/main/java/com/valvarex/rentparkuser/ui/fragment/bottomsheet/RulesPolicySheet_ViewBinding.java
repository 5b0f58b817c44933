/*
 * Connects a RulesPolicySheet to its layout by assigning the list and placeholder views and
 * routing close-button clicks to closeClicked. unbind clears those references and throws if called
 * a second time.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class RulesPolicySheet_ViewBinding implements Unbinder {
  private RulesPolicySheet target;

  private View view7f0900a9;

  @UiThread
  public RulesPolicySheet_ViewBinding(final RulesPolicySheet target, View source) {
    this.target = target;

    View view;
    target.rulesAndPolicies = Utils.findRequiredViewAsType(source, R.id.rules_and_policies, "field 'rulesAndPolicies'", RecyclerView.class);
    target.noRulesLayout = Utils.findRequiredView(source, R.id.noRulesLayout, "field 'noRulesLayout'");
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'closeClicked'");
    view7f0900a9 = view;
    // ButterKnife's debouncing listener drops a click that follows the previous one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RulesPolicySheet target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rulesAndPolicies = null;
    target.noRulesLayout = null;

    // Clearing the listener drops the button's reference to the fragment.
    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
  }
}
