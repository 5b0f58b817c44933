/*
 * Finds the date sheet's calendar, start and end labels, save button and loading layout in the
 * given root and writes them into DateViewBottomSheet's fields. It then attaches debounced click
 * listeners that call saveDateFilter, closeClicked and clearDates. Each view given a listener is
 * also kept in a private field so unbind can detach it later. unbind nulls the target first, so it
 * clears everything once and a second call throws IllegalStateException.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

import pl.rafman.scrollcalendar.ScrollCalendar;

/**
 * Written by hand: binds layout_date_view for DateViewBottomSheet.setupDialog; saveBtn is both a
 * field and a click target.
 */
public class DateViewBottomSheet_ViewBinding implements Unbinder {
  private DateViewBottomSheet target;

  private View view7f0901f0;

  private View view7f090070;

  private View view7f090071;

  @UiThread
  public DateViewBottomSheet_ViewBinding(final DateViewBottomSheet target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a missing id or a view of another type throws here and stops
    // the binding.
    target.scrollCalendar = Utils.findRequiredViewAsType(source, R.id.dateViewer, "field 'scrollCalendar'", ScrollCalendar.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", TextView.class);
    // The save button is found once as a plain View and then cast, so the same instance serves as
    // both the field and the click target.
    view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'saveDateFilter'");
    target.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", Button.class);
    view7f0901f0 = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap calls saveDateFilter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveDateFilter();
      }
    });
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", ViewGroup.class);
    // The close and clear buttons have no field on the sheet, so only these private references are
    // kept, for removing the listeners.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'closeClicked'");
    view7f090070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn, "method 'clearDates'");
    view7f090071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearDates();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DateViewBottomSheet target = this.target;
    // The target is copied to a local and nulled before any field is cleared, so a repeated unbind
    // fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollCalendar = null;
    target.startDate = null;
    target.endDate = null;
    target.saveBtn = null;
    target.loadingLayout = null;

    // Removing the listeners drops the views' references to the sheet, which each anonymous
    // listener holds through the captured target.
    view7f0901f0.setOnClickListener(null);
    view7f0901f0 = null;
    view7f090070.setOnClickListener(null);
    view7f090070 = null;
    view7f090071.setOnClickListener(null);
    view7f090071 = null;
  }
}
