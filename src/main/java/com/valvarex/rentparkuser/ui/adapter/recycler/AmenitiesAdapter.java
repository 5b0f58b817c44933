/*
 * Draws amenity categories as a list of sections, each holding its own nested RecyclerView. Every
 * bind sets the section title and then gives the nested list a vertical layout manager and a new
 * ArrangementAdapter over that category's arrangements. The isArrangementView flag is passed
 * unchanged to each nested adapter.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.Amenity;

import java.util.ArrayList;

/**
 * One row per amenity category: its title over its amenities, drawn by ArrangementAdapter
 * (isArrangementView picks the bordered rows with notes, as there).
 */
public class AmenitiesAdapter extends RecyclerView.Adapter<AmenitiesAdapter.CategoryViewHolder> {

    /**
     * Kept for building each nested list's layout manager and adapter.
     */
    private Context context;
    private ArrayList<Amenity.AmenityCategory> categories;
    /**
     * Applies to every category alike, and is fixed for the adapter's lifetime.
     */
    private boolean isArrangementView;
    private LayoutInflater inflater;

    public AmenitiesAdapter(Context context, ArrayList<Amenity.AmenityCategory> categories, boolean isArrangementView) {
        this.context = context;
        this.categories = categories;
        this.isArrangementView = isArrangementView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching; the RecyclerView attaches the row itself.
        return new CategoryViewHolder(inflater.inflate(R.layout.item_amenity_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        Amenity.AmenityCategory category = categories.get(position);
        holder.title.setText(category.getTitle());
        // A fresh manager and adapter on every bind, so a recycled row never shows the previous
        // category's amenities.
        holder.amenities.setLayoutManager(new LinearLayoutManager(context));
        // The amenities come from getAmenities().getArrangements(), so the nested rows are built
        // from the category's arrangements.
        holder.amenities.setAdapter(new ArrangementAdapter(context, category.getAmenities().getArrangements(), isArrangementView));
    }

    @Override
    public int getItemCount() {
        // Counts categories only; the nested lists count their own rows.
        return categories.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView amenities;

        /**
         * The nested list is created with the row, but it gets its content only when the row is
         * bound.
         */
        CategoryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.categoryTitle);
            amenities = itemView.findViewById(R.id.categoryAmenities);
        }
    }
}
