/*
 * Interstitial contract like the banner one but without close: set up, load, show, report loaded.
 */
package rentebex.modules;

import rentebex.listeners.AdListener;

/** 插屏广告模块。 */
public abstract class InterstitialAd
{
	public abstract void onInit(AdListener listener);

	public abstract void onLoad();

	public abstract void onShow();

	public abstract Boolean isLoaded();
}
