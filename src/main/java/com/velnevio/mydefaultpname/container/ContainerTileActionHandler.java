/*
 * Maps a tile's action ID to a screen: the container settings page, this app's own store listing,
 * or the search screen with no filter; any other ID is ignored.
 */
package com.velnevio.mydefaultpname.container;

import android.app.Activity;
import android.content.Intent;

import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.mydefaultpname.tiles.TileActionListener;

/**
 * Handles tile actions pertaining to the container app.
 */
public class ContainerTileActionHandler implements TileActionListener {

    @Override
    public void handleTileAction(final Activity activity, final int actionId) {
        switch (actionId) {
            case 15:
                Navigator.openSettings(activity, SettingsActivity.CONTAINER_SETTINGS);
                break;
            case 20:
                Navigator.openAppStoreListing(activity, activity.getPackageName());
                break;
            case 43:
                final Intent i = new Intent(activity, ContainerSearchActivity.class);
                // The cast selects the String overload of putExtra, so the extra is present but
                // null, which means no filter code.
                i.putExtra("eventFilterCodeExtra", (String) null);
                activity.startActivity(i);
                break;
            default:
                break;
        }
    }
}
