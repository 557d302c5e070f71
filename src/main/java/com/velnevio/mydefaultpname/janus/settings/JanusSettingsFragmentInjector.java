package com.velnevio.mydefaultpname.janus.settings;

import com.velnevio.mydefaultpname.janus.JanusConfigProvider;

/**
 * Injects dependencies into a {@link com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment} object
 */
public final class JanusSettingsFragmentInjector {

  /**
   * Injects dependencies into the fields in {@code JanusSettingsFragment}.
   */
  public static void injectDataManager(JanusSettingsFragment fragment,
      JanusConfigProvider dataManager) {
    // Sets the provider directly. onActivityCreated reads it, so this must run before that
    // callback.
    fragment.dataManager = dataManager;
  }

}
