package com.velnevio.mydefaultpname.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor implements Executor {

    //Unit of the time that extra threads will wait for work
    //before they die of boredom.
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    public static BackgroundExecutor instance = new BackgroundExecutor();
    /**
     * Runs file downloads one at a time, apart from the background pool, so a long download does
     * not hold up the other background work.
     */
    public static final Executor DOWNLOAD_EXECUTOR = Executors.newSingleThreadExecutor();
    private ThreadPoolExecutor executor;

    private BackgroundExecutor() {
        // With an unbounded work queue, ThreadPoolExecutor starts threads past the core size only
        // when the queue refuses a task, so this pool runs at most 3 threads and the 120-second
        // keep-alive never applies.
        executor = new ThreadPoolExecutor(3, 5,
                120L, keepAliveUnit, workQueue);
    }

    @Override
    public void execute(Runnable runnable) {
        // Rejects null before submit so the caller gets an IllegalArgumentException with a clear
        // message.
        if (runnable == null) {
            throw new IllegalArgumentException("Runnable to execute can't be null");
        }
        // submit() wraps the task in a Future that is dropped, so an exception thrown by the task
        // is captured there and never reaches the thread's uncaught-exception handler.
        executor.submit(runnable);

    }
}
