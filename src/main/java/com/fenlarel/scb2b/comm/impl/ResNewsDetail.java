/*
 * Builds an Information bean from a news detail response, alongside the ICommRes status methods;
 * parseResponseDocument must run first.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Information;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResNewsDetail;

import java.util.Date;

public class ResNewsDetail implements ICommRes{
	private B2BResNewsDetail res;
	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {
		res = (B2BResNewsDetail) resDoc;
	}

	public Information getInformation() {
		Date d;
		d = res.getLastModified();
		// Falls back to the departure date when no last-modified date is set; if both are null,
		// the bean gets a null date.
		if (d == null) {
			d = res.getDepartureDate();
		}
		return new Information(d, res.getPO_Box(), res.getRemark(), false);
	}
	
	@Override
	public boolean isParseSuccess() {
		return res.isLogo();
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
