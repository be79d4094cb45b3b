/*
 * Base handler for the app's JSON-over-HTTP calls. invoke lets a subclass fill a JSONObject and
 * name its endpoint through processInvoke, wraps the JSON as form parameters (DES-encrypted when
 * Const.encrypt is set) and posts it with this object as the response handler. Each reply is
 * parsed for an envelope code: a code of 0 or more sends the raw body to onSuccess(String), while
 * a negative code or a transport failure calls onFailed with a code and message. Subclasses
 * implement only processInvoke, onSuccess(String) and onFailed.
 */
package com.fenlarel.scb2b.commn.json;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import net.sf.json.JSONObject;

import org.apache.http.Header;

/**
 * 网络连接处理父类
 *
 */
public abstract class JsonReq extends AsyncHttpResponseHandler{

    /**
     * 连接远程服务器
     * @param mContext
     */
    public void invoke(Context mContext) {
        RequestParams param = new RequestParams();
        // 生成json格式字符串
        JSONObject json = new JSONObject();
        // 生成URL
        String url = processInvoke(mContext, json);
        // The flag 1 or 0 tells the server whether req holds ciphertext, so it must match how req
        // is built below.
        param.put("encrypt", Const.encrypt ? 1 : 0);
        if(Const.encrypt) {
            param.put("contentType", "text/html; charset=utf-8");
            param.put("processData", false);
            try {
                // If encryption throws, the stack trace is printed and no req is added, but the
                // post below still goes out.
                param.put("req", Const.desEncrypt(json.toString(), "DES_KEY_PLACEHOLDER"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
            param.put("req", json.toString());

        // This is set on the shared client before every post, so it also changes the settings for
        // other callers' later requests.
        HttpClient.setMaxRetryAndTimeout(1, 100000);
        // The base address comes from the sab2b.server system property, with a built-in default.
        // Then /scMobile/ and the subclass's relative path are appended, for example
        // .../scMobile/appInstall.do?method=appInstall.
        HttpClient.post(mContext, System.getProperty("sab2b.server", "http://203.0.113.91") + "/scMobile/"+url, param, this);
    }

    /**
     * 连接服务器，获取返回数据
     *
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System.out.println("接口返回@@@ " + new String(responseBody));
        Gson gson = new Gson();
        // Only code and message are read here, so any data shape parses. A body of
        // {"code":-1,"message":"x"} gives onFailed(-1, "x"). An empty body parses to null and
        // gives onFailed(statusCode, "").
        Res res = gson.fromJson(new String(responseBody), Res.class);
        if(res != null && res.code >= 0)
            onSuccess(new String(responseBody));
        else if(res != null)
            onFailed(res.code,res.message);
        else
            onFailed(statusCode,"");

    }

    /**
     * 连接服务器，获取返回错误信息
     *
     * @param statusCode
     * @param headers
     * @param responseBody
     * @param error
     */
    @Override
    public void onFailure(int statusCode, Header[] headers,	byte[] responseBody, Throwable error) {
        // The raw error body, if there is one, is passed on as the message; ReqDemandTicketJson
        // parses it again as JSON.
        if(responseBody != null)
            onFailed(statusCode,new String(responseBody));
        else
            onFailed(statusCode,"");
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }

    public abstract void onSuccess(String response);

    public abstract void onFailed(int errCode, String errMsg);

    /**
     * 填充请求参数，返回接口地址
     * @param context
     * @param json
     * @return
     */
    public abstract String processInvoke(Context context, JSONObject json);

    private class Res{
        int code;
        String message;
        Object data;
    }

}
