/*
 * Queries refund records and delivers them to an IRefoundRecord callback. The hooks select the
 * refund-detail service and a fresh ResAirBookRefoundRecord. A successful task passes the
 * response's record list to getRecordSuccess, and a failed one calls getRecordFailure with no
 * data.
 */
package com.fenlarel.scb2b.comm.impl;

import android.app.Activity;

import com.fenlarel.scb2b.comm.AbstractConnectionTask;
import com.fenlarel.scb2b.comm.ICommRes;
import com.fenlarel.scb2b.dao.bean.RefoundRecord;
import com.dralanix.b2b.util.CommonConstants;

import java.util.ArrayList;

/**
 * ======================
 * Task: 退票记录查询
 * ======================
 */
public class TaskAirBookRefoundRecord extends AbstractConnectionTask {

    private IRefoundRecord record;

    public TaskAirBookRefoundRecord(Activity activity,IRefoundRecord refoundRecord ) {
        super(activity);
        this.record = refoundRecord;
    }

    @Override
    protected CommonConstants.B2BServiceType setServiceType() {
        return CommonConstants.B2BServiceType.B2B_REFUND_DETAIL_SERVICE;
    }

    @Override
    protected ICommRes setResponseType() {
        return new ResAirBookRefoundRecord();
    }

    /**
     * The cast assumes res is the ResAirBookRefoundRecord type created in setResponseType, so
     * changing one without the other breaks here.
     */
    @Override
    protected void onTaskSucceed(ICommRes res) {
        ResAirBookRefoundRecord response = (ResAirBookRefoundRecord) res;
        record.getRecordSuccess(response.getRecords());
    }

    @Override
    protected void onTaskFailed() {
        record.getRecordFailure();
    }

    /**
     * The record list is passed through unfiltered, so callers decide what an empty list means.
     */
    public interface  IRefoundRecord{
        public void getRecordSuccess(ArrayList<RefoundRecord> list );
        public void getRecordFailure();
    }

}
