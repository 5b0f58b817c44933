/*
 * Builds the home screen from a list of sections, one row each. A row shows the section's title
 * and description. Its nested RecyclerView gets a layout manager matching the section type and a
 * HomesAdapter for that section. The see-all flag and the HomeSectionInterface are passed down to
 * every nested adapter, which can report a request to see all homes in a section.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.HomeSection;

import java.util.ArrayList;

/**
 * One row per home section: its title and description over its homes, drawn by HomesAdapter in
 * a grid, a vertical list or a horizontal strip as the section's type says.
 */
public class HomeSectionAdapter extends RecyclerView.Adapter<HomeSectionAdapter.SectionViewHolder> {

    private Activity activity;
    private ArrayList<HomeSection> sections;
    /**
     * Passed unchanged to each HomesAdapter; this adapter itself does not read it.
     */
    private boolean isSeeAllPage;
    private HomeSectionInterface homeSectionInterface;

    public HomeSectionAdapter(Activity activity, ArrayList<HomeSection> sections, boolean isSeeAllPage, HomeSectionInterface homeSectionInterface) {
        this.activity = activity;
        this.sections = sections;
        this.isSeeAllPage = isSeeAllPage;
        this.homeSectionInterface = homeSectionInterface;
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionViewHolder(activity.getLayoutInflater().inflate(R.layout.item_home_section, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
        HomeSection section = sections.get(position);
        holder.title.setText(section.getTitle());
        holder.description.setText(section.getDescription());
        // A new layout manager on every bind, because a recycled row may previously have shown a
        // section of another type.
        switch (section.getHomeSectionType()) {
            case HOME_SECTION_GRID:
                // Two columns, so six homes fill three rows.
                holder.homes.setLayoutManager(new GridLayoutManager(activity, 2));
                break;
            case HOME_SECTION_VERTICAL:
                holder.homes.setLayoutManager(new LinearLayoutManager(activity));
                break;
            // Any type other than grid or vertical, including types added later, falls back to a
            // horizontal strip.
            default:
                holder.homes.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }
        // A new nested adapter per bind, built on this section's data.
        holder.homes.setAdapter(new HomesAdapter(activity, activity, isSeeAllPage, homeSectionInterface, section));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView title, description;
        RecyclerView homes;

        SectionViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.sectionTitle);
            description = itemView.findViewById(R.id.sectionDescription);
            homes = itemView.findViewById(R.id.sectionHomes);
        }
    }

    public interface HomeSectionInterface {
        /**
         * The url type and page id passed here identify which section's full list to open.
         */
        void onSeeAllHomesInSection(String urlType, String urlPageId);
    }
}
