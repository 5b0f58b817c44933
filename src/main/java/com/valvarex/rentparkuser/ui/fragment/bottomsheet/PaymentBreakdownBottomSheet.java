/*
 * A bottom sheet that fills its labels with a booking's price breakdown taken from
 * BookingInfoSingleton. The values are read once in setupDialog, and the sheet closes through the
 * close button, the key listener, or being dragged to hidden.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.keylistener.BottomSheetBackDismissListener;
import com.valvarex.rentparkuser.util.DisplayUtils;

public class PaymentBreakdownBottomSheet extends BottomSheetDialogFragment {

    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.guestsAndNights)
    TextView tvGuestsAndNights;
    @BindView(R.id.daysPriceText)
    TextView tvDaysPriceText;
    @BindView(R.id.daysPrice)
    TextView tvDaysPrice;
    @BindView(R.id.serviceFee)
    TextView tvServiceFee;
    @BindView(R.id.cleaningFeeAmt)
    TextView tvCleaningFeeAmt;
    @BindView(R.id.totalFee)
    TextView tvTotalFee;

    /**
     * Set in setupDialog and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.layout_payment_breakdown, null);
        unbinder = ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        dialog.setOnKeyListener(new BottomSheetBackDismissListener());
        DisplayUtils.makeBottomSheetFullScreen(getActivity(), mBottomSheetBehaviorCallback, contentView);
        // With cancelling turned off, outside taps do not close the sheet.
        setCancelable(false);
        showPriceSplit();
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // A sheet dragged fully hidden is dismissed instead of staying attached but invisible.
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                dismiss();
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Copies each value from the singleton into its label once, so any change made to the
     * singleton afterwards appears only when the sheet is built again.
     */
    private void showPriceSplit() {
        BookingInfoSingleton singleton = BookingInfoSingleton.getInstance();
        tvTitle.setText(singleton.getTitle());
        tvGuestsAndNights.setText(singleton.getGuestsAndNight());
        tvDaysPriceText.setText(singleton.getDaysSplit());
        tvDaysPrice.setText(singleton.getTotalDaysAmount());
        tvTotalFee.setText(singleton.getTotalAmount());
        tvCleaningFeeAmt.setText(singleton.getCleaningFee());
        tvServiceFee.setText(singleton.getServiceFee());
    }

    @OnClick(R.id.close_btn)
    protected void backClicked() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound TextViews; they must not be used after this point.
        unbinder.unbind();
    }
}
