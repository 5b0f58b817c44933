/*
 * Shows a counter per IncrementItem. Binding writes the title and count text and enables minus
 * only above the minimum and plus only below the maximum. A tap goes through changeCount, which
 * clamps the new count into the item's range and redraws just that row. The redraw then
 * re-evaluates both buttons' enabled states.
 */
package com.valvarex.rentparkuser.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.IncrementItem;

import java.util.ArrayList;

/**
 * Counter rows of an increment filter: minus and plus change each item's count within its min
 * and max.
 */
public class IncrementAdapter extends RecyclerView.Adapter<IncrementAdapter.IncrementViewHolder> {

    private ArrayList<IncrementItem> incrementItems;
    private LayoutInflater inflater;

    public IncrementAdapter(Context context, ArrayList<IncrementItem> incrementItems) {
        this.incrementItems = incrementItems;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public IncrementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IncrementViewHolder(inflater.inflate(R.layout.item_increment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IncrementViewHolder holder, int position) {
        IncrementItem item = incrementItems.get(position);
        holder.title.setText(item.getTitle());
        holder.count.setText(item.getCountText());
        // At the limits the buttons are disabled: with min 0 and count 0, minus is off.
        holder.decrement.setEnabled(item.getCount() > item.getMin());
        holder.increment.setEnabled(item.getCount() < item.getMax());
        // position is captured when the row is bound and used later to redraw that row.
        holder.decrement.setOnClickListener(v -> changeCount(item, position, -1));
        holder.increment.setOnClickListener(v -> changeCount(item, position, 1));
    }

    private void changeCount(IncrementItem item, int position, int change) {
        // Clamping keeps the count in range even if a disabled button still fires: with min 0, max
        // 3 and count 3, a +1 gives min(3, 4) = 3, then max(0, 3) = 3.
        item.setCount(Math.max(item.getMin(), Math.min(item.getMax(), item.getCount() + change)));
        // Rebinding this row refreshes the count text and both buttons' enabled states.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return incrementItems.size();
    }

    static class IncrementViewHolder extends RecyclerView.ViewHolder {
        TextView title, count;
        View decrement, increment;

        IncrementViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.incrementTitle);
            count = itemView.findViewById(R.id.incrementCount);
            decrement = itemView.findViewById(R.id.decrement);
            increment = itemView.findViewById(R.id.increment);
        }
    }
}
