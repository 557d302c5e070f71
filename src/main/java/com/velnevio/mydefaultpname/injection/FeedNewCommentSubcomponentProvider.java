/*
 * Each get() call returns a new FeedImageActivitySubcomponentBuilder built on the stored
 * AppComponentImpl, and nothing is cached between calls.
 */
package com.velnevio.mydefaultpname.injection;

import javax.inject.Provider;

class FeedNewCommentSubcomponentProvider implements Provider {
  final AppComponentImpl component;
  
  FeedNewCommentSubcomponentProvider(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new FeedImageActivitySubcomponentBuilder();
  }
}
