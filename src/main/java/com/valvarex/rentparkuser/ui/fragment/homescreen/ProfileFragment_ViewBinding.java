/*
 * Connects ProfileFragment's three view fields to the inflated layout and later disconnects them.
 * The constructor finds each view by id in source and writes it into the fragment. unbind clears
 * those fields and forgets the fragment, so it may run only once after construction.
 */
package com.valvarex.rentparkuser.ui.fragment.homescreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

/**
 * Written by hand: built by ButterKnife.bind in onCreateView, released from onDestroyView.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field text, when the id is
    // missing from source or the view has another type.
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profileName, "field 'profileName'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", ImageView.class);
    target.profileRecycler = Utils.findRequiredViewAsType(source, R.id.profileRecycler, "field 'profileRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileName = null;
    target.profileImage = null;
    target.profileRecycler = null;
  }
}
