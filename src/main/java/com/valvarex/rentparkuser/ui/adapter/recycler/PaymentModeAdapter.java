/*
 * Offers payment modes as single-choice radio rows. The isDefault flag on each PaymentMode holds
 * the choice. A tap sets it on the tapped mode only and redraws all rows from the model.
 * getChosenPaymentMode reads that same flag back.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.PaymentMode;
import com.valvarex.rentparkuser.ui.activity.PaymentsActivity;

import java.util.ArrayList;

/**
 * The payment modes as a single choice. The server's default mode starts chosen; a tap chooses
 * another.
 */
public class PaymentModeAdapter extends RecyclerView.Adapter<PaymentModeAdapter.PaymentModeViewHolder> {

    private ArrayList<PaymentMode> paymentModes;
    private LayoutInflater layoutInflater;

    public PaymentModeAdapter(PaymentsActivity paymentsActivity, ArrayList<PaymentMode> paymentModes) {
        this.paymentModes = paymentModes;
        layoutInflater = LayoutInflater.from(paymentsActivity);
    }

    @NonNull
    @Override
    public PaymentModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout's root must be a RadioButton, which is not in a RadioGroup; exclusivity
        // comes from the model loop below, not from the widget.
        return new PaymentModeViewHolder((RadioButton) layoutInflater.inflate(R.layout.item_payment_mode, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentModeViewHolder holder, int position) {
        PaymentMode paymentMode = paymentModes.get(position);
        // Displays the name in upper case, while getChosenPaymentMode returns the name unchanged.
        holder.mode.setText(paymentMode.getName().toUpperCase());
        // The checked state is always set from the model, so a recycled button never keeps another
        // row's check.
        holder.mode.setChecked(paymentMode.isDefault());
        holder.mode.setOnClickListener(view -> {
            // Tapping any mode marks it and clears all others; for example, tapping the second of
            // three leaves only that one flagged.
            for (PaymentMode mode : paymentModes) {
                mode.setDefault(mode == paymentMode);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return paymentModes.size();
    }

    /**
     * The chosen mode's name, or null when none is chosen.
     */
    public String getChosenPaymentMode() {
        for (PaymentMode paymentMode : paymentModes) {
            // If the server marks more than one mode as default, the first in list order is
            // returned until a tap clears the others.
            if (paymentMode.isDefault())
                return paymentMode.getName();
        }
        return null;
    }

    static class PaymentModeViewHolder extends RecyclerView.ViewHolder {
        RadioButton mode;

        PaymentModeViewHolder(RadioButton mode) {
            super(mode);
            this.mode = mode;
        }
    }
}
