/*
 * Menu entry that opens a web summary page whose query string carries the account key, event id
 * and client id of the inherited account field.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class PersonalSummaryMenuItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.personal_summary);
	}

	@Override
	public View.OnClickListener getClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// String.format fills the three placeholders in order, and a null value is written
				// as the text "null".
				Navigator.openWebLink(view.getContext(), String.format("https://www.events.example/app/notes/summarylauncher.asp?" +
					"AccountKey=%s&AccountEventID=%s&AccountClientID=%s"
					, account.getAccountKey(), account.getAccountEventID(), account.getAccountClientID()));
			}
		};
	}

	@Override
	public int getIconResId() {
		return -1;
	}

}
