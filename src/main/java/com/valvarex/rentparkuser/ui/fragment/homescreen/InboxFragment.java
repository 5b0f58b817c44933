/*
 * Loads the user's conversations from ApiInterface.getChatItems with the id and token stored in
 * PrefUtils, and pages through them using the number already loaded as the skip. onResume starts
 * over from skip 0. Reaching the last row asks the adapter to show its loading row, and
 * onInboxLoadMore fetches the next page from the count it receives. The scroll listener, both
 * request callbacks and the adapter share chatItems and isLoading, and all of them run on the main
 * thread. The flag keeps a scroll from starting a second request while one is pending.
 */
package com.valvarex.rentparkuser.ui.fragment.homescreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.ChatListItem;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.network.ParserUtils;
import com.valvarex.rentparkuser.ui.activity.ChatScreenActivity;
import com.valvarex.rentparkuser.ui.adapter.recycler.ChatListAdapter;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The inbox tab: my conversations with providers, newest first, page by page (bookings_inbox).
 * It reloads on every resume, so a message sent in the chat shows when the user comes back.
 */
public class InboxFragment extends Fragment implements ChatListAdapter.InboxListener {

    @BindView(R.id.inboxRecycler)
    RecyclerView inboxRecycler;
    @BindView(R.id.empty_data_layout)
    View emptyDataLayout;
    @BindView(R.id.loading)
    ViewGroup loading;

    Unbinder unbinder;

    /**
     * The adapter holds this same list, so it is filled in place and never replaced, and
     * notifyDataSetChanged is enough to show a change.
     */
    private final ArrayList<ChatListItem> chatItems = new ArrayList<>();
    private ChatListAdapter chatListAdapter;
    private ApiInterface apiInterface;
    private PrefUtils preferences;
    /**
     * True from the moment a request is sent until its reply or failure arrives. While it is true,
     * scrolling does not ask for another page.
     */
    private boolean isLoading;

    // Asks the adapter for the next page once the last conversation is fully visible.
    private RecyclerView.OnScrollListener inboxScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // This fires on every scroll event once the last row is fully visible. With 10 rows,
            // position 9 being fully in view triggers it, unless a request is already pending.
            if (!isLoading && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() == chatListAdapter.getItemCount() - 1) {
                chatListAdapter.showLoading();
            }
        }
    };

    public static InboxFragment getInstance() {
        return new InboxFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        preferences = PrefUtils.getInstance(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox, container, false);
        unbinder = ButterKnife.bind(this, view);

        inboxRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        chatListAdapter = new ChatListAdapter(this, chatItems);
        inboxRecycler.setAdapter(chatListAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getChatItemsWithSkip(0);
    }

    private void getChatItemsWithSkip(int skip) {

        isLoading = true;
        // An empty page detaches the scroll listener, so a fresh load attaches it again. Removing
        // it first ensures it is never attached twice.
        if (skip == 0) {
            inboxRecycler.removeOnScrollListener(inboxScrollListener);
            inboxRecycler.addOnScrollListener(inboxScrollListener);
            loading.setVisibility(View.VISIBLE);
        }

        // skip is the number of conversations already held, so the server decides how many come
        // back per page.
        apiInterface.getChatItems(preferences.getIntValue("id", 0), preferences.getStringValue("token", ""), skip)
                .enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The reply can arrive after the fragment has been detached and its views unbound.
                // Touching them then would fail, so the reply is dropped.
                if (!isAdded()) return;
                isLoading = false;
                loading.setVisibility(View.GONE);

                JSONObject responseObj = null;
                // A null or non-JSON body makes the constructor throw. The exception is caught,
                // and the reply is ignored with the list left as it was.
                try {
                    responseObj = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseObj == null) return;

                // On a fresh load the old rows are cleared only after the reply parsed. A server
                // error on skip 0 therefore empties the list and shows the error, while a failed
                // request keeps the previous rows.
                if (skip == 0) chatItems.clear();
                if (responseObj.optString("success").equals("true")) {
                    ArrayList<ChatListItem> page = ParserUtils.parseChatList(responseObj.optJSONArray("data"));
                    // An empty page means there is nothing more to fetch.
                    if (page.isEmpty()) {
                        // With no listener attached, no further pages are requested until the next
                        // skip-0 load re-attaches it.
                        inboxRecycler.removeOnScrollListener(inboxScrollListener);
                    } else {
                        chatItems.addAll(page);
                    }
                } else {
                    UiUtils.showShortToast(getActivity(), responseObj.optString("error"));
                }
                onChatItemsChanged();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (!isAdded()) return;
                isLoading = false;
                loading.setVisibility(View.GONE);
                NetworkUtils.onApiError(getActivity());
                // The list already loaded is kept and redrawn, so a failed page leaves earlier
                // conversations visible.
                onChatItemsChanged();
            }
        });
    }

    private void onChatItemsChanged() {
        // The list and the empty layout swap visibility, so exactly one of them shows at a time.
        inboxRecycler.setVisibility(chatItems.isEmpty() ? View.GONE : View.VISIBLE);
        emptyDataLayout.setVisibility(chatItems.isEmpty() ? View.VISIBLE : View.GONE);
        chatListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInboxLoadMore(int loadedCount) {
        // The adapter passes the count it already holds; with 20 conversations loaded, the next
        // request uses skip 20.
        getChatItemsWithSkip(loadedCount);
    }

    @Override
    public void onChatOpen(ChatListItem chatListItem) {
        // The chat screen gets the other person's name and the booking, host and provider ids
        // under these extra keys.
        Intent intent = new Intent(getActivity(), ChatScreenActivity.class);
        intent.putExtra("personName", chatListItem.getPersonName());
        intent.putExtra("bookingId", chatListItem.getBookingId());
        intent.putExtra("hostId", chatListItem.getHostId());
        intent.putExtra("providerId", chatListItem.getProviderId());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. Reply callbacks that arrive later are stopped by their isAdded
        // check.
        unbinder.unbind();
    }
}
