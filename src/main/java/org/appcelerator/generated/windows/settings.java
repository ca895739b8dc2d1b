/*
 * Builds a settings screen for a server host and port on Ti.UI.currentWindow, checks the entries
 * when Connect is pressed, saves them to Ti.App.Properties and probes the server with an HTTP GET.
 * One NativeFunction class stands in for five script functions, and functionId picks the body that
 * call runs: 0 builds the window, 1 handles the click, 2 handles the five-second timeout, 3
 * handles readyState changes and 4 handles a completed load. Each click runs inside its own
 * activation scope that holds xhr, throbber and timeout. Handlers 2 to 4 are created with that
 * scope as their parent, so they all reach the same three names. The two regular expressions are
 * compiled once per class and wrapped separately for each instance.
 */
package org.appcelerator.generated.windows;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * The no-argument constructor creates the top-level body, and the three-argument constructor
 * creates every other body and also sets up its scope. The metadata methods answer for whichever
 * body functionId names.
 */
public class settings extends NativeFunction
                          implements Script
{

	/**
	 * Holds the compiled dotted-quad pattern and is shared by all instances once initPatterns has
	 * run. initScript wraps it separately for each scope.
	 */
	private static Object ipPattern;
	private static Object portPattern;
	/**
	 * Guards initPatterns so both patterns are compiled only on the first call. It is read and
	 * written only while the class lock is held.
	 */
	private static boolean patternsReady;
	
	/**
	 * These boxed numbers are handed to the script runtime as numeric values. Apart from the
	 * readyState check, 4 is also the top of the first label, and 200 is both the label width and
	 * the HTTP status that counts as success.
	 */
	private static Integer READY_STATE_DONE = new Integer(4);
	private static Integer CONST_200 = new Integer(200);
	private static Integer ROW_HEIGHT = new Integer(50);
	private static Integer FONT_SIZE_LARGE = new Integer(22);
	/**
	 * Vertical layout, measured from the top: the host label sits at 60 and is 18 high; the host
	 * field sits at 83 and is 42 high, ending at 125; the port label sits at 132; the port field
	 * sits at 155, ending at 197; the button sits at 215 and is 50 high.
	 */
	private static Integer HOST_LABEL_TOP = new Integer(60);
	private static Integer FONT_SIZE_SMALL = new Integer(16);
	private static Integer LABEL_HEIGHT = new Integer(18);
	private static Integer HOST_EDIT_TOP = new Integer(83);
	private static Integer FIELD_WIDTH = new Integer(204);
	private static Integer FIELD_HEIGHT = new Integer(42);
	private static Integer BORDER_RADIUS = new Integer(5);
	private static Integer PORT_LABEL_TOP = new Integer(132);
	private static Integer PORT_EDIT_TOP = new Integer(155);
	private static Integer BUTTON_TOP = new Integer(215);
	/**
	 * Delay in milliseconds passed to setTimeout. If a request has not finished after 5000 ms, the
	 * timeout body aborts it.
	 */
	private static Integer TIMEOUT_MS = new Integer(5000);

	/**
	 * Set on the click handler to the instance that built the window, then copied onward to
	 * handlers 2 to 4.
	 */
	private settings outer;
	/**
	 * Holds the scope-bound RegExp objects: index 0 is the IPv4 pattern and index 1 is the
	 * digits-only port pattern. Only initScript fills this array, and the three-argument
	 * constructor runs initScript for every id except 2, 3 and 4.
	 */
	private Object[] patterns;
	// Selects which compiled function body this instance runs
	private int functionId;

	/**
	 * Top-level body. It binds win to the current window, creates each widget as a property of win
	 * and adds it, then registers the click handler. It returns whatever addEventListener returns.
	 */
	private static Object initWindow(settings settings, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares the script's top-level variables in scope before any of them are assigned. The
		// false argument marks this as a normal script run rather than an eval.
		ScriptRuntime.initScript(settings, thisObj, context, scope, false);

		// bind finds the scope that already holds the name win, and setName stores the current
		// window there.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "currentWindow", context, scope), context, scope, "win");
		// Every method call here follows one pattern. getPropFunctionAndThis fetches the function
		// and leaves its this object in the context. lastStoredScriptable, evaluated as the very
		// next argument, picks that object up before the remaining arguments can run another
		// lookup and overwrite it.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "serverLabel", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "width", "height", "text", "textAlign", "color", "font"}, new Object [] {READY_STATE_DONE, CONST_200, ROW_HEIGHT, "Spider Player Server", "center", "green", ScriptRuntime.newObjectLiteral(new Object [] {"fontSize"}, new Object [] {FONT_SIZE_LARGE}, new int [] {0}, context, scope)}, new int [] {0, 0, 0, 0, 0, 0, 0}, context, scope), context, scope), context);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "serverLabel", context, scope), context, scope);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "hostLabel", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "width", "text", "color", "font", "height"}, new Object [] {HOST_LABEL_TOP, CONST_200, "Host IP Address:", "silver", ScriptRuntime.newObjectLiteral(new Object [] {"fontSize"}, new Object [] {FONT_SIZE_SMALL}, new int [] {0}, context, scope), LABEL_HEIGHT}, new int [] {0, 0, 0, 0, 0, 0}, context, scope), context, scope), context);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "hostLabel", context, scope), context, scope);
		// The field starts with the saved remote_host string, so a host saved by an earlier valid
		// Connect reappears here.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "hostEdit", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createTextField", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "width", "height", "borderRadius", "backgroundColor", "enabled", "value"}, new Object [] {HOST_EDIT_TOP, FIELD_WIDTH, FIELD_HEIGHT, BORDER_RADIUS, "white", Boolean.TRUE, OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "Properties", context, scope), "getString", context, scope), ScriptRuntime.lastStoredScriptable(context), "remote_host", context, scope)}, new int [] {0, 0, 0, 0, 0, 0, 0}, context, scope), context, scope), context);
		// Any falsy value from getString, such as an empty string, null or undefined, is replaced
		// with the partial prefix shown on the next line.
		if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "hostEdit", context, scope), "value", context)))
		{
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "hostEdit", context, scope), "value", "192.168.", context);
		}
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "hostEdit", context, scope), context, scope);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "portLabel", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "width", "text", "color", "font", "height"}, new Object [] {PORT_LABEL_TOP, CONST_200, "Host Port:", "silver", ScriptRuntime.newObjectLiteral(new Object [] {"fontSize"}, new Object [] {FONT_SIZE_SMALL}, new int [] {0}, context, scope), LABEL_HEIGHT}, new int [] {0, 0, 0, 0, 0, 0}, context, scope), context, scope), context);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "portLabel", context, scope), context, scope);
		// Built the same way as the host field, but it reads remote_port and sits 72 points lower
		// (155 versus 83).
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "portEdit", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createTextField", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "width", "height", "borderRadius", "backgroundColor", "enabled", "value"}, new Object [] {PORT_EDIT_TOP, FIELD_WIDTH, FIELD_HEIGHT, BORDER_RADIUS, "white", Boolean.TRUE, OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "Properties", context, scope), "getString", context, scope), ScriptRuntime.lastStoredScriptable(context), "remote_port", context, scope)}, new int [] {0, 0, 0, 0, 0, 0, 0}, context, scope), context, scope), context);
		// With no saved port, the field falls back to 8080.
		if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "portEdit", context, scope), "value", context)))
		{
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "portEdit", context, scope), "value", "8080", context);
		}
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "portEdit", context, scope), context, scope);
		// The button is 204 wide like the fields and 50 high. It starts 18 points below the bottom
		// edge of the port field, which is at 197.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "connectButton", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createButton", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "title", "width", "height"}, new Object [] {BUTTON_TOP, "Connect", FIELD_WIDTH, ROW_HEIGHT}, new int [] {0, 0, 0, 0}, context, scope), context, scope), context);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "connectButton", context, scope), context, scope);
		// The lookup and its this object are taken on separate lines so the target is captured
		// before the handler constructor runs.
		Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "connectButton", context, scope), "addEventListener", context, scope);
		Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(context);
		// Id 1 goes through the constructor's default branch, so this handler runs initScript and
		// gets its own wrapped patterns, which initConnectClicked later reads.
		settings clickHandler = new settings(scope, context, 0x01);
		clickHandler.outer = settings;
		// Registers the handler for click. The value returned becomes the result of the top-level
		// call.
		return OptRuntime.call2(addListener, listenerTarget, "click", clickHandler, context, scope);
	}

	/**
	 * Click body, run each time Connect is pressed. It checks both fields and, only if both pass,
	 * saves them and starts the request.
	 */
	private static Object initConnectClicked(settings settings, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Creates a fresh activation for each click, parented to the scope the handler was created
		// in. It holds this call's xhr, throbber and timeout, the three names listed for id 1 by
		// getParamAndVarCount and getParamOrVarName.
		scope = ScriptRuntime.createFunctionActivation(settings, settings.getParentScope(), args);
		// Entering the activation must be matched by exitActivationFunction. The finally block
		// does this on every return and on any exception.
		ScriptRuntime.enterActivationFunction(context, scope);
		try
		{
			// The host must be four dot-separated numbers from 0 to 255 with nothing around them.
			// A fifth octet, an octet of 256 or a trailing space fails, and the method stops here
			// with an alert.
			if (!ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(settings.patterns[0x00], "test", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "hostEdit", context, scope), "value", context, scope), context, scope)))
			{
				OptRuntime.callName(new Object [] {"Invalid IP address!"}, "alert", context, scope);
				return Undefined.instance;
			}
			else if (!ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(settings.patterns[0x01], "test", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "portEdit", context, scope), "value", context, scope), context, scope)))
			{
				// The port must be one or more digits only. It is checked only after the host has
				// passed, so each click shows at most one alert.
				OptRuntime.callName(new Object [] {"Invalid port number!"}, "alert", context, scope);
				return Undefined.instance;
			}
			else
			{
				// Both values are saved before the server answers.
				OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "Properties", context, scope), "setString", context, scope), ScriptRuntime.lastStoredScriptable(context), "remote_host", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "hostEdit", context, scope), "value", context, scope), context, scope);
				OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "Properties", context, scope), "setString", context, scope), ScriptRuntime.lastStoredScriptable(context), "remote_port", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "portEdit", context, scope), "value", context, scope), context, scope);
				// xhr is bound in this click's activation, so a second click gets a separate
				// client.
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "xhr"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Network", context, scope), "createHTTPClient", context, scope), context, scope, "xhr");
				OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "xhr"), "open", context, scope), ScriptRuntime.lastStoredScriptable(context), "GET", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("http://", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "hostEdit", context, scope), "value", context, scope)), ":"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "portEdit", context, scope), "value", context, scope), context), "/API/1/PRO"), context, scope);
				// A 50-high indicator is shown while the request is pending. The timeout body
				// hides it, and so does the state-change body at readyState 4.
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "throbber"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createActivityIndicator", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"message", "height"}, new Object [] {"Connecting...", ROW_HEIGHT}, new int [] {0, 0}, context, scope), context, scope), context, scope, "throbber");
				OptRuntime.callProp0(ScriptRuntime.name(context, scope, "throbber"), "show", context, scope);
				// The binding is looked up before setTimeout is called, so the returned timer id
				// lands in the activation's timeout variable.
				Scriptable timeoutBinding = ScriptRuntime.bind(context, scope, "timeout");
				// Slot 0 is filled only after the handler exists and its outer link is set. Slot 1
				// holds the 5000 ms delay.
				Object [] timeoutArgs = new Object [] {null, TIMEOUT_MS};
				// Created with the activation as its scope, so getParentScope finds this click's
				// xhr, throbber and timeout.
				settings instance = new settings(scope, context, 0x02);
				instance.outer = settings.outer;
				timeoutArgs[0x00] = instance;
				ScriptRuntime.setName(timeoutBinding, OptRuntime.callName(timeoutArgs, "setTimeout", context, scope), context, scope, "timeout");
				// Both request handlers and the timer are in place before send is called at the
				// end.
				instance = new settings(scope, context, 0x03);
				instance.outer = settings.outer;
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "xhr"), "onreadystatechange", instance, context);
				instance = new settings(scope, context, 0x04);
				instance.outer = settings.outer;
				// The load handler saves the response and closes the window.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "xhr"), "onload", instance, context);
				OptRuntime.callProp0(ScriptRuntime.name(context, scope, "xhr"), "send", context, scope);
				return Undefined.instance;
			}
		}
		finally
		{
			// Restores the previous activation whether the checks fail, the request starts or an
			// exception escapes.
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	/**
	 * Runs when the timer fires. It aborts the request, hides the indicator and shows an alert
	 * dialog.
	 */
	private static Object onConnectTimeout(settings timeout, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Handler bodies have no activation of their own, so every name resolves from the click
		// activation they were created in.
		scope = timeout.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(context, scope, "xhr"), "abort", context, scope);
		OptRuntime.callProp0(ScriptRuntime.name(context, scope, "throbber"), "hide", context, scope);
		// The dialog is built and shown in one expression, and no reference to it is kept.
		OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createAlertDialog", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"title", "message"}, new Object [] {"Connection error", "Server not found."}, new int [] {0, 0}, context, scope), context, scope), "show", context, scope);
		// Clears the timer, using the id stored in timeout.
		OptRuntime.callName(new Object [] {ScriptRuntime.name(context, scope, "timeout")}, "clearTimeout", context, scope);
		return Undefined.instance;
	}

	/**
	 * Called with the client as thisObj. It acts only once readyState equals 4.
	 */
	private static Object onXhrStateChange(settings settings, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = settings.getParentScope();
		// Uses loose equality, so readyState 4 matches whether it is held as a number or a string.
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "readyState", context), READY_STATE_DONE))
		{
			// The timer is cleared before anything else at readyState 4, so the timeout body no
			// longer runs for this request.
			OptRuntime.callName(new Object [] {ScriptRuntime.name(context, scope, "timeout")}, "clearTimeout", context, scope);
			OptRuntime.callProp0(ScriptRuntime.name(context, scope, "throbber"), "hide", context, scope);
			// Any status other than 200, such as 404 or 500, triggers the alert. The indicator is
			// already hidden either way.
			if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(thisObj, "status", context), CONST_200))
			{
				OptRuntime.callName(new Object [] {"Invalid server!"}, "alert", context, scope);
			}
		}
		return Undefined.instance;
	}

	/**
	 * Called with the client as thisObj once the response has loaded.
	 */
	private static Object onXhrLoad(settings load, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = load.getParentScope();
		// Stores responseText under pro_version exactly as received.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "Properties", context, scope), "setString", context, scope), ScriptRuntime.lastStoredScriptable(context), "pro_version", ScriptRuntime.getObjectProp(thisObj, "responseText", context), context, scope);
		// Closing win ends the settings screen.
		OptRuntime.callProp0(ScriptRuntime.name(context, scope, "win"), "close", context, scope);
		return Undefined.instance;
	}

	/**
	 * Creates the top-level instance with functionId 0 and no scope setup. main uses this
	 * constructor.
	 */
	public settings()
	{
		this.functionId = 0;
	}

	/**
	 * fid picks the body. Ids 0 and 1, and any other id not listed, take the default branch.
	 */
	public settings(Scriptable scope, Context context, int fid)
	{
		this.functionId = fid;
		switch (fid)
		{
			// The default branch also covers the click handler (id 1), which gives it the patterns
			// array.
			default:
				initScript(context, scope);
				return;

			case 0x02:
				initTimeoutFn(context, scope);
				return;

			case 0x03:
				initStateFn(context, scope);
				return;

			case 0x04:
				initLoadFn(context, scope);
				return;
		}
	}

	/**
	 * Sets up the function object and makes sure the class-wide patterns exist. It then wraps both
	 * into RegExp objects bound to this scope.
	 */
	private final void initScript(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
		Object[] compiledPatterns = new Object[0x02];
		// checkRegExpProxy throws if the context has no regular-expression support, before
		// anything is compiled.
		RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(context);
		initPatterns(regExpProxy, context);
		compiledPatterns[0x00] = regExpProxy.wrapRegExp(context, scope, ipPattern);
		compiledPatterns[0x01] = regExpProxy.wrapRegExp(context, scope, portPattern);
		// The array is filled completely before it is assigned to patterns.
		patterns = compiledPatterns;
	}

	/**
	 * The timeout, state-change and load bodies need no patterns, only the function setup.
	 */
	private final void initTimeoutFn(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void initStateFn(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	private final void initLoadFn(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}

	/**
	 * Every body is declared with zero parameters.
	 */
	public int getParamCount()
	{
		switch (functionId)
		{
			default:
				return 0x00;
		}
	}

	/**
	 * No parameter or variable of any body is const. The id 1 branch also answers false for every
	 * index.
	 */
	public boolean getParamOrVarConst(int i)
	{
		switch (functionId)
		{
			default:
				return false;

			case 0x01:
				switch (i)
				{
					default:
						return false;

				}
		}
	}

	/**
	 * Gives each body's variable names by index: id 0 has win; id 1 has xhr at 0, throbber at 1
	 * and timeout at 2, matching the names bound in initConnectClicked. Ids 3 and 4 have none, so
	 * they return null.
	 */
	public String getParamOrVarName(int i)
	{
		switch (functionId)
		{
			default:
				return "win";

			case 0x01:
				switch (i)
				{
					default:
						return "xhr";

					case 0x01:
						return "throbber";

					case 0x02:
						return "timeout";

				}

			case 0x02:
				return "a";

			case 0x03:
				return null;

			case 0x04:
				return null;

		}
	}

	/**
	 * These counts match getParamOrVarName: 1 for the top level, 3 for the click, 1 for the
	 * timeout and 0 for the two request handlers.
	 */
	public int getParamAndVarCount()
	{
		switch (functionId)
		{
			default:
				return 0x01;

			case 0x01:
				return 0x03;

			case 0x02:
				return 0x01;

			case 0x03:
				return 0x00;

			case 0x04:
				return 0x00;

		}
	}

	public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
		// When no script call is active yet, doTopCall sets one up and calls back into this
		// method, which then reaches the switch.
		if (!ScriptRuntime.hasTopCall(context)) {
			return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
		}
		// Dispatches on functionId. Any id other than 1 to 4 runs the window setup.
		switch (functionId) {
			default:
				return initWindow(this, context, scope, thisObj, args);
			case 0x01:
				return initConnectClicked(this, context, scope, thisObj, args);
			case 0x02:
				return onConnectTimeout(this, context, scope, thisObj, args);
			case 0x03:
				return onXhrStateChange(this, context, scope, thisObj, args);
			case 0x04:
				return onXhrLoad(this, context, scope, thisObj, args);
		}
	}

	/**
	 * All five bodies are anonymous, so the name is empty.
	 */
	public String getFunctionName()
	{
		switch (functionId)
		{
			default:
				return "";

		}
	}

	/**
	 * synchronized so that two first uses cannot both compile. The flag is set only after both
	 * patterns exist.
	 */
	private static synchronized void initPatterns(RegExpProxy regExpProxy, Context context)
	{
		if (!patternsReady)
		{
			// Each octet alternative covers 250 to 255, 200 to 249 and 0 to 199 with optional
			// leading digits. For example, 255 matches the first alternative, 249 the second, and
			// 7 or 07 the third. Exactly three octets, each followed by a dot, come before the
			// last one.
			ipPattern = regExpProxy.compileRegExp(context, "^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$", "");
			portPattern = regExpProxy.compileRegExp(context, "^\\d+$", "");
			patternsReady = true;
		}
	}

	/**
	 * 0 is the runtime's default language version.
	 */
	public int getLanguageVersion()
	{
		return 0x00;
	}

	/**
	 * Runs the script with thisObj as both scope and this and with no arguments, so initWindow
	 * receives a null args array.
	 */
	public final Object exec(Context context, Scriptable thisObj)
	{
		return call(context, thisObj, thisObj, null);
	}

	/**
	 * Runs the top-level body through OptRuntime.main, passing along the command-line arguments.
	 */
	public static void main(String[] args)
	{
		OptRuntime.main(new settings(), args);
	}
}
