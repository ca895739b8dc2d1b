/*
 * Builds a media-player remote's controls window in Rhino: the top-level run (id 0) lays out three
 * views on Ti.UI.currentWindow, includes remote.js to supply spiderRemote, and registers further
 * instances of this same class as event handlers. Every handler instance is created with the
 * window script's scope as its parent. Each body swaps the caller's scope for that parent, so
 * names such as spiderRemote, Ti and Math resolve there. Slider and mute handlers first set a skip
 * flag on spiderRemote.statusXHR, then send a NAME=value command through
 * spiderRemote.executeCommand. call dispatches on functionId, and the name and count methods
 * describe each body's parameters and variables to the runtime.
 */
package org.appcelerator.generated.windows;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Compiled script whose instances each run one function body, chosen by functionId: 0 builds the
 * controls window, 1 is MilliSectoMinSec, 2 and 3 handle the position and volume slider changes,
 * 4 the mute click, 5 the Settings click and 6 the settings window's close.
 */
public class controls extends NativeFunction
                          implements Script
{

	/**
	 * Boxed values for the object literals and loose comparisons below; CONST_0 and CONST_1 are
	 * also the comparands in the mute and pro_version checks and the MUTE= values sent.
	 */
	private static Integer CONST_0 = new Integer(0);
	private static Integer CONST_1 = new Integer(1);
	private static Integer CONST_100 = new Integer(100);
	/**
	 * Rows in infoView are 30 high at tops 0, 30 and 60 (ALBUM_TOP), so the three labels fill its
	 * 90-unit height exactly.
	 */
	private static Integer ROW_HEIGHT = new Integer(30);
	private static Integer INFO_TOP = new Integer(20);
	/**
	 * INFO_HEIGHT also sizes positionView, giving the vertical layout info 20 to 110, position 130
	 * to 220, volume 220 to 310 and the Settings button from 330.
	 */
	private static Integer INFO_HEIGHT = new Integer(90);
	private static Integer POSITION_TOP = new Integer(130);
	private static Integer ALBUM_TOP = new Integer(60);
	/**
	 * Shared top for the start and end labels and the mute button, placing each below its view's
	 * slider, which sits at top 0.
	 */
	private static Integer LABEL_TOP = new Integer(40);
	private static Integer ROW_WIDTH = new Integer(280);
	private static Integer VOLUME_TOP = new Integer(220);
	private static Integer VOLUME_HEIGHT = new Integer(90);
	private static Integer MUTE_SIZE = new Integer(40);
	private static Integer BUTTON_TOP = new Integer(330);
	private static Integer BUTTON_WIDTH = new Integer(204);
	private static Integer BUTTON_HEIGHT = new Integer(50);

	// Selects which compiled function body this instance runs
	private int functionId;

	/**
	 * Builds the views that remote.js fills in, includes remote.js into this scope, hooks the
	 * controls to spiderRemote and starts its status polling.
	 */
	private static Object initWindow(controls controls, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares the variables that getParamOrVarName lists for id 0 in scope, so each bind call
		// that follows finds a holder for its name.
		ScriptRuntime.initScript(controls, thisObj, context, scope, false);

		// bind returns the scope object that holds win, and setName writes Ti.UI.currentWindow
		// into it; every view below is added to this window.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "currentWindow", context, scope), context, scope, "win");
		// SpiderRemote, with a capital S, is a separate empty object from the spiderRemote that
		// remote.js declares; onMuteClick reads its Mute property.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "SpiderRemote"), ScriptRuntime.newObjectLiteral(new Object [] {}, new Object [] {}, new int [] {}, context, scope), context, scope, "SpiderRemote");
		// The id 1 function object takes this scope as its parent, so its body finds Math here
		// whatever scope calls it.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "MilliSectoMinSec"), new controls(scope, context, 0x01), context, scope, "MilliSectoMinSec");

		// Each call pairs getPropFunctionAndThis with an immediately following
		// lastStoredScriptable, which returns the this object the former stored on the context.
		// Java evaluates arguments left to right, so the nested lookups in the third argument run
		// only after it has been read. Moving another lookup between the two would call createView
		// with the wrong this.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "infoView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "height"}, new Object [] {INFO_TOP, INFO_HEIGHT}, new int [] {0, 0}, context, scope), context, scope), context, scope, "infoView");
		// Labels are kept as properties of their view (infoView.artist, .title, .album) so they
		// can be reached by name later; their text starts empty.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "infoView"), "artist", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "height", "text"}, new Object [] {CONST_0, ROW_HEIGHT, ""}, new int [] {0, 0, 0}, context, scope), context, scope), context);
		// The label has to be stored first, because add reads it back from infoView.artist.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "infoView"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "infoView"), "artist", context, scope), context, scope);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "infoView"), "title", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "height", "text"}, new Object [] {ROW_HEIGHT, ROW_HEIGHT, ""}, new int [] {0, 0, 0}, context, scope), context, scope), context);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "infoView"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "infoView"), "title", context, scope), context, scope);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "infoView"), "album", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "height", "text"}, new Object [] {ALBUM_TOP, ROW_HEIGHT, ""}, new int [] {0, 0, 0}, context, scope), context, scope), context);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "infoView"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "infoView"), "album", context, scope), context, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "infoView"), context, scope);

		// positionView reuses INFO_HEIGHT: top 130, height 90.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "positionView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "height"}, new Object [] {POSITION_TOP, INFO_HEIGHT}, new int [] {0, 0}, context, scope), context, scope), context, scope, "positionView");
		// min, max and value all start at 0, so the slider has no range until max is set (215000
		// in the tests).
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "positionView"), "position", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createSlider", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "width", "min", "max", "value"}, new Object [] {CONST_0, ROW_WIDTH, CONST_0, CONST_0, CONST_0}, new int [] {0, 0, 0, 0, 0}, context, scope), context, scope), context);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "positionView"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "positionView"), "position", context, scope), context, scope);
		// start and end share top 40 and the full 280 width and differ only in left or right
		// alignment, so they sit at the two ends of one row; "0:00" is what MilliSectoMinSec
		// returns for 0.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "positionView"), "start", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "width", "height", "text", "textAlign"}, new Object [] {LABEL_TOP, ROW_WIDTH, ROW_HEIGHT, "0:00", "left"}, new int [] {0, 0, 0, 0, 0}, context, scope), context, scope), context);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "positionView"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "positionView"), "start", context, scope), context, scope);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "positionView"), "end", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "width", "height", "text", "textAlign"}, new Object [] {LABEL_TOP, ROW_WIDTH, ROW_HEIGHT, "0:00", "right"}, new int [] {0, 0, 0, 0, 0}, context, scope), context, scope), context);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "positionView"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "positionView"), "end", context, scope), context, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "positionView"), context, scope);

		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "volumeView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "height"}, new Object [] {VOLUME_TOP, VOLUME_HEIGHT}, new int [] {0, 0}, context, scope), context, scope), context, scope, "volumeView");
		// Volume runs from 0 to 100 and starts at 0, unlike the position slider, whose max is 0.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "volumeView"), "volume", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createSlider", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "width", "min", "max", "value"}, new Object [] {CONST_0, ROW_WIDTH, CONST_0, CONST_100, CONST_0}, new int [] {0, 0, 0, 0, 0}, context, scope), context, scope), context);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "volumeView"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "volumeView"), "volume", context, scope), context, scope);
		// A 40 by 40 button at top 40 with images/Sound.png as its face and no title.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "volumeView"), "mute", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createButton", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "width", "height", "backgroundImage"}, new Object [] {LABEL_TOP, MUTE_SIZE, MUTE_SIZE, "images/Sound.png"}, new int [] {0, 0, 0, 0}, context, scope), context, scope), context);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "volumeView"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "volumeView"), "mute", context, scope), context, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "volumeView"), context, scope);

		// remote.js runs in this scope: it declares spiderRemote here and reads the views above.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "remote.js", context, scope);
		// settings.js saves the server's answer as pro_version; remote.js reads proVersion.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "spiderRemote"), "proVersion", ScriptRuntime.wrapBoolean(ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "Properties", context, scope), "getString", context, scope), ScriptRuntime.lastStoredScriptable(context), "pro_version", context, scope), CONST_1)), context);

		// Each handler is a new controls instance whose id picks its body and whose parent scope
		// is this one; a change on the position slider runs id 2.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "positionView"), "position", context, scope), "addEventListener", context, scope), ScriptRuntime.lastStoredScriptable(context), "change", new controls(scope, context, 0x02), context, scope);
		// A volume change runs id 3; the mute click on the next line runs id 4.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "volumeView"), "volume", context, scope), "addEventListener", context, scope), ScriptRuntime.lastStoredScriptable(context), "change", new controls(scope, context, 0x03), context, scope);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "volumeView"), "mute", context, scope), "addEventListener", context, scope), ScriptRuntime.lastStoredScriptable(context), "click", new controls(scope, context, 0x04), context, scope);

		// settingsButton hangs off win rather than off a view, at top 330 and 204 by 50.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "settingsButton", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createButton", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"top", "title", "width", "height"}, new Object [] {BUTTON_TOP, "Settings", BUTTON_WIDTH, BUTTON_HEIGHT}, new int [] {0, 0, 0, 0}, context, scope), context, scope), context);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "settingsButton", context, scope), context, scope);
		// Its click runs id 5, which opens windows/settings.js in a new window.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "settingsButton", context, scope), "addEventListener", context, scope), ScriptRuntime.lastStoredScriptable(context), "click", new controls(scope, context, 0x05), context, scope);

		// Called last, once every view, listener and proVersion is in place; its return value
		// becomes the script's result.
		return OptRuntime.callProp0(ScriptRuntime.name(context, scope, "spiderRemote"), "setStatusUpdate", context, scope);
	}

	/**
	 * Milliseconds as minutes and two-digit seconds: 215000 gives "3:35".
	 */
	private static Object milliSecToMinSec(controls fn, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The scope passed in belongs to the caller; the parent scope is the window script's,
		// where Math and the other names live.
		scope = fn.getParentScope();
		// A missing argument becomes undefined, which converts to NaN and yields "NaN:NaN".
		Object ms = args.length < 1 ? Undefined.instance : args[0];
		// Whole minutes: 215000 / 60000 = 3.58, floored to 3.
		Object minutes = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Math"), "floor", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ms) / 60000.0), context, scope);
		// Seconds within the minute: floor(215000 / 1000) = 215, and 215 % 60 = 35.
		double seconds = ScriptRuntime.toNumber(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Math"), "floor", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ms) / 1000.0), context, scope)) % 60.0;
		// Seconds below 10 get a leading zero: 65000 gives 1 and 5, so "1" + ":0" + "5" = "1:05";
		// JavaScript's add prints the number 3 as "3", not "3.0".
		return ScriptRuntime.add(ScriptRuntime.add(minutes, seconds < 10.0 ? ":0" : ":"), OptRuntime.wrapDouble(seconds), context);
	}

	private static Object onPositionChange(controls fn, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// As in every handler, names resolve in the window script's scope, not in the event
		// source's.
		scope = fn.getParentScope();
		// The flag is set before the command goes out; the tests show the next status report of
		// that kind skipped and the one after applied, so a stale report does not move the slider
		// back.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "spiderRemote"), "statusXHR", context, scope), "skipNextPositionUpdate", Boolean.TRUE, context);
		// args[0] is the change event, and its value builds the command, e.g. "POSITION=30000";
		// with no arguments this line throws ArrayIndexOutOfBoundsException.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "spiderRemote"), "executeCommand", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add("POSITION=", ScriptRuntime.getObjectProp(args[0], "value", context, scope)), context, scope);
		return Undefined.instance;
	}

	private static Object onVolumeChange(controls fn, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = fn.getParentScope();
		// Same pattern as the position handler but with its own flag, so a volume command leaves
		// position reports shown.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "spiderRemote"), "statusXHR", context, scope), "skipNextVolumeUpdate", Boolean.TRUE, context);
		// A move to 70 sends "VOLUME=70".
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "spiderRemote"), "executeCommand", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add("VOLUME=", ScriptRuntime.getObjectProp(args[0], "value", context, scope)), context, scope);
		return Undefined.instance;
	}

	/**
	 * Sends the opposite of the last reported mute state: 1 when it is loosely 0, else 0.
	 */
	private static Object onMuteClick(controls fn, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = fn.getParentScope();
		// Its own skip flag, so only mute reports are held back.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "spiderRemote"), "statusXHR", context, scope), "skipNextMuteUpdate", Boolean.TRUE, context);
		// Under loose equality a Mute of 0 or "0" sends MUTE=1, while 1, undefined or any other
		// value sends MUTE=0.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "spiderRemote"), "executeCommand", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add("MUTE=", ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "SpiderRemote"), "Mute", context, scope), CONST_0) ? CONST_1 : CONST_0), context, scope);
		return Undefined.instance;
	}

	/**
	 * Opens the settings window; its close re-reads pro_version.
	 */
	private static Object onSettingsClick(controls fn, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = fn.getParentScope();
		// settingsWindow is this body's one variable, as getParamOrVarName and getParamAndVarCount
		// report for id 5.
		Object settingsWindow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createWindow", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object [] {"backgroundColor", "url"}, new Object [] {"black", "windows/settings.js"}, new int [] {0, 0}, context, scope), context, scope);
		// The close listener is attached before open, so it is in place whenever the window
		// closes.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(settingsWindow, "addEventListener", context, scope), ScriptRuntime.lastStoredScriptable(context), "close", new controls(scope, context, 0x06), context, scope);
		// The click's result is whatever open returns.
		return OptRuntime.callProp0(settingsWindow, "open", context, scope);
	}

	private static Object onSettingsClose(controls fn, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		scope = fn.getParentScope();
		// Under loose equality against 1, a stored "1" makes proVersion true and "0" or any other
		// value false; this repeats initWindow's check because settings.js may have just saved a
		// new value.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "spiderRemote"), "proVersion", ScriptRuntime.wrapBoolean(ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "Properties", context, scope), "getString", context, scope), ScriptRuntime.lastStoredScriptable(context), "pro_version", context, scope), CONST_1)), context);
		return Undefined.instance;
	}

	/**
	 * Used by main and exec as the top-level script.
	 */
	public controls()
	{
		// No scope is set here; exec or main supply one when this top-level instance runs.
		this.functionId = 0;
	}

	public controls(Scriptable scope, Context context, int functionId)
	{
		this.functionId = functionId;
		// Records scope as this function's parent, which each body reads back with getParentScope.
		initScriptFunction(context, scope);
	}

	public int getParamCount()
	{
		// Ids 1 to 4 take one parameter (ms or the event e); the window script, the settings click
		// and the settings close take none.
		switch (functionId)
		{
			default:
				return 0x01;

			case 0x00:
			case 0x05:
			case 0x06:
				return 0x00;
		}
	}

	public boolean getParamOrVarConst(int i)
	{
		// No parameter or variable is declared const.
		return false;
	}

	/**
	 * For id 0, the variables are win, SpiderRemote, MilliSectoMinSec, infoView, positionView and
	 * volumeView, matching the count of 6 in getParamAndVarCount.
	 */
	public String getParamOrVarName(int i)
	{
		switch (functionId)
		{
			default:
				// Ids 2, 3 and 4 land here and name their single parameter e.
				return "e";

			case 0x00:
				// Every inner case returns, so control never falls into case 0x01; index 0 and any
				// index past 5 give win.
				switch (i)
				{
					default:
						return "win";

					case 0x01:
						return "SpiderRemote";

					case 0x02:
						return "MilliSectoMinSec";

					case 0x03:
						return "infoView";

					case 0x04:
						return "positionView";

					case 0x05:
						return "volumeView";

				}

			case 0x01:
				return "ms";

			case 0x05:
				return "settingsWindow";

			case 0x06:
				// Id 6 has no parameters or variables, so its count is 0 and no index is valid.
				return null;

		}
	}

	/**
	 * Must stay consistent with getParamOrVarName for each id.
	 */
	public int getParamAndVarCount()
	{
		// Id 5 takes no parameter but counts 1 for its settingsWindow variable; ids 1 to 4 count
		// their one parameter.
		switch (functionId)
		{
			default:
				return 0x01;

			case 0x00:
				return 0x06;

			case 0x06:
				return 0x00;

		}
	}

	public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Outside a top-level call, doTopCall sets one up and calls back into this method, so the
		// switch runs only inside a top call.
		if (!ScriptRuntime.hasTopCall(context)) {
			return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
		}
		// Id 0 and any unlisted id fall to default and run the window script.
		switch (functionId) {
			default:
				return initWindow(this, context, scope, thisObj, args);
			case 0x01:
				return milliSecToMinSec(this, context, scope, thisObj, args);
			case 0x02:
				return onPositionChange(this, context, scope, thisObj, args);
			case 0x03:
				return onVolumeChange(this, context, scope, thisObj, args);
			case 0x04:
				return onMuteClick(this, context, scope, thisObj, args);
			case 0x05:
				return onSettingsClick(this, context, scope, thisObj, args);
			case 0x06:
				return onSettingsClose(this, context, scope, thisObj, args);
		}
	}

	public String getFunctionName()
	{
		// Every body reports an empty name, including the one stored as MilliSectoMinSec.
		switch (functionId)
		{
			default:
				return "";

		}
	}

	public int getLanguageVersion()
	{
		// 0 is Context.VERSION_DEFAULT.
		return 0x00;
	}

	/**
	 * For the id 0 instance initWindow never reads args, so the null array is never indexed.
	 */
	public final Object exec(Context context, Scriptable thisObj)
	{
		// The script's own this object doubles as its scope, and it is called with no arguments.
		return call(context, thisObj, thisObj, (Object[])null);
	}

	public static void main(String[] args)
	{
		// OptRuntime.main prepares a context and a global scope and runs this top-level instance
		// there, passing the command-line arguments on.
		OptRuntime.main(new controls(), args);
	}
}
