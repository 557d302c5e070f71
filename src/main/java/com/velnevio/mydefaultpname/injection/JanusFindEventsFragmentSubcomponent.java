/*
 * A Dagger Android subcomponent that injects JanusFindEventsFragment; Dagger creates it through
 * the nested abstract Builder.
 */
package com.velnevio.mydefaultpname.injection;

import com.velnevio.mydefaultpname.janus.JanusFindEventsFragment;

import dagger.android.AndroidInjector;

public interface JanusFindEventsFragmentSubcomponent extends AndroidInjector<JanusFindEventsFragment> {

  abstract class Builder extends AndroidInjector.Builder<JanusFindEventsFragment> {
  }
}
