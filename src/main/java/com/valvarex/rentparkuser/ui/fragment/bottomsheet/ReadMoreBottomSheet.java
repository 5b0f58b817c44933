/*
 * Shows a static full-screen bottom sheet with the read-more layout and a close button.
 * setupDialog inflates the layout, binds it so the close button calls backClicked, and makes the
 * sheet full screen. Dragging the sheet to hidden or pressing close dismisses it, and
 * onDestroyView releases the bindings.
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

public class ReadMoreBottomSheet extends BottomSheetDialogFragment {

    Unbinder unbinder;

    /**
     * Only the hidden state matters: reaching it dismisses the dialog.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                dismiss();
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    public ReadMoreBottomSheet() {
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View inflatedView = View.inflate(getContext(), R.layout.layout_read_more_detail, null);
        unbinder = ButterKnife.bind(this, inflatedView);
        dialog.setContentView(inflatedView);
        dialog.setOnKeyListener(new BottomSheetBackDismissListener());

        DisplayUtils.makeBottomSheetFullScreen(getActivity(), mBottomSheetBehaviorCallback, inflatedView);


        // Back and outside touches no longer cancel the dialog; back keys go to the listener set
        // above.
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Called through ReadMoreBottomSheet_ViewBinding in the same package, which is why it can be
     * protected rather than private.
     */
    @OnClick(R.id.close_btn)
    protected void backClicked() {
        dismiss();
    }

}
