/*
 * Shows a full-screen contact-host bottom sheet whose layout is displayed as it is; only its back
 * button is wired, through ButterKnife, to dismiss. The sheet cannot be cancelled, so it closes
 * only through that button, the key listener or the behaviour callback that dismisses on the
 * hidden state, and onDestroyView releases the binding.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.keylistener.BottomSheetBackDismissListener;
import com.valvarex.rentparkuser.util.DisplayUtils;

public class ContactHostBottomSheet extends BottomSheetDialogFragment {


    Unbinder unbinder;


    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.layout_contact_host, null);

        // No fields are filled here; the binding only attaches the back-button click, and the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);

        dialog.setContentView(contentView);

        dialog.setOnKeyListener(new BottomSheetBackDismissListener());

        DisplayUtils.makeBottomSheetFullScreen(getActivity(), mBottomSheetBehaviorCallback, contentView);

        setCancelable(false);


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
        unbinder.unbind();
    }

}
