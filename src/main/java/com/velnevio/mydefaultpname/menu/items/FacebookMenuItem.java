/*
 * Menu entry that treats the inherited description field as the link to open. When it has text, a
 * tap opens it through Navigator.openWebUrl; otherwise a toast says the page is unavailable for
 * this person.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class FacebookMenuItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.facebook);
	}

	@Override
	public View.OnClickListener getClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (AppUtils.hasText(description)) {
					Navigator.openWebUrl(view.getContext(), description);
				} else {
					AppUtils.showToast(view.getContext(), view.getContext().getString(R.string.facebook_unavailable_for_person));
				}
			}
		};
	}

    /**
     * Locked exactly when a tap would fall to the toast branch, so the lock state and the click
     * behaviour stay in step.
     */
    @Override
    public boolean isLocked() {
	    return !AppUtils.hasText(description);
    }

    @Override
	public int getIconResId() {
		return R.drawable.menu2iconfacebook;
	}
}
