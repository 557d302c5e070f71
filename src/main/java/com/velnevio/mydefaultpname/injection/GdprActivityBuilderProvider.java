/*
 * Each get() call returns a new FeedNewCommentActivitySubcomponentBuilder whose enclosing instance
 * is the stored AppComponentImpl.
 */
package com.velnevio.mydefaultpname.injection;

import javax.inject.Provider;

class GdprActivityBuilderProvider implements Provider {
  final AppComponentImpl component;

  GdprActivityBuilderProvider(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new FeedNewCommentActivitySubcomponentBuilder();
  }
}
