package rentebex.modules;

/** 插件模块的基类。 */
public abstract class Plugin
{
}
