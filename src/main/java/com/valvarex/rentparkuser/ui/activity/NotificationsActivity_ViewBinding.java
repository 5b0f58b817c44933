/*
 * ButterKnife binder that looks up NotificationsActivity's toolbar, notification list, empty
 * layout and loading layout in a view tree, assigns them to its fields, and sets them back to null
 * when unbind is called.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class NotificationsActivity_ViewBinding implements Unbinder {
  private NotificationsActivity target;

  @UiThread
  public NotificationsActivity_ViewBinding(NotificationsActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type throws at bind time, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.notificationRecycler = Utils.findRequiredViewAsType(source, R.id.profileNotificationRecycler, "field 'notificationRecycler'", RecyclerView.class);
    // findRequiredView is used without a type check because the field is a plain View.
    target.emptyDataLayout = Utils.findRequiredView(source, R.id.empty_data_layout, "field 'emptyDataLayout'");
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsActivity target = this.target;
    // target is set to null on the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.notificationRecycler = null;
    target.emptyDataLayout = null;
    target.loadingLayout = null;
  }
}
