/*
 * Shows a full-screen bottom sheet with a provider's profile, loaded from the server when the
 * dialog is built. The caller sets the provider and host ids before showing. setupDialog inflates
 * and binds the layout, then getProviderData requests the details with the stored user id and
 * token, parses the reply into providerDetails and fills the views in onProviderDataUpdated.
 * updateScreenState switches between the loading layout and the content, and on error shows a
 * toast and closes the sheet.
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
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.ProviderDetails;
import com.valvarex.rentparkuser.model.ScreenState;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.ui.adapter.recycler.ExploreHomesAdapter;
import com.valvarex.rentparkuser.ui.fragment.bottomsheet.keylistener.BottomSheetBackDismissListener;
import com.valvarex.rentparkuser.util.DisplayUtils;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.text.MessageFormat;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProviderProfileSheet extends BottomSheetDialogFragment implements ExploreHomesAdapter.OnLoadMoreHomes {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.container)
    View container;
    @BindView(R.id.loadingLayout)
    View loadingLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.reviewLayout)
    View reviewLayout;
    @BindView(R.id.reviewCount)
    TextView reviewCount;
    @BindView(R.id.responseRate)
    TextView responseRate;
    @BindView(R.id.seeAllReviews)
    TextView seeAllReviews;
    @BindView(R.id.verifiedInfo)
    TextView verifiedInfo;
    @BindView(R.id.numHomes)
    TextView numHomes;
    @BindView(R.id.homesRecycler)
    RecyclerView homesRecycler;

    /**
     * Filled in place by parse when the reply arrives; created up front so it is never null.
     */
    ProviderDetails providerDetails=new ProviderDetails();

    private ApiInterface apiInterface;

    Unbinder unbinder;
    /**
     * Set in onAttach and used for prefs, Glide, resources and toasts, so those calls rely on the
     * fragment having been attached.
     */
    private Context context;

    /**
     * Only the hidden state matters: a drag that fully hides the sheet dismisses the dialog, and
     * slide progress is ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                dismiss();
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };


    /**
     * Both ids default to 0 and must be set before the sheet is shown, since setupDialog reads
     * them to make the request.
     */
    private int providerId,hostId;

    public ProviderProfileSheet() {
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public void setHostId(int id) {
        this.hostId = id;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, which runs before setupDialog, because setupDialog starts the
        // request through it.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View inflatedView = View.inflate(getContext(), R.layout.layout_provider_info, null);
        unbinder = ButterKnife.bind(this, inflatedView);
        dialog.setContentView(inflatedView);
        // Back key events go to this listener, and with setCancelable(false) below the dialog no
        // longer cancels itself on back or outside touch.
        dialog.setOnKeyListener(new BottomSheetBackDismissListener());

        DisplayUtils.makeBottomSheetFullScreen(getActivity(), mBottomSheetBehaviorCallback, inflatedView);


        setCancelable(false);

        toolbar.setNavigationOnClickListener(view -> dismiss());

        // Runs each time the dialog is built, so each showing fetches the profile again.
        getProviderData(providerId,hostId);
    }

    private void getProviderData(int providerId,int hostId){

        // Shows the loading layout and hides the content until the reply arrives.
        updateScreenState(ScreenState.STATE_LOADING);

        PrefUtils prefUtils=  PrefUtils.getInstance(context);

        // The user id falls back to 0 and the token to an empty string when none is stored; the
        // reply body arrives as a raw string.
        apiInterface.getProviderDetails(prefUtils.getIntValue("id", 0), prefUtils.getStringValue("token", ""),providerId, hostId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                JSONObject responseJSONObj = null;
                try {
                    // A null body or non-JSON text throws here and is caught, leaving
                    // responseJSONObj null so the error branch below runs.
                    responseJSONObj = new JSONObject(response.body());


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This unbraced if covers the whole if/else below: a reply arriving after the
                // fragment is detached is ignored, since its views may be gone.
                if(isAdded())
                if (responseJSONObj != null && responseJSONObj.optString("success").equals("true")) {

                    // Content is shown before parsing; if parse returns false, the error state
                    // then closes the sheet.
                    updateScreenState(ScreenState.STATE_LOADED);

                    if(providerDetails.parse(responseJSONObj.optJSONObject("data")))
                        onProviderDataUpdated();
                    else
                        updateScreenState(ScreenState.STATE_ERROR);
                } else {
                    // Reached on a missing body, bad JSON, or a success value whose string form is
                    // not "true"; both a JSON true and the string "true" pass, because optString
                    // turns the boolean into "true".
                    updateScreenState(ScreenState.STATE_ERROR);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures go straight to the error state; updateScreenState itself
                // returns early if the fragment is no longer added.
                updateScreenState(ScreenState.STATE_ERROR);
            }
        });
    }

    private void onProviderDataUpdated() {
        name.setText(providerDetails.getProviderName());
        location.setText(providerDetails.getLocation());
        Glide.with(context).load(providerDetails.getProviderPicture()).into(image);
        description.setText(providerDetails.getDescription());
        // For example, 3 reviews shows "3 Review(s)".
        reviewCount.setText(String.format("%s Review(s)", providerDetails.getNumReviews()));
        responseRate.setText(String.format("Response rate: %s", providerDetails.getResponseRate()));

        // Puts the verified icon at the end of the name; unverified providers get no drawable
        // there.
        name.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, providerDetails.isVerified()?context.getResources().getDrawable(R.drawable.ic_verified_user):null,null);

        // The reviews row and its see-all action appear only when there is at least one review;
        // the reviews sheet opens as a child of this one.
        if(providerDetails.getNumReviews()>0){
            reviewLayout.setVisibility(View.VISIBLE);
            seeAllReviews.setOnClickListener(view -> {
                ReviewsBottomSheet reviewsBottomSheet= ReviewsBottomSheet.getInstance(providerDetails.getProviderId(),providerDetails.getNumReviews(),0.0);
                reviewsBottomSheet.show(getChildFragmentManager(),reviewsBottomSheet.getTag());
            });
        }else {
            reviewLayout.setVisibility(View.GONE);
        }

        verifiedInfo.setVisibility(providerDetails.isVerified()? View.VISIBLE : View.GONE);

        verifiedInfo.setText(providerDetails.getVerifiedInfo());

        numHomes.setText(MessageFormat.format("{0} Listed items", providerDetails.getNumHomes()));

        homesRecycler.setLayoutManager(new LinearLayoutManager(context));

        // This sheet is passed as the adapter's load-more listener.
        homesRecycler.setAdapter(new ExploreHomesAdapter(context,this,providerDetails.getHomes(),ExploreHomesAdapter.SHOWING_EXPLORE_HOME));
    }

    /**
     * Returning when not added keeps this from touching released views or calling getString, which
     * throws once the fragment is detached.
     */
    private void updateScreenState(ScreenState screenState) {

        if(!isAdded())
            return;

        switch (screenState) {
            case STATE_LOADING:
                loadingLayout.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                break;
            case STATE_LOADED:
                container.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                loadingLayout.setVisibility(View.GONE);
                // The error path leaves the container as it was and closes the sheet after the
                // toast, also when the reply comes after the host saved its state.
                UiUtils.showShortToast(context, getString(R.string.something_went_wrong));
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in setupDialog, so setupDialog must have run or
        // unbinder is still null.
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreHomes(int pageNo) {

    }

    @Override
    public void refreshPage() {

    }
}
