/*
 * Shows a list of sub-filter items, giving each one a row laid out for its kind: a checkbox list,
 * a from/to range, a switch, a radio list, or a list of increment items. getItemViewType maps each
 * item's kind to an int, onCreateViewHolder inflates the matching layout for that int, and
 * onBindViewHolder fills the row from the item. Edits in range and switch rows are written
 * straight into the SubFilterItem objects of the list passed in, so the caller reads the choices
 * from that same list. Rows are recycled, so each bind first detaches the listeners left by the
 * row's previous item.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.SubFilterItem;
import com.valvarex.rentparkuser.ui.adapter.CheckBoxItemAdapter;
import com.valvarex.rentparkuser.ui.adapter.IncrementAdapter;
import com.valvarex.rentparkuser.ui.adapter.RadioItemAdapter;

import java.util.ArrayList;

public class SubFiltersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied: item count and bound values follow this list, and the row
     * listeners write user input back into its elements.
     */
    private ArrayList<SubFilterItem> subFilterItems;
    private LayoutInflater inflater;


    /**
     * Row type ids returned by getItemViewType; onCreateViewHolder uses them to pick the holder
     * and layout, so each id must map to the same holder class in both methods.
     */
    private static final int VIEW_TYPE_CHECKBOX = 1;
    private static final int VIEW_TYPE_RANGE = 2;
    private static final int VIEW_TYPE_SWITCH = 3;
    private static final int VIEW_TYPE_RADIO = 4;
    private static final int VIEW_TYPE_INCREMENT = 5;

    public SubFiltersAdapter(Context context, ArrayList<SubFilterItem> subFilterItems) {
        this.subFilterItems = subFilterItems;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // For example, an item of kind TYPE_RADIO yields 4 from getItemViewType, which picks
        // RadioViewHolder with item_sub_filter_radio. Any other int, including 5, falls to the
        // default and builds an increment row.
        switch (viewType){
            case VIEW_TYPE_CHECKBOX:
                return new CheckBoxViewHolder(inflater.inflate(R.layout.item_sub_filter_checkbox, viewGroup, false));
            case VIEW_TYPE_RANGE:
                return new RangeViewHolder(inflater.inflate(R.layout.item_sub_filter_range, viewGroup, false));
            case VIEW_TYPE_SWITCH:
                return new SwitchViewHolder(inflater.inflate(R.layout.item_sub_filter_switch, viewGroup, false));
            case VIEW_TYPE_RADIO:
                return new RadioViewHolder(inflater.inflate(R.layout.item_sub_filter_radio, viewGroup, false));
            default:
                return new IncrementViewHolder(inflater.inflate(R.layout.item_sub_filter_increment, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The holder class, not the item kind, picks the branch; onCreateViewHolder built it from
        // getItemViewType for the same position, so the two agree.
        SubFilterItem subFilter = subFilterItems.get(i);
        if(viewHolder instanceof CheckBoxViewHolder){
            CheckBoxViewHolder holder = (CheckBoxViewHolder) viewHolder;
            holder.title.setText(subFilter.getTitle());
            holder.checkBoxItems.setLayoutManager(new LinearLayoutManager(context));
            // A fresh nested adapter on every bind, so a recycled row never shows the previous
            // item's options, and its expanded state resets to collapsed.
            CheckBoxItemAdapter adapter = new CheckBoxItemAdapter(context, subFilter.getOptions());
            holder.checkBoxItems.setAdapter(adapter);
            // The button appears only when the options outnumber COLLAPSED_COUNT; a list of
            // exactly that size hides it.
            holder.showMore.setVisibility(subFilter.getOptions().size() > CheckBoxItemAdapter.COLLAPSED_COUNT ? View.VISIBLE : View.GONE);
            // The new nested adapter starts collapsed, so the button starts at show more.
            holder.showMore.setText(context.getResources().getString(R.string.show_more));
            // Short lists get a null listener, which also drops any click handler left on a
            // recycled row.
            holder.showMore.setOnClickListener(subFilter.getOptions().size() > CheckBoxItemAdapter.COLLAPSED_COUNT ? view -> {
                if(adapter.isShowingMore()) {
                    adapter.showLess();
                    holder.showMore.setText(context.getResources().getString(R.string.show_more));
                } else {
                    adapter.showMore();
                    holder.showMore.setText(context.getResources().getString(R.string.show_less));
                }
                // Refreshes the nested list after the adapter switches between its collapsed and
                // full option sets.
                adapter.notifyDataSetChanged();
            } : null);
        } else if(viewHolder instanceof RangeViewHolder) {
            RangeViewHolder holder = (RangeViewHolder) viewHolder;
            holder.title.setText(subFilter.getTitle());
            // The watchers of the row's earlier item go first, so neither the texts set here nor
            // later typing reach that item.
            holder.fromRange.removeTextChangedListener(holder.fromWatcher);
            holder.toRange.removeTextChangedListener(holder.toWatcher);
            holder.fromRange.setHint(subFilter.getMinHint());
            holder.fromRange.setText(subFilter.getMinInput());
            holder.toRange.setHint(subFilter.getMaxHint());
            holder.toRange.setText(subFilter.getMaxInput());
            // The watcher is kept in the holder so the next bind of this row can remove it; it
            // captures this position's subFilter.
            holder.fromRange.addTextChangedListener(holder.fromWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every keystroke stores the full current text; the text stays a string and is
                    // not parsed here.
                    subFilter.setMinInput(editable.toString());
                }
            });
            holder.toRange.addTextChangedListener(holder.toWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Clearing the field stores an empty string as the upper bound.
                    subFilter.setMaxInput(editable.toString());
                }
            });
        } else if(viewHolder instanceof SwitchViewHolder) {
            SwitchViewHolder holder =  (SwitchViewHolder) viewHolder;
            holder.title.setText(subFilter.getTitle());
            // The earlier item's listener goes first, so the state set here does not reach it.
            holder.title.setOnCheckedChangeListener(null);
            holder.title.setChecked(subFilter.isChecked());
            // Added only after setChecked, so restoring the saved state does not write back into
            // the item.
            holder.title.setOnCheckedChangeListener((buttonView, isChecked) -> subFilter.setChecked(isChecked));
        } else if(viewHolder instanceof RadioViewHolder){
            RadioViewHolder holder = (RadioViewHolder) viewHolder;
            holder.title.setText(subFilter.getTitle());
            holder.radioItems.setLayoutManager(new LinearLayoutManager(context));
            RadioItemAdapter adapter = new RadioItemAdapter(context, subFilter.getOptions());
            holder.radioItems.setAdapter(adapter);
            // The radio row uses the same threshold constant as the checkbox row to decide whether
            // the button shows.
            holder.showMore.setVisibility(subFilter.getOptions().size() > CheckBoxItemAdapter.COLLAPSED_COUNT ? View.VISIBLE : View.GONE);
            holder.showMore.setText(context.getResources().getString(R.string.show_more));
            // Short lists get a null listener, which also drops a handler left from the row's
            // earlier item.
            holder.showMore.setOnClickListener(subFilter.getOptions().size() > CheckBoxItemAdapter.COLLAPSED_COUNT ? view -> {
                if(adapter.isShowingMore()) {
                    holder.showMore.setText(context.getResources().getString(R.string.show_more));
                    adapter.showLess();
                } else {
                    holder.showMore.setText(context.getResources().getString(R.string.show_less));
                    adapter.showMore();
                }
                adapter.notifyDataSetChanged();
            } : null);
        } else if(viewHolder instanceof IncrementViewHolder){
            IncrementViewHolder holder = (IncrementViewHolder) viewHolder;
            holder.title.setText(subFilter.getTitle());
            holder.incrementViews.setLayoutManager(new LinearLayoutManager(context));
            // The increment row has no show-more button; the nested adapter receives the item's
            // increment items.
            IncrementAdapter adapter = new IncrementAdapter(context, subFilter.getIncrementItems());
            holder.incrementViews.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        // Size of the shared list; the caller must notify this adapter after changing that list.
        return subFilterItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any kind not named here maps to the increment row. If the item's kind is null, the
        // switch on the enum throws a NullPointerException.
        switch (subFilterItems.get(position).getSubFilterViewType()){
            case TYPE_CHECKBOX:
                return VIEW_TYPE_CHECKBOX;
            case TYPE_RANGE:
                return VIEW_TYPE_RANGE;
            case TYPE_SWITCH:
                return VIEW_TYPE_SWITCH;
            case TYPE_RADIO:
                return VIEW_TYPE_RADIO;
            default:
                return VIEW_TYPE_INCREMENT;
        }
    }

    class CheckBoxViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.showMore)
        Button showMore;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.checkBoxItems)
        RecyclerView checkBoxItems;

        CheckBoxViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    class RangeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.fromRange)
        EditText fromRange;
        @BindView(R.id.toRange)
        EditText toRange;
        /**
         * Set on each range bind; onBindViewHolder removes these before adding new ones, so at
         * most one watcher per field belongs to this adapter.
         */
        TextWatcher fromWatcher, toWatcher;
        RangeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    class SwitchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        SwitchCompat title;

        SwitchViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    class RadioViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.showMore)
        Button showMore;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.radioItems)
        RecyclerView radioItems;
        RadioViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }

    /**
     * Its constructor takes a View without the NonNull marking the other holders carry;
     * ButterKnife.bind fills title and incrementViews from it.
     */
    class IncrementViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.incrementViews)
        RecyclerView incrementViews;

        IncrementViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
