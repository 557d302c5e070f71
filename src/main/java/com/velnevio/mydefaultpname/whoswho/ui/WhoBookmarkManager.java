/*
 * Flips one person's bookmark in the database and reports the change to the server. The new flag
 * is written first; then a sync row holding the post data is created and a sync is started for it.
 */
package com.velnevio.mydefaultpname.whoswho.ui;

import android.content.Context;
import android.text.TextUtils;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookmark state of one who's-who person: toggling stores the flag and queues a "WhoData" sync
 * row (see WhoSyncer) that is sent at once.
 */
public class WhoBookmarkManager {

	private final Context context;
	private final WhoRepository repository;
	private final WhoData who;

	public WhoBookmarkManager(Context context, WhoRepository repository, WhoData who) {
		this.context = context;
		this.repository = repository;
		this.who = who;
	}

	public boolean isBookmarked() {
		return who.isBookmarked();
	}

	public void toggleBookmark() {
		// Reloading first makes the toggle flip the stored flag, not a stale in-memory copy that
		// was changed elsewhere in the meantime.
		repository.refresh(who);
		who.setBookmarked(who.isBookmarked() ? "0" : "1");
		repository.update(who);

		AccountDetails account = EventScribeApplication.getAccountDetails();
		List<String> post = new ArrayList<String>();
		post.add(who.getAppEventId());
		post.add(account.getAccountID());
		post.add(account.getAccountKey());
		post.add(who.getWhoID());
		// Seconds by integer division of milliseconds, e.g. 5999 ms gives 5.
		post.add(String.valueOf(System.currentTimeMillis() / 1000));
		// Read after the toggle, so it is the new flag: "1" when the person was just bookmarked.
		post.add(who.getBookmarked());

		SyncData data = new SyncData();
		data.setDataId(who.getWhoID());
		data.setDataType(SyncData.WHO_DATA);
		data.setPostData(TextUtils.join("@@@", post));
		new SyncDataDao(context, repository.getConference()).create(data);
		Navigator.startSyncNow(context, data);
	}
}
