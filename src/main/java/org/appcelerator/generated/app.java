/*
 * Runs the app's start-up script on the Rhino runtime. It builds a red window via
 * Ti.UI.createWindow, loading "windows/controls.js" and allowing portrait and both landscape
 * orientations. It stores that window in the script variable controlsWindow and then opens it.
 * Calls enter through exec or call, and call routes the first, top-level entry through Rhino's
 * doTopCall before the body runs.
 */
package org.appcelerator.generated;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Compiled app script: creates the controls window and opens it.
 */
public class app extends NativeFunction implements Script {
  public app() {}
  private static java.lang.Object openControlsWindow(app script, Context cx, Scriptable scope, Scriptable thisObj, java.lang.Object[] args) {
    ScriptRuntime.initScript(script, thisObj, cx, scope, false);
    Scriptable binding;
    Callable createWindow;
    java.lang.Object value;
    // Resolves the scope that will own controlsWindow before the window is built, so setName later
    // writes into that scope.
    binding=ScriptRuntime.bind(cx, scope, "controlsWindow");
    value=ScriptRuntime.name(cx, scope, "Ti");
    value=ScriptRuntime.getObjectProp(value,"UI",cx,scope);
    // Also records Ti.UI as the pending this-object, which lastStoredScriptable reads back below,
    // so no other function lookup may come between the two calls.
    createWindow=ScriptRuntime.getPropFunctionAndThis(value,"createWindow",cx,scope);
    Scriptable ui;
    java.lang.Object[] orientations;
    java.lang.Object landscapeRight;
    java.lang.Object landscapeLeft;
    ui=ScriptRuntime.lastStoredScriptable(cx);
    value=ScriptRuntime.name(cx, scope, "Ti");
    value=ScriptRuntime.getObjectProp(value,"UI",cx,scope);
    // value is reused here to hold PORTRAIT, the first entry of the orientation array.
    value=ScriptRuntime.getObjectProp(value,"PORTRAIT",cx,scope);
    landscapeRight=ScriptRuntime.name(cx, scope, "Ti");
    landscapeRight=ScriptRuntime.getObjectProp(landscapeRight,"UI",cx,scope);
    landscapeRight=ScriptRuntime.getObjectProp(landscapeRight,"LANDSCAPE_RIGHT",cx,scope);
    landscapeLeft=ScriptRuntime.name(cx, scope, "Ti");
    landscapeLeft=ScriptRuntime.getObjectProp(landscapeLeft,"UI",cx,scope);
    landscapeLeft=ScriptRuntime.getObjectProp(landscapeLeft,"LANDSCAPE_LEFT",cx,scope);
    
    orientations=new java.lang.Object[] {value,landscapeRight,landscapeLeft};
    Scriptable properties;
    // The all-zero int array marks each of the three entries as an ordinary property rather than a
    // getter or setter.
    properties=ScriptRuntime.newObjectLiteral(new java.lang.Object[] {"backgroundColor","url","orientationModes"},new java.lang.Object[] {"red","windows/controls.js",OptRuntime.newArrayLiteral(orientations,null,0,cx,scope)},new int[] {0,0,0},cx,scope);
    value=OptRuntime.call1(createWindow,ui,properties,cx,scope);
    
    ScriptRuntime.setName(binding, value, cx, scope, "controlsWindow");
    // Reads controlsWindow back by name instead of reusing value, then calls its open method with
    // no arguments and returns that result.
    return OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "controlsWindow"),"open",cx,scope);
  }
  /**
   * Main method for running this script from the command line. This
   * just makes it convenient to turn the Java class into an executable
   * JAR.
   *
   * @param args the standard Java command line arguments
   */
  public static void main(String args[]) {
    OptRuntime.main(new app(), args);
  }
  public final java.lang.Object call(Context cx, Scriptable scope, Scriptable thisObj, java.lang.Object[] args) {
    // Without an active top call, doTopCall sets one up and calls back into this method, which
    // then takes the second branch and runs the body.
    return (!ScriptRuntime.hasTopCall(cx) ? ScriptRuntime.doTopCall(this,cx,scope,thisObj,args) : openControlsWindow(this,cx,scope,thisObj,args));
  }
  public final java.lang.Object exec(Context cx, Scriptable scope) {
    // Uses the scope as the this-object as well and passes no arguments.
    return call(cx,scope,scope,null);
  }
  public String getFunctionName() {
    return "";
  }
  public int getLanguageVersion() {
    return 0;
  }
  /**
   * One local slot, controlsWindow, and no parameters, so getParamOrVarName returns that name for
   * any index.
   */
  public int getParamAndVarCount() {
    return 1;
  }
  public int getParamCount() {
    return 0;
  }
  public boolean getParamOrVarConst(int i) {
    return false;
  }
  public String getParamOrVarName(int i) {
    return "controlsWindow";
  }
  private app parentScript;
  private java.lang.Object[] regExps;
  private int id = 0;
}
