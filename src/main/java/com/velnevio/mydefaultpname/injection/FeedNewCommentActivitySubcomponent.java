/*
 * Injector type for FeedNewCommentActivity, whose nested abstract Builder extends
 * AndroidInjector.Builder typed to that same activity.
 */
package com.velnevio.mydefaultpname.injection;

import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;
import dagger.android.AndroidInjector;

public interface FeedNewCommentActivitySubcomponent extends AndroidInjector<FeedNewCommentActivity> {

  abstract class Builder extends AndroidInjector.Builder<FeedNewCommentActivity> {}

}
