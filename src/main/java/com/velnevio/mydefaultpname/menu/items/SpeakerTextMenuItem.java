/*
 * Menu button that opens the device's SMS app addressed to a speaker's cell phone. The number
 * comes from the inherited presenter, filtered by the account role against the event's
 * speaker-phone roles, or else from speakerInfo. isLocked repeats this lookup but not the role "7"
 * override.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;

public class SpeakerTextMenuItem extends BaseMenuButton {
	@Override
	public int getIconResId() {
		return R.drawable.menu2iconspeakers;
	}
	
	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.text_cell);
	}
	
	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Without telephony the click does nothing, not even a toast.
				if (AppUtils.hasTelephony() == true) {
					String cell = null;
					
					if (presenter != null) {
						cell = presenter.getCellPhone(account.getRole(), 
								conference.getConfig().getEventJson().getBoostSettings().getBoostSpeakerPhoneRoles());
						
					} else if (speakerInfo != null) {	
						cell = speakerInfo.getCellPhone();
					}

					// An account role of "7" clears any number found, so those accounts always get
					// the no-cell toast.
					if ("7".equals(account.getRole())) {	
						cell = null;						
					}

					// The message defaults to empty, and only speakerInfo supplies text, even when
					// the number came from the presenter.
					String message = "";
					if (speakerInfo != null) { 
						message = speakerInfo.getTextMessage();
					}

					if (AppUtils.hasText(cell)) {
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+cell));
						intent.putExtra("sms_body", message);
						v.getContext().startActivity(intent);
					} else {
						AppUtils.showToast(v.getContext(), v.getContext().getResources().getString(R.string.no_cell_to_text));					
					}
				}
			}
		};
	}

	@Override
	public boolean isLocked() {
		if (!AppUtils.hasTelephony()) { 
			return true;
		}

		if (presenter != null) {
			return !AppUtils.hasText(presenter.getCellPhone(account.getRole(),
							conference.getConfig().getEventJson().getBoostSettings().getBoostSpeakerPhoneRoles()));
		} else if (speakerInfo != null) {
			return !AppUtils.hasText(speakerInfo.getCellPhone());
		}

		// With neither presenter nor speakerInfo set, the button is locked.
		return true;
	}
}
