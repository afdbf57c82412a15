/*
 * Immutable product of the config's pay codes: name, description and price are set once in the
 * constructor and read through getters.
 */
package rentebex.data;

/**
 * One product (pay code) of the config.
 */
public class ProductData
{
	private final String name;
	private final String desc;
	private final float price;
	
	public ProductData(String name, String desc, float price)
	{
		this.name = name;
		this.desc = desc;
		this.price = price;
	}
	
	public String getName() { return name; }
	
	public String getDesc() { return desc; }
	
	public float getPrice() { return price; }
}
