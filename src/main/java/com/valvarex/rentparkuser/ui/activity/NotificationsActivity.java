/*
 * Shows the user's bell notifications as a paged list that is reloaded from the first page on
 * every resume. getNotificationsWith(skip) shows the loading layout, asks the backend for the page
 * after skip items, then clears the list (first page) or drops the adapter's loading row (later
 * pages) and appends the parsed items. The scroll listener asks the adapter to show loading once
 * the last row is fully visible, and the adapter reaches back through onLoadMoreNotifications to
 * fetch the next page. An empty page removes the listener to stop paging until the next load adds
 * it back, and onNotificationDataSetChanged swaps between the list and the empty layout.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.Notification;
import com.valvarex.rentparkuser.model.ScreenState;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.ParserUtils;
import com.valvarex.rentparkuser.ui.adapter.recycler.NotificationsAdapter;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsActivity extends BaseActivity implements NotificationsAdapter.NotificationInterface {

    /**
     * The same list instance is handed to the adapter and changed in place, so
     * notifyDataSetChanged sees every clear and append.
     */
    private ArrayList<Notification> notifications = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.profileNotificationRecycler)
    RecyclerView notificationRecycler;

    @BindView(R.id.empty_data_layout)
    View emptyDataLayout;

    @BindView(R.id.loading)
    ViewGroup loadingLayout;

    private PrefUtils prefUtils;

    private ApiInterface apiInterface;

    private NotificationsAdapter notificationAdapter;

    /**
     * Runs on every scroll step; with 10 items it calls showLoading whenever position 9 is fully
     * visible, which can happen on several steps in a row.
     */
    private RecyclerView.OnScrollListener notificationScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The cast relies on the LinearLayoutManager set in onCreate.
            if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() == notificationAdapter.getItemCount() - 1) {

                notificationAdapter.showLoading();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        ButterKnife.bind(this);

        prefUtils = PrefUtils.getInstance(this);

        apiInterface = APIClient.getClient().create(ApiInterface.class);

        toolbar.setTitle(getString(R.string.notifications_text));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        notificationRecycler.setLayoutManager(new LinearLayoutManager(this));
        notificationRecycler.setHasFixedSize(true);
        notificationAdapter = new NotificationsAdapter(this, notifications);
        notificationRecycler.setAdapter(notificationAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every return to the screen reloads from skip 0, replacing the list instead of adding to
        // it.
        getNotificationsWith(0);
    }

    private void getNotificationsWith(int skip) {

        // The loading state hides the list and empty layout for later pages too, not just the
        // first.
        updateScreenState(ScreenState.STATE_LOADING);

        Call<String> getNotificationsCall = apiInterface.getBellNotifications(prefUtils.getIntValue("id", 0),
                prefUtils.getStringValue("token", ""), skip);

        getNotificationsCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Any reply, even an error one, hides the loading layout.
                updateScreenState(ScreenState.STATE_LOADED);

                // skip 0 means a fresh load, so held items are dropped; a later page only removes
                // the adapter's loading row.
                if (skip == 0) {
                    notifications.clear();
                } else {
                    notificationAdapter.dismissLoading();
                }

                JSONObject responseObj = null;
                try {
                    responseObj = new JSONObject(response.body());
                } catch (Exception e) {

                    e.printStackTrace();
                }

                if (responseObj != null) {

                    if (responseObj.optString("success").equals("true")) {

                        ArrayList<Notification> parsedNotifications = ParserUtils.parseNotifications(responseObj.optJSONArray
                                ("data"));

                        // An empty page means no more data, so paging stops until the next load
                        // re-adds the listener.
                        if (parsedNotifications.isEmpty()) {
                            notificationRecycler.removeOnScrollListener(notificationScrollListener);
                        } else {
                            notifications.addAll(parsedNotifications);
                        }

                    } else {

                        // Shows the server's error text; optString gives "" if it is missing.
                        UiUtils.showShortToast(NotificationsActivity.this, responseObj.optString("error"));
                    }

                    onNotificationDataSetChanged();
                } else {
                    // An error reply or unreadable body shows what is held, as a failure does.
                    onNotificationDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // Refreshes the list with what is already held, then sets the error state, which
                // only hides the loading layout.
                onNotificationDataSetChanged();

                updateScreenState(ScreenState.STATE_ERROR);
            }
        });
    }

    /**
     * Helper method to update the data set in adapter
     */
    private void onNotificationDataSetChanged() {

        // Visibility follows the held list, so a failed first load with no items shows the empty
        // layout.
        if (notifications.isEmpty()) {
            notificationRecycler.setVisibility(View.GONE);
            emptyDataLayout.setVisibility(View.VISIBLE);

        } else {
            notificationRecycler.setVisibility(View.VISIBLE);
            emptyDataLayout.setVisibility(View.GONE);
        }

        notificationAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts as back; returning true marks the item handled.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void updateScreenState(ScreenState screenState) {

        switch (screenState) {

            case STATE_LOADING:

                // Adding the listener on each load turns paging back on after an empty page
                // removed it. It is removed first, so it is never registered twice.
                notificationRecycler.removeOnScrollListener(notificationScrollListener);
                // Re-adding after each load also restores paging that an empty page switched off.
                notificationRecycler.addOnScrollListener(notificationScrollListener);
                loadingLayout.setVisibility(View.VISIBLE);
                notificationRecycler.setVisibility(View.GONE);
                emptyDataLayout.setVisibility(View.GONE);
                break;

            case STATE_LOADED:

                loadingLayout.setVisibility(View.GONE);
                break;

            case STATE_ERROR:

                loadingLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onLoadMoreNotifications(int skip) {

        getNotificationsWith(skip);
    }
}
