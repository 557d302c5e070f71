/*
 * Injector type for FeedImageActivity, whose nested abstract Builder extends
 * AndroidInjector.Builder typed to that same activity.
 */
package com.velnevio.mydefaultpname.injection;

import com.velnevio.mydefaultpname.feed.FeedImageActivity;
import dagger.android.AndroidInjector;

public interface FeedImageActivitySubcomponent extends AndroidInjector<FeedImageActivity> {

  abstract class Builder extends AndroidInjector.Builder<FeedImageActivity> {}

}
