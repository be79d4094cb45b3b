package com.fenlarel.scb2b.json.bean.price;

public class Tax {

	/**
	 * Amount is text; each tax carries its own currencyCode to pair with it.
	 */
	public String amount;//税金
	public String taxCode;//代码
	public String designator;//税类型
	public String currencyCode;//币种
}
