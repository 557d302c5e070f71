/*
 * Each get() call returns a new FeedNewFeedActivitySubcomponentBuilder, so every caller gets its
 * own builder over the one shared AppComponentImpl.
 */
package com.velnevio.mydefaultpname.injection;

import javax.inject.Provider;

class JanusQrScannerActivityBuilderProvider implements Provider {
  final AppComponentImpl component;

  JanusQrScannerActivityBuilderProvider(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new FeedNewFeedActivitySubcomponentBuilder();
  }
}
