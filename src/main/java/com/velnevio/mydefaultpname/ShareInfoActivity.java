/*
 * Setup screen with yes and no buttons for profile sharing. Both call saveShareOption. It writes
 * the flag on the account, marks the question answered and saves the account. It then queues an
 * account sync, starts auto sync for the event, opens the screen ShareHelper picks next and closes
 * itself. setUpViews replaces the action bar title with a custom view coloured from the config.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountSyncer;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncFileDao;
import com.velnevio.mydefaultpname.sync.SyncParamDao;
import com.velnevio.mydefaultpname.utils.ShareHelper;

/**
 * Setup step asking whether the user's profile may be shown to the other app users of the event.
 * The answer is stored on the account, queued for the server, and the next setup screen opens.
 */
public class ShareInfoActivity extends BaseEventActivity {

	@Override
	protected void setUpViews() {
		// DISPLAY_SHOW_CUSTOM alone turns off the default title, so the custom view is the only
		// title shown.
		getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.action_bar);
		// Looked up after setCustomView, because the title view exists only once the custom layout
		// is in place.
		TextView actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		actionBarTitle.setText(getString(R.string.share_info_title));
		actionBarTitle.setTextColor(getConfigInfo().getNavigationForegroundColor());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_info);

		LinearLayout buttonHolder = (LinearLayout) findViewById(R.id.button_holder);
		// Dividers go only between the buttons, not at the edges.
		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));

		findViewById(R.id.share_yes_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveShareOption(true);
			}
		});
		findViewById(R.id.share_no_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveShareOption(false);
			}
		});

		// The image is tinted only when the config gives a tint; otherwise it keeps its own
		// colours.
		if (getConfigInfo().hasQuestionImageTint()) {
			AppUtils.tintImage((ImageView) findViewById(R.id.share_info_iv),
					getConfigInfo().getQuestionImageTint());
		}
	}

	/**
	 * Stores the share flag ("1" or "0") and that the question was answered, then syncs the
	 * account so the server knows whether to list the user.
	 */
	private void saveShareOption(boolean share) {
		AccountDetails account = EventScribeApplication.getAccountDetails();
		account.setAccountShareFlag(share ? "1" : "0");
		// Records that the question was answered, whichever way, apart from the yes or no value.
		account.setAccountShareOptionSet(true);
		// The account is saved before the sync is queued.
		new AccountDao(this).update(account);

		AccountSyncer accountSyncer = new AccountSyncer(
				new SyncDataDao(getApplicationContext(), getConference()),
				new SyncParamDao(getApplicationContext()),
				new SyncFileDao(getApplicationContext()));
		accountSyncer.syncAccount(account, null, false);
		Navigator.startAutoSyncService(getApplicationContext(), getConference().getEventId());

		// ShareHelper picks the next screen from the account and settings. finish() removes this
		// one, so Back does not return to the question.
		startActivity(ShareHelper.getNextScreenIntent(this, account, getSettingsInfo()));
		finish();
	}
}
