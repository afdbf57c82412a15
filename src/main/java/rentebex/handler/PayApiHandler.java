package rentebex.handler;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import rentebex.listeners.PayApiListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * Asks the payment server (meta-data PAY_API_URL) whether an order is paid.
 */
public class PayApiHandler
{
	/** Code handed to the listener when the server cannot be reached or its reply is unreadable. */
	private static final int NETWORK_ERROR = -1;
	
	/**
	 * GET PAY_API_URL?orderId=… off the main thread; the reply {"code":int,"msg":str} reaches the
	 * listener on the main thread.
	 */
	public static void verify(final String orderId, final PayApiListener listener)
	{
		final String apiUrl = Utils.getMetaDataKey("PAY_API_URL");
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable()
		{
			public void run()
			{
				int code;
				String msg;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection)new URL(apiUrl + "?orderId=" + URLEncoder.encode(orderId, "UTF-8")).openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					for (int n; (n = in.read(buf)) > 0; ) { out.write(buf, 0, n); }
					in.close();
					JSONObject jo = new JSONObject(out.toString("UTF-8"));
					code = jo.getInt("code");
					msg = jo.optString("msg");
				} catch (Exception e) {
					ZLog.error("订单校验请求失败：" + e.getMessage());
					code = NETWORK_ERROR;
					msg = e.getMessage();
				} finally {
					if (conn != null) { conn.disconnect(); }
				}
				final int resultCode = code;
				final String resultMsg = msg;
				main.post(new Runnable()
				{
					public void run()
					{
						ZLog.log("订单" + orderId + "校验结果：" + resultCode + " " + resultMsg);
						listener.onCallBack(resultCode, resultMsg);
					}
				});
			}
		}).start();
	}
}
