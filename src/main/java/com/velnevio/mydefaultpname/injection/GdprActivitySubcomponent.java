/*
 * Injector type for GdprActivity, whose nested abstract Builder extends AndroidInjector.Builder
 * typed to that same activity.
 */
package com.velnevio.mydefaultpname.injection;

import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import dagger.android.AndroidInjector;

public interface GdprActivitySubcomponent extends AndroidInjector<GdprActivity> {

  abstract class Builder extends AndroidInjector.Builder<GdprActivity> {}

}
