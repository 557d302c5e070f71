/*
 * Menu button that treats the inherited subheading text as a link. A non-empty value is opened as
 * a web link, and an empty one shows a toast saying the link is unavailable for this person.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class LinkedInItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.linked_in);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppUtils.hasText(subheading)) {
					Navigator.openWebLink(v.getContext(), subheading);
				} else {
					AppUtils.showToast(v.getContext(), v.getContext().getString(R.string.linked_in_unavailable_for_person));
				}
			}
		};
	}
	
	/**
	 * Locked under the same empty-subheading test the click uses, so a locked item only ever shows
	 * the unavailable toast.
	 */
	@Override
	public boolean isLocked() {
		return !AppUtils.hasText(subheading);
	}
	
	@Override
	public int getIconResId() {
		return R.drawable.home;
	}

}
