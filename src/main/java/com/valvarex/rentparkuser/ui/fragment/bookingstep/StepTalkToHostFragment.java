/*
 * Shows the booking step where the guest writes to the host. The host's question, set through
 * setQuestion before the view exists, fills hostsMessage. The message box is preloaded from
 * BookingInfoSingleton and written back to it after typing pauses for 500 ms, so the singleton
 * keeps the message while the user moves between steps.
 */
package com.valvarex.rentparkuser.ui.fragment.bookingstep;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class StepTalkToHostFragment extends BaseBookingFragment {
    @BindView(R.id.messageToHost)
    EditText messageToHost;
    @BindView(R.id.hostsMessage)
    TextView hostsMessage;
    @BindView(R.id.hostImage)
    ImageView hostImage;
    @BindView(R.id.messageHeader)
    TextView messageHeader;
    @BindView(R.id.messageTime)
    TextView messageTime;
    @BindView(R.id.description)
    TextView description;
    private Unbinder unbinder;

    /**
     * Starts empty, so hostsMessage shows blank text if setQuestion is never called before the
     * view is created.
     */
    private String hostQuestion = "";

    public static StepTalkToHostFragment getInstance(){
        StepTalkToHostFragment fragment = new StepTalkToHostFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_talk_to_host,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hostsMessage.setText(hostQuestion);
        // The field is filled before subscribing. textChanges emits the current text on subscribe,
        // so the preloaded message is written back once after the debounce, leaving the stored
        // value unchanged.
        messageToHost.setText(BookingInfoSingleton.getInstance().getMessageToHost());
        // Each keystroke restarts the 500 ms timer, so typing "hi" quickly stores "hi" once rather
        // than "h" then "hi". debounce emits on a background scheduler, so observeOn brings the
        // value back to the main thread before the singleton is updated.
        RxTextView.textChanges(messageToHost)
                .debounce(500, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> BookingInfoSingleton.getInstance().setMessageToHost(s));


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setQuestion(String question){
        this.hostQuestion = question;
    }

}
