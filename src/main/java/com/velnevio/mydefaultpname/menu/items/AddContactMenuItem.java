/*
 * Menu entry that, when tapped, asks the hosting BaseEventActivity for both write and read contact
 * permissions and acts only once they are granted. On grant it runs the configured menuConfig
 * handler if one is set, and otherwise reports menu id "39" to the menu listener. On denial it
 * shows a popup saying the contact permission is required.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.Manifest;
import android.content.Context;
import android.view.View;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.permissions.PermissionCallback;

public class AddContactMenuItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.add_contact);
	}

	@Override
	public View.OnClickListener getClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PermissionCallback callback = new PermissionCallback() {

					@Override
					public void onPermissionDenied() {
						// The view's context must be a BaseEventActivity; otherwise this cast
						// throws ClassCastException.
						BaseEventActivity activity = (BaseEventActivity) view.getContext();
						activity.startPopup(view.getContext().getString(R.string.contact_permission_required));
					}

					@Override
					public void onPermissionGranted() {
						// menuConfig takes precedence, so the listener is reached only when no
						// config is set; with both null a grant does nothing.
						if (menuConfig != null) {
							menuConfig.handle();
						} else if (menuListener != null) {
							menuListener.onMenuItemSelected("39");
						}
					}

					@Override
					public int getRequestCode() {
						return 2;
					}
				};

				BaseEventActivity activity = (BaseEventActivity) view.getContext();
				activity.requestPermissionsSafely(new String[] {
						Manifest.permission.WRITE_CONTACTS,
						Manifest.permission.READ_CONTACTS
				}, callback);
			}
		};
	}

	@Override
	public int getIconResId() {
		return R.drawable.menu2iconaddcontact;
	}

}
