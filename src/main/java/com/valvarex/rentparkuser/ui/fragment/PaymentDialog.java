/*
 * Shows a payment summary from a PaymentObject (name, description, amount, tax, final amount and
 * any coupon) and, after confirmation, charges it through the API. The cause travels in the
 * arguments, while the payment object and the callback are kept in fields set by the factory.
 * Tapping the pay view asks for confirmation and then sends the user id, token and item id. On
 * success a PaymentSuccessSheet opens and this dialog dismisses; on error the server's message
 * shows, and the payments screen opens when the error code says no card is added.
 */
package com.valvarex.rentparkuser.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.PaymentObject;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.APIConstants;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.ui.activity.PaymentsActivity;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.text.MessageFormat;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentDialog extends DialogFragment{

    private static final String PAYMENT_CAUSE = "payment_cause";

    /**
     * Read back from the arguments in onCreate.
     */
    public enum PaymentCause {
        PAYMENT_FOR_BOOKING
    }

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.initialAmount)
    TextView initialAmount;

    @BindView(R.id.taxAmount)
    TextView taxAmount;

    @BindView(R.id.couponCode)
    TextView couponCode;

    @BindView(R.id.couponDiscount)
    TextView couponDiscount;

    @BindView(R.id.couponLayout)
    View couponLayout;

    @BindView(R.id.finalAmount)
    TextView finalAmount;

    private Unbinder unbinder;

    private Context context;
    private ApiInterface apiInterface;
    private PrefUtils prefUtils;

    private PaymentCause paymentCause;
    /**
     * Set only through the factory setter and not stored in the arguments. onViewCreated and the
     * payment call read it without a null check, so it must be set before the view is created.
     */
    private PaymentObject paymentObject;

    private PaymentInterface paymentInterface;

    /**
     * Only the cause goes into the Bundle; the payment object and the callback are set on this
     * instance.
     */
    public static PaymentDialog getInstance(PaymentCause paymentCause, PaymentObject paymentObject, PaymentInterface paymentInterface){
        PaymentDialog paymentDialog = new PaymentDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PAYMENT_CAUSE, paymentCause);
        paymentDialog.setArguments(bundle);
        paymentDialog.setPaymentObject(paymentObject);
        paymentDialog.setPaymentInterface(paymentInterface);
        return paymentDialog;
    }

    /**
     * Returns a PaymentObject with an empty name, description, amount and discounted amount and an
     * item id of 0; the tax and coupon fields are not set here.
     */
    public static PaymentObject getPaymentObject(){
        PaymentObject paymentObject = new PaymentObject();
        paymentObject.setName("");
        paymentObject.setDescription("");
        paymentObject.setAmount("");
        paymentObject.setDiscountedAmount("");
        paymentObject.setItemId(0);
        return paymentObject;
    }

    public void setPaymentObject(PaymentObject paymentObject) {
        this.paymentObject = paymentObject;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void setPaymentInterface(PaymentInterface paymentInterface) {
        this.paymentInterface = paymentInterface;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // The toast can use the context because onAttach has already run; the API client and
        // preferences stay unset on this path.
        if(bundle==null){
            UiUtils.showShortToast(context, getString(R.string.something_went_wrong));
            dismiss();
            return;
        }

        apiInterface = APIClient.getClient().create(ApiInterface.class);
        prefUtils = PrefUtils.getInstance(context);

        paymentCause = (PaymentCause)bundle.getSerializable(PAYMENT_CAUSE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_payment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each amount is shown exactly as the string the object returns, with no formatting.
        title.setText(paymentObject.getName());
        description.setText(paymentObject.getDescription());
        initialAmount.setText(paymentObject.getAmount());
        finalAmount.setText(paymentObject.getDiscountedAmount());
        onCouponChanged(paymentObject.isCouponApplied());
        taxAmount.setText(paymentObject.getTaxAmount());

        switch (paymentCause){
            case PAYMENT_FOR_BOOKING:
            default:
                break;
        }
    }

    /**
     * Shows the coupon row with its code and discount only when a coupon is applied; otherwise
     * GONE also removes the row's space.
     */
    private void onCouponChanged(boolean isApplied) {
        if(isApplied){
            couponLayout.setVisibility(View.VISIBLE);
            couponCode.setText(paymentObject.getCouponCode());
            couponDiscount.setText(paymentObject.getCouponAmount());
        }else couponLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // unbinder is null if the view was never created, so the check avoids a crash there.
        if(unbinder!=null)
            unbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.stripePayment)
    public void makeStripePayment(){

        // The message shows getAmount, not the discounted amount. For example, an amount of "10"
        // gives the are_you_sure_to text, then "pay 10?", then the debit notice. Only Yes starts
        // the charge; No just closes the alert.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.payment_confirmation))
                .setMessage(MessageFormat.format("{0} pay {1}? {2}",
                        context.getString(R.string.are_you_sure_to),
                        paymentObject.getAmount(),
                        context.getString(R.string.it_will_be_debited_from_default_card)))
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(context.getString(R.string.yes), (dialogInterface, i) -> {
                    onStripePayment();
                }).setNegativeButton(context.getString(R.string.no), null)
                .create().show();


    }

    public void onStripePayment() {

        UiUtils.showLoadingDialog(context);

        // Only the item id says what is paid; the amounts on screen are not sent.
        Call<String> call = apiInterface.payStripeAndSubscribe(prefUtils.getIntValue("id", 0), prefUtils.getStringValue("token", ""),
                paymentObject.getItemId());
        call.enqueue(new Callback<String>(){
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                UiUtils.hideLoadingDialog();

                JSONObject jsonObject = null;

                try{jsonObject = new JSONObject(response.body());}catch (Exception e){e.printStackTrace();}

                if(jsonObject!=null){
                    // Compared as text, so both a boolean true and the string "true" match.
                    if(jsonObject.optString("success").equals("true")){

                        // The data object's payment_id becomes the transaction id shown by the
                        // success sheet.
                        String transactionId = jsonObject.optJSONObject("data").optString("payment_id");

                        UiUtils.showShortToast(context, jsonObject.optString("message"));
                        onPaymentSuccess(transactionId);

                    }else {
                        UiUtils.showShortToast(context, jsonObject.optString("error"));

                        // When error_code is CARD_NOT_ADDED, the payments screen opens after the
                        // error toast.
                        if(jsonObject.optInt("error_code") == APIConstants.ErrorCodes.CARD_NOT_ADDED){
                            goToAddCardScreen();
                        }
                    }
                }else UiUtils.showShortToast(context, getString(R.string.something_went_wrong));

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                UiUtils.hideLoadingDialog();
                UiUtils.showShortToast(context, getString(R.string.something_went_wrong));
            }
        });
    }

    private void goToAddCardScreen() {
        // Opens the payments screen on top and leaves this dialog where it is.
        startActivity(PaymentsActivity.getCallingIntent(context, false));
    }

    /**
     * The success sheet is shown through the host's fragment manager, so it stays when this dialog
     * dismisses itself; both also when the answer comes after the host saved its state.
     */
    private void onPaymentSuccess(String transactionId) {
        // The callback is handed to the sheet; this dialog does not call it on success.
        PaymentSuccessSheet paymentSuccessSheet = PaymentSuccessSheet.getInstance(paymentObject.getName(), transactionId, paymentInterface);

        switch (paymentCause){
            case PAYMENT_FOR_BOOKING:
            default:
                break;
        }

        // A fragment that has not been added has a null tag, so the sheet is added with no tag.
        getFragmentManager().beginTransaction().add(paymentSuccessSheet, paymentSuccessSheet.getTag()).commitAllowingStateLoss();
        dismissAllowingStateLoss();
    }

    /**
     * Dismisses first, then reports the message to the callback for PAYMENT_FOR_BOOKING; with no
     * callback it only dismisses.
     */
    private void onPaymentFailure(String errorMessage) {
        dismiss();
        if(paymentInterface==null)return;

        switch (paymentCause){
            case PAYMENT_FOR_BOOKING:
                paymentInterface.onPaymentFailed(errorMessage);

            default:
                break;
        }
    }

    /**
     * Implemented by the host and passed on to the success sheet; this dialog calls only
     * onPaymentFailed.
     */
    public interface PaymentInterface {
        void onPaymentComplete(String transactionId);
        void onPaymentFailed(String errorMessage);
        void onShowBookings();
    }
}
