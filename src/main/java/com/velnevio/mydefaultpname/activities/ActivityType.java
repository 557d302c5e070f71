/*
 * Binds each screen to its Activity class; ActivityLauncher reads getActivityClass to build an
 * explicit intent, so a new screen needs a constant here with its class.
 */
package com.velnevio.mydefaultpname.activities;

import android.app.Activity;

import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity;

/**
 * Screens that ActivityLauncher can open from a bundle of extras.
 */
public enum ActivityType {
    /** Exhibitor hub (expo map holder); reads the booth id under "boothId". */
    EXHIBITOR_HUB(ExhibitorMapActivity.class),
    /** Booth speaker screen; reads the BoothData under "booth". */
    BOOTH_SPEAKER(BoothSpeakerDisplayActivity.class);

    /**
     * Fixed per constant when the enum is initialised, and non-null for both declared constants.
     */
    private final Class<? extends Activity> activityClass;

    ActivityType(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }
}
