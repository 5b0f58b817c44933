/*
 * Shows a provider's reviews in a full-screen bottom sheet, one page at a time, with the review
 * count and average rating given at creation. getInstance puts the provider id, count and rating
 * into the fragment arguments, and onCreate reads them back. setupDialog binds the layout and
 * fills the header, and setupReviewsList starts the first request with skip 0. Each response adds
 * to the reviewForHosts list that the adapter renders, and the adapter asks for later pages
 * through onLoadMoreReviews. A page that comes back empty removes the scroll listener, which ends
 * the load-more prompts.
 */
package com.valvarex.rentparkuser.ui.fragment.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.ReviewForHost;
import com.valvarex.rentparkuser.model.ScreenState;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.network.ParserUtils;
import com.valvarex.rentparkuser.ui.adapter.recycler.ReviewAdapter;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.keylistener.BottomSheetBackDismissListener;
import com.valvarex.rentparkuser.util.DisplayUtils;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.text.MessageFormat;
import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewsBottomSheet extends BottomSheetDialogFragment implements ReviewAdapter.ReviewInterface {

    private Context context;
    /**
     * The same list instance is handed to ReviewAdapter, so clearing or adding to it here changes
     * what the adapter shows after notifyDataSetChanged.
     */
    private ArrayList<ReviewForHost> reviewForHosts = new ArrayList<>();
    private ReviewAdapter reviewAdapter;
    private PrefUtils preferences;
    private ApiInterface apiInterface;
    /**
     * Argument keys written by getInstance and read back in onCreate; both sides must use these
     * same constants.
     */
    private static final String PROVIDER_ID = "providerId";
    private static final String PROVIDER_NUM_REVIEWS = "tvNumReviews";
    private static final String PROVIDER_AVG_RATING = "avgRating";
    private double avgRating;
    private int numReviews;
    private int providerId;
    /**
     * Set to null in onCreate and passed unchanged into every getReviews call made by this class.
     */
    private Integer hostId;
    private Unbinder unbinder;

    @BindView(R.id.reviewRecycler)
    RecyclerView reviewRecycler;

    @BindView(R.id.container)
    View container;

    @BindView(R.id.numReviews)
    TextView tvNumReviews;

    @BindView(R.id.avgRating)
    MaterialRatingBar rating;

    @BindView(R.id.loading)
    ViewGroup loading;
    @BindView(R.id.empty_data_layout)
    View emptyDataLayout;

    /**
     * Instantiates a new instance of this class.
     */
    public static ReviewsBottomSheet getInstance(int providerId, int numReviews, double avgRating) {
        // The values go into the arguments Bundle rather than into fields, so they come back if
        // the system recreates the fragment.
        ReviewsBottomSheet fragment = new ReviewsBottomSheet();
        Bundle args = new Bundle();
        args.putInt(PROVIDER_ID, providerId);
        args.putInt(PROVIDER_NUM_REVIEWS, numReviews);
        args.putDouble(PROVIDER_AVG_RATING, avgRating);
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView.OnScrollListener reviewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager == null) return;
            // Every scroll event runs this check, so showLoading can be called many times while
            // the last row stays fully visible. With 5 items, the call happens once position 4 is
            // fully on screen.
            int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition == (reviewAdapter.getItemCount() - 1)) {
                reviewAdapter.showLoading();
            }
        }
    };

    /**
     * Passed to makeBottomSheetFullScreen. Dragging the sheet fully hidden dismisses the fragment,
     * because setCancelable(false) turns off the usual cancel paths.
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
        // Kept for the adapter and layout manager built in setupReviewsList.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        preferences = PrefUtils.getInstance(getActivity());
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults, so providerId 0 is sent to the server.
        if (bundle != null) {
            providerId = bundle.getInt(PROVIDER_ID);
            numReviews = bundle.getInt(PROVIDER_NUM_REVIEWS);
            avgRating = bundle.getDouble(PROVIDER_AVG_RATING);
            hostId = null;
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.layout_reviews, null);
        // Binding has to happen before any bound field below is used; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        dialog.setOnKeyListener(new BottomSheetBackDismissListener());

        DisplayUtils.makeBottomSheetFullScreen(getActivity(), mBottomSheetBehaviorCallback, contentView);
        setCancelable(false);
        // Runs after binding because it uses reviewRecycler, and it starts the first network
        // request.
        setupReviewsList();
        // MessageFormat applies locale number formatting, so 1234 shows as "1,234" in an English
        // locale.
        tvNumReviews.setText(MessageFormat.format("{0}", numReviews));
        rating.setRating((float) avgRating);
    }

    /**
     * To initialize the Reviews list
     * Adds the scroll listener to do the paging
     */
    private void setupReviewsList() {
        reviewAdapter = new ReviewAdapter(context, reviewForHosts, true);
        reviewAdapter.setReviewListener(this);
        reviewRecycler.setLayoutManager(new LinearLayoutManager(context));
        reviewRecycler.setHasFixedSize(true);
        reviewRecycler.setAdapter(reviewAdapter);
        reviewRecycler.addOnScrollListener(reviewScrollListener);
        // On first setup the list is empty, so skip is 0 and the request takes the first-page
        // path.
        getMoreReviewsWith(reviewForHosts.size());
    }

    /**
     * To get the reviews for the provider
     *
     * @param skip number of reviews already loaded
     */
    private void getMoreReviewsWith(int skip) {
        // Only the first page swaps the whole screen for the loading view; later pages rely on the
        // adapter's loading row.
        if (skip == 0) {
            updateViewState(ScreenState.STATE_LOADING);
        }
        // The user id and token come from preferences, with 0 and "" used when they are absent.
        apiInterface.getReviews(preferences.getIntValue("id", 0),
                preferences.getStringValue("token", ""),
                providerId, hostId, skip
        ).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // A null body or bad JSON leaves jsonObject null, and it is then handled as a
                // failure.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (jsonObject == null) {
                    // The throwable is null here; onFailure never reads it.
                    onFailure(call, null);
                    return;
                }
                // A response can arrive after the sheet is dismissed, so nothing touches views
                // unless the fragment is still attached.
                if (!isAdded()) return;
                // A first-page response clears the list before adding, so a reload starts fresh
                // instead of appending duplicates.
                if (skip == 0) {
                    reviewForHosts.clear();
                    updateViewState(ScreenState.STATE_LOADED);
                }
                // optString returns "true" for both a JSON boolean true and the string "true"; a
                // missing key gives a value that fails this check.
                if (jsonObject.optString("success").equals("true")) {
                    ArrayList<ReviewForHost> reviews = ParserUtils.parseReviewsForHosts(jsonObject.optJSONArray("data"));
                    // A null parse result adds nothing and leaves paging on, while an empty page
                    // stops further load-more prompts.
                    if (reviews != null) {
                        if (!reviews.isEmpty()) {
                            reviewForHosts.addAll(reviews);
                        } else {
                            reviewRecycler.removeOnScrollListener(reviewScrollListener);
                        }
                    }
                } else {
                    UiUtils.showShortToast(getActivity(), jsonObject.optString("error"));
                }
                // Runs after both success and error responses, so the empty-state view is always
                // recomputed.
                onReviewDataChanged();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Called before the isAdded check, so the error is reported even when the sheet is
                // gone.
                NetworkUtils.onApiError(getActivity());
                // Views are unbound once the sheet is gone
                if (isAdded()) {
                    updateViewState(ScreenState.STATE_ERROR);
                    onReviewDataChanged();
                }
            }
        });
    }

    /**
     * Chooses between the list container and the empty layout from the list size, then redraws the
     * adapter. An error on the first page with no reviews ends up showing the empty layout.
     */
    private void onReviewDataChanged() {
        if (reviewForHosts.isEmpty()) {
            container.setVisibility(View.GONE);
            emptyDataLayout.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
            emptyDataLayout.setVisibility(View.GONE);
        }
        reviewAdapter.notifyDataSetChanged();
    }

    /**
     * Only STATE_LOADING hides the container and the empty layout. LOADED and ERROR just hide the
     * spinner and leave onReviewDataChanged to pick which of the other two shows.
     */
    private void updateViewState(ScreenState state) {
        switch (state) {
            case STATE_LOADING:
                loading.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                emptyDataLayout.setVisibility(View.GONE);
                break;
            case STATE_LOADED:
                loading.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                loading.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; after this, the pending callbacks depend on isAdded to
        // avoid touching them.
        unbinder.unbind();
    }

    @OnClick(R.id.close_btn)
    public void onCloseClicked() {
        dismiss();
    }

    @Override
    public void onLoadMoreReviews(int loadingIndex) {
        // The index the adapter reports is sent unchanged as the skip count for the next page.
        getMoreReviewsWith(loadingIndex);
    }
}
