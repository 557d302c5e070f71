/*
 * Declares the application-wide singleton Dagger injector for EventScribeApplication, plus a
 * Builder that takes the Application and builds the component.
 */
package com.velnevio.mydefaultpname.injection;

import android.app.Application;

import com.velnevio.mydefaultpname.EventScribeApplication;

import dagger.android.AndroidInjector;

import javax.inject.Singleton;

@Singleton
public interface AppComponent extends AndroidInjector<EventScribeApplication> {

  interface Builder {

    Builder application(Application application);

    AppComponent build();
  }
}
