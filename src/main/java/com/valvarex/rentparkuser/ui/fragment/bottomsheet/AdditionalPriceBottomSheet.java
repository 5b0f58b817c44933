/*
 * Shows a full-screen bottom sheet listing the five price components of a PricingDetails object
 * handed in through setAdditionalPrices before the sheet is shown. setupDialog inflates the
 * layout, binds its views, installs the key listener and a hidden-state callback, turns off
 * cancelling, and fills a vertical list with dividers through AdditionalPriceAdapter. The close
 * button and a swipe to the hidden state both end in dismiss, and onDestroyView releases the
 * bindings taken in setupDialog.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.AdditionalPriceItem;
import com.valvarex.rentparkuser.model.PricingDetails;
import com.valvarex.rentparkuser.ui.adapter.recycler.AdditionalPriceAdapter;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.keylistener.BottomSheetBackDismissListener;
import com.valvarex.rentparkuser.util.DisplayUtils;

import java.util.ArrayList;

public class AdditionalPriceBottomSheet extends BottomSheetDialogFragment {

    /**
     * Set in onAttach and later handed to the adapter, so it is filled before setupDialog runs.
     */
    private Context context;

    /**
     * Must be set before setupDialog, because getAdditionalPrices reads its getters while building
     * the adapter.
     */
    private PricingDetails additionalPrices;

    @BindView(R.id.additionalPricesRecycler)
    RecyclerView additionalPricesRecycler;
    Unbinder unbinder;
    AdditionalPriceAdapter priceAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.layout_additional_prices, null);

        // Binding has to come before the recycler calls below, since it fills
        // additionalPricesRecycler; the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);

        dialog.setContentView(contentView);

        dialog.setOnKeyListener(new BottomSheetBackDismissListener());

        DisplayUtils.makeBottomSheetFullScreen(getActivity(), mBottomSheetBehaviorCallback, contentView);

        // With cancelling off, outside touches and the default back handling no longer close the
        // sheet; it closes through the close button, the key listener or the hidden-state
        // callback.
        setCancelable(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        additionalPricesRecycler.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(additionalPricesRecycler.getContext(), layoutManager.getOrientation());
        additionalPricesRecycler.addItemDecoration(dividerItemDecoration);
        // The rows are built once below and the list is not changed afterwards.
        additionalPricesRecycler.setHasFixedSize(true);

        priceAdapter = new AdditionalPriceAdapter(context, getAdditionalPrices());

        additionalPricesRecycler.setAdapter(priceAdapter);

    }

    @OnClick(R.id.close_btn) protected void closeSheet() {
        dismiss();
    }

    /**
     * Returns five rows in this fixed order with English labels, whatever the values are,
     * including zero.
     */
    private ArrayList<AdditionalPriceItem> getAdditionalPrices() {
        ArrayList<AdditionalPriceItem> items = new ArrayList<>();
        items.add(new AdditionalPriceItem("Per day", additionalPrices.getPerDay()));
        items.add(new AdditionalPriceItem("Service fee", additionalPrices.getServiceFee()));
        items.add(new AdditionalPriceItem("Cleaning fee", additionalPrices.getCleaningFee()));
        items.add(new AdditionalPriceItem("Tax fee", additionalPrices.getTaxFee()));
        items.add(new AdditionalPriceItem("Other fee", additionalPrices.getOtherFee()));
        return items;
    }

    /**
     * Dismisses the fragment once the sheet has been dragged fully hidden; slide progress is
     * ignored.
     */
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
        // Clears the recycler field and the close-button listener, so the bound field is null from
        // here on.
        unbinder.unbind();
    }

    public void setAdditionalPrices(PricingDetails additionalPrices) {
        this.additionalPrices = additionalPrices;
    }
}
