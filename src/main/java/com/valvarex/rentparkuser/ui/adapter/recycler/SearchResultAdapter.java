/*
 * Shows location suggestions as tappable rows and reports each tap to a SearchInterface. On a tap
 * the adapter passes the suggestion's description to NetworkUtils.getLatLngFromAddress and stores
 * the result as the selected location position in the BookingInfoSingleton. It then calls
 * onSearchClick, so the listener can read a position that is already set. The suggestion list is
 * the caller's own, read at each bind and count.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.BookingInfoSingleton;
import com.valvarex.rentparkuser.model.ParkLocation;
import com.valvarex.rentparkuser.network.NetworkUtils;

import java.util.ArrayList;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {

    private String searchKey;
    private Context context;
    private LayoutInflater inflater;

    private ArrayList<ParkLocation.LocationSuggestion> parkLocations;
    private SearchInterface searchInterface;

    public SearchResultAdapter(Context context, SearchInterface searchInterface, ArrayList<ParkLocation.LocationSuggestion> parkLocations) {
        this.parkLocations = parkLocations;
        this.context = context;
        this.searchInterface = searchInterface;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {
        ParkLocation.LocationSuggestion parkLocation = parkLocations.get(position);
        // Both text views show the suggestion's description.
        holder.title.setText(parkLocation.getDescription());
        holder.place.setText(parkLocation.getDescription());
        holder.root.setOnClickListener(v -> {
            // With no listener a tap does nothing, and the singleton is not updated either.
            if(searchInterface!=null){
                // This runs before onSearchClick so the listener sees the new selected position;
                // swapping the order would hand it the previous position.
                BookingInfoSingleton.getInstance().setSelectedLocationPos(NetworkUtils.getLatLngFromAddress(parkLocation.getDescription(), context));
                searchInterface.onSearchClick(parkLocation);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is counted at call time, so the caller must notify the adapter after changing
        // it.
        return parkLocations.size();
    }

    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_result,parent,false);
        return new SearchResultViewHolder(view);
    }

    class SearchResultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title) TextView title;
        @BindView(R.id.place) TextView place;
        @BindView(R.id.searchResultRoot) View root;

        SearchResultViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface SearchInterface {
        public void onSearchClick(ParkLocation.LocationSuggestion parkLocation);
    }
}
