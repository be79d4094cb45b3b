/*
 * Collects passengers, a contact and an optional ticket mailing for a priced flight selection,
 * shows the fees, and submits a booking that leads to the payment screen. onB2BCreated reads the
 * price request from the intent and, depending on Const.isShowAgent and Const.isSelf, prices it
 * either through TaskFlightPrice or through ReqFlightPriceJson. The matching callback,
 * priceSucceed or priceSucceedJson, then inflates the form and wires its widgets. Passenger,
 * contact and mailing choices come back through onActivityResult into shared fields, which
 * parseReq or parseReqJson check and turn into a booking request when submit is pressed. Both
 * booking success paths end in airBookSucceed, which forwards a Payment to S14PaymentForm and
 * closes this screen.
 */
package com.fenlarel.scb2b.screens;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.alipay.android.app.util.LogUtils;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqAirBookTicket;
import com.fenlarel.scb2b.comm.impl.ReqFlightPrice;
import com.fenlarel.scb2b.comm.impl.TaskAirBookTicket;
import com.fenlarel.scb2b.comm.impl.TaskFlightPrice;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqBookCDPJson;
import com.fenlarel.scb2b.commn.json.impl.ReqFlightPriceJson;
import com.fenlarel.scb2b.dao.bean.Contact;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Insurance;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Payment;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.fenlarel.scb2b.json.bean.book.AirReservation;
import com.fenlarel.scb2b.util.ComparatorDate;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.fenlarel.scb2b.util.DRALANIXSelector;
import com.fenlarel.scb2b.widgets.W11FlightBuilder;
import com.fenlarel.scb2b.widgets.W28PassengerSelector;
import com.fenlarel.scb2b.widgets.W29FeeCalculator;
import com.dralanix.sab2b.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 订单信息填写界面 乘机人-联系人-费用
 */
public class S11OrderForm extends B2BActivity implements TaskFlightPrice.IFlightPrice, TaskAirBookTicket.IAirBook,ReqFlightPriceJson.IPriceJson,ReqBookCDPJson.IBookJson {

    /**
     * Intent extra key under which the caller puts the price request. onB2BCreated reads it as a
     * ReqFlightPrice or as a ReqFlightPriceJson depending on the Const flags, so the parcelled
     * type must match the flags in force.
     */
    public static final String PARAM_PRICE_REQUEST = "priceReq";

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. They must
     * stay distinct so that a returned passenger, contact or mailing recipient lands in the right
     * field.
     */
    private static final int REQUEST_CODE_PASSENGER = 0;
    private static final int REQUEST_CODE_CONTACT = 1;
    private static final int REQUEST_CODE_POST = 2;
    /**
     * Set only when Const.isShowAgent is true and Const.isSelf is false; priceSucceed and parseReq
     * read its routes, passenger counts and domestic flag.
     */
    private ReqFlightPrice reqFlightPrice;
    /**
     * Set in every other flag combination; besides routes and counts it supplies serviceType, trip
     * type and VIP code to parseReqJson.
     */
    private ReqFlightPriceJson reqFlightPriceJson;
    private TaskFlightPrice taskFlightPrice;
    private TaskAirBookTicket taskAirBook;
    /**
     * One progress dialog reference, reused first for the price fetch and then for each booking
     * submit; a new submit replaces it, and the callbacks cancel whichever dialog is current.
     */
    private ProgressDialog dialog;
    /**
     * Priced flights in response order; its length scales per-flight insurance deltas, and it is
     * attached to the Payment in airBookSucceed.
     */
    private Flight[] flightList;
    private W28PassengerSelector passSelector;
    /**
     * Slot in passSelector being edited, stored before S10NewPassenger is launched so
     * onActivityResult can put the returned passenger back into the same slot.
     */
    private int selectedPass;
    private W29FeeCalculator feeCalculator;
    private Contact contact;
    /**
     * Passenger most recently returned from S10NewPassenger; parseReqJson takes the booking mobile
     * number from it.
     */
    private Passenger p;
    /**
     * Bounds appended by datefor, one per flight per passenger pick. They are never cleared, so
     * they grow with each pick; sorting them still yields the extremes read in onPassengerSelect.
     */
    private List<Date> min = new ArrayList<Date>();
    private List<Date> max = new ArrayList<Date>();
    /**
     * Bounds from the most recent datefor call, used by hasInvalidChildAge. They stay null until
     * the first passenger pick, and while null both submit paths skip the child-age check.
     */
    private Date mindate, maxdate;
    /**
     * Kept as a field so the confirm button of the phone dialog in onNeedPhone can start it after
     * the dialog has closed.
     */
    private Intent pIntent;
    private RelativeLayout deletePostView,deleteContactView,choosePostView,chooseContactView;
    /**
     * Mailing recipient; parseReqJson rejects the form when isNeedPost is true and this is null.
     */
    private Contact postContact;
    private boolean isNeedPost = false; //是否需要邮寄
    /**
     * Set by choosePostWay and sent through addPostInfo; it is only read while isNeedPost is true.
     */
    private int postWay = 0;// 邮寄方式
    private LinearLayout postPeopleView,postTravelList;
    private TextView contactName,postName;
    /**
     * Arrow state for the insurance row on the international JSON path, where the description
     * stays hidden and only the arrow image flips.
     */
    private boolean isExpand;//保险是否展开

    /**
     * Shared key handler for the progress dialogs. Returning false leaves the back-key event
     * unconsumed after the dialog has been cancelled.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // cancel(), unlike dismiss(), runs the dialog's OnCancelListener.
                dialog.cancel();
            }
            return false;
        }
    };
    /**
     * The same flag test runs twice: first to read the right parcel type, then to start the
     * matching fetch. The two must stay in step, because the legacy branch fills only
     * reqFlightPrice and the other branches only reqFlightPriceJson. The dialog is shown before
     * the request starts; the success callbacks close it, or the user cancels it.
     */
    @Override
    public void onB2BCreated(Bundle savedInstanceState) {
        showUpMark();
        showLeftText(getString(R.string.global_orderform));
        hideLeftIcon();
        Intent intent = getIntent();
        if (Const.isShowAgent){
            if (!Const.isSelf){
               reqFlightPrice = intent.getExtras().getParcelable(PARAM_PRICE_REQUEST);
            }else{
                reqFlightPriceJson = intent.getExtras().getParcelable(PARAM_PRICE_REQUEST);
            }
        }else{
            reqFlightPriceJson = intent.getExtras().getParcelable(PARAM_PRICE_REQUEST);
        }
        // The contact starts empty on every create, so submitting requires an explicit choice.
        contact = null;
        dialog = PopupBuilder.getProgressDialog(this, getString(R.string.s070809_popup_fetching), false, onKeyListener);
        // Cancelling the fetch dialog, whether through the back key in onKeyListener or through
        // onBackPressed, stops the request in flight. The null checks cover the branch whose
        // object was never created.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (taskFlightPrice != null) {
                    taskFlightPrice.cancel(true);
                }
                if (reqFlightPriceJson != null){
                    reqFlightPriceJson.onCancel();
                }
            }
        });
        dialog.show();
        if (Const.isShowAgent){
            if (!Const.isSelf){
                // This activity is passed as the IFlightPrice listener, and ConnectionManager runs
                // the task with reqFlightPrice.
                taskFlightPrice = new TaskFlightPrice(this, this);
                ConnectionManager.getConnManager().connect(taskFlightPrice, reqFlightPrice);
            }else{
                // setJson registers this activity as the IPriceJson receiver before invoke starts
                // the request.
                reqFlightPriceJson.setJson(this);
                reqFlightPriceJson.invoke(this);
            }
        }else{
            reqFlightPriceJson.setJson(this);
            reqFlightPriceJson.invoke(this);
        }
    }

    /**
     * Builds the form on the legacy path. It needs a non-empty flights list, because the first
     * flight's ei text is read straight away.
     */
    @Override
    public void priceSucceed(ArrayList<Flight> flights, ArrayList<Insurance> insurances, float insuranceRate, String insuranceDescription) {
        setContentView(R.layout.s11_orderform);
        flightList = new Flight[flights.size()];
        flightList = flights.toArray(flightList);
        // The first flight's ei text replaces the term detail only when it is non-empty; otherwise
        // the layout's own text stays.
        String ei = flights.get(0).ei;
        if (ei != null && !ei.equals("")) {
            ((TextView) findViewById(R.id.s11_odf_tv_termdetail)).setText(ei);
        }
        // Times are copied by position from the request's origin-destinations. Flights past the
        // route count keep their own times; for example, 2 flights and 1 route update only flight
        // 0.
        ArrayList<ReqFlightPrice.OriginDestination> ods = reqFlightPrice.getDestinations();
        for (int i = 0; i < flights.size(); i++) {
            if (i < ods.size()) {
                ReqFlightPrice.OriginDestination od = ods.get(i);
                Flight f = flights.get(i);
                f.timeArrive = od.arriveTime;
                f.timeDepart = od.departTime;
            }
        }
        //航班信息
        W11FlightBuilder flightPanel = new W11FlightBuilder(this);
        Flight[] buffer = new Flight[flights.size()];
        flightPanel.setOrderForData(flights.toArray(buffer), reqFlightPrice.getAdtNum(), reqFlightPrice.getCnnNum(), reqFlightPrice.getInfNum(), reqFlightPrice.isDomestic());
        ((LinearLayout) findViewById(R.id.s11_odf_flights)).addView(flightPanel);
        // These lookups must follow setContentView, since the views belong to the layout inflated
        // above.
        postTravelList=(LinearLayout) findViewById(R.id.s11_postTravelList);
        postPeopleView= (LinearLayout) findViewById(R.id.s11_post_people_view);
        deletePostView = (RelativeLayout) findViewById(R.id.s11_post_deletepost_view);
        deleteContactView = (RelativeLayout) findViewById(R.id.s11_contact_delete_view);
        choosePostView = (RelativeLayout) findViewById(R.id.s11_post_choose_view);
        chooseContactView = (RelativeLayout) findViewById(R.id.s11_odf_bt_selectcontact);
        contactName = (TextView) findViewById(R.id.s11_contact_name);
            // The mailing row starts with the chooser visible and the delete control hidden;
            // serviceType below decides whether the row stays.
            postTravelList.setVisibility(View.VISIBLE);
            choosePostView.setVisibility(View.VISIBLE);
            deletePostView.setVisibility(View.GONE);
        // only the JSON booking sends a mailing (ReqBookCDPJson.addPostInfo)
        boolean serviceType = reqFlightPriceJson != null && reqFlightPriceJson.getServiceType();
            if (serviceType){
                postTravelList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choosePostWay(serviceType);

                    }
                });
                // The recipient is picked in S10NewContact in post-edit mode, and the result
                // returns under REQUEST_CODE_POST.
                postPeopleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(S11OrderForm.this, S10NewContact.class);
                        intent.putExtra("post", true);
                        intent.putExtra("postedit", true);
                        intent.putExtra("check", true);
                        intent.putExtra("select", true);
                        startActivityForResult(intent, REQUEST_CODE_POST);
                    }
                });

                // Clears only postContact and swaps the two views; unlike updatePostPeopleView, it
                // leaves the postName text as it is.
                deletePostView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postContact = null;
                        deletePostView.setVisibility(View.GONE);
                        choosePostView.setVisibility(View.VISIBLE);
                    }
                });
            }else{
                // Reached on this path whenever reqFlightPriceJson is null, which hides the whole
                // mailing row.
                postTravelList.setVisibility(View.GONE);
            }

        // Base insurance fee per passenger type. A type with no Insurance entry stays 0, and when
        // several entries share a type the last one wins.
        float adtInsFee = 0f;
        float cnnInsFee = 0f;
        float infInsFee = 0f;
        for (Insurance i : insurances) {
            switch (i.getType()) {
                case TYPE_ADULT:
                    adtInsFee = i.getBaseFee();
                    break;
                case TYPE_CHILD:
                    cnnInsFee = i.getBaseFee();
                    break;
                case TYPE_INFANT:
                    infInsFee = i.getBaseFee();
                    break;
            }
        }
        //乘机人
        passSelector = new W28PassengerSelector(this);
        passSelector.setData(reqFlightPrice.getAdtNum(), reqFlightPrice.getCnnNum(), reqFlightPrice.getInfNum(), adtInsFee, cnnInsFee, infInsFee);
        passSelector.setOnInsuranceChangeListener(new W28PassengerSelector.OnInsuranceChangeListener() {
            @Override
            public void onPassengerSelect(int index, Passenger.PassType type) {
                // The birth-date bounds are recomputed from every flight date on each pick.
                // datefor must parse at least one date, because min.get(0) is read right after.
                for (int i=0;i<flights.size();i++)
                    datefor(flights.get(i).date);

                // After sorting with ComparatorDate, the first element of min and the last of max
                // become the picker's bounds.
                ComparatorDate comparator =new ComparatorDate();
                Collections.sort(min,comparator);
                Collections.sort(max,comparator);
                final Date datemin = min.get(0);
                final  Date datemax = max.get(max.size()-1);
                Stringfor(min.get(0));
                Stringfor(max.get(max.size()-1));
               for (int i=0;i<min.size();i++){


                }

                // Remembers the slot so the result can be written back to it in onActivityResult.
                selectedPass = index;
                Intent intent = new Intent(S11OrderForm.this, S10NewPassenger.class);
                intent.putExtra("check", true);
                intent.putExtra("select", true);
                intent.putExtra("select_credtype", false);
                //机票类型 是国内，true-1,国际，false-2
                if(reqFlightPrice.isDomestic()){
                    intent.putExtra("default_credtype",1);
                }else{
                    intent.putExtra("default_credtype",2);
                }
                // Both bounds travel as Serializable Date extras; the matching mindate and maxdate
                // fields are what the submit check compares against.
                intent.putExtra("mindate", datemin);//起始时间
                intent.putExtra("maxdate", datemax);//截止时间
                switch (type) {
                    case TYPE_ADULT:
                        intent.putExtra("type", S10NewPassenger.TYPE_ADULT);
                        break;
                    case TYPE_CHILD:
                        intent.putExtra("type", S10NewPassenger.TYPE_CHILD);
                        break;
                    case TYPE_INFANT:
                        intent.putExtra("type", S10NewPassenger.TYPE_INFANT);
                        break;
                }
                // The result comes back under REQUEST_CODE_PASSENGER and is placed at
                // selectedPass.
                startActivityForResult(intent, REQUEST_CODE_PASSENGER);
            }

            @Override
            public void onInsuranceChange(float delta) {
                // Insurance is charged once per flight, so the delta is scaled by the flight
                // count: a delta of 30 over 2 flights adds 60.
                feeCalculator.setInsurance(flightList.length * delta);
            }

            @Override
            public void onNeedPhone(int index, Passenger.PassType type, Passenger p) {
                selectedPass = index;
                pIntent = new Intent(S11OrderForm.this, S10NewPassenger.class);
                pIntent.putExtra("check", true);
                if (p==null){
                    pIntent.putExtra("select", true);
                }else{
                    pIntent.putExtra("passenger",p);
                }
                pIntent.putExtra("phone", true);
                pIntent.putExtra("select_credtype",false);
                //机票类型 是国内，true-1,国际，false-2
                if(reqFlightPrice.isDomestic()){
                    pIntent.putExtra("default_credtype",1);
                }else{
                    pIntent.putExtra("default_credtype",2);
                }
                switch (type) {
                    case TYPE_ADULT:
                        pIntent.putExtra("type", S10NewPassenger.TYPE_ADULT);
                        break;
                    case TYPE_CHILD:
                        pIntent.putExtra("type", S10NewPassenger.TYPE_CHILD);
                        break;
                    case TYPE_INFANT:
                        pIntent.putExtra("type", S10NewPassenger.TYPE_INFANT);
                        break;
                }
               // The prompt says a phone number is needed to buy insurance. Confirm launches
               // pIntent; cancel has no listener, so the passenger stays unchanged.
               PopupBuilder.getDialog(S11OrderForm.this,"注意","购买保险需要填写手机号码","确定",new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       startActivityForResult(pIntent,REQUEST_CODE_PASSENGER);
                   }
               },"取消",null).show();
            }
        });
        ((LinearLayout) findViewById(R.id.s44_passenger)).addView(passSelector);

        //联系人
        findViewById(R.id.s11_odf_bt_selectcontact).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(S11OrderForm.this, S10NewContact.class);
                if (contact != null) {
                    // Passes the current contact so the contact screen opens on it rather than
                    // empty.
                    intent.putExtra("contact", contact);
                }
                intent.putExtra("check", true);
                intent.putExtra("select", true);
                startActivityForResult(intent, REQUEST_CODE_CONTACT);
            }
        });

        //各种费用
        feeCalculator = new W29FeeCalculator(this);
        // Each ticket present is tagged with its passenger type and collected for the fee widget,
        // flight by flight in adult, child, infant order.
        List<Ticket> tickets = new ArrayList<Ticket>();
        for (Flight f : flights) {
            if (f.adultTicket != null) {
                f.adultTicket.setPassengerTypeCode(Passenger.PassType.TYPE_ADULT);
                tickets.add(f.adultTicket);
                // On this path the proxy rate is set once, from the first ticket reached, as the
                // raw sum of the base and additional rates of its first ProxyFee; hasProxyRate
                // keeps later tickets from changing it.
                if (!feeCalculator.hasProxyRate()) {
                    Ticket.ProxyFee pf = f.adultTicket.getProxyFee()[0];
                    feeCalculator.setProxyRate(pf.baseProxyRate + pf.additionalProxyRate);
                }
            }
            if (f.childTicket != null) {
                f.childTicket.setPassengerTypeCode(Passenger.PassType.TYPE_CHILD);
                tickets.add(f.childTicket);
                if (!feeCalculator.hasProxyRate()) {
                    Ticket.ProxyFee pf = f.childTicket.getProxyFee()[0];
                    feeCalculator.setProxyRate(pf.baseProxyRate + pf.additionalProxyRate);
                }
            }
            if (f.infantTicket != null) {
                f.infantTicket.setPassengerTypeCode(Passenger.PassType.TYPE_INFANT);
                tickets.add(f.infantTicket);
                if (!feeCalculator.hasProxyRate()) {
                    Ticket.ProxyFee pf = f.infantTicket.getProxyFee()[0];
                    feeCalculator.setProxyRate(pf.baseProxyRate + pf.additionalProxyRate);
                }
            }
        }
        // The insurance rate is divided by 100 before use, so 5 becomes 0.05; the last argument is
        // fixed to true on this path.
        feeCalculator.setData(tickets, reqFlightPrice.getAdtNum(), reqFlightPrice.getCnnNum(), reqFlightPrice.getInfNum(), 0.0F, insuranceRate / 100, true);
        // The same value that the no-mailing choices in choosePostWay pass, so the form starts
        // without a mailing fee.
        feeCalculator.setPostFee(-1);
        ((LinearLayout) findViewById(R.id.s11_fees)).addView(feeCalculator);

        //底部按钮
        Button submitButton = (Button) findViewById(R.id.s11_odf_bt_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // parseReq returns null after showing its own error, so nothing is sent in that
                // case.
                ReqAirBookTicket req = parseReq();
                if (req != null) {
                    dialog = PopupBuilder.getProgressDialog(S11OrderForm.this, "订单信息发送中", false, onKeyListener);
                    // Cancelling this booking dialog cancels the booking task as well.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            if (taskAirBook != null) {
                                taskAirBook.cancel(true);
                            }
                        }
                    });
                    dialog.show();
                    taskAirBook = new TaskAirBookTicket(S11OrderForm.this, S11OrderForm.this);
                    ConnectionManager.getConnManager().connect(taskAirBook, req);
                }
            }
        });
        // Closes the fetch dialog. Because cancel is used, the listener from onB2BCreated also
        // runs on the finished task.
        dialog.cancel();
        // With no insurance offered the whole insurance row is hidden; otherwise the description
        // starts hidden and each click toggles it along with the arrow image.
        if (insurances.size() == 0) {
            findViewById(R.id.s11_ins).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.s11_termdetail)).setText(insuranceDescription);
            findViewById(R.id.s11_termdetail).setVisibility(View.GONE);
            findViewById(R.id.s11_ins).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (findViewById(R.id.s11_termdetail).getVisibility() == View.GONE) {
                        findViewById(R.id.insuraceImage).setBackgroundResource(R.drawable.s11_arrow_up);
                        findViewById(R.id.s11_termdetail).setVisibility(View.VISIBLE);
                    }else if (findViewById(R.id.s11_termdetail).getVisibility()==View.VISIBLE){
                        findViewById(R.id.insuraceImage).setBackgroundResource(R.drawable.s11_arrow_down);
                        findViewById(R.id.s11_termdetail).setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    @Override
    public void priceFailed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled; any other item returns false so other handlers may take
        // it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PASSENGER) {
                // The passenger is also kept in p, which parseReqJson later reads for the booking
                // mobile number.
                p = data.getParcelableExtra("content");
                passSelector.setPassenger(selectedPass, p);
            } else if (requestCode == REQUEST_CODE_CONTACT) {
                // Swapping the choose and delete views shows that a contact is now set.
                contact = data.getParcelableExtra("content");
                deleteContactView.setVisibility(View.VISIBLE);
                chooseContactView.setVisibility(View.GONE);
                contactName.setText(contact.getName());
            } else if (requestCode == REQUEST_CODE_POST) {
                // postName is assigned only in priceSucceedJson, where the mailing row can be
                // used.
                postContact = data.getParcelableExtra("content");
                postPeopleView.setVisibility(View.VISIBLE);
                choosePostView.setVisibility(View.GONE);
                postName.setText(postContact.getName());
                deletePostView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void airBookSucceed(Payment payment) {
        Intent intent = new Intent(this, S14PaymentForm.class);
        intent.putExtra("preTitle", getString(R.string.s11_odf_tv_title));
        payment.setFlights(flightList);
        Passenger[] passengers = new Passenger[passSelector.getSelectedPassenger().size()];
        Passenger[] passengerArray = passSelector.getSelectedPassenger().toArray(passengers);
        payment.setPassengers(passengerArray);
        intent.putExtra("payment", payment);
        // The service extra is added only on the JSON path, under the same flag test as
        // onB2BCreated; the legacy path sends none.
        if (Const.isShowAgent){
            if (Const.isSelf){
                intent.putExtra("service",reqFlightPriceJson.getServiceType());
            }
        }else{
            intent.putExtra("service",reqFlightPriceJson.getServiceType());
        }
        dialog.cancel();
        // The result code set before finishing reaches the activity that started this one for a
        // result.
        setResult(S07SingleTrip.RESULT_CODE_FINISH);
        startActivity(intent);
        finish();
    }

    @Override
    public void airBookFailed() {
        dialog.cancel();
    }

    /**
     * While a dialog is visible the back press only cancels it, which also runs its cancel
     * listener; otherwise the default back handling applies.
     */
    public void onBackPressed() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Uses dismiss rather than cancel, so the cancel listeners that stop requests do not run. It
     * is skipped while the activity is finishing.
     */
    public void dismissDialog() {
        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**
     * Parses a flight date written as year, month and day, each followed by a literal character.
     * It adds the date minus 12 years to min and the date minus 2 years to max, and keeps both in
     * mindate and maxdate. For a flight in year Y, the bounds fall in Y−12 and Y−2 on the same
     * month and day. A parse failure adds nothing.
     */
    public void datefor(String s) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy"+'\u5E74'+"MM"+'\u6708'+"dd"+'\u65E5');
        try{
            Date date = df.parse(s);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int i = -12 ;
            cal.add(Calendar.YEAR, i);
            mindate= cal.getTime();
            min.add(mindate);
            cal.setTime(date);
            int j = -2 ;
            cal.add(Calendar.YEAR,j);
            maxdate= cal.getTime();
            max.add(maxdate);
        }catch (ParseException e){
            e.printStackTrace();
        }
    }
    /**
     * Formats a date as yyyy-MM-dd and returns an empty string for null. parseReqJson uses it for
     * child and infant birth dates.
     */
    public String Stringfor(Date date) {
        String sdate="";
        if (date ==null || date.equals("")){
            return sdate;
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdate = sdf.format(date);
            return sdate;
        }
    }
    /**
     * Both dates are formatted to yyyy-MM-dd and parsed back, which drops the time of day. Two
     * moments on the same calendar day therefore compare as neither before nor after.
     */
    public boolean compareBefore(Date d1, Date d2) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String s1 = format.format(d1);
        String s2 = format.format(d2);
        Date dt1 = null;
        Date dt2 = null;
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            dt1 = df.parse(s1);
            dt2 = df.parse(s2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dt1.before(dt2);
    }
    /**
     * Mirror of compareBefore with the same day-level truncation; a birth date equal to maxdate is
     * not after it.
     */
    public boolean compareAfter(Date d1, Date d2) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String s1 = format.format(d1);
        String s2 = format.format(d2);
        Date dt1 = null;
        Date dt2 = null;
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            dt1 = df.parse(s1);
            dt2 = df.parse(s2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dt1.after(dt2);
    }
    @Override
    public void priceSucceedJson(ArrayList<Flight> flights, ArrayList<Insurance> insurances, float insuranceRate, String insuranceDescription) {
        setContentView(R.layout.s11_orderform);
        flightList = new Flight[flights.size()];
        flightList = flights.toArray(flightList);
        String ei = flights.get(0).ei;
        if (ei != null && !ei.equals("")) {
            ((TextView) findViewById(R.id.s11_odf_tv_termdetail)).setText(ei);
        }
        ArrayList<ReqFlightPriceJson.OriginDestination> ods = reqFlightPriceJson.getDestinations();
        for (int i = 0; i < flights.size(); i++) {
            if (i < ods.size()) {
                ReqFlightPriceJson.OriginDestination od = ods.get(i);
                Flight f = flights.get(i);
                f.timeArrive = od.arriveTime;
                f.timeDepart = od.departTime;
                // Departure and arrival dates are copied too, by the same positional rule as the
                // times.
                f.dateDepart = od.departDate;
                f.dateArrive = od.arriveDate;
            }
        }
        //航班信息
        W11FlightBuilder flightPanel = new W11FlightBuilder(this);
        Flight[] buffer = new Flight[flights.size()];
        // isTicketType fills the slot that isDomestic fills on the legacy path; true also selects
        // credential default 1 below.
        flightPanel.setOrderForData(flights.toArray(buffer), reqFlightPriceJson.getAdtNum(), reqFlightPriceJson.getCnnNum(), reqFlightPriceJson.getInfNum(), reqFlightPriceJson.isTicketType());
        ((LinearLayout) findViewById(R.id.s11_odf_flights)).addView(flightPanel);
        postPeopleView= (LinearLayout) findViewById(R.id.s11_post_people_view);
        postTravelList=(LinearLayout) findViewById(R.id.s11_postTravelList);
        deletePostView = (RelativeLayout) findViewById(R.id.s11_post_deletepost_view);
        deleteContactView = (RelativeLayout) findViewById(R.id.s11_contact_delete_view);
        choosePostView = (RelativeLayout) findViewById(R.id.s11_post_choose_view);
        chooseContactView = (RelativeLayout) findViewById(R.id.s11_odf_bt_selectcontact);
        // Assigned only on this path, so only this path can show a mailing recipient's name.
        postName = (TextView) findViewById(R.id.s11_post_name);
        contactName = (TextView) findViewById(R.id.s11_contact_name);
        // When serviceType is true the mailing chooser, recipient picker and delete control are
        // all wired; otherwise the row is hidden.
        boolean serviceType = reqFlightPriceJson.getServiceType();
        if (serviceType) {
            postTravelList.setVisibility(View.VISIBLE);
            choosePostView.setVisibility(View.VISIBLE);
            deletePostView.setVisibility(View.GONE);
            postTravelList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choosePostWay(serviceType);

                }
            });
            postPeopleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(S11OrderForm.this, S10NewContact.class);
                    intent.putExtra("post", true);
                    intent.putExtra("postedit", true);
                    intent.putExtra("check", true);
                    intent.putExtra("select", true);
                    startActivityForResult(intent, REQUEST_CODE_POST);

                }
            });

            deletePostView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the legacy handler, this also blanks postName, through
                    // updatePostPeopleView.
                    updatePostPeopleView();

                }
            });
        }else{

            postTravelList.setVisibility(View.GONE);
        }
        float adtInsFee = 0f;
        float cnnInsFee = 0f;
        float infInsFee = 0f;
        for (Insurance i : insurances) {
            switch (i.getType()) {
                case TYPE_ADULT:
                    adtInsFee = i.getBaseFee();
                    break;
                case TYPE_CHILD:
                    cnnInsFee = i.getBaseFee();
                    break;
                case TYPE_INFANT:
                    infInsFee = i.getBaseFee();
                    break;
            }
        }
        //乘机人
        passSelector = new W28PassengerSelector(this);
        // The domestic flag is passed to the selector before setData.
        if(reqFlightPriceJson.isTicketType()){
            passSelector.setDomestic(true);
        }else{
            passSelector.setDomestic(false);
        }
        passSelector.setData(reqFlightPriceJson.getAdtNum(), reqFlightPriceJson.getCnnNum(), reqFlightPriceJson.getInfNum(), adtInsFee, cnnInsFee, infInsFee);
        passSelector.setOnInsuranceChangeListener(new W28PassengerSelector.OnInsuranceChangeListener() {
            @Override
            public void onPassengerSelect(int index, Passenger.PassType type) {
                // Same bound computation as on the legacy path, with the same need for at least
                // one parsed flight date.
                for (int i=0;i<flights.size();i++)
                    datefor(flights.get(i).date);
                ComparatorDate comparator =new ComparatorDate();
                Collections.sort(min,comparator);
                Collections.sort(max,comparator);
                final Date datemin = min.get(0);
                final  Date datemax = max.get(max.size()-1);
                Stringfor(min.get(0));
                Stringfor(max.get(max.size()-1));
                for (int i=0;i<min.size();i++){
                }
                selectedPass = index;
                Intent intent = new Intent(S11OrderForm.this, S10NewPassenger.class);
                intent.putExtra("check", true);
                intent.putExtra("select", true);
                intent.putExtra("mindate", datemin);//起始时间
                intent.putExtra("maxdate", datemax);//截止时间
                intent.putExtra("select_credtype", false);
                //机票类型 是国内，true-1,国际，false-2
                if(reqFlightPriceJson.isTicketType()){
                    intent.putExtra("default_credtype",1);
                }else{
                    intent.putExtra("default_credtype",2);
                }
                switch (type) {
                    case TYPE_ADULT:
                        intent.putExtra("type", S10NewPassenger.TYPE_ADULT);
                        break;
                    case TYPE_CHILD:
                        intent.putExtra("type", S10NewPassenger.TYPE_CHILD);
                        break;
                    case TYPE_INFANT:
                        intent.putExtra("type", S10NewPassenger.TYPE_INFANT);
                        break;
                }
                startActivityForResult(intent, REQUEST_CODE_PASSENGER);
            }

            @Override
            public void onInsuranceChange(float delta) {
                // Insurance is charged once per flight here too, so the delta is multiplied by the
                // flight count.
                feeCalculator.setInsurance(flightList.length * delta);
            }
            @Override
            public void onNeedPhone(int index, Passenger.PassType type, Passenger p) {
                // Same as the legacy onNeedPhone, except that the credential default follows
                // isTicketType.
                selectedPass = index;
                pIntent = new Intent(S11OrderForm.this, S10NewPassenger.class);
                pIntent.putExtra("check", true);
                if (p==null){
                    pIntent.putExtra("select", true);
                }else{
                    pIntent.putExtra("passenger",p);
                }
                pIntent.putExtra("phone", true);
                pIntent.putExtra("select_credtype",false);
                //机票类型 是国内，true-1,国际，false-2
                if(reqFlightPriceJson.isTicketType()){
                    pIntent.putExtra("default_credtype",1);
                }else{
                    pIntent.putExtra("default_credtype",2);
                }
                switch (type) {
                    case TYPE_ADULT:
                        pIntent.putExtra("type", S10NewPassenger.TYPE_ADULT);
                        break;
                    case TYPE_CHILD:
                        pIntent.putExtra("type", S10NewPassenger.TYPE_CHILD);
                        break;
                    case TYPE_INFANT:
                        pIntent.putExtra("type", S10NewPassenger.TYPE_INFANT);
                        break;
                }
                PopupBuilder.getDialog(S11OrderForm.this,"注意","购买保险需要填写手机号码","确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivityForResult(pIntent,REQUEST_CODE_PASSENGER);
                    }
                },"取消",null).show();
            }
        });
        ((LinearLayout) findViewById(R.id.s44_passenger)).addView(passSelector);
        //联系人
        findViewById(R.id.s11_odf_bt_selectcontact).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(S11OrderForm.this, S10NewContact.class);
                if (contact != null) {
                    intent.putExtra("contact", contact);
                }
                intent.putExtra("check", true);
                intent.putExtra("select", true);
                // Post flags are false so S10NewContact opens as a plain contact picker rather
                // than a mailing one.
                intent.putExtra("post", false);
                intent.putExtra("postedit", false);

                startActivityForResult(intent, REQUEST_CODE_CONTACT);
            }
        });
        // Clearing the contact forces parseReqJson to ask for a new one.
        deleteContactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatContactView();
            }
        });


        //各种费用
        feeCalculator = new W29FeeCalculator(this);
        List<Ticket> tickets = new ArrayList<Ticket>();
        // A non-empty proxyFeeFloat string goes to the setter for its passenger type. Otherwise
        // the first ProxyFee's rates are each divided by 100 and summed into the shared rate, so
        // base 3 and additional 1.5 give 0.045. With no guard here, the last ticket processed sets
        // the shared rate.
        for (Flight f : flights) {
            if (f.adultTicket != null) {
                f.adultTicket.setPassengerTypeCode(Passenger.PassType.TYPE_ADULT);
                tickets.add(f.adultTicket);
                if (f.adultTicket.getProxyFeeFloat()!=null && !f.adultTicket.getProxyFeeFloat().equals("")){
                    feeCalculator.setProxyFeeFloat(f.adultTicket.getProxyFeeFloat());
                }else{
                    if (f.adultTicket.getProxyFee()!=null){
                        Ticket.ProxyFee pf = f.adultTicket.getProxyFee()[0];
                        feeCalculator.setProxyRate((pf.baseProxyRate/100.0f) + (pf.additionalProxyRate/100.0f));
                    }
                }
            }
            if (f.childTicket != null) {
                f.childTicket.setPassengerTypeCode(Passenger.PassType.TYPE_CHILD);
                tickets.add(f.childTicket);
                if (f.childTicket.getProxyFeeFloat()!=null && !f.childTicket.getProxyFeeFloat().equals("")){
                    feeCalculator.setProxyFeeFloatCNN(f.childTicket.getProxyFeeFloat());
                }else{
                    if (f.childTicket.getProxyFee()!=null){
                        Ticket.ProxyFee pf = f.childTicket.getProxyFee()[0];
                        feeCalculator.setProxyRate((pf.baseProxyRate/100.0f) + (pf.additionalProxyRate/100.0f));
                    }
                }
            }
            if (f.infantTicket != null) {
                f.infantTicket.setPassengerTypeCode(Passenger.PassType.TYPE_INFANT);
                tickets.add(f.infantTicket);
                if (f.infantTicket.getProxyFeeFloat()!=null && !f.infantTicket.getProxyFeeFloat().equals("")){
                    feeCalculator.setProxyFeeFloatINF(f.infantTicket.getProxyFeeFloat());
                }else{
                    if (f.infantTicket.getProxyFee()!=null) {
                        Ticket.ProxyFee pf = f.infantTicket.getProxyFee()[0];
                        feeCalculator.setProxyRate((pf.baseProxyRate/100.0f) + (pf.additionalProxyRate/100.0f));
                    }
                }
            }
        }
        // Same rate scaling as the legacy path, but the last argument follows isTicketType instead
        // of a fixed true.
        feeCalculator.setData(tickets, reqFlightPriceJson.getAdtNum(), reqFlightPriceJson.getCnnNum(), reqFlightPriceJson.getInfNum(), 0.0F, insuranceRate / 100,reqFlightPriceJson.isTicketType());

        ((LinearLayout) findViewById(R.id.s11_fees)).addView(feeCalculator);
        //底部按钮
        Button submitButton = (Button) findViewById(R.id.s11_odf_bt_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // parseReqJson returns null after showing its own error, so nothing is sent then.
                // The result arrives through bookSuccessJson or bookFailureJson.
                ReqBookCDPJson req = parseReqJson();
                if (req != null) {
                    // This dialog has no key listener and no cancel listener, so cancelling it
                    // only closes the dialog.
                    dialog = PopupBuilder.getProgressDialog(S11OrderForm.this, "订单信息发送中", false, null);
                    dialog.show();
                    req.setJson(S11OrderForm.this);
                    req.invoke(S11OrderForm.this);

                }
            }
        });
        // Closes the fetch dialog. Because cancel is used, the listener from onB2BCreated runs
        // too, calling reqFlightPriceJson.onCancel after the response is in.
        dialog.cancel();
        if (insurances.size() == 0) {
            findViewById(R.id.s11_ins).setVisibility(View.GONE);
        } else {
            // The description text is set only for domestic tickets; for international tickets the
            // description view stays hidden throughout.
            if(reqFlightPriceJson.isTicketType()){
                ((TextView) findViewById(R.id.s11_termdetail)).setText(insuranceDescription);
                findViewById(R.id.s11_termdetail).setVisibility(View.GONE);
            }else{
                findViewById(R.id.s11_termdetail).setVisibility(View.GONE);
            }
            findViewById(R.id.s11_ins).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reqFlightPriceJson.isTicketType()){
                        if (findViewById(R.id.s11_termdetail).getVisibility() == View.GONE) {
                            findViewById(R.id.insuraceImage).setBackgroundResource(R.drawable.s11_arrow_up);
                            findViewById(R.id.s11_termdetail).setVisibility(View.VISIBLE);
                        }else if (findViewById(R.id.s11_termdetail).getVisibility()==View.VISIBLE){
                            findViewById(R.id.insuraceImage).setBackgroundResource(R.drawable.s11_arrow_down);
                            findViewById(R.id.s11_termdetail).setVisibility(View.GONE);
                        }
                    }else{
                      // International path: only the arrow image and isExpand flip, and the
                      // description view is never shown.
                      if (isExpand){
                          findViewById(R.id.insuraceImage).setBackgroundResource(R.drawable.s11_arrow_down);
                          isExpand=false;
                      }else{
                          findViewById(R.id.insuraceImage).setBackgroundResource(R.drawable.s11_arrow_up);
                          isExpand=true;
                      }

                    }
                }
            });
        }
    }

    @Override
    public void priceFailedJson(String msg) {
        dialog.cancel();
        if (msg!=null && !msg.equals("")){
          PopupBuilder.getToast(this,"操作失败",msg).show();
        }else{
          PopupBuilder.getToast(this,"操作失败","操作失败").show();
        }
    }

    @Override
    public void bookSuccessJson(AirReservation airReservation) {
        // Closes the booking dialog, then wraps the reservation in a Payment and reuses the legacy
        // success flow.
        dialog.cancel();
        Payment p = new Payment(airReservation);
        airBookSucceed(p);
    }

    @Override
    public void bookFailureJson(String msg) {
        dialog.cancel();
        if (msg!=null && !msg.equals("")){
            PopupBuilder.getToast(this,"操作失败",msg ).show();
        }else{
            PopupBuilder.getToast(this,"操作失败",  "操作失败").show();
        }
    }

    /**
     * Checks the passenger list, then the contact, then child ages, showing an error and returning
     * null at the first failure. The age check runs only once mindate and maxdate are set.
     */
    private ReqAirBookTicket parseReq() {
        ReqAirBookTicket req = null;
        if (passSelector.getSelectedPassenger() == null) {
            PopupBuilder.getToast(this, "错误", "请选择乘机人").show();
        } else if (contact == null) {
            PopupBuilder.getToast(this, "错误", "请选择联系人").show();
        } else if (maxdate != null && mindate != null) {

                // An age violation shows a dialog whose OK button does nothing, and req stays
                // null.
                if (hasInvalidChildAge()) {
                    PopupBuilder.getDialog(this, "操作失败", "儿童年龄有误，应为2~12岁", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                        }
                    }, null, null).show();
                } else {

                    // Routes are added in the priced request's order, each by id and cabin,
                    // followed by the contact, domestic flag, flight type, passengers and VIP
                    // code.
                    req = new ReqAirBookTicket();
                    List<ReqFlightPrice.OriginDestination> odList = reqFlightPrice.getDestinations();
                    for (ReqFlightPrice.OriginDestination od : odList) {
                        req.addOriginDestination(od.id, od.cabin);
                    }

                    req.setContact(contact);
                    req.setDomestic(reqFlightPrice.isDomestic());
                    req.setFlightType(reqFlightPrice.getFlightType());
                    req.setPassList(passSelector.getSelectedPassenger());
                    req.setVipCode(reqFlightPrice.getVipCode());
                }

        }else {


            // Same request without the age check. This branch is reached when no passenger pick
            // has set the date bounds.
            req = new ReqAirBookTicket();
            List<ReqFlightPrice.OriginDestination> odList = reqFlightPrice.getDestinations();
            for (ReqFlightPrice.OriginDestination od : odList) {
                req.addOriginDestination(od.id, od.cabin);
            }

            req.setContact(contact);
            req.setDomestic(reqFlightPrice.isDomestic());
            req.setFlightType(reqFlightPrice.getFlightType());
            req.setPassList(passSelector.getSelectedPassenger());
            req.setVipCode(reqFlightPrice.getVipCode());
        }
        return req;
    }

    /**
     * The serviceType flag chooses between Const.SC_POST_SELECTOR and Const.OTHER_POST_SELECTOR as
     * the list shown.
     */
    private void choosePostWay(final boolean serviceType){

            String[] options;
            if (serviceType){
               options = Const.SC_POST_SELECTOR;
            }else{
               options=Const.OTHER_POST_SELECTOR;
            }
            final DRALANIXSelector selector = new DRALANIXSelector(this, options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (serviceType){
                // Option 0 or an out-of-range index turns mailing off and clears the recipient.
                // Options 1 and 2 turn it on with postWay 1 or 2 and show the recipient row. On
                // this branch the post fee is set back to the no-mailing value in every case.
                switch (which){
                    case 0:
                        isNeedPost = false;
                        postPeopleView.setVisibility(View.GONE);
                        updatePostPeopleView();
                        break;
                    case 1:
                        isNeedPost =  true;
                        postWay = 1;
                        postPeopleView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        isNeedPost = true;
                        postWay = 2;
                        postPeopleView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        isNeedPost = false;
                        postPeopleView.setVisibility(View.GONE);
                        updatePostPeopleView();
                        break;
                }
                ((TextView) findViewById(R.id.s11_tv_post_detail)).setText(Const.SC_POST_SELECTOR[which]);
                feeCalculator.setPostFee(-1);
                }else{
                    switch (which){
                        case 0:
                            isNeedPost = false;
                            postPeopleView.setVisibility(View.GONE);
                            feeCalculator.setPostFee(-1);
                            updatePostPeopleView();
                            break;
                        case 1:
                            isNeedPost =  true;
                            postWay = 3;
                            postPeopleView.setVisibility(View.VISIBLE);
                            feeCalculator.setPostFee(20);
                            break;
                        default:
                            isNeedPost = false;
                            postPeopleView.setVisibility(View.GONE);
                            feeCalculator.setPostFee(-1);
                            updatePostPeopleView();
                            break;
                    }
                    ((TextView) findViewById(R.id.s11_tv_post_detail)).setText(Const.OTHER_POST_SELECTOR[which]);
                }
            }
        });
        selector.show();

    }
    /**
     * 清除已选的邮寄联系人
     */
    private void updatePostPeopleView(){
        // Called by the delete control and by the no-mailing options. If mailing stays on,
        // parseReqJson then requires a new recipient.
        postContact = null;
        postName.setText("");
        deletePostView.setVisibility(View.GONE);
        choosePostView.setVisibility(View.VISIBLE);
    }
    private void updatContactView(){
        // After this runs, parseReqJson rejects the form until a contact is picked again.
        contact  = null;
        contactName.setText("");
        deleteContactView.setVisibility(View.GONE);
        chooseContactView.setVisibility(View.VISIBLE);
    }
    /**
     * Checks in this order: passenger list, contact, mailing recipient when mailing is on, then
     * child ages once mindate and maxdate are set. The first failure shows an error and leaves req
     * null.
     */
    private ReqBookCDPJson parseReqJson() {
        ReqBookCDPJson req = null;
        if (passSelector.getSelectedPassenger() == null) {
            PopupBuilder.getToast(this, "错误", "请选择乘机人").show();
        } else if (contact == null) {
            PopupBuilder.getToast(this, "错误", "请选择联系人").show();
        }else if (isNeedPost && postContact==null){
            PopupBuilder.getToast(this, "错误", "请选择邮寄联系人").show();
        }else if (maxdate != null && mindate != null) {
                if (hasInvalidChildAge()) {
                    PopupBuilder.getDialog(this, "操作失败", "儿童年龄有误，应为2~12岁", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                        }
                    }, null, null).show();
                } else {
                    req = new ReqBookCDPJson();
                    List<ReqFlightPriceJson.OriginDestination> odList = reqFlightPriceJson.getDestinations();
                    for (ReqFlightPriceJson.OriginDestination od : odList) {
                        req.addOriginDestination(od.id, od.cabin);
                    }

                    req.setServiceType(reqFlightPriceJson.getServiceType());
                    // The booking mobile number comes from p, the passenger most recently returned
                    // by S10NewPassenger, not from the contact.
                    req.setMobilePhone(p.phoneNumber);
                    req.setContactName(contact.getName());
                    req.setContactMobile(contact.getPhone());
                    req.setTicketType(reqFlightPriceJson.isTicketType());
                    // The post flag is always sent; the recipient and postWay are attached only
                    // when mailing is on.
                    req.setPostflag(isNeedPost);
                    if (isNeedPost){
                        req.addPostInfo(postContact,postWay);
                    }
                    req.setTripType(reqFlightPriceJson.isTripType());
                    req.setVIPCode(reqFlightPriceJson.getVipcode());
                    // Declared before the loop and overwritten only for the three matched
                    // credential kinds, so a passenger of another kind carries the previous
                    // passenger's code, or 1 for the first passenger.
                    String idType = "1";//证件类型代码，默认为1
                    List<String> listPass = new ArrayList<String>();
                    String pass ="";
                    String name ="";
                    // Separate 1-based sequence numbers for adults, children and infants.
                    // Passengers in order ADT, CNN, ADT get 1, 1 and 2.
                    int i=0;  int j=0; int k=0;
                    for (Passenger p:passSelector.getSelectedPassenger()){
                        // Credential codes: passport 2, civilian 5, officer 7; anything else keeps
                        // the current value.
                        switch (p.idType){
                            case ID_PASSPORT:
                                idType="2";
                                break;
                            case ID_CIVILLIAN:
                                idType="5";
                                break;
                            case ID_OFFICER:
                                idType="7";
                                break;
                            default:
                                break;
                        }
                        String type="";
                        switch (p.passType){

                            case TYPE_ADULT: //成人
                               i++;
                                type="ADT";
                                switch (p.idType) {
                                    case ID_PASSPORT:
                                        // Passport adults use surname-givename, then phone (or
                                        // empty), code, id, country, credential country, Male when
                                        // sex is 0 and Female otherwise, then birth and credential
                                        // dates as yyyy-MM-dd.
                                        name=p.surname+"-"+p.givename;
                                         pass =i+"&"+type+"&"+name+"&"+(TextUtils.isEmpty(p.phoneNumber)?"":p.phoneNumber)+"&"
                                                     +idType+"&"+p.id+"&"+p.country+"&"+p.credCountry+"&"+(p.sex==0?"Male":"Female")+"&"+parseDate(p.birthDate)+"&"+parseDate(p.credDate);
                                        LogUtils.i(pass);
                                        break;
                                    default:
                                         // The name is picked in this order: full name, then
                                         // surname/givename, then surname alone, then givename
                                         // alone. If none is set, the previous passenger's name is
                                         // kept.
                                         if (p.name!=null && !p.name.equals("") ){
                                             name= p.name;
                                         }else if (p.surname!= null && !p.surname.equals("") && p.givename!=null && !p.givename.equals("")){
                                             name= p.surname+"/"+p.givename;
                                         }else if (p.surname!=null && !p.surname.equals("")){
                                             name = p.surname;
                                         }else if (p.givename!=null && !p.givename.equals("")){
                                             name = p.givename;
                                         }
                                        // Non-passport adult format: for example, a first adult
                                        // with a civilian credential who bought insurance gives
                                        // 1&ADT&name&5&id&1&phone.
                                        pass =i+"&"+type+"&"+name+"&"+idType+"&"+p.id+"&"+(p.buyInsurance?"1":"0")+"&"+p.phoneNumber;
                                        LogUtils.i(pass);
                                        break;
                                }
                                 break;
                            case TYPE_CHILD: //儿童
                                j++;
                                type="CNN";

                                switch (p.idType) {
                                    case ID_PASSPORT:
                                        name=p.surname+"-"+p.givename;
                                         // Passport children use the same field layout as passport
                                         // adults, numbered by the child counter.
                                         pass = j+"&"+type+"&"+name+"&"+(TextUtils.isEmpty(p.phoneNumber)?"":p.phoneNumber)+"&"
                                                    +idType+"&"+p.id+"&"+p.country+"&"+p.credCountry+"&"+(p.sex==0?"Male":"Female")+"&"+
                                                  parseDate(p.birthDate)+"&"+parseDate(p.credDate);

                                        break;
                                    default:
                                        if (p.name!=null && !p.name.equals("") ){
                                            name= p.name;
                                        }else if (p.surname!= null && !p.surname.equals("") && p.givename!=null && !p.givename.equals("")){
                                            name= p.surname+"/"+p.givename;
                                        }else if (p.surname!=null && !p.surname.equals("")){
                                            name = p.surname;
                                        }else if (p.givename!=null && !p.givename.equals("")){
                                            name = p.givename;
                                        }
                                         // Non-passport children add the birth date between the id
                                         // and the insurance flag, for example
                                         // 1&CNN&name&5&id&yyyy-MM-dd&0&phone.
                                         pass = j+"&"+type+"&"+name+"&"+idType+"&"+p.id+"&"
                                                    +Stringfor(p.birthDate)+"&"+(p.buyInsurance?"1":"0")+"&"+p.phoneNumber;

                                        break;
                                }

                                    break;
                            case TYPE_INFANT://婴儿
                                k++;
                                type="INF";
                                // Infants put givename before surname, the reverse of the other
                                // types, and fall back to the full name.
                                if (p.surname!= null && !p.surname.equals("") && p.givename!=null && !p.givename.equals("")){
                                    name= p.givename+"/"+p.surname;
                                }else{
                                    name= p.name;
                                }
                                 // The infant sequence number appears twice, followed by a fixed 5
                                 // and the birth date: the second infant gives
                                 // 2&INF&name&2&5&yyyy-MM-dd.
                                 pass =k+"&"+type+"&"+name+"&"+k+"&5&"+Stringfor(p.birthDate);
                                break;
                                default:
                                    break;

                        }
                        // One string is added per selected passenger, in selector order.
                        listPass.add(pass);

                    }
                    req.setPassengers(listPass.toArray(new String[]{}));

                }
        }else {
            // Same request as above without the age check, reached when no passenger pick has set
            // the date bounds.
            req = new ReqBookCDPJson();
            List<ReqFlightPriceJson.OriginDestination> odList = reqFlightPriceJson.getDestinations();
            for (ReqFlightPriceJson.OriginDestination od : odList) {
                req.addOriginDestination(od.id, od.cabin);
            }

            req.setServiceType(reqFlightPriceJson.getServiceType());
            req.setMobilePhone(p.phoneNumber);
            req.setContactName(contact.getName());
            req.setContactMobile(contact.getPhone());
            req.setTicketType(reqFlightPriceJson.isTicketType());
            req.setPostflag(isNeedPost);
            if (isNeedPost){
                req.addPostInfo(postContact,postWay);
            }
            req.setTripType(reqFlightPriceJson.isTripType());
            req.setVIPCode(reqFlightPriceJson.getVipcode());
            String idType = "1";//证件类型代码，默认为1
            List<String> listPass = new ArrayList<String>();
            String pass ="";
            String name ="";
            int i=0;  int j=0; int k=0;
            for (Passenger p:passSelector.getSelectedPassenger()){
                switch (p.idType){
                    case ID_PASSPORT:
                        idType="2";
                        break;
                    case ID_CIVILLIAN:
                        idType="5";
                        break;
                    case ID_OFFICER:
                        idType="7";
                        break;
                    default:
                        break;
                }
                String type="";
                switch (p.passType){

                    case TYPE_ADULT: //成人
                        i++;
                        type="ADT";
                        switch (p.idType) {
                            case ID_PASSPORT:
                                name=p.surname+"-"+p.givename;
                                pass =i+"&"+type+"&"+name+"&"+(TextUtils.isEmpty(p.phoneNumber)?"":p.phoneNumber)+"&"
                                        +idType+"&"+p.id+"&"+p.country+"&"+p.credCountry+"&"+(p.sex==0?"Male":"Female")+"&"+parseDate(p.birthDate)+"&"+parseDate(p.credDate);
                                LogUtils.i(pass);
                                break;
                            default:
                                if (p.name!=null && !p.name.equals("") ){
                                    name= p.name;
                                }else if (p.surname!= null && !p.surname.equals("") && p.givename!=null && !p.givename.equals("")){
                                    name= p.surname+"/"+p.givename;
                                }else if (p.surname!=null && !p.surname.equals("")){
                                    name = p.surname;
                                }else if (p.givename!=null && !p.givename.equals("")){
                                    name = p.givename;
                                }
                                pass =i+"&"+type+"&"+name+"&"+idType+"&"+p.id+"&"+(p.buyInsurance?"1":"0")+"&"+p.phoneNumber;
                                LogUtils.i(pass);
                                break;
                        }
                        break;
                    case TYPE_CHILD: //儿童
                        j++;
                        type="CNN";

                        switch (p.idType) {
                            case ID_PASSPORT:
                                name=p.surname+"-"+p.givename;
                                pass = j+"&"+type+"&"+name+"&"+(TextUtils.isEmpty(p.phoneNumber)?"":p.phoneNumber)+"&"
                                        +idType+"&"+p.id+"&"+p.country+"&"+p.credCountry+"&"+(p.sex==0?"Male":"Female")+"&"+parseDate(p.birthDate)+"&"+parseDate(p.credDate);
                                break;

                            default:
                                if (p.name!=null && !p.name.equals("") ){
                                    name= p.name;
                                }else if (p.surname!= null && !p.surname.equals("") && p.givename!=null && !p.givename.equals("")){
                                    name= p.surname+"/"+p.givename;
                                }else if (p.surname!=null && !p.surname.equals("")){
                                    name = p.surname;
                                }else if (p.givename!=null && !p.givename.equals("")){
                                    name = p.givename;
                                }
                                pass = j+"&"+type+"&"+name+"&"+idType+"&"+p.id+"&"+Stringfor(p.birthDate)+"&"+(p.buyInsurance?"1":"0")+"&"+p.phoneNumber;

                                break;
                        }

                        break;
                    case TYPE_INFANT://婴儿
                        k++;
                        type="INF";
                        if (p.surname!= null && !p.surname.equals("") && p.givename!=null && !p.givename.equals("")){
                            name= p.givename+"/"+p.surname;
                        }else{
                            name= p.name;
                        }
                        pass =k+"&"+type+"&"+name+"&"+k+"&5&"+Stringfor(p.birthDate);
                        break;
                    default:
                        break;

                }
                listPass.add(pass);

            }
            req.setPassengers(listPass.toArray(new String[]{}));
        }
        return req;
    }
    /**
     * Gives the same yyyy-MM-dd output as Stringfor, or an empty string for null; used for
     * passport birth and credential dates.
     */
    private String parseDate(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return date!=null?f.format(date):"";
    }

    /**
     * True when any selected child has a birth date outside mindate..maxdate.
     */
    private boolean hasInvalidChildAge() {
        // Only children with a birth date are checked, at day level. For a bound in year Y−2, a
        // birth on that same day passes because equal is not after, while one day later fails.
        for (Passenger sp : passSelector.getSelectedPassenger()) {
            if (sp.passType == Passenger.PassType.TYPE_CHILD && sp.birthDate != null
                    && (compareAfter(sp.birthDate, maxdate) || compareBefore(sp.birthDate, mindate))) {
                return true;
            }
        }
        return false;
    }


}
