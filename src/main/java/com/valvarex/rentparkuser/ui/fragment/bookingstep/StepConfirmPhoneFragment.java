/*
 * Booking step that collects a phone number. In onCreate the host activity is cast to
 * BookingStepsActivity. Through onPhoneNumberTextChanged it receives a flag saying whether the
 * field holds any text, first when the view is created and then on every edit. After each edit the
 * full text is stored as the mobile number in the shared BookingInfoSingleton. The views are bound
 * in onCreateView and unbound in onDestroyView.
 */
package com.valvarex.rentparkuser.ui.fragment.bookingstep;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.listener.BookingStepsInterface;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.ui.activity.BookingStepsActivity;

public class StepConfirmPhoneFragment extends BaseBookingFragment{

    /**
     * Refers to the same object as activity, seen through the listener interface.
     */
    BookingStepsInterface numberFieldListener;
    BookingStepsActivity activity;
    Unbinder unbinder;
    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.phoneHeader)
    TextView phoneHeader;
    @BindView(R.id.phoneDescription)
    TextView phoneDescription;
    private String phoneHint ="";

    public static StepConfirmPhoneFragment getInstance() {
        StepConfirmPhoneFragment stepConfirmPhoneFragment = new StepConfirmPhoneFragment();
        stepConfirmPhoneFragment.setArguments(new Bundle());
        return stepConfirmPhoneFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BookingStepsActivity; otherwise this cast throws ClassCastException.
        activity = (BookingStepsActivity) getActivity();
        numberFieldListener = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_step_confirm_phone,container,false);
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports the state before any typing, so the host learns it even if the user never edits;
        // an empty field sends false.
        numberFieldListener.onPhoneNumberTextChanged(phoneNumber.getText().toString().length() > 0);
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even a single space, counts as present; only a length of 0
                // sends false.
                numberFieldListener.onPhoneNumberTextChanged(s.toString().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stores every edit, including clearing the field to empty, so the singleton holds
                // the field's latest text.
                BookingInfoSingleton.getInstance().setMobile(editable.toString());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, which runs before onDestroyView for any fragment that
        // created a view.
        unbinder.unbind();
    }

    public void setPhoneHint(String phoneHint) {
        this.phoneHint = phoneHint;
    }
}
