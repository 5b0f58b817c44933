/*
 * Attaches a SignUpFragment to its layout. Four edit texts and the sign-up button are stored in
 * the fragment's fields. Three views get click listeners that call onSignUpClicked, googleSignUp
 * and facebookSignUp. unbind may run only once; it nulls those fields and removes the listeners,
 * so the fragment keeps no reference to the released views.
 */
package com.valvarex.rentparkuser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  private View view2131296530;

  private View view2131296869;

  private View view2131296551;

  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // One lookup serves both the signUpBtn field and its click handler, which is why the
    // description names both; castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.signUpBtn, "field 'signUpBtn' and method 'onSignUpClicked'");
    target.signUpBtn = Utils.castView(view, R.id.signUpBtn, "field 'signUpBtn'", Button.class);
    // Kept so that unbind can clear the listener on the sign-up button view.
    view2131296869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClicked();
      }
    });
    // The Google and Facebook views serve only as click targets and are not stored in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.googleSignUp, "method 'googleSignUp'");
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googleSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.fbSignUp, "method 'facebookSignUp'");
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookSignUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.firstName = null;
    target.lastName = null;
    target.password = null;
    target.signUpBtn = null;

    // Listeners are detached because each anonymous listener holds the fragment and would keep it
    // reachable through its view.
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
  }
}
