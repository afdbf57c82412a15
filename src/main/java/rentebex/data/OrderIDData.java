/*
 * Mutable holder for one order, with its order id, pay code (payid), product name, description,
 * price, state and time; toString prints every field under Chinese labels.
 */
package rentebex.data;

/**
 * One order of the game, as PayOrderIDHandler keeps it.
 */
public class OrderIDData
{
	public String orderId;
	public int payid;
	public String name;
	public String desc;
	public float price;
	/**
	 * Order state code; OrderStateConfig defines -1 as ERROR.
	 */
	public int state;
	public String time;
	
	public OrderIDData(String orderId, int payid, String name, String desc, float price, int state, String time)
	{
		this.orderId = orderId;
		this.payid = payid;
		this.name = name;
		this.desc = desc;
		this.price = price;
		this.state = state;
		this.time = time;
	}
	
	@Override
	public String toString()
	{
		return "{订单号:" + orderId + ", 计费点:" + payid + ", 名称:" + name + ", 描述:" + desc + ", 价格:" + price + ", 状态:" + state + ", 时间:" + time + "}";
	}
}
