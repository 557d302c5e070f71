/*
 * Tiles pass their widget here to get their tap listener, so one implementation decides what every
 * tile type does when tapped.
 */
package com.velnevio.mydefaultpname.tiles;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;

/**
 * Makes the click listener a home-screen tile attaches to its view.
 */
public interface TileClickListenerFactory {

	View.OnClickListener createClickListener(HomeScreenWidget widget);
}
