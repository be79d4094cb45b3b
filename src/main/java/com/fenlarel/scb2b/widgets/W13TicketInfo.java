/*
 * Single-choice list of ticket quotes, built by hand inside a LinearLayout. setData inflates one
 * row per ticket and records each row's checkbox and quote id, plus the proxy rate for rows priced
 * by rate. Tapping a row checks only that row, stores its index in currentSelection and reports
 * the choice to the OnSelectListener. getSelectedRate and getSelectedId later read that same
 * index. setData must run before selectFirst or any tap, because it creates the lists and the rows
 * they index.
 */
package com.fenlarel.scb2b.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.dralanix.sab2b.R;

import java.util.ArrayList;

public class W13TicketInfo extends FrameLayout {

    private LinearLayout mLayout;
    private TextView mTitle;
    private OnSelectListener mListener;
    /**
     * When true, a row tap reports the row's rate as a fraction; when false it reports -1 instead.
     */
    private boolean important;
    /**
     * Row index of the checked ticket. setData resets it to -1, which means nothing is selected.
     */
    private int currentSelection;
    private ArrayList<CheckBox> cbs;
    private ArrayList<Float> rates;
    private ArrayList<String> ids;
    private Passenger.PassType type;

    public W13TicketInfo(Context context) {
        this(context, null);
    }

    public W13TicketInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public W13TicketInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    private void init() {
        LayoutInflater mInflator = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflator.inflate(R.layout.w13_ticketinfo, this, true);
        mTitle = (TextView) v.findViewById(R.id.w13_tv_title);
        mLayout = (LinearLayout) v.findViewById(R.id.w13_lv);
        mListener = null;
        important = false;
    }

    /**
     * Each call resets the selection and creates new per-row lists, so indexes from an earlier
     * call no longer apply to them.
     */
    public void setData(String title, Ticket[] tickets, Passenger.PassType type) {
        mTitle.setText(title);
        LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        cbs = new ArrayList<CheckBox>();
        rates = new ArrayList<Float>();
        ids = new ArrayList<String>();
        this.type = type;
        currentSelection = -1;
        for (int i = 0; i < tickets.length; i++) {
            // Only the first entry of each ticket's proxy fee array supplies the rate and the
            // quote id.
            Ticket.ProxyFee fee = tickets[i].getProxyFee()[0];
            final String proxyFeeFloat;
            View v = inflator
                    .inflate(R.layout.w13_ticketinfo_item, null);
            CheckBox cb = (CheckBox) v.findViewById(R.id.w13_ticket_selection);
            // Because the checkbox is neither focusable nor clickable, taps reach the row view,
            // and the row's listener does the checking.
            cb.setFocusable(false);
            cb.setClickable(false);
            cbs.add(cb);
            ids.add(fee.quoteId);
            // For example, a base rate of 1.5 and an additional rate of 0.5 give 2.0. This shows
            // as "2.0" and is passed on as 0.02 when important is set.
            float rate = fee.baseProxyRate + fee.additionalProxyRate;
            final float rowRate = rate;
            // The row's index is stored as its tag so the click handler can tell which row was
            // tapped.
            v.setTag(i);

            ((TextView) v.findViewById(R.id.w13_ticket_totalfee)).setText(String.format("%.1f",
                    tickets[i].getBaseFee()));


            // A ticket with a non-empty fixed proxy fee shows that amount after a currency sign
            // and adds nothing to rates. Otherwise the row shows the rate under a percent label
            // and adds it to rates.
            if (tickets[i].getProxyFeeFloat() != null && !tickets[i].getProxyFeeFloat().equals("")) {
                //代理费
                ((TextView) v.findViewById(R.id.w13_ticket_proxyrate_string)).setText("代理费");
                ((TextView) v.findViewById(R.id.w13_ticket_proxyrate)).setText("￥" + String.format("%.1f", Float.parseFloat(tickets[i].getProxyFeeFloat())));
            } else {
                //代理费率
                ((TextView) v.findViewById(R.id.w13_ticket_proxyrate_string)).setText("代理费率(%)");
                ((TextView) v.findViewById(R.id.w13_ticket_proxyrate)).setText(String.format("%.1f",
                        rate));

                rates.add(rate);
            }

            ((TextView) v.findViewById(R.id.w13_ticket_ei)).setText(tickets[0].getEi());
            proxyFeeFloat = tickets[i].getProxyFeeFloat();
            v.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View v) {
                    int selected = Integer.parseInt(v.getTag().toString());
                    float rate;
                    // Tapping the row that is already checked does nothing, so the listener fires
                    // only when the selection changes.
                    if (currentSelection != selected) {
                        currentSelection = selected;
                        for (CheckBox cb : cbs) {
                            cb.setChecked(false);
                        }
                        cbs.get(currentSelection).setChecked(true);

                        // When there are no rate rows, the listener gets a rate of 0 plus the
                        // row's fixed fee string.
                        if (rates.size() == 0) {
                            if (mListener != null) {
                                mListener.onSelect(0f, proxyFeeFloat, currentSelection);
                            }

                        } else {
                            if (important) {
                                rate = rowRate / 100;
                            } else {
                                rate = -1;
                            }

                            if (mListener != null) {
                                mListener.onSelect(rate, proxyFeeFloat, currentSelection);
                            }
                        }
                    }

                }
            });
            mLayout.addView(v);
        }
    }

    public void selectFirst() {
        // Needs at least one row from setData; the simulated click runs the same handler as a real
        // tap.
        mLayout.getChildAt(0).performClick();
    }

    public float getSelectedRate() {
        float rate;
        if (currentSelection >= 0) {

            if (rates.size() == 0) {
                rate = 0f;
            } else {
                // Dividing by 100 turns a percent into a fraction, so 2.0 becomes 0.02.
                rate = rates.get(currentSelection) / 100;
            }

        } else {
            // -1 tells callers that no ticket has been chosen yet.
            rate = -1;
        }
        return rate;
    }

    /**
     * Returns the quote id of the checked row, or null before any row is selected.
     */
    public String getSelectedId() {
        if (currentSelection >= 0) {
            return ids.get(currentSelection);
        } else {
            return null;
        }
    }

    public Passenger.PassType getType() {
        return type;
    }

    public interface OnSelectListener {

        /**
         * Receives the rate as a fraction, 0 or -1, the row's fixed fee string (which may be
         * null), and the row index.
         */
        void onSelect(float rate, String proxyFee, int id);
    }
}
