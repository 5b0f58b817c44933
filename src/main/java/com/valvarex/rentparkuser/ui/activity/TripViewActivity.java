/*
 * Shows one parking booking and lets the user act on it. onCreate reads the booking id and history
 * flag from the starting intent, getBookingDetails loads the booking over Retrofit, and
 * onTripDataUpdate fills the views from the shared bookedItem. Check-in, check-out, cancel, review
 * and wishlist actions each send their own call with the stored user id and token. On success they
 * change bookedItem and redraw through showCheckInCheckOutStatus, so that method is where the
 * visible panels follow from the booking's state. Any failure while loading the booking closes the
 * screen with a toast through updateScreenState.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.BookedItem;
import com.valvarex.rentparkuser.model.ScreenState;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.ui.adapter.recycler.ImageViewerAdapter;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.ProviderProfileSheet;
import com.valvarex.rentparkuser.util.DisplayUtils;
import com.valvarex.rentparkuser.util.GlideApp;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;
import com.google.android.gms.maps.model.LatLng;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.text.MessageFormat;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripViewActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; a caller must put the booking id as an int and the
     * history flag as a boolean under these names, or the defaults of 0 and true apply.
     */
    public static final String BOOKING_ID = "bookingId";
    public static final String IS_HISTORY_TRIP = "isHistoryTrip";

    private ApiInterface apiInterface;
    private PrefUtils preferences;
    private ImageViewerAdapter imageViewerAdapter;

    @BindView(R.id.bookingId)
    TextView bookingId;
    @BindView(R.id.pricePerHour)
    TextView pricePerHour;
    @BindView(R.id.content)
    ViewGroup content;
    @BindView(R.id.loading)
    ViewGroup loading;
    @BindView(R.id.imagesViewPager)
    RecyclerView imagesViewPageRecycler;
    @BindView(R.id.noImagesInGallery)
    TextView noImagesInGallery;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.singlePageRoot)
    CoordinatorLayout singlePageRoot;
    @BindView(R.id.venueImage)
    ImageView venueImage;
    @BindView(R.id.checkInTime)
    TextView checkInTime;
    @BindView(R.id.checkOutTime)
    TextView checkOutTime;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.providerDescription)
    TextView providerDescription;
    @BindView(R.id.hostImage)
    CircularImageView hostImage;
    @BindView(R.id.providerImage)
    CircularImageView providerImage;
    @BindView(R.id.providerName)
    TextView providerName;
    @BindView(R.id.fullAddress)
    TextView fullAddress;
    @BindView(R.id.openMaps)
    Button openMaps;
    @BindView(R.id.favoriteToggle)
    ImageView favoriteToggle;
    @BindView(R.id.shareHouse)
    ImageView shareHouse;
    @BindView(R.id.hostProviderDetail)
    TextView hostProviderDetail;
    @BindView(R.id.controlPanelLayout)
    LinearLayout controlPanelLayout;
    @BindView(R.id.tripCheckInCheckOut)
    Button tripCheckInCheckOut;
    @BindView(R.id.tripCancelReservation)
    Button tripCancelReservation;
    @BindView(R.id.tripControlPanelLayout)
    LinearLayout tripControlPanelLayout;
    @BindView(R.id.reviewRating)
    MaterialRatingBar reviewRating;
    @BindView(R.id.reviewText)
    EditText reviewText;
    @BindView(R.id.submitReview)
    Button submitReview;
    @BindView(R.id.tripReviewLayout)
    LinearLayout tripReviewLayout;
    @BindView(R.id.tripHostTitle)
    TextView tripHostTitle;
    @BindView(R.id.checkInTimeText)
    TextView checkInTimeText;
    @BindView(R.id.checkOutTimeText)
    TextView checkOutTimeText;
    @BindView(R.id.tripVehicleDetails)
    TextView tripVehicleDetails;
    @BindView(R.id.tripDuration)
    TextView tripDuration;
    @BindView(R.id.totalAmt)
    TextView totalAmt;
    @BindView(R.id.totalAmtLayout)
    LinearLayout totalAmtLayout;
    @BindView(R.id.paymentId)
    TextView paymentId;
    @BindView(R.id.paymentIdLayout)
    LinearLayout paymentIdLayout;
    @BindView(R.id.paymentMode)
    TextView paymentMode;
    @BindView(R.id.paymentModeLayout)
    LinearLayout paymentModeLayout;
    @BindView(R.id.viewMore)
    TextView viewMore;
    @BindView(R.id.tripPaymentDetails)
    LinearLayout tripPaymentDetails;
    @BindView(R.id.providerLayout)
    RelativeLayout providerLayout;

    /**
     * Starts as true and is overwritten from the intent; true hides the cancel button and skips
     * the check-in and cancel controls in showCheckInCheckOutStatus.
     */
    private boolean isHistoryTrip = true;

    /**
     * Single booking model shared by every method: filled by parse in getBookingDetails, changed
     * in place by the action callbacks, and read back whenever views are redrawn.
     */
    BookedItem bookedItem = new BookedItem();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_trip);
        ButterKnife.bind(this);

        apiInterface = APIClient.getClient().create(ApiInterface.class);
        preferences = PrefUtils.getInstance(this);

        // The toolbar's navigation icon acts exactly like the system back button.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Must run after ButterKnife.bind, since it uses the bound RecyclerView.
        setUpViewEssentials();

        Intent startingIntent = getIntent();
        if (startingIntent != null) {
            // A missing extra gives booking id 0, which is still sent to the server; the server's
            // reply then decides whether the screen stays open.
            int bookingId = startingIntent.getIntExtra(BOOKING_ID, 0);
            isHistoryTrip = startingIntent.getBooleanExtra(IS_HISTORY_TRIP, true);
            getBookingDetails(bookingId);
        } else {
            abortScreenWithMessage(getString(R.string.something_went_wrong));
        }
    }

    /**
     * Shows the loading view, asks the server for this booking, and hands the JSON "data" object
     * to bookedItem.parse together with the history flag. A false result from parse, or a reply
     * whose "success" is not "true", closes the screen with a toast. A network failure or an
     * unreadable body goes to STATE_ERROR, which closes it too.
     */
    private void getBookingDetails(int bookingId) {

        updateScreenState(ScreenState.STATE_LOADING);

        Call<String> call = apiInterface.getSingleBookingDetails(preferences.getIntValue("id", 0),
                preferences.getStringValue("token", ""), bookingId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The content is made visible before the reply is checked, so it shows for a
                // moment even when the booking is then rejected and the screen finishes.
                updateScreenState(ScreenState.STATE_LOADED);

                JSONObject object = null;
                try {
                    // On a non-2xx response Retrofit's body() is null, and the constructor then
                    // throws. The broad catch turns that into a null object, and the error state
                    // then closes the screen with a message.
                    object = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (object != null) {
                    // Success is read as a string and must be exactly "true"; a JSON boolean true
                    // also gives "true" through optString, while a missing key gives an empty
                    // string and counts as failure.
                    if (object.optString("success").equals("true")) {
                        if (bookedItem.parse(object.optJSONObject("data"), isHistoryTrip)) {
                            onTripDataUpdate();
                        } else {
                            abortScreenWithMessage(getString(R.string.something_went_wrong));
                        }
                    } else {
                        // The server's "error" text becomes the toast; if the key is missing,
                        // optString yields an empty string and the toast is blank.
                        String message = object.optString("error");
                        abortScreenWithMessage(message);
                    }
                } else {
                    updateScreenState(ScreenState.STATE_ERROR);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                updateScreenState(ScreenState.STATE_ERROR);
            }
        });
    }

    /**
     * Builds a small dialog that asks for a cancellation reason. Yes passes the typed text, which
     * may be empty, to cancelBooking, and No only dismisses the dialog.
     */
    private void showCancelReasonDialogAndCancel() {
        final Dialog dialog = new Dialog(TripViewActivity.this);
        dialog.setContentView(R.layout.dialog_cancel_reason);

        EditText cancelReasonText = dialog.findViewById(R.id.cancelReason);
        Button yesButton = dialog.findViewById(R.id.yesBtn);
        Button noButton = dialog.findViewById(R.id.noBtn);

        yesButton.setOnClickListener(view -> {
            String reason = cancelReasonText.getText().toString();
            cancelBooking(reason);
        });

        noButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Sends the cancellation with host id, booking id and reason. It toasts the server's "message"
     * on success and its "error" otherwise, and finishes the activity only when "success" is
     * "true". An unreadable reply just hides the loading dialog.
     */
    private void cancelBooking(String reason) {
        UiUtils.showLoadingDialog(this);
        Call<String> call = apiInterface.cancelBooking(preferences.getIntValue("id", 0),
                                                      preferences.getStringValue("token", ""),
                bookedItem.getHostId(), bookedItem.getBookingId(), reason);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                UiUtils.hideLoadingDialog();
                JSONObject object = null;
                try {
                    object = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (object != null) {
                    String msg = object.optString("success").equals("true") ? object.optString("message") : object.optString("error");
                    UiUtils.showShortToast(TripViewActivity.this, msg);
                    if (object.optString("success").equals("true")) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                UiUtils.hideLoadingDialog();
                NetworkUtils.onApiError(TripViewActivity.this);
            }
        });
    }

    /**
     * Shared exit path for load failures: the toast is shown first so it stays visible after the
     * activity finishes.
     */
    private void abortScreenWithMessage(String message) {
        UiUtils.showShortToast(this, message);
        finish();
    }

    /**
     * Copies every display field out of bookedItem into the views, sets up the gallery, and ends
     * by syncing the wishlist icon and the action panels. It runs once per successful load.
     */
    private void onTripDataUpdate() {
        bookingId.setText(bookedItem.getBookingUniqueId());
        tripHostTitle.setText(bookedItem.getHostName());

        checkInTime.setText(bookedItem.getCheckIn());
        checkOutTime.setText(bookedItem.getCheckout());
        // MessageFormat with "{0}{1}" only joins the two strings with nothing between them: the
        // formatted per-hour price followed directly by the per_hour string resource.
        pricePerHour.setText(MessageFormat.format("{0}{1}", bookedItem.getPricingDetails().getPerHourFormatted(), getString(R.string.per_hour)));
        // The static map URL needs the image view's real pixel size, which is only known after
        // layout, so the load waits for a global layout pass. The listener stays registered, so
        // each later layout pass starts another load with the size at that moment.
        venueImage.getViewTreeObserver().addOnGlobalLayoutListener(() -> GlideApp.with(getApplicationContext()).
                load(DisplayUtils.getStaticMapAccurate(this, new LatLng(bookedItem.getLatitude(), bookedItem.getLongitude()), venueImage.getWidth(), venueImage.getHeight()))
                .placeholder(R.drawable.user_placeholder).into(venueImage));

        String description = bookedItem.getProviderDetails().getDescription();
        providerDescription.setText(description);
        hostProviderDetail.setText(description);

        // The same provider picture is loaded into two views: the host avatar and the provider
        // row.
        Glide.with(getApplicationContext())
                .load(bookedItem.getProviderDetails().getPicture())
                .into(hostImage);
        Glide.with(getApplicationContext())
                .load(bookedItem.getProviderDetails().getPicture())
                .into(providerImage);

        providerName.setText(bookedItem.getProviderDetails().getProviderName());

        bookingId.setText(bookedItem.getBookingUniqueId());
        fullAddress.setText(bookedItem.getFullAddress());
        tripDuration.setText(bookedItem.getDuration());
        tripVehicleDetails.setText(bookedItem.getVehicleInfo());

        // With no gallery images, a "no images" text replaces the pager; otherwise a horizontal
        // list is built whose paging comes from the PagerSnapHelper attached in
        // setUpViewEssentials.
        if (bookedItem.getGallery().isEmpty()) {
            noImagesInGallery.setVisibility(View.VISIBLE);
            imagesViewPageRecycler.setVisibility(View.GONE);
        } else {
            imageViewerAdapter = new ImageViewerAdapter(this, bookedItem.getGallery(), true);
            imagesViewPageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            imagesViewPageRecycler.setAdapter(imageViewerAdapter);
            imageViewerAdapter.notifyDataSetChanged();

            noImagesInGallery.setVisibility(View.GONE);
            imagesViewPageRecycler.setVisibility(View.VISIBLE);
        }

        totalAmt.setText(bookedItem.getPricingDetails().getPaymentAmtFormatted());
        paymentId.setText(bookedItem.getPricingDetails().getPaymentId());
        paymentMode.setText(bookedItem.getPricingDetails().getPaymentMode());

        // Past trips cannot be cancelled, so the button is removed outright rather than disabled.
        if (isHistoryTrip) {
            tripCancelReservation.setVisibility(View.GONE);
        }

        // uiOnly is true here, so the icon matches the server's wishlist state without sending a
        // toggle request.
        updateFavoriteHostUi(true, bookedItem.isInWishList());

        showCheckInCheckOutStatus();
    }

    private void setUpViewEssentials() {
        // lay the content out behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Snaps the horizontal gallery so each swipe settles on one whole image, making the
        // RecyclerView behave like a pager.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(imagesViewPageRecycler);
    }

    /**
     * Sets the wishlist flag and icon at once, before the server answers. With uiOnly false it
     * then sends the toggle request. If the reply is unreadable, not successful, or the call
     * fails, it calls itself with uiOnly true and the opposite value to undo the change. Example:
     * tapping while not listed passes true, the icon turns green, and a failure reply turns it
     * back to white.
     */
    private void updateFavoriteHostUi(boolean uiOnly, boolean shouldBeInWishList) {
        bookedItem.setInWishList(shouldBeInWishList);

        favoriteToggle.setImageResource(bookedItem.isInWishList() ? R.drawable.wishlist_green : R.drawable.wishlist_white);
        if (uiOnly)
            return;

        PrefUtils pref = PrefUtils.getInstance(this);

        // The request carries only the host id and no desired state, so the server decides whether
        // to add or remove; the local flag is kept only as an optimistic guess.
        Call<String> call = apiInterface.addOrClearWishlist(pref.getIntValue("id", 0),
                pref.getStringValue("token", ""), bookedItem.getHostId(), null);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                UiUtils.hideLoadingDialog();
                JSONObject object = null;
                try {
                    object = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (object != null) {
                    if (object.optString("success").equals("true")) {
                        UiUtils.showLongToast(TripViewActivity.this, object.optString("message"));
                    } else {
                        updateFavoriteHostUi(true, !shouldBeInWishList);
                        UiUtils.showShortToast(TripViewActivity.this, object.optString("error"));
                    }
                } else {
                    updateFavoriteHostUi(true, !shouldBeInWishList);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                UiUtils.hideLoadingDialog();
                NetworkUtils.onApiError(TripViewActivity.this);
                updateFavoriteHostUi(true, !shouldBeInWishList);
            }
        });
    }

    /**
     * One handler routes every clickable view by id. The messageProvider id is bound here though
     * it has no field above.
     */
    @OnClick({R.id.openMaps, R.id.messageProvider, R.id.favoriteToggle, R.id.shareHouse, R.id.tripCheckInCheckOut,
            R.id.tripCancelReservation, R.id.submitReview, R.id.hostImage, R.id.providerLayout, R.id.viewMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.openMaps:
                openMapsForThisHost();
                break;

            case R.id.messageProvider:
                // Opens the chat screen with the provider's name and id and the booking and host
                // ids as extras.
                Intent intent = new Intent(this, ChatScreenActivity.class);
                intent.putExtra("personName", bookedItem.getProviderDetails().getProviderName());
                intent.putExtra("bookingId", bookedItem.getBookingId());
                intent.putExtra("hostId", bookedItem.getHostId());
                intent.putExtra("providerId", bookedItem.getProviderDetails().getProviderId());
                startActivity(intent);
                break;

            case R.id.favoriteToggle:
                // Asks for the opposite of the current wishlist state and contacts the server.
                updateFavoriteHostUi(false, !bookedItem.isInWishList());
                break;

            case R.id.shareHouse:
                // Shares plain text of the form "Check out this host on <app name>: *<host name>*"
                // followed by a blank line and the share link. The catch keeps the screen open if
                // no app can take the share intent.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this host on " +
                            getString(R.string.app_name) + ": *" +
                            bookedItem.getHostName() + "*\n\n" + bookedItem.getShareLink());
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tripCheckInCheckOut:
                // Only the not-checked-in and checked-in states act; a checked-out booking does
                // nothing here, and its control panel is hidden by showCheckInCheckOutStatus.
                switch (bookedItem.getCheckInStatus()) {
                    case STATUS_NOT_CHECKED_IN:
                        alertAndStartParking();
                        break;
                    case STATUS_CHECKED_IN:
                        alertAndEndTrip();
                        break;
                }
                break;

            case R.id.tripCancelReservation:
                showCancelReasonDialogAndCancel();
                break;

            case R.id.submitReview:
                submitReviewInBackend();
                break;

            case R.id.hostImage:
            case R.id.providerLayout:
                // The same profile bottom sheet opens from the host image or the provider row,
                // given the provider id and host id. fragment.getTag() is null before the sheet is
                // added, so it is shown with no tag.
                ProviderProfileSheet fragment = new ProviderProfileSheet();
                fragment.setProviderId(bookedItem.getProviderDetails().getProviderId());
                fragment.setHostId(bookedItem.getHostId());
                fragment.show(getSupportFragmentManager(), fragment.getTag());
                break;

            case R.id.viewMore:
                paymentsDialog();
                break;
        }
    }


    /**
     * Opens a dialog in the app theme with the full payment breakdown. Its local views reuse the
     * names of the activity's fields but are looked up in the dialog's own layout. The amount here
     * is the raw getPaymentAmt value, while the main screen shows getPaymentAmtFormatted.
     */
    public void paymentsDialog() {
        final Dialog dialog = new Dialog(TripViewActivity.this, R.style.AppTheme);
        dialog.setContentView(R.layout.trips_payments_dialog);

        TextView totalAmt = dialog.findViewById(R.id.totalAmt);
        TextView paymentId = dialog.findViewById(R.id.paymentId);
        TextView paymentDate = dialog.findViewById(R.id.paymentDate);
        TextView paymentMode = dialog.findViewById(R.id.paymentMode);
        TextView otherFee = dialog.findViewById(R.id.otherFee);
        TextView serviceFee = dialog.findViewById(R.id.serviceFee);
        TextView taxFee = dialog.findViewById(R.id.taxFee);
        Button closeBtn = dialog.findViewById(R.id.close);

        totalAmt.setText(bookedItem.getPricingDetails().getPaymentAmt());
        paymentId.setText(bookedItem.getPricingDetails().getPaymentId());
        paymentDate.setText(bookedItem.getPricingDetails().getPaymentDate());
        paymentMode.setText(bookedItem.getPricingDetails().getPaymentMode());
        otherFee.setText(bookedItem.getPricingDetails().getOtherFeeFormatted());
        serviceFee.setText(bookedItem.getPricingDetails().getServiceFeeFormatted());
        taxFee.setText(bookedItem.getPricingDetails().getTaxFeeFormatted());
        closeBtn.setOnClickListener(v -> dialog.dismiss());

        dialog.show();

    }

    /**
     * Sends the rating and review text for this booking. On success it marks the booking checked
     * out and turns off the review layout, so the redraw hides both the control panel and the
     * review form.
     */
    private void submitReviewInBackend() {
        UiUtils.showLoadingDialog(this);
        Call<String> call = apiInterface.submitReview(preferences.getIntValue("id", 0),
                preferences.getStringValue("token", ""), bookedItem.getBookingId(), (int) reviewRating.getRating(), reviewText.getText().toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                UiUtils.hideLoadingDialog();
                JSONObject object = null;
                try {
                    object = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (object != null) {
                    // optBoolean accepts both a JSON true and the string "true", unlike the exact
                    // string test used when loading the booking.
                    if (object.optBoolean("success")) {
                        UiUtils.showShortToast(TripViewActivity.this, object.optString("message"));

                        bookedItem.setCheckInStatus(BookedItem.CheckInStatus.STATUS_CHECKED_OUT);
                        bookedItem.setShowReviewLayout(false);

                        showCheckInCheckOutStatus();
                    } else {
                        UiUtils.showShortToast(TripViewActivity.this, object.optString("error"));
                    }
                } else {
                    UiUtils.showShortToast(TripViewActivity.this, getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                UiUtils.hideLoadingDialog();
                UiUtils.showShortToast(TripViewActivity.this, getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Builds a driving-directions URL to the booking's coordinates. Locale.ENGLISH keeps a dot as
     * the decimal separator whatever the device locale, and %f writes six decimals: latitude 12.5
     * and longitude 77.25 give daddr=12.500000,77.250000.
     */
    private void openMapsForThisHost() {
        String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f", bookedItem.getLatitude(), bookedItem.getLongitude());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // The first attempt is tied to the Google Maps app. If it is not installed, the same URL
        // is tried without a package so any app that handles it can open it, and only when nothing
        // does is the install-maps toast shown.
        intent.setPackage("com.google.android.apps.maps");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            try {
                Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(unrestrictedIntent);
            } catch (ActivityNotFoundException innerEx) {
                UiUtils.showShortToast(this, getString(R.string.please_install_maps_app));
            }
        }
    }

    /**
     * Asks for confirmation first; only Yes starts the check-in request.
     */
    private void alertAndStartParking() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setTitle(getString(R.string.confirm));
        alertDialogBuilder
                .setMessage(getString(R.string.sure_to_start_parking))
                .setPositiveButton(getString(R.string.yes), (dialog, id) -> startReservationInApi())
                .setNegativeButton(getString(R.string.no), (dialog, id) -> dialog.dismiss());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Checks the user in for this booking and, on success, updates bookedItem before redrawing. An
     * unreadable reply or a failed call only shows a generic toast and leaves the state unchanged.
     */
    private void startReservationInApi() {
        UiUtils.showLoadingDialog(this);
        Call<String> call = apiInterface.checkInParking(preferences.getIntValue("id", 0),
                preferences.getStringValue("token", ""), bookedItem.getBookingId());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                UiUtils.hideLoadingDialog();
                JSONObject object = null;
                try {
                    object = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (object != null) {
                    if (object.optBoolean("success")) {
                        UiUtils.showShortToast(TripViewActivity.this, object.optString("message"));

                        // Checking in moves the status to checked in and sets cancelability to
                        // DONT_SHOW_CANCEL_BUTTON. The panel is then redrawn from these two values.
                        bookedItem.setCheckInStatus(BookedItem.CheckInStatus.STATUS_CHECKED_IN);
                        bookedItem.setCancelabilityStatus(BookedItem.CancelabilityStatus.DONT_SHOW_CANCEL_BUTTON);

                        showCheckInCheckOutStatus();
                    } else {
                        UiUtils.showShortToast(TripViewActivity.this, object.optString("error"));
                    }
                } else {
                    UiUtils.showShortToast(TripViewActivity.this, getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                UiUtils.hideLoadingDialog();
                UiUtils.showShortToast(TripViewActivity.this, getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Confirmation for ending the parking; only Yes sends the check-out request.
     */
    private void alertAndEndTrip() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setTitle(getString(R.string.confirm));
        alertDialogBuilder
                .setMessage(getString(R.string.sure_to_end_parking))
                .setPositiveButton(getString(R.string.yes), (dialog, id) -> stopReservationInApi())
                .setNegativeButton(getString(R.string.no), (dialog, id) -> dialog.dismiss());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Checks the user out. On success it turns the review layout on and sets the status to checked
     * out, so the redraw hides the control panel and shows the review form.
     */
    private void stopReservationInApi() {
        UiUtils.showLoadingDialog(this);
        Call<String> call = apiInterface.checkOutParking(preferences.getIntValue("id", 0),
                preferences.getStringValue("token", ""), bookedItem.getBookingId());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                UiUtils.hideLoadingDialog();
                JSONObject object = null;
                try {
                    object = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (object != null) {
                    if (object.optBoolean("success")) {
                        UiUtils.showShortToast(TripViewActivity.this, object.optString("message"));
                        bookedItem.setShowReviewLayout(true);
                        bookedItem.setCheckInStatus(BookedItem.CheckInStatus.STATUS_CHECKED_OUT);
                        showCheckInCheckOutStatus();
                    } else {
                        UiUtils.showShortToast(TripViewActivity.this, object.optString("error"));
                    }
                } else {
                    UiUtils.showShortToast(TripViewActivity.this, getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                UiUtils.hideLoadingDialog();
                UiUtils.showShortToast(TripViewActivity.this, getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Derives panel visibility from the booking state. The control panel shows only for a
     * non-history booking that is not checked out. The review form shows when the trip is past or
     * checked out and its review flag is set. Example: right after check-out (checked out, flag
     * true) the panel hides and the form appears; after a review is submitted the flag is false,
     * so both are hidden.
     */
    private void showCheckInCheckOutStatus() {
        tripControlPanelLayout.setVisibility(
                bookedItem.isHistoryTrip() || bookedItem.getCheckInStatus() == BookedItem.CheckInStatus.STATUS_CHECKED_OUT ? View.GONE : View.VISIBLE);
        tripReviewLayout.setVisibility((isHistoryTrip || bookedItem.getCheckInStatus() == BookedItem.CheckInStatus.STATUS_CHECKED_OUT) &&
                bookedItem.isShowReviewLayout()
                ? View.VISIBLE : View.GONE);

        // Past trips stop here, leaving the cancel button and the check-in/check-out button
        // unstyled, since their panel is hidden.
        if (isHistoryTrip) return;

        // The cancel button stays visible but can only be pressed when cancelability is
        // SHOW_CANCEL_BUTTON; check-in sets it to DONT_SHOW_CANCEL_BUTTON, so a checked-in booking
        // cannot be cancelled here.
        tripCancelReservation.setEnabled(
                bookedItem.getCancelabilityStatus() == BookedItem.CancelabilityStatus.SHOW_CANCEL_BUTTON);

        // One button does both jobs: it reads Check In with the positive style before check-in and
        // Check Out with the warning style after it. onViewClicked picks the action from the same
        // status.
        switch (bookedItem.getCheckInStatus()) {
            case STATUS_NOT_CHECKED_IN:
                tripCheckInCheckOut.setText(getString(R.string.checkIn));
                tripCheckInCheckOut.setTextColor(getResources().getColorStateList(R.color.selector_text_btn_status_positive));
                tripCheckInCheckOut.setBackground(getResources().getDrawable(R.drawable.selector_btn_status_positive));
                break;

            case STATUS_CHECKED_IN:
                tripCheckInCheckOut.setText(getString(R.string.checkOut));
                tripCheckInCheckOut.setTextColor(getResources().getColorStateList(R.color.selector_text_btn_status_warning));
                tripCheckInCheckOut.setBackground(getResources().getDrawable(R.drawable.selector_btn_status_warning));
                break;
        }

    }

    /**
     * Switches between the loading view and the content. STATE_ERROR does not show an error view;
     * it closes the activity with a generic toast.
     */
    private void updateScreenState(ScreenState state) {
        switch (state) {
            case STATE_LOADING:
                loading.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                break;
            case STATE_LOADED:
                loading.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                break;
            case STATE_ERROR:
                abortScreenWithMessage(getString(R.string.something_went_wrong));
                break;
        }
    }
}
