/*
 * Stand-in for the framework's runtime (not served by any registry): the Android application
 * that holds the app's metadata and its saved properties.
 */
package org.appcelerator.titanium;

import android.app.Application;

public class TiApplication extends Application
{
	protected ITiAppInfo appInfo;

	public TiProperties getSystemProperties()
	{
		return new TiProperties(this, "system");
	}

	/** Backs Ti.App.Properties. */
	public TiProperties getAppProperties()
	{
		return new TiProperties(this, "properties");
	}
}
