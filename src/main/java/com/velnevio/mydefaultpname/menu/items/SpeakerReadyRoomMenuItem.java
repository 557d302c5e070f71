/*
 * Menu entry that starts a PresenterScannerRequest for the current presenter's harvest id. It does
 * this only when a presenter is set and the account role is listed in the boost settings'
 * speaker-ready QR button roles.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.permissions.PresenterScannerRequest;

public class SpeakerReadyRoomMenuItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.speaker_ready_room_login);
	}

	@Override
	public View.OnClickListener getClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (presenter != null && conference.getConfig().getEventJson().
						getBoostSettings().getSpeakerReadyQrButtonRoles().contains(account.getRole())) {
					BaseEventActivity activity = (BaseEventActivity) view.getContext();
					new PresenterScannerRequest(activity, presenter.getHarvestId()).execute();
				} else if ("7".equals(account.getRole())) {
					AppUtils.showToast(view.getContext(), view.getContext().getString(R.string.action_unavailable_for_roll));
				} else  {
					AppUtils.showToast(view.getContext(), view.getContext().getString(R.string.feature_unavailable_for_person));
				}
			}
		};
	}

    /**
     * Locked in each case where a tap would not start the scanner, and also for role "7" even if
     * that role is listed.
     */
    @Override
    protected boolean isLocked() {
	    return presenter == null
			    || "7".equals(account.getRole())
			    || !conference.getConfig().getEventJson().
				    getBoostSettings().getSpeakerReadyQrButtonRoles().
				    contains(account.getRole());
    }

    @Override
	public int getIconResId() {
		return -1;
	}

}
