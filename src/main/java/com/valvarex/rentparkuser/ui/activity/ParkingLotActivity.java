/*
 * Shows the details of one parking lot fetched by id. onCreate binds the views and requests the
 * lot; the response fills parkingLot, and onRentalHomeDataUpdate then starts the gallery rotation
 * and fills the text, rating, price and favorite icon. A Timer thread posts rotateGallery to the
 * main-thread handler every few seconds, and currentPage is the index shared between those ticks.
 * The favorite icon flips before its request is sent and flips back if the request fails. Buttons
 * open the reviews sheet, the provider profile sheet, a chat screen or the reservation screen, and
 * a ShowBookingEvent on the EventBus closes the screen.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.model.ParkingLotInfo;
import com.valvarex.rentparkuser.model.ShowBookingEvent;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.ui.adapter.recycler.ImageViewerAdapter;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.ProviderProfileSheet;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.ReviewsBottomSheet;
import com.valvarex.rentparkuser.util.GlideApp;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParkingLotActivity extends BaseActivity {

    /**
     * Extra key that getCallingIntent writes and onCreate reads.
     */
    public static final String HOME_ID = "homeId";
    private static final int BOOKING_STATUS = 100;
    public static JSONArray hostAvailability;
    @BindView(R.id.content)
    ViewGroup content;
    @BindView(R.id.loading)
    ViewGroup loading;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.favoriteToggle)
    ImageView favoriteToggle;
    @BindView(R.id.shareHouse)
    ImageView shareHouse;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.imagesViewPager)
    RecyclerView imageViewRecyclerPager;
    @BindView(R.id.noImagesInGallery)
    TextView noImagesInGallery;
    @BindView(R.id.totalRating)
    MaterialRatingBar totalRating;
    @BindView(R.id.contact_host)
    LinearLayout contactHost;
    @BindView(R.id.bookThisPlace)
    Button bookThisPlace;
    @BindView(R.id.hostHeader)
    TextView hostHeader;
    @BindView(R.id.numRatings)
    TextView numRatings;
    @BindView(R.id.readReviews)
    View readReviews;
    @BindView(R.id.checkInTime)
    TextView checkInTime;
    @BindView(R.id.checkOutTime)
    TextView checkOutTime;
    @BindView(R.id.hostTitle)
    TextView hostTitle;
    @BindView(R.id.hostDescription)
    TextView hostDescription;
    @BindView(R.id.hostAccessInfo)
    ReadMoreTextView hostAccessInfo;
    @BindView(R.id.hostImage)
    CircularImageView hostImage;
    ImageViewerAdapter imageViewerAdapter;
    /**
     * Gallery timing: the first tick comes 1000 ms after scheduling and then one every 3000 ms, so
     * ticks land at 1 s, 4 s, 7 s and so on.
     */
    final long DELAY_MS = 1000;
    final long PERIOD_MS = 3000;
    /**
     * Built with the no-arg constructor while the activity is being constructed on the main
     * thread, so it posts to the main looper. Timer callbacks run on a background thread and must
     * go through it to touch views.
     */
    final Handler handler = new Handler();
    /**
     * Null until a lot with at least one picture is shown; onDestroy cancels it only when it is
     * set.
     */
    Timer rotateTimer;
    /**
     * Starts as an empty object so handlers that read it before the response arrives do not hit
     * null; parseHostData fills this same instance.
     */
    ParkingLotInfo parkingLot = new ParkingLotInfo();
    int currentPage = 0;

    private ApiInterface apiInterface;
    private PrefUtils prefUtils;
    /**
     * Runs on the main thread through handler. Each tick scrolls to currentPage and then advances
     * it. The index resets to 0 once it has passed the last picture. A one-image gallery therefore
     * always scrolls to position 0.
     */
    final Runnable rotateGallery = () -> {
        if (currentPage == parkingLot.getGalleryItems().size()) {
            currentPage = 0;
        }
        // The post-increment scrolls to the current value before advancing it. With 3 pictures the
        // ticks go to 0, 1, 2, then the check above resets 3 to 0.
        imageViewRecyclerPager.smoothScrollToPosition(currentPage++);
    };

    /**
     * Builds the intent that opens this screen for one lot, with homeId stored under HOME_ID.
     */
    public static Intent getCallingIntent(Context context, int homeId) {
        Intent intent = new Intent(context, ParkingLotActivity.class);
        intent.putExtra(HOME_ID, homeId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lets the layout draw behind the status bar. It is set before super.onCreate and set
        // again in setUpViewEssentials.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Registered before the layout is set, so a ShowBookingEvent posted at any time until
        // onDestroy finishes the screen.
        registerEventBus();
        setContentView(R.layout.activity_parking_lot);
        // Views must be bound before setUpViewEssentials uses imageViewRecyclerPager and before
        // any response handler writes to views.
        ButterKnife.bind(this);

        apiInterface = APIClient.getClient().create(ApiInterface.class);
        prefUtils = PrefUtils.getInstance(this);

        setUpViewEssentials();

        if (getIntent() != null) {
            // A missing extra gives 0, and that 0 is still sent as the lot id.
            int hostId = getIntent().getIntExtra(HOME_ID, 0);
            getParkingLotDetails(hostId);
        } else {
            abortScreenWithMessage(getString(R.string.something_went_wrong));
        }
    }

    /**
     * Hides the content behind the loading view until the call returns. It then parses the JSON
     * reply into parkingLot, or closes the screen with a toast.
     */
    private void getParkingLotDetails(int homeId) {

        loading.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);

        // Credentials come from preferences; when they are absent the call still goes out with id
        // 0 and an empty token.
        int userId = prefUtils.getIntValue("id", 0);
        String token = prefUtils.getStringValue("token", "");

        Call<String> call = apiInterface.getParkingLotDetails(userId, token, homeId);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                UiUtils.hideLoadingDialog();

                loading.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);

                JSONObject jsonObject = null;
                // A null or non-JSON body makes the constructor throw, so jsonObject stays null
                // and the screen closes with the generic message below.
                try {
                    jsonObject = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {

                    // optString turns a boolean true into "true", so both true and "true" pass. A
                    // missing key gives an empty string and counts as failure.
                    boolean success = jsonObject.optString("success").equals("true");

                    if (success) {

                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                        parkingLot.parseHostData(jsonObjectData);

                        onRentalHomeDataUpdate();

                    } else {
                        // The server's error text becomes the toast shown before finishing.
                        abortScreenWithMessage(jsonObject.optString("error"));
                    }

                } else {
                    abortScreenWithMessage(getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                NetworkUtils.onApiError(ParkingLotActivity.this);
            }
        });
    }

    /**
     * Used for every unrecoverable case: an error reply, an unparseable body or a missing intent.
     */
    private void abortScreenWithMessage(String message) {
        UiUtils.showShortToast(this, message);
        finish();
    }

    private void onRentalHomeDataUpdate() {
        if (parkingLot == null) {
            abortScreenWithMessage(getString(R.string.something_went_wrong));
            return;
        }

        // Disabling the bar keeps it display-only, so taps cannot change the shown score.
        totalRating.setEnabled(false);

        showHostGalleryWithTimerTask();

        showHostBasicDetails();
    }

    private void showHostGalleryWithTimerTask() {

        // With no pictures the placeholder is shown and no timer is created, so rotateGallery
        // never runs against an empty list.
        if (parkingLot.getGalleryItems().isEmpty()) {
            noImagesInGallery.setVisibility(View.VISIBLE);
            imageViewRecyclerPager.setVisibility(View.GONE);
        } else {

            imageViewerAdapter = new ImageViewerAdapter(ParkingLotActivity.this, parkingLot.getGalleryItems(), true);
            // The horizontal layout, together with the PagerSnapHelper attached in
            // setUpViewEssentials, makes each picture a full page.
            imageViewRecyclerPager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            imageViewRecyclerPager.setAdapter(imageViewerAdapter);
            imageViewerAdapter.notifyDataSetChanged();

            noImagesInGallery.setVisibility(View.GONE);
            imageViewRecyclerPager.setVisibility(View.VISIBLE);

            // Auto-rotate the gallery images
            rotateTimer = new Timer();
            final TimerTask rotateTimerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(rotateGallery);
                }
            };
            rotateTimer.schedule(rotateTimerTask, DELAY_MS, PERIOD_MS);
        }
    }

    private void showHostBasicDetails() {

        hostHeader.setText(parkingLot.getHostName());
        hostTitle.setText(parkingLot.getHostName());
        // Joins the reserve string, the formatted price and the price type with spaces, in that
        // order.
        bookThisPlace.setText(MessageFormat.format("{0} for {1} {2}", getString(R.string.reserve_this_place),
                parkingLot.getPriceToDisplayFormatted(), parkingLot.getPriceToDisplayType()));

        // With uiOnly true this only syncs the icon with the loaded flag and sends no wishlist
        // request.
        updateFavoriteHostUi(true, parkingLot.isInWishList());
        hostDescription.setText(parkingLot.getDescription());
        hostAccessInfo.setText(parkingLot.getAccessNote());
        GlideApp.with(getApplicationContext()).load(parkingLot.getProviderPicture()).into(hostImage);

        // FROM_HTML_MODE_COMPACT needs API 24; older devices use the one-argument form. This HTML
        // text replaces the plain description set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            hostDescription.setText(Html.fromHtml(parkingLot.getHostDescription(),
                    Html.FROM_HTML_MODE_COMPACT));

        } else {
            hostDescription.setText(Html.fromHtml(parkingLot.getHostDescription()));
        }



        // The dates come from the shared booking singleton, not from this lot's data.
        checkInTime.setText(BookingInfoSingleton.getInstance().getFromDateInApiFormat());
        checkOutTime.setText(BookingInfoSingleton.getInstance().getToDateInApiFormat());

        // The cast drops the fraction, so an overall rating of 4.7 shows as 4.
        totalRating.setRating((int) parkingLot.getOverallRating());

        int totalReviews = parkingLot.getTotalRating();
        // With zero reviews the label is disabled and reads the count, then the reviews string.
        // Otherwise it is enabled and prefixed with read_all: 12 reviews gives read_all, 12,
        // reviews.
        numRatings.setEnabled(totalReviews != 0);
        numRatings.setText(totalReviews == 0
                ? MessageFormat.format("{0} {1}", totalReviews, getString(R.string.reviews))
                : MessageFormat.format("{0} {1} {2}", getString(R.string.read_all), totalReviews, getString(R.string.reviews)));
    }

    @OnClick(R.id.readReviews)
    void onReadAllReviews() {
        // The sheet gets the provider id, the review count and the overall rating of the loaded
        // lot.
        ReviewsBottomSheet readAllReviewsBottomSheet = ReviewsBottomSheet.getInstance(parkingLot.getProviderId(), parkingLot.getTotalRating(),
                parkingLot.getOverallRating());
        readAllReviewsBottomSheet.show(getSupportFragmentManager(), readAllReviewsBottomSheet.getTag());
    }

    private void setUpViewEssentials() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // PagerSnapHelper makes each fling stop on exactly one item. It is attached here, before
        // the layout manager and adapter are set later.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(imageViewRecyclerPager);
    }

    @OnClick({R.id.contact_host, R.id.bookThisPlace, R.id.hostImage})
    public void onViewClicked(View view) {
        // Three views share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.hostImage:

                ProviderProfileSheet providerProfileSheet = new ProviderProfileSheet();
                providerProfileSheet.setProviderId(parkingLot.getProviderId());
                providerProfileSheet.setHostId(parkingLot.getHostId());
                providerProfileSheet.show(getSupportFragmentManager(), providerProfileSheet.getTag());

                break;
            case R.id.contact_host:
                Intent intent = new Intent(this, ChatScreenActivity.class);
                intent.putExtra("personName", parkingLot.getProviderName());
                intent.putExtra("bookingId", 0); //no bookingID for contacting before booking.
                intent.putExtra("hostId", parkingLot.getHostId());
                intent.putExtra("providerId", parkingLot.getProviderId());
                startActivity(intent);
                break;
            case R.id.bookThisPlace:
                // The reservation intent carries no host extras, so the host image, id, name and
                // rating reach that screen only through this shared singleton.
                BookingInfoSingleton.getInstance().setImage(parkingLot.getHostImage());
                BookingInfoSingleton.getInstance().setHostId(parkingLot.getHostId());
                BookingInfoSingleton.getInstance().setHostName(parkingLot.getHostName());
                BookingInfoSingleton.getInstance().setHostRating(parkingLot.getOverallRating());
                Intent bookingIntent = ReserveParkingActivity.getCallingIntent(ParkingLotActivity.this);
                startActivity(bookingIntent);
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.back_btn)
    protected void onBackClicked() {
        finish();
    }


    @OnClick(R.id.shareHouse)
    protected void onShareHouse() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The share text wraps the lot name in asterisks and appends the share link after a
            // blank line.
            String shareBody = "Check out this parking space on " + getString(R.string.app_name) + ": *" + parkingLot.getHostName() + "* near " + parkingLot.getHostLocationName() + "\n\n" + parkingLot.getShareLink();
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(sharingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.favoriteToggle)
    protected void onFavoriteToggled() {

        // Shows a dialog that the wishlist callback hides. It then asks for the opposite of the
        // current flag with uiOnly false, so a request is sent.
        if (parkingLot != null) {
            UiUtils.showLoadingDialog(this);
            updateFavoriteHostUi(false, !parkingLot.isInWishList());
        }
    }

    /**
     * Sets the model flag and icon before any request is made. When uiOnly is false, it also sends
     * the wishlist call. On failure, or on success equal to false, it restores the opposite state
     * with uiOnly true, so the revert sends no second request. A response body that cannot be
     * parsed restores it the same way.
     */
    private void updateFavoriteHostUi(boolean uiOnly, final boolean shouldBeInWishList) {

        parkingLot.setInWishList(shouldBeInWishList);

        favoriteToggle.setImageResource(shouldBeInWishList ? R.drawable.wishlist_green : R.drawable.wishlist_white);

        if (!uiOnly) {

            // This local instance shadows the field of the same name.
            PrefUtils prefUtils = PrefUtils.getInstance(this);
            Call<String> call = apiInterface.addOrClearWishlist(prefUtils.getIntValue("id", 0), prefUtils.getStringValue("token", ""),
                    parkingLot.getHostId(), null);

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

                    if (jsonObject == null) {
                        updateFavoriteHostUi(true, !shouldBeInWishList);
                    } else {

                        boolean success = jsonObject.optString("success").equals("true");

                        if (success) {
                            // On success the server message is shown and the state already set is
                            // kept.
                            String message = jsonObject.optString("message");
                            UiUtils.showLongToast(ParkingLotActivity.this, message);
                        } else {
                            updateFavoriteHostUi(true, !shouldBeInWishList);
                            String error = jsonObject.optString("error");
                            UiUtils.showShortToast(ParkingLotActivity.this, error);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    UiUtils.hideLoadingDialog();
                    NetworkUtils.onApiError(ParkingLotActivity.this);

                    updateFavoriteHostUi(true, !shouldBeInWishList);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the Timer so no new rotateGallery posts are queued once the screen is destroyed.
        if (rotateTimer != null) rotateTimer.cancel();
        // Pairs with registerEventBus in onCreate.
        unregisterEventBus();
        super.onDestroy();
    }


    private void registerEventBus() {
        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. Any ShowBookingEvent closes this screen, whatever lot it
     * concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTripCreate(ShowBookingEvent showBookingEvent) {
        finish();
    }

}
