/*
 * Reads the config's "ad" object and creates at most one module per slot (start, banner,
 * interstitial, video) from the class names under those keys. A missing key or a failed creation
 * leaves that slot null, and PublicizesHandler checks for null before each call. names lists only
 * the modules that were created, and each init replaces all four slots.
 */
package rentebex.factorys;

import java.util.ArrayList;

import org.json.JSONObject;

import rentebex.modules.BannerAd;
import rentebex.modules.InterstitialAd;
import rentebex.modules.StartAd;
import rentebex.modules.VideoAd;

/** 按配置 "ad" 创建开屏、横幅、插屏、视频四个广告模块。 */
public class PublicizesFactory
{
	private static StartAd startAd;
	private static BannerAd bannerAd;
	private static InterstitialAd interstitialAd;
	private static VideoAd videoAd;
	private static ArrayList<String> names = new ArrayList<String>();

	public static void init(JSONObject config)
	{
		JSONObject ad = config.optJSONObject("ad");
		if (ad == null)
		{
			// An absent "ad" object behaves like an empty one, so all four slots become null.
			ad = new JSONObject();
		}
		names = new ArrayList<String>();
		startAd = create(ad.optString("start", null), StartAd.class);
		bannerAd = create(ad.optString("banner", null), BannerAd.class);
		interstitialAd = create(ad.optString("interstitial", null), InterstitialAd.class);
		videoAd = create(ad.optString("video", null), VideoAd.class);
	}

	private static <T> T create(String className, Class<T> type)
	{
		if (className == null)
		{
			return null;
		}
		T module = ApplicationInitFactory.create(className, type);
		if (module != null)
		{
			names.add(className);
		}
		return module;
	}

	public static StartAd getStartAd()
	{
		return startAd;
	}

	public static BannerAd getBannerAd()
	{
		return bannerAd;
	}

	public static InterstitialAd getInterstitialAd()
	{
		return interstitialAd;
	}

	public static VideoAd getVideoAd()
	{
		return videoAd;
	}

	/** 每次返回新的类名列表。 */
	public static ArrayList<String> getInstanceArrayList()
	{
		return new ArrayList<String>(names);
	}
}
