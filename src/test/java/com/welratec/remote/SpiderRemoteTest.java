package com.welratec.remote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The jobs, run through the app as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class SpiderRemoteTest
{
	private Activity activity;

	private Activity start() throws InterruptedException
	{
		activity = RunApp.launch();
		RunApp.run(100);
		return activity;
	}

	/** The views of one kind on the screen, in order. */
	private <T extends View> List<T> views(Class<T> kind)
	{
		List<T> found = new ArrayList<>();
		collect(activity.findViewById(android.R.id.content), kind, found);
		return found;
	}

	private <T extends View> void collect(View view, Class<T> kind, List<T> found)
	{
		if (kind.isInstance(view))
		{
			found.add(kind.cast(view));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			collect(((ViewGroup) view).getChildAt(i), kind, found);
		}
	}

	private void click(String title)
	{
		views(TextView.class).stream().filter(view -> view.getText().toString().equals(title)).findFirst().get().performClick();
	}

	private static String alert()
	{
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void startShowsTheControlsWindow() throws InterruptedException
	{
		start();
		assertEquals("Spider Remote", activity.getTitle());
		assertEquals("test", ((TiApplication) RuntimeEnvironment.getApplication()).getSystemProperties().getString("ti.deploytype"));
		assertEquals("FrameLayout\n  FrameLayout\n    FrameLayout\n"
			+ "      FrameLayout\n        TextView \"\"\n        TextView \"\"\n        TextView \"\"\n"
			+ "      FrameLayout\n        SeekBar 0 of 0\n        TextView \"0:00\"\n        TextView \"0:00\"\n"
			+ "      FrameLayout\n        SeekBar 0 of 100\n        Button \"\" images/Sound.png\n"
			+ "      Button \"Settings\"\n", RunApp.screen(activity.findViewById(android.R.id.content), ""));
	}

	@Test
	public void settingsOpensPrefilledAndChecksTheHost() throws InterruptedException
	{
		start();
		click("Settings");
		List<EditText> fields = views(EditText.class);
		assertEquals("192.168.", fields.get(0).getText().toString());
		assertEquals("8080", fields.get(1).getText().toString());
		click("Connect");
		assertEquals("Invalid IP address!", alert());
	}
}
