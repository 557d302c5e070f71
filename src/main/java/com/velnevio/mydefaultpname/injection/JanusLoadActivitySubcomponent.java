/*
 * Injector type for JanusLoadActivity, whose nested abstract Builder extends
 * AndroidInjector.Builder typed to that same activity.
 */
package com.velnevio.mydefaultpname.injection;

import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import dagger.android.AndroidInjector;

public interface JanusLoadActivitySubcomponent extends AndroidInjector<JanusLoadActivity> {

  abstract class Builder extends AndroidInjector.Builder<JanusLoadActivity> {}

}
