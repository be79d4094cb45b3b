/*
 * Turns a rules-read response into a list of the app's AirRules beans. parseResponseDocument
 * stores the document, getRead converts its rules entries, and the status getters read the same
 * stored document.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.AirRules;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResRead;

import java.util.ArrayList;
import java.util.List;

public class ResRead implements ICommRes {
	private B2BResRead res;
	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {
		res = (B2BResRead) resDoc;
	}
	
	/**
	 * Builds a new list on every call, one AirRules per document entry in document order, so an
	 * empty document list yields an empty list. The list size is printed once per entry.
	 */
	public List<AirRules> getRead(){
		List<AirRules> airRules = new ArrayList<AirRules>();
		for (com.dralanix.b2b.doc.AirRules rules : res.getList()) {
			System.out.println("[ResOrderList]"+res.getList().size());
			airRules.add(new AirRules(rules));
		}
		return airRules;
	}
	

    @Override
    public boolean isParseSuccess() {
        return res.getIsLogo();
    }

    @Override
    public int getStatusCode() {
        return res.getCode();
    }

    @Override
    public String getStatusDesc() {
        return res.getDesc();
    }
}
