/*
 * Pairs a GlobalData success block with the purchased item details.
 */
package com.fenlarel.scb2b.json.bean.pay;

import com.fenlarel.scb2b.commn.json.impl.GlobalData;

public class OTAPurchaseItemRS {

	public GlobalData success;
	public PurchaseItemInfo purchaseItemInfo; 
	 
}
