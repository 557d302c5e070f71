/*
 * Callback receiving the current activity together with the tile's int action code.
 */
package com.velnevio.mydefaultpname.tiles;

import android.app.Activity;

/**
 * Opens the screen for a tile's action code.
 */
public interface TileActionListener {

	void handleTileAction(Activity activity, int action);
}
