/*
 * Video ad events passed back to the game, including the reward.
 */
package rentebex.listeners;

/** 激励视频事件（游戏侧）。 */
public interface VideoAdListener
{
	void onDataResuest();

	void onReward();

	void onError(int code, String msg);
}
