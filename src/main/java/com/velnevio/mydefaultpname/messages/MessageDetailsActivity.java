/*
 * Shows one message, picked by the guid in the intent, and lets the user bookmark it or reply to
 * its sender. onResume and onNewIntent both call showMessage. That method reloads the message
 * through MessageDataManager, fills the title, sent-date and body views, marks the message viewed
 * and decides whether the reply button shows. Bookmark toggles and the viewed flag are written
 * back through the same manager. A reply is queued as a SyncData row and handed to Navigator for
 * an immediate sync.
 */
package com.velnevio.mydefaultpname.messages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class MessageDetailsActivity extends BaseEventActivity {

    /**
     * Intent extra key under which callers put the message's guid; showMessage looks it up with
     * findById.
     */
    public static String MESSAGE_ID = "messageId";

    MessageData message = null;
    ImageView bookmarkIcon = null;
    MessageDataManager messageManager = null;
    SimpleDateFormat dateFormat = null;
    TextView titleView = null;
    TextView dateView = null;
	TextView bodyView = null;
	TextView replyButton = null;
	/**
	 * Formatted sent line from the last showMessage call; reply quotes it, so showMessage must run
	 * before reply.
	 */
	private String sentLabel;
	private Menu optionsMenu = null;

    /**
     * Queues the reply for upload rather than sending it directly. The payload is stored as a
     * SyncData row through SyncDataDao, then Navigator.startSyncNowWithMessages tries delivery
     * with "Message Sent" as the success text and a fallback text saying it will be sent later.
     */
    private void sendReply(String msg) {
		SyncDataDao mDataSource = new SyncDataDao(getApplicationContext(), getConference());
    	
		SyncData sd = new SyncData();
   		// No local MessageData row is created for a reply, so the sync record carries this fixed
   		// text in place of a message id.
   		sd.setDataId("No Message Created");
    	sd.setDataType("MessageData");
    	
    	// Eight fields in a fixed order: sender account, event and client ids, the recipient (this
    	// message's sender), a subject, the typed text, an empty field and a fresh UUID.
    	ArrayList<String> params = new ArrayList<String>();
    	params.add(EventScribeApplication.getAccountDetails().getAccountID());
    	params.add(EventScribeApplication.getAccountDetails().getAccountEventID());
    	params.add(EventScribeApplication.getAccountDetails().getAccountClientID());
    	params.add(message.getFrom());
    	params
        .add("Message From " + EventScribeApplication.getAccountDetails().getAccountShareFirstName()
        + " "
        + EventScribeApplication.getAccountDetails().getAccountShareLastName());
		params.add(msg);
		params.add("");

		params.add(UUID.randomUUID().toString());
    	// Fields are joined with "@@@", so for example fields a, b and c become "a@@@b@@@c".
    	sd.setPostData(TextUtils.join("@@@",params));
    	mDataSource.create(sd);
		Toast.makeText(getApplicationContext(), "Sending...", Toast.LENGTH_SHORT)
			.show();
		Navigator.startSyncNowWithMessages(
				getApplicationContext()
				, sd
				, "Message Sent"
				, "There was an issue contacting the server.  Message will be sent automatically later.");
    }



    private void showBookmarkedIcon() {
        imageLoader.displayImage(bookmarkIcon, "drawable://" + R.drawable.btn_bookmark_td);
    }

    private void showUnbookmarkedIcon() {
        imageLoader.displayImage(bookmarkIcon, "drawable://" + R.drawable.btn_bookmark);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.message_view);

        bookmarkIcon = (ImageView) findViewById(R.id.bookmark_iv);

        titleView = (TextView) findViewById(R.id.title_txt);
        dateView = (TextView) findViewById(R.id.date_txt);
        bodyView = (TextView) findViewById(R.id.message);

        // Regular screens get the abbreviated month (MMM) and large layouts the full month name
        // (MMMM). Both keep the weekday, day and 12-hour time with AM/PM.
        if (!getResources().getBoolean(R.bool.islarge)) {
            dateFormat = new SimpleDateFormat("EEEE, MMM dd - h:mma");
        } else {
            dateFormat = new SimpleDateFormat("EEEE, MMMM dd - h:mma");
        }

        messageManager = new MessageDataManager(this);

        // The reply button is wired later in showMessage, because its visibility depends on the
        // loaded message.
        replyButton = (TextView)findViewById(R.id.reply);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so the resume that follows reloads this message, not the first one.
        setIntent(intent);
        showMessage(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the views reflect the stored message each time the screen
        // returns, including after onNewIntent replaced the intent.
        showMessage(getIntent());
    }

    /**
     * Opens a multi-line dialog prefilled with a quote of the original. Send passes the edited
     * text, quote included, to sendReply; Cancel closes without queueing anything.
     */
    public void reply(View view){
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Send Message");
		final EditText input = new EditText(this);
		input.setSingleLine(false);
		input.setMinLines(3);
		input.setGravity(Gravity.TOP);
		// Three blank lines leave room to type above a quote made of the sent line, a colon and
		// the original body.
		input.setText("\n\n\n"+sentLabel+":\n"+message.getMsg());
		alert.setView(input);
		alert.setPositiveButton("Send",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String x = input.getText().toString();
				sendReply(x);
		  	}
		});
		alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
		  	public void onClick(DialogInterface dialog, int whichButton) {
		  	  // Canceled.
		  	}
		});
		alert.show();
    }
    /**
     * Flips the bookmark between "1" and "0" based on AppUtils.isYesValue, updates the icon at
     * once and persists the change with messageManager.update.
     */
    public void toggleBookmark(View view) {


        if (AppUtils.isYesValue(message.getBookmarked())) {
            message.setBookmarked("0");
            showUnbookmarkedIcon();
        } else {
            message.setBookmarked("1");
            showBookmarkedIcon();
        }

        messageManager.update(message);

    }


    /**
     * Builds the screen's menu from MenuFactory with the value 16, and a banner loader built with
     * the "Default" argument.
     */
    @Override
    protected void setUpViews() {

        // set the menu object 
        menuHandler = MenuFactory.createMenu(
                                  16, 
                                  getConference()
        );

        // set up the banner loader 
        setBannerLoader( new BannerBuilder(
                getAppInfo(),
                getBannerManager(), 
                imageLoader, 
                getReporter() 
        ).build("Default") );

    }

    /**
     * Precondition: the intent carries MESSAGE_ID and findById returns a message, because the
     * result is used directly.
     */
    private void showMessage(Intent intent) {
    	
        String messageId = intent.getStringExtra(MESSAGE_ID);
        message = messageManager.findById(messageId);

        if (optionsMenu != null) {
            if (AppUtils.hasText(message.getFrom())) {
            	optionsMenu.findItem(R.id.reply).setVisible(true);
            	invalidateOptionsMenu();
            } else {
            	optionsMenu.findItem(R.id.reply).setVisible(false);
            	invalidateOptionsMenu();
            }
        }
    	
        titleView.setText(message.getTitle());
        // The sent time is stored in Unix seconds; appending "000" turns it into milliseconds for
        // Date, so "1500000000" becomes 1500000000000.
        sentLabel = getString(R.string.message_sent,dateFormat.format(new Date(Long.valueOf(message.getSentUnixTimeStamp() + "000"))));
        dateView.setText(sentLabel);
        bodyView.setText(message.getMsg());

        if (AppUtils.isYesValue(message.getBookmarked())) {
            showBookmarkedIcon();
        } else {
            showUnbookmarkedIcon();
        }

        // Writes only when the message is not yet viewed, so reopening a read message causes no
        // extra update.
        if (!AppUtils.isYesValue(message.getViewed())) {
            message.setViewed("1");
            messageManager.update(message);
        }
        // Reply appears only when the message has a sender and the account's share flag is a yes
        // value.
        if (AppUtils.hasText(message.getFrom()) && AppUtils.isYesValue(EventScribeApplication.getAccountDetails().getAccountShareFlag())) {
        	replyButton.setVisibility(View.VISIBLE);
        	replyButton.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	reply(v);
		        	}
		        });
        } else {
        	// INVISIBLE rather than GONE keeps the button's space in the layout, and clearing the
        	// listener means the hidden button starts no reply.
        	replyButton.setVisibility(View.INVISIBLE);
        	replyButton.setOnClickListener(null);
        }
    }

}
