/*
 * Connects a NotificationViewHolder to its row. The constructor looks up the unread marker, image,
 * text, time and root views by id in the source view, and each lookup throws if the view is
 * missing or of the wrong type. unbind clears all five fields and the target, and may run only
 * once.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class NotificationsAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.NotificationViewHolder target;

  @UiThread
  public NotificationsAdapter$NotificationViewHolder_ViewBinding(
      NotificationsAdapter.NotificationViewHolder target, View source) {
    this.target = target;

    target.unreadNotification = Utils.findRequiredViewAsType(source, R.id.unreadNotification, "field 'unreadNotification'", TextView.class);
    target.notificationImage = Utils.findRequiredViewAsType(source, R.id.notificationImage, "field 'notificationImage'", ImageView.class);
    target.notificationText = Utils.findRequiredViewAsType(source, R.id.notificationText, "field 'notificationText'", TextView.class);
    target.notificationTime = Utils.findRequiredViewAsType(source, R.id.notificationTime, "field 'notificationTime'", TextView.class);
    // The root is looked up as a plain View with no type check, since the adapter only sets a
    // click listener on it.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsAdapter.NotificationViewHolder target = this.target;
    // A repeat call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unreadNotification = null;
    target.notificationImage = null;
    target.notificationText = null;
    target.notificationTime = null;
    target.rootLayout = null;
  }
}
