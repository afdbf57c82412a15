/*
 * Works like ApplicationInitFactory but for the config's "pay" array. Modules are kept as plain
 * Object because no base type is required, and each init replaces both lists.
 */
package rentebex.factorys;

import java.util.ArrayList;

import org.json.JSONObject;

/** 按配置 "pay" 创建支付模块。 */
public class PayFactory
{
	private static ArrayList<Object> instances = new ArrayList<Object>();
	private static ArrayList<String> names = new ArrayList<String>();

	public static void init(JSONObject config)
	{
		instances = new ArrayList<Object>();
		names = new ArrayList<String>();
		ApplicationInitFactory.createAll(config.optJSONArray("pay"), Object.class, instances, names);
	}

	public static ArrayList<Object> getInstances()
	{
		return instances;
	}

	/** 每次返回新的类名列表。 */
	public static ArrayList<String> getInstanceArrayList()
	{
		return new ArrayList<String>(names);
	}
}
