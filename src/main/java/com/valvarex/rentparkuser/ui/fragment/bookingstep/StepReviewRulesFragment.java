/*
 * Shows the booking step that reviews house rules. Callers push check-in and check-out date and
 * time strings and a rules list through the setters, and onViewCreated copies them into the bound
 * TextViews and wires the see-all link to a RulesPolicySheet. The setters must run before the view
 * is created: values set later are stored but not shown until the view is rebuilt. Bound views are
 * only usable between ButterKnife.bind in onCreateView and unbind in onDestroyView.
 */
package com.valvarex.rentparkuser.ui.fragment.bookingstep;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.KeyValuePair;
import com.valvarex.rentparkuser.ui.activity.BookingStepsActivity;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.RulesPolicySheet;

import java.util.ArrayList;

public class StepReviewRulesFragment extends BaseBookingFragment {
    private static final String TAG = StepReviewRulesFragment.class.getSimpleName();
    @BindView(R.id.rulesHeader)
    TextView rulesHeader;
    @BindView(R.id.checkInTime)
    TextView checkInTime;
    @BindView(R.id.checkInDate)
    TextView checkInDate;
    @BindView(R.id.checkOutTime)
    TextView checkOutTime;
    @BindView(R.id.checkOutDate)
    TextView checkOutDate;
    @BindView(R.id.thingsToKeepInMind)
    TextView thingsToKeepInMind;
    @BindView(R.id.seeAllRules)
    TextView seeAllRules;
    Unbinder unbinder;

    private String inTime;
    private String outTime;
    private String inDate;
    private String outDate;

    /**
     * Owned by the fragment and refilled in place by setRules, so the same list instance reaches
     * the sheet on every click.
     */
    private ArrayList<KeyValuePair> rules = new ArrayList<>();

    BookingStepsActivity activity;

    public static StepReviewRulesFragment getInstance(){
        StepReviewRulesFragment fragment = new StepReviewRulesFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is BookingStepsActivity; any other host throws
        // ClassCastException here.
        activity = (BookingStepsActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_house_rules,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated: " + inTime + "\n"+ outTime + "\n" +getTitle());
        rulesHeader.setText(getTitle());
        checkInTime.setText(inTime);
        checkInDate.setText(inDate);
        checkOutTime.setText(outTime);
        checkOutDate.setText(outDate);
        // A view holds one click listener, so this lambda takes the place of the one the binding
        // attached to seeAllRules. Each click builds a fresh sheet, gives it this fragment's rules
        // and shows it on the child fragment manager.
        seeAllRules.setOnClickListener(v -> {
            RulesPolicySheet policySheet = RulesPolicySheet.getInstance();
            policySheet.setRules(rules);
            policySheet.show(getChildFragmentManager(), policySheet.getTag());
        });
    }

    @OnClick(R.id.seeAllRules)
    protected void seeAllRules(){
        BottomSheetDialogFragment seeRules = new RulesPolicySheet();
        seeRules.show(activity.getSupportFragmentManager(), seeRules.getTag());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound view field is null, so none may be touched past this point; a
        // second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    public void setCheckInDateAndTime(String inDate, String inTime){
        this.inDate = inDate;
        this.inTime = inTime;
    }

    public void setCheckOutDateAndTime(String outDate, String outTime){
        this.outDate = outDate;
        this.outTime = outTime;
    }

    /**
     * Clears before copying, so passing this fragment's own list leaves it empty; a null argument
     * fails in addAll after the list was already cleared.
     */
    public void setRules(ArrayList<KeyValuePair> rules){
        this.rules.clear();
        this.rules.addAll(rules);
    }
}
