package com.velnevio.mydefaultpname.tutorial;

import rx.Subscriber;

/**
 * Drives the tutorial's progress bar from the timer ticks. When the timer of a widget runs out,
 * or fails, the tutorial moves on to the next widget.
 */
class TutorialProgressCallback extends Subscriber<Long> {

    private final TutorialActivity activity;

    TutorialProgressCallback(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Long tick) {
        // Ticks count from 0, so the bar is full on the last of them.
        activity.progressBar.setProgress((int) (tick + 1));
    }

    @Override
    public void onCompleted() {
        activity.addNavContainer();
    }

    @Override
    public void onError(Throwable e) {
        activity.addNavContainer();
    }
}
