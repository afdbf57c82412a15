/*
 * Start ad module whose single entry point receives the listener it reports to.
 */
package rentebex.modules;

import rentebex.listeners.AdListener;

/** 开屏广告模块。 */
public abstract class StartAd
{
	public abstract void onInit(AdListener listener);
}
