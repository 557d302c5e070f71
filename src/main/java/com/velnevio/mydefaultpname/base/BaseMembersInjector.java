package com.velnevio.mydefaultpname.base;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;

import org.greenrobot.eventbus.EventBus;

/**
 * Static injection helpers that set the injected fields of the base activity and fragment.
 */
public final class BaseMembersInjector {
    
    /** Injects image loader into fragment. */
    public static void injectFragmentImageCache(DagBaseFragment target, ImageLoader imageLoader) {
        target.imageLoader = imageLoader;
    }

    /** Injects image loader into activity. */
    public static void injectActivityImageCache(BaseInjectedActivity target, ImageLoader imageLoader) {
        // The activity's ImageLoader field is named imageCache.
        target.imageCache = imageLoader;
    }
    
    /** Injects event bus into activity. */
    public static void injectActivityEventBus(BaseInjectedActivity target, EventBus eventBus) {
        target.eventBus = eventBus;
    }

    /** Injects image helper into fragment. */
    public static void injectFragmentImageHelper(DagBaseFragment target, ImageOptions imageHelper) {
        // The fragment's imageCache field takes the ImageOptions. Its ImageLoader goes to
        // imageLoader in injectFragmentImageCache.
        target.imageCache = imageHelper;
    }

    /** Injects event bus into fragment. */
    public static void injectFragmentEventBus(DagBaseFragment target, EventBus eventBus) {
        target.eventBus = eventBus;
    }
}
