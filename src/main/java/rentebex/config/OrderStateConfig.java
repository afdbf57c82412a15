package rentebex.config;

/**
 * Order states: 0 waiting, 1 delivered, 2 waiting as well, ERROR invalid.
 */
public class OrderStateConfig
{
	public static final int ERROR = -1;
}
