package com.valvarex.rentparkuser.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.TestServer;
import com.valvarex.rentparkuser.ui.activity.ChatScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InboxAndChatTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void chatShowsTheConversationAndASentMessage() throws Exception {
        // as ParkingLotActivity's "contact host" starts it, for Maria Lopez's garage
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatScreenActivity.class)
                .putExtra("personName", "Maria Lopez").putExtra("bookingId", 0).putExtra("hostId", 1).putExtra("providerId", 1);
        ChatScreenActivity chat = Robolectric.buildActivity(ChatScreenActivity.class, intent).setup().get();
        RecyclerView messages = chat.findViewById(R.id.chatRecycler);
        TestServer.await(() -> messages.getAdapter().getItemCount() == 3);
        assertEquals("Hi Maria, is the garage easy to find?", text(messages, 0));
        assertEquals("Great, thanks!", text(messages, 2));

        EditText input = chat.findViewById(R.id.messageInput);
        input.setText("Can I arrive at 8?");
        chat.findViewById(R.id.sendMessage).performClick();
        TestServer.await(() -> messages.getAdapter().getItemCount() == 4);
        assertEquals("Can I arrive at 8?", text(messages, 3));
        assertEquals("", input.getText().toString());
    }

    private static String text(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.messageText)).getText().toString();
    }
}
