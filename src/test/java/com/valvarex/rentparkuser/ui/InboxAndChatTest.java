/*
 * Robolectric tests that drive the main screen's inbox tab and the chat screen against TestServer.
 * openInbox builds MainActivity, switches the bottom navigation to index 3 and waits for the
 * loading view to hide. It stores the controller in the main field so that tearDown can destroy
 * it, which means every test must reach openInbox. row and text force a measure and layout pass so
 * a view holder exists before a row is read or clicked. The second test sends a message from the
 * chat screen and then opens a fresh inbox to check that the conversation has moved to the top.
 */
package com.valvarex.rentparkuser.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.valvarex.rentparkuser.R;
import com.valvarex.rentparkuser.TestServer;
import com.valvarex.rentparkuser.network.APIClient;
import com.valvarex.rentparkuser.network.ApiInterface;
import com.valvarex.rentparkuser.ui.activity.ChatScreenActivity;
import com.valvarex.rentparkuser.ui.activity.MainActivity;
import com.valvarex.rentparkuser.util.sharedpref.PrefUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InboxAndChatTest {

    /**
     * Kept as a field only so that tearDown can destroy the activity that openInbox built.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // The counts and texts asserted below assume the state that reset leaves, so each test
        // must start from it.
        TestServer.reset();
    }

    @After
    public void tearDown() {
        // main is assigned only in openInbox, so a test that never calls it would fail here rather
        // than in its own body.
        main.destroy();
    }

    /** The main screen's inbox tab, once its first page has come. */
    private RecyclerView openInbox() throws Exception {
        // setup() runs create, start and resume, so the bottom navigation already exists when the
        // next line looks it up.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((AHBottomNavigation) main.get().findViewById(R.id.bottom_navigation)).setCurrentItem(3);
        // The null check covers the time before the inbox fragment's layout is attached. A GONE
        // loading view marks the end of the first request, after which either the list or the
        // empty view is in place.
        TestServer.await(() -> main.get().findViewById(R.id.loading) != null && main.get().findViewById(R.id.loading).getVisibility() == View.GONE);
        // This is looked up on the activity rather than on a fragment, so it finds the recycler
        // that belongs to the inbox fragment now attached.
        return main.get().findViewById(R.id.inboxRecycler);
    }

    private static View row(RecyclerView recycler, int position) {
        // Scrolling first makes the position the one that gets bound. Without the measure and the
        // 1000x2000 layout, the recycler has no holders and findViewHolderForAdapterPosition
        // returns null, so itemView would throw.
        recycler.scrollToPosition(position);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * id must name a TextView inside the row layout, or the cast fails.
     */
    private static String text(RecyclerView recycler, int position, int id) {
        return ((TextView) row(recycler, position).findViewById(id)).getText().toString();
    }

    @Test
    public void inboxListsTheConversationsNewestFirstAndOpensOne() throws Exception {
        // The session is stored before MainActivity is built, because the inbox request is made
        // with it.
        TestServer.signIn(RuntimeEnvironment.getApplication());
        RecyclerView inbox = openInbox();
        // Two conversations are listed newest first. Row 0's last message was sent by the user, so
        // it is shown with the "You: " prefix.
        assertEquals(2, inbox.getAdapter().getItemCount());
        assertEquals("Maria Lopez", text(inbox, 0, R.id.personName));
        assertEquals("You: Great, thanks!", text(inbox, 0, R.id.personRecentMsg));
        assertEquals("Daniel Kim", text(inbox, 1, R.id.personName));

        // Row 1 is the older conversation. Clicking it records a start request on the shadow, and
        // the chat screen is not actually launched.
        row(inbox, 1).performClick();
        Intent chat = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ChatScreenActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Daniel Kim", chat.getStringExtra("personName"));
        // bookingId and hostId are both 3 and providerId is 2. Checking each one separately
        // catches the host and provider values being swapped.
        assertEquals(3, chat.getIntExtra("bookingId", 0));
        assertEquals(3, chat.getIntExtra("hostId", 0));
        assertEquals(2, chat.getIntExtra("providerId", 0));
    }

    @Test
    public void chatShowsTheConversationAndASentMessageShowsThereThenFirstInTheInbox() throws Exception {
        TestServer.signIn(RuntimeEnvironment.getApplication());
        // as the inbox opens Daniel Kim's conversation, the older of the two
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatScreenActivity.class)
                .putExtra("personName", "Daniel Kim").putExtra("bookingId", 3).putExtra("hostId", 3).putExtra("providerId", 2);
        // Built from the same extras that the inbox click in the first test puts on its intent.
        ChatScreenActivity chat = Robolectric.buildActivity(ChatScreenActivity.class, intent).setup().get();
        RecyclerView messages = chat.findViewById(R.id.chatRecycler);
        // The chat lists its messages in order: the provider's opening message at index 0 and the
        // user's reply at index 1. A newly sent message is appended after them.
        TestServer.await(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals("Thanks for parking with us. How was it?", text(messages, 0, R.id.messageText));
        assertEquals("Good spot, thank you.", text(messages, 1, R.id.messageText));

        EditText input = chat.findViewById(R.id.messageInput);
        input.setText("See you on Friday");
        // The message count rises from 2 to 3 only after the send has been answered, which is why
        // the next line waits.
        chat.findViewById(R.id.sendMessage).performClick();
        TestServer.await(() -> messages.getAdapter().getItemCount() == 3);
        assertEquals("See you on Friday", text(messages, 2, R.id.messageText));
        // The input box is cleared once the message has been sent.
        assertEquals("", input.getText().toString());

        // openInbox builds a new MainActivity and fetches the list again, so the sent message must
        // now place this conversation at index 0.
        RecyclerView inbox = openInbox();
        assertEquals("Daniel Kim", text(inbox, 0, R.id.personName));
        assertEquals("You: See you on Friday", text(inbox, 0, R.id.personRecentMsg));
    }

    @Test
    public void aNewAccountsInboxShowsTheEmptyView() throws Exception {
        // The account is created straight through ApiInterface rather than the sign-up page. The
        // user_id and token come from the reply's data object.
        JSONObject data = new JSONObject(APIClient.getClient().create(ApiInterface.class).signUpUser("new@example.com",
                "secret77", "New User", "manual", "android", "").execute().body()).getJSONObject("data");
        PrefUtils prefs = PrefUtils.getInstance(RuntimeEnvironment.getApplication());
        // These are stored under the keys "id" and "token", the same keys the other tests read the
        // session from.
        prefs.setValue("id", data.getInt("user_id"));
        prefs.setValue("token", data.getString("token"));
        RecyclerView inbox = openInbox();
        // An account with no conversations hides the recycler and shows empty_data_layout instead.
        assertEquals(View.GONE, inbox.getVisibility());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.empty_data_layout).getVisibility());
    }
}
