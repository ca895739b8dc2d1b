/*
 * Implements a remote control for a player on a host and port taken from app properties, using one
 * Rhino function class for both the script and all of its JavaScript functions. Running the script
 * (functionId 0) sets a global spiderRemote object whose six methods are new instances with ids 1
 * to 6, then calls its initialize. executeCommand sends a GET to getRemoteUrl plus a command
 * suffix. handleStatusUpdate polls the same base URL and installs an id-7 onload that copies
 * key=value lines into the infoView, positionView and volumeView globals. The methods share the
 * two HTTP clients, proVersion, updateTimeout and the skipNext flags as spiderRemote properties,
 * so initialize must run before any request.
 */
package org.appcelerator.generated;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * An instance is either the script itself (functionId 0, from the no-argument constructor) or one
 * of its functions, and call picks the body from functionId.
 */
public class remote extends NativeFunction implements Script {

    /**
     * The delay given to setTimeout between status polls, so after the first handleStatusUpdate a
     * poll starts about once a second.
     */
    static private java.lang.Integer UPDATE_DELAY_MS = new java.lang.Integer(1000);

    // script instance that created this function
    private remote parentRemote;

    private java.lang.Object[] reservedArgs;

    // selects which compiled function body this instance runs
    private int functionId;

    /**
     * Body of spiderRemote.initialize; it creates two separate HTTP clients, so command requests
     * and status polls each have their own client.
     */
    static private java.lang.Object initXhrs(remote fn, Context cx, Scriptable scope, Scriptable thisObj, java.lang.Object[] args) {
        // The function's creation scope, not the caller's scope, is where global names such as Ti
        // are looked up.
        Scriptable funScope = fn.getParentScope();

        ScriptRuntime.setObjectProp(thisObj,"commandXHR",OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"Ti"),"Network",cx,funScope),"createHTTPClient",cx,funScope),cx);
        ScriptRuntime.setObjectProp(thisObj,"statusXHR",OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"Ti"),"Network",cx,funScope),"createHTTPClient",cx,funScope),cx);

        return org.mozilla.javascript.Undefined.instance;
    }
    static private java.lang.Object buildServerUrl(remote fn, Context cx, Scriptable scope, Scriptable thisObj, java.lang.Object[] args) {
        Scriptable funScope = fn.getParentScope();

         return ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((java.lang.Object) ScriptRuntime.add("http://",OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"Ti"),"App",cx,funScope),"Properties",cx,funScope),"getString",cx,funScope),ScriptRuntime.lastStoredScriptable(cx),"remote_host",cx,funScope)),":"),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"Ti"),"App",cx,funScope),"Properties",cx,funScope),"getString",cx,funScope),ScriptRuntime.lastStoredScriptable(cx),"remote_port",cx,funScope),cx),"/API/1/");
    }
    // the script's delayCommand has an empty body
    static private java.lang.Object noopCommand(remote fn, Context cx, Scriptable scope, Scriptable thisObj, java.lang.Object[] args) {
        fn.getParentScope();

        // Pads a missing argument with undefined so that args[0] can always be read; any extra
        // arguments are ignored.
        args= args.length < 1 ? ScriptRuntime.padArguments(args,1) : args;
        java.lang.Object command = args[0];

        return org.mozilla.javascript.Undefined.instance;
    }
    static private java.lang.Object sendCommand(remote fn, Context cx, Scriptable scope, Scriptable thisObj, java.lang.Object[] args) {
        Scriptable funScope = fn.getParentScope();

        // With no argument, command is undefined and the + below yields a URL ending in
        // /API/1/undefined.
        args= args.length < 1 ? ScriptRuntime.padArguments(args,1) : args;
        java.lang.Object command = args[0];

        // proVersion is read without a missing-property warning; if it is absent or falsy, nothing
        // is sent and an alert with a single OK button is shown instead.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(thisObj,"proVersion",cx))) {
            OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"Ti"),"UI",cx,funScope),"createAlertDialog",cx,funScope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new java.lang.Object[]{"title","message","buttonNames"},new java.lang.Object[]{"Sorry!","Spider Remote is a premium feature of Spider Player PRO. Please visit our website for details: www.media-app.example",OptRuntime.newArrayLiteral(new java.lang.Object[] {"OK"},null,0,cx,funScope)},new int[]{0,0,0},cx,funScope),cx,funScope),"show",cx,funScope);
        } else {
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj,"commandXHR",cx),"open",cx,funScope),ScriptRuntime.lastStoredScriptable(cx),"GET",ScriptRuntime.add(OptRuntime.callProp0(thisObj,"getRemoteUrl",cx,funScope),command,cx),cx,funScope);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj,"commandXHR",cx),"send",cx,funScope);
        }

        return org.mozilla.javascript.Undefined.instance;
    }
    static private java.lang.Object scheduleStatusUpdates(remote fn, Context cx, Scriptable scope, Scriptable thisObj, java.lang.Object[] args) {
        Scriptable funScope = fn.getParentScope();

        // Binds handleStatusUpdate to thisObj before handing it to setTimeout, so the delayed call
        // runs with spiderRemote as this; the timer result is kept in updateTimeout. Because
        // handleStatusUpdate calls setStatusUpdate again, each poll schedules the next one.
        ScriptRuntime.setObjectProp(thisObj,"updateTimeout",OptRuntime.callName(new java.lang.Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj,"handleStatusUpdate",cx),"bind",cx,funScope),ScriptRuntime.lastStoredScriptable(cx),thisObj,cx,funScope),UPDATE_DELAY_MS},"setTimeout",cx,funScope),cx);

        return org.mozilla.javascript.Undefined.instance;
    }
    static private java.lang.Object requestStatus(remote fn, Context cx, Scriptable scope, Scriptable thisObj, java.lang.Object[] args) {
        // Unlike the other bodies, this one builds an activation scope so that the onload function
        // created below gets this call as its parent scope; the enter and exit calls keep the
        // context's activation stack balanced even when a request call throws.
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn,fn.getParentScope(),args);

        ScriptRuntime.enterActivationFunction(cx,activation);
        try
        {
            // The next poll is scheduled first, so an exception from open or send below still
            // leaves the polling cycle running.
            OptRuntime.callProp0(thisObj,"setStatusUpdate",cx,activation);
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj,"statusXHR",cx),"open",cx,activation),ScriptRuntime.lastStoredScriptable(cx),"GET",OptRuntime.callProp0(thisObj,"getRemoteUrl",cx,activation),cx,activation);
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(thisObj,"statusXHR",cx),"send",cx,activation);
            // A new id-7 handler is made on every poll, with this call's activation as its parent,
            // and is set as the status client's onload; applyStatusUpdate reads responseText from
            // its this, so it expects the status client as this.
            remote onload = new remote(activation,cx,7);
            onload.parentRemote = fn.parentRemote;
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(thisObj,"statusXHR",cx),"onload",onload,cx);

            return org.mozilla.javascript.Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }
    /**
     * Reads the body as newline-separated KEY=value lines, e.g. ARTIST=Foo then POSITION=61000,
     * and writes each known key into the global views; lines with other keys change nothing, and a
     * value that itself contains = is cut at that second =.
     */
    static private java.lang.Object applyStatusUpdate(remote fn, Context cx, Scriptable scope, Scriptable thisObj, java.lang.Object[] args) {
        Scriptable funScope = fn.getParentScope();

            java.lang.Object lines = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj,"responseText",cx),"split",cx,funScope),ScriptRuntime.lastStoredScriptable(cx),"\n",cx,funScope);
// Walks the lines from last to first, so with three lines i is 2, 1, then 0; i is a boxed double
// because JavaScript numbers are doubles. An empty body splits into one empty line, which matches
// no key.
for(java.lang.Double i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(lines,"length",cx,funScope))-ScriptRuntime.toNumber(OptRuntime.oneObj)); ScriptRuntime.cmp_LE(OptRuntime.zeroObj,i); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i)-1.0)) {
            java.lang.Object pair = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(lines,i,cx,funScope),"split",cx,funScope),ScriptRuntime.lastStoredScriptable(cx),"=",cx,funScope);
            java.lang.Object key = ScriptRuntime.getObjectElem(pair,OptRuntime.zeroObj,cx,funScope);
// shallowEq is strict equality, so keys are case-sensitive and must not carry spaces; with CRLF
// line ends the trailing carriage return stays in the value, not the key.
if(ScriptRuntime.shallowEq("ARTIST",key))
{
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"infoView"),"artist",cx,funScope),"text",ScriptRuntime.getObjectElem(pair,OptRuntime.oneObj,cx,funScope),cx);
}
else
if(ScriptRuntime.shallowEq("TITLE",key))
{
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"infoView"),"title",cx,funScope),"text",ScriptRuntime.getObjectElem(pair,OptRuntime.oneObj,cx,funScope),cx);
}
else
if(ScriptRuntime.shallowEq("ALBUM",key))
{
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"infoView"),"album",cx,funScope),"text",ScriptRuntime.getObjectElem(pair,OptRuntime.oneObj,cx,funScope),cx);
}
else
if(ScriptRuntime.shallowEq("DURATION",key))
{
// DURATION goes through Number() into the slider maximum, and the end label is then formatted from
// that stored max rather than from the raw string.
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"positionView"),"position",cx,funScope),"max",OptRuntime.callName(new java.lang.Object[]{ScriptRuntime.getObjectElem(pair,OptRuntime.oneObj,cx,funScope)},"Number",cx,funScope),cx);
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"positionView"),"end",cx,funScope),"text",OptRuntime.callName(new java.lang.Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"positionView"),"position",cx,funScope),"max",cx,funScope)},"MilliSectoMinSec",cx,funScope),cx);
}
else
if(ScriptRuntime.shallowEq("POSITION",key))
{
// When skipNextPositionUpdate is true, one POSITION line is dropped and the flag is cleared;
// otherwise the slider value and the start label are updated through Number() and
// MilliSectoMinSec.
if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(thisObj,"skipNextPositionUpdate",cx))) {
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"positionView"),"position",cx,funScope),"value",OptRuntime.callName(new java.lang.Object[]{ScriptRuntime.getObjectElem(pair,OptRuntime.oneObj,cx,funScope)},"Number",cx,funScope),cx);
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"positionView"),"start",cx,funScope),"text",OptRuntime.callName(new java.lang.Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"positionView"),"position",cx,funScope),"value",cx,funScope)},"MilliSectoMinSec",cx,funScope),cx);
} else {
ScriptRuntime.setObjectProp(thisObj,"skipNextPositionUpdate",Boolean.FALSE,cx);
}
}
else
if(ScriptRuntime.shallowEq("VOLUME",key))
{
// Works the same one-shot way for VOLUME: a true flag drops one reported volume and resets itself.
if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(thisObj,"skipNextVolumeUpdate",cx))) {
ScriptRuntime.setObjectProp(thisObj,"skipNextVolumeUpdate",Boolean.FALSE,cx);
} else {
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"volumeView"),"volume",cx,funScope),"value",OptRuntime.callName(new java.lang.Object[]{ScriptRuntime.getObjectElem(pair,OptRuntime.oneObj,cx,funScope)},"Number",cx,funScope),cx);
}
}
else
if(ScriptRuntime.shallowEq("MUTE",key))
{
if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(thisObj,"skipNextMuteUpdate",cx))) {
// The button image changes only when the reported value differs, by loose ==, from the cached
// SpiderRemote.Mute.
if(!ScriptRuntime.eq(ScriptRuntime.getObjectElem(pair,OptRuntime.oneObj,cx,funScope),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"SpiderRemote"),"Mute",cx,funScope))) {
// A value loosely equal to 0, such as the string 0, selects Sound.png, and any other value selects
// Mute.png.
if(ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.getObjectElem(pair,OptRuntime.oneObj,cx,funScope),OptRuntime.zeroObj)?Boolean.FALSE:Boolean.TRUE)) {
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"volumeView"),"mute",cx,funScope),"backgroundImage","images/Sound.png",cx);
} else {
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,funScope,"volumeView"),"mute",cx,funScope),"backgroundImage","images/Mute.png",cx);
}
}
// Caches the reported value, still a string, for the next comparison; this runs even when the
// image was left unchanged.
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,funScope,"SpiderRemote"),"Mute",ScriptRuntime.getObjectElem(pair,OptRuntime.oneObj,cx,funScope),cx);
} else {
ScriptRuntime.setObjectProp(thisObj,"skipNextMuteUpdate",Boolean.FALSE,cx);
}
}
            }
            return org.mozilla.javascript.Undefined.instance;
    }
    static private java.lang.Object initScript(remote fn, Context cx, Scriptable scope, Scriptable thisObj, java.lang.Object[] args) {
        // Runs the script body: it sets up the top-level declarations, then assigns the global
        // spiderRemote an object literal whose six methods are new function instances in this
        // scope.
        ScriptRuntime.initScript(fn,thisObj,cx,scope,false);

        // Finds the scope that holds spiderRemote, so that setName below writes the name there.
        Scriptable binding = ScriptRuntime.bind(cx,scope,"spiderRemote");
        java.lang.Object[] names = {"initialize","getRemoteUrl","delayCommand","executeCommand","setStatusUpdate","handleStatusUpdate"};
        java.lang.Object[] functions = {
        new remote(scope,cx,1),
        new remote(scope,cx,2),
        new remote(scope,cx,3),
        new remote(scope,cx,4),
        new remote(scope,cx,5),
        new remote(scope,cx,6)
        };
        ((remote)functions[0]).parentRemote = fn;
        ((remote)functions[1]).parentRemote = fn;
        ((remote)functions[2]).parentRemote = fn;
        ((remote)functions[3]).parentRemote = fn;
        ((remote)functions[4]).parentRemote = fn;
        ((remote)functions[5]).parentRemote = fn;

        ScriptRuntime.setName(binding,ScriptRuntime.newObjectLiteral(names,functions,new int[]{0,0,0,0,0,0},cx,scope),cx,scope,"spiderRemote");

        // Calls initialize right away, so both HTTP clients exist as soon as the script has run;
        // the script's result is whatever initialize returns, which is undefined.
        return OptRuntime.callProp0(ScriptRuntime.name(cx,scope,"spiderRemote"),"initialize",cx,scope);
    }

    public remote() {
        this.functionId = 0;
    }

    /**
     * Ids 1 to 7 choose the body that call runs; any other id, 0 included, is set up like id 1,
     * but call then runs the script body for it.
     */
    public remote(Scriptable scope, Context cx, int fid) {
        this.functionId = fid;

        switch(fid) {
            case 2:initFunction2(cx, scope); break;
            case 3:initFunction3(cx, scope); break;
            case 4:initFunction4(cx, scope); break;
            case 5:initFunction5(cx, scope); break;
            case 6:initFunction6(cx, scope); break;
            case 7:initFunction7(cx, scope); break;
            default:initFunction1(cx, scope); break;
        }
    }

    /**
     * All seven init methods do the same thing: each sets the function up in scope me, which then
     * serves as its parent scope.
     */
    private final void initFunction1(Context cx, Scriptable me) {
        initScriptFunction(cx,me);
    }
    private final void initFunction2(Context cx, Scriptable me) {
        initScriptFunction(cx,me);
    }
    private final void initFunction3(Context cx, Scriptable me) {
        initScriptFunction(cx,me);
    }
    private final void initFunction4(Context cx, Scriptable me) {
        initScriptFunction(cx,me);
    }
    private final void initFunction5(Context cx, Scriptable me) {
        initScriptFunction(cx,me);
    }
    private final void initFunction6(Context cx, Scriptable me) {
        initScriptFunction(cx,me);
    }
    private final void initFunction7(Context cx, Scriptable me) {
        initScriptFunction(cx,me);
    }

    public static void main(String args[]) {
        // Runs the script as a standalone program with a new id-0 instance.
        OptRuntime.main(new remote(), args);
    }

    @Override
    public final java.lang.Object call(Context cx, Scriptable scope, Scriptable thisObj, java.lang.Object[] args) {
        // A call made outside any running script goes through doTopCall, which sets up a top call
        // and comes back into this method.
        if(!ScriptRuntime.hasTopCall(cx)) return ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
        switch(this.functionId) {
            case 1: return initXhrs(this, cx, scope, thisObj, args);
            case 2: return buildServerUrl(this, cx, scope, thisObj, args);
            case 3: return noopCommand(this, cx, scope, thisObj, args);
            case 4: return sendCommand(this, cx, scope, thisObj, args);
            case 5: return scheduleStatusUpdates(this, cx, scope, thisObj, args);
            case 6: return requestStatus(this, cx, scope, thisObj, args);
            case 7: return applyStatusUpdate(this, cx, scope, thisObj, args);
        }
        // Reached for functionId 0 and for any id not listed above.
        return initScript(this, cx, scope, thisObj, args);
    }
    @Override
    public final java.lang.Object exec(Context cx, Scriptable scope) {
        // Runs the script body with scope as this and null args; initScript never reads args.
        return this.call(cx, scope, scope, null);
    }
    @Override
    public String getFunctionName() {
        switch(this.functionId) {
        }
        // The switch has no cases, so every id reports an empty name.
        return "";
    }
    @Override
    public int getParamCount() {
        // Only ids 3 and 4 declare a parameter (command), and every other id declares none.
        switch(this.functionId) {
            case 1: return 0;
            case 2: return 0;
            case 3: return 1;
            case 4: return 1;
            case 5: return 0;
            case 6: return 0;
            case 7: return 0;
        }
        return 0;
    }
    @Override
    public int getParamAndVarCount() {
        // Counts parameters plus locals: id 4 has one extra slot, id 7 has three, and id 0 has
        // one.
        switch(this.functionId) {
            case 1: return 0;
            case 2: return 0;
            case 3: return 1;
            case 4: return 2;
            case 5: return 0;
            case 6: return 0;
            case 7: return 3;
        }
        return 1;
    }
    @Override
    public String getParamOrVarName(int varNum) {
        // A varNum without its own case falls back to that id's default name; id 0 names its one
        // slot spiderRemote.
        switch(this.functionId) {
            case 1: {
                switch(varNum) {
                }
                return null;
            }
            case 2: {
                switch(varNum) {
                }
                return null;
            }
            case 3: {
                switch(varNum) {
                }
                return "command";
            }
            case 4: {
                switch(varNum) {
                    case 1: return "a";
                }
                return "command";
            }
            case 5: {
                switch(varNum) {
                }
                return null;
            }
            case 6: {
                switch(varNum) {
                }
                return null;
            }
            case 7: {
                switch(varNum) {
                    case 1: return "pair";
                    case 2: return "pairs";
                }
                return "i";
            }
        }
        return "spiderRemote";
    }
    @Override
    public int getLanguageVersion() { return 0; }
    @Override
    public boolean getParamOrVarConst(int varNum) {
        // Both switches are empty, so no variable of any id is reported as const.
        switch(this.functionId) {
            case 4: {
                switch(varNum) {
                }
                break;
            }
            case 7: {
                switch(varNum) {
                }
                break;
            }
        }
        return false;
    }

}
