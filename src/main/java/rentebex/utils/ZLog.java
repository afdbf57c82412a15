/*
 * Thin wrappers over android.util.Log that always use one tag. The two-argument forms put their
 * tag in front of the message instead of using it as the log tag.
 */
package rentebex.utils;

import android.util.Log;

/**
 * 框架日志，统一使用标签 "KengSDK"。
 */
public class ZLog
{
	public static final String TAG = "KengSDK";

	public static void log(String msg)
	{
		Log.d(TAG, msg);
	}

	public static void log(String tag, String msg)
	{
		Log.d(TAG, tag + ": " + msg);
	}

	public static void error(String msg)
	{
		Log.e(TAG, msg);
	}

	public static void error(String tag, String msg)
	{
		Log.e(TAG, tag + ": " + msg);
	}

	public static void warring(String msg)
	{
		Log.w(TAG, msg);
	}
}
