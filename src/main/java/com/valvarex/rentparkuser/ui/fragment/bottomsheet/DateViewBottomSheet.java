/*
 * Lets the user pick a booking start and end day for a host on a scrolling calendar, then hands
 * both to a DateAppliedListener. On setup it restores any dates held in BookingInfoSingleton,
 * wires the calendar's click, state and subtitle callbacks, and passes the host's fetched
 * availability to DateUtils, which answers the per-day state and price queries. Each click goes
 * through doOnCalendarDayClicked, which updates fromDate, untilDate and the two labels. Save
 * passes the current pair to the listener. Clear, after confirmation and only when a date filter
 * is applied, empties the stored dates and passes nulls. Both of these then dismiss the sheet.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.ui.activity.ParkingLotActivity;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.keylistener.BottomSheetBackDismissListener;
import com.valvarex.rentparkuser.util.DateUtils;
import com.valvarex.rentparkuser.util.DisplayUtils;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.rafman.scrollcalendar.ScrollCalendar;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DateViewBottomSheet extends BottomSheetDialogFragment {

    @BindView(R.id.dateViewer)
    ScrollCalendar scrollCalendar;
    @BindView(R.id.startDate)
    TextView startDate;
    @BindView(R.id.endDate)
    TextView endDate;
    @BindView(R.id.saveBtn)
    Button saveBtn;
    @BindView(R.id.loadingLayout)
    ViewGroup loadingLayout;

    private static final String FROM_DATE = "fromDate";
    private static final String UNTIL_DATE = "untilDate";
    private static final String HOST_ID = "hostId";
    private static final String MIN_NIGHTS = "min_nights";
    private static final String MONTH = "month";
    private static final String YEAR = "year";
    private static final String LOOPS = "loops";

    /**
     * The current selection; either may be null, and clicks only set untilDate while fromDate is
     * set.
     */
    private Calendar fromDate;
    private Calendar untilDate;

    private DateAppliedListener listener;

    /**
     * Holds the host availability and answers the per-day questions (past, unavailable, selected,
     * in range, price) asked by the calendar callbacks.
     */
    private DateUtils dateUtils = new DateUtils();

    private Unbinder unbinder;
    private Context context;

    /**
     * Stores all values as fragment arguments so they survive recreation; loadHostAvailability
     * reads host id, month, year and loops from them.
     */
    public static DateViewBottomSheet getInstance(Calendar fromDate, Calendar untilDate, int hostId, int minNights, int month, int year, int loops) {
        DateViewBottomSheet dateViewBottomSheet = new DateViewBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FROM_DATE, fromDate);
        bundle.putSerializable(UNTIL_DATE, untilDate);
        bundle.putInt(HOST_ID, hostId);
        bundle.putInt(MIN_NIGHTS, minNights);
        bundle.putInt(MONTH, month);
        bundle.putInt(YEAR, year);
        bundle.putInt(LOOPS, loops);
        dateViewBottomSheet.setArguments(bundle);
        return dateViewBottomSheet;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setDateAppliedListener(DateAppliedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.layout_date_view, null);

        unbinder = ButterKnife.bind(this, contentView);

        dialog.setContentView(contentView);

        dialog.setOnKeyListener(new BottomSheetBackDismissListener());

        DisplayUtils.makeBottomSheetFullScreen(getActivity(), mBottomSheetBehaviorCallback, contentView);

        setCancelable(false);

        // The stored dates are restored before the calendar callbacks are attached, so the first
        // state queries already see them.
        checkIfDatesAlreadySet();

        setUpCalendar();

        loadHostAvailability();
    }

    /**
     * The host's days for the months the arguments name; the loading layout shows meanwhile.
     */
    private void loadHostAvailability() {
        loadingLayout.setVisibility(View.VISIBLE);
        // User id and token come from preferences with defaults 0 and empty; host id, month, year
        // and loops come from the arguments set by getInstance, so the sheet must be created
        // through it.
        PrefUtils prefUtils = PrefUtils.getInstance(context);
        Bundle args = getArguments();
        APIClient.getClient().create(ApiInterface.class).getHostAvailability(prefUtils.getIntValue("id", 0),
                prefUtils.getStringValue("token", ""), args.getInt(HOST_ID), args.getInt(MONTH), args.getInt(YEAR),
                args.getInt(LOOPS)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The views are unbound once the sheet is closed.
                if (loadingLayout == null)
                    return;
                loadingLayout.setVisibility(View.GONE);
                try {
                    // The data array is also kept in ParkingLotActivity's static field, so it
                    // outlives this sheet; a body that fails to parse only prints the stack trace,
                    // with the loader already hidden.
                    ParkingLotActivity.hostAvailability = new JSONObject(response.body()).getJSONArray("data");
                    setHostAvailability(ParkingLotActivity.hostAvailability);
                    scrollCalendar.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (loadingLayout != null)
                    loadingLayout.setVisibility(View.GONE);
                NetworkUtils.onApiError(context);
            }
        });
    }

    private void checkIfDatesAlreadySet() {
        fromDate = BookingInfoSingleton.getInstance().getFromDate();
        untilDate = BookingInfoSingleton.getInstance().getToDate();

        if (fromDate != null && untilDate != null)
            showStartAndEndDates();

    }

    private void setUpCalendar() {

        if (!isAdded())
            return;

        // The calendar callbacks are attached 200 ms later through the view's queue;
        // notifyDataSetChanged then rebinds the days so they pick up states from getStateForDate
        // and subtitles from getSubTitleForDate.
        scrollCalendar.postDelayed(() -> {
            scrollCalendar.setOnDateClickListener((year, month, day) -> doOnCalendarDayClicked(year, month, day));
            scrollCalendar.setDateWatcher((year, month, day) -> getStateForDate(year, month, day));
            scrollCalendar.setSubtitleProvider(this::getSubTitleForDate);
            scrollCalendar.getAdapter().notifyDataSetChanged();
        }, 200);

    }

    private String getSubTitleForDate(int year, int month, int day) {
        // The text under each day is whatever price string DateUtils returns for it.
        return dateUtils.getPriceForDate(year, month, day);
    }

    @OnClick(R.id.close_btn) protected void closeClicked() {
        dismiss();
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Builds the clicked day at midnight, then applies the first matching rule: a past day or a
     * second tap on the start clears both dates; no start, an existing full range, or a true
     * dateUtils.isBefore(fromDate, clickedDate) makes it the new start; otherwise it may become
     * the end.
     */
    private void doOnCalendarDayClicked(int year, int month, int day) {


        Calendar clickedDate = Calendar.getInstance();

        clickedDate.set(Calendar.YEAR, year);
        clickedDate.set(Calendar.MONTH, month);
        clickedDate.set(Calendar.DAY_OF_MONTH, day);

        clickedDate.set(Calendar.HOUR_OF_DAY, 0);
        clickedDate.set(Calendar.MINUTE, 0);
        clickedDate.set(Calendar.SECOND, 0);
        clickedDate.set(Calendar.MILLISECOND, 0);

        if (shouldClearAllSelected(clickedDate)) {
            fromDate = null;
            untilDate = null;

        } else if (shouldSetFrom(clickedDate)) {
            fromDate = clickedDate;
            untilDate = null;

        } else if (shouldSetUntil(clickedDate)) {
            untilDate = clickedDate;
        }

        showStartAndEndDates();

    }

    /**
     * Each label is its base string plus the date formatted as day, short month and year, in the
     * dark text colour; an unset date leaves only the base text, in gray.
     */
    private void showStartAndEndDates() {
        StringBuilder fromDateBuilder = new StringBuilder(getString(R.string.start_date));
        StringBuilder untilDateBuilder = new StringBuilder(getString(R.string.end_date));

        startDate.setTextColor(getResources().getColor(R.color.gray));
        endDate.setTextColor(getResources().getColor(R.color.gray));

        if (fromDate != null) {
            fromDateBuilder.append(new SimpleDateFormat("d MMM y").format(fromDate.getTime()));
            startDate.setTextColor(getResources().getColor(R.color.text_color_dark));
        }

        if (untilDate != null) {
            untilDateBuilder.append(new SimpleDateFormat("d MMM y").format(untilDate.getTime()));
            endDate.setTextColor(getResources().getColor(R.color.text_color_dark));
        }

        startDate.setText(fromDateBuilder.toString());
        endDate.setText(untilDateBuilder.toString());
    }

    /**
     * Reached only with fromDate set and untilDate null. Days are the millisecond difference
     * truncated to whole days: with a start on the 10th, a tap on the 13th gives 3 and passes a
     * minimum of 3 nights, while the 12th gives 2 and shows the toast. A range holding an
     * unavailable day makes the tapped day the new start.
     */
    private boolean shouldSetUntil(Calendar clickedDate) {
        if (untilDate != null)
            return false;

        long daysInBetween = TimeUnit.DAYS.convert(clickedDate.getTime().getTime() - fromDate.getTime().getTime(), TimeUnit.MILLISECONDS);

        if (daysInBetween < BookingInfoSingleton.getInstance().getMinNights()) {
            UiUtils.showShortToast(context, MessageFormat.format("{0} {1}", getString(R.string.min_days_booking_required), BookingInfoSingleton.getInstance().getMinNights()));
            return false;
        }

        if (dateUtils.isUnavailableDateExistsBetweenRange(fromDate, clickedDate)) {
            fromDate = clickedDate;
            untilDate = null;
            return false;
        }
        return true;
    }

    /**
     * A past day clears the selection, and so does tapping the current start; equality uses
     * Calendar.equals, so both must stand at the same midnight.
     */
    private boolean shouldClearAllSelected(Calendar clickedDate) {
        if (dateUtils.isInThePast(clickedDate.get(Calendar.YEAR), clickedDate.get(Calendar.MONTH), clickedDate.get(Calendar.DAY_OF_MONTH)))
            return true;

        return fromDate != null && fromDate.equals(clickedDate);
    }

    /**
     * After a complete range, any non-past tap other than on the start begins a new range.
     */
    private boolean shouldSetFrom(Calendar clickedDate) {
        if (fromDate == null)
            return true;
        if (untilDate != null)
            return true;
        return dateUtils.isBefore(fromDate, clickedDate);
    }

    @OnClick(R.id.clear_btn)
    protected void clearDates() {

        // Asks for confirmation first; the yes branch acts only when BookingInfoSingleton reports
        // a date filter applied, resetting labels, fields and stored dates, then reporting nulls
        // through applyDateFilters, which also dismisses.
        new AlertDialog.Builder(context)
                .setTitle(getString(R.string.confirm))
                .setMessage(getString(R.string.date_filters_will_be_cleared))
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    if (BookingInfoSingleton.getInstance().isDateFilterApplied()) {
                        startDate.setText(getString(R.string.start_date));
                        endDate.setText(getString(R.string.end_date));
                        startDate.setTextColor(getResources().getColor(R.color.gray));
                        endDate.setTextColor(getResources().getColor(R.color.gray));
                        untilDate = null;
                        fromDate = null;
                        BookingInfoSingleton.getInstance().setFromDate((Calendar) null);
                        BookingInfoSingleton.getInstance().setToDate((Calendar) null);
                        scrollCalendar.refresh();
                        applyDateFilters();

                    } else {
                        UiUtils.showShortToast(context, "No filters to clear");
                    }

                })
                .setNegativeButton(getString(R.string.no), (dialog, which) -> {
                    dialog.dismiss();
                })
                .setIcon(R.mipmap.ic_launcher)
                .create()
                .show();


    }

    /**
     * The listener gets the current pair as it is, so untilDate is null when only a start was
     * picked.
     */
    @OnClick(R.id.saveBtn) protected void saveDateFilter() {
        applyDateFilters();
    }

    private void applyDateFilters() {

        // The listener is optional; the sheet is dismissed whether or not one was set.
        if (listener != null)
            listener.onDatesSelected(fromDate, untilDate);

        dismiss();
    }


    // Calendar day states: 0 available, 1 in the past, 3 unavailable, 4 selected
    public int getStateForDate(int year, int month, int day) {

        if (dateUtils.isUnavailable(year, month, day))
            return 3;

        if (dateUtils.isInThePast(year, month, day))
            return 1;

        if (dateUtils.isSelected(fromDate, year, month, day))
            return 4;

        if (dateUtils.isInRange(fromDate, untilDate, year, month, day))
            return 4;

        return 0;

    }

    /**
     * Replaces the information DateUtils uses for day states and subtitles; loadHostAvailability
     * refreshes the calendar right after calling this.
     */
    public void setHostAvailability(JSONArray array) {
        dateUtils.setDateInformation(array);
    }


    /**
     * Receives the chosen dates on save, or nulls after a clear; either argument can be null.
     */
    public interface DateAppliedListener {
        void onDatesSelected(Calendar fromDate, Calendar untilDate);

    }
}
