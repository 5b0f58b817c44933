/*
 * Shows one button per FilterItem and routes each tap by filter type to a FilterInterface
 * callback. The screen reports results back through onDatesSelected, onGuestsApplied and
 * onMoreFiltersApplied. Each of these finds the first item of its type, rewrites that item's
 * applied flag, colours and title, and notifies only that row. onBindViewHolder copies whatever
 * the item currently holds, so the item objects are the single source of the button state.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.listener.FilterInterface;
import com.valvarex.rentparkuser.model.FilterItem;
import com.valvarex.rentparkuser.model.FilterType;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.FilterButtonViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<FilterItem> filterItems;
    private FilterInterface filterInterface;
    /**
     * Day then short month name; for example, the fifth of March formats as "5 Mar" in an English
     * locale.
     */
    private String datePattern = "d MMM";

    public FiltersAdapter(Context context, FilterInterface filterInterface, ArrayList<FilterItem> filterItems) {
        this.filterItems = filterItems;
        this.context=context;
        this.filterInterface = filterInterface;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public FilterButtonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView= inflater.inflate(R.layout.item_filter_button_for_home, viewGroup, false);
        return new FilterButtonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterButtonViewHolder holder, int position) {
        FilterItem item = filterItems.get(position);
        holder.filterBtn.setText(item.getTitleToDisplay());
        holder.filterBtn.setTextColor(item.getTextColor());
        holder.filterBtn.setBackgroundDrawable(item.getBackground());
        // Taps are ignored when no FilterInterface was given.
        holder.filterBtn.setOnClickListener(v -> {
            if (filterInterface!= null){
                // Only these three types trigger a callback; any other type does nothing.
                switch (item.getFilterType()){
                    case TYPE_FILTER_DATE:
                        filterInterface.onDateSheetFilterClick();
                        break;
                    case TYPE_FILTER_GUEST:
                        filterInterface.onGuestFilterClick();
                        break;
                    case TYPE_OTHERS:
                        filterInterface.onOtherFiltersClick();
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterItems.size();
    }

    public void onDatesSelected(Calendar startInCalendar, Calendar endInCalendar) {
        // The date filter counts as applied only when both ends are set. If either is null, the
        // button is reset to its plain title.
        boolean dateApplied=startInCalendar != null && endInCalendar != null;
        onDateAppliedAndChangeViews(dateApplied,startInCalendar, endInCalendar);
    }

    /**
     * Stops at the first TYPE_FILTER_DATE item; if the list has none, nothing changes. Applied
     * buttons get white text on the accent background, and cleared ones get black text with a
     * black border.
     */
    private void onDateAppliedAndChangeViews(boolean applied,Calendar startInCalendar, Calendar endInCalendar) {
        int position = 0;
        for (FilterItem item : filterItems){
            if (item.getFilterType() == FilterType.TYPE_FILTER_DATE){
                item.setApplied(applied);
                item.setTextColor(applied?  context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.black));
                item.setBackground(applied ? context.getResources().getDrawable(R.drawable.selector_btn_accent_bg) : context.getResources().getDrawable(R.drawable.drawable_black_border));
                // For example, 5 March to 9 March displays "5 Mar - 9 Mar". The calendars are only
                // read when applied is true, so null dates never reach getTime.
                item.setTitleToDisplay(applied?  String.format("%s - %s",  new SimpleDateFormat(datePattern).format(startInCalendar.getTime()),new SimpleDateFormat(datePattern).format(endInCalendar.getTime())) : item.getTitle() );
                notifyItemChanged(position);
                break;
            }
            // Incremented only past non-matching items, so position equals the matched item's
            // index when the loop breaks.
            position++;
        }
    }

    class FilterButtonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.filterBtn)
        Button filterBtn;

        FilterButtonViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void onGuestsApplied(int adults, int children, int infants) {
        onGuestAppliedAndChangeViews(adults, children, infants);
    }

    private void onGuestAppliedAndChangeViews(int adults, int children, int infants) {
        int position = 0;
        for (FilterItem item : filterItems){
            if (item.getFilterType() == FilterType.TYPE_FILTER_GUEST){
                // Any non-zero count marks the guest filter applied. For example, 2, 1 and 0
                // display "2A, 1C, 0I", while all zeros restore the title.
                boolean applied = adults != 0 || children != 0 || infants != 0;
                item.setApplied(applied);
                item.setTextColor(applied?  context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.black));
                item.setBackground(applied ? context.getResources().getDrawable(R.drawable.selector_btn_accent_bg) : context.getResources().getDrawable(R.drawable.drawable_black_border));
                item.setTitleToDisplay(applied? MessageFormat.format("{0}A, {1}C, {2}I", adults, children, infants):item.getTitle());
                notifyItemChanged(position);
                break;
            }
            position++;
        }
    }

    public void onMoreFiltersApplied(boolean filtersApplied) {
        onMoreFiltersAppliedAndChangeView(filtersApplied);
    }

    /**
     * Same first-match update as the date and guest filters, except that the applied title is the
     * fixed filters_applied string.
     */
    private void onMoreFiltersAppliedAndChangeView(boolean applied) {
        int position = 0;
        for (FilterItem item : filterItems){
            if (item.getFilterType() == FilterType.TYPE_OTHERS){
                item.setApplied(applied);
                item.setTextColor(applied?  context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.black));
                item.setBackground(applied ? context.getResources().getDrawable(R.drawable.selector_btn_accent_bg) : context.getResources().getDrawable(R.drawable.drawable_black_border));
                item.setTitleToDisplay(applied? context.getString(R.string.filters_applied) : item.getTitle());
                notifyItemChanged(position);
                break;
            }
            position++;
        }
    }
}
