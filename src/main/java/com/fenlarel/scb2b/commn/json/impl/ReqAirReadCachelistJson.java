/*
 * Requests the cached airline rule list and turns the reply into AirRules for an IReadListJson
 * callback. processInvoke sends fixed identity fields. onSuccess keeps only fare rules whose
 * negotiatedFareCode is "11" and emits one AirRules for each marketing airline of each kept rule,
 * in reply order. A reply without data, success or fareRuleResponseInfo is reported as a failure
 * with an empty message; transport and envelope errors pass their own message through.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.JsonReq;
import com.fenlarel.scb2b.dao.bean.AirRules;
import com.fenlarel.scb2b.json.bean.read.FareRuleResponseInfo;
import com.fenlarel.scb2b.json.bean.read.MarketingAirline;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

public class ReqAirReadCachelistJson extends JsonReq {

	private IReadListJson json;
	private static String url = "airReadCachelist.do?method=airReadCachelist";
	private String altLangID = "zh_CN";
	private String uniqueID = "B2B_OFFICEAPPLY";
	
	public interface IReadListJson {
		void readSucceedJson(List<AirRules> lists);

		void readFailedJson(String errMsg);
	}
	
	public ReqAirReadCachelistJson(IReadListJson json) {
		this.json = json;
	}

	@Override
	public String processInvoke(Context mContext, JSONObject json) {
		json.put("uniqueID", uniqueID);
		json.put("altLangID", altLangID);
		json.put("clientType", "ANDROID");
	
		json.put("sysName", "SCCDP");

		return url;
	}
	@Override
	public void onSuccess(String msg) {
		
		Type type = new TypeToken<Res>(){}.getType();
		Gson gson = new Gson();
		Res s = gson.fromJson(msg, type);
		// success must be present even though its content is never read; if it is missing, the
		// reply counts as a failure.
		if (s == null || s.data == null || s.data.success == null
				|| s.data.fareRuleResponseInfo == null) {
			json.readFailedJson("");
			return;
		}
		
		List<AirRules> list = new ArrayList<AirRules>();
		for (FareRuleResponseInfo fare : s.data.fareRuleResponseInfo) {
			// Example: three fare rules with codes "11", "12" and null, where the first has two
			// airlines, give a list of two entries.
			if (fare.fareRuleInfo.negotiatedFareCode != null
					&& fare.fareRuleInfo.negotiatedFareCode.equals("11"))
					for (MarketingAirline ma : fare.fareRuleInfo.marketingAirline) {
						AirRules airRules = new AirRules();
						airRules.setCode(ma.code);
						airRules.setCodeContext(ma.codeContext); 
						airRules.setCompanyShortName(ma.companyShortName);
						airRules.setDepartment(ma.department);
						list.add(airRules);
					}
		}

		// An empty list is still reported as success when no rule matches.
		json.readSucceedJson(list);
	}
	
	@Override
	public void onFailed(int errCode, String errMsg) {
		json.readFailedJson(errMsg);
	}
	
	private class Res {
		int code;
		String message;
		Data data;
	}

	private class Data {
		GlobalData success;
		List<FareRuleResponseInfo> fareRuleResponseInfo;
	}
}
