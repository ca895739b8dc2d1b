/*
 * Stand-in for the framework's runtime (not served by any registry): named string properties
 * kept in SharedPreferences.
 */
package org.appcelerator.titanium;

import android.content.Context;
import android.content.SharedPreferences;

public class TiProperties
{
	private final SharedPreferences preferences;

	public TiProperties(Context context, String name)
	{
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** null when the property was never set */
	public String getString(String key)
	{
		// Titanium's getString takes a default to return instead of null.
		return preferences.getString(key, null);
	}

	public void setString(String key, String value)
	{
		preferences.edit().putString(key, value).apply();
	}
}
