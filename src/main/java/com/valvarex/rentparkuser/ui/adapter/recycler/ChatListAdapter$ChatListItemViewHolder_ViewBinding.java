/*
 * Connects a ChatListItemViewHolder to the five views of a chat-history row and releases them on
 * unbind. Each view is looked up by id in the source view and cast to the holder field's type.
 * Clearing happens once, after which the binding refuses further unbind calls.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class ChatListAdapter$ChatListItemViewHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.ChatListItemViewHolder target;

  @UiThread
  public ChatListAdapter$ChatListItemViewHolder_ViewBinding(
      ChatListAdapter.ChatListItemViewHolder target, View source) {
    this.target = target;

    // The layout id is persionImage while the field is personImage. The description string names
    // the field, so a lookup error reports personImage.
    target.personImage = Utils.findRequiredViewAsType(source, R.id.persionImage, "field 'personImage'", ImageView.class);
    target.personName = Utils.findRequiredViewAsType(source, R.id.personName, "field 'personName'", TextView.class);
    target.personRecentMsg = Utils.findRequiredViewAsType(source, R.id.personRecentMsg, "field 'personRecentMsg'", TextView.class);
    target.recentMsgTime = Utils.findRequiredViewAsType(source, R.id.recentMsgTime, "field 'recentMsgTime'", TextView.class);
    // The field root is filled from the recentMsgRoot id and must be a ViewGroup, otherwise the
    // typed lookup fails.
    target.root = Utils.findRequiredViewAsType(source, R.id.recentMsgRoot, "field 'root'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListAdapter.ChatListItemViewHolder target = this.target;
    // A missing target means the views were already released. Nulling this.target before the
    // fields makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personImage = null;
    target.personName = null;
    target.personRecentMsg = null;
    target.recentMsgTime = null;
    target.root = null;
  }
}
