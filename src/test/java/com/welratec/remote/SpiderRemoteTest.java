/*
 * Drives the real app under Robolectric, launching it with RunApp.launch and talking over HTTP to
 * a PlayerServer, or to servers that answer wrongly or not at all, on the loopback address.
 * Helpers find views by kind in screen order, press them by their text and pump the main looper by
 * hand. answer waits for request threads named http to end before it runs posted callbacks, and
 * poll first fires one scheduled task, the status poll. Saved host, port and pro_version live in
 * the app's property store, which the tests both prefill and check.
 */
package com.welratec.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import server.PlayerServer;

/** What the app does, run through it as Android starts it, against the player stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SpiderRemoteTest
{
	/**
	 * The store the app reads at launch, so values written here before RunApp.launch act as an
	 * earlier session's settings.
	 */
	private final TiProperties saved = ((TiApplication) RuntimeEnvironment.getApplication()).getAppProperties();
	/**
	 * Timers and posted answers run only when a test idles this looper.
	 */
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
	private PlayerServer player;
	private Activity activity;

	@After
	public void stopPlayer()
	{
		if (player != null)
		{
			player.stop();
		}
	}

	/** Starts the player stand-in and saves its address, as after an earlier connect. */
	private void startPlayer() throws IOException
	{
		player = new PlayerServer(0, "The Artist", "A Title", "An Album", 215000);
		saved.setString("remote_host", "127.0.0.1");
		saved.setString("remote_port", String.valueOf(player.port()));
	}

	/** The views of one kind on the screen, in order. */
	private <T extends View> List<T> views(Class<T> kind)
	{
		// Depth-first, parent before children, so indexes follow the screen. Buttons are TextViews
		// too: text(0) to text(4) are artist, title, album, start and end, followed by the mute
		// and Settings buttons.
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

	private String text(int label)
	{
		return views(TextView.class).get(label).getText().toString();
	}

	private void click(String title)
	{
		// Presses the first view with exactly this text; if none matches, get throws
		// NoSuchElementException.
		views(TextView.class).stream().filter(view -> view.getText().toString().equals(title)).findFirst().get().performClick();
	}

	/** Opens the settings window, fills it in and taps Connect. */
	private void connect(String host, String port)
	{
		click("Settings");
		// The first EditText is the host, the second the port.
		views(EditText.class).get(0).setText(host);
		views(EditText.class).get(1).setText(port);
		click("Connect");
	}

	/** Moves a slider as the user does. */
	private static void move(SeekBar slider, int progress)
	{
		slider.setProgress(progress);
		// setProgress alone does not report a change from the user, so the listener is called
		// again with fromUser true, as a drag would do.
		shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, progress, true);
	}

	/** Waits until no request is in flight and handles the answers on the main thread. */
	private void answer() throws InterruptedException
	{
		// Waits at most 500 × 10 ms = 5 s for every thread named http to end, then runs what their
		// answers posted.
		for (int i = 0; i < 500 && Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getName().equals("http")); i++)
		{
			Thread.sleep(10);
		}
		looper.idle();
	}

	/** Fires the next status poll and handles its answer. */
	private void poll() throws InterruptedException
	{
		// Runs what is already due, then the next scheduled task, the status poll, whose request
		// answer() waits for.
		looper.idle();
		looper.runOneTask();
		answer();
	}

	private static String get(String url) throws IOException
	{
		try (InputStream in = new URL(url).openStream())
		{
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	private static AlertDialog alert()
	{
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void startShowsTheControlsWindow()
	{
		activity = RunApp.launch();
		assertEquals("Spider Remote", activity.getTitle());
		assertEquals("test", ((TiApplication) RuntimeEnvironment.getApplication()).getSystemProperties().getString("ti.deploytype"));
		// Three empty info labels, the position slider at 0 of 0 with two "0:00" labels, the
		// volume slider at 0 of 100 with the mute image, then Settings.
		assertEquals("FrameLayout\n  FrameLayout\n    FrameLayout\n"
			+ "      FrameLayout\n        TextView \"\"\n        TextView \"\"\n        TextView \"\"\n"
			+ "      FrameLayout\n        SeekBar 0 of 0\n        TextView \"0:00\"\n        TextView \"0:00\"\n"
			+ "      FrameLayout\n        SeekBar 0 of 100\n        Button \"\" images/Sound.png\n"
			+ "      Button \"Settings\"\n", RunApp.screen(activity.findViewById(android.R.id.content), ""));
	}

	@Test
	public void settingsOpensPrefilledAndChecksTheHost()
	{
		activity = RunApp.launch();
		click("Settings");
		// With nothing saved, the fields start at "192.168." and "8080".
		assertEquals("192.168.", views(EditText.class).get(0).getText().toString());
		assertEquals("8080", views(EditText.class).get(1).getText().toString());
		// Five dotted parts are rejected before any request.
		views(EditText.class).get(0).setText("192.168.1.10.5");
		click("Connect");
		assertEquals("Invalid IP address!", shadowOf(alert()).getMessage());
	}

	@Test
	public void connectSavesTheServerAndClosesSettings() throws Exception
	{
		// The address is not saved beforehand, so anything stored afterwards comes from Connect.
		player = new PlayerServer(0, "The Artist", "A Title", "An Album", 215000);
		activity = RunApp.launch();
		connect("127.0.0.1", String.valueOf(player.port()));
		ProgressDialog throbber = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Connecting...", shadowOf(throbber).getMessage());
		answer();
		assertFalse(throbber.isShowing());
		assertEquals("127.0.0.1", saved.getString("remote_host"));
		assertEquals(String.valueOf(player.port()), saved.getString("remote_port"));
		assertEquals("0", saved.getString("pro_version"));
		// No EditText left means the settings window has closed.
		assertTrue(views(EditText.class).isEmpty());
	}

	@Test
	public void connectRejectsABadPortAndAServerThatAnswersNot200() throws Exception
	{
		// An HttpServer with no contexts answers every path with 404.
		HttpServer notPlayer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		notPlayer.start();
		try
		{
			activity = RunApp.launch();
			// "80a" is rejected before any request goes out.
			connect("127.0.0.1", "80a");
			assertEquals("Invalid port number!", shadowOf(alert()).getMessage());
			views(EditText.class).get(1).setText(String.valueOf(notPlayer.getAddress().getPort()));
			click("Connect");
			answer();
			assertEquals("Invalid server!", shadowOf(alert()).getMessage());
			// After a failed connect the settings window stays open with both fields.
			assertEquals(2, views(EditText.class).size());
		}
		finally
		{
			notPlayer.stop(0);
		}
	}

	@Test
	public void connectGivesUpAfterFiveSecondsWithoutAnswer() throws Exception
	{
		// The socket accepts connections into its backlog but never replies.
		try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress()))
		{
			activity = RunApp.launch();
			connect("127.0.0.1", String.valueOf(silent.getLocalPort()));
			// At 4999 ms the throbber is still up; the next millisecond reaches the 5000 ms limit.
			looper.idleFor(Duration.ofMillis(4999));
			assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
			looper.idleFor(Duration.ofMillis(1));
			assertEquals("Connection error", shadowOf(alert()).getTitle());
			assertEquals("Server not found.", shadowOf(alert()).getMessage());
			// The aborted request reports nothing afterwards.
			Thread.sleep(200);
			looper.idle();
			assertEquals("Server not found.", shadowOf(alert()).getMessage());
		}
	}

	@Test
	public void statusShowsThePlayersState() throws Exception
	{
		startPlayer();
		activity = RunApp.launch();
		poll();
		// 215000 ms shows as "3:35", and the position starts at "0:00".
		assertEquals("The Artist|A Title|An Album|0:00|3:35", String.join("|", text(0), text(1), text(2), text(3), text(4)));
		SeekBar position = views(SeekBar.class).get(0);
		assertEquals(215000, position.getMax());
		assertEquals(50, views(SeekBar.class).get(1).getProgress());
		Scriptable mute = (Scriptable) views(Button.class).get(0).getTag();
		assertEquals("images/Sound.png", mute.get("backgroundImage", mute));

		get("http://127.0.0.1:" + player.port() + "/API/1/POSITION=65000");
		get("http://127.0.0.1:" + player.port() + "/API/1/MUTE=1");
		// 65000 ms moves the slider to 65000 and shows "1:05"; MUTE=1 switches the image to
		// Mute.png.
		poll();
		assertEquals(65000, position.getProgress());
		assertEquals("1:05", text(3));
		assertEquals("images/Mute.png", mute.get("backgroundImage", mute));
	}

	@Test
	public void commandsNeedProThenReachThePlayer() throws Exception
	{
		startPlayer();
		activity = RunApp.launch();
		poll();
		SeekBar volume = views(SeekBar.class).get(1);
		// Without pro the move only brings up "Sorry!", and 200 ms later the player still reports
		// VOLUME=50.
		move(volume, 70);
		assertEquals("Sorry!", shadowOf(alert()).getTitle());
		Thread.sleep(200);
		assertTrue(player.status().contains("VOLUME=50"));

		player.setPro(true);
		// Settings opens with the saved host and port, so Connect can be tapped at once; closing
		// re-reads pro_version.
		click("Settings");
		click("Connect");
		answer();
		assertEquals("1", saved.getString("pro_version"));
		move(volume, 70);
		answer();
		assertTrue(player.status().contains("VOLUME=70"));
		// The next VOLUME report is skipped, the one after is shown.
		get("http://127.0.0.1:" + player.port() + "/API/1/VOLUME=20");
		poll();
		// The first poll after the command skips the VOLUME=20 report and keeps 70.
		assertEquals(70, volume.getProgress());
		poll();
		assertEquals(20, volume.getProgress());

		move(views(SeekBar.class).get(0), 30000);
		answer();
		// Mute was off, so this click switches it on.
		views(Button.class).get(0).performClick();
		answer();
		// The status lists position, volume and mute in that order.
		assertTrue(player.status().endsWith("POSITION=30000\nVOLUME=20\nMUTE=1"));
	}
}
