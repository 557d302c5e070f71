/*
 * Lazily creates one ImageLoaderManager and returns it for every type. The main thread builds it
 * under a class lock with a second null check. Other threads post the build to the main looper and
 * block on a latch.
 */
package com.velnevio.mydefaultpname.images;

import android.os.Handler;
import android.os.Looper;

import com.velnevio.mydefaultpname.images.loader.ImageLoaderManager;

import java.util.concurrent.CountDownLatch;

/**
 * Hands out the one shared {@link ImageLoader}. The manager binds its Handler to the thread that
 * builds it, so it is always built on the main thread, even when a worker thread asks first.
 */
public class ImageLoaderFactory {

    /**
     * volatile so the unlocked read at the top sees a manager fully built on another thread.
     */
    private static volatile ImageLoader instance = null;

    private ImageLoaderFactory() {
    }

    /**
     * @param type kept for the callers' loader kinds; every kind shares the same loader
     */
    public static ImageLoader create(int type) {
        if (instance != null) {
            return instance;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            synchronized (ImageLoaderFactory.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
            return instance;
        }
        // A worker thread waits for the main thread to build it; no lock is held while waiting.
        final CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This runs on the main thread, so it takes the locked branch, or returns at once
                // if an earlier post already built the manager.
                create(0);
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the method then returns whatever instance holds at that
            // moment.
            Thread.currentThread().interrupt();
        }
        return instance;
    }
}
