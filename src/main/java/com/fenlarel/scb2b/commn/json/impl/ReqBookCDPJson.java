/*
 * Builds a flight booking request from state set on the instance and reports the booked
 * reservation to an IBookJson callback. Callers must set passengers, contact details, trip and
 * ticket flags, optional mailing data, the head-office code and the listener (through setJson)
 * before invoke, because processInvoke reads the fields only at that point. Booleans are sent as
 * string codes. Mailing fields are sent only when postflag is on and receiver, phone and address
 * are all non-empty. The reply counts as booked only when oTAAirBookRS.success is present, and any
 * parse problem is reported as a failure with an empty message.
 */
package com.fenlarel.scb2b.commn.json.impl;

import android.content.Context;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.JsonReq;
import com.fenlarel.scb2b.dao.bean.Contact;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.json.bean.book.AirReservation;
import com.fenlarel.scb2b.json.bean.book.OTAAirBookRS;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class ReqBookCDPJson extends JsonReq {

    private IBookJson json;

    private ArrayList<OriginDestination> destList = new ArrayList<OriginDestination>();
    private static String url = "airBooking.do?method=airBooking";

    private boolean serviceType;
    private boolean tripType;
    private String contactName;
    private String contactMobile;
    private String contactPhone;
    private String contactEmail;
    private String contactAdress;
    private boolean ticketType;
    private List<Passenger> passList;

    private boolean postflag;
    private String receiver;
    private String mobilePhone;
    private String address;
    private int postWay;
    private String postCode;

    /**
     * Set through setVIPCode and sent unchanged under requestorERSP.
     */
    private String requestorERSP;
    /**
     * Must be set before invoke, because processInvoke walks it element by element and a null
     * array would throw.
     */
    private String[] passengers;

    /**
     * 设置总行代码
     * @param code
     */
    public void setVIPCode(String code) {
        requestorERSP = code;
    }

    /**
     * 添加航段
     * @param id
     * @param cabin
     */
    public void addOriginDestination(String id, String cabin) {
        OriginDestination o = new OriginDestination();
        o.id = id;
        o.cabin = cabin;
        destList.add(o);
    }

    /**
     * 添加邮寄信息
     * @param postContact
     * @param postWay
     */
    public void addPostInfo(Contact postContact, int postWay) {
        // Overwrites receiver, mobilePhone and address, so this method and the separate setters
        // replace each other in call order. The values are sent only if postflag is also set.
        receiver = postContact.getName();
        mobilePhone = postContact.getPhone();
        address = postContact.getPostaddress();
        this.postWay = postWay;
        this.postCode = postContact.getPostcode();
    }

    public void setJson(IBookJson json) {
        this.json = json;
    }

    public void setServiceType(boolean serviceType) {
        this.serviceType = serviceType;
    }

    public boolean isTripType() {
        return tripType;
    }

    public void setTripType(boolean tripType) {
        this.tripType = tripType;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactAdress(String contactAdress) {
        this.contactAdress = contactAdress;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTicketType(boolean ticketType) {
        this.ticketType = ticketType;
    }

    public void setPostflag(boolean postflag) {
        this.postflag = postflag;
    }

    public void setPassengers(String[] passengers) {
        this.passengers = passengers;
    }

    @Override
    public String processInvoke(Context mContext, JSONObject json) {
        // true maps to "0" and false to "1"; tripType below uses the same mapping.
        json.put("serviceType", serviceType ? "0" : "1");
        json.put("userId", Const.userID);
        JSONArray passengerArray = new JSONArray();
        for(int i=0; i<passengers.length; i++)
            passengerArray.put(passengers[i]);
        json.put("passengers",passengerArray);

        // A null or empty contact field is sent as an empty string, so the key is always present.
        if (contactName != null && !contactName.equals(""))
            json.put("contactName", contactName);
        else
            json.put("contactName", "");//不传值
        json.put("contactMobile", contactMobile);
        json.put("contactPhone", "");
        if (contactEmail != null && !contactEmail.equals(""))
            json.put("contactEmail", contactEmail);
        else
            json.put("contactEmail", "");//不传值
        if (contactAdress != null && !contactAdress.equals(""))
            json.put("contactAdress", contactAdress);
        else
            json.put("contactAdress", "");//不传值
        json.put("tripType", tripType ? "0" : "1");
        json.put("orderType", "0");
        json.put("passengerType", "0");
        // true sends "D" and false sends "I"; postflag below sends "1" for true and "0" for false.
        json.put("ticketType", ticketType ? "D" : "I");
        json.put("postflag", postflag ? "1" : "0");
        json.put("sysName", "SCCDP");
        json.put("requestorERSP", requestorERSP);//总行代码

        // Example: postflag true with receiver and phone set but an empty address sends postflag
        // "1" and no mailing fields.
        if (postflag && receiver != null && !receiver.equals("")
                && mobilePhone != null && !mobilePhone.equals("")
                && address != null && !address.equals("")) {
            json.put("receiver", receiver);
            json.put("postWay", postWay);
            json.put("mobilePhone", mobilePhone);
            json.put("address", address);
            json.put("postCode", postCode);
        }

        return url;
    }
    @Override
    public void onSuccess(String res) {
        Type type = new com.google.gson.reflect.TypeToken<Res>(){}.getType();
        Gson gson = new Gson();
        try {
            // The try covers both parsing and the field chain, so malformed JSON or a null r ends
            // in bookFailureJson("").
            Res r = gson.fromJson(res, type);

            if (r.data == null || r.data.oTAAirBookRS == null
                    || r.data.oTAAirBookRS.success == null) {
                json.bookFailureJson("");
                return;
            }
            // Only the reservation is passed on; the rest of the response is dropped.
            json.bookSuccessJson(r.data.oTAAirBookRS.airReservation);
        }catch(Exception e) {
            json.bookFailureJson("");
        }
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        json.bookFailureJson(errMsg);
    }

    public static class OriginDestination {
        public String id;
        public String cabin;
    }

    public interface IBookJson {
        void bookSuccessJson(AirReservation airPayment);

        void bookFailureJson(String m);
    }

    private class Res {
        int code;
        String message;
        Data data;
    }

    /**
     * Gson matches this field by name to the reply's oTAAirBookRS key.
     */
    private class Data {
        public OTAAirBookRS oTAAirBookRS;
    }

}
