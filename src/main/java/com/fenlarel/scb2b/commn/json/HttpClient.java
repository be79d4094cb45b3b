/*
 * Keeps one shared AsyncHttpClient for the whole app and checks the device's active network before
 * each request. Callers set retry and timeout, then call get or post. When there is no network,
 * post sends a failure message and then a finish message straight to the listener, so handlers get
 * the same callbacks as for a network error.
 */
package com.fenlarel.scb2b.commn.json;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpClient {

    /**
     * Static and shared, so retry and timeout values set through setMaxRetryAndTimeout apply to
     * every later request from every caller.
     */
    private static AsyncHttpClient mClient = new AsyncHttpClient();

    /**
     * The same timeout value goes both into the retry setting and into the client's own timeout.
     */
    public static void setMaxRetryAndTimeout(int maxRetries, int timeout) {
        mClient.setMaxRetriesAndTimeout(maxRetries, timeout);
        mClient.setTimeout(timeout);
    }

    public static void get(Context context, String urlString,
            RequestParams params, AsyncHttpResponseHandler response) {
        if(checkConnection(context))
            mClient.get(context, urlString, params, response);
    }

    public static void post(Context context, String url, RequestParams params,
            AsyncHttpResponseHandler listener) {
        if(checkConnection(context))
            mClient.post(context, url, params, listener);
        else if(listener != null) {
            // Status 0 with null headers and body marks a failure raised locally;
            // JsonReq.onFailure turns it into onFailed(0, "").
            listener.sendFailureMessage(0, null, null, new IOException("No network connection"));
            listener.sendFinishMessage();
        }
    }

    public static void cancelRequest(Context context){
        // Passing true lets requests for this context be interrupted while they are running, not
        // just removed before they start.
        mClient.cancelRequests(context, true);
    }

    /**
     * 检查是否连接网络
     *
     * @param context
     * @return
     */
    public static boolean checkConnection(Context context) {
        return isConnected(context);
    }

    /**
     * 判断联网
     * @return true if connected or false if not
     */
    public static boolean isConnected(Context mContext){
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A null NetworkInfo means there is no default network, so it counts as disconnected.
        return info != null && info.isConnected();
    }

}
