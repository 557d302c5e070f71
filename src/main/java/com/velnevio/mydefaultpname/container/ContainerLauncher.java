/*
 * Turns a stored action code and an optional container event ID into a screen launch from the
 * given activity. launch tests the action against a fixed order of branches and starts exactly one
 * destination per call. Codes with no branch of their own fall through to the Janus loading flow,
 * and one code first resets the Janus download service unless the caller came from the search
 * screen. The event ID travels as an intent extra to the search and tile wall screens.
 */
package com.velnevio.mydefaultpname.container;

import android.app.Activity;
import android.content.Intent;

import com.velnevio.mydefaultpname.SplashActivity;
import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.janus.JanusDownloadService;
import com.velnevio.mydefaultpname.navigation.DelegatedIntents;
import com.velnevio.mydefaultpname.navigation.Navigator;

import javax.annotation.Nullable;

public class ContainerLauncher {

    private final int action;
    private final String containerEventId;

    public ContainerLauncher(final int action, @Nullable final String containerEventId) {
        this.action = action;
        this.containerEventId = containerEventId;
    }

    public void launch(final Activity activityToLaunchFrom, boolean comingFromSearchActivity) {
        // The search screen is skipped when the caller already came from it; action 1 then matches
        // no later branch and lands in the final else, which opens the Janus load screen.
        if (action == 1 && !comingFromSearchActivity) {
            Intent intent = new Intent(activityToLaunchFrom, ContainerSearchActivity.class);
            intent.putExtra("containerEventIdExtra", containerEventId);
            startActivity(intent, activityToLaunchFrom);
        } else if (action == 0) {
            // Always passes true for the buckets flag, so a tile wall started from here sees
            // "hasBuckets" set.
            loadContainerActivity(activityToLaunchFrom, true, containerEventId);
        } else if (action == 5) {
            Intent intent = new Intent(activityToLaunchFrom, DelegatedActivity.class);
            intent.putExtra("activityDelegateExtraId", 1);
            startActivity(intent, activityToLaunchFrom);
        } else if (action == 4) {
            startActivity(DelegatedIntents.getInstance().createSignInIntent(activityToLaunchFrom), activityToLaunchFrom);
        } else if (action == 3) {
            startActivity(new Intent(activityToLaunchFrom, SplashActivity.class), activityToLaunchFrom);
        } else {
            if (action == 2 && !comingFromSearchActivity) {
                JanusDownloadService.reset();
            }
            Navigator.openJanusLoad(activityToLaunchFrom);
        }
    }

    private void startActivity(final Intent intent, final Activity activity) {
        activity.startActivity(intent);
    }

    private void loadContainerActivity(final Activity activity, // from
                                       final boolean containersEnabled,
                                       final String eventId) {
        final Intent i = new Intent(activity, ContainerTileWallActivity.class);
        i.putExtra("hasBuckets", containersEnabled);
        i.putExtra("containerEventIdExtra", eventId);
        activity.startActivity(i);
    }
}
