/*
 * Each get() call returns a new MyAppsSearchFragmentSubcomponentBuilder whose enclosing instance
 * is the AppComponentImpl passed to the constructor.
 */
package com.velnevio.mydefaultpname.injection;

import javax.inject.Provider;

class FeedImageActivityBuilderProvider implements Provider {
  final AppComponentImpl component;

  FeedImageActivityBuilderProvider(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new MyAppsSearchFragmentSubcomponentBuilder();
  }
}
