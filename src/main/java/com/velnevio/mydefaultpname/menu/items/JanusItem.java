/*
 * Menu button carrying an item key that it forwards to the menu listener. It does so only when the
 * local event store holds at least one event; otherwise it shows a long toast asking the user to
 * log in.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.janus.AppEventStore;

public class JanusItem extends BaseMenuButton {
	
	private String itemKey;

	public JanusItem(final String itemKey) {
		this.itemKey = itemKey;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		// Override title.
		return "";
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (isLocked()) {
					Toast.makeText(v.getContext(), v.getContext().getString(R.string.janus_please_login_to_event),
							Toast.LENGTH_LONG).show();
				} else {
					menuListener.onMenuItemSelected(itemKey);
				}
			}
		};
	}

	/**
	 * Runs a fresh store query with default parameters each time it is called, including on every
	 * tap. An empty result means the item is locked.
	 */
	@Override
	protected boolean isLocked() {
		return new AppEventStore(context)
				.query(new QueryParams())
				.size() == 0;
	}
	
	@Override
	public int getIconResId() {
		// Default icon.
		return R.drawable.home;
	}

}
