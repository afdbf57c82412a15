/*
 * Ad events of banner and interstitial modules, passed back to the game.
 */
package rentebex.listeners;

/** 广告事件（游戏侧）。 */
public interface AdListener
{
	void onShow();

	void onClick();

	void onClose();

	void onError(int code, String msg);
}
