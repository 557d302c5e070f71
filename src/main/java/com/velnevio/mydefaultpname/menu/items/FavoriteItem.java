/*
 * Menu button that toggles the bookmark on the inherited session data and keeps its title, icon
 * and tint in step with that state. A tap checks the favorite lock and the view-only flag in turn.
 * Any flag that blocks the toggle posts a toast event on the default EventBus instead, built from
 * the app config's message and nav colors. Only an unblocked tap flips the bookmark and repaints
 * the tapped view.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.popups.ToastSettings;

import org.greenrobot.eventbus.EventBus;

public class FavoriteItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		// The title depends on the bookmark state, so it differs before and after a toggle.
		if(sessionData.isBookmarked()) {
			return context.getResources().getString(R.string.star_yellow_button);
		} else {
			return context.getResources().getString(R.string.star_grey_button);
		}
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(final View v) {

				// The lock checks run before the view-only check, so a session that is both locked
				// and view-only gets one of the lock messages.
				if (sessionData.isFavoriteLocked() && !sessionData.isBookmarked()) {
					// favoriting is locked and the item is not bookmarked yet
					EventBus.getDefault().post(new ToastSettings(
							EventScribeApplication.getConfigInfo().getCannotFavMessage(), 2500,
							EventScribeApplication.getConfigInfo().getNavBgColor(),
							EventScribeApplication.getConfigInfo().getNavFgColor()));

				} else if (sessionData.isFavoriteLocked() && sessionData.isBookmarked()) {
					// favoriting is locked and the item is already bookmarked
					EventBus.getDefault().post(new ToastSettings(
							EventScribeApplication.getConfigInfo().getCannotUnfavMessage(), 2500,
							EventScribeApplication.getConfigInfo().getNavBgColor(),
							EventScribeApplication.getConfigInfo().getNavFgColor()));

				} else if (sessionData.isViewOnly()) {
					EventBus.getDefault().post(new ToastSettings(
							EventScribeApplication.getConfigInfo().getCannotUnfavMessage(), 2500,
							EventScribeApplication.getConfigInfo().getNavBgColor(),
							EventScribeApplication.getConfigInfo().getNavFgColor()));

				} else {
					// The bookmark is flipped first so the repaint below reads the new state. For
					// example, an unbookmarked session becomes bookmarked, and an ImageView target
					// gets the yellow icon.
					sessionData.toggleBookmark();

					if (v instanceof ImageView) {
						((ImageView)v).setImageResource(sessionData.isBookmarked() ? R.drawable.menu2iconfavoriteyellow : R.drawable.menu2iconfavorite);
			        } else if (v instanceof LinearLayout) {
			        	// For a layout, each direct ImageView child is tinted according to
			        	// isRoundIcon and getIconTint. Both read the just-toggled state, and a
			        	// color of 0 is applied when the icon is not round.
			        	for(int i = 0; i < ((LinearLayout) v).getChildCount(); i++) {
			        		if(((LinearLayout) v).getChildAt(i) instanceof ImageView) {
			        			ImageView icon = (ImageView) ((LinearLayout) v).getChildAt(i);
			        			if (isRoundIcon()) {
			        				icon.setColorFilter(getIconTint());
			        			} else {
			        				icon.setColorFilter(0);
			        			}
			        		}
			        	}
			        }
				}
			}
		};
	}
	
	@Override
	protected int getIconTint() {
		// View-only sessions get the blue color and all others get the yellow one, resolved
		// through the application's resources.
		int colorRes = (sessionData.isViewOnly() ? R.color.blue_es : R.color.yellow_es);
		return EventScribeApplication.getInstance().getResources().getColor(colorRes);
	}

	@Override
	protected boolean isRoundIcon() {
		return sessionData.isBookmarked();
	}

	@Override
	public int getIconResId() {
		if(sessionData.isBookmarked()) {
			return R.drawable.menu2iconfavoriteyellow;
		}
		return R.drawable.menu2iconfavorite;
	}

}
