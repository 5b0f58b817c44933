/*
 * Runs a five-step booking flow (trip details, house rules, a message to the host, phone
 * confirmation, then review and pay), with each step shown as a fragment in one container. Booking
 * data lives in the shared BookingInfoSingleton, which the calling intent fills and every request
 * reads. On start, a first save gets the booking id, then step content is loaded into the
 * fragments, then the price is fetched, and the price request shows the first step. Each Next tap
 * shows the following fragment on the back stack and saves the booking again. Back pops one step,
 * or on the first step asks whether to cancel.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.listener.BookingStepsInterface;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.model.ShowBookingEvent;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.network.ParserUtils;
import com.valvarex.rentparkuser.ui.fragment.PaymentDialog;
import com.valvarex.rentparkuser.ui.fragment.PaymentSuccessSheet;
import com.valvarex.rentparkuser.ui.fragment.bookingstep.StepConfirmPhoneFragment;
import com.valvarex.rentparkuser.ui.fragment.bookingstep.StepReviewAndPayFragment;
import com.valvarex.rentparkuser.ui.fragment.bookingstep.StepReviewRulesFragment;
import com.valvarex.rentparkuser.ui.fragment.bookingstep.StepReviewTripFragment;
import com.valvarex.rentparkuser.ui.fragment.bookingstep.StepTalkToHostFragment;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.PaymentBreakdownBottomSheet;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingStepsActivity extends BaseActivity implements BookingStepsInterface {
    /**
     * These are zero-based step indexes into stepFragments, and they always equal
     * currentStepNumber - 1 for the step on screen. They are declared from last to first but
     * numbered 0 to 4 in flow order.
     */
    public static final int FIVE_REVIEW_AND_PAY = 4;
    public static final int FOUR_CONFIRM_PHONE = 3;
    public static final int THREE_TALK_TO_HOST = 2;
    public static final int TWO_HOUSE_RULES = 1;
    public static final int ONE_TRIP_DETAIL = 0;
    public static final String HOST_ID = "hostId";
    public static final String BOOKING_STATUS_TEXT = "bookingStatusText";
    @BindView(R.id.stepsContainer)
    FrameLayout stepsContainer;
    @BindView(R.id.payNow)
    Button payNow;
    @BindView(R.id.nextStepBtn)
    Button nextStepBtn;
    @BindView(R.id.priceText)
    TextView priceText;
    @BindView(R.id.priceForText)
    TextView priceForText;
    @BindView(R.id.showPricingDetails)
    TextView showPricingDetails;
    @BindView(R.id.stepIndicator)
    TextView stepIndicator;
    @BindView(R.id.errorLayout)
    TextView errorLayout;
    @BindView(R.id.priceInfoLayout)
    View priceInfoLayout;
    @BindView(R.id.priceLoadingLayout)
    View priceLoadingLayout;
    /**
     * Back-stack tags in step order. The length, 5, is the total shown by the step indicator and
     * the limit at which goToNextStep stops.
     */
    private String[] stepFragments = {"tripDetail", "houseRules", "talkToHost", "confirmPhone", "reviewAndPay"};
    /**
     * One-based number of the visible step once the first step is shown, and 0 before that. It
     * goes up on Next, down on Back, and back to 1 whenever a price request completes.
     */
    private int currentStepNumber = 0;
    private StepReviewAndPayFragment stepReviewAndPayFragment;
    private StepConfirmPhoneFragment stepConfirmPhoneFragment;
    private StepTalkToHostFragment stepTalkToHostFragment;
    private StepReviewRulesFragment stepReviewRulesFragment;
    private StepReviewTripFragment stepReviewTripFragment;
    private PrefUtils prefUtils;
    private ApiInterface apiInterface;
    private BookingInfoSingleton bookingInfoSingleton;

    /**
     * The booking travels through the shared singleton, not intent extras, so the returned intent
     * carries nothing. The booking id is cleared so the first save sends none and no id left from
     * an earlier booking is reused. The reply to that save stores the new id.
     */
    public static Intent getCallingIntent( Context context, int hostId, String hostTitle, String checkInDate, String checkOutDate) {
        Intent intent = new Intent(context, BookingStepsActivity.class);
        BookingInfoSingleton bookingInfoSingleton = BookingInfoSingleton.getInstance();
        bookingInfoSingleton.setTitle(hostTitle);
        bookingInfoSingleton.setHostId(hostId);
        bookingInfoSingleton.setCheckIn(checkInDate);
        bookingInfoSingleton.setCheckOut(checkOutDate);
        bookingInfoSingleton.setBookingId(null);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_steps);
        // Binding must come before anything below, because the first save disables buttons right
        // away.
        ButterKnife.bind(this);
        prefUtils = PrefUtils.getInstance(this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        bookingInfoSingleton = BookingInfoSingleton.getInstance();
        // The fragments must exist before the first save, because that save's reply chain writes
        // step content into them.
        setUpFragments();
        // Starts the load chain: the save stores the booking id, then getBookingStepInfo fills the
        // fragments, then the price request shows the first step. currentStepNumber is still 0
        // here, so this save is labelled step1.
        saveBookingInBackend(true, false);
    }

    /**
     * Prices the singleton's host, guest counts and dates, keeping Next, Pay and the pricing link
     * disabled while the loading view shows. A successful reply copies the amounts into the
     * singleton and fills the price bar. A refused one shows its error text instead.
     */
    private void getPriceForSelectedDateAndGuests() {
        priceLoadingLayout.setVisibility(View.VISIBLE);
        priceInfoLayout.setVisibility(View.GONE);
        nextStepBtn.setEnabled(false);
        payNow.setEnabled(false);
        showPricingDetails.setEnabled(false);
        errorLayout.setVisibility(View.GONE);
        // If no login values are stored, the request goes out with user id 0 and an empty token.
        int userId = prefUtils.getIntValue("id", 0);
        String authToken = prefUtils.getStringValue("token", "");
        Call<String> call = apiInterface.priceCalculator(userId, authToken, bookingInfoSingleton.getHostId(), bookingInfoSingleton.getTotalAdults(), bookingInfoSingleton.getTotalChildren(), bookingInfoSingleton.getTotalInfants(), bookingInfoSingleton.getFromDateInApiFormat(), bookingInfoSingleton.getToDateInApiFormat());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Hides any loading dialog still open, such as the one getBookingStepInfo leaves
                // up when its own request fails.
                UiUtils.hideLoadingDialog();
                JSONObject jsonObject = null;
                try {
                    // A null or non-JSON body throws here. The exception is only printed and
                    // jsonObject stays null, so the code jumps to showing the price bar and the
                    // first step, with the buttons still disabled.
                    jsonObject = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    // success is read as text, so a JSON boolean true and the string "true" both
                    // count as success.
                    if (jsonObject.optString("success").equals("true")) {
                        nextStepBtn.setEnabled(true);
                        payNow.setEnabled(true);
                        showPricingDetails.setEnabled(true);
                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                        // A success without a data object closes the activity before any step is
                        // shown.
                        if (jsonObjectData == null) {
                            finish();
                            return;
                        }
                        // Amounts are kept as the strings the server returned. A missing key is
                        // stored as empty text.
                        bookingInfoSingleton.setPerDayAmount(jsonObjectData.optString("per_day"));
                        bookingInfoSingleton.setPerDaySymbol(jsonObjectData.optString("per_day_symbol"));
                        bookingInfoSingleton.setTotalDays(jsonObjectData.optString("total_days"));
                        bookingInfoSingleton.setTotalDaysAmount(jsonObjectData.optString("total_days_price"));
                        bookingInfoSingleton.setCleaningFee(jsonObjectData.optString("cleaning_fee"));
                        bookingInfoSingleton.setServiceFee(jsonObjectData.optString("service_fee"));
                        bookingInfoSingleton.setTaxFee(jsonObjectData.optString("tax_price"));
                        bookingInfoSingleton.setTotalAmount(jsonObjectData.optString("total"));
                        setPriceInfo();
                    } else {
                        String error = jsonObject.optString("error");
                        errorLayout.setText(error);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                }
                priceLoadingLayout.setVisibility(View.GONE);
                priceInfoLayout.setVisibility(View.VISIBLE);
                // Reached after success, refusal or an unreadable body. So every completed price
                // request, including those from onGuestsChanged and onDatesChanged, returns the
                // screen to trip details.
                showFirstStep();
            }

            // The post-increment passes index 0 and leaves currentStepNumber at 1, so the
            // indicator is updated with step 1 of 5.
            private void showFirstStep() {
                currentStepNumber = 0;
                showBookingStepFragment(currentStepNumber++);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showFirstStep();
                UiUtils.hideLoadingDialog();
                NetworkUtils.onApiError(BookingStepsActivity.this);
                onErrorInPrice(getString(R.string.something_went_wrong));
            }

            private void onErrorInPrice(String errorMsg) {
                UiUtils.showShortToast(BookingStepsActivity.this, errorMsg);
                finish();
            }
        });
    }

    private void setPriceInfo() {
        priceText.setText(bookingInfoSingleton.getTotalAmount());
        // Example: a total_days of 3 gives "for 3"; the total is shown exactly as received.
        priceForText.setText(String.format("for %s", bookingInfoSingleton.getTotalDays()));
    }

    /**
     * Each step fragment is created once and reused, so content set by getBookingStepInfo stays on
     * the same instance that is shown later. Only the trip step is given this activity.
     */
    private void setUpFragments() {
        stepReviewTripFragment = StepReviewTripFragment.getInstance(this);
        stepReviewRulesFragment = StepReviewRulesFragment.getInstance();
        stepTalkToHostFragment = StepTalkToHostFragment.getInstance();
        stepConfirmPhoneFragment = StepConfirmPhoneFragment.getInstance();
        stepReviewAndPayFragment = StepReviewAndPayFragment.getInstance();
    }

    /**
     * Swaps in the fragment for a zero-based index. Callers pass the counter with a
     * post-increment, so by the time this runs currentStepNumber already equals stepNumber + 1. An
     * index outside 0 to 4 changes nothing.
     */
    private void showBookingStepFragment(int stepNumber) {
        // For the first step, the counter is forced to 1 whatever the caller left it at.
        if (stepNumber == 0) currentStepNumber = 1;
        switch (stepNumber) {
            case ONE_TRIP_DETAIL:
                // The first step is not added to the back stack, so Back on it finds an empty
                // stack and onBackPressed asks to cancel instead.
                replaceFragmentWithAnimation(stepReviewTripFragment, stepFragments[ONE_TRIP_DETAIL], false);
                break;
            case TWO_HOUSE_RULES:
                replaceFragmentWithAnimation(stepReviewRulesFragment, stepFragments[TWO_HOUSE_RULES], true);
                break;
            case THREE_TALK_TO_HOST:
                replaceFragmentWithAnimation(stepTalkToHostFragment, stepFragments[THREE_TALK_TO_HOST], true);
                break;
            case FOUR_CONFIRM_PHONE:
                replaceFragmentWithAnimation(stepConfirmPhoneFragment, stepFragments[FOUR_CONFIRM_PHONE], true);
                break;
            case FIVE_REVIEW_AND_PAY:
                replaceFragmentWithAnimation(stepReviewAndPayFragment, stepFragments[FIVE_REVIEW_AND_PAY], true);
                break;
        }
    }

    private void updateBackStackIndicatorText() {
        // Fills stepIndicatorText with the current number and the total of 5. Outside 1 to 5 (for
        // example 0 before the first step is shown) the text is left as it is.
        if (currentStepNumber > 0 && currentStepNumber <= stepFragments.length) {
            stepIndicator.setText(String.format(getResources().getString(R.string.stepIndicatorText), currentStepNumber, stepFragments.length));
        }
    }

    @OnClick(R.id.nextStepBtn)
    protected void goToNextStep() {
        // On step 5 there is no next fragment, and index 5 would be past stepFragments.
        if (currentStepNumber == stepFragments.length) return;
        // Shows index currentStepNumber, which is the next step, then advances the counter. For
        // example, from step 2 it shows index 2, talk to host, and the counter becomes 3.
        showBookingStepFragment(currentStepNumber++);
        // The save goes out after the increment, so it is labelled with the step just left: a
        // counter of 3 sends step2.
        saveBookingInBackend(false, false);
        // Sets the bottom bar for the new step after the save has disabled everything. The save
        // reply then re-enables the same actions through enableStepActions.
        onStepChanged();
    }

    @OnClick(R.id.payNow)
    protected void payButton() {
        UiUtils.showLoadingDialog(BookingStepsActivity.this);
        saveBookingInBackend(false, true);
    }

    private void onStepChanged() {
        // This is the index of the visible step. The price bar hides on talk to host and phone.
        // Next is disabled on the phone step until onPhoneNumberTextChanged reports a number,
        // reads "agree" on house rules, and gives way to Pay Now on the last step.
        int backStackStepNumber = currentStepNumber - 1;
        priceInfoLayout.setVisibility(backStackStepNumber == THREE_TALK_TO_HOST || backStackStepNumber == FOUR_CONFIRM_PHONE ? View.GONE : View.VISIBLE);
        nextStepBtn.setEnabled(backStackStepNumber != FOUR_CONFIRM_PHONE);
        nextStepBtn.setText(getString(backStackStepNumber == TWO_HOUSE_RULES ? R.string.agree : R.string.next));
        nextStepBtn.setVisibility(backStackStepNumber==FIVE_REVIEW_AND_PAY?View.GONE:View.VISIBLE);
        payNow.setVisibility(backStackStepNumber==FIVE_REVIEW_AND_PAY?View.VISIBLE:View.GONE);
    }

    @OnClick({R.id.backBtnInSteps, R.id.showPricingDetails})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtnInSteps:
                onBackPressed();
                break;
            case R.id.showPricingDetails:
                // A new breakdown sheet is created on every tap.
                BottomSheetDialogFragment bottomSheetDialogFragment = new PaymentBreakdownBottomSheet();
                bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back stack holds one entry per step after the first, so a size of 0 means trip
        // details is showing. Only the Yes button finishes the activity.
        int backStackSize = getFragmentBackStackSize();
        if (backStackSize == 0) {
            new AlertDialog.Builder(this)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle(getString(R.string.sure_to_cancel_booking))
                    .setPositiveButton(getString(R.string.yes),  (dialog, which) -> finish())
                    .setNegativeButton(getString(R.string.no), null)
                    .create().show();
            return;
        }
        // This pops the top step first, then the counter and bar follow. For example, on step 3
        // the stack holds house rules and talk to host; Back returns to house rules and the
        // counter drops to 2. No save is sent.
        super.onBackPressed();
        if (backStackSize >= 0) {
            currentStepNumber--;
            onStepChanged();
            updateBackStackIndicatorText();
        }
    }

    private int getFragmentBackStackSize() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    private void replaceFragmentWithAnimation(Fragment fragment, String fragmentTag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tagged with the step name, so Back restores the fragment this one replaces.
        if (addToBackStack) transaction.addToBackStack(fragmentTag);
        transaction.replace(R.id.stepsContainer, fragment);
        // Allowing state loss lets steps change from network replies that arrive after the
        // activity has saved its state.
        transaction.commitAllowingStateLoss();
        // Runs at once from currentStepNumber, which callers have already set, not when the
        // transaction takes effect.
        updateBackStackIndicatorText();
    }

    @Override
    public void onPhoneNumberTextChanged(boolean isPhoneEntered) {
        // The phone step reports each change of its field here; this only affects Next, which
        // onStepChanged disabled on entry to that step.
        nextStepBtn.setEnabled(isPhoneEntered);
    }

    @Override
    public void onGuestsChanged() {
        // Re-pricing also returns the screen to the first step. The save then sends the new counts
        // under the current step label.
        getPriceForSelectedDateAndGuests();
        saveBookingInBackend(false, false);
    }

    @Override
    public void onDatesChanged() {
        // Same sequence as onGuestsChanged, for the new dates held in the singleton.
        getPriceForSelectedDateAndGuests();
        saveBookingInBackend(false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads the title, description and per-step data for all five fragments, for the host and the
     * booking id stored by the first save, then requests the price. Each stepN block is optional;
     * a missing one leaves that fragment as it was.
     */
    public void getBookingStepInfo() {
        UiUtils.showLoadingDialog(BookingStepsActivity.this);
        int loginUserId = prefUtils.getIntValue("id", 0);
        String authToken = prefUtils.getStringValue("token", "");
        Call<String> call = apiInterface.getBookingSteps(loginUserId, authToken, bookingInfoSingleton.getHostId(), bookingInfoSingleton.getBookingId(), 1);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                UiUtils.hideLoadingDialog();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    if (jsonObject.optString("success").equals("true")) {
                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                        // A success with no data or steps object returns here, so no price request
                        // follows and no step is shown.
                        if (jsonObjectData == null) return;
                        JSONObject jsonObjectSteps = jsonObjectData.optJSONObject("steps");
                        if (jsonObjectSteps == null) return;

                        JSONObject jsonObjectStep1 = jsonObjectSteps.optJSONObject("step1");
                        if (jsonObjectStep1 != null) {
                            stepReviewTripFragment.setTitleAndDescription(jsonObjectStep1.optString("title"), jsonObjectStep1.optString("description"));
                        }

                        JSONObject jsonObjectStep2 = jsonObjectSteps.optJSONObject("step2");
                        if (jsonObjectStep2 != null) {
                            stepReviewRulesFragment.setTitleAndDescription(jsonObjectStep2.optString("title"), jsonObjectStep2.optString("description"));
                            JSONObject jsonObjectStep2Data = jsonObjectStep2.optJSONObject("data");
                            // A missing data block only skips this step's data; later steps are
                            // still filled and the price request, which shows the first step, made.
                            if (jsonObjectStep2Data != null) {
                                stepReviewRulesFragment.setCheckInDateAndTime(jsonObjectStep2Data.optString("checkin_date"), jsonObjectStep2Data.optString("checkin_time"));
                                stepReviewRulesFragment.setCheckOutDateAndTime(jsonObjectStep2Data.optString("checkout_date"), jsonObjectStep2Data.optString("checkout_time"));
                                stepReviewRulesFragment.setRules(ParserUtils.parseRules(jsonObjectStep2Data.optJSONArray("rules")));
                            }
                        }

                        JSONObject jsonObjectStep3 = jsonObjectSteps.optJSONObject("step3");
                        if (jsonObjectStep3 != null) {
                            stepTalkToHostFragment.setTitleAndDescription(jsonObjectStep3.optString("title"), jsonObjectStep3.optString("description"));
                            JSONObject jsonObjectStep3Data = jsonObjectStep3.optJSONObject("data");
                            if (jsonObjectStep3Data != null) {
                                String question = jsonObjectStep3Data.optString("description");
                                // A missing, empty or whitespace-only description falls back to a
                                // fixed prompt.
                                if(question==null||question.trim().length()==0){
                                    question = "Tell us something about your trip!";
                                }
                                stepTalkToHostFragment.setQuestion(question);
                            }
                        }

                        JSONObject jsonObjectStep4 = jsonObjectSteps.optJSONObject("step4");
                        if (jsonObjectStep4 != null) {
                            stepConfirmPhoneFragment.setTitleAndDescription(jsonObjectStep4.optString("title"), jsonObjectStep4.optString("description"));
                            JSONObject jsonObjectStep4Data = jsonObjectStep4.optJSONObject("data");
                            if (jsonObjectStep4Data != null) {
                                // The server's mobile number becomes the field's hint, not its
                                // value.
                                stepConfirmPhoneFragment.setPhoneHint(jsonObjectStep4Data.optString("mobile"));
                            }
                        }

                        JSONObject jsonObjectStep5 = jsonObjectSteps.optJSONObject("step5");
                        if (jsonObjectStep5 != null) {
                            stepReviewAndPayFragment.setTitleAndDescription(jsonObjectStep5.optString("title"), jsonObjectStep5.optString("description"));
                        }
                    } else {
                        // A refused request only shows a toast; the fragments keep any content
                        // they already had.
                        UiUtils.showShortToast(BookingStepsActivity.this, jsonObject.optString("error"));
                    }
                }
                // Runs after a success, a server-reported error or a body that can't be parsed.
                getPriceForSelectedDateAndGuests();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The price request still follows, and shows the first step.
                NetworkUtils.onApiError(BookingStepsActivity.this);
                getPriceForSelectedDateAndGuests();
            }
        });
    }

    /**
     * Saves the current booking state and disables the actions until a successful reply, or a
     * failed one (see onFailure).
     * isFirstStep also stores the booking id and starts loading step content. isLastStep shows the
     * payment result sheet.
     */
    public void saveBookingInBackend(boolean isFirstStep, boolean isLastStep) {
        // Only the first save shows the blocking dialog; later saves rely on the disabled buttons.
        if (isFirstStep) {
            UiUtils.showLoadingDialog(this);
        }
        nextStepBtn.setEnabled(false);
        payNow.setEnabled(false);
        showPricingDetails.setEnabled(false);
        // The step label is step1 for counters 0 and 1, otherwise currentStepNumber - 1. For
        // example, Next from step 4 and Pay on step 5 both send step4.
        Call<String> call = apiInterface.saveBooking(prefUtils.getIntValue("id", 0),
                prefUtils.getStringValue("token", ""),
                MessageFormat.format("step{0}", currentStepNumber <= 1 ? 1 : currentStepNumber - 1),
                bookingInfoSingleton.getHostId(),
                bookingInfoSingleton.getBookingId(),
                bookingInfoSingleton.getFromDateInApiFormat(),
                bookingInfoSingleton.getToDateInApiFormat(),
                bookingInfoSingleton.getTotalGuests(),
                bookingInfoSingleton.getTotalAdults(),
                bookingInfoSingleton.getTotalChildren(),
                bookingInfoSingleton.getTotalInfants(),
                bookingInfoSingleton.getPaymentMode(),
                bookingInfoSingleton.getMobile(),
                bookingInfoSingleton.getMessageToHost()
        );
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                UiUtils.hideLoadingDialog();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    UiUtils.hideLoadingDialog();
                    // The booking id is read, and step info loaded, even when success is not true.
                    // A missing data object leaves the stored id unchanged.
                    if (isFirstStep) {
                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                        if (jsonObjectData != null) {
                            bookingInfoSingleton.setBookingId(jsonObjectData.optInt("booking_id"));
                        }
                        getBookingStepInfo();
                    }
                    if (jsonObject.optString("success").equals("true")) {
                        enableStepActions();
                        if (isLastStep) {
                            JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                            // With no data there is no payment id, so no sheet opens and the
                            // screen stays on the pay step.
                            if (jsonObjectData == null) return;
                            // Both onPaymentComplete and onShowBookings close the activity.
                            // onShowBookings also posts a ShowBookingEvent on the default EventBus
                            // for its subscribers.
                            PaymentSuccessSheet paymentSuccessSheet = PaymentSuccessSheet.getInstance("Booking", jsonObjectData.optString("payment_id"), new PaymentDialog.PaymentInterface() {
                                @Override
                                public void onPaymentComplete(String paymentId) {
                                    finish();
                                }

                                @Override
                                public void onShowBookings() {
                                    finish();
                                    EventBus.getDefault().post(new ShowBookingEvent());
                                }

                                @Override
                                public void onPaymentFailed(String error) {

                                }
                            });
                            // Also when the answer comes after the screen saved its state.
                            getSupportFragmentManager().beginTransaction().add(paymentSuccessSheet, paymentSuccessSheet.getTag()).commitAllowingStateLoss();
                        }
                    } else {
                        UiUtils.showShortToast(BookingStepsActivity.this, jsonObject.optString("error"));
                    }
                } else {
                    // An empty or unreadable body is handled like a network failure, with a null
                    // Throwable.
                    onFailure(call, null);
                }
            }

            /**
             * Says so, then goes on as after a refused save: the first save still loads the step
             * info, a later one gives the actions back so the user can save again.
             */
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                NetworkUtils.onApiError(BookingStepsActivity.this);
                if (isFirstStep) {
                    getBookingStepInfo();
                    return;
                }
                enableStepActions();
            }
        });
    }

    /**
     * Gives back the actions that saveBookingInBackend disabled. On the phone step, Next follows
     * the phone field (onPhoneNumberTextChanged).
     */
    private void enableStepActions() {
        // Index 3 is the phone step. With currentStepNumber at 4, Next keeps whatever state the
        // phone field last set.
        if (currentStepNumber - 1 != FOUR_CONFIRM_PHONE) nextStepBtn.setEnabled(true);
        payNow.setEnabled(true);
        showPricingDetails.setEnabled(true);
    }
}
