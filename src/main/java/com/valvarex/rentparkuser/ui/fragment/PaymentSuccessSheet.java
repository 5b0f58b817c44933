/*
 * Shows a bottom sheet that confirms a payment. getInstance puts the item text and payment id into
 * the arguments bundle, onCreate reads them back, and onViewCreated writes them into two text
 * views. Each of its two buttons dismisses the sheet and then reports to the
 * PaymentDialog.PaymentInterface callback: one passes the payment id to onPaymentComplete, the
 * other calls onShowBookings. ButterKnife binds the views in onCreateView, and the stored unbinder
 * releases them in onDestroy.
 */
package com.valvarex.rentparkuser.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;

/**
 * Bottom sheet shown after a successful payment, displaying the item and the payment id.
 */
public class PaymentSuccessSheet extends BottomSheetDialogFragment {

    /**
     * Bundle keys shared by getInstance, which writes them, and onCreate, which reads them; if
     * only one side is changed, the fields end up null.
     */
    private static final String ITEM = "item";
    private static final String PAYMENT_ID = "paymentId";

    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.paymentId)
    TextView tvPaymentId;

    /**
     * Overwritten from the arguments in onCreate whenever arguments exist, so a value passed to
     * setItem or setPaymentId before onCreate is replaced by the bundle value.
     */
    private String item;
    private String paymentId;
    private Unbinder unbinder;
    private Context context;
    /**
     * Null if the sheet was built without getInstance or was recreated by the system; both click
     * handlers check it before use.
     */
    private PaymentDialog.PaymentInterface paymentInterface;

    /**
     * The item and payment id travel in the arguments bundle, which Android keeps when it
     * recreates the sheet; onCreate reads them back. The callback lives only in its field.
     */
    public static PaymentSuccessSheet getInstance(String item, String paymentId, PaymentDialog.PaymentInterface paymentInterface) {
        PaymentSuccessSheet paymentSuccessSheet = new PaymentSuccessSheet();
        Bundle bundle = new Bundle();
        bundle.putString(ITEM, item);
        bundle.putString(PAYMENT_ID, paymentId);
        paymentSuccessSheet.setArguments(bundle);
        paymentSuccessSheet.setPaymentInterface(paymentInterface);
        return paymentSuccessSheet;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentInterface(PaymentDialog.PaymentInterface paymentInterface) {
        this.paymentInterface = paymentInterface;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep whatever the setters stored, which may be null; a
        // TextView shows null text as empty.
        if (bundle != null) {
            item = bundle.getString(ITEM);
            paymentId = bundle.getString(PAYMENT_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_payment_success, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so tvName and tvPaymentId are non-null
        // here.
        tvName.setText(item);
        tvPaymentId.setText(paymentId);

    }

    @OnClick(R.id.close)
    void closeSheet() {
        // The sheet is dismissed first and the host is told afterwards; the id passed on is the
        // one read from the arguments.
        dismiss();
        // The callback is gone once the system has recreated the sheet; the host is then not told.
        if (paymentInterface != null)
            paymentInterface.onPaymentComplete(paymentId);
    }

    @OnClick(R.id.showBookings)
    void showBookings() {
        dismiss();
        if (paymentInterface != null)
            paymentInterface.onShowBookings();
    }

    @Override
    public void onDestroy() {
        // Guarded because onCreateView may never have run, leaving unbinder null; a second unbind
        // would throw IllegalStateException.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }

}
