/*
 * Shows a list of profile controls, each row an icon, a label and a click action taken from a
 * ProfileItem. RecyclerView calls onCreateViewHolder to inflate a row and bind its views through
 * ButterKnife, then onBindViewHolder to fill it from the item at that position. The list is the
 * reference passed to the constructor and is read at each bind and count, so the caller must
 * notify the adapter after changing it.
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

import com.bumptech.glide.Glide;
import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.ProfileItem;
import com.valvarex.rentparkuser.ui.activity.MainActivity;

import java.util.ArrayList;

public class ProfileItemsAdapter extends RecyclerView.Adapter<ProfileItemsAdapter.ProfileControlViewHolder> {

    MainActivity context;
    ArrayList<ProfileItem> profileItems;
    LayoutInflater inflater;

    public ProfileItemsAdapter(MainActivity context, ArrayList<ProfileItem> profileItems) {
        this.profileItems = profileItems;
        this.context = context;
        // The inflater is fetched once from the activity and reused for every row.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ProfileControlViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // and leaves attaching the row to the RecyclerView.
        View view = inflater.inflate(R.layout.item_profile_control, parent, false);
        return new ProfileControlViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileControlViewHolder holder, int position) {

        ProfileItem profileItem = profileItems.get(position);
        // Glide loads the drawable resource id into the icon, and the request is tied to the
        // activity's lifecycle.
        Glide.with(context)
                .load(profileItem.getSettingDrawableRes())
                .into(holder.settingImage);
        holder.settingName.setText(profileItem.getSettingName());
        // Setting the listener on every bind replaces the one left by the item this recycled
        // holder showed before, so a click acts for the current item.
        holder.root.setOnClickListener(profileItem.getClickListener());
    }

    @Override
    public int getItemCount() {
        return profileItems.size();
    }

    class ProfileControlViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.settingIcon)
        ImageView settingImage;
        @BindView(R.id.settingName)
        TextView settingName;
        @BindView(R.id.profileControlRoot)
        ViewGroup root;

        ProfileControlViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
