/*
 * onCreate reads one JSON config from assets, hands it to the pay and publicize handlers and the
 * four factories, runs each application-init module's hook, and starts publicizing. It then
 * registers and initialises every init, plugin and pay module that implements ActivityLifeCycle.
 * Each later lifecycle callback calls super first and then forwards to those modules in
 * registration order. The ad and video callbacks at the end only log.
 */
package rentebex.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

import rentebex.factorys.ApplicationInitFactory;
import rentebex.factorys.PayFactory;
import rentebex.factorys.PluginFactory;
import rentebex.factorys.PublicizesFactory;
import rentebex.handler.PayHandler;
import rentebex.handler.PayOrderIDHandler;
import rentebex.handler.PublicizesHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.listeners.AdListener;
import rentebex.listeners.CommonCallListener;
import rentebex.listeners.VideoAdListener;
import rentebex.modules.AntiApplictionInit;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * 启动Activity：读取配置、创建模块并转发生命周期；游戏的广告监听（游戏可覆盖）。
 */
public class MainActivity extends Activity implements AdListener, VideoAdListener
{
	/**
	 * Filled only in onCreate; each forwarding method walks it in the order modules were added.
	 */
	private final ArrayList<ActivityLifeCycle> lifeCycles = new ArrayList<ActivityLifeCycle>();
	/**
	 * One empty anonymous listener, shared by every module's onInit call.
	 */
	private final CommonCallListener callListener = new CommonCallListener()
	{
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
		Utils.setContext(this);
		// readConfig never returns null; on any failure it returns an empty JSONObject, so each
		// init call below still receives an object.
		JSONObject config = readConfig();
		PayHandler.getInstance().init(config);
		PayOrderIDHandler.init();
		ApplicationInitFactory.init(config);
		PublicizesFactory.init(config);
		PluginFactory.init(config);
		PayFactory.init(config);
		// These hooks run before the publicize handler starts and before any module's onInit.
		for (AntiApplictionInit module : ApplicationInitFactory.getInstances())
		{
			module.onAddictionApplictionInit(this);
		}
		PublicizesHandler.getInstance().init(config);
		// This activity fills both arguments, as the Activity and as the implementer of AdListener
		// and VideoAdListener.
		PublicizesHandler.getInstance().start(this, this);
		// The copy keeps addAll from touching the factory's list and fixes the order: init, then
		// plugin, then pay modules.
		ArrayList<Object> modules = new ArrayList<Object>(ApplicationInitFactory.getInstances());
		modules.addAll(PluginFactory.getInstances());
		modules.addAll(PayFactory.getInstances());
		// No duplicates are removed, so a module listed by two factories is registered,
		// initialised and forwarded to twice.
		for (Object module : modules)
		{
			if (module instanceof ActivityLifeCycle)
			{
				lifeCycles.add((ActivityLifeCycle) module);
				((ActivityLifeCycle) module).onInit(callListener);
			}
		}
	}

	private JSONObject readConfig()
	{
		// try-with-resources closes the asset stream whether reading succeeds or throws.
		try (InputStream in = getAssets().open("kengsdk_config.json"))
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
			{
				out.write(buffer, 0, n);
			}
			// Decoding the whole buffer at once keeps multibyte UTF-8 characters intact even when
			// they are split across 4096-byte reads.
			return new JSONObject(out.toString("UTF-8"));
		}
		catch (Exception e)
		{
			// A missing file, a read error or malformed JSON all land here, and startup proceeds
			// with an empty configuration.
			ZLog.error("读取配置kengsdk_config.json失败：" + e);
			return new JSONObject();
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		for (ActivityLifeCycle module : lifeCycles)
		{
			module.onNewIntent(intent);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		for (ActivityLifeCycle module : lifeCycles)
		{
			module.onStart();
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		for (ActivityLifeCycle module : lifeCycles)
		{
			module.onRestart();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		for (ActivityLifeCycle module : lifeCycles)
		{
			module.onResume();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		for (ActivityLifeCycle module : lifeCycles)
		{
			module.onPause();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		for (ActivityLifeCycle module : lifeCycles)
		{
			module.onStop();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Modules are torn down after super.onDestroy and in registration order, not in reverse.
		super.onDestroy();
		for (ActivityLifeCycle module : lifeCycles)
		{
			module.onDestroy();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every module sees every request code, so a module has to ignore codes it did not issue.
		for (ActivityLifeCycle module : lifeCycles)
		{
			module.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		for (ActivityLifeCycle module : lifeCycles)
		{
			module.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onShow()
	{
		ZLog.log("游戏收到：广告展示");
	}

	@Override
	public void onClick()
	{
		ZLog.log("游戏收到：广告点击");
	}

	@Override
	public void onClose()
	{
		ZLog.log("游戏收到：广告关闭");
	}

	@Override
	public void onError(int code, String msg)
	{
		ZLog.error("游戏收到：广告错误 " + code + " " + msg);
	}

	@Override
	public void onDataResuest()
	{
		ZLog.log("游戏收到：视频请求");
	}

	@Override
	public void onReward()
	{
		ZLog.log("游戏收到：视频奖励");
	}
}
