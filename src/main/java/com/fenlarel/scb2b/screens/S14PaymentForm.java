/*
 * Shows a read-only summary of the Payment passed in as an extra, and hands the order on to
 * S46PayChoose when the pay button is tapped. onB2BCreated reads the extras and fills the fee
 * views. It then calls setFlightInfo and setPassengerInfo, which inflate one row per flight or
 * passenger into container fields; those containers and the inflater must be assigned before
 * either call. Flight rows look up airport codes in two DatabaseManager tables and use
 * getIntervalDay to mark arrivals on a later day. Without a Payment the screen closes at once and
 * nothing is shown.
 */
package com.fenlarel.scb2b.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.impl.ReqAlipay;
import com.fenlarel.scb2b.comm.impl.ReqPurchaseItem;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Payment;
import com.dralanix.sab2b.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class S14PaymentForm extends B2BActivity {
    /**
     * Extra keys the caller must use: preTitle replaces the header text, payment carries a
     * Parcelable Payment, and service is a boolean that is later forwarded to S46PayChoose as sc.
     */
    public static final String PARAM_PREVIOUS_TITLE = "preTitle";
    public static final String PARAM_PAYMENT_DETAIL = "payment";
    public static final String PARAM_PAYMENT_SERVICE = "service";

    /**
     * Obtained in onB2BCreated before either row builder runs; both row builders inflate their
     * rows with it.
     */
    private LayoutInflater inflater;

    /**
     * Container for passenger rows, found just before setPassengerInfo, which only appends to it.
     */
    private LinearLayout ll;

    /**
     * Container for flight rows; setFlightInfo appends one child to it per Flight.
     */
    private LinearLayout flightInfo;
    private Payment payment;
    /**
     * Read from the service extra; if that extra is missing, Bundle.getBoolean gives false.
     */
    private boolean serviceType;
    private Context context;

    @Override
    public void onB2BCreated(Bundle savedInstanceState) {
        this.setContentView(R.layout.s14_paymentform);
        this.context = this;

        // 初始化页头
        showUpMark();
        // The pay label set here is replaced a few steps later by the caller's preTitle.
        showLeftText(this.getString(R.string.global_pay));
        hideLeftIcon();

        Bundle bd = this.getIntent().getExtras();

        String preTitle = bd.getString(S14PaymentForm.PARAM_PREVIOUS_TITLE);
        payment = bd.getParcelable(S14PaymentForm.PARAM_PAYMENT_DETAIL);
        serviceType = bd.getBoolean(S14PaymentForm.PARAM_PAYMENT_SERVICE);
        showLeftText(preTitle);

        inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Every view below depends on the Payment; without it the screen finishes without showing
        // anything.
        if (payment != null) {

            // 设置支付编号
            ((TextView) findViewById(R.id.s14_tv_orderid)).setText(payment
                    .getOrderNo());

            // 设置航班信息
            flightInfo = (LinearLayout) findViewById(R.id.s14_ll_flightinfo);
            Flight[] flights = payment.getFlights();
            // Must run after flightInfo is found, because each flight row is added to it.
            setFlightInfo(flights);

            // 设置机票金额
            ((TextView) findViewById(R.id.s14_tv_ticketfee)).setText(""
                    + payment.getBaseAndTax());
            // 设置代理费金额
            ((TextView) findViewById(R.id.s14_tv_proxyfee)).setText(""
                    + payment.getProxyFee());
            // 设置税金

            ((TextView) findViewById(R.id.s14_tv_taxfee)).setText(""
                    + payment.getTaxTotal());
            // 设置保险费

            ((TextView) findViewById(R.id.s14_tv_proxy)).setText(""
                    + payment.getTotalPremium());

            // 设置保险总价
            ((TextView) findViewById(R.id.s14_tv_prox)).setText(""
                    + payment.getTotalPremiumFee());

            // 设置总价
            ((TextView) findViewById(R.id.s14_tv_payment)).setText(""
                    + new BigDecimal(payment.getTotalFee()).setScale(2,
                            BigDecimal.ROUND_HALF_UP));
            // 设置编号
            ((TextView) findViewById(R.id.s14_tv_pnr)).setText(payment.getPnr());

            ll = (LinearLayout) findViewById(R.id.s14_ll_pass);
            Passenger[] passes = payment.getPassengers();
            // Must run after ll is found; a null or empty array leaves the passenger list empty.
            setPassengerInfo(passes);

            this.findViewById(R.id.s14_bt_pay).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // There are three hand-offs to S46PayChoose, and each finishes this
                            // screen so Back does not return to it. Each passes order_no and
                            // amount (the Yeepay request posts them); the agent one also passes
                            // the prepared requests, the others sc and pnr.
                            if (Const.isShowAgent) {

                                // Const.isShowAgent and Const.isSelf are static flags read at
                                // click time, so their values when the button is pressed choose
                                // the branch.
                                if (Const.isSelf) {
                                    Intent intent = new Intent(
                                            S14PaymentForm.this,
                                            S46PayChoose.class);
                                    intent.putExtra("order_no",
                                            S14PaymentForm.this.payment
                                                    .getOrderNo());
                                    intent.putExtra("sc", serviceType);
                                    intent.putExtra("pnr", payment.getPnr());
                                    // The amount is the total rounded half-up to two places and
                                    // sent as text; for example, a total of 1234.5 becomes
                                    // "1234.50" and 99.999 becomes "100.00".
                                    intent.putExtra("amount", ""+new BigDecimal(payment.getTotalFee()).setScale(2, BigDecimal.ROUND_HALF_UP));
                                    S14PaymentForm.this.startActivity(intent);
                                    S14PaymentForm.this.finish();
                                }
                                else {
                                    // Only this branch builds request objects and passes them as
                                    // extras, so both request types must be Parcelable or
                                    // Serializable for putExtra to accept them.
                                    ReqPurchaseItem requests = new ReqPurchaseItem();
                                    requests.setOrderId(S14PaymentForm.this.payment
                                            .getOrderNo());
                                    requests.setPnr(S14PaymentForm.this.payment
                                            .getPnr());
                                    // The purchase total is the plain String.valueOf of the fee,
                                    // not the two-decimal text sent under amount.
                                    requests.setTotal(String
                                            .valueOf(S14PaymentForm.this.payment
                                                    .getTotalFee()));
                                    // The Alipay request carries the order number, the PNR and a
                                    // fixed ALIPAY pay type, but no amount.
                                    ReqAlipay request = new ReqAlipay();
                                    request.setOrderId(S14PaymentForm.this.payment
                                            .getOrderNo());
                                    request.setPnr(S14PaymentForm.this.payment
                                            .getPnr());
                                    // 设置支付类型
                                    request.setPayType("ALIPAY");

                                    Intent intent = new Intent(
                                            S14PaymentForm.this,
                                            S46PayChoose.class);
                                    // The key request holds the ReqPurchaseItem and the key
                                    // requests holds the ReqAlipay; these exact keys are what the
                                    // receiving screen sees.
                                    intent.putExtra("request", requests);
                                    intent.putExtra("requests", request);
                                    intent.putExtra("order_no", S14PaymentForm.this.payment.getOrderNo());
                                    intent.putExtra("amount", ""+new BigDecimal(S14PaymentForm.this.payment
                                            .getTotalFee()).setScale(2,
                                            BigDecimal.ROUND_HALF_UP));
                                    S14PaymentForm.this.startActivity(intent);
                                    S14PaymentForm.this.finish();
                                }

                            }
                            else {
                                // With the agent flag off, this branch sends the same extras as
                                // the self branch above.
                                Intent intent = new Intent(
                                        S14PaymentForm.this,
                                        S46PayChoose.class);
                                intent.putExtra("order_no",
                                        S14PaymentForm.this.payment
                                                .getOrderNo());
                                intent.putExtra("sc", serviceType);
                                intent.putExtra("pnr", payment.getPnr());
                                intent.putExtra("amount", ""+new BigDecimal(S14PaymentForm.this.payment
                                        .getTotalFee()).setScale(2,
                                        BigDecimal.ROUND_HALF_UP));
                                S14PaymentForm.this.startActivity(intent);
                                S14PaymentForm.this.finish();
                            }
                        }
                    }

            );
        }
        else {

            this.finish();
        }
    }

    /**
     * Inflates one s14_paymentform_pass row per passenger and appends it to ll, so ll and inflater
     * must already be set.
     */
    private void setPassengerInfo(Passenger[] passes) {
        if (passes != null && passes.length > 0) {
            for (Passenger pass : passes) {
                View view = inflater.inflate(R.layout.s14_paymentform_pass,
                        null);
                // 设置序号
                ((TextView) view.findViewById(R.id.s14_pass_id)).setText(pass.id);

                String strType = "";

                String strName = "";

                // Adults and children follow the same naming rule: name wins; otherwise surname
                // and given name joined by a slash; otherwise whichever part exists; otherwise
                // empty. For example, surname A and given name B with no name gives A/B.
                switch (pass.passType) {
                    case TYPE_ADULT:
                        strType = this.getString(R.string.type_passengertype_adult);
                        if (!TextUtils.isEmpty(pass.name)) {
                            strName = pass.name;
                        }
                        else {
                            if (!TextUtils.isEmpty(pass.surname) && !TextUtils.isEmpty(pass.givename)) {
                                strName = pass.surname + "/"
                                        + pass.givename;
                            }
                            else if (!TextUtils.isEmpty(pass.surname)) {
                                strName = pass.surname;
                            }
                            else if (!TextUtils.isEmpty(pass.givename)) {
                                strName = pass.givename;
                            }
                        }
                        break;
                    case TYPE_CHILD:
                        strType = this.getString(R.string.type_passengertype_kid);
                        if (!TextUtils.isEmpty(pass.name)) {
                            strName = pass.name;
                        }
                        else {
                            if (!TextUtils.isEmpty(pass.surname) && !TextUtils.isEmpty(pass.givename)) {
                                strName = pass.surname + "/"
                                        + pass.givename;
                            }
                            else if (!TextUtils.isEmpty(pass.surname)) {
                                strName = pass.surname;
                            }
                            else if (!TextUtils.isEmpty(pass.givename)) {
                                strName = pass.givename;
                            }
                        }
                        break;
                    // Infants reverse the priority: the slash form wins when both parts exist, and
                    // otherwise name is shown as it is, even if it is empty.
                    case TYPE_INFANT:
                        strType = this.getString(R.string.type_passengertype_infant);
                        if (!TextUtils.isEmpty(pass.surname) && !TextUtils.isEmpty(pass.givename)) {
                            strName = pass.surname + "/"
                                    + pass.givename;
                        }
                        else {
                            strName = pass.name;
                        }
                        break;
                    // Any other passenger type leaves both the type and the name blank.
                    default:
                        break;

                }

                // 设置类型
                ((TextView) view.findViewById(R.id.s14_pass_type)).setText(strType);
                // 设置姓名
                ((TextView) view.findViewById(R.id.s14_pass_name)).setText(strName);

                ll.addView(view);
            }
        }
    }

    /**
     * 计算两个日期相差的天数
     * 
     * @param dateDepart
     *            出发日期 格式：1990-01-01
     * @param dateArrive
     *            到达日期 格式：2009-12-31
     * @return int 相差天数，不大于 0 或解析失败时为 0
     */
    private int getIntervalDay(String dateDepart, String dateArrive) {
        int iDay = 0;
        try {
            SimpleDateFormat myFormatter = new SimpleDateFormat(
                    "yyyy-MM-dd");
            // A null argument throws here, and the catch swallows it, so null input also gives 0.
            Date date = myFormatter.parse(dateDepart.toString());
            Date mydate = myFormatter.parse(dateArrive.toString());
            // Truncating integer division: an arrival one calendar day after departure gives
            // 86,400,000 / 86,400,000 = 1, and any part-day remainder is dropped.
            long day = (mydate.getTime() - date.getTime())
                    / (24 * 60 * 60 * 1000);
            iDay = (int) day;
            if (iDay <= 0) {
                iDay = 0;
            }
        } catch (Exception e) {
        }
        return iDay;
    }

    /**
     * Builds one s14_paymentform_flightinfo row per Flight and adds it to flightInfo. The first
     * label joins date, a space, the carrier string (or nothing if it is null) and the flight
     * number; for example, date D, carrier XY and flight 123 give "D XY123".
     */
    private void setFlightInfo(Flight[] flights) {
        if (flights != null && flights.length > 0) {
            for (Flight flight : flights) {
                View view = inflater.inflate(
                        R.layout.s14_paymentform_flightinfo, null);
                // 设置日期
                ((TextView) view.findViewById(R.id.s11_tv_fligntno))
                        .setText(flight.date + " "
                                + (flight.companyStr == null ? "" : flight.companyStr)
                                + flight.flightNo);

                // 设置机型
                if (flight.jetType != null && flight.jetType.length() > 0) {
                    ((TextView) view.findViewById(R.id.s11_tv_jettype))
                            .setText("(" + flight.jetType + ")");
                }
                // 设置出发城市
                if (!TextUtils.isEmpty(flight.locDepartShort)) {
                    String shortName = "";
                    // The airline airport table from getDbMgr3 is tried first, and any 国际机场 suffix
                    // is stripped from its name. Only if that lookup is empty does the general
                    // getDbMgr table supply a name, which the util Const's getCityShortName then
                    // shortens.
                    if (!TextUtils.isEmpty(DatabaseManager.getDbMgr3()
                            .getAirportByCodeForAirline(flight.locDepartShort))) {
                        shortName = DatabaseManager.getDbMgr3()
                                .getAirportByCodeForAirline(flight.locDepartShort);

                        if (shortName.contains("国际机场")) {
                            shortName = shortName.replace("国际机场", "");
                        }
                    }
                    else if (!TextUtils.isEmpty(DatabaseManager.getDbMgr()
                            .getAirportByCode(flight.locDepartShort))) {

                        shortName = com.fenlarel.scb2b.util.Const.getCityShortName(DatabaseManager
                                .getDbMgr().getAirportByCode(
                                        flight.locDepartShort));
                    }
                    // If neither table knows the code, the label keeps whatever text the layout
                    // gave it.
                    if (!TextUtils.isEmpty(shortName)) {

                        ((TextView) view.findViewById(R.id.s11_flight_citydepart))
                                .setText(shortName);
                    }
                }

                // 设置到达城市

                if (!TextUtils.isEmpty(flight.locArriveShort)) {
                    String shortName = "";
                    // Same two-table lookup and suffix stripping as for the departure city.
                    if (!TextUtils.isEmpty(DatabaseManager.getDbMgr3()
                            .getAirportByCodeForAirline(flight.locArriveShort))) {
                        shortName = DatabaseManager.getDbMgr3()
                                .getAirportByCodeForAirline(flight.locArriveShort);
                        if (shortName.contains("国际机场")) {
                            shortName = shortName.replace("国际机场", "");
                        }
                    }
                    else if (!TextUtils.isEmpty(DatabaseManager.getDbMgr()
                            .getAirportByCode(flight.locArriveShort))) {
                        shortName = com.fenlarel.scb2b.util.Const.getCityShortName(DatabaseManager
                                .getDbMgr().getAirportByCode(
                                        flight.locArriveShort));
                    }
                    if (!TextUtils.isEmpty(shortName)) {

                        ((TextView) view
                                .findViewById(R.id.s11_flight_cityarrive))
                                .setText(shortName);
                    }
                }

                // 设置起飞时间
                ((TextView) view.findViewById(R.id.s11_flight_timedepart))
                        .setText(flight.timeDepart);
                // 设置到达时间
                ((TextView) view.findViewById(R.id.s11_flight_timearrive))
                        .setText(flight.timeArrive);

                // 超过天数
                TextView tvOvertime = ((TextView) view
                        .findViewById(R.id.s11_tv_overtime));
                // A positive gap shows a badge such as +1天; otherwise the badge is made INVISIBLE,
                // which keeps its space in the row.
                int iDay = getIntervalDay(flight.dateDepart, flight.dateArrive);
                if (iDay > 0) {
                    tvOvertime.setVisibility(View.VISIBLE);
                    tvOvertime.setText("+" + iDay + "天");
                }
                else {
                    tvOvertime.setVisibility(View.INVISIBLE);
                }

                flightInfo.addView(view);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the Up button is handled here, by closing the screen; other items return false.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

}
