/*
 * Adapts a purchase response to ICommRes and exposes its booking reference as the order number.
 * Every getter dereferences purchaseRes, so parseResponseDocument must be called first.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResPurchaseItem;

public class ResPurchaseItem implements ICommRes {
	private B2BResPurchaseItem purchaseRes;

	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {
		purchaseRes = (B2BResPurchaseItem) resDoc;
		
	}
	/**
	 * The order number is the document's booking reference ID.
	 */
	public String getOrderNo(){
		return purchaseRes.getBookingReferenceID();
	}

    @Override
    public boolean isParseSuccess() {
        return purchaseRes.isLogo();
    }

    @Override
    public int getStatusCode() {
        // Uses the document's integer form of its code.
        return purchaseRes.getCodeInt();
    }

    @Override
    public String getStatusDesc() {
        return purchaseRes.getDesc();
    }

}
