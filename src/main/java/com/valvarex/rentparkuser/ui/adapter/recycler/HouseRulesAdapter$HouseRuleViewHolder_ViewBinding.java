/*
 * Wires a HouseRuleViewHolder to its row. The constructor finds the rule title and description
 * TextViews by id in the source view, throwing if either is missing or of the wrong type. unbind
 * later sets both fields and the stored target to null.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class HouseRulesAdapter$HouseRuleViewHolder_ViewBinding implements Unbinder {
  private HouseRulesAdapter.HouseRuleViewHolder target;

  @UiThread
  public HouseRulesAdapter$HouseRuleViewHolder_ViewBinding(
      HouseRulesAdapter.HouseRuleViewHolder target, View source) {
    this.target = target;

    target.ruleDescription = Utils.findRequiredViewAsType(source, R.id.ruleDescription, "field 'ruleDescription'", TextView.class);
    target.ruleTitle = Utils.findRequiredViewAsType(source, R.id.ruleTitle, "field 'ruleTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseRulesAdapter.HouseRuleViewHolder target = this.target;
    // Guards against a second unbind, which throws instead of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ruleDescription = null;
    target.ruleTitle = null;
  }
}
