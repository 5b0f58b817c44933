/*
 * Shows one HomeSection's RentalHome entries in a RecyclerView and picks a row type per entry. A
 * null entry becomes a loading spinner, an entry with provider id -1 becomes a see-all tile, and
 * any other entry becomes a home card. Home cards use a full or a small layout depending on the
 * section's type, and tapping a card opens ParkingLotActivity for its host. Tapping the heart icon
 * sends a wishlist request; on a success reply the adapter flips that entry's flag and redraws.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.HomeSection;
import com.valvarex.rentparkuser.model.RentalHome;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.ui.activity.ParkingLotActivity;
import com.valvarex.rentparkuser.util.DisplayUtils;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.text.MessageFormat;
import java.util.Iterator;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomesAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; their
     * values only need to differ.
     */
    private static final int TYPE_SEE_ALL = 3;
    private static final int TYPE_HOME = 1;
    private static final int TYPE_LOADING = 2;

    private final int tileMarginPx;
    private LayoutInflater inflater;
    private Context context;
    private Activity activity;
    private HomeSectionAdapter.HomeSectionInterface homeSectionInterface;
    private HomeSection homeSection;
    private boolean isSeeAllPage;
    private ApiInterface apiInterface;

    private Animation animPushDown, animPushUp;

    /**
     * Package-private, so only code in this package builds it. On the see-all page every entry
     * with provider id -1 is removed from the section's list here, so that page shows only homes
     * and loading rows, never the see-all tile.
     */
    HomesAdapter(Activity activity, Context context, boolean isSeeAllPage, HomeSectionAdapter.HomeSectionInterface homeSectionInterface, HomeSection homeSection) {
        this.context = context;
        this.activity = activity;
        this.homeSection = homeSection;
        this.homeSectionInterface = homeSectionInterface;
        // getDimension already converts to pixels, so this holds a pixel value (truncated to
        // int). It goes straight into setMargins.
        this.tileMarginPx = (int) this.context.getResources().getDimension(R.dimen.category_tile_margin);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        animPushDown = AnimationUtils.loadAnimation(context, R.anim.press_down);
        animPushUp = AnimationUtils.loadAnimation(context, R.anim.press_up);
        this.isSeeAllPage = isSeeAllPage;

        // Removal goes through the iterator because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        if (isSeeAllPage) {
            Iterator<RentalHome> iterator = this.homeSection.getHomes().iterator();
            while (iterator.hasNext()) {
                RentalHome rentalHome = iterator.next();
                if (rentalHome.getProviderId() == -1) {
                    iterator.remove();
                }
            }
            notifyDataSetChanged();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;

        // TYPE_LOADING falls through into default, so any unrecognised view type also gets the
        // loading layout.
        switch (viewType) {
            case TYPE_SEE_ALL:
                return new SeeAllViewHolder(inflater.inflate(R.layout.item_see_all_homes, parent, false));

            case TYPE_HOME:
                // Grid and vertical sections share the full card layout; horizontal strips use the
                // small one.
                switch (this.homeSection.getHomeSectionType()) {
                    case HOME_SECTION_GRID:
                        view = inflater.inflate(R.layout.item_rental_home, parent, false);
                        break;

                    case HOME_SECTION_VERTICAL:
                        view = inflater.inflate(R.layout.item_rental_home, parent, false);
                        break;

                    case HOME_SECTION_HORIZONTAL:
                        view = inflater.inflate(R.layout.item_rental_home_small, parent, false);
                        break;
                }
                return new HomeViewHolder(view);

            case TYPE_LOADING:

            default:
                return new LoadingViewHolder(inflater.inflate(R.layout.loading, parent, false));
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For a loading row this entry is null, which is fine because it is only dereferenced
        // inside the HomeViewHolder branch.
        RentalHome rentalHome = this.homeSection.getHomes().get(position);
        if (holder instanceof HomeViewHolder) {

            HomeViewHolder myViewHolder = (HomeViewHolder) holder;
            // Only the first tile of a horizontal strip gets a 17dp leading margin; its other
            // sides use tileMarginPx. A later tile gets back the layout's zero margins, in case its
            // view was the first tile's.
            if (position == 0 && this.homeSection.getHomeSectionType() == HomeSection.HomeSectionType.HOME_SECTION_HORIZONTAL) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) myViewHolder.root.getLayoutParams();
                layoutParams.setMargins(DisplayUtils.dpToPx(17), this.tileMarginPx, this.tileMarginPx, this.tileMarginPx);
                myViewHolder.root.setLayoutParams(layoutParams);
            } else if (this.homeSection.getHomeSectionType() == HomeSection.HomeSectionType.HOME_SECTION_HORIZONTAL) {
                ((RecyclerView.LayoutParams) myViewHolder.root.getLayoutParams()).setMargins(0, 0, 0, 0);
            }

            // Glide loads both the wishlist drawable and the remote host image, replacing whatever
            // a recycled holder showed before.
            Glide.with(context).load(rentalHome.isWishlistStatus() ? R.drawable.wishlist_green : R.drawable.wishlist_white).into(myViewHolder.favoriteOrNotImg);
            Glide.with(context).load(rentalHome.getHostImage()).into(myViewHolder.homeImage);
            myViewHolder.rentalItemName.setText(rentalHome.getHostLocationName());
            myViewHolder.rentalTitle.setText(rentalHome.getHostName());
            myViewHolder.houseNumOfReviews.setText(String.valueOf(rentalHome.getTotalRating()));
            // MessageFormat joins the formatted price and its type with one space, e.g. "$5" and
            // "per hour" give "$5 per hour".
            myViewHolder.priceAndCancellation.setText(MessageFormat.format("{0} {1}", rentalHome.getPriceToDisplayFormatted(), rentalHome.getPriceToDisplayType()));
            myViewHolder.houseRating.setRating((float) (rentalHome.getOverallRating()));

            // These lambdas capture this bind's position and entry. Rebinding the holder replaces
            // both listeners.
            myViewHolder.favoriteOrNotImg.setOnClickListener(view -> updateFavoriteHostUi(rentalHome, position));
            myViewHolder.root.setOnClickListener(view -> context.startActivity(ParkingLotActivity.getCallingIntent(context, rentalHome.getHostId())));
            // Disabled so the rating bar only displays the value and takes no touches.
            myViewHolder.houseRating.setEnabled(false);

        } else if (holder instanceof SeeAllViewHolder) {
            SeeAllViewHolder myViewHolder = (SeeAllViewHolder) holder;
            myViewHolder.seeAllRoot.setOnClickListener(view -> {
                if (homeSectionInterface != null) {
                    // Hands the section's URL type and page id to the host screen; with no
                    // interface set, the tap does nothing.
                    homeSectionInterface.onSeeAllHomesInSection(homeSection.getUrlType(), homeSection.getUrlPageId());
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The entry's content decides its type: provider id -1 marks the see-all tile and null
        // marks a loading row. getProviderId is only called once the entry is known to be
        // non-null.
        RentalHome home = this.homeSection.getHomes().get(position);
        if (home != null && home.getProviderId() == -1) {
            return TYPE_SEE_ALL;
        } else if (home == null)
            return TYPE_LOADING;
        else
            return TYPE_HOME;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        return this.homeSection.getHomes() == null ? 0 : this.homeSection.getHomes().size();
    }

    /**
     * Shows a loading dialog, then posts an add-or-clear wishlist request for the host with the
     * stored id and token, passing 0 and "" as their defaults and 0 as the last argument. Retrofit
     * delivers the callback on the main thread, so the views can be touched there.
     */
    private void updateFavoriteHostUi(RentalHome rentalHome, int position) {
        UiUtils.showLoadingDialog(this.context);
        PrefUtils prefUtils = PrefUtils.getInstance(this.context);
        Call<String> call = apiInterface.addOrClearWishlist(prefUtils.getIntValue("id", 0), prefUtils.getStringValue("token", ""), rentalHome.getHostId(), 0);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // The dialog is hidden first on this path and on failure, so it never stays up.
                UiUtils.hideLoadingDialog();
                JSONObject jsonObject = null;
                try {
                    // A null or malformed body makes the constructor throw. The exception is
                    // caught and jsonObject stays null, so nothing else happens.
                    jsonObject = new JSONObject(response.body());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (jsonObject != null) {
                    // Only the string "true" counts as success. A missing key yields an empty
                    // string from optString and lands in the error branch.
                    if (jsonObject.optString("success").equals("true")) {
                        UiUtils.showShortToast(context, jsonObject.optString("message"));
                        // The flag is flipped locally instead of being reread from the server,
                        // e.g. false becomes true after an add; notifyDataSetChanged then redraws
                        // the heart.
                        homeSection.getHomes().get(position).setWishlistStatus(!homeSection.getHomes().get(position).isWishlistStatus()); // just reverse the ui
                        notifyDataSetChanged();
                    } else {
                        UiUtils.showShortToast(context, jsonObject.optString("error"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // A network failure only hides the dialog; the heart keeps its old state.
                UiUtils.hideLoadingDialog();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The adapter position doubles as the item id.
        return position;
    }

    /**
     * ButterKnife fills these fields from the row view through the matching _ViewBinding class.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.homeRoot)
        View root;

        @BindView(R.id.favoriteOrNotImg)
        ImageView favoriteOrNotImg;

        @BindView(R.id.homeImage)
        ImageView homeImage;

        @BindView(R.id.rentalItemName)
        TextView rentalItemName;

        @BindView(R.id.rentalTitle)
        TextView rentalTitle;

        @BindView(R.id.priceAndCancellation)
        TextView priceAndCancellation;

        @BindView(R.id.houseRating)
        MaterialRatingBar houseRating;

        @BindView(R.id.houseNumOfReviews)
        TextView houseNumOfReviews;

        @BindAnim(R.anim.press_down)
        Animation pressDown;

        @BindAnim(R.anim.press_up)
        Animation pressUp;

        HomeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Finds its progress bar directly by id rather than through ButterKnife.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar indicatorView;

        LoadingViewHolder(View itemView) {
            super(itemView);
            indicatorView = itemView.findViewById(R.id.progress);
        }
    }

    class SeeAllViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.seeAllRoot)
        ViewGroup seeAllRoot;

        SeeAllViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
