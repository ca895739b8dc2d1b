/*
 * Titanium application that installs this app's metadata provider once it has been created.
 */
package com.welratec.remote;

import org.appcelerator.titanium.TiApplication;

public class SpiderRemoteApplication extends TiApplication {

	public void onCreate() {
		super.onCreate();
		// Assigned after super.onCreate(), which replaces whatever appInfo held before this point.
		appInfo = new SpiderRemoteAppInfo(this);
	}

}
