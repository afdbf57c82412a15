/*
 * Video module contract: set up with a VideoAdListener, then load, show and report whether it is
 * loaded.
 */
package rentebex.modules;

import rentebex.listeners.VideoAdListener;

/** 视频广告模块。 */
public abstract class VideoAd
{
	public abstract void onInit(VideoAdListener listener);

	public abstract void onLoad();

	public abstract void onShow();

	public abstract Boolean isLoaded();
}
