/*
 * Injector type for FeedNewFeedActivity, whose nested abstract Builder extends
 * AndroidInjector.Builder typed to that same activity.
 */
package com.velnevio.mydefaultpname.injection;

import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import dagger.android.AndroidInjector;

public interface FeedNewFeedActivitySubcomponent extends AndroidInjector<FeedNewFeedActivity> {

  abstract class Builder extends AndroidInjector.Builder<FeedNewFeedActivity> {}

}
