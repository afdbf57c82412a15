/*
 * Creates the Plugin subclasses named in the config's "plugin" array through
 * ApplicationInitFactory.createAll and keeps them with their class names; each init replaces both
 * lists.
 */
package rentebex.factorys;

import java.util.ArrayList;

import org.json.JSONObject;

import rentebex.modules.Plugin;

/** 按配置 "plugin" 创建插件。 */
public class PluginFactory
{
	private static ArrayList<Plugin> instances = new ArrayList<Plugin>();
	private static ArrayList<String> names = new ArrayList<String>();

	public static void init(JSONObject config)
	{
		instances = new ArrayList<Plugin>();
		names = new ArrayList<String>();
		ApplicationInitFactory.createAll(config.optJSONArray("plugin"), Plugin.class, instances, names);
	}

	public static ArrayList<Plugin> getInstances()
	{
		return instances;
	}

	/** 游戏取已创建的插件，没有时为null。 */
	public static <T extends Plugin> T getInstance(Class<T> type)
	{
		// Returns the first plugin in config order that is an instance of type, so a subclass also
		// matches a request for its parent type.
		for (Plugin plugin : instances)
		{
			if (type.isInstance(plugin))
			{
				return type.cast(plugin);
			}
		}
		return null;
	}

	/** 每次返回新的类名列表。 */
	public static ArrayList<String> getInstanceArrayList()
	{
		return new ArrayList<String>(names);
	}
}
