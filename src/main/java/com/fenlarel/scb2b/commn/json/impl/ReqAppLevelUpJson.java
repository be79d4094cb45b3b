/*
 * Asks the server whether the app at appVersion needs an upgrade for userId and passes the answer
 * to an IAppLevelUpJson callback. A reply with warnings gives the warning's type and code plus an
 * empty error type. A reply with only errors gives an empty type and code plus the error's type.
 * The nested private classes mirror this reply shape for Gson.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.JsonReq;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.sf.json.JSONObject;

public class ReqAppLevelUpJson extends JsonReq {

    private IAppLevelUpJson json;
    private static String url = "appLevelUp.do?method=appLevelUp";
    private String userId;
    private String appVersion;

    public interface IAppLevelUpJson {
        void onSuccessGetLevelJson(String type, String code, String errorType);

        void onFailedGetLevelJson();
    }

    public ReqAppLevelUpJson(IAppLevelUpJson json, String userId, String appVersion) {
        this.json = json;
        this.userId = userId;
        this.appVersion = appVersion;
    }

    @Override
    public String processInvoke(Context mContext, JSONObject json) {
        json.put("sysName", "SCCDP");
        // type and id are both fixed at 2, and the version goes under idContext.
        json.put("type", 2);
        json.put("id", 2);
        json.put("userId", this.userId);
        json.put("idContext", this.appVersion);
        json.put("clientType", "ANDROID");
        return url;
    }
    @Override
    public void onSuccess(String res) {
        Type type = new TypeToken<Res>(){}.getType();
        Gson gson = new Gson();
        Res s = gson.fromJson(res, type);
        if(s != null) {
            if (s.data != null) {
                // Warnings are checked first, so they win when both warnings and errors are
                // present.
                if (s.data.warnings != null)
                    json.onSuccessGetLevelJson(s.data.warnings.warning.type, s.data.warnings.warning.code,"");
                else if(s.data.errors != null)
                    json.onSuccessGetLevelJson("", "",s.data.errors.error.type);
            }else
                json.onFailedGetLevelJson();
        }
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        json.onFailedGetLevelJson();
    }

    /**
     * code and message are parsed but not read here; JsonReq has already sent negative codes to
     * onFailed.
     */
    private class Res {
        int code;
        String message;
        AppLevelRes data;
    }

    private class AppLevelRes {
        private class LevelErrors {
            private class LevelError {
                public String type;
            }

            public LevelError error;
        }

        private class LevelWarnings {
            private class LevelWarning {
                public String type;
                public String code;
            }

            public LevelWarning warning;
        }
        public LevelWarnings warnings;
        public LevelErrors errors;
    }

}
