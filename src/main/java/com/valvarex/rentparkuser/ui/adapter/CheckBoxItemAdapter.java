/*
 * Shows a list of checkable options as a RecyclerView. Each row is a CompoundButton whose check
 * state is read from and written back to its CheckableOptionItem. Subclasses change the row layout
 * and the check rule through getRowLayout and onOptionChecked. getItemCount trims the list to
 * COLLAPSED_COUNT unless the showingMore flag is set.
 */
package com.valvarex.rentparkuser.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.CheckableOptionItem;

import java.util.ArrayList;

/**
 * The options of a checkbox filter, each checked or not on its own. Collapsed, only the first
 * six show; showMore lists them all.
 */
public class CheckBoxItemAdapter extends RecyclerView.Adapter<CheckBoxItemAdapter.OptionViewHolder> {

    /**
     * With 10 options, 6 rows show while collapsed; with 4 options, all 4 show either way.
     */
    public static final int COLLAPSED_COUNT = 6;

    /**
     * Shared with subclasses, which walk the whole list to enforce their own check rules.
     */
    protected ArrayList<CheckableOptionItem> options;
    private LayoutInflater inflater;
    private boolean showingMore;

    public CheckBoxItemAdapter(Context context, ArrayList<CheckableOptionItem> options) {
        this.options = options;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected int getRowLayout() {
        return R.layout.item_checkbox_option;
    }

    /**
     * Default rule: every option toggles on its own, with no effect on the others.
     */
    protected void onOptionChecked(CheckableOptionItem option, boolean checked) {
        option.setChecked(checked);
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout's root must itself be a CompoundButton, or this cast fails.
        return new OptionViewHolder((CompoundButton) inflater.inflate(getRowLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        CheckableOptionItem option = options.get(position);
        // Detached first because recycled holders keep the last option's listener; setChecked
        // would otherwise fire it and write this row's state into the previous option.
        holder.button.setOnCheckedChangeListener(null);
        holder.button.setText(option.getTitle());
        holder.button.setChecked(option.isChecked());
        holder.button.setOnCheckedChangeListener((button, checked) -> onOptionChecked(option, checked));
    }

    @Override
    public int getItemCount() {
        // Reads the flag on every call, so showMore and showLess change only what later layout
        // passes see.
        return showingMore ? options.size() : Math.min(options.size(), COLLAPSED_COUNT);
    }

    public boolean isShowingMore() {
        return showingMore;
    }

    public void showMore() {
        showingMore = true;
    }

    public void showLess() {
        showingMore = false;
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        CompoundButton button;

        OptionViewHolder(CompoundButton button) {
            super(button);
            this.button = button;
        }
    }
}
