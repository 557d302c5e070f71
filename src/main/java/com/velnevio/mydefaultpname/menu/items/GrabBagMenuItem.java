/*
 * Menu button whose label and target come from the inherited menuButton configuration rather than
 * from string resources.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;

public class GrabBagMenuItem extends BaseMenuButton {	
	@Override
	public int getIconResId() {
		// Zero is returned in place of a drawable resource ID, so no icon resource is supplied.
		return 0;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return menuButton.getAccessibilityLabel();
	}
	
	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Context context = v.getContext();
				String id = menuButton.getId();
				Intent intent = new Intent(context, GrabBagActivity.class);
				// The widget id is sent under the key "grabBagWidgetIdExtra", so the receiving
				// side has to look it up under that same key.
				intent.putExtra("grabBagWidgetIdExtra", id);
				context.startActivity(intent);
			}
		};
	}
}
