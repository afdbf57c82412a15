/*
 * Keeps the ad-point plans read from the config and drives the modules that PublicizesFactory
 * built. start gives the start ad a wrapper listener and starts banner, interstitial and video
 * only after that ad closes or fails, or at once when there is no start ad. show and close map an
 * ad point to its kind through adPoints and call the matching module. init must run before show or
 * close can find any point.
 */
package rentebex.handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import rentebex.factorys.PublicizesFactory;
import rentebex.listeners.AdListener;
import rentebex.listeners.VideoAdListener;
import rentebex.utils.ZLog;

/**
 * 广告位与广告模块：先启动开屏，开屏关闭或出错后再启动横幅、插屏、视频。
 */
public class PublicizesHandler
{
	private static PublicizesHandler instance;

	public static PublicizesHandler getInstance()
	{
		if (instance == null)
		{
			instance = new PublicizesHandler();
		}
		return instance;
	}

	/** 配置中的广告位（adPoints）与广告参数（adPlatforms）。 */
	public static class Plans
	{
		/**
		 * Maps an ad point name to its kind; show acts only on "banner", "interstitial" and
		 * "video". Keys keep config order.
		 */
		private final LinkedHashMap<String, String> adPoints = new LinkedHashMap<String, String>();
		private final LinkedHashMap<String, String> platforms = new LinkedHashMap<String, String>();

		public ArrayList<String> getPlansArrayList()
		{
			return lines(adPoints);
		}

		public ArrayList<String> getPublicizesPlatformConfigArrayList()
		{
			return lines(platforms);
		}

		private static ArrayList<String> lines(Map<String, String> map)
		{
			ArrayList<String> list = new ArrayList<String>();
			for (Map.Entry<String, String> entry : map.entrySet())
			{
				list.add(entry.getKey() + ": " + entry.getValue());
			}
			return list;
		}

		/**
		 * Clears the map first, so a repeated init drops points that are absent from the new
		 * config; a null object leaves the map empty. Values go through optString, so a number is
		 * stored as its text.
		 */
		private static void read(JSONObject json, Map<String, String> into)
		{
			into.clear();
			if (json == null)
			{
				return;
			}
			for (Iterator<String> keys = json.keys(); keys.hasNext();)
			{
				String key = keys.next();
				into.put(key, json.optString(key));
			}
		}
	}

	public final Plans plans = new Plans();

	public void init(JSONObject config)
	{
		Plans.read(config.optJSONObject("adPoints"), plans.adPoints);
		Plans.read(config.optJSONObject("adPlatforms"), plans.platforms);
	}

	/** 启动广告模块；listener、videoListener 为游戏的监听。 */
	public void start(final AdListener listener, final VideoAdListener videoListener)
	{
		if (PublicizesFactory.getStartAd() == null)
		{
			startModules(listener, videoListener);
			return;
		}
		// The game's listener is not given to the start ad. Its show and click are only logged,
		// and a close or an error continues the chain.
		PublicizesFactory.getStartAd().onInit(new AdListener()
		{
			private boolean done = false;

			@Override
			public void onShow()
			{
				ZLog.log("开屏广告展示");
			}

			@Override
			public void onClick()
			{
				ZLog.log("开屏广告点击");
			}

			@Override
			public void onClose()
			{
				next();
			}

			@Override
			public void onError(int code, String msg)
			{
				ZLog.error("开屏广告异常：" + code + " " + msg);
				next();
			}

			private void next()
			{
				// If the start ad reports both an error and a close, or closes twice, this flag
				// makes the other modules start only once.
				if (!done)
				{
					done = true;
					startModules(listener, videoListener);
				}
			}
		});
	}

	private void startModules(AdListener listener, VideoAdListener videoListener)
	{
		ZLog.log("启动横幅、插屏、视频广告模块");
		// Banner and interstitial share the game's AdListener, and video gets the VideoAdListener.
		// Each module that is absent is skipped.
		if (PublicizesFactory.getBannerAd() != null)
		{
			PublicizesFactory.getBannerAd().onInit(listener);
		}
		if (PublicizesFactory.getInterstitialAd() != null)
		{
			PublicizesFactory.getInterstitialAd().onInit(listener);
		}
		if (PublicizesFactory.getVideoAd() != null)
		{
			PublicizesFactory.getVideoAd().onInit(videoListener);
		}
	}

	/** 展示广告位对应的模块。 */
	public void show(String adPoint)
	{
		String kind = plans.adPoints.get(adPoint);
		ZLog.log("展示广告位：" + adPoint + " " + kind);
		// An unknown point gives kind null, which matches no branch and is logged as an error, as
		// is a known kind whose module is missing. Example: with adPoints
		// {"level_end":"interstitial"}, show("level_end") calls the interstitial's onShow.
		if ("banner".equals(kind) && PublicizesFactory.getBannerAd() != null)
		{
			PublicizesFactory.getBannerAd().onShow();
		}
		else if ("interstitial".equals(kind) && PublicizesFactory.getInterstitialAd() != null)
		{
			PublicizesFactory.getInterstitialAd().onShow();
		}
		else if ("video".equals(kind) && PublicizesFactory.getVideoAd() != null)
		{
			PublicizesFactory.getVideoAd().onShow();
		}
		else
		{
			ZLog.error("没有可展示的广告位：" + adPoint);
		}
	}

	/** 关闭广告位对应的模块（只有横幅可关闭）。 */
	public void close(String adPoint)
	{
		// Only a point of kind "banner" with a banner module can be closed; every other point is
		// logged as an error.
		if ("banner".equals(plans.adPoints.get(adPoint)) && PublicizesFactory.getBannerAd() != null)
		{
			PublicizesFactory.getBannerAd().onClose();
		}
		else
		{
			ZLog.error("广告位不能关闭：" + adPoint);
		}
	}
}
