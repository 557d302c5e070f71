/*
 * Menu button for the inherited booth's brochure file. A non-empty file reference is opened as a
 * web link. An empty one shows a dialog saying that no brochure is available.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class BrochureItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.brochure);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (AppUtils.hasText(booth.getBoothFile())) {
					Navigator.openWebLink(v.getContext(), booth.getBoothFile());
				} else {
					final AlertDialog.Builder adb = new AlertDialog.Builder(v.getContext());
					adb.setTitle("Brochure");
					adb.setMessage("No brochure available");
					// The OK button only dismisses the dialog, so the tap ends there with no
					// further navigation.
					adb.setPositiveButton(v.getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							dialog.dismiss();
						}
					});
					adb.show();
				}
			}
		};
	}
	
	/**
	 * Uses the same empty-file test as the click handler, so a locked item only ever leads to the
	 * "no brochure" dialog.
	 */
	@Override
	protected boolean isLocked() {
		return !AppUtils.hasText(booth.getBoothFile());
	}

	@Override
	public int getIconResId() {
		return R.drawable.menu2iconbrochure;
	}

}
