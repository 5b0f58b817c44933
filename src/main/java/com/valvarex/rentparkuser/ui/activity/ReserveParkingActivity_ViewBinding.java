/*
 * Binds the reservation screen's views, click handlers and resource values onto a
 * ReserveParkingActivity, and later undoes that binding. The constructor looks up each view under
 * the given root by id, casts it to the field's type and stores it on the activity. Seven
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners. Colors, a drawable and strings are read once from the root's context. unbind may run
 * only once; after it, the activity's view fields are null and no listener still refers to the
 * activity.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvarex.rentparkuser.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ReserveParkingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings were already
   * cleared.
   */
  private ReserveParkingActivity target;

  /**
   * Holds a view whose click listener unbind must clear. Each of the seven fields of this kind
   * pairs with one setOnClickListener call in the constructor.
   */
  private View view7f090082;

  private View view7f090083;

  private View view7f0902ee;

  private View view7f090086;

  private View view7f0901c6;

  private View view7f090085;

  private View view7f0901be;

  @UiThread
  public ReserveParkingActivity_ViewBinding(ReserveParkingActivity target) {
    // Uses the window's decor view as the root, so every id below is searched in the whole
    // activity layout; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveParkingActivity_ViewBinding(final ReserveParkingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given type; the
    // quoted text names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.hostName = Utils.findRequiredViewAsType(source, R.id.hostName, "field 'hostName'", TextView.class);
    target.hostRating = Utils.findRequiredViewAsType(source, R.id.hostRating, "field 'hostRating'", MaterialRatingBar.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", LinearLayout.class);
    target.checkInTime = Utils.findRequiredViewAsType(source, R.id.checkInTime, "field 'checkInTime'", TextView.class);
    // The view is kept in a local first because it is both cast into the field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.changeCheckIn, "field 'changeCheckIn' and method 'onTimeChangeClicked'");
    target.changeCheckIn = Utils.castView(view, R.id.changeCheckIn, "field 'changeCheckIn'", TextView.class);
    view7f090082 = view;
    // The debouncing listener guards against rapid repeated clicks before it calls the activity's
    // handler. It passes the clicked view, so one handler can serve both the check-in and
    // check-out links.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeChangeClicked(p0);
      }
    });
    target.checkOutTime = Utils.findRequiredViewAsType(source, R.id.checkOutTime, "field 'checkOutTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changeCheckOut, "field 'changeCheckOut' and method 'onTimeChangeClicked'");
    target.changeCheckOut = Utils.castView(view, R.id.changeCheckOut, "field 'changeCheckOut'", TextView.class);
    view7f090083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeChangeClicked(p0);
      }
    });
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    // The vehicle text and its change link both route to onViewClicked with the clicked view, as
    // do the two payment views below, so that handler receives which view was tapped.
    view = Utils.findRequiredView(source, R.id.vehicle, "field 'tvVehicle' and method 'onViewClicked'");
    target.tvVehicle = Utils.castView(view, R.id.vehicle, "field 'tvVehicle'", TextView.class);
    view7f0902ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeVehicle, "field 'changeVehicle' and method 'onViewClicked'");
    target.changeVehicle = Utils.castView(view, R.id.changeVehicle, "field 'changeVehicle'", TextView.class);
    view7f090086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentMethod, "field 'paymentMethod' and method 'onViewClicked'");
    target.paymentMethod = Utils.castView(view, R.id.paymentMethod, "field 'paymentMethod'", TextView.class);
    view7f0901c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changePaymentMode, "field 'changePaymentMode' and method 'onViewClicked'");
    target.changePaymentMode = Utils.castView(view, R.id.changePaymentMode, "field 'changePaymentMode'", TextView.class);
    view7f090085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.terms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'terms'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
    view7f0901be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, the pay button calls the no-argument onViewClicked overload.
        target.onViewClicked();
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // Bound as a plain View, so only its presence is checked, not its type.
    target.priceLoading = Utils.findRequiredView(source, R.id.priceLoading, "field 'priceLoading'");

    Context context = source.getContext();
    Resources res = context.getResources();
    // These values are resolved once, at bind time, from the root's context and stored as plain
    // values on the activity.
    target.accentColor = ContextCompat.getColor(context, R.color.text_color_accent);
    target.darkColor = ContextCompat.getColor(context, R.color.text_color_dark);
    target.drawableAdd = ContextCompat.getDrawable(context, R.drawable.ic_add_active);
    target.strChoosePaymentMethod = res.getString(R.string.add_a_payment_method);
    target.strChooseAVehicle = res.getString(R.string.add_vehicle);
    target.strChange = res.getString(R.string.change);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveParkingActivity target = this.target;
    // A second call fails at once instead of nulling fields on an activity this binder no longer
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any repeat call.
    this.target = null;

    target.toolbar = null;
    target.hostName = null;
    target.hostRating = null;
    target.infoLayout = null;
    target.checkInTime = null;
    target.changeCheckIn = null;
    target.checkOutTime = null;
    target.changeCheckOut = null;
    target.duration = null;
    target.tvVehicle = null;
    target.changeVehicle = null;
    target.paymentMethod = null;
    target.changePaymentMode = null;
    target.terms = null;
    target.pay = null;
    target.container = null;
    target.image = null;
    target.priceLoading = null;

    // Removing each listener drops the anonymous class that captured the activity, so the views no
    // longer keep it reachable through their click handlers.
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
    view7f090083.setOnClickListener(null);
    view7f090083 = null;
    view7f0902ee.setOnClickListener(null);
    view7f0902ee = null;
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
    view7f0901c6.setOnClickListener(null);
    view7f0901c6 = null;
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f0901be.setOnClickListener(null);
    view7f0901be = null;
  }
}
