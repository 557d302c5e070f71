/*
 * Menu button with the standard take-notes icon that opens note taking for the inherited
 * presentation or booth.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class TakeNotesMenuItem extends BaseMenuButton {	
	@Override
	public int getIconResId() {
		return R.drawable.menu2icontakenotes;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.take_notes);
	}
	
	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The presentation is checked first, so a button with both set always opens
				// slides. A booth alone is passed under "boothExtra" to the exhibitor note-taking
				// activity, and with neither set the click is ignored.
				if (presentation != null) {
					Navigator.launchSlides(v.getContext(), presentation, 1, conference, false, 1);	
				} else if (booth != null) {
					Context context = v.getContext();
					Intent intent = new Intent(context, ExhibitorNoteTakingActivity.class);
					intent.putExtra("boothExtra", booth);
					context.startActivity(intent);
				}
			}
		};
	}
}
