package org.appcelerator.generated;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Compiled app script: creates the controls window and opens it.
 */
public class app extends NativeFunction implements Script {
  public app() {}
  private static java.lang.Object openControlsWindow(app script, Context cx, Scriptable scope, Scriptable thisObj, java.lang.Object[] __args) {
    ScriptRuntime.initScript(script, thisObj, cx, scope, false);
    java.lang.Object __undefined = Undefined.instance;
    Scriptable __0;
    Callable __1;
    java.lang.Object __2;
    // Resolves the scope holding controlsWindow before the value is built, so setName later writes
    // there.
    __0=ScriptRuntime.bind(cx, scope, "controlsWindow");
    __2=ScriptRuntime.name(cx, scope, "Ti");
    __2=ScriptRuntime.getObjectProp(__2,"UI",cx,scope);
    __1=ScriptRuntime.getPropFunctionAndThis(__2,"createWindow",cx,scope);
    Scriptable __3;
    java.lang.Object[] __4;
    java.lang.Object __5;
    java.lang.Object __6;
    // Picks up the this-object stored by getPropFunctionAndThis, so it must come right after that
    // call.
    __3=ScriptRuntime.lastStoredScriptable(cx);
    __2=ScriptRuntime.name(cx, scope, "Ti");
    __2=ScriptRuntime.getObjectProp(__2,"UI",cx,scope);
    __2=ScriptRuntime.getObjectProp(__2,"PORTRAIT",cx,scope);
    __5=ScriptRuntime.name(cx, scope, "Ti");
    __5=ScriptRuntime.getObjectProp(__5,"UI",cx,scope);
    __5=ScriptRuntime.getObjectProp(__5,"LANDSCAPE_RIGHT",cx,scope);
    __6=ScriptRuntime.name(cx, scope, "Ti");
    __6=ScriptRuntime.getObjectProp(__6,"UI",cx,scope);
    __6=ScriptRuntime.getObjectProp(__6,"LANDSCAPE_LEFT",cx,scope);
    
    // Allowed orientations in order: portrait, landscape right, landscape left.
    __4=new java.lang.Object[] {__2,__5,__6};
    Scriptable __7;
    // The three names line up by index with the three values.
    __7=ScriptRuntime.newObjectLiteral(new java.lang.Object[] {"backgroundColor","url","orientationModes"},new java.lang.Object[] {"red","windows/controls.js",OptRuntime.newArrayLiteral(__4,null,0,cx,scope)},new int[] {0,0,0},cx,scope);
    __2=OptRuntime.call1(__1,__3,__7,cx,scope);
    
    ScriptRuntime.setName(__0, __2, cx, scope, "controlsWindow");
    // Looks the variable up again by name rather than reusing the returned window.
    __6=ScriptRuntime.name(cx, scope, "controlsWindow");
    __2=OptRuntime.callProp0(__6,"open",cx,scope);
    return __2;
  }
  /**
   * Main method for running this script from the command line. This
   * just makes it convenient to turn the Java class into an executable
   * JAR.
   *
   * @param args the standard Java command line arguments
   */
  public static void main(String args[]) {
    app __script = new app();
    OptRuntime.main(__script, args);
  }
  public final java.lang.Object call(Context cx, Scriptable scope, Scriptable thisObj, java.lang.Object[] args) {
    // The first entry goes through doTopCall to set up the top-level call; nested entries run the
    // body directly.
    return (!ScriptRuntime.hasTopCall(cx) ? ScriptRuntime.doTopCall(this,cx,scope,thisObj,args) : openControlsWindow(this,cx,scope,thisObj,args));
  }
  public final java.lang.Object exec(Context cx, Scriptable scope) {
    // Runs as a top-level script with scope as its own this and no arguments.
    return call(cx,scope,scope,null);
  }
  public String getFunctionName() {
    return "";
  }
  public int getLanguageVersion() {
    return 0;
  }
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
    // Every index returns this name, which holds only while the count stays 1.
    return "controlsWindow";
  }
  private app parentScript;
  private java.lang.Object[] regExps;
  private int id = 0;
}
