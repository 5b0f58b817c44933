/*
 * Shows a list of Notification items, each with a picture, a message and an unread marker, and
 * turns a tap into navigation based on the item's redirect status. The hosting
 * NotificationsActivity is the context for inflating and image loading, and also the
 * NotificationInterface that receives load-more requests. showLoading asks that interface for the
 * next page, using the current item count as the offset.
 */
package com.valvarex.rentparkuser.ui.adapter.recycler;

import android.content.Context;
import android.content.Intent;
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
import com.valvarex.rentparkuser.model.Notification;
import com.valvarex.rentparkuser.ui.activity.MainActivity;
import com.valvarex.rentparkuser.ui.activity.NotificationsActivity;
import com.valvarex.rentparkuser.ui.activity.ParkingLotActivity;

import java.util.ArrayList;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder> {

    private ArrayList<Notification> notifications;
    private LayoutInflater layoutInflater;
    private NotificationsActivity notificationsActivity;
    private NotificationInterface notificationInterface;

    /**
     * The activity is assigned straight to the NotificationInterface field, so it must implement
     * that interface; it also supplies the inflater.
     */
    public NotificationsAdapter(NotificationsActivity notificationsActivity, ArrayList<Notification> notificationsArrayList) {
        this.notifications = notificationsArrayList;
        this.notificationInterface = notificationsActivity;
        this.notificationsActivity = notificationsActivity;
        layoutInflater = (LayoutInflater) notificationsActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_profile_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {

        Notification notifItem = notifications.get(position);
        // Glide is tied to the activity, so image loads follow its lifecycle.
        Glide.with(notificationsActivity).load(notifItem.getPicture()).into(holder.notificationImage);
        holder.notificationText.setText(notifItem.getMessage());

        // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows stay
        // aligned.
        holder.unreadNotification.setVisibility(notifItem.isUnread() ? View.VISIBLE : View.INVISIBLE);

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only these two redirect statuses navigate; any other status makes the tap do
                // nothing. The host view opens ParkingLotActivity for the notification's host.
                switch (notifItem.getRedirectStatus()) {
                    case BELL_NOTIFICATION_REDIRECT_HOME: {
                        Intent intent = new Intent(notificationsActivity, MainActivity.class);
                        notificationsActivity.startActivity(intent);
                        break;
                    }
                    case BELL_NOTIFICATION_REDIRECT_HOST_VIEW: {
                        Intent intent = ParkingLotActivity.getCallingIntent(notificationsActivity, notifItem.getHostId());
                        notificationsActivity.startActivity(intent);
                        break;
                    }
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Static, unlike the other adapters' holders, so it holds no reference to the adapter.
     */
    static class NotificationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rootLayout)
        View rootLayout;

        @BindView(R.id.unreadNotification)
        TextView unreadNotification;

        @BindView(R.id.notificationImage)
        ImageView notificationImage;

        @BindView(R.id.notificationText)
        TextView notificationText;

        @BindView(R.id.notificationTime)
        TextView notificationTime;

        NotificationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Paging callback; the offset is how many notifications are already loaded.
     */
    public interface NotificationInterface {
        void onLoadMoreNotifications(int offset);
    }

    /**
     * Despite its name it only requests more data, e.g. with 20 items loaded it passes offset 20.
     * With no interface set, nothing happens.
     */
    public void showLoading() {
        if (notificationInterface != null) {
            notificationInterface.onLoadMoreNotifications(notifications.size());
        }
    }

    public void dismissLoading() {

    }


}
