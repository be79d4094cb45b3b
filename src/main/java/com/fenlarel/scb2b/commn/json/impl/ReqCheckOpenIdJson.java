/*
 * Checks whether a third-party login id is linked to an account, then either signs the user in or
 * asks for linking, through an ICheckOpenIdJson callback. setLoginWayInfo must supply the id type
 * and the id before invoke. The raw reply is first searched for NO_RELATED_USER, ignoring case. If
 * the marker is found, the reply is read with a plain-string data field and an unlinked user gets
 * checkSucceedJson. Otherwise it is read as a login reply whose profile supplies the callback's
 * three values. Any exception while parsing ends in checkLoginFailedJson with an empty message.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.JsonReq;
import com.fenlarel.scb2b.json.bean.login.Profiles;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.sf.json.JSONObject;

public class ReqCheckOpenIdJson extends JsonReq{

    private Context context;
    private ICheckOpenIdJson json;
    private String way;
    private String openId;
    private static String url = "checkOpenId.do?method=checkOpenId";



    public ReqCheckOpenIdJson(Context context, ICheckOpenIdJson json) {
        this.context = context;
        this.json = json;
    }

    public interface ICheckOpenIdJson {
        void checkSucceedJson();

        void checkFailedJson(String errMsg);

        void checkLoginSuccessJson(String userID, String userName, String userCode);

        void checkLoginFailedJson(String errMsg);
    }

    public void setLoginWayInfo( String way, String openId) {
        this.way = way;
        this.openId = openId;
    }

    @Override
    public String processInvoke(Context mContext, JSONObject json) {
        json.put("openId", openId);
        json.put("openIdType", way);
        json.put("sysName", "SCCDP");
        json.put("clientType", "ANDROID");
        return url;
    }

    @Override
    public void onSuccess(String res) {

        Const.LogUtil(ReqCheckOpenIdJson.class.getSimpleName(), "!!!!!!!! " + res);
        try {
            // The match runs over the whole body, ignoring case, so the marker anywhere in the
            // reply, even inside message, selects this branch.
            if(res.toUpperCase().contains("NO_RELATED_USER")) {
                Type type = new TypeToken<CheckOpenIdRes>(){}.getType();
                Gson gson = new Gson();
                CheckOpenIdRes s = gson.fromJson(res, type);
                if(s == null)
                    json.checkFailedJson("");
                else if(s.data != null && !s.data.equals("")) {
                    // data itself must carry the marker; if the marker appears only in message,
                    // the result is checkFailedJson with that message.
                    if(s.data.toUpperCase().contains("NO_RELATED_USER"))
                        json.checkSucceedJson();
                    else
                        json.checkFailedJson(s.message);
                }
            }else {//账号已关联
                Type type = new TypeToken<Res>(){}.getType();
                Gson gson = new Gson();
                Res s = gson.fromJson(res, type);

                if(s == null ||  s.data == null || s.data.success == null)
                    json.checkLoginFailedJson("");
                else
                    json.checkLoginSuccessJson(s.data.profiles.profileInfo.profile.userID.companyName.department,
                            s.data.profiles.profileInfo.profile.userID.companyName.code,
                            s.data.profiles.profileInfo.profile.userID.companyName.userId);

            }
        }catch(Exception e) {
            // Catches a missing profiles chain and malformed JSON alike, and reports both as a
            // login failure, not a check failure.
            json.checkLoginFailedJson("");
        };
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        // Transport errors and negative envelope codes go to checkFailedJson, not to the
        // login-failure callback.
        json.checkFailedJson(errMsg);
    }

    private class Res {
        int code;
        String message;
        LoginData data;
    }

    private class LoginData {
        Profiles profiles;
        Object success;
    }

    /**
     * Here data is a plain string, unlike in Res where it is an object.
     */
    private class CheckOpenIdRes{
        public int code;
        public String message;
        public String data;
    }

}
