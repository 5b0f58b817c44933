/*
 * Connects SearchBottomSheet's bound fields and click handlers to views in the inflated layout,
 * and undoes this on unbind. The constructor looks up each required view and fails if one is
 * missing or has another type. It then sets click listeners that call the fragment's methods.
 * unbind clears those fields and listeners and refuses to run a second time.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

public class SearchBottomSheet_ViewBinding implements Unbinder {
    private SearchBottomSheet target;

    /**
     * Kept so that unbind can remove the click listeners set on the location and back views.
     */
    private View view7f09009e;
    private View view7f090048;

    @UiThread
    public SearchBottomSheet_ViewBinding(final SearchBottomSheet target, View source) {
        this.target = target;

        View view;
        target.locationsList = Utils.findRequiredViewAsType(source, R.id.locations, "field 'locationsList'", RecyclerView.class);
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", EditText.class);
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        target.searchStatus = Utils.findRequiredViewAsType(source, R.id.searchStatus, "field 'searchStatus'", TextView.class);
        // A single lookup serves both the useMyLocation field and the onChooseMyLocation click
        // handler.
        view = Utils.findRequiredView(source, R.id.chooseMyLocation, "field 'useMyLocation' and method 'onChooseMyLocation'");
        target.useMyLocation = Utils.castView(view, R.id.chooseMyLocation, "field 'useMyLocation'", TextView.class);
        view7f09009e = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts detection
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChooseMyLocation();
            }
        });
        view = Utils.findRequiredView(source, R.id.backBtn, "method 'closeSheet'");
        view7f090048 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeSheet();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchBottomSheet target = this.target;
        // A second unbind fails here instead of touching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.locationsList = null;
        target.searchBar = null;
        target.loading = null;
        target.searchStatus = null;
        target.useMyLocation = null;

        view7f09009e.setOnClickListener(null);
        view7f09009e = null;
        view7f090048.setOnClickListener(null);
        view7f090048 = null;
    }
}
