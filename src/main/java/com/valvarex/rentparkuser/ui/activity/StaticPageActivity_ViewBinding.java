/*
 * Binds StaticPageActivity's toolbar, title text, WebView and loading view from a root view, and
 * nulls them in unbind. Each lookup throws if the id is missing or, for typed fields, if the view
 * is of another type. unbind throws on a second call.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class StaticPageActivity_ViewBinding implements Unbinder {
  private StaticPageActivity target;

  @UiThread
  public StaticPageActivity_ViewBinding(StaticPageActivity target) {
    // Searches the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaticPageActivity_ViewBinding(StaticPageActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.termsPrivacyTitle = Utils.findRequiredViewAsType(source, R.id.termsPrivacyTitle, "field 'termsPrivacyTitle'", TextView.class);
    target.staticPageWebView = Utils.findRequiredViewAsType(source, R.id.staticPageWebView, "field 'staticPageWebView'", WebView.class);
    // Bound as a plain View, so only its presence is checked, not its type.
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StaticPageActivity target = this.target;
    // A repeat call is reported instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.termsPrivacyTitle = null;
    target.staticPageWebView = null;
    target.loading = null;
  }
}
