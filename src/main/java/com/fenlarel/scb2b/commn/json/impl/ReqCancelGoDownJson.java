/*
 * Asks the server to cancel the order whose id is the first string under PARAM_ORDER_NO in the
 * given SparseArray, and reports the result to an ICancelGoDownJson callback. The reply uses the
 * standard GlobalSuccess shape, with either a success marker or an errors block. Success wins;
 * otherwise the error's short text becomes the failure message, or an empty message is sent.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;
import android.util.SparseArray;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.JsonReq;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import net.sf.json.JSONObject;

public class ReqCancelGoDownJson extends JsonReq{

    private ICancelGoDownJson json;
    /**
     * Key PARAM_ORDER_NO must map to a non-empty list before invoke, or processInvoke throws.
     */
    private SparseArray<List<String>> param;
    private static final String url = "cancelGodown.do?method=cancelGodown";
    public static final int PARAM_ORDER_NO = 0;

    public interface ICancelGoDownJson {
        void onFailedJson(String m);
        void onSuccessJson();
    }

    public ReqCancelGoDownJson(ICancelGoDownJson json, SparseArray<List<String>> param) {
        this.json = json;
        this.param = param;
    }

    @Override
    public String processInvoke(Context mContext, JSONObject json) {

        json.put("sysName", "SCCDP");
        json.put("userId", Const.userID);
        json.put("orderId", param.get(PARAM_ORDER_NO).get(0));
        return url;
    }

    @Override
    public void onSuccess(String res) {
        Type type = new TypeToken<GlobalSuccess>(){}.getType();
        Gson gson = new Gson();
        GlobalSuccess r = gson.fromJson(res, type);
        // Example: data {success:{}} gives onSuccessJson, and data
        // {errors:{error:{shortText:"x"}}} gives onFailedJson("x").
        if(r != null && r.data != null && r.data.success != null)
            json.onSuccessJson();
        else if(r != null && r.data != null && r.data.errors.error.shortText != null
                && !r.data.errors.error.shortText.equals(""))
            json.onFailedJson(r.data.errors.error.shortText);
        else
            json.onFailedJson("");
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        // On this path the message is passed on as received from JsonReq, without extracting
        // shortText.
        json.onFailedJson(errMsg);
    }



}
