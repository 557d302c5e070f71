package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;

/**
 * To-do button. It is always locked, and its click only shows a toast.
 */
public class ToDosMenuItem extends BaseMenuButton {	
	@Override
	public int getIconResId() {
		return -1;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.to_dos);
	}
	
	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {			
			@Override
			public void onClick(View v) {
				AppUtils.showToast(v.getContext(), "Not yet available");
			}
		};
	}

	/**
	 * Always true, so the button always shows as locked.
	 */
	@Override
	protected boolean isLocked() {
		return true;
	}
}
