/*
 * Lazily created singleton that holds the shared CWIPHelper and the context used for network
 * checks. It also keeps session values such as user, password, department and vendor id. connect
 * checks connectivity, then either reports the failure through the task or hands the task the
 * helper and executes it.
 */
package com.fenlarel.scb2b.comm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dralanix.b2b.CWIPHelper;

public class ConnectionManager {

	private static ConnectionManager mConnMgr = null;

	private Context mContext;
	/**
	 * The helper is built from ConnectionConstants when the singleton is created, so later
	 * setServer changes take effect only after reinit.
	 */
	private CWIPHelper b2bHelper = new CWIPHelper(
			ConnectionConstants.CONST_BASE_URL, ConnectionConstants.CONST_AIRLINE,
			ConnectionConstants.CONST_USER_ID, ConnectionConstants.CONST_APP_USER_ID, 
			ConnectionConstants.CONST_USER_TYPE, ConnectionConstants.CONST_VERSION,
			ConnectionConstants.CONST_SOURCE, ConnectionConstants.CONST_SECURE_TRANS);
	private String department;
	private String airVendorId;
	private String user = "";
	private String pass = "";
	
	private ConnectionManager(){}
	
	public static ConnectionManager getConnManager(){
		if(mConnMgr == null){
			mConnMgr = new ConnectionManager();
		}
		
		return mConnMgr;
	}
	
	/**
	 * Rebuilds the helper and clears user and password; department and airVendorId are kept.
	 */
	public void reinit(){
		this.b2bHelper = new CWIPHelper(
				ConnectionConstants.CONST_BASE_URL, ConnectionConstants.CONST_AIRLINE,
				ConnectionConstants.CONST_USER_ID, ConnectionConstants.CONST_APP_USER_ID, 
				ConnectionConstants.CONST_USER_TYPE, ConnectionConstants.CONST_VERSION,
				ConnectionConstants.CONST_SOURCE, ConnectionConstants.CONST_SECURE_TRANS);
		this.user = "";
		this.pass = "";		
	}
	
	public void setContext(Context mContext) {
		this.mContext = mContext;
	}
	
	private boolean checkConnection(){
		boolean isConnectionOn = false;
		System.out.println(mContext);
		// With no context set, the check reports no connection, so setContext must be called
		// before connect.
		if(mContext != null){
			ConnectivityManager connMgr = (ConnectivityManager) 
				mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			isConnectionOn = (networkInfo != null && networkInfo.isConnected());
		}
		
		return isConnectionOn;
	}
	
	public void connect(AbstractConnectionTask task, ICommReq reqDoc){
		if(!checkConnection()){
			// No connection or Connection is OFF
			task.noConnection();
		} else {
			// The helper is injected right before execute because doInBackground uses it. An
			// AsyncTask instance can be executed only once, so each request needs a new task.
			task.setB2BHelper(b2bHelper);
			task.execute(reqDoc);			
		}
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return pass;
	}

	public void setPassword(String pass) {
		this.pass = pass;
	}

	public String getAirVendorId() {
		return airVendorId;
	}

	public void setAirVendorId(String airVendorId) {
		this.airVendorId = airVendorId;
	}
}
