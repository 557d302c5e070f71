/*
 * Menu entry that forwards information either by composing an HTML email through ShareHelper or,
 * when no speaker information is set, by reporting menu id "37" to the menu listener.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.utils.ShareHelper;

public class ForwardInfoMenuItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.forward_info);
	}

	@Override
	public View.OnClickListener getClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With neither speakerInfo nor a listener, the tap does nothing.
				if (speakerInfo != null) {
					// Recipients, subject, body and attachment file are all read from the
					// inherited shareable field.
					ShareHelper.sendHtmlEmail(view.getContext(),
							shareable.getEmailsTo(), shareable.getEmailSubject(), shareable.getEmailBody(),
							shareable.getShareFile());
				} else if (menuListener != null) {
					menuListener.onMenuItemSelected("37");
				}
			}
		};
	}

	@Override
	public int getIconResId() {
		return R.drawable.menu2iconforward;
	}

}
