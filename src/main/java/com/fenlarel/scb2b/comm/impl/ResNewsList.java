/*
 * Turns a news list response into Information beans, one per news entry, and passes status through
 * ICommRes; parseResponseDocument must run first.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.Information;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResNewsList;

import java.util.ArrayList;
import java.util.List;

public class ResNewsList implements ICommRes{
	private B2BResNewsList res;
	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {
		res = (B2BResNewsList) resDoc;
	}

	public List<Information> getInfoList() {
		List<Information> infos = new ArrayList<Information>(); 
		for (B2BResNewsList.News n : res.getNewsList()) {
			
			// Passes date, title and id in that order, the same positions that ResNewsDetail fills
			// with a date, PO_Box and remark; the final flag is always false here.
			infos.add(new Information(n.date, n.title, n.id, false));
		}
			
		return infos;
	}
	
	@Override
	public boolean isParseSuccess() {
		return res.isParseSuccess();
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
