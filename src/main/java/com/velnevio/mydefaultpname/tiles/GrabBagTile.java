/*
 * Reuses CustomViewTile's image, background and tap handling and changes only the text placement:
 * a single heading pinned to the bottom edge of the tile, with no title.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

/**
 * Tile opening a grab bag (a further grid of tiles): its image, or its background, with the heading along the bottom. The tap goes to the click factory, which opens the grab bag for this widget.
 */
public class GrabBagTile extends CustomViewTile {

	public GrabBagTile(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference,
			int columns, TileClickListenerFactory clickListenerFactory) {
		super(grid, widget, conference, columns, clickListenerFactory);
	}

	@Override
	protected void addTexts(Context context, RelativeLayout relLayout) {
		// Without a heading nothing is added at all; the title is never shown on this tile.
		if (!AppUtils.hasText(getWidget().getHeading())) {
			return;
		}
		TextView heading = createText(context, getWidget().getHeading(), getWidget().isBold());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The heading takes full width and its own height at the bottom edge, so its centred
		// gravity centres it horizontally along the base.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		heading.setLayoutParams(lp);
		relLayout.addView(heading);
	}
}
