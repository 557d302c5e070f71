/*
 * Sets the dependencies of the Janus activity, fragment and scanner by assigning each source
 * straight to the target component's injectable field. Each method must run before its component
 * reads that field.
 */
package com.velnevio.mydefaultpname.janus;

import com.velnevio.mydefaultpname.janus.apps.AppRepository;

/**
 * Injects the dependencies of the Janus components.
 */
public final class JanusInjector
{
    public static void injectJanusLoadActivity(JanusLoadActivity component, JanusConfigProvider source)
    {
        // JanusLoadActivity reads this provider in onCreate to get its configuration.
        component.dataStore = source;
    }

    public static void injectJanusFindEventsFragment(JanusFindEventsFragment component, JanusConfigProvider source)
    {
        component.searchParser = source;
    }

    public static void injectJanusQrScannerActivity(JanusQrScannerActivity component, AppRepository source)
    {
        component.appDataStore = source;
    }
}
