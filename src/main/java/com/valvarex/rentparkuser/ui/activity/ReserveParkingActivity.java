/*
 * Drives the reserve screen from the shared BookingInfoSingleton. onCreate shows the host, the
 * image, the current vehicle and payment choice, and asks the server for the price of the chosen
 * times. Changing a time validates it, writes it into the singleton and prices again. Choosing a
 * vehicle or payment mode goes through another activity and comes back in onActivityResult. Pay
 * checks that both choices exist, then sends createBooking. Choices are never kept in fields here:
 * they are written to the singleton, and showChoices and createBooking read them back from it.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.model.ShowBookingEvent;
import com.valvarex.rentparkuser.model.Vehicle;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.util.AppUtils;
import com.valvarex.rentparkuser.util.ConfigParser;
import com.valvarex.rentparkuser.util.GlideApp;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.text.MessageFormat;
import java.util.Date;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reserves the space held in BookingInfoSingleton: shows it with the arrival and leaving times,
 * their duration and price, lets the user change the times and choose a vehicle and a payment
 * mode (through VehicleManagementActivity and PaymentsActivity in choosing mode), then books it.
 * A booking made posts ShowBookingEvent, which closes the space screen and shows the trips.
 */
public class ReserveParkingActivity extends BaseActivity {

    /**
     * These codes let onActivityResult tell which picker answered.
     */
    private static final int REQUEST_VEHICLE = 1;
    private static final int REQUEST_PAYMENT_MODE = 2;
    /**
     * The result-intent builders below and onActivityResult share these extra keys, so both sides
     * use the same names.
     */
    private static final String VEHICLE = "vehicle";
    private static final String PAYMENT_MODE = "paymentMode";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.hostName)
    TextView hostName;
    @BindView(R.id.hostRating)
    MaterialRatingBar hostRating;
    @BindView(R.id.infoLayout)
    LinearLayout infoLayout;
    @BindView(R.id.checkInTime)
    TextView checkInTime;
    @BindView(R.id.changeCheckIn)
    TextView changeCheckIn;
    @BindView(R.id.checkOutTime)
    TextView checkOutTime;
    @BindView(R.id.changeCheckOut)
    TextView changeCheckOut;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.vehicle)
    TextView tvVehicle;
    @BindView(R.id.changeVehicle)
    TextView changeVehicle;
    @BindView(R.id.paymentMethod)
    TextView paymentMethod;
    @BindView(R.id.changePaymentMode)
    TextView changePaymentMode;
    @BindView(R.id.terms)
    TextView terms;
    @BindView(R.id.pay)
    Button pay;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.priceLoading)
    View priceLoading;
    @BindColor(R.color.text_color_accent)
    int accentColor;
    @BindColor(R.color.text_color_dark)
    int darkColor;
    @BindDrawable(R.drawable.ic_add_active)
    Drawable drawableAdd;
    @BindString(R.string.add_a_payment_method)
    String strChoosePaymentMethod;
    @BindString(R.string.add_vehicle)
    String strChooseAVehicle;
    @BindString(R.string.change)
    String strChange;

    private ApiInterface apiInterface;
    private PrefUtils prefUtils;
    /**
     * Every read and write of the times, vehicle and payment mode goes through this one instance.
     */
    private BookingInfoSingleton bookingInfo = BookingInfoSingleton.getInstance();

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, ReserveParkingActivity.class);
    }

    /** The result PaymentsActivity gives back in choosing mode. */
    public static Intent getPaymentSelectionResultIntent(String paymentMode) {
        return new Intent().putExtra(PAYMENT_MODE, paymentMode);
    }

    /** The result VehicleManagementActivity gives back in choosing mode. */
    public static Intent getVehicleSelectionResultIntent(Vehicle vehicle) {
        // The vehicle travels as a Serializable extra and is read back with getSerializableExtra
        // in onActivityResult.
        return new Intent().putExtra(VEHICLE, vehicle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_parking);
        ButterKnife.bind(this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        prefUtils = PrefUtils.getInstance(this);

        toolbar.setTitle(getString(R.string.reserve_this_place));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        hostName.setText(bookingInfo.getHostName());
        hostRating.setRating((float) bookingInfo.getHostRating());
        GlideApp.with(getApplicationContext()).load(bookingInfo.getImage()).into(image);
        // Runs before any result comes back, so a vehicle or mode already held in the singleton
        // shows at once.
        showChoices();
        calculatePrice();
    }

    /** Shows the times and asks the server for their duration and price. */
    private void calculatePrice() {
        // The times show immediately. The price area stays hidden until the server answers, so a
        // duration for old times is never shown beside new ones.
        checkInTime.setText(bookingInfo.getFromDateInApiFormat());
        checkOutTime.setText(bookingInfo.getToDateInApiFormat());
        priceLoading.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);
        apiInterface.calculatePrice(prefUtils.getIntValue("id", 0), prefUtils.getStringValue("token", ""),
                bookingInfo.getHostId(), bookingInfo.getFromDateInApiFormat(), bookingInfo.getToDateInApiFormat())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        priceLoading.setVisibility(View.GONE);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An unparsable body leaves the loader gone and the price area hidden,
                        // with no message.
                        if (jsonObject == null) {
                            return;
                        }
                        JSONObject data = jsonObject.optJSONObject("data");
                        // A success answer without a data object is handled like a failure and
                        // shows the error string.
                        if (jsonObject.optString("success").equals("true") && data != null) {
                            // Example: a duration of "2h" and a total_formatted of "10.00" show as
                            // "2h: 10.00".
                            duration.setText(MessageFormat.format("{0}: {1}", data.optString("duration"), data.optString("total_formatted")));
                            infoLayout.setVisibility(View.VISIBLE);
                        } else {
                            UiUtils.showShortToast(ReserveParkingActivity.this, jsonObject.optString("error"));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        priceLoading.setVisibility(View.GONE);
                        NetworkUtils.onApiError(ReserveParkingActivity.this);
                    }
                });
    }

    /** The same picker and checks as the explore tab's times. */
    @OnClick({R.id.changeCheckIn, R.id.changeCheckOut})
    void onTimeChangeClicked(View view) {
        // Both change links share this handler. The view id decides which time is edited, and the
        // lambda captures that flag.
        boolean isArrival = view.getId() == R.id.changeCheckIn;
        new SingleDateAndTimePickerDialog.Builder(this)
                .bottomSheet()
                .minutesStep(5)
                .defaultDate((isArrival ? bookingInfo.getFromDate() : bookingInfo.getToDate()).getTime())
                .backgroundColor(getResources().getColor(R.color.color_date_picker))
                .titleTextColor(accentColor)
                .mainColor(accentColor)
                .displayHours(true)
                .displayMinutes(true)
                .title(getString(isArrival ? R.string.choose_arrival_time : R.string.choose_leaving_time))
                .listener(date -> onTimeChosen(isArrival, date))
                .display();
    }

    private void onTimeChosen(boolean isArrival, Date date) {
        // An arrival is checked only against the present. A leaving time is checked against the
        // current arrival, using the configured minimum booking length.
        if (isArrival && AppUtils.isPastDate(date)) {
            UiUtils.showShortToast(this, getString(R.string.arrival_atleast_ten_minutes));
        } else if (!isArrival && !AppUtils.isToDateFromDateConstraintValid(date, bookingInfo.getFromDate())) {
            UiUtils.showShortToast(this, MessageFormat.format("{0} {1} {2}", getString(R.string.minimum_booking_of),
                    ConfigParser.getConfig(null).getBookingConstraints().getMinMinuteBooking(), getString(R.string.minutes_required)));
        } else {
            if (isArrival) {
                bookingInfo.setFromDate(date);
            } else {
                bookingInfo.setToDate(date);
            }
            // Only a valid time reaches the singleton and triggers a new price. A rejected time
            // leaves both unchanged.
            calculatePrice();
        }
    }

    @OnClick({R.id.vehicle, R.id.changeVehicle, R.id.paymentMethod, R.id.changePaymentMode})
    void onViewClicked(View view) {
        // The value text and its change link open the same picker. true asks for choosing mode,
        // which answers with the result intents built above.
        if (view.getId() == R.id.vehicle || view.getId() == R.id.changeVehicle) {
            startActivityForResult(VehicleManagementActivity.getCallingIntent(this, true), REQUEST_VEHICLE);
        } else {
            startActivityForResult(PaymentsActivity.getCallingIntent(this, true), REQUEST_PAYMENT_MODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back or cancel brings no data, so the earlier choice stays.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_VEHICLE) {
            bookingInfo.setChosenVehicle((Vehicle) data.getSerializableExtra(VEHICLE));
        } else if (requestCode == REQUEST_PAYMENT_MODE) {
            bookingInfo.setPaymentMode(data.getStringExtra(PAYMENT_MODE));
        }
        // Refreshes both rows, whichever picker answered.
        showChoices();
    }

    private void showChoices() {
        Vehicle vehicle = bookingInfo.getChosenVehicle();
        // Example: a vehicle of type "Car" with plate "AB12" shows as "Car (AB12)".
        showChoice(tvVehicle, changeVehicle, strChooseAVehicle,
                vehicle == null ? null : MessageFormat.format("{0} ({1})", vehicle.getType(), vehicle.getNumberPlate()));
        String paymentMode = bookingInfo.getPaymentMode();
        showChoice(paymentMethod, changePaymentMode, strChoosePaymentMethod,
                paymentMode == null || paymentMode.isEmpty() ? null : paymentMode.toUpperCase());
    }

    /** Nothing chosen: the choose text in accent with the add icon; else the choice and "change". */
    private void showChoice(TextView value, TextView change, String strChoose, String chosen) {
        value.setText(chosen == null ? strChoose : chosen);
        value.setTextColor(chosen == null ? accentColor : darkColor);
        value.setCompoundDrawablesRelativeWithIntrinsicBounds(chosen == null ? drawableAdd : null, null, null, null);
        change.setText(strChange);
        // The change link appears only once something is chosen, because before that the value
        // text itself opens the picker.
        change.setVisibility(chosen == null ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.pay)
    void onViewClicked() {
        String paymentMode = bookingInfo.getPaymentMode();
        // The vehicle is checked first, so only one toast shows even when both choices are
        // missing.
        if (bookingInfo.getChosenVehicle() == null) {
            UiUtils.showShortToast(this, getString(R.string.please_select_a_vehicle));
        } else if (paymentMode == null || paymentMode.isEmpty()) {
            UiUtils.showShortToast(this, getString(R.string.please_choose_a_payment_mode));
        } else {
            createBooking(paymentMode);
        }
    }

    private void createBooking(String paymentMode) {
        // Both callbacks hide this dialog, whatever the outcome.
        UiUtils.showLoadingDialog(this);
        apiInterface.createBooking(prefUtils.getIntValue("id", 0), prefUtils.getStringValue("token", ""),
                bookingInfo.getHostId(), bookingInfo.getFromDateInApiFormat(), bookingInfo.getToDateInApiFormat(),
                bookingInfo.getChosenVehicle().getId(), paymentMode)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        UiUtils.hideLoadingDialog();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Each failure keeps the screen open with its times and choices intact, so
                        // the user can try again.
                        if (jsonObject == null) {
                            UiUtils.showShortToast(ReserveParkingActivity.this, getString(R.string.something_went_wrong));
                        } else if (jsonObject.optString("success").equals("true")) {
                            UiUtils.showLongToast(ReserveParkingActivity.this, jsonObject.optString("message"));
                            // Posted before finish, so the event goes out while this screen is
                            // still alive.
                            EventBus.getDefault().post(new ShowBookingEvent());
                            finish();
                        } else {
                            UiUtils.showShortToast(ReserveParkingActivity.this, jsonObject.optString("error"));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        UiUtils.hideLoadingDialog();
                        NetworkUtils.onApiError(ReserveParkingActivity.this);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
