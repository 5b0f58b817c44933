/*
 * Shows a conversation with one provider and sends new messages to it. Stored messages come in
 * pages from getChatDetails: the newest page comes first, and each older page is asked for with
 * the number of messages already held as its skip, when the top of the list is fully visible.
 * Sending goes over a socket.io connection, which is opened in onCreate and closed in onDestroy.
 * The server's acknowledgement carries the stored message, which is appended at the bottom. The
 * chatMessages list is shared by the loader, the sender and the adapter, and it is only changed on
 * the UI thread, in Retrofit callbacks or through runOnUiThread.
 */
package com.valvarex.rentparkuser.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.model.ChatMessage;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.APIConstants;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.network.NetworkUtils;
import com.valvarex.rentparkuser.network.ParserUtils;
import com.valvarex.rentparkuser.util.UiUtils;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The chat with one provider, opened with the extras personName, bookingId (0 before any
 * booking), hostId and providerId. Messages come page by page from bookings_chat_details, older
 * ones when the list is scrolled to its top; a new message goes through the chat server at
 * Urls.SOCKET_URL, which stores it and answers with it.
 */
public class ChatScreenActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.chatRecycler)
    RecyclerView chatRecycler;
    @BindView(R.id.messageInput)
    EditText messageInput;
    @BindView(R.id.loading)
    ViewGroup loading;

    /**
     * Holds the oldest message at index 0 and the newest at the end. Its size doubles as the skip
     * for the next older page.
     */
    private final ArrayList<ChatMessage> chatMessages = new ArrayList<>();
    private final MessagesAdapter messagesAdapter = new MessagesAdapter();
    private ApiInterface apiInterface;
    private PrefUtils prefUtils;
    private Socket socket;
    private int bookingId, hostId, providerId;
    /**
     * Stays true while a page request is in flight, so repeated scroll events at the top do not
     * send the same skip twice.
     */
    private boolean isLoading;

    // Asks for the page of older messages once the first one shows.
    private RecyclerView.OnScrollListener olderMessagesListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Runs on every scroll step, and the position is 0 only when the oldest held message
            // is completely shown. The cast relies on the LinearLayoutManager set in onCreate.
            if (!isLoading && ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
                getChatMessages(chatMessages.size());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_screen);
        ButterKnife.bind(this);

        prefUtils = PrefUtils.getInstance(this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        bookingId = getIntent().getIntExtra("bookingId", 0);
        hostId = getIntent().getIntExtra("hostId", 0);
        providerId = getIntent().getIntExtra("providerId", 0);

        toolbar.setTitle(getIntent().getStringExtra("personName"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation at the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        chatRecycler.setLayoutManager(layoutManager);
        chatRecycler.setAdapter(messagesAdapter);

        // If the socket cannot be created, socket stays null. Sending then does nothing, while
        // loading the history still works.
        try {
            socket = IO.socket(APIConstants.Urls.SOCKET_URL);
            socket.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Skip 0 asks for the newest page. Only this first load attaches the scroll listener.
        getChatMessages(0);
    }

    private void getChatMessages(int skip) {

        // This is set before the request and cleared in both callbacks, so a failed request does
        // not block later pages.
        isLoading = true;
        apiInterface.getChatDetails(prefUtils.getIntValue("id", 0), prefUtils.getStringValue("token", ""),
                bookingId, hostId, providerId, skip).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                isLoading = false;
                loading.setVisibility(View.GONE);

                // A missing or unparsable body leaves responseObj null. The method then returns
                // with the loader hidden, nothing added and no message shown.
                JSONObject responseObj = null;
                try {
                    responseObj = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseObj == null) return;

                if (responseObj.optString("success").equals("true")) {
                    // The server sends newest first and the parser turns a page around, so an
                    // older page goes above the messages already shown.
                    ArrayList<ChatMessage> page = ParserUtils.parseChatMessages(responseObj.optJSONArray("data"));
                    // An empty page means no older messages remain, so the listener is removed and
                    // no more pages are asked for.
                    if (page.isEmpty()) {
                        chatRecycler.removeOnScrollListener(olderMessagesListener);
                    } else {
                        chatMessages.addAll(0, page);
                        messagesAdapter.notifyDataSetChanged();
                        // Example: with 20 messages shown and 20 older ones added, the list holds
                        // 40, and position 20 is the message that was at the top, so the view does
                        // not jump. On the first load it goes to the last, newest message.
                        chatRecycler.scrollToPosition(skip == 0 ? chatMessages.size() - 1 : page.size());
                        // The listener is attached once, after the first page is in place.
                        // Attaching it earlier could fire on an empty list and ask for another
                        // page at once.
                        if (skip == 0) chatRecycler.addOnScrollListener(olderMessagesListener);
                    }
                } else {
                    UiUtils.showShortToast(ChatScreenActivity.this, responseObj.optString("error"));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                isLoading = false;
                loading.setVisibility(View.GONE);
                NetworkUtils.onApiError(ChatScreenActivity.this);
            }
        });
    }

    @OnClick(R.id.sendMessage)
    void onSendClicked() {
        String text = messageInput.getText().toString().trim();
        // The text is trimmed, so input that is only whitespace sends nothing.
        if (text.isEmpty() || socket == null) return;

        JSONObject message = new JSONObject();
        try {
            // The same id and token as the REST calls identify the user to the chat server. The
            // type marks the message as going from the user to the provider.
            message.put("id", prefUtils.getIntValue("id", 0)).put("token", prefUtils.getStringValue("token", ""))
                    .put("booking_id", bookingId).put("host_id", hostId).put("provider_id", providerId)
                    .put("type", APIConstants.Constants.ChatMessageType.USER_TO_PROVIDER).put("message", text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The answer comes on the socket's thread: {success, data: the stored message} or {success, error}.
        socket.emit("message", message, (Ack) args -> runOnUiThread(() -> onMessageSent(args)));
    }

    private void onMessageSent(Object[] args) {
        JSONObject answer = null;
        try {
            // args[0] is turned into text first, so a JSONObject and a JSON string both parse the
            // same way. If there is no argument or the text is not JSON, answer stays null and the
            // generic error toast is shown.
            answer = new JSONObject(String.valueOf(args[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (answer != null && answer.optString("success").equals("true")) {
            // The input is cleared only on success, so a failed send keeps the text for another
            // try.
            messageInput.setText("");
            // The single stored message is wrapped in an array so the page parser can be reused.
            // It goes at the end, where the newest messages are.
            chatMessages.addAll(ParserUtils.parseChatMessages(new JSONArray().put(answer.optJSONObject("data"))));
            messagesAdapter.notifyDataSetChanged();
            chatRecycler.scrollToPosition(chatMessages.size() - 1);
        } else {
            UiUtils.showShortToast(this, answer != null ? answer.optString("error") : getString(R.string.something_went_wrong));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (socket != null) socket.disconnect();
    }

    /**
     * Rows of item_chat_message: my messages on the right in the accent colour, the provider's on
     * the left.
     */
    private class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessageViewHolder> {

        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
            // The position maps straight to a chatMessages index, so the list order is the display
            // order.
            ChatMessage chatMessage = chatMessages.get(position);
            holder.messageText.setText(chatMessage.getMessageText());
            holder.messageTime.setText(chatMessage.getMessageTime());
            ((LinearLayout) holder.itemView).setGravity(chatMessage.isMyText() ? Gravity.END : Gravity.START);
            holder.messageBubble.setBackgroundColor(ContextCompat.getColor(ChatScreenActivity.this,
                    chatMessage.isMyText() ? R.color.chat_my_message : R.color.chat_their_message));
        }

        @Override
        public int getItemCount() {
            return chatMessages.size();
        }

        /**
         * Looks up the row's three views once, when the row is created, so binding does not search
         * the row each time.
         */
        class MessageViewHolder extends RecyclerView.ViewHolder {
            final View messageBubble;
            final TextView messageText, messageTime;

            MessageViewHolder(View itemView) {
                super(itemView);
                messageBubble = itemView.findViewById(R.id.messageBubble);
                messageText = itemView.findViewById(R.id.messageText);
                messageTime = itemView.findViewById(R.id.messageTime);
            }
        }
    }
}
