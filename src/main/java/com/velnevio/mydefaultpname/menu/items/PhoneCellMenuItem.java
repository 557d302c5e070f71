/*
 * Menu entry that dials a cell number taken from the presenter, or failing that from speakerInfo,
 * and whose lock state follows whether a number is available. The presenter lookup passes the
 * account role and the conference's boost speaker phone roles, so the number found can depend on
 * role. On devices without telephony a tap does nothing and the entry is always locked.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.utils.ShareHelper;

public class PhoneCellMenuItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.phone_cell);
	}

	@Override
	public View.OnClickListener getClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!AppUtils.hasTelephony()) {
					return;
				}

				String number = null;
				if (presenter != null) {
					number = presenter.getCellPhone(account.getRole(), conference.getConfig().getEventJson()
							.getBoostSettings().getBoostSpeakerPhoneRoles());
				} else if (speakerInfo != null) {
					number = speakerInfo.getCellPhone();
				}

				// An account role of "7" never dials: the number is dropped after lookup, so the
				// no-phone toast appears instead.
				if ("7".equals(account.getRole())) {
					number = null;
				}

				if (AppUtils.hasText(number)) {
					ShareHelper.dialPhone(view.getContext(), number);
				} else {
					AppUtils.showToast(view.getContext(),
							view.getContext().getResources().getString(R.string.no_phone_to_call));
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
		    String cell = presenter.getCellPhone(account.getRole(),
				    conference.getConfig().getEventJson().getBoostSettings().getBoostSpeakerPhoneRoles());
		    return !AppUtils.hasText(cell);
	    } else if (speakerInfo != null) {
		    return !AppUtils.hasText(speakerInfo.getCellPhone());
	    }

	    // With neither presenter nor speakerInfo there is no number to dial, so the entry is
	    // locked.
	    return true;
    }

    @Override
	public int getIconResId() {
		return R.drawable.menu2iconspeakers;
	}

}
