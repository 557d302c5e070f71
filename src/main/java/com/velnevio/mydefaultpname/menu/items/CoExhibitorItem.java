/*
 * Menu button that opens the co-exhibitor screen for the inherited booth, or shows a toast when
 * the booth has no co-exhibitors.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.booths.CoExhibitorActivity;

public class CoExhibitorItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.co_exhibitor);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (booth.hasCoExhibitors()) {
					CoExhibitorActivity.start(v.getContext(), booth);
				} else {
					AppUtils.showToast(v.getContext(), v.getContext().getResources().getString(R.string.no_co_exhibitors));
				}
			}
		};
	}
	
	/**
	 * Same check as the click handler, so the lock state and the tap outcome always agree: a
	 * locked item only produces the toast.
	 */
	@Override
	protected boolean isLocked() {
		return !booth.hasCoExhibitors();
	}
	
	@Override
	public int getIconResId() {
		return R.drawable.home;
	}

}
