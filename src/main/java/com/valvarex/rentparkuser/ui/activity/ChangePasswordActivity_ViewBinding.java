/*
 * Looks up ChangePasswordActivity's toolbar and its three password fields in a view tree and
 * stores them on the activity. It also makes the changePassword view call onChangePassword. unbind
 * later clears those fields and the listener. One instance serves one target, and unbind may run
 * only once.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

/**
 * Written by hand: binds ChangePasswordActivity's fields; the changePassword button calls
 * onChangePassword.
 */
public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View viewChangePassword;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // The one-argument form searches the whole window through its decor view, so it has to run
    // after the activity's content view is set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.oldPassword, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", EditText.class);
    // No activity field takes this view, since only its click matters. It is kept here so unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.changePassword, "method 'onChangePassword'");
    viewChangePassword = view;
    // The debouncing listener ignores taps until it re-enables itself on the main thread, so a
    // quick double tap calls onChangePassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws here instead of writing to fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.oldPassword = null;
    target.newPassword = null;
    target.confirmPassword = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the button
    // no longer leads back to it.
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
  }
}
