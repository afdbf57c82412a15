package rentebex.listeners;

/** 交给模块onInit的回调。 */
public interface CommonCallListener
{
}
