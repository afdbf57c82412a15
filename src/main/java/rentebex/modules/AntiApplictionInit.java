/*
 * Base class of the init modules; its default hook only logs the subclass's class name.
 */
package rentebex.modules;

import android.app.Activity;

import rentebex.utils.ZLog;

/** 初始化模块的基类，子类先调用本方法。 */
public abstract class AntiApplictionInit
{
	public void onAddictionApplictionInit(Activity activity)
	{
		ZLog.log("初始化模块：" + getClass().getName());
	}
}
