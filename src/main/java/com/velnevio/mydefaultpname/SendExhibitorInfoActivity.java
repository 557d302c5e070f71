/*
 * Takes a free-text request for an exhibitor and queues it. The send button and the menu item both
 * call sendInfoRequest. It checks the message, builds a sync row keyed by the company ID whose
 * post data joins four fields, stores it, starts an immediate sync and closes the screen.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.menu.SendExhibitorInfoMenu;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

import java.util.ArrayList;

/**
 * Lets the attendee send the exhibitor in the "companyID" extra a message asking for information.
 * The message is queued as a SendExhibitorInfo sync row, which ExhibitorMessageSyncHandler posts.
 */
public class SendExhibitorInfoActivity extends BaseEventActivity {

	private EditText messageInput = null;
	private String companyId = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_exhibitor_info);
		companyId = getIntent().getStringExtra("companyID");
		messageInput = (EditText) findViewById(R.id.message);
		findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendInfoRequest();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.send_info) {
			sendInfoRequest();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Queues the message (account key, event ID, company ID, message joined by "@@@", the order
	 * ExhibitorMessageSyncHandler reads) and starts the sync. An empty message is not sent.
	 */
	private void sendInfoRequest() {
		// Trimmed, so a message of only whitespace counts as empty.
		String message = messageInput.getText().toString().trim();
		if (message.length() == 0) {
			// The screen stays open with the prompt, so the user can type a message.
			Toast.makeText(this, getString(R.string.send_me_information), Toast.LENGTH_SHORT).show();
			return;
		}
		AccountDetails account = EventScribeApplication.getAccountDetails();

		ArrayList<String> params = new ArrayList<String>();
		params.add(account.getAccountKey());
		params.add(getConference().getEventId());
		params.add(companyId);
		params.add(message);

		SyncData syncData = new SyncData();
		syncData.setDataId(companyId);
		syncData.setDataType(SyncData.SEND_EXHIBITOR_INFO_TYPE);
		// For example, key K, event 12, company 34 and message "Hi" give "K@@@12@@@34@@@Hi".
		syncData.setPostData(TextUtils.join("@@@", params));
		// The row is stored before the sync starts, so the sync is handed a saved row.
		new SyncDataDao(getApplicationContext(), getConference()).create(syncData);
		Navigator.startSyncNow(getApplicationContext(), syncData);

		// Closes only after the request is queued, so an empty message keeps the screen open.
		finish();
	}

	@Override
	protected void setUpViews() {
		menuHandler = new SendExhibitorInfoMenu(getConference());
	}
}
