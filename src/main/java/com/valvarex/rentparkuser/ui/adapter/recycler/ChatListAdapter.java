/*
 * Lists chat conversations in a RecyclerView and reports user actions to the inbox screen. Each
 * row shows a person's image via Glide, their name, the latest message and its date. Tapping a row
 * sends that row's ChatListItem to the listener through onChatOpen. showLoading asks the listener
 * for more items, passing how many are already loaded, so that the screen can fetch the next page.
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
import com.valvarex.rentparkuser.model.ChatListItem;
import com.valvarex.rentparkuser.ui.fragment.homescreen.InboxFragment;

import java.util.ArrayList;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatListItemViewHolder> {

    private ArrayList<ChatListItem> chatItems;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Final, and set from the fragment passed to the constructor. The null checks guard each
     * callback.
     */
    private final InboxListener inboxListener;

    public interface InboxListener{
        void onInboxLoadMore(int loadedCount);
        void onChatOpen(ChatListItem chatListItem);
    }

    /**
     * The fragment serves as both the listener and, through getActivity, the Context. The fragment
     * must be attached at construction, or the inflater lookup has no context.
     */
    public ChatListAdapter(InboxFragment inboxFragment, ArrayList<ChatListItem> chatItems){
        this.chatItems = chatItems;
        this.context = inboxFragment.getActivity();
        this.inboxListener = inboxFragment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public ChatListItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType){
        View view = inflater.inflate(R.layout.item_chat_history, viewGroup, false);
        return new ChatListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatListItemViewHolder holder, int position){
        ChatListItem chatListItem = chatItems.get(position);
        Glide.with(context).load(chatListItem.getPersonImage()).into(holder.personImage);
        holder.personName.setText(chatListItem.getPersonName());
        holder.personRecentMsg.setText(chatListItem.getPersonRecentMessage());
        holder.recentMsgTime.setText(chatListItem.getRecentMessageDate());
        // The lambda captures the item bound at this moment. When a recycled holder is rebound,
        // this listener is replaced, so a tap always opens the row's current item.
        holder.root.setOnClickListener(view -> {
            if (inboxListener != null) {
                inboxListener.onChatOpen(chatListItem);
            }
        });
    }

    @Override
    public int getItemCount(){
        return chatItems.size();
    }

    /**
     * Uses the current list size as the offset. With 20 chats loaded, the listener receives
     * onInboxLoadMore(20). This method only notifies the listener; it changes no list or view
     * here.
     */
    public void showLoading(){
        if(inboxListener != null){
            inboxListener.onInboxLoadMore(chatItems.size());
        }
    }

    class ChatListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.persionImage)
        ImageView personImage;
        @BindView(R.id.personName)
        TextView personName;
        @BindView(R.id.personRecentMsg)
        TextView personRecentMsg;
        @BindView(R.id.recentMsgTime)
        TextView recentMsgTime;
        @BindView(R.id.recentMsgRoot)
        ViewGroup root;

        ChatListItemViewHolder(@NonNull View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
