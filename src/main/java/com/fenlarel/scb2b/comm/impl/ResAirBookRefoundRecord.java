/*
 * Wraps a refund-record response and converts each raw record into a RefoundRecord bean.
 * parseResponseDocument must be called before getRecords or the status methods, since they all
 * read the stored document.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.RefoundRecord;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResAirBookRefoundRecord;

import java.util.ArrayList;

public class ResAirBookRefoundRecord implements ICommRes{
	private B2BResAirBookRefoundRecord record;
	/**
	 * Rebuilt by each call to getRecords.
	 */
	private ArrayList<RefoundRecord> records = new ArrayList<RefoundRecord>();
	
	@Override
	public void parseResponseDocument(B2BResDocument resDoc) {		
		this.record = (B2BResAirBookRefoundRecord)resDoc;
	}
	
	/**
	 * Builds a fresh list from the current response's records on every call and returns it.
	 */
	public ArrayList<RefoundRecord> getRecords(){
		records = new ArrayList<RefoundRecord>();
		// Copies by index in document order, fetching the source list again on each pass; a source
		// list of size zero returns an empty list.
		for (int i = 0; i < record.getRecords().size(); i++) {
			records.add(new RefoundRecord(record.getRecords().get(i)));
		}
		
		return records;
	}
	
	@Override
	public boolean isParseSuccess() {
		return record.isSuccess();
	}

	@Override
	public int getStatusCode() {
		return record.getCode();
	}

	@Override
	public String getStatusDesc() {
		return record.getDesc();
	}
}
