/*
 * Fills ProviderProfileSheet's view fields from the given root and clears them again in unbind. No
 * click listeners are attached, so the binding keeps only the target. unbind nulls the target
 * first, then each field. After that the sheet's fields read null, and a second unbind throws
 * IllegalStateException. Because every lookup is required, a layout that lacks any of these ids
 * fails when the binding is created, not later when the sheet uses the field.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

/**
 * Binds ProviderProfileSheet's fields to the views of layout_provider_info. Every lookup is
 * required, so a missing id throws during bind.
 */
public class ProviderProfileSheet_ViewBinding implements Unbinder {
  private ProviderProfileSheet target;

  @UiThread
  public ProviderProfileSheet_ViewBinding(ProviderProfileSheet target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    // container, loadingLayout and reviewLayout are taken as plain Views with no cast, so their
    // layout types can change without touching this binding. The AsType lookups throw if the found
    // view is not the stated class.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.loadingLayout = Utils.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.reviewLayout = Utils.findRequiredView(source, R.id.reviewLayout, "field 'reviewLayout'");
    target.reviewCount = Utils.findRequiredViewAsType(source, R.id.reviewCount, "field 'reviewCount'", TextView.class);
    target.responseRate = Utils.findRequiredViewAsType(source, R.id.responseRate, "field 'responseRate'", TextView.class);
    target.seeAllReviews = Utils.findRequiredViewAsType(source, R.id.seeAllReviews, "field 'seeAllReviews'", TextView.class);
    target.verifiedInfo = Utils.findRequiredViewAsType(source, R.id.verifiedInfo, "field 'verifiedInfo'", TextView.class);
    target.numHomes = Utils.findRequiredViewAsType(source, R.id.numHomes, "field 'numHomes'", TextView.class);
    target.homesRecycler = Utils.findRequiredViewAsType(source, R.id.homesRecycler, "field 'homesRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and nulled before the fields are cleared, so a repeated
    // unbind fails fast instead of clearing twice.
    ProviderProfileSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.location = null;
    target.container = null;
    target.loadingLayout = null;
    target.toolbar = null;
    target.description = null;
    target.reviewLayout = null;
    target.reviewCount = null;
    target.responseRate = null;
    target.seeAllReviews = null;
    target.verifiedInfo = null;
    target.numHomes = null;
    target.homesRecycler = null;
  }
}
