/*
 * Reads profile data, the department and company code, from a login response document and reports
 * status through ICommRes. parseResponseDocument must run first because all getters read loginRes.
 */
package com.fenlarel.scb2b.comm.impl;

import com.fenlarel.scb2b.comm.ICommRes;
import com.dralanix.b2b.doc.B2BResDocument;
import com.dralanix.b2b.doc.impl.B2BResLogin;

public class ResProfile implements ICommRes {

	private B2BResLogin loginRes;

    public String  getDepartment(){
    	return loginRes.getDepartment();
    }
    public String getCompanyCode(){
    	return loginRes.getCompanyCode();
    }
    @Override
    public void parseResponseDocument(B2BResDocument resDoc) {
        loginRes = (B2BResLogin) resDoc;
    }

    /**
     * Reports the login status, which is a separate flag from the isSuccess value that
     * isParseSuccess returns.
     */
    public boolean isLoginSuccess() {
        return loginRes.getLoginStatus();
    }

    public String getErrorMessage(){
    	return loginRes.getStatusMessage();
    }
    @Override
    public boolean isParseSuccess() {
        return loginRes.isSuccess();
    }

    @Override
    public int getStatusCode() {
        return loginRes.getCode();
    }

    @Override
    public String getStatusDesc() {
        return loginRes.getDesc();
    }

}
