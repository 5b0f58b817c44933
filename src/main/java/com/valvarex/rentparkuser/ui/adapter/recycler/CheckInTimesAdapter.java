/*
 * Shows a list of selectable check-in time slots. Tapping a slot leaves only it marked, then
 * reports its check-in and check-out values to a callback. The selection lives in the
 * CheckInTimeItem objects themselves. Each bind reads isSelected to show or hide the marker, and
 * each tap rewrites that flag on every item before asking RecyclerView to rebind all rows.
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

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.CheckInTimeItem;

import java.util.ArrayList;

public class CheckInTimesAdapter extends RecyclerView.Adapter<CheckInTimesAdapter.CheckInTimeViewHolder> {

    private LayoutInflater inflater;
    /**
     * Selection state is written straight into these items, so the caller's list reflects the
     * latest choice.
     */
    private ArrayList<CheckInTimeItem> checkInTimes;
    private CheckInInterface checkInInterface;

    public CheckInTimesAdapter(Context context, ArrayList<CheckInTimeItem> checkInTimes, CheckInInterface checkInInterface){
        this.checkInTimes = checkInTimes;
        this.checkInInterface = checkInInterface;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckInTimeViewHolder checkInTimeViewHolder, int i){
        CheckInTimeItem checkInTimeItem = checkInTimes.get(i);
        checkInTimeViewHolder.checkInTime.setText(checkInTimeItem.getTime());
        // GONE rather than INVISIBLE, so an unselected row takes no space for the marker.
        checkInTimeViewHolder.checkInSelected.setVisibility(checkInTimeItem.isSelected() ? View.VISIBLE : View.GONE);
        checkInTimeViewHolder.checkInRoot.setOnClickListener(view -> {
            // Marks only items whose id equals the tapped item's id. For example, with ids 1, 2
            // and 3 and a tap on 2, item 2 becomes selected and 1 and 3 are cleared. Items sharing
            // an id would all be selected together.
            for(int j=0; j<checkInTimes.size(); j++){
                CheckInTimeItem item = checkInTimes.get(j);
                item.setSelected(item.getId() == checkInTimeItem.getId());
            }
            // Rebinds every row, since any earlier selection may sit in a row other than the
            // tapped one.
            notifyDataSetChanged();
            if(checkInInterface != null){
                // Called after the list update, so the callback sees the new selection already
                // applied.
                checkInInterface.onCheckInSelected(checkInTimeItem.getCheckIn(), checkInTimeItem.getCheckOut());
            }
        });
    }

    @Override
    public int getItemCount(){
        return checkInTimes.size();
    }

    @NonNull
    @Override
    public CheckInTimeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i){
        View view = inflater.inflate(R.layout.item_check_in_time, viewGroup, false);
        return new CheckInTimeViewHolder(view);
    }

    class CheckInTimeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkInTime)
        TextView checkInTime;
        @BindView(R.id.checkInSelected)
        ImageView checkInSelected;
        @BindView(R.id.checkInRoot)
        ViewGroup checkInRoot;

        CheckInTimeViewHolder(@NonNull View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped slot's check-in and check-out strings as given by CheckInTimeItem.
     */
    public interface CheckInInterface{
        void onCheckInSelected(String checkIn, String checkOut);
    }

}
