/*
 * Injector type for JanusQrScannerActivity, whose nested abstract Builder extends
 * AndroidInjector.Builder typed to that same activity.
 */
package com.velnevio.mydefaultpname.injection;

import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity;
import dagger.android.AndroidInjector;

public interface JanusQrScannerActivitySubcomponent extends AndroidInjector<JanusQrScannerActivity> {

  abstract class Builder extends AndroidInjector.Builder<JanusQrScannerActivity> {}

}
