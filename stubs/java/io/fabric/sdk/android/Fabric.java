// Stand-in for Fabric (io.fabric.sdk.android.Fabric), the entry point of the crash-reporting service
// SDK. No crash-reporting service is available, so it only starts the given kits locally.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Starts the kits once for the application.
 */
public class Fabric {

	private static final String TAG = "Fabric";
	private static volatile Fabric singleton;

	private final Context context;
	private final Kit[] kits;

	private Fabric(Context context, Kit[] kits) {
		this.context = context;
		this.kits = kits;
	}

	/**
	 * Starts the kits; later calls return the first instance.
	 */
	public static Fabric with(Context context, Kit... kits) {
		if (singleton == null) {
			synchronized (Fabric.class) {
				if (singleton == null) {
					Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
					Fabric fabric = new Fabric(appContext, kits);
					for (Kit kit : kits) {
						// Kits start synchronously on the caller's thread here, while Fabric
						// proper initialises them on a background executor.
						kit.onStart(appContext);
					}
					Log.i(TAG, "started " + kits.length + " kit(s)");
					singleton = fabric;
				}
			}
		}
		return singleton;
	}
}
