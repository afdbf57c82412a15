package rentebex.handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rentebex.data.ProductData;
import rentebex.utils.ZLog;

/**
 * Holds the pay codes (products) of the config.
 */
public class PayHandler
{
	private static PayHandler instance;
	
	public static PayHandler getInstance()
	{
		if (instance == null) { instance = new PayHandler(); }
		return instance;
	}
	
	public PayCodes payCodes = new PayCodes();
	
	/**
	 * Reads the config's "products" array (payid, name, desc, price), replacing earlier pay codes.
	 */
	public void init(JSONObject config)
	{
		payCodes = new PayCodes();
		JSONArray products = config.optJSONArray("products");
		if (products == null) { return; }
		for (int i = 0; i < products.length(); i++)
		{
			JSONObject jo = products.optJSONObject(i);
			if (jo == null) { continue; }
			payCodes.products.put(jo.optInt("payid"), new ProductData(jo.optString("name"), jo.optString("desc"), (float)jo.optDouble("price", 0)));
		}
		ZLog.log("计费点初始化完成，共" + payCodes.products.size() + "个");
	}
	
	/**
	 * The products by payid, in config order.
	 */
	public static class PayCodes
	{
		private final LinkedHashMap<Integer, ProductData> products = new LinkedHashMap<Integer, ProductData>();
		
		/** One line per product: "payid: name price". */
		public ArrayList<String> getPayCodeArrayList()
		{
			ArrayList<String> list = new ArrayList<String>();
			for (Map.Entry<Integer, ProductData> e : products.entrySet())
			{
				list.add(e.getKey() + ": " + e.getValue().getName() + " " + e.getValue().getPrice());
			}
			return list;
		}
		
		/** Null when the payid is unknown. */
		public ProductData getProductData(int payid)
		{
			return products.get(payid);
		}
	}
}
