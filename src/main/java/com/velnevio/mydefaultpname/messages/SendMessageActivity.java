/*
 * Composes a message to one AppUser passed in the intent. sendMessage saves a local MessageData
 * copy marked as viewed, then queues an upload payload as SyncData and starts an automatic sync
 * for the conference. The send action is reached through the options menu set up with
 * SendMessageMenu. Pressing back asks for confirmation before the typed text is discarded.
 */
package com.velnevio.mydefaultpname.messages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.menu.SendMessageMenu;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

import java.util.ArrayList;
import java.util.UUID;

public class SendMessageActivity extends BaseEventActivity {

	EditText messageInput = null;
	TextView recipientView = null;
	private AppUser recipient = null;

    @Override
    public void onBackPressed() {
        // Non-cancelable, so the dialog can only be left with Yes or No. Yes runs the normal back
        // handling through super; No just dismisses and keeps the draft.
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle("Confirm Cancellation");
        alert.setMessage("Do you wish to cancel sending a message?  All entered information will be lost.");
        alert.setCancelable(false);
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SendMessageActivity.super.onBackPressed();
            }
        });
        alert.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.send_message);
    	recipientView = (TextView) findViewById(R.id.to_name_txt);
    	messageInput = (EditText) findViewById(R.id.message);
    	Intent intent = getIntent();
    	// Precondition: the launching intent carries a serializable AppUser under "appUser"; it is
    	// used at once here and again in sendMessage.
    	recipient =  (AppUser)intent.getSerializableExtra("appUser");
    	recipientView.setText( recipient.getFirstName() +" "+recipient.getLastName() );
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {

	    case R.id.sendMessage:
	    	// sendMessage never reads its view parameter, so passing null from the menu is fine.
	    	sendMessage(null);
			return true;

      default:
        return super.onOptionsItemSelected(item);
      }
    }

    public void sendMessage(View view){
    	String fromName = EventScribeApplication.getAccountDetails().getAccountShareFirstName() + " " +  EventScribeApplication.getAccountDetails().getAccountShareLastName(); 
    	String msg = messageInput.getText().toString();
    	String guid = UUID.randomUUID().toString();

    	BaseDao m = new MessageDataManager(this);

    	MessageData message = new MessageData();
		// Local copy: the sender is the own account ID, the recipient is the AppUser's account ID,
		// the type is "m", and viewed is "1", so the Unread filter in MessageSearchActivity leaves
		// it out.
		message.setTitle("Message To " + recipient.getFirstName() + " " + recipient.getLastName());
		message.setFrom(EventScribeApplication.getAccountDetails().getAccountID());
		message.setGuid(guid);

		message.setMsg(msg);

		// Stored in Unix seconds, so 1500000000123 ms becomes 1500000000; MessageDetailsActivity
		// appends "000" to get milliseconds back.
		long dateSent = System.currentTimeMillis() / 1000L;
		message.setSentUnixTimeStamp("" + dateSent);

		message.setTo(recipient.getAccountID());
		message.setType("m");
		message.setViewed("1");
		message.setImage("");
		message.setLink("");

		// Saved before the SyncData is built, which then takes its data id from message.getId().
		m.save(message);

		
    	SyncDataDao mDataSource = new SyncDataDao(getApplicationContext(), getConference());
    	
    	SyncData sd = new SyncData();
    	sd.setDataId(message.getId());
    	sd.setDataType("MessageData");
    	

     	// Same eight-field order as the reply in MessageDetailsActivity, except that the recipient
     	// is the AppUser's account ID and the subject starts with "From" rather than "Message
     	// From".
     	ArrayList<String> params = new ArrayList<String>();
    	params.add(EventScribeApplication.getAccountDetails().getAccountID());
    	params.add(EventScribeApplication.getAccountDetails().getAccountEventID());
    	params.add(EventScribeApplication.getAccountDetails().getAccountClientID());
    	params.add(recipient.getAccountID());
    	params.add("From " + EventScribeApplication.getAccountDetails().getAccountShareFirstName()
				+ " "
				+ EventScribeApplication.getAccountDetails().getAccountShareLastName());
		params.add(msg);
		params.add("");

		// A fresh UUID, separate from the message's own guid.
		params.add(UUID.randomUUID().toString());
    	sd.setPostData(TextUtils.join("@@@",params));
    	mDataSource.create(sd);
		
    	// Unlike the reply path, this starts an automatic sync and shows no toast or success text
    	// here.
    	Navigator.startAutoSyncFor(
				getApplicationContext()
				, getConference()
		);


    }

    @Override
    protected void setUpViews() {
        menuHandler = new SendMessageMenu(getConference());
    }
}
