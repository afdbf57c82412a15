/*
 * Builds the init modules named in the config's "init" array by reflection and keeps them, with
 * their class names, in two static lists. PayFactory and PluginFactory reuse its create and
 * createAll for their own arrays.
 */
package rentebex.factorys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rentebex.modules.AntiApplictionInit;
import rentebex.utils.ZLog;

/** 按配置 "init" 创建初始化模块。 */
public class ApplicationInitFactory
{
	private static ArrayList<AntiApplictionInit> instances = new ArrayList<AntiApplictionInit>();
	private static ArrayList<String> names = new ArrayList<String>();

	public static void init(JSONObject config)
	{
		// New lists rather than clear(), so a list handed out earlier by getInstances keeps its
		// old contents.
		instances = new ArrayList<AntiApplictionInit>();
		names = new ArrayList<String>();
		createAll(config.optJSONArray("init"), AntiApplictionInit.class, instances, names);
	}

	public static ArrayList<AntiApplictionInit> getInstances()
	{
		return instances;
	}

	/** 每次返回新的类名列表。 */
	public static ArrayList<String> getInstanceArrayList()
	{
		return new ArrayList<String>(names);
	}

	/** 按类名创建；失败时记录并返回null。 */
	static <T> T create(String className, Class<T> type)
	{
		try
		{
			// Needs a no-argument constructor that can be reached; a missing class, an unreachable
			// constructor or a class that is not a subtype of type throws, and the catch turns
			// that into null.
			return type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
		}
		catch (Exception e)
		{
			ZLog.error("模块创建失败：" + className + " " + e);
			return null;
		}
	}

	static <T> void createAll(JSONArray classNames, Class<T> type, ArrayList<T> into, ArrayList<String> createdNames)
	{
		// A null array gives no modules. Names that fail to create are skipped in both lists, so
		// instances and names stay index-aligned.
		for (int i = 0; classNames != null && i < classNames.length(); i++)
		{
			String name = classNames.optString(i);
			T module = create(name, type);
			if (module != null)
			{
				into.add(module);
				createdNames.add(name);
			}
		}
	}
}
