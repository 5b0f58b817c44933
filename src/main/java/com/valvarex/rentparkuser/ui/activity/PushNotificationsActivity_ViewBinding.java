/*
 * Looks up PushNotificationsActivity's toolbar and two toggle images in a view tree and stores
 * them on the activity. Taps on each image go to pushToggle or emailToggle. unbind clears the
 * three fields and both listeners, and it may run only once.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

/**
 * Written by hand: binds PushNotificationsActivity's toolbar and its two toggles, whose taps call
 * pushToggle and emailToggle.
 */
public class PushNotificationsActivity_ViewBinding implements Unbinder {
  private PushNotificationsActivity target;

  private View viewPushOnOff;

  private View viewEmailOnOff;

  @UiThread
  public PushNotificationsActivity_ViewBinding(PushNotificationsActivity target) {
    // Searches the whole window through its decor view, so it must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushNotificationsActivity_ViewBinding(final PushNotificationsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This view is both a field and a click target, so it is found once and then cast. If it is
    // not an ImageView, castView fails with the given description.
    view = Utils.findRequiredView(source, R.id.pushOnOff, "field 'pushOnOff' and method 'pushToggle'");
    target.pushOnOff = Utils.castView(view, R.id.pushOnOff, "field 'pushOnOff'", ImageView.class);
    // Kept apart from target.pushOnOff because unbind clears that field before it removes the
    // listener.
    viewPushOnOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pushToggle();
      }
    });
    // The local variable is reused, since the first view is already held in viewPushOnOff.
    view = Utils.findRequiredView(source, R.id.emailOnOff, "field 'emailOnOff' and method 'emailToggle'");
    target.emailOnOff = Utils.castView(view, R.id.emailOnOff, "field 'emailOnOff'", ImageView.class);
    viewEmailOnOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailToggle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushNotificationsActivity target = this.target;
    // A second unbind throws here instead of writing to fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.pushOnOff = null;
    target.emailOnOff = null;

    // Listeners are removed through the kept views, because the activity's fields were nulled just
    // above.
    viewPushOnOff.setOnClickListener(null);
    viewPushOnOff = null;
    viewEmailOnOff.setOnClickListener(null);
    viewEmailOnOff = null;
  }
}
