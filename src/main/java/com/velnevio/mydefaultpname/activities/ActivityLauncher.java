/*
 * Only builds an explicit Intent to the class of the given ActivityType; starting it is left to
 * the caller, and null extras just give an intent with no extras.
 */
package com.velnevio.mydefaultpname.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Builds the intent for a screen chosen by its ActivityType, carrying the given extras.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static Intent createIntent(Context context, ActivityType type, Bundle extras) {
        Intent intent = new Intent(context, type.getActivityClass());
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
