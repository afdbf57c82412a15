/*
 * Static helpers that all work off one Activity stored by setContext. That Activity serves as the
 * Context and as the source of the Application, the package meta-data, display size, orientation
 * and toasts. setContext must run before any helper that reads context.
 */
package rentebex.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * 框架工具：当前Activity即SDK的上下文。
 */
public class Utils
{
	private static Activity context;

	/** 由启动Activity设置。 */
	public static void setContext(Activity activity)
	{
		context = activity;
	}

	public static Context getContext()
	{
		return context;
	}

	public static Application getApplication()
	{
		return context.getApplication();
	}

	/** 应用的meta-data，数字也以文本返回；没有时为null。 */
	public static String getMetaDataKey(String key)
	{
		try
		{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.get returns the raw value, so an integer entry such as 123 comes back as
			// "123". An absent entry or an absent bundle gives null.
			Object value = info.metaData == null ? null : info.metaData.get(key);
			return value == null ? null : String.valueOf(value);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			ZLog.error("读取meta-data失败：" + key);
			return null;
		}
	}

	public static String getChannel()
	{
		return getMetaDataKey("UMENG_CHANNEL");
	}

	public static int getWindowWidth()
	{
		// Width and height are in pixels, taken from the current display metrics.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHeight()
	{
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 在Activity内容之上加一个底部居中的容器。 */
	public static FrameLayout createContainer(Context ctx, int width, int height)
	{
		// ctx must be an Activity for the cast. width and height are layout sizes in pixels or the
		// MATCH_PARENT/WRAP_CONTENT constants. The container is added over the existing content,
		// anchored at the bottom centre.
		FrameLayout layout = new FrameLayout(ctx);
		((Activity) ctx).addContentView(layout, new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		return layout;
	}

	public static void showLongToast(String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static boolean isDestroy(Activity activity)
	{
		// A null activity counts as destroyed, so callers can pass an activity that may be absent.
		return activity == null || activity.isFinishing() || activity.isDestroyed();
	}

	public static boolean getIsLandScape()
	{
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
