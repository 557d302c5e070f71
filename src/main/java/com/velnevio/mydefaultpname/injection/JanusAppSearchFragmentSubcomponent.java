/*
 * A Dagger Android subcomponent that injects JanusAppSearchFragment; Dagger creates it through the
 * nested abstract Builder.
 */
package com.velnevio.mydefaultpname.injection;

import com.velnevio.mydefaultpname.janus.apps.JanusAppSearchFragment;

import dagger.android.AndroidInjector;

public interface JanusAppSearchFragmentSubcomponent extends AndroidInjector<JanusAppSearchFragment> {

  abstract class Builder extends AndroidInjector.Builder<JanusAppSearchFragment> {
  }
}
