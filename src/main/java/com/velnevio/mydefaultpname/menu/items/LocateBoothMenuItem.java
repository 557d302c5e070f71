/*
 * Menu entry that locates a booth only when the conference config names an exhibitor map image. In
 * that case it runs the inherited menuDetails action; otherwise it shows a fixed English toast of
 * long duration.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;

public class LocateBoothMenuItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.locate_booth);
	}

	@Override
	public View.OnClickListener getClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!AppUtils.hasText(conference.getConfig().getExMapImage())) {
					Toast.makeText(view.getContext(), "This feature unavailable for this conference.", Toast.LENGTH_LONG).show();
				} else {
					// menuDetails must be set whenever the conference config has a map image.
					menuDetails.execute();
				}
			}
		};
	}

	@Override
	public int getIconResId() {
		return R.drawable.menu2iconfindbooth;
	}
}
