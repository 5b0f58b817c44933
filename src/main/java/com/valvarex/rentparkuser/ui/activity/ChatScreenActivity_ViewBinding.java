/*
 * Looks up ChatScreenActivity's toolbar, message list, input and loading views in a view tree and
 * stores them on the activity. It also makes the sendMessage view call onSendClicked. unbind
 * clears the four fields and the listener, and it may run only once.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class ChatScreenActivity_ViewBinding implements Unbinder {
  private ChatScreenActivity target;

  private View view7f0901f0;

  @UiThread
  public ChatScreenActivity_ViewBinding(ChatScreenActivity target) {
    // Searches the whole window through its decor view, so it must run after setContentView or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatScreenActivity_ViewBinding(final ChatScreenActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.chatRecycler = Utils.findRequiredViewAsType(source, R.id.chatRecycler, "field 'chatRecycler'", RecyclerView.class);
    target.messageInput = Utils.findRequiredViewAsType(source, R.id.messageInput, "field 'messageInput'", EditText.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ViewGroup.class);
    // The send view is not an activity field. It is kept in view7f0901f0 only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.sendMessage, "method 'onSendClicked'");
    view7f0901f0 = view;
    // The debouncing listener ignores taps until it re-enables itself on the main thread, so a
    // quick double tap calls onSendClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatScreenActivity target = this.target;
    // A second unbind throws here instead of writing to fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.chatRecycler = null;
    target.messageInput = null;
    target.loading = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f0901f0.setOnClickListener(null);
    view7f0901f0 = null;
  }
}
