/*
 * Stand-in for the framework's runtime (not served by any registry): runs the scripts compiled to
 * org.appcelerator.generated and gives them the Ti API they call - windows and widgets as real
 * Android views, HTTP clients, timers and saved properties. All JS runs on the main thread.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public final class Ti
{
	private final Activity activity;
	private final FrameLayout windows;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Map<Integer, Runnable> timers = new HashMap<>();
	private int lastTimer;

	Ti(Activity activity, FrameLayout windows)
	{
		this.activity = activity;
		this.windows = windows;
	}

	/** Runs the script compiled from url ("a/b.js" is org.appcelerator.generated.a.b) in scope. */
	void run(String url, Scriptable scope)
	{
		Context cx = Context.enter();
		try
		{
			String name = "org.appcelerator.generated." + url.substring(0, url.length() - 3).replace('/', '.');
			((Script) Class.forName(name).getConstructor().newInstance()).exec(cx, scope);
		}
		catch (ReflectiveOperationException e)
		{
			throw Context.throwAsScriptRuntimeEx(e);
		}
		finally
		{
			Context.exit();
		}
	}

	/** A fresh top-level scope whose Ti.UI.currentWindow is window. */
	Scriptable newScope(Scriptable window)
	{
		Context cx = Context.enter();
		try
		{
			ScriptableObject scope = cx.initStandardObjects();
			// Ti.App.Properties.getString here ignores a second argument and gives null for a
			// property never set, unlike Titanium, which returns the given default; the typed
			// calls such as getInt and getBool are not offered either.
			TiProperties properties = ((TiApplication) activity.getApplication()).getAppProperties();
			ScriptableObject.putProperty(scope, "Ti", object(scope,
				"UI", object(scope,
					"PORTRAIT", 1, "LANDSCAPE_RIGHT", 3, "LANDSCAPE_LEFT", 2, "currentWindow", window,
					"createWindow", fn((s, args) -> new Proxy(s, new FrameLayout(activity), arg(args, 0))),
					"createView", fn((s, args) -> new Proxy(s, new FrameLayout(activity), arg(args, 0))),
					"createLabel", fn((s, args) -> new Proxy(s, new TextView(activity), arg(args, 0))),
					"createTextField", fn((s, args) -> new Proxy(s, new EditText(activity), arg(args, 0))),
					"createButton", fn((s, args) -> new Proxy(s, new Button(activity), arg(args, 0))),
					"createSlider", fn((s, args) -> new Proxy(s, new SeekBar(activity), arg(args, 0))),
					"createActivityIndicator", fn((s, args) -> {
						Proxy indicator = new Proxy(s, null, arg(args, 0));
						indicator.dialog = new ProgressDialog(activity);
						return indicator;
					}),
					"createAlertDialog", fn((s, args) -> new Proxy(s, null, arg(args, 0)))),
				"Network", object(scope, "createHTTPClient", fn((s, args) -> new HTTPClient(s))),
				"App", object(scope, "Properties", object(scope,
					"getString", fn((s, args) -> properties.getString(ScriptRuntime.toString(arg(args, 0)))),
					"setString", fn((s, args) -> {
						properties.setString(ScriptRuntime.toString(arg(args, 0)), ScriptRuntime.toString(arg(args, 1)));
						return Undefined.instance;
					}))),
				"include", fn((s, args) -> {
					run(ScriptRuntime.toString(arg(args, 0)), s);
					return Undefined.instance;
				})));
			ScriptableObject.putProperty(scope, "alert", fn((s, args) -> {
				showDialog(null, ScriptRuntime.toString(arg(args, 0)), "OK");
				return Undefined.instance;
			}));
			ScriptableObject.putProperty(scope, "setTimeout", fn((s, args) -> {
				Function callback = (Function) args[0];
				Integer id = ++lastTimer;
				Runnable timer = () -> {
					timers.remove(id);
					call(callback, ScriptableObject.getTopLevelScope(callback));
				};
				timers.put(id, timer);
				main.postDelayed(timer, (long) ScriptRuntime.toNumber(arg(args, 1)));
				return id;
			}));
			ScriptableObject.putProperty(scope, "clearTimeout", fn((s, args) -> {
				Runnable timer = timers.remove((int) ScriptRuntime.toNumber(arg(args, 0)));
				if (timer != null)
				{
					main.removeCallbacks(timer);
				}
				return Undefined.instance;
			}));
			return scope;
		}
		finally
		{
			Context.exit();
		}
	}

	private Dialog showDialog(Object title, Object message, Object button)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(ScriptRuntime.toString(message));
		if (title instanceof CharSequence)
		{
			builder.setTitle(ScriptRuntime.toString(title));
		}
		return builder.setPositiveButton(ScriptRuntime.toString(button), null).show();
	}

	/** Calls a JS function from Android (a listener, a timer, an HTTP answer). */
	static Object call(Function function, Scriptable thisObj, Object... args)
	{
		Context cx = Context.enter();
		try
		{
			return function.call(cx, ScriptableObject.getTopLevelScope(function), thisObj, args);
		}
		finally
		{
			Context.exit();
		}
	}

	private interface Body
	{
		Object call(Scriptable scope, Object[] args);
	}

	private static BaseFunction fn(Body body)
	{
		return new BaseFunction()
		{
			@Override
			public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
			{
				return body.call(scope, args);
			}
		};
	}

	private static Object arg(Object[] args, int i)
	{
		return i < args.length ? args[i] : Undefined.instance;
	}

	private static Scriptable object(Scriptable scope, Object... namesAndValues)
	{
		Scriptable object = Context.getCurrentContext().newObject(scope);
		for (int i = 0; i < namesAndValues.length; i += 2)
		{
			ScriptableObject.putProperty(object, (String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return object;
	}

	/**
	 * A window, view, widget or dialog. Its JS properties drive the Android view; it takes any other
	 * property too.
	 */
	final class Proxy extends ScriptableObject
	{
		private final View view;
		private final Map<String, List<Function>> listeners = new HashMap<>();
		private Dialog dialog;

		Proxy(Scriptable scope, View view, Object properties)
		{
			this.view = view;
			setParentScope(ScriptableObject.getTopLevelScope(scope));
			setPrototype(ScriptableObject.getObjectPrototype(scope));
			// Proxies here have no removeEventListener or fireEvent, unlike Titanium's proxies,
			// which offer both.
			putProperty(this, "addEventListener", fn((s, args) -> {
				listeners.computeIfAbsent(ScriptRuntime.toString(arg(args, 0)), type -> new ArrayList<>()).add((Function) args[1]);
				return Undefined.instance;
			}));
			putProperty(this, "add", fn((s, args) -> {
				((ViewGroup) view).addView(((Proxy) args[0]).view);
				return Undefined.instance;
			}));
			// Opening fires no open event here, unlike a Titanium window; of the window events
			// only close is fired.
			putProperty(this, "open", fn((s, args) -> {
				windows.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				if (has("url", this))
				{
					run(ScriptRuntime.toString(get("url", this)), newScope(this));
				}
				return Undefined.instance;
			}));
			putProperty(this, "close", fn((s, args) -> {
				windows.removeView(view);
				fire("close");
				return Undefined.instance;
			}));
			// Here show and hide act only as dialog calls: on a window or view, show opens an
			// alert dialog rather than making the view visible as Titanium does.
			putProperty(this, "show", fn((s, args) -> {
				if (dialog instanceof ProgressDialog)
				{
					((ProgressDialog) dialog).setMessage(ScriptRuntime.toString(get("message", this)));
					dialog.show();
				}
				else
				{
					// Only the first of buttonNames becomes a button, and pressing it fires no
					// click event, unlike Titanium, whose alert dialog shows every name and
					// reports the pressed index in a click event.
					Object buttonNames = get("buttonNames", this);
					dialog = showDialog(get("title", this), get("message", this), buttonNames instanceof Scriptable ? ((Scriptable) buttonNames).get(0, (Scriptable) buttonNames) : "OK");
				}
				return Undefined.instance;
			}));
			putProperty(this, "hide", fn((s, args) -> {
				dialog.dismiss();
				return Undefined.instance;
			}));
			if (view != null)
			{
				view.setTag(this);
				layout();
			}
			if (view instanceof Button)
			{
				view.setOnClickListener(v -> fire("click"));
			}
			if (view instanceof SeekBar)
			{
				((SeekBar) view).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
				{
					public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
					{
						if (fromUser)
						{
							Proxy.this.put("value", Proxy.this, (double) progress + number("min"));
							NativeObject event = new NativeObject();
							event.put("value", event, Proxy.this.get("value", Proxy.this));
							fire("change", event);
						}
					}

					public void onStartTrackingTouch(SeekBar bar) {}

					public void onStopTrackingTouch(SeekBar bar) {}
				});
			}
			if (properties instanceof Scriptable)
			{
				for (Object id : ((Scriptable) properties).getIds())
				{
					put((String) id, this, ((Scriptable) properties).get((String) id, (Scriptable) properties));
				}
			}
		}

		@Override
		public String getClassName()
		{
			return "Object";
		}

		@Override
		public Object get(String name, Scriptable start)
		{
			if (view instanceof EditText && name.equals("value"))
			{
				return ((EditText) view).getText().toString();
			}
			return super.get(name, start);
		}

		@Override
		public void put(String name, Scriptable start, Object value)
		{
			super.put(name, start, value);
			if (view == null || start != this)
			{
				return;
			}
			switch (name)
			{
				case "text":
				case "title":
				case "value":
					if (view instanceof TextView)
					{
						((TextView) view).setText(value == null || Undefined.isUndefined(value) ? "" : ScriptRuntime.toString(value));
						return;
					}
				case "min":
				case "max":
					if (view instanceof SeekBar)
					{
						((SeekBar) view).setMax((int) (number("max") - number("min")));
						((SeekBar) view).setProgress((int) (number("value") - number("min")));
					}
					return;
				case "top":
				case "width":
				case "height":
					layout();
					return;
				case "textAlign":
					if (view instanceof TextView)
					{
						String align = ScriptRuntime.toString(value);
						((TextView) view).setGravity(align.equals("left") ? Gravity.LEFT : align.equals("right") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
					}
					return;
				case "backgroundColor":
					view.setBackgroundColor(Color.parseColor(ScriptRuntime.toString(value)));
					return;
				case "backgroundImage":
					try (InputStream image = activity.getAssets().open(ScriptRuntime.toString(value)))
					{
						view.setBackground(Drawable.createFromStream(image, ScriptRuntime.toString(value)));
					}
					catch (IOException e)
					{
						throw Context.throwAsScriptRuntimeEx(e);
					}
			}
		}

		private double number(String name)
		{
			Object value = super.get(name, this);
			return value == NOT_FOUND ? 0 : ScriptRuntime.toNumber(value);
		}

		/** top, width and height in pixels, centred across; views fill their parent by default */
		private void layout()
		{
			int fill = view instanceof FrameLayout ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				has("width", this) ? (int) number("width") : fill,
				has("height", this) ? (int) number("height") : fill,
				Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			params.topMargin = (int) number("top");
			view.setLayoutParams(params);
		}

		/**
		 * Events here carry no source or type property, and click and close pass no event object
		 * at all, unlike Titanium, whose listeners always get an event with both.
		 */
		private void fire(String type, Object... event)
		{
			for (Function listener : new ArrayList<>(listeners.getOrDefault(type, new ArrayList<>())))
			{
				call(listener, this, event);
			}
		}
	}

	/** Ti.Network's HTTP client: the request runs on a background thread, its answer on the main one. */
	final class HTTPClient extends ScriptableObject
	{
		private String method;
		private String url;
		private HttpURLConnection connection;
		// Answers of an aborted or replaced request are dropped.
		private int request;

		HTTPClient(Scriptable scope)
		{
			setParentScope(ScriptableObject.getTopLevelScope(scope));
			setPrototype(ScriptableObject.getObjectPrototype(scope));
			putProperty(this, "open", fn((s, args) -> {
				request++;
				method = ScriptRuntime.toString(arg(args, 0));
				url = ScriptRuntime.toString(arg(args, 1));
				changeState(1);
				return Undefined.instance;
			}));
			// send ignores its arguments here, so no request body is sent, unlike Titanium's
			// HTTPClient.send(data).
			putProperty(this, "send", fn((s, args) -> {
				int sent = ++request;
				String sentMethod = method;
				String sentUrl = url;
				Thread thread = new Thread(() -> {
					int status = 0;
					String body = "";
					try
					{
						HttpURLConnection c = (HttpURLConnection) new URL(sentUrl).openConnection();
						synchronized (this)
						{
							connection = c;
						}
						c.setRequestMethod(sentMethod);
						status = c.getResponseCode();
						try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream())
						{
							body = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
						}
					}
					catch (IOException e)
					{
						status = 0;
					}
					int answer = status;
					String text = body;
					main.post(() -> answer(sent, answer, text));
				}, "http");
				thread.setDaemon(true);
				thread.start();
				return Undefined.instance;
			}));
			putProperty(this, "abort", fn((s, args) -> {
				request++;
				synchronized (this)
				{
					if (connection != null)
					{
						connection.disconnect();
					}
				}
				return Undefined.instance;
			}));
		}

		@Override
		public String getClassName()
		{
			return "Object";
		}

		private void answer(int sent, int status, String text)
		{
			if (sent != request)
			{
				return;
			}
			put("status", this, status);
			put("responseText", this, text);
			changeState(4);
			Object onload = get("onload", this);
			// onerror is never called in this stub, unlike Titanium, which calls it when a request
			// fails; a failed or non-2xx answer is seen only through onreadystatechange.
			if (status >= 200 && status < 300 && onload instanceof Function)
			{
				call((Function) onload, this);
			}
		}

		private void changeState(int readyState)
		{
			put("readyState", this, readyState);
			Object handler = get("onreadystatechange", this);
			if (handler instanceof Function)
			{
				call((Function) handler, this);
			}
		}
	}
}
