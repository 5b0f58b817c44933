/*
 * Shows a user's trips in a RecyclerView, either as history rows or as upcoming rows, chosen once
 * for the whole list by the display type given at construction. Each bind fills a row from a
 * TripItem, loads the host picture through Glide, and wires taps: the heart goes to the
 * TripsInterface owner, and the row opens TripViewActivity with the booking id. Paging also runs
 * through TripsInterface, with the current item count as the offset.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.TripItem;
import com.valvarex.rentparkuser.ui.activity.TripViewActivity;
import com.valvarex.rentparkuser.ui.fragment.homescreen.TripsListFragment;
import com.valvarex.rentparkuser.util.AppUtils;
import com.valvarex.rentparkuser.util.GlideApp;

import java.text.MessageFormat;
import java.util.ArrayList;

public class TripsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private ArrayList<TripItem> trips;
    private LayoutInflater inflater ;
    /**
     * Receives heart taps and load-more requests from the screen that owns the list.
     */
    private TripsInterface tripsInterface;

    /**
     * Compared against TripsListFragment.TRIPS_HISTORY, and returned as the view type of every
     * row.
     */
    private int displayType;

    /**
     * A displayType of TRIPS_HISTORY shows history rows and any other value shows upcoming rows.
     * The list is kept by reference, so later changes to it appear after a notify call.
     */
    public TripsListAdapter(Context context, ArrayList<TripItem> trips,int displayType,TripsInterface tripsInterface) {
        this.trips = trips;
        this.displayType=displayType;
        this.context = context;
        this.tripsInterface=tripsInterface;
        inflater =  (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Every position reports the same type, so the list never mixes history and upcoming rows and
     * onCreateViewHolder always makes one kind of holder.
     */
    @Override
    public int getItemViewType(int position) {
        return displayType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TRIPS_HISTORY is the trip history list, anything else the upcoming trips
        if(viewType==TripsListFragment.TRIPS_HISTORY) {
            View view = inflater.inflate(R.layout.item_history_trip, parent, false);
            return new HistoryTripViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.item_upcoming_trip, parent, false);
            return new UpcomingTripViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both row layouts need a view with id favoriteToggle, because it is looked up by id on
        // the shared itemView rather than through either holder.
        TripItem item = this.trips.get(position);
        // The row's heart shows the wishlist flag and hands a tap to the screen that owns the list.
        ImageView favoriteToggle = holder.itemView.findViewById(R.id.favoriteToggle);
        favoriteToggle.setImageResource(item.isInWishList() ? R.drawable.wishlist_green : R.drawable.wishlist_white);
        // The lambda keeps the position from this bind, so the list must be re-notified after
        // items move for the reported position to stay right.
        favoriteToggle.setOnClickListener(view -> tripsInterface.updateFavoriteHostUi(item, position));
        if (holder instanceof HistoryTripViewHolder){
            HistoryTripViewHolder historyHolder=(HistoryTripViewHolder)holder;
            GlideApp.with(this.context).load(item.getHostImage()).placeholder(R.drawable.user_placeholder).into(historyHolder.tripImage);
            historyHolder.tripTitle.setText(item.getHostName());
            historyHolder.tripLocation.setText(item.getHostLocation());
            // Joins the two date strings as given; for example, check-in A and check-out B show as
            // "A - B".
            historyHolder.tripDate.setText(MessageFormat.format("{0} - {1}",item.getCheckIn(),item.getCheckOut()));
            historyHolder.tripRoot.setOnClickListener(view -> openTripsScreen(true,item.getBookingId()));

        }else {
            UpcomingTripViewHolder upcomingHolder=(UpcomingTripViewHolder)holder;
            GlideApp.with(this.context).load(item.getHostImage()).placeholder(R.drawable.user_placeholder).into(upcomingHolder.tripImage);
            upcomingHolder.tripTitle.setText(item.getHostName());
            upcomingHolder.tripLocation.setText(item.getHostLocation());
            upcomingHolder.tvCheckIn.setText(item.getCheckIn());
            upcomingHolder.tvCheckOut.setText(item.getCheckOut());
            upcomingHolder.status.setText(item.getStatus());
            // The progress bar is set from the check-in and check-out strings once the trip has
            // started, and to 0 before.
            if(item.isStarted()){
                // The value from AppUtils goes straight to the SeekBar, whose default maximum is
                // 100.
                upcomingHolder.tripProgress.setProgress(AppUtils.getProgress(item.getCheckIn(),item.getCheckOut()));
            } else {
                upcomingHolder.tripProgress.setProgress(0);
            }
            // Upcoming rows open the trip screen with isHistoryTrip false and history rows with
            // true; both pass the booking id.
            upcomingHolder.tripRoot.setOnClickListener(view -> openTripsScreen(false,item.getBookingId()));
        }
    }

    /**
     * Starts TripViewActivity through the adapter's context, passing the booking id under
     * "bookingId" and the row kind under "isHistoryTrip".
     */
    private void openTripsScreen(boolean isHistoryTrip,int bookingId){
        context.startActivity(new Intent(context, TripViewActivity.class)
                .putExtra("bookingId",bookingId)
                .putExtra("isHistoryTrip",isHistoryTrip));
    }

    @Override
    public int getItemCount() {
        return this.trips.size();
    }

    /**
     * Asks the owner for the next page, using the number of trips already held as the offset; with
     * 20 trips loaded it calls onLoadMoreTrips(20). Does nothing without an interface.
     */
    public void showLoading() {
        if (tripsInterface != null) {
            this.tripsInterface.onLoadMoreTrips(trips.size());
        }
    }

    static class UpcomingTripViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tripListItemRoot)
        ViewGroup tripRoot;
        @BindView(R.id.checkInTime)
        TextView tvCheckIn;
        @BindView(R.id.checkOutTime)
        TextView tvCheckOut;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.tripProgress)
        SeekBar tripProgress;

        @BindView(R.id.tripImage)
        ImageView tripImage;
        @BindView(R.id.tripTitle)
        TextView tripTitle;
        @BindView(R.id.tripLocation)
        TextView tripLocation;


        /**
         * Binds the eight annotated fields, then disables the SeekBar so the row shows trip
         * progress without letting the user drag it.
         */
        UpcomingTripViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            tripProgress.setEnabled(false);
        }
    }

    static class HistoryTripViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tripImage)
        ImageView tripImage;
        @BindView(R.id.tripTitle)
        TextView tripTitle;
        @BindView(R.id.tripLocation)
        TextView tripLocation;
        @BindView(R.id.tripDate)
        TextView tripDate;
        @BindView(R.id.tripListItemRoot)
        ViewGroup tripRoot;

        HistoryTripViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Implemented by the screen that owns the list; onLoadMoreTrips gets the offset from
     * showLoading, and updateFavoriteHostUi gets the tapped trip and its row position.
     */
    public interface TripsInterface {
        void onLoadMoreTrips(int offset);

        void updateFavoriteHostUi(TripItem trip, int position);

    }
}
