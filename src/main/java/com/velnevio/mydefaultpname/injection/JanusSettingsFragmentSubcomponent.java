/*
 * A Dagger Android subcomponent that injects JanusSettingsFragment; Dagger creates it through the
 * nested abstract Builder.
 */
package com.velnevio.mydefaultpname.injection;

import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;

import dagger.android.AndroidInjector;

public interface JanusSettingsFragmentSubcomponent extends AndroidInjector<JanusSettingsFragment> {

  abstract class Builder extends AndroidInjector.Builder<JanusSettingsFragment> {
  }
}
