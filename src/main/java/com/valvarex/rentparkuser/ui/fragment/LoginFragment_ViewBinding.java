/*
 * Connects a LoginFragment layout to the fragment. The email and password fields are assigned, and
 * four clickable views are wired to googleLogin, facebookLogin, and onViewClicked, which serves
 * both the login button and the forgot-password view. unbind clears the two fields and all four
 * listeners once; a second call throws IllegalStateException.
 */
package com.valvarex.rentparkuser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Each of these four fields keeps a wired view so that unbind can detach its listener.
   */
  private View view7f090126;

  private View view7f090111;

  private View view7f090174;

  private View view7f09011e;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // Only a listener is set for this view; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.googleLogin, "method 'googleLogin'");
    view7f090126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googleLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.fbLogin, "method 'facebookLogin'");
    view7f090111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookLogin();
      }
    });
    // This view and the next both call onViewClicked with the clicked view, so the fragment has to
    // tell them apart by that argument.
    view = Utils.findRequiredView(source, R.id.loginBtn, "method 'onViewClicked'");
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPassword, "method 'onViewClicked'");
    view7f09011e = view;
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
    LoginFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.password = null;

    // Listeners are removed so the views no longer call into the fragment after unbinding.
    view7f090126.setOnClickListener(null);
    view7f090126 = null;
    view7f090111.setOnClickListener(null);
    view7f090111 = null;
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
    view7f09011e.setOnClickListener(null);
    view7f09011e = null;
  }
}
