package rentebex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage of the SDK: one SharedPreferences file of the current context.
 */
public class SharedObject
{
	private static final String NAME = "rentebex_shared_object";
	
	private static SharedPreferences prefs()
	{
		return Utils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}
	
	/** Null when the key was never stored. */
	public static String getString(String key)
	{
		return prefs().getString(key, null);
	}
	
	public static void updateKey(String key, String value)
	{
		prefs().edit().putString(key, value).apply();
	}
}
