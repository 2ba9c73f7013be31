/*
 * Application class with multidex support that publishes itself through a static instance, holds
 * an initialized flag and a debugMode switch, and starts Crashlytics through Fabric in onCreate.
 */
package lorrenia.com.gleawfamily;

import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class LorreniaApplication extends MultiDexApplication {
	
	public static boolean debugMode = false;
	private boolean initialized = false;
	private static LorreniaApplication instance;

	public LorreniaApplication()
	{
		// The instance is set in the constructor, so getInstance returns it as soon as the
		// platform creates the application, before onCreate.
		LorreniaApplication.instance = this;
	}
	
	public boolean getInitialized() {
		return initialized;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}
	
	public static LorreniaApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
	}
}
