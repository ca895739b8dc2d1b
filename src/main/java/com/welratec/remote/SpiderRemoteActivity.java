/*
 * Android entry activity that takes all its behaviour from the Titanium root activity.
 */
package com.welratec.remote;

import org.appcelerator.titanium.TiRootActivity;

public class SpiderRemoteActivity extends TiRootActivity
{
}
