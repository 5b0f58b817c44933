/*
 * Shows a list of key/value rules in a full-screen bottom sheet, or a placeholder when the list is
 * empty. The caller creates it with getInstance and supplies the rules with setRules. setupDialog
 * then binds the layout and fills the list once from whatever list is held at that moment.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.app.Dialog;
import android.content.Context;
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
import com.valvarex.rentparkuser.model.KeyValuePair;
import com.valvarex.rentparkuser.ui.adapter.recycler.HouseRulesAdapter;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.keylistener.BottomSheetBackDismissListener;
import com.valvarex.rentparkuser.util.DisplayUtils;

import java.util.ArrayList;

public class RulesPolicySheet extends BottomSheetDialogFragment {

    private Context context;
    /**
     * Starts empty, so the placeholder shows if setRules is never called.
     */
    private ArrayList<KeyValuePair> rules = new ArrayList<>();
    private Unbinder unbinder;
    private HouseRulesAdapter houseRulesAdapter;
    @BindView(R.id.noRulesLayout)
    View noRulesLayout;
    @BindView(R.id.rules_and_policies)
    RecyclerView rulesAndPolicies;

    /**
     * Dragging the sheet fully hidden dismisses the fragment, since setCancelable(false) turns off
     * the usual cancel paths.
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
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * @return An instance of this class.
     */
    public static RulesPolicySheet getInstance() {
        return new RulesPolicySheet();
    }

    /**
     * Has to be called before setupDialog to take effect. The list is stored by reference and read
     * only there.
     */
    public void setRules(ArrayList<KeyValuePair> rules) {
        this.rules = rules;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.layout_rules_policies, null);
        unbinder = ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        dialog.setOnKeyListener(new BottomSheetBackDismissListener());
        DisplayUtils.makeBottomSheetFullScreen(getActivity(), mBottomSheetBehaviorCallback, contentView);
        setCancelable(false);

        // The adapter gets the same list that the visibility checks below test.
        houseRulesAdapter = new HouseRulesAdapter(context, rules);
        rulesAndPolicies.setLayoutManager(new LinearLayoutManager(context));
        rulesAndPolicies.setAdapter(houseRulesAdapter);
        // Both visibilities come from the same size check, so exactly one of the placeholder and
        // the list is shown.
        noRulesLayout.setVisibility(rules.size() == 0 ? View.VISIBLE : View.GONE);
        rulesAndPolicies.setVisibility(rules.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.close_btn)
    protected void closeClicked() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields bound in setupDialog.
        unbinder.unbind();
    }
}
