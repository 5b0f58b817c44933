/*
 * Review-and-pay booking step that shows the booking summary and an agreement sentence with two
 * clickable policy links. onCreateView binds the views and builds the sentence from the two policy
 * titles. It marks each title with a ClickableSpan, using offsets worked out in the field
 * initialisers, then fills the summary from BookingInfoSingleton through updateUi. Tapping a link
 * reads its URL through ConfigParser and opens it in a custom tab; any exception shows a toast
 * instead. The views are unbound in onDestroyView.
 */
package com.valvarex.rentparkuser.ui.fragment.bookingstep;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.customtabs.CustomTabsIntent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.ui.activity.BookingStepsActivity;
import com.valvarex.rentparkuser.util.ConfigParser;
import com.valvarex.rentparkuser.util.UiUtils;

import java.text.MessageFormat;

public class StepReviewAndPayFragment extends BaseBookingFragment {

    BookingStepsActivity activity;
    Unbinder unbinder;

    @BindView(R.id.spannableAgreeField)
    TextView spannableAgreeField;
    @BindView(R.id.payHeader)
    TextView payHeader;
    /*Booking Info*/
    @BindView(R.id.whatsRented)
    TextView whatsRented;
    @BindView(R.id.whensRented)
    TextView whensRented;
    @BindView(R.id.howsRented)
    ImageView howsRented;
    @BindView(R.id.nightsTitle)
    TextView nightsTitle;
    @BindView(R.id.amtTotal)
    TextView amtTotal;
    @BindView(R.id.cleaningAmt)
    TextView cleaningAmt;
    @BindView(R.id.serviceAmt)
    TextView serviceAmt;
    @BindView(R.id.totalAmt)
    TextView totalAmt;

    /**
     * Field initialisers run top to bottom, so each string must stay declared above the values
     * computed from it; with this text cancellationLen is 19.
     */
    private String cancellationPolicy = "Cancellation Policy";
    int cancellationLen = cancellationPolicy.length();
    private String guestRefundPolicy = "Guest Refund Policy";
    int guestRuleLen = guestRefundPolicy.length();
    private String reviewAgreementStr = String.format("I agree to the %s and %s.", cancellationPolicy, guestRefundPolicy);
    /**
     * Here cancellationIndex is 15, so the first span covers characters 15 to 34.
     */
    int cancellationIndex = reviewAgreementStr.indexOf(cancellationPolicy);
    /**
     * Here guestRuleIndex is 39 and guestRuleLen is 19, so the second span covers 39 to 58, just
     * before the closing period.
     */
    int guestRuleIndex = reviewAgreementStr.indexOf(guestRefundPolicy);
    /**
     * Set in onAttach; the click handlers use it to launch the tab and to show the toast.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public static StepReviewAndPayFragment getInstance() {
        StepReviewAndPayFragment stepReviewAndPayFragment = new StepReviewAndPayFragment();
        stepReviewAndPayFragment.setArguments(new Bundle());
        return stepReviewAndPayFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used later as the Glide context in updateUi; the host must be a BookingStepsActivity, or
        // this cast throws.
        activity = (BookingStepsActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_step_review_and_pay, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        SpannableString spannableString = new SpannableString(reviewAgreementStr);

        ClickableSpan clickableSpanCancelFee = getClickableForCancellation();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title outside the
        // link.
        spannableString.setSpan(clickableSpanCancelFee, cancellationIndex, cancellationIndex + cancellationLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableForRefundSpan = getClickableForGuestRefundRules();
        spannableString.setSpan(clickableForRefundSpan, guestRuleIndex, guestRuleIndex + guestRuleLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableAgreeField.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
        // and the links would not respond.
        spannableAgreeField.setMovementMethod(LinkMovementMethod.getInstance());
        // Called after binding because it writes into the bound views.
        updateUi();
        return rootView;
    }

    /**
     * Copies the booking summary from the shared singleton into the views. It may run only while
     * the views are bound, between onCreateView and onDestroyView, since the fields are null
     * outside that window.
     */
    public void updateUi() {
        BookingInfoSingleton bookingInfoSingleton = BookingInfoSingleton.getInstance();

        whatsRented.setText(bookingInfoSingleton.getTitle());
        whensRented.setText(bookingInfoSingleton.getRentalDateGuestsInfo());
        // Glide ties the image load to the activity's lifecycle.
        Glide.with(activity).load(bookingInfoSingleton.getImage()).into(howsRented);


        nightsTitle.setText(bookingInfoSingleton.getDaysSplit());
        amtTotal.setText(bookingInfoSingleton.getTotalDaysAmount());

        cleaningAmt.setText(bookingInfoSingleton.getCleaningFee());
        serviceAmt.setText(bookingInfoSingleton.getServiceFee());
        totalAmt.setText(bookingInfoSingleton.getTotalAmount());
    }

    /**
     * This method will give Clickable for Cancellation policy section
     * that span will be appended to the agreement spannable field.
     * On click it opens the cancellation policy URL in a custom tab,
     * or shows a toast if that fails.
     *
     * @return clickable span for the cancellation policy text
     */
    private ClickableSpan getClickableForCancellation() {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
               try{
                   // Any exception from reading the URL or launching the tab is caught below and
                   // becomes a toast naming the cancellation policy.
                   String url = ConfigParser.getConfig(null).getUrls().getCancellationPolicyUrl();
                   CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                   CustomTabsIntent customTabsIntent = builder.build();
                   customTabsIntent.launchUrl(context, Uri.parse(url));
               }catch (Exception e){
                   e.printStackTrace();
                   UiUtils.showShortToast(context,
                           MessageFormat.format("{0} {1}", getString(R.string.plese_check_website_to_see), getString(R.string.cancellation_policy)));
               }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default underline and uses the primary button colour, so the link is
                // marked by colour alone.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.background_color_button_primary));
            }
        };
    }

    /**
     * This method will give Clickable for refund policy section
     * that span will be appended to the agreement spannable field.
     * On click it opens the refund policy URL in a custom tab,
     * or shows a toast if that fails.
     *
     * @return clickable span for the guest refund policy text
     */
    private ClickableSpan getClickableForGuestRefundRules() {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                try{
                    // Same flow as the cancellation link, with the refund URL and the refund
                    // policy text in the toast.
                    String url = ConfigParser.getConfig(null).getUrls().getRefundPolicyUrl();
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(context, Uri.parse(url));
                }catch (Exception e){
                    e.printStackTrace();
                    UiUtils.showShortToast(context,
                            MessageFormat.format("{0} {1}", getString(R.string.plese_check_website_to_see), getString(R.string.refund_policy)));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.background_color_button_primary));
            }
        };
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, which runs before onDestroyView whenever a view was
        // created.
        unbinder.unbind();
    }
}
