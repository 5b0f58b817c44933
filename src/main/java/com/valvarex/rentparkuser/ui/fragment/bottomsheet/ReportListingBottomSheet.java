/*
 * Lets the user pick a reason for reporting a listing from a fixed list and passes it to a
 * listener. setupDialog binds the layout and fills the recycler with four hard-coded reasons. The
 * static selectedReason holds the value sent on apply and is reset to "Bad" each time the list is
 * built. Apply sends selectedReason to the listener set with setReportListener, if any, and closes
 * the sheet; back closes it without reporting.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.app.Dialog;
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
import com.valvarex.rentparkuser.model.ReportReason;
import com.valvarex.rentparkuser.ui.adapter.recycler.ReportReasonsAdapter;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.keylistener.BottomSheetBackDismissListener;
import com.valvarex.rentparkuser.util.DisplayUtils;

import java.util.ArrayList;

public class ReportListingBottomSheet extends BottomSheetDialogFragment {
    @BindView(R.id.reportReasonRecycler)
    RecyclerView reportReasonRecycler;

    private Unbinder unbinder;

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


    /**
     * May stay null; apply then only closes the sheet.
     */
    private ReportListingInterface reportListener;
    private ReportReasonsAdapter reportReasonsAdapter;
    /**
     * Static, so its value is shared by every instance and carries over between showings until the
     * next list build resets it.
     */
    public static String selectedReason = "";

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View inflatedView = View.inflate(getContext(), R.layout.layout_report_review, null);
        unbinder = ButterKnife.bind(this, inflatedView);
        dialog.setContentView(inflatedView);
        dialog.setOnKeyListener(new BottomSheetBackDismissListener());

        DisplayUtils.makeBottomSheetFullScreen(getActivity(), mBottomSheetBehaviorCallback, inflatedView);

        setCancelable(false);

        setupReportList();
    }

    private void setupReportList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        reportReasonRecycler.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(reportReasonRecycler.getContext(),
                linearLayoutManager.getOrientation());
        reportReasonRecycler.addItemDecoration(dividerItemDecoration);
        reportReasonRecycler.setHasFixedSize(true);
        reportReasonsAdapter = new ReportReasonsAdapter(getActivity(), getReportReasons());
        reportReasonRecycler.setAdapter(reportReasonsAdapter);
    }

    private ArrayList<ReportReason> getReportReasons() {
        ArrayList<ReportReason> reasonsList = new ArrayList<>();

        // The ids run from 1 to 4; selectedReason below is set to the first reason's text.
        reasonsList.add(new ReportReason(1L, true, "Bad"));
        reasonsList.add(new ReportReason(2L, false, "Very bad"));
        reasonsList.add(new ReportReason(3L, false, "Nice"));
        reasonsList.add(new ReportReason(4L, false, "Very nice"));

        // Keeps the sent value in line with the first item, so an apply with nothing else changing
        // sends "Bad".
        selectedReason = "Bad";

        return reasonsList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Both buttons are routed here and told apart by view id.
     */
    @OnClick({R.id.back_btn, R.id.applyReportReason})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                dismiss();
                break;
            case R.id.applyReportReason:
                // The listener is called before dismiss, so it gets the reason while the sheet is
                // still showing.
                if (reportListener != null)
                    reportListener.onReportedListing(selectedReason);
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setReportListener(ReportListingInterface reportListener) {
        this.reportListener = reportListener;
    }

    /**
     * Implemented by the caller to receive the chosen reason text.
     */
    public interface ReportListingInterface {
        void onReportedListing(String selectedReason);
    }

}
