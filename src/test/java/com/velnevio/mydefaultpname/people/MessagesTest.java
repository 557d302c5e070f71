/*
 * Drives the messages screens on a simulated phone. Each test first runs signInWithMessages, which
 * signs in, has a push posted to the server for Sam's message, downloads the event data and turns
 * on profile sharing. Each test then opens screens through Phone and checks their rows, their
 * texts or the pushes the server recorded. Rows and taps come from the attendee tests' helpers.
 * tab switches a list's filter by checking the radio button tagged with its label, and texts
 * flattens a view tree's text so a badge digit can be found wherever it sits inside a button.
 */
package com.velnevio.mydefaultpname.people;

import static com.velnevio.mydefaultpname.people.AppUsersTest.editText;
import static com.velnevio.mydefaultpname.people.AttendeesTest.rows;
import static com.velnevio.mydefaultpname.people.AttendeesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.messages.MessageDataManager;
import com.velnevio.mydefaultpname.messages.MessageDetailsActivity;
import com.velnevio.mydefaultpname.messages.MessageSearchActivity;
import com.velnevio.mydefaultpname.messages.SendMessageActivity;
import com.velnevio.mydefaultpname.network.ConferenceDownloader;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import okhttp3.Request;

/** Messages: downloaded, listed all / unread / read, read and answered, sent to an app user, counted on the badge. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * One application instance for the whole class; it is the context for every intent and for
     * MessageDataManager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Signed in as Dana, sharing her profile, with a message from Sam (sent from his phone) and the event's welcome. */
    private void signInWithMessages(Phone phone) throws Exception {
        phone.signIn("demo", "demo1234", 3);
        // Posts Sam's message through the shared HTTP client before the download below, so the
        // download that follows can include it; the response is closed at once because only the
        // server side effect matters.
        EventScribeApplication.getSharedHttpClient().newCall(new Request.Builder().url("https://www.conference-host.example"
                + "/app/messages/messagePush.asp?accountID=70002&eventID=9593&clientID=417&toID=70001"
                + "&title=Poster+tour&msg=Join+the+poster+tour+at+3+PM.&guid=sam-1").build()).execute().close();
        // Runs after the push; downloading first would leave Sam's message off the phone.
        new ConferenceDownloader(Conference.getConference("9593")).download(14);
        EventScribeApplication.getAccountDetails().setAccountShareFlag("1"); // as ShareInfoActivity leaves a sharing user
    }

    /**
     * Checks the radio button whose tag equals the label's string, which switches the list's
     * filter. It returns the same activity so the call can be handed straight to rows.
     */
    private static Activity tab(Activity list, int label) {
        ((RadioButton) list.getWindow().getDecorView().findViewWithTag(list.getString(label))).setChecked(true);
        return list;
    }

    @Test
    public void messagesAreFilteredByReadStateReadAndAnswered() throws Exception {
        try (Phone phone = new Phone()) {
            signInWithMessages(phone);
            Activity list = phone.open(new Intent(app, MessageSearchActivity.class));
            // Both messages start unread, so the default tab lists two rows and the unread count
            // for event 9593 is 2.
            assertEquals(Arrays.asList("Poster tour", "Welcome"), rows(phone, list));
            assertEquals(2, new MessageDataManager(app).getUnreadCount("9593"));

            tap(list, "Poster tour");
            // The tap only queues an intent; opening it through phone turns it into a live details
            // screen.
            Activity details = phone.open(shadowOf(app).getNextStartedActivity());
            assertEquals("Join the poster tour at 3 PM.", ((TextView) details.findViewById(R.id.message)).getText().toString());
            details.findViewById(R.id.reply).performClick();
            AlertDialog reply = ShadowAlertDialog.getLatestAlertDialog();
            editText(reply.getWindow().getDecorView()).setText("See you there");
            reply.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Lets the reply request reach the server before its recorded pushes are read.
            phone.settle(details);
            // The reply goes back to the sender: Sam's push was sent with accountID=70002 to
            // 70001, so the answer carries toid=70002.
            assertTrue(phone.server.pushes().toString().contains("toid=70002"));

            // Opening Poster tour marked it read, so Unread keeps only Welcome and Read keeps only
            // Poster tour, while All shows both again.
            assertEquals(Arrays.asList("Welcome"), rows(phone, tab(list, R.string.unread)));
            assertEquals(Arrays.asList("Poster tour"), rows(phone, tab(list, R.string.read)));
            assertEquals(Arrays.asList("Poster tour", "Welcome"), rows(phone, tab(list, R.string.all)));
        }
    }

    /** The open message screen, handed another message, shows that one once it resumes. */
    @Test
    public void anOpenMessageScreenShowsTheNextMessageItIsGiven() throws Exception {
        try (Phone phone = new Phone()) {
            signInWithMessages(phone);
            // setup runs create, start and resume, so the screen is showing sam-1 before the new
            // intent arrives.
            ActivityController<MessageDetailsActivity> details = Robolectric.buildActivity(MessageDetailsActivity.class,
                    new Intent(app, MessageDetailsActivity.class).putExtra(MessageDetailsActivity.MESSAGE_ID, "sam-1")).setup();
            // as on a device: paused, handed the new intent, resumed
            details.pause().newIntent(new Intent(app, MessageDetailsActivity.class)
                    .putExtra(MessageDetailsActivity.MESSAGE_ID, "welcome-9593")).resume();
            // The title now comes from welcome-9593, not from the message the screen was built
            // with.
            assertEquals("Welcome", ((TextView) details.get().findViewById(R.id.title_txt)).getText().toString());
            details.pause().stop().destroy();
        }
    }

    /** The messages button of an app user's menu bar shows the unread count. */
    @Test
    public void messagesButtonCountsUnreadMessages() throws Exception {
        try (Phone phone = new Phone()) {
            signInWithMessages(phone);
            // Opens the app user screen for 70002, the account Sam's message was pushed from.
            Activity details = phone.open(new Intent(app, AppUserDetailsActivity.class).putExtra("appUserId", "70002"));
            ViewGroup bar = details.findViewById(R.id.secondary_menu_icons);
            // Child 1 of the menu bar is the messages button. texts joins every text inside it
            // with a trailing '|', so "2" matches the two unread messages whatever else the button
            // shows.
            assertTrue(texts(bar.getChildAt(1)).contains("2"));
        }
    }

    @Test
    public void messageIsSentToAnAppUser() throws Exception {
        try (Phone phone = new Phone()) {
            signInWithMessages(phone);
            Activity details = phone.open(new Intent(app, AppUserDetailsActivity.class).putExtra("appUserId", "70002"));
            ((ViewGroup) details.findViewById(R.id.secondary_menu_icons)).getChildAt(1).performClick();
            Activity send = phone.open(shadowOf(app).getNextStartedActivity());
            assertTrue(send instanceof SendMessageActivity);
            // The recipient name comes from app user 70002, the user the details screen was opened
            // for.
            assertEquals("Sam Sample", ((TextView) send.findViewById(R.id.to_name_txt)).getText().toString());
            ((EditText) send.findViewById(R.id.message)).setText("Lunch at noon?");
            send.findViewById(R.id.send_button).performClick();
            phone.settle(send);
            // The first argument prints every recorded push if the check fails.
            assertTrue(phone.server.pushes().toString(), phone.server.pushes().toString().contains("msg=Lunch at noon?"));
        }
    }

    /**
     * Depth-first walk over the view tree. A TextView yields its text plus '|', a ViewGroup yields
     * its children's texts in order, and any other view yields an empty string. For a button
     * holding an icon and a TextView showing 2, the result is "2|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
