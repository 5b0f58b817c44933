/*
 * Shows a list of RentalHome entries in one of three item layouts, chosen once for the whole
 * adapter by showingType. onBindViewHolder fills each row and wires two taps: the row opens
 * ParkingLotActivity for that host, and the heart sends a wishlist request through
 * updateFavoriteHostUi. When that request succeeds, the home's local wishlist flag is flipped. In
 * saved mode the row is then removed through removeAtPosition, and in the other modes it is
 * redrawn. The adapter changes the caller's list in place, and it calls back through
 * OnLoadMoreHomes to ask for more homes or a page refresh.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.RentalHome;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.ui.activity.ParkingLotActivity;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.text.MessageFormat;
import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExploreHomesAdapter extends RecyclerView.Adapter<ExploreHomesAdapter.ExploreHomesViewHolder>{

    /**
     * Values for showingType; they pick both the row layout and the behaviour after a wishlist
     * change.
     */
    public static final int SHOWING_EXPLORE_HOME =1;
    public static final int SHOWING_SAVED_HOME =2;
    public static final int SHOWING_MAP_HOME =3 ;

    /**
     * The list object passed in is kept, not copied, so setActive, setWishlistStatus and remove
     * all change the caller's list.
     */
    private ArrayList<RentalHome> homes;
    private LayoutInflater inflater;
    private Context context;
    private OnLoadMoreHomes listener;
    /**
     * Always replaced by the constructor argument.
     */
    private int showingType=SHOWING_EXPLORE_HOME;

    private ApiInterface apiInterface;

    public ExploreHomesAdapter(Context context, OnLoadMoreHomes listener, ArrayList<RentalHome> homes ,int showingType/*EXPLORE, SAVED OR MAP HOME*/) {
        this.homes = homes;
        this.context=context;
        this.listener=listener;
        this.showingType = showingType;
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The first home is flagged active, but only the map layout shows that flag. An empty list
        // is skipped so get(0) cannot throw.
        if(!homes.isEmpty()){
            homes.get(0).setActive(true);
        }
    }

    @NonNull
    @Override
    public ExploreHomesViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView;
        // The view type i is ignored. Because default shares the explore branch, an unknown
        // showingType still inflates item_rental_home, and itemView is always assigned.
        switch (showingType){
                case SHOWING_EXPLORE_HOME: default:
                    itemView = inflater.inflate(R.layout.item_rental_home, viewGroup, false);
                    break;
                case SHOWING_SAVED_HOME:
                    itemView = inflater.inflate(R.layout.item_saved_home, viewGroup, false);
                    break;
                case SHOWING_MAP_HOME:
                    itemView = inflater.inflate(R.layout.item_on_map_home, viewGroup, false);
                    break;
        }
        return new ExploreHomesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ExploreHomesViewHolder exploreHomesViewHolder, int i) {
        final RentalHome  rentalItem= homes.get(i);
        // Visibility is set in both branches because a recycled holder may still show the marker
        // from an earlier row.
        if(showingType == SHOWING_MAP_HOME){
            int visibility = rentalItem.isActive() ? View.VISIBLE : View.GONE;
            exploreHomesViewHolder.activeHome.setVisibility(visibility);
        }else{
            exploreHomesViewHolder.activeHome.setVisibility(View.GONE);
        }
        Glide.with(context).load(rentalItem.getHostImage()).into(exploreHomesViewHolder.homeImage);
        Glide.with(context).load(rentalItem.isWishlistStatus() ? R.drawable.wishlist_green : R.drawable.wishlist_white).into(exploreHomesViewHolder.favoriteOrNotImg);
        exploreHomesViewHolder.rentalItemName.setText(rentalItem.getHostLocationName());
        exploreHomesViewHolder.rentalTitle.setText(rentalItem.getHostName());
        // For example, 12 reviews gives "(12)". MessageFormat applies locale number grouping, so
        // 1234 gives "(1,234)".
        exploreHomesViewHolder.houseNumOfReviews.setText(MessageFormat.format("({0})", rentalItem.getReviewsForHosts().size()));
        exploreHomesViewHolder.houseRating.setRating((float) rentalItem.getOverallRating());
        // The formatted price and its type are joined by one space.
        exploreHomesViewHolder.priceAndCancellation.setText(MessageFormat.format("{0} {1}", rentalItem.getPriceToDisplayFormatted(), rentalItem.getPriceToDisplayType()));
        // The lambda captures i, the position at bind time, and that index is later used to reach
        // the list in the callback.
        exploreHomesViewHolder.favoriteOrNotImg.setOnClickListener(v -> {
            updateFavoriteHostUi(rentalItem, i);
        });
        exploreHomesViewHolder.favoriteOrNotImg.setImageResource(rentalItem.isWishlistStatus() ? R.drawable.wishlist_green : R.drawable.wishlist_white);
        // Tapping anywhere on the row opens the detail screen for this host id.
        exploreHomesViewHolder.root.setOnClickListener(v -> context.startActivity(ParkingLotActivity.getCallingIntent(context, rentalItem.getHostId())));
    }

    @Override
    public int getItemCount() {
        return homes.size();
    }

    /**
     * Asks the listener for more homes, passing the current count. For example, it passes 20 when
     * twenty are shown. Does nothing without a listener.
     */
    public void showLoading() {
        if (listener != null){
            listener.onLoadMoreHomes(homes.size());
        }
    }

    /**
     * Shows a blocking dialog, then sends the stored user id and token, the host id and 0 to
     * addOrClearWishlist. The prefs defaults are 0 and "" when no value is stored. Both callback
     * paths hide the dialog.
     */
    private void updateFavoriteHostUi(RentalHome rentalItem, final int position) {
        UiUtils.showLoadingDialog(context);
        PrefUtils prefs = PrefUtils.getInstance(context);
        Call<String> call = apiInterface.addOrClearWishlist(
                prefs.getIntValue("id", 0),
                prefs.getStringValue("token", ""),
                rentalItem.getHostId(),
                0);
        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread, so
        // the adapter and views can be touched here.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                UiUtils.hideLoadingDialog();
                JSONObject jsonResponse = null;
                // A null or non-JSON body throws and is caught. jsonResponse then stays null and
                // nothing else happens beyond hiding the dialog.
                try {
                    jsonResponse = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(jsonResponse != null){
                    // optString returns "" for a missing key, so a response without "success" is
                    // handled as a failure.
                    if (jsonResponse.optString("success").equals("true")) {
                        UiUtils.showShortToast(context, jsonResponse.optString("message"));
                        // The local flag is toggled rather than read from the response.
                        if (homes.get(position).isWishlistStatus()){
                            homes.get(position).setWishlistStatus(false);
                        }else{
                            homes.get(position).setWishlistStatus(true);
                        }
                        // In saved mode, a successful toggle means the home left the wishlist, so
                        // its row is dropped.
                        if (showingType == SHOWING_SAVED_HOME){
                            removeAtPosition(position);
                        }else{
                            notifyItemChanged(position);
                        }
                    } else {
                        UiUtils.showShortToast(context, jsonResponse.optString("error"));
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only hides the dialog. No message is shown and no state
                // changes.
                UiUtils.hideLoadingDialog();
            }
        });

    }

    /**
     * Removes the row and notifies the change. It then rebinds the rows from pos onward so their
     * click lambdas capture their new, shifted positions.
     */
    private void removeAtPosition(int pos){
        homes.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, homes.size());
        // No null check is made here, so a saved-mode adapter needs a non-null listener.
        if(homes.isEmpty()){
            listener.refreshPage();
        }
    }

    /**
     * The fields are filled by ButterKnife.bind through the matching binding class and are reused
     * across rows as holders are recycled.
     */
    static class ExploreHomesViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.homeRoot)
        ViewGroup root;
        @BindView(R.id.activeHome)
        View activeHome;

        ExploreHomesViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the hosting screen. onLoadMoreHomes receives the current item count, and
     * refreshPage is called when a saved list becomes empty.
     */
    public interface OnLoadMoreHomes{
        void onLoadMoreHomes(int size);

        void refreshPage();
    }
}
