/*
 * Lifecycle callbacks that keep two static values shared by every instance: a count of started
 * activities, raised on start and lowered on stop, and a weak reference to the last resumed
 * activity. All updates lock on the class object, so callbacks from several instances stay
 * consistent.
 */
package com.velnevio.mydefaultpname.listeners;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps track of whether any of the app's screens is visible and which one is in front.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    private static int startedActivities = 0;
    /**
     * Held weakly so a destroyed screen can still be garbage-collected; get() may return null.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        synchronized (ActivityLifecycleListener.class) {
            startedActivities++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (ActivityLifecycleListener.class) {
            currentActivity = new WeakReference<Activity>(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (ActivityLifecycleListener.class) {
            // The count never goes below zero, even when a stop arrives without a matching start.
            if (startedActivities > 0) {
                startedActivities--;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (ActivityLifecycleListener.class) {
            // Cleared only when the destroyed activity is the one recorded, so destroying an older
            // screen does not drop the newer current one.
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<Activity>(null);
            }
        }
    }
}
