/*
 * Lists settings as text rows, each running the click listener its SettingsItem carries. Rows
 * reuse the profile-control layout but bind only the name label and root, so the icon view in that
 * layout keeps whatever the layout defines.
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
import com.valvarex.rentparkuser.model.SettingsItem;

import java.util.ArrayList;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingViewHolder> {

    Context context;
    ArrayList<SettingsItem> settingItems;
    LayoutInflater inflater;

    public SettingsAdapter(Context context, ArrayList<SettingsItem> settingItems) {
        this.settingItems = settingItems;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ProfileItemsAdapter uses the same layout, so its settingName and profileControlRoot ids
        // must stay in it for both adapters.
        View view = inflater.inflate(R.layout.item_profile_control, parent, false);
        return new SettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {

        SettingsItem settingsItem = settingItems.get(position);
        holder.settingName.setText(settingsItem.getSettingName());
        // The listener is replaced on each bind, so a recycled row runs the listener of the item
        // it now shows; a null listener leaves the row with no click action.
        holder.root.setOnClickListener(settingsItem.getClickListener());
    }

    @Override
    public int getItemCount() {
        return settingItems.size();
    }

    class SettingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.settingName)
        TextView settingName;
        @BindView(R.id.profileControlRoot)
        ViewGroup root;

        SettingViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
