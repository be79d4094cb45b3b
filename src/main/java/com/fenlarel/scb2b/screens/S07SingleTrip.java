/*
 * Shows the results of a one-way flight search and turns a chosen flight into a price request for
 * the order form. On creation it chooses a request source from the Const.isShowAgent and
 * Const.isSelf flags, shows a progress dialog and sends the search. A successful search fills the
 * header and the flight list through shoppingSucceed, whether it comes from TaskShopping or from
 * the JSON path. A failed search closes the screen. Picking a flight opens S11OrderForm. The
 * sliding menu sends its filter value to the flight list, and an order form that returns
 * RESULT_CODE_FINISH closes this screen as well.
 */
package com.fenlarel.scb2b.screens;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqFlightPrice;
import com.fenlarel.scb2b.comm.impl.ReqShopping;
import com.fenlarel.scb2b.comm.impl.TaskShopping;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqFlightPriceJson;
import com.fenlarel.scb2b.commn.json.impl.ReqShoppingJson;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.fenlarel.scb2b.json.bean.shopping.TicketByShoppingJson;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.fenlarel.scb2b.widgets.W05FlightPicker;
import com.fenlarel.scb2b.widgets.W05ListAdapter;
import com.dralanix.sab2b.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class S07SingleTrip extends B2BActivity implements TaskShopping.IShopping,
        ReqShoppingJson.IShoppingJson {
    /**
     * Result code that S11OrderForm can return so that this screen finishes too, which sends the
     * user back past the results list.
     */
    public static final int RESULT_CODE_FINISH = 123;
    private W05FlightPicker fp;

    private S07SlidingMenu mSlidingMenu;

    private static final int MENU_ITEM_ID_FILTER = 1;
    /**
     * Intent extra key for the parcelable ReqShopping; it is read only when Const.isShowAgent is
     * set and Const.isSelf is not.
     */
    public static final String PARAM_SHOPPING_REQUEST = "shoppingReq";

    /**
     * Starts as the shared Const.json request, so the JSON search, the header and the
     * flight-select handlers can read it even in the agent branch, which never reassigns it.
     */
    private ReqShoppingJson reqShoppingJson = Const.json;
    private ReqShopping reqShopping;
    private ProgressDialog dialog;
    private TaskShopping task;
    private List<Flight> flightList;
    private List<String> flightIds;

    private HashMap<String, TicketByShoppingJson> mapList;
    private ArrayList<Ticket> ticketList51;
    private ArrayList<Flight> flightList51;

    // back key on the progress dialog dismisses it and closes the screen
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                KeyEvent event) {
            // Reacts only to the key-down of BACK, so the matching key-up does not run
            // dismissDialog and finish a second time.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
                finish();
            }
            // Returning false leaves the event unconsumed, so the dialog's own back handling still
            // runs after the activity is told to finish.
            return false;
        }
    };

    @Override
    public void onB2BCreated(Bundle savedInstanceState) {
        setContentView(R.layout.s07_single);

        showUpMark();
        showLeftText(getString(R.string.global_singletrip));
        hideLeftIcon();

        Intent i = getIntent();
        // Agent mode without the self flag takes its request from the launching intent. Every
        // other case uses the shared JSON request.
        if (Const.isShowAgent) {
            if (!Const.isSelf) {
                reqShopping = i.getExtras().getParcelable(
                        PARAM_SHOPPING_REQUEST);
            } else {
                reqShoppingJson = Const.json;
            }
        } else {
            reqShoppingJson = Const.json;
        }

        dialog = PopupBuilder.getProgressDialog(this,
                getString(R.string.s070809_popup_fetching), false,
                onKeyListener);

        // The dialog has to exist before this call, because sendRequest shows it straight away.
        sendRequest();

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;

        // The menu gets one third of the screen width, so a 1080 px wide display passes 360, which
        // S07SlidingMenu hands to setBehindOffset.
        mSlidingMenu = new S07SlidingMenu(this, width * 1 / 3);
        mSlidingMenu.attachToActivity(this, 0);
        mSlidingMenu
                .setOnFilterChangeListener(new S07SlidingMenu.OnFilterChangeListener() {

                    @Override
                    public void onFilterChanged(int filter) {
                        fp.filter(filter);
                    }
                });

        fp = (W05FlightPicker) findViewById(R.id.s07_single_flightpicker);
    }

    @Override
    public void shoppingSucceed(Flight[] data) {

        // The header always reads the first origin-destination of the JSON request, whichever
        // branch sent the search.
        ReqShopping.OriginDestination od = reqShoppingJson
                .getOriginDestination(0);
        refreshTop(od);

        fp.setOnFightSelectListener(new W05ListAdapter.OnFlightSelectListener() {

            @Override
            public void onFlightSelect(Flight flight, Ticket ticket,
                    String companyStr
                    , String flightId
                    , String cabin
                    , String timeDepart
                    , String timeArrive
                    , String departDate
                    , String arriveDate) {

                // Builds the price request from the same source that served the search. The agent
                // non-self branch copies from the parcelable ReqShopping, and the other branches
                // copy from reqShoppingJson.
                if (Const.isShowAgent) {
                    if (!Const.isSelf) {
                        ReqFlightPrice reqPrice = new ReqFlightPrice();
                        reqPrice.addOriginDestination(flightId, cabin, timeDepart
                        		, timeArrive);
                        reqPrice.setDomestic(reqShopping.getDomestic());
                        reqPrice.setVipCode(reqShopping.getVipCode());
                        reqPrice.setFlightType(reqShopping.getFlightType());
                        reqPrice.setPassNumber(reqShopping.getAdtNum(),
                                reqShopping.getCnnNum(),
                                reqShopping.getInfNum());

                        Intent i = new Intent(S07SingleTrip.this,
                                S11OrderForm.class);
                        i.putExtra("priceReq", reqPrice);
                        startActivityForResult(i, 0);
                    } else {
                        ReqFlightPriceJson reqPrice = new ReqFlightPriceJson();
                        reqPrice.addOriginDestination(flightId, cabin, timeDepart
                        		, timeArrive, departDate, arriveDate);
                        // The flight key joins the flight id and the cabin with an ampersand, so
                        // flight id X1 with cabin Y gives X1&Y.
                        reqPrice.setFlight(flightId + "&"
                                + cabin);
                        reqPrice.setOrderType(true);
                        reqPrice.setPassengerType(true);
                        reqPrice.setServiceType((flight.companyStr
                                .equals("SC"))); // 如果为航司行程单(SC)则为true，否则为false;
                        reqPrice.setTripType(reqShoppingJson.isTripType());
                        // In this branch the ticket type is copied only for SC flights. The
                        // non-agent branch below copies it for every flight.
                        if (flight.companyStr.equals("SC")) {
                            reqPrice.setTicketType(reqShoppingJson
                                    .isTicketType());
                        }
                        reqPrice.setVipcode(reqShoppingJson.getRequestorERSP());
                        reqPrice.setPassNumber(reqShoppingJson.getAdtNum(),
                                reqShoppingJson.getCnnNum(),
                                reqShoppingJson.getInfNum());
                        Intent i = new Intent(S07SingleTrip.this,
                                S11OrderForm.class);
                        i.putExtra("priceReq", reqPrice);
                        startActivityForResult(i, 0);
                    }
                } else {
                    ReqFlightPriceJson reqPrice = new ReqFlightPriceJson();
                    reqPrice.addOriginDestination(flightId, cabin, timeDepart
                    		, timeArrive, departDate, arriveDate);
                    reqPrice.setFlight(flightId + "&" + cabin);
                    reqPrice.setOrderType(true);
                    reqPrice.setPassengerType(true);
                    reqPrice.setServiceType((flight.companyStr.equals("SC"))); // 如果为航司行程单(SC)则为true，否则为false;
                    reqPrice.setTripType(reqShoppingJson.isTripType());
                    reqPrice.setVipcode(reqShoppingJson.getRequestorERSP());
                    reqPrice.setTicketType(reqShoppingJson.isTicketType());
                    reqPrice.setPassNumber(reqShoppingJson.getAdtNum(),
                            reqShoppingJson.getCnnNum(),
                            reqShoppingJson.getInfNum());
                    Intent i = new Intent(S07SingleTrip.this,
                            S11OrderForm.class);
                    i.putExtra("priceReq", reqPrice);
                    // Each branch starts the order form with request code 0. onActivityResult
                    // looks only at the result code.
                    startActivityForResult(i, 0);
                }
            }
        });
        // The data goes in after the select listener is set, so every row the list builds can
        // report a selection.
        fp.setDataSet(data);
        dialog.cancel();

    }

    /**
     * Shows the progress dialog, then starts the search. The result arrives through the IShopping
     * or IShoppingJson callbacks that this activity implements.
     */
    private void sendRequest() {
        dialog.show();
        if (Const.isShowAgent) {
            if (!Const.isSelf) {
                task = new TaskShopping(this, this);
                ConnectionManager.getConnManager().connect(task, reqShopping);
            } else {
                // 此处为执行json接口
                reqShoppingJson.setJson(this);
                reqShoppingJson.invoke(this);
            }
        } else {
            // 此处为执行json接口
            reqShoppingJson.setJson(this);
            reqShoppingJson.invoke(this);
        }

    }

    private void refreshTop(ReqShopping.OriginDestination od) {
        DatabaseManager dbMgr = DatabaseManager.getDbMgr();
        DatabaseManager dbMgr3 = DatabaseManager.getDbMgr3();
        String departure = null;
        String arival = null;
        // When the ticket type is false, the airline lookup in dbMgr3 is tried first and the
        // general lookup in dbMgr is used only if it returns an empty name. When the ticket type
        // is true, only dbMgr is used. Every name found has the substrings 机场 and 国际 removed
        // before it is shown.
        if (!reqShoppingJson.isTicketType()) {
            if (!TextUtils.isEmpty(dbMgr3.getAirportByCodeForAirline(od.departure))) {
            	departure = dbMgr3.getAirportByCodeForAirline(od.departure).replaceAll("机场", "").replaceAll("国际", "");
            } else {
            	departure = dbMgr.getAirportByCode(od.departure).replaceAll("机场", "").replaceAll("国际", "");
            }
            if (!TextUtils.isEmpty(dbMgr3.getAirportByCodeForAirline(od.arrival))) {
            	arival = dbMgr3.getAirportByCodeForAirline(od.arrival).replaceAll("机场", "").replaceAll("国际", "");
            } else {
            	arival = dbMgr.getAirportByCode(od.arrival).replaceAll("机场", "").replaceAll("国际", "");
            }
        } else {
        	departure = dbMgr.getAirportByCode(od.departure).replaceAll("机场", "").replaceAll("国际", "");
        	arival = dbMgr.getAirportByCode(od.arrival).replaceAll("机场", "").replaceAll("国际", "");
        }

        ((TextView) findViewById(R.id.s07_single_tv_locdepart))
                .setText(departure);
        ((TextView) findViewById(R.id.s07_single_tv_locarrive)).setText(arival);

        // Two-digit year, month and day without zero padding, and the weekday name in the Chinese
        // locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yy年M月d日 EEE",
                Locale.CHINA);
        ((TextView) findViewById(R.id.s07_single_tv_date)).setText(formatter
                .format(od.date));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_ITEM_ID_FILTER, Menu.NONE,
                getString(R.string.global_filter)).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS
                        | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen and the filter item slides the menu open or shut. Any
        // other item returns false, so the framework can handle it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == MENU_ITEM_ID_FILTER) {
            mSlidingMenu.toggle();
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void shoppingFailed() {
        dialog.cancel();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code leaves the results list open, so the user can choose another
        // flight.
        if (resultCode == RESULT_CODE_FINISH) {
            finish();
        }
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        // Does nothing while the activity is already finishing or when no dialog is showing.
        if (!this.isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the search is still loading, Back cancels the dialog and the pending request and
        // then closes the screen. Otherwise the default back behaviour applies.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            if (reqShopping != null) {
                task.cancel(true);
            }
            if (reqShoppingJson != null) {
                reqShoppingJson.onCancel();
            }
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void shoppingSuccessJson(Flight[] data) {
        // The JSON path reuses the same success handling as TaskShopping.
        shoppingSucceed(data);
    }

    @Override
    public void shoppingFailureJson(String errMessage) {
        // A null or empty error message is replaced by a generic "failed to get data" text before
        // the toast is shown.
        if (errMessage != null && !errMessage.equals("")) {
            PopupBuilder.getToast(this, "操作失败", errMessage).show();
        } else {
            PopupBuilder.getToast(this, "操作失败", "获取数据失败").show();
        }
        dialog.cancel();
        finish();
    }

}
