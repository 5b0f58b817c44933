/*
 * Shows a full-screen bottom sheet listing amenity categories given through setAmenities, using
 * AmenitiesAdapter in a vertical list. setupDialog inflates and binds the layout, installs the key
 * listener and hidden-state callback, turns off cancelling and attaches the adapter; the back
 * button or a swipe to hidden dismisses it, and onDestroyView releases the bindings.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.Amenity;
import com.valvarex.rentparkuser.ui.adapter.recycler.AmenitiesAdapter;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.keylistener.BottomSheetBackDismissListener;
import com.valvarex.rentparkuser.util.DisplayUtils;

import java.util.ArrayList;

public class AmenitiesBottomSheet extends BottomSheetDialogFragment {


    /**
     * Starts empty, so a sheet shown without setAmenities displays no rows instead of failing.
     */
    ArrayList<Amenity.AmenityCategory> amenities = new ArrayList<>();

    @BindView(R.id.amenitiesRecycler)
    RecyclerView amenitiesRecycler;

    Unbinder unbinder;
    AmenitiesAdapter amenitiesAdapter;


    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.layout_amenities, null);

        unbinder = ButterKnife.bind(this, contentView);

        dialog.setContentView(contentView);

        dialog.setOnKeyListener(new BottomSheetBackDismissListener());

        DisplayUtils.makeBottomSheetFullScreen(getActivity(), mBottomSheetBehaviorCallback, contentView);

        // Cancelling is off, so only the back button, the key listener or hiding the sheet closes
        // it.
        setCancelable(false);

        amenitiesRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        amenitiesRecycler.setHasFixedSize(true);

        // The adapter receives this list reference once, so setAmenities has to be called before
        // setupDialog for its list to appear.
        amenitiesAdapter = new AmenitiesAdapter(getActivity(), amenities, false);

        amenitiesRecycler.setAdapter(amenitiesAdapter);


    }

    @OnClick(R.id.back_btn)
    protected void backClicked() {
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
        // Clears amenitiesRecycler and the back-button listener; the field is null afterwards.
        unbinder.unbind();
    }

    public void setAmenities(ArrayList<Amenity.AmenityCategory> amenities) {
        this.amenities = amenities;
    }
}
