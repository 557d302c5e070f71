/*
 * A Dagger Android subcomponent that injects JanusMyAppsSearchFragment; Dagger creates it through
 * the nested abstract Builder.
 */
package com.velnevio.mydefaultpname.injection;

import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;

import dagger.android.AndroidInjector;

public interface JanusMyAppsSearchFragmentSubcomponent extends AndroidInjector<JanusMyAppsSearchFragment> {

  abstract class Builder extends AndroidInjector.Builder<JanusMyAppsSearchFragment> {
  }
}
