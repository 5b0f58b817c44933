/*
 * A bottom sheet that lists a FilterItem's sub-filters in a vertical list and lets the user apply
 * or clear them. The caller passes the FilterItem through setOtherFilters and the listener through
 * setMoreFiltersInterface before showing the sheet; setupDialog then inflates and binds the layout
 * and builds the adapter over the sub-filters. Apply sends the sub-filter list, and whether any is
 * applied, to the listener and then dismisses. Clear asks for confirmation, clears the filters
 * through BookingInfoSingleton, and then runs the same apply path.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.model.FilterItem;
import com.valvarex.rentparkuser.model.SubFilterItem;
import com.valvarex.rentparkuser.ui.adapter.recycler.SubFiltersAdapter;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.keylistener.BottomSheetBackDismissListener;
import com.valvarex.rentparkuser.util.DisplayUtils;
import com.valvarex.rentparkuser.util.UiUtils;

import java.util.ArrayList;

public class MoreFiltersBottomSheet extends BottomSheetDialogFragment {


    private static final String SUB_FILTERS = "subFilters";
    @BindView(R.id.moreFiltersRecycler)
    RecyclerView moreFiltersRecycler;
    private Unbinder unbinder;
    private Context context;

    /**
     * Defaults to an empty FilterItem; setOtherFilters must be called before setupDialog, because
     * the adapter and applyFilters read this field.
     */
    private FilterItem filterItem = new FilterItem();

    private SubFiltersAdapter subFiltersAdapter;

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing an instance that is already added would add the same fragment twice, so the call
        // is ignored instead.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }


    public static MoreFiltersBottomSheet getInstance() {
        MoreFiltersBottomSheet fragment = new MoreFiltersBottomSheet();
        // The arguments Bundle stays empty; the filters and the listener come in through setters
        // instead.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private MoreFiltersInterface moreFiltersInterface;

    /**
     * Optional; applyFilters skips the callback when it is null but still dismisses.
     */
    public void setMoreFiltersInterface(MoreFiltersInterface moreFiltersInterface) {
        this.moreFiltersInterface = moreFiltersInterface;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.layout_more_filters, null);
        unbinder = ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        dialog.setOnKeyListener(new BottomSheetBackDismissListener());
        DisplayUtils.makeBottomSheetFullScreen(getActivity(), mBottomSheetBehaviorCallback, contentView);
        setCancelable(false);
        setupMoreFilters();
    }


    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // A sheet dragged fully hidden is dismissed, so the fragment does not stay attached
            // behind an invisible sheet.
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                dismiss();
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    private void setupMoreFilters() {
        // The list is filled only while the fragment is attached, since the adapter needs its
        // context.
        if (isAdded()) {

            moreFiltersRecycler.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            moreFiltersRecycler.setLayoutManager(linearLayoutManager);
            moreFiltersRecycler.addItemDecoration(new DividerItemDecoration(moreFiltersRecycler.getContext(), linearLayoutManager.getOrientation()));

            // The adapter receives the sub-filter list of whatever FilterItem was set at this
            // moment; a later setOtherFilters does not reach it.
            subFiltersAdapter = new SubFiltersAdapter(context, filterItem.getSubFilters());
            moreFiltersRecycler.setAdapter(subFiltersAdapter);
        }
    }

    @OnClick({R.id.applyMoreFilters, R.id.clearMoreFilters, R.id.close_btn})
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.applyMoreFilters:
                applyFilters();
                break;
            case R.id.clearMoreFilters:
                new AlertDialog.Builder(context)
                        .setTitle(getString(R.string.confirm))
                        .setMessage(getString(R.string.more_filters_will_be_cleared))
                        .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                            // Clears only when the singleton reports filters as applied; otherwise
                            // a toast is shown and the sheet stays open. After clearing, the list
                            // is refreshed and applyFilters reports the result and closes the
                            // sheet.
                            if (BookingInfoSingleton.getInstance().isMoreFiltersApplied()) {
                                BookingInfoSingleton.getInstance().clearMoreFilters(context);
                                subFiltersAdapter.notifyDataSetChanged();
                                applyFilters();
                            } else {
                                UiUtils.showShortToast(context, "No filters to clear");
                            }
                        })
                        .setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss())
                        .setIcon(R.mipmap.ic_launcher)
                        .create().show();


                break;
        }
    }

    /**
     * The listener is notified before dismiss, while this fragment is still attached.
     */
    private void applyFilters() {
        if (moreFiltersInterface != null) {
            moreFiltersInterface.onMoreFiltersApplied(filterItem.getSubFilters(), filterItem.isAnySubFiltersApplied());
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound list and the three click listeners set up at bind time.
        unbinder.unbind();
    }


    public void setOtherFilters(FilterItem filterItem) {
        this.filterItem = filterItem;
    }


    public interface MoreFiltersInterface {
        /**
         * isAnySubFiltersApplied is computed by the FilterItem when apply runs.
         */
        void onMoreFiltersApplied(ArrayList<SubFilterItem> subFilters, boolean isAnySubFiltersApplied);
    }

}
