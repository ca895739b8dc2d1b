/*
 * Stand-in for the media player on the PC that the app controls (it can't be had here): a small
 * HTTP server on 127.0.0.1 holding one track's state. Not a real player: nothing plays.
 *
 *   java stubs/player/server/PlayerServer.java PORT ARTIST TITLE ALBUM DURATION_MS
 *
 * GET /API/1/ reports the state, /API/1/POSITION=n, VOLUME=n and MUTE=n set it (and are printed),
 * /API/1/PRO answers "0"; anything else is 404.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayerServer
{
	private static final Pattern COMMAND = Pattern.compile("/API/1/(POSITION|VOLUME|MUTE)=(\\d+)");

	private final HttpServer http;
	private final String artist;
	private final String title;
	private final String album;
	private final long duration;
	private long position = 0;
	private long volume = 50;
	private long mute = 0;
	private boolean pro = false;

	/** Serves on 127.0.0.1:port (0 picks a free port). */
	public PlayerServer(int port, String artist, String title, String album, long duration) throws IOException
	{
		this.artist = artist;
		this.title = title;
		this.album = album;
		this.duration = duration;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/API/1/", this::answer);
		http.start();
	}

	public int port()
	{
		return http.getAddress().getPort();
	}

	public void stop()
	{
		http.stop(0);
	}

	/** Only for a test's own call: makes /API/1/PRO answer "1". */
	public synchronized void setPro(boolean pro)
	{
		this.pro = pro;
	}

	public synchronized String status()
	{
		return "ARTIST=" + artist + "\nTITLE=" + title + "\nALBUM=" + album + "\nDURATION=" + duration
			+ "\nPOSITION=" + position + "\nVOLUME=" + volume + "\nMUTE=" + mute;
	}

	private synchronized void answer(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		Matcher command = COMMAND.matcher(path);
		String body;
		if (path.equals("/API/1/"))
		{
			body = status();
		}
		else if (path.equals("/API/1/PRO"))
		{
			body = pro ? "1" : "0";
		}
		else if (command.matches())
		{
			long value = Long.parseLong(command.group(2));
			switch (command.group(1))
			{
				case "POSITION": position = value; break;
				case "VOLUME": volume = value; break;
				default: mute = value;
			}
			System.out.println(command.group(1) + "=" + value);
			body = "OK";
		}
		else
		{
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException
	{
		PlayerServer server = new PlayerServer(Integer.parseInt(args[0]), args[1], args[2], args[3], Long.parseLong(args[4]));
		System.out.println("Player stand-in on 127.0.0.1:" + server.port());
	}
}
