package rentebex.listeners;

/**
 * Result of an order verification, called on the main thread.
 */
public interface PayApiListener
{
	void onCallBack(int code, String msg);
}
