/*
 * Shows the trip-review booking step, whose date and guest rows read from the shared
 * BookingInfoSingleton. Tapping a row opens a DateViewBottomSheet or GuestCountBottomSheet, which
 * reports back through this fragment's listener callbacks. Each callback writes the new values
 * into the singleton, rebuilds the row text from it, then notifies the BookingStepsInterface given
 * to getInstance so other steps can react. A "Great Price" line is rendered with a span that draws
 * its leading phrase bold in the dark text colour.
 */
package com.valvarex.rentparkuser.ui.fragment.bookingstep;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.listener.BookingStepsInterface;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.ui.activity.BookingStepsActivity;
import com.valvarex.rentparkuser.ui.activity.ParkingLotActivity;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.DateViewBottomSheet;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.GuestCountBottomSheet;

import java.util.Calendar;

public class StepReviewTripFragment extends BaseBookingFragment implements GuestCountBottomSheet.GuestInterface, DateViewBottomSheet.DateAppliedListener {
    @BindView(R.id.spannableDealText)
    TextView spannableDealText;
    @BindView(R.id.tripDateText)
    TextView tripDateText;
    @BindView(R.id.tripNumGuestText)
    TextView tripNumGuestText;
    @BindView(R.id.dealIcon)
    ImageView dealIcon;
    @BindView(R.id.reviewHeader)
    TextView reviewHeader;

    private Unbinder unbinder;

    private String greatPrice = "Great Price";
    private int greatPriceLen = greatPrice.length();

    private String greatPriceDesc = "This house is $51 less than its average nightly price.";
    private String greatPriceText = greatPrice + " " + greatPriceDesc;
    /**
     * The phrase starts the combined text, so this index is 0 and, with greatPriceLen of 11, the
     * span covers characters 0 to 11.
     */
    private int greatPriceIndex = greatPriceText.indexOf(greatPrice);

    private BookingStepsActivity activity;
    private BookingStepsInterface bookingStepsInterface;

    private BookingInfoSingleton bookingInfoSingleton;

    /**
     * The listener is held in a field, not in the arguments Bundle, so only instances built here
     * or given setBookingStepsInterface have it.
     */
    public static StepReviewTripFragment getInstance(BookingStepsInterface bookingStepsInterface){
        StepReviewTripFragment fragment = new StepReviewTripFragment();
        fragment.setArguments(new Bundle());
        fragment.setBookingStepsInterface(bookingStepsInterface);
        return fragment;
    }

    public void setBookingStepsInterface(BookingStepsInterface bookingStepsInterface) {
        this.bookingStepsInterface = bookingStepsInterface;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BookingStepsActivity) getActivity();
        // Cached for the click handlers and callbacks; onViewCreated reads the singleton through
        // getInstance again, which yields the same shared state.
        bookingInfoSingleton = BookingInfoSingleton.getInstance();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_trip_detail,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tripDateText.setText(BookingInfoSingleton.getInstance().getDateInfo());
        tripNumGuestText.setText(BookingInfoSingleton.getInstance().getGuestsInfo());
        SpannableString greatPriceSpannable = new SpannableString(greatPriceText);
        ClickableSpan clickableSpan = getClickableForGreatPrice();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span, so only
        // the eleven characters of the phrase are styled.
        greatPriceSpannable.setSpan(clickableSpan, greatPriceIndex, greatPriceIndex+greatPriceLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableDealText.setText(greatPriceSpannable);
    }

    /**
     * The span overrides drawing to remove the default link underline and colour, making the
     * phrase look like bold body text.
     */
    private ClickableSpan getClickableForGreatPrice() {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                return;
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                // getResources needs the fragment to be attached at the moment the span is drawn.
                ds.setColor(getResources().getColor(R.color.text_color_dark));
                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tripDateLayout)
    public void onDateChangeClick(){
        // Seeds the picker with the booking's current range, host id and minimum-night count, so
        // it opens on what the user already chose.
        DateViewBottomSheet dateSelector = DateViewBottomSheet.getInstance(bookingInfoSingleton.getFromDate(),
                bookingInfoSingleton.getToDate(), bookingInfoSingleton.getHostId(),
                bookingInfoSingleton.getMinNights(), Calendar.getInstance().get(Calendar.MONTH) - 1,
                Calendar.getInstance().get(Calendar.YEAR), 3);
        dateSelector.show(activity.getSupportFragmentManager(), dateSelector.getTag());
        // show only commits the transaction asynchronously, so these setters still run before the
        // sheet is added and can deliver its result.
        dateSelector.setDateAppliedListener(this);
        dateSelector.setHostAvailability(ParkingLotActivity.hostAvailability);
    }

    @OnClick(R.id.tripGuestsLayout)
    public void onGuestsChangeClick(){
        GuestCountBottomSheet guestSelector = new GuestCountBottomSheet();
        guestSelector.show(activity.getSupportFragmentManager(), guestSelector.getTag());
        guestSelector.setGuestsInterface(this);
    }

    @Override
    public void guestApplied(int totalAdults, int totalChildren, int totalInfants) {
        bookingInfoSingleton.setTotalAdults(totalAdults);
        bookingInfoSingleton.setTotalChildren(totalChildren);
        bookingInfoSingleton.setTotalInfants(totalInfants);
        tripNumGuestText.setText(bookingInfoSingleton.getGuestsInfo());
        // Requires a non-null bookingStepsInterface; a fragment created without one throws
        // NullPointerException here.
        bookingStepsInterface.onGuestsChanged();
    }

    @Override
    public void onDatesSelected(Calendar from, Calendar to) {
        bookingInfoSingleton.setFromDate(from);
        bookingInfoSingleton.setToDate(to);
        tripDateText.setText(bookingInfoSingleton.getDateInfo());
        bookingStepsInterface.onDatesChanged();
    }
}
