/*
 * Starts the app under Robolectric as the launcher would, lets its main looper run for three
 * simulated seconds while background replies arrive, then prints the activity title and an
 * indented dump of the view tree. SpiderRemoteTest reuses launch and screen, and its expected
 * layout string is written in screen's format. Host and port given as system properties are saved
 * to the app's properties before launch.
 */
package com.welratec.remote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import java.time.Duration;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does and prints what its screen shows:
 * mvn -q test -Dtest=RunApp [-Dremote_host=HOST -Dremote_port=PORT]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp
{
	/** The launcher activity that the manifest names, created, started and resumed. */
	static Activity launch()
	{
		// Matches the launcher activity in this app's own package, the same query a home screen
		// makes.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// If no activity matches, launcher is null and the next line throws.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		try
		{
			Class<? extends Activity> activity = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
			return Robolectric.buildActivity(activity, main).setup().get();
		}
		catch (ClassNotFoundException e)
		{
			// A missing activity class fails the test instead of passing a checked exception up.
			throw new AssertionError(e);
		}
	}

	/** Lets the main looper's clock run for millis, with background answers posted as they come. */
	static void run(long millis) throws InterruptedException
	{
		// Runs in 50 ms steps, so 3000 gives 60 steps, and a millis that is not a multiple of 50
		// rounds up.
		for (long step = 0; step < millis; step += 50)
		{
			// The real 20 ms sleep gives network threads time to post their answers before the
			// next idle runs them; simulated time alone would not.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Each view's kind and its text, value or image, indented by depth. */
	static String screen(View view, String indent)
	{
		String line = indent + view.getClass().getSimpleName();
		if (view instanceof TextView)
		{
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		if (view instanceof SeekBar)
		{
			line += " " + ((SeekBar) view).getProgress() + " of " + ((SeekBar) view).getMax();
		}
		// A tag that is a JavaScript object with backgroundImage adds the image, e.g.
		// images/Sound.png for the mute button.
		if (view.getTag() instanceof Scriptable && ((Scriptable) view.getTag()).has("backgroundImage", (Scriptable) view.getTag()))
		{
			line += " " + ((Scriptable) view.getTag()).get("backgroundImage", (Scriptable) view.getTag());
		}
		StringBuilder text = new StringBuilder(line).append('\n');
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				// Children follow in child order, indented two more spaces.
				text.append(screen(((ViewGroup) view).getChildAt(i), indent + "  "));
			}
		}
		return text.toString();
	}

	@Test
	public void start() throws InterruptedException
	{
		for (String name : new String[] {"remote_host", "remote_port"})
		{
			// Only the properties that are given overwrite saved values; the rest stay as saved.
			if (System.getProperty(name) != null)
			{
				((TiApplication) RuntimeEnvironment.getApplication()).getAppProperties().setString(name, System.getProperty(name));
			}
		}
		Activity activity = launch();
		run(3000);
		System.out.println(activity.getTitle());
		System.out.print(screen(activity.findViewById(android.R.id.content), ""));
	}
}
