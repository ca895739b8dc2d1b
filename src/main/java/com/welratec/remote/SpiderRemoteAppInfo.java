/*
 * Supplies fixed application metadata to the Titanium runtime through the ITiAppInfo getters.
 * Building an instance also has a side effect: it writes the deploy type into the application's
 * system properties. Because of that, the point at which it is constructed determines when that
 * setting takes effect.
 */
package com.welratec.remote;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

/**
 * Application metadata used by the Titanium runtime when configuring the app.
 */
public class SpiderRemoteAppInfo implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";
	
	public SpiderRemoteAppInfo(TiApplication app) {
		// Changes app-wide state rather than only this object's fields, so any code that reads
		// "ti.deploytype" sees "test" once this constructor has run.
		app.getSystemProperties().setString("ti.deploytype", "test");
	}

	public String getId()
	{
		return "com.welratec.remote";
	}

	public String getName()
	{
		return "Spider Remote";
	}

	public String getVersion()
	{
		return "1.0";
	}
	
	public String getPublisher()
	{
		return "Jane Doe";
	}
	
	public String getUrl()
	{
		return "http://app-site.example/";
	}
	
	public String getCopyright()
	{
		return "2010 by Jane Doe";
	}
	
	public String getDescription()
	{
		return "No description provided";
	}
	
	public String getIcon()
	{
		return "default_app_logo.png";
	}
	
	/**
	 * Hard-coded values: every getter returns a constant and ignores runtime state.
	 */
	public boolean isAnalyticsEnabled()
	{
		return true;
	}

	public String getGUID()
	{
		return "00000000-0000-0000-0000-000000000000";
	}

	public boolean isFullscreen()
	{
		return false;
	}

	public boolean isNavBarHidden()
	{
		return false;
	}
}
