// Stand-in for Fabric's Kit type (io.fabric.sdk.android), the base of the crash-reporting service's
// SDK modules. Only what the app uses is here.
package io.fabric.sdk.android;

/**
 * A module started by {@link Fabric#with}.
 */
public abstract class Kit {

	/** Called once when Fabric starts the kit. */
	protected abstract void onStart(android.content.Context context);
}
