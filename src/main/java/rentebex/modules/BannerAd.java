/*
 * Contract for a banner module: set up with a listener, then load, show, close and report whether
 * it is loaded.
 */
package rentebex.modules;

import rentebex.listeners.AdListener;

/** 横幅广告模块。 */
public abstract class BannerAd
{
	public abstract void onInit(AdListener listener);

	public abstract void onLoad();

	public abstract void onShow();

	public abstract void onClose();

	public abstract Boolean isLoaded();
}
