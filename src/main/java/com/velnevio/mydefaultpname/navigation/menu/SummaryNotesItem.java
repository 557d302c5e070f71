/*
 * Menu item that, when tapped, builds a summary notes launcher address from the account's key,
 * event id and client id, then opens it as a web link.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class SummaryNotesItem extends NavigationItem {
	
	private final AccountDetails accountDetails;
	
	public SummaryNotesItem(String title, AccountDetails accountDetails) {
		super(title);
		this.accountDetails = accountDetails;
		setAction(summaryAction);
	}
	
	/**
	 * Built by an instance initializer before the constructor body runs, and it reads
	 * accountDetails through the enclosing instance when tapped.
	 */
	private ActivityCallback summaryAction = new ActivityCallback() {
		
		@Override
		public void run(Activity activity) {
			
			// Make a url of our summary notes launcher
			String url = String.format("https://www.notes-portal.example/app/notes/summarylauncher.asp?" +
					"AccountKey=%s&AccountEventID=%s&AccountClientID=%s",
					accountDetails.getAccountKey(),
    				accountDetails.getAccountEventID(),
    				accountDetails.getAccountClientID());
			
			// The ids are read at tap time; String.format writes any null value as the text null.
			Navigator.openWebLink(activity, url);
		}
		
	};
	
}
