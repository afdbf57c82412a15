/*
 * Keeps a static in-memory list of payment orders and mirrors it as a JSON array under the
 * SharedObject key pay_order_id_manager. init must run first, since the list is null until then,
 * and it loads stored entries back through pushOrderID. Each later push, delivery or error change
 * rewrites the whole stored array. Lookups by order ID or pay ID feed verification through
 * PayApiHandler, and getOrderID builds new IDs from random letters and the clock.
 */
package rentebex.handler;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.config.OrderStateConfig;
import rentebex.data.OrderIDData;
import rentebex.data.ProductData;
import rentebex.listeners.PayApiListener;
import rentebex.utils.SharedObject;
import rentebex.utils.ZLog;

/* 订单ID处理类 */
public class PayOrderIDHandler
{
	private static ArrayList<OrderIDData> ordersList;
	
	public static void init() {
		ordersList = new ArrayList<OrderIDData>();
		String ordersStr = SharedObject.getString("pay_order_id_manager");
		ZLog.log("初始化时，请求订单数据，输出订单数据：" + ordersStr);
		if (ordersStr != null) {
			JSONArray ja = null;
			try {
				ja = new JSONArray(ordersStr);
				parsing(ja);
			} catch (JSONException e) {
				Log.e("KengSDK", "Error:Pay order ArrData data is error, ArrData value is '" + ordersStr + "'");
				e.printStackTrace();
			}
		}
	}
	private static void parsing(JSONArray ja) {
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jo;
			try {
				jo = ja.getJSONObject(i);
				// Each entry is re-added through pushOrderID, which rebuilds name, description and
				// price from the current pay codes and saves after every add. An entry whose payid
				// has no product data is skipped and drops out of storage at the next save. An
				// entry missing a key is skipped as well.
				pushOrderID(jo.getString("orderId"), jo.getInt("payid"), jo.getInt("state"), jo.getString("time"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static ArrayList<OrderIDData> getOrderIDs() { return ordersList; }
	
	
	public static void pushOrderID(String orderID, int payid, int state) {
		// Stamps the current time in the default time zone, in the same text form that is stored
		// in the time field.
		String dateTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		pushOrderID(orderID, payid, state, dateTimeStr);
	}
	public static void pushOrderID(String orderID, int payid, int state, String time) 
	{
		ProductData payData = PayHandler.getInstance().payCodes.getProductData(payid);
		if (payData == null) {
			ZLog.error("计费点信息获取失败，无法获取订单信息!");
			return;
		}
		
		try {
			// There is no duplicate check, so the same orderID can be added twice, and lookups by
			// order ID return the first match. Any exception while building or saving is logged
			// and swallowed.
			OrderIDData ordData = new OrderIDData(
					orderID,
					payid,
					payData.getName(),
					payData.getDesc(),
					payData.getPrice(),
					state,
					time
					);
			
			ordersList.add(ordData);
			saveOrderIDData();
			
		} catch (Exception e) {
			e.printStackTrace();
			ZLog.log("订单存储存在异常，抛出异常：" + e.getMessage());
		}
	}
	public static void verifyPayID(int payID, final PayApiListener listener) {
		// Picks the newest waiting (state 0) order for this pay ID. When none exists, the listener
		// gets code 600 and no request is made.
		OrderIDData data = getOrderIDDataAt(payID);
		if (data != null) {
			PayApiHandler.verify(data.orderId, listener);
		} else {
			listener.onCallBack(600, "local is null order data.");
		}
	}
	public static void verifyOrderID(String orderId, final PayApiListener listener) {
		OrderIDData data = getOrderIDDataAt(orderId);
		if (data != null) {
			PayApiHandler.verify(data.orderId, listener);
		} else {
			listener.onCallBack(600, "local is null order data.");
		}
	}
	
	public static void deliveryOrderID(String orderID) 
	{
		OrderIDData ord = getOrderIDDataAt(orderID);
		if (ord != null) {
			// State 1 marks a delivered order. The success log below is written even when no order
			// matched.
			ord.state = 1;
			saveOrderIDData();
		}
		Log.i("KengSDK", orderID + "已成功发货！");
	}
	public static void errorOrderID(String orderID) {
		OrderIDData ord = getOrderIDDataAt(orderID);
		if (ord != null) {
			// The entry is then removed, so the ERROR state is never stored. It is visible only
			// through references already held, such as the list from getOrderIDs.
			ord.state = OrderStateConfig.ERROR;
			ordersList.remove(ord);
			saveOrderIDData();
		}
		Log.i("KengSDK", orderID + "无效订单！");
	}
	
	
	
	private static void saveOrderIDData() {
		ZLog.log("输出当前订单：" + ordersList);
		JSONArray ja = new JSONArray();
		// Only ID, pay ID, state and time are stored. An entry that fails to serialize is left out
		// of this save.
		for (OrderIDData data : ordersList) {
			try {
				JSONObject jo = new JSONObject();
				jo.put("orderId", data.orderId);
				jo.put("payid", data.payid);
				jo.put("state", data.state);
				jo.put("time", data.time);
				ja.put(jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		SharedObject.updateKey("pay_order_id_manager", ja.toString());
	}
	
	public static OrderIDData getOrderIDDataAt(String orderID)
	{
		for (OrderIDData data : ordersList) {
			// Scans in insertion order and the first match wins. A null orderID throws
			// NullPointerException.
			if (orderID.equals(data.orderId)) {
				return data;
			}
		}
		return null;
	}
	
	public static OrderIDData getOrderIDDataAt(int payID) { return getOrderIDDataAt(payID, 0); }
	public static OrderIDData getOrderIDDataAt(int payID, int state) 
	{
		OrderIDData data = null;
		// Scans from the end so the most recently added matching order wins. The one-argument
		// overload asks for state 0.
		for (int i = ordersList.size() - 1; i >= 0; i--) {
			data = ordersList.get(i);
			if (payID == data.payid && data.state == state) {
				return data;
			}
		}
		return null;
	}
	
	public static ArrayList<OrderIDData> getWaitingOrderIDDatas() {
		ArrayList<OrderIDData> waitingList = new ArrayList<OrderIDData>();
		OrderIDData data = null;
		// The result lists state-0 orders newest first.
		for (int i = ordersList.size() - 1; i >= 0; i--) {
			data = ordersList.get(i);
			if (data.state == 0) {
				waitingList.add(data);
			}
		}
		return waitingList;
	}
	
	
	
	public static Boolean hasWaiting() {
		ZLog.log("订单数据:" + ordersList);
		for (OrderIDData data : ordersList) {
			// States 0 and 2 both count as pending here, while getWaitingOrderIDDatas takes only
			// state 0.
			if (data.state == 0 || data.state == 2) {
				return true;
			}
		}
		return false;
	}
	
	
	/* 订单ID生成API */
		public static String getOrderID() {
			return getOrderID(36);
		}
		public static String getOrderID(int len) {
			// Aims for a 4-character prefix plus equal parts of letters and timestamp digits. With
			// the default 36, partLen is 16, but a 13-digit millisecond timestamp is shorter, so
			// the else branch sets partLen to 13 and the ID has 30 characters. With len 20,
			// partLen is 8, the last 8 digits are kept and the ID has 20 characters. A len below 3
			// makes partLen negative, and substring then throws.
			int partLen = (len - 4) / 2;
			
			String timeStampStr = new Date().getTime() + "";
			if (timeStampStr.length() > partLen) {
				timeStampStr = timeStampStr.substring(timeStampStr.length() - partLen + (partLen - partLen));
			} else {
				partLen += timeStampStr.length() - partLen;
			}
			
			String str = "";
			char chars[] = "qwertyuioplkjhgfdsazxcvbnm".toCharArray();
			for (int i = 0; i < partLen; i++) {
				// Each letter is drawn uniformly from the 26 lowercase letters with Math.random.
				int charIndex = (int)(Math.random() * chars.length);
				str += chars[charIndex];
			}
			return "kdyx" + str + timeStampStr;
		}
}
