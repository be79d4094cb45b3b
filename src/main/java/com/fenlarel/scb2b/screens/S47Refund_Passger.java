/*
 * Builds one passenger row and collects that passenger's refund data. setData stores the
 * passenger, flights and tickets, computes the key referenceId*typeCode, then inflates the header
 * and adds an S47Ticket view for each ticket whose traveler reference equals that key. getData
 * later lets each ticket view write into the shared request and adds the passenger and order
 * fields only when at least one ticket reports checked. setData must run before getData, or
 * s47Tickets is empty and nothing is added.
 */
package com.fenlarel.scb2b.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarel.scb2b.comm.impl.ReqAirBookRefound;
import com.fenlarel.scb2b.commn.json.impl.ReqRefoundJson;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.dralanix.sab2b.R;

import java.util.ArrayList;

/**
 * One passenger row. It holds the passenger's name and number and one ticket view for each ticket
 * whose travelerRefNumber matches this passenger.
 */
public class S47Refund_Passger extends LinearLayout {
    private Passenger passenger;//编辑的乘客
    private ArrayList<Ticket> tickets;
    private ArrayList<Flight> flights;
    private Ticket ticket;
    /**
     * customLayout appends to this list and never clears it.
     */
    private ArrayList<S47Ticket> s47Tickets = new ArrayList<S47Ticket>();
    /**
     * Key matched against Ticket.getTravelerRefNumber, for example "12*0".
     */
    private String rph_no;

    private Context context;

    private ReqAirBookRefound refound;

    public S47Refund_Passger(Context context) {
        // The two-argument constructor already sets context and calls init.
        this(context, null);
        this.context = context;
        init();
    }

    public S47Refund_Passger(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * combination must run before customLayout, because ticket matching uses rph_no.
     */
    public void setData(Passenger passenger, ArrayList<Flight> flights, ArrayList<Ticket> tickets) {
        this.passenger = passenger;
        this.flights = flights;
        this.tickets = tickets;
        combination();
        customLayout();
    }

    public void getData(ReqAirBookRefound refound, String reason, String bookNo, String pnr, String tel, String remark) {
        // Each ticket view writes its part first. Passenger and shared fields are added once, when
        // any of its tickets is checked.
        boolean isCheck = false;
        for (S47Ticket s47Ticket : s47Tickets) {
            s47Ticket.getData(refound);
            // Any checked ticket makes the row count, for example unchecked then checked gives
            // true.
            isCheck |= s47Ticket.getIscheck();
        }
        System.out.println("s47Ticket.getIscheck()=" + isCheck);
        if (isCheck) {
            refound.setPassenger(passenger);
            // isCheck is always true at this point.
            refound.setData(isCheck, reason, bookNo, pnr, tel, remark);
            System.out.println("isAllSelected=" + isCheck + "reason=" + reason + "pnr=" + pnr + "tel=" + tel + "remark=" + remark);
        }
    }

    /**
     * Same collection as above, writing into the JSON request instead.
     */
    public void getData(ReqRefoundJson refound, String reason, String bookNo, String pnr, String tel, String remark) {
        boolean isCheck = false;
        for (S47Ticket s47Ticket : s47Tickets) {
            s47Ticket.getData(refound);
            isCheck |= s47Ticket.getIscheck();
        }
        System.out.println("s47Ticket.getIscheck()=" + isCheck);
        if (isCheck) {
            refound.setPassenger(passenger);
            refound.setData(isCheck, reason, bookNo, pnr, tel, remark);
            System.out.println("isAllSelected=" + isCheck + "reason=" + reason + "pnr=" + pnr + "tel=" + tel + "remark=" + remark);
        }
    }

    /**
     * 组合乘客类别和rph编号
     */
    public void combination() {
        // Types that match none of the three cases keep the default code "0".
        String passType = "0";
        switch (passenger.getType()) {
            case "成人":
                passType = "0";
                break;
            case "儿童":
                passType = "1";
                break;
            case "婴儿":
                passType = "2";
                break;
        }
        // For example reference id 7 with the second type gives "7*1".
        rph_no = passenger.getReferenceId() + "*" + passType;
    }

    /**
     * 初始化布局
     */
    public void customLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, then added so the lookup of s47_ticket_ad below searches
        // inside it.
        View v = inflater.inflate(R.layout.s47refund_people, this, false);
        System.out.println(passenger.getId());
        ((TextView) v.findViewById(R.id.s47_peoplename)).setText(passenger.getName());
        ((TextView) v.findViewById(R.id.s47_flightnumber)).setText(passenger.getId());
        addView(v);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LinearLayout rl = (LinearLayout) findViewById(R.id.s47_ticket_ad);

        for (int i = 0; i < tickets.size(); i++) {
            // A ticket with traveler reference "7*1" lands under the passenger whose key is "7*1";
            // tickets of other passengers are skipped.
            if (rph_no.equals(tickets.get(i).getTravelerRefNumber())) {
                ticket = tickets.get(i);
                S47Ticket s47Ticket = new S47Ticket(getContext());
                s47Ticket.setLayoutParams(lp);
                s47Ticket.setData(flights, ticket);
                s47Tickets.add(s47Ticket);
                rl.addView(s47Ticket);
            }
        }
    }
}
