/*
 * Stand-in for the framework's runtime (not served by any registry): the launcher activity that
 * takes its title from the app's metadata and runs app.js.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TiRootActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(((TiApplication) getApplication()).appInfo.getName());
		FrameLayout windows = new FrameLayout(this);
		setContentView(windows);
		Ti ti = new Ti(this, windows);
		ti.run("app.js", ti.newScope(null));
	}
}
