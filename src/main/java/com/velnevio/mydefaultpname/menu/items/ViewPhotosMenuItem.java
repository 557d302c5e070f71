/*
 * Menu button with the view-photos icon and title. A click opens photo search through Navigator
 * with the clicked view's context, whatever state is set on the button.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class ViewPhotosMenuItem extends BaseMenuButton {
	@Override
	public int getIconResId() {
		return R.drawable.menu2iconphotos;
	}
	
	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.view_photos);
	}
	
	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Navigator.openPhotoSearch(v.getContext());
			}
		};
	}
}
