/*
 * Shows an imported PNR's flights, passengers and fare options, lets the user pick one fare per
 * passenger type, and then submits the booking to be put into stock. Startup sends an import
 * request, taking the agent task path when Const.isShowAgent is set and the JSON request
 * otherwise. Both result callbacks lead to importPnrSucceed/importPnrFailed. A successful import
 * builds the page, splits the tickets by passenger type, and wires each fare panel into the shared
 * W29FeeCalculator. The submit button sends the chosen fare ids with the passengers and contact
 * phone through the same two paths, and success opens the payment form. The field dialog holds a
 * loading popup that is replaced between the two phases.
 */
package com.fenlarel.scb2b.screens;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqImportPnr;
import com.fenlarel.scb2b.comm.impl.ReqInStock;
import com.fenlarel.scb2b.comm.impl.TaskImportPnr;
import com.fenlarel.scb2b.comm.impl.TaskInStock;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqPNRGoDownJson;
import com.fenlarel.scb2b.commn.json.impl.ReqPNRImportJson;
import com.fenlarel.scb2b.dao.bean.Contact;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Payment;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.fenlarel.scb2b.util.EquationBuilder;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.fenlarel.scb2b.widgets.W11FlightBuilder;
import com.fenlarel.scb2b.widgets.W13TicketInfo;
import com.fenlarel.scb2b.widgets.W29FeeCalculator;
import com.dralanix.sab2b.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the agent-task and JSON callback interfaces. Each JSON callback forwards to the
 * matching task callback, so both network paths share one result handling.
 */
public class S44PnrDetail extends B2BActivity
        implements TaskImportPnr.IImportPnr, TaskInStock.IInStock,
        ReqPNRImportJson.IPNRImportJson, ReqPNRGoDownJson.IPNRGoDownJson {

    /**
     * Intent extra keys read in onB2BCreated. PARAM_IS_DOMESTIC defaults to true when the extra is
     * absent.
     */
    public final static String PARAM_PNR_CODE = "pnrCode";
    public final static String PARAM_VIP_CODE = "vipCode";
    public final static String PARAM_IS_DOMESTIC = "domestic";
    /**
     * Id of the action-bar item titled with the PNR code; onOptionsItemSelected matches on it.
     */
    private static final int PNR_MENU_ITEM_ID = 1;

    private String pnrCode = "";
    private String vipCode;
    /** 基础票价合计 */
    private float baseAndTax;
    private W29FeeCalculator feeCalculator;
    /**
     * Raw PNR text from the import. It stays empty until importPnrSucceed sets it and is passed to
     * S29PnrCode from the menu item.
     */
    private String pnrDetail = "";
    private Contact contact;
    private Passenger passengers[];
    private boolean isDomestic = true;
    private Flight flights[];
    private ProgressDialog dialog;
    /**
     * Popup shown only when the PNR has more than two flights. onBackPressed checks it before
     * leaving.
     */
    private Dialog dialogMuch;
    /**
     * Index into passengers of the row last tapped. editPass reads it and also uses it as the
     * request code.
     */
    private int selected;
    /**
     * Insurance rate as a fraction: importPnrSucceed divides the received value by 100, so 5
     * becomes 0.05.
     */
    private float insRate;

    /** 存放选定的成人票、儿童票、婴儿票 */
    private Ticket[] selectedTickets = new Ticket[3];

    /**
     * Import tickets grouped by passenger type code. The fare panels and the per-flight ticket
     * assignment both index into these lists.
     */
    private ArrayList<Ticket> adultTickets, childTickets, infantTickets;
    private ArrayList<W13TicketInfo> ticketPanels;
    /**
     * Running insurance total for passengers whose box is checked. Each toggle adds or subtracts,
     * and the fare listeners pass the current value to the calculator.
     */
    private float boughtIns = 0.0f;

    /**
     * Passenger counts by type from getPassengerNumber. Only a type with a count above zero gets a
     * fare panel and a submit code.
     */
    private int adtNum;
    private int cnnNum;
    private int infNum;

    /**
     * On a back key-down while a progress popup is up, dismisses it through dismissDialog.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            // Returning false leaves the key event unconsumed, so the dialog's own handling still
            // runs after the dismissal.
            return false;
        }
    };

    /**
     * Reads the PNR code, VIP code and domestic flag from the launching intent, shows the fetching
     * popup, and starts the import. Both paths report back to this activity. Extras must be
     * present, because getExtras() is dereferenced directly.
     */
    @Override
    public void onB2BCreated(Bundle savedInstanceState) {
        showUpMark();
        showLeftText(getString(R.string.global_pnrdetail));
        hideLeftIcon();
        Intent i = getIntent();
        pnrCode = i.getExtras().getString(PARAM_PNR_CODE);
        vipCode = i.getExtras().getString(PARAM_VIP_CODE);
        isDomestic = i.getExtras().getBoolean(PARAM_IS_DOMESTIC, true);
        // This popup stays up until the import finishes. importPnrSucceed cancels it on success,
        // and makeToast cancels it on failure.
        dialog = PopupBuilder.getProgressDialog(S44PnrDetail.this,
                getString(R.string.s44_popup_fetrhingpnr), false, onKeyListener);
        dialog.show();

        // Const.isShowAgent picks the transport. The agent path sends ReqImportPnr through
        // ConnectionManager with the VIP code, while the JSON path sends only the PNR code and the
        // domestic flag.
        if (Const.isShowAgent) {
        	TaskImportPnr task = new TaskImportPnr(S44PnrDetail.this, S44PnrDetail.this);
        	ReqImportPnr req = new ReqImportPnr(pnrCode, isDomestic);
        	req.setVipCode(vipCode);
        	ConnectionManager.getConnManager().connect(task, req);
		} else {
			ReqPNRImportJson json = new ReqPNRImportJson
					(S44PnrDetail.this, pnrCode, isDomestic);
			json.invoke(S44PnrDetail.this);
		}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action item's title is the PNR code. This method reads the field when it runs, so
        // pnrCode must already be set.
        menu.add(0, PNR_MENU_ITEM_ID, 0, pnrCode).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        // Home finishes the screen, and the PNR item opens S29PnrCode with the raw PNR text. Any
        // other id is reported as not consumed.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        else if (item.getItemId() == PNR_MENU_ITEM_ID) {
            Intent i = new Intent(this, S29PnrCode.class);
            i.putExtra("pnrCode", pnrDetail);
            startActivity(i);
        }
        else {
            consumed = false;
        }
        return consumed;
    }

    @Override
    public void importPnrSucceed(Flight[] flights, Passenger[] passengers, String pnrDetail,
            Contact contact, String insDesc, float insRate, List<Ticket> ticketList) {
        // More than two flights is rejected. The loading popup is cancelled and a notice is shown
        // whose button cancels any popup still up and closes the screen. No layout is set in this
        // case.
        if (flights.length > 2) {
            // 不支持多航段PNR导入
            dialog.cancel();
            dialogMuch = PopupBuilder.getDialog(S44PnrDetail.this, "提示", "不支持多航段PNR导入", "确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Refers to the activity's progress popup, not the clicked notice,
                            // which the lambda parameter of the same name hides.
                            if (S44PnrDetail.this.dialog != null && S44PnrDetail.this.dialog.isShowing()) {
                                S44PnrDetail.this.dialog.cancel();
                            }
                            S44PnrDetail.this.finish();
                        }
                    }, null, null);
            dialogMuch.show();
        } else {
            // 初始化页面
            setContentView(R.layout.s44_pnrdetail);
            this.contact = contact;

            // The rate is stored as a fraction so the fee calculator can multiply by it directly.
            this.insRate = insRate / 100;

            adultTickets = new ArrayList<Ticket>();
            childTickets = new ArrayList<Ticket>();
            infantTickets = new ArrayList<Ticket>();

            ticketPanels = new ArrayList<W13TicketInfo>();

            // Splits the tickets by type code. Codes other than adult, child and infant are
            // dropped.
            for (Ticket t : ticketList) {
                switch (t.getPassengerTypeCode()) {
                    case TYPE_ADULT:
                        adultTickets.add(t);
                        break;
                    case TYPE_CHILD:
                        childTickets.add(t);
                        break;
                    case TYPE_INFANT:
                        infantTickets.add(t);
                        break;
                    default:
                        break;
                }
            }
            // Gives each flight one ticket per type, at index size/(i+1)-1 clamped to at least 0.
            // With two adult tickets, flight 0 gets index 1 and flight 1 gets index 0. With one
            // ticket, both flights get index 0, since 1/2-1 = -1 is clamped up.
            for (int i = 0; i < flights.length; i++) {
                if (adultTickets.size() > 0) {
                    int temp = adultTickets.size() / (i + 1) - 1;
                    if (temp >= adultTickets.size())
                        temp = adultTickets.size() - 1;
                    if (temp < 0)
                        temp = 0;
                    flights[i].adultTicket = adultTickets.get(temp);
                }
                if (childTickets.size() > 0) {
                    int temp = childTickets.size() / (i + 1) - 1;
                    if (temp >= childTickets.size())
                        temp = childTickets.size() - 1;
                    if (temp < 0)
                        temp = 0;
                    flights[i].childTicket = childTickets.get(temp);
                }
                if (infantTickets.size() > 0) {
                    int temp = infantTickets.size() / (i + 1) - 1;
                    if (temp >= infantTickets.size())
                        temp = infantTickets.size() - 1;
                    if (temp < 0)
                        temp = 0;
                    flights[i].infantTicket = infantTickets.get(temp);
                }
            }

            // The insurance description from the import is shown as given.
            TextView tv = (TextView) findViewById(R.id.s11_odf_tv_termdetail);
            tv.setText(insDesc);
            View button = (Button) findViewById(R.id.s44_bt_submit);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 有票未选择

                    boolean cts = false;
                    // cts becomes true only when the loop reaches the last panel without finding
                    // one with no selection. With no panels the loop never runs, so submission is
                    // refused.
                    for (int x = 0; x < ticketPanels.size(); x++) {
                        W13TicketInfo info = ticketPanels.get(x);
                        if (info.getSelectedId() == null)
                            break;
                        if (x == ticketPanels.size() - 1)
                            cts = true;
                    }
                    // Shows the in-stocking popup, which replaced the loading popup at the end of
                    // import. Then it collects one selected fare id per type, and a type without a
                    // panel keeps a null code.
                    if (cts) {
                        dialog.show();
                        String adtCode = null;
                        String cnnCode = null;
                        String infCode = null;

                        for (W13TicketInfo info : ticketPanels) {
                            switch (info.getType()) {
                                case TYPE_ADULT:
                                    adtCode = info.getSelectedId();
                                    break;
                                case TYPE_CHILD:
                                    cnnCode = info.getSelectedId();
                                    break;
                                case TYPE_INFANT:
                                    infCode = info.getSelectedId();
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Uses the same transport choice as the import. Both requests carry the
                        // current passengers array, including edits returned from
                        // S10PnrNewPassenger and insurance flags, and the contact's phone.
                        if (Const.isShowAgent) {
                        	ReqInStock req = new ReqInStock(pnrCode, 
                        			S44PnrDetail.this.passengers, adtCode, cnnCode, infCode, 
                        			S44PnrDetail.this.contact.getPhone(), isDomestic, vipCode);
                        	TaskInStock task = new TaskInStock(S44PnrDetail.this, S44PnrDetail.this);
        					ConnectionManager.getConnManager().connect(task, req);
						} else {
							ReqPNRGoDownJson goJson = new ReqPNRGoDownJson(S44PnrDetail.this, 
									pnrCode, S44PnrDetail.this.passengers, adtCode, cnnCode, infCode, 
									S44PnrDetail.this.contact.getPhone(), isDomestic, vipCode);
							goJson.invoke(S44PnrDetail.this);
						}
                    } else {
                        incompleteToast();
                    }
                }
            });

            // Stored after the submit listener is attached but before any click can fire, so the
            // listener sees the imported passengers and flights.
            this.passengers = passengers;
            this.pnrDetail = pnrDetail;
            this.flights = flights;
            EquationBuilder baseFeeBuilder = new EquationBuilder(1, false, false);
            EquationBuilder taxFeeBuilder = new EquationBuilder(1, false, false);
            EquationBuilder postFeeBuilder = new EquationBuilder(1, false, false);
            W11FlightBuilder panel = new W11FlightBuilder(this);
            LinearLayout layout;
            // Counts come from the passenger list, not the tickets. A type can therefore have
            // passengers but no tickets, and its panel then gets an empty array.
            int tempNum[] = getPassengerNumber(passengers);
            adtNum = tempNum[0];
            cnnNum = tempNum[1];
            infNum = tempNum[2];
            panel.setData(flights, adtNum, cnnNum, infNum);
            layout = (LinearLayout) findViewById(R.id.s44_pdt_flights);
            layout.addView(panel);

            // 费用添加
            feeCalculator = new W29FeeCalculator(this);
            layout = (LinearLayout) findViewById(R.id.s44_fee_panel);
            layout.addView(feeCalculator);
            // Passes -1 as the post fee before any fare is selected, and the fare listeners then
            // supply the rest.
            feeCalculator.setPostFee(-1);

            ArrayList<W13TicketInfo> ticket = new ArrayList<W13TicketInfo>();

            layout = (LinearLayout) findViewById(R.id.s44_ticketinfo);
            // Builds the adult fare panel, sums base fares and construction-plus-oil taxes over
            // all adult tickets, and records each sum with the adult count in the equation
            // builders.
            if (adtNum > 0) {
                Ticket[] temp = new Ticket[adultTickets.size()];
                Ticket[] ticketArray = adultTickets.toArray(temp);
                W13TicketInfo info = new W13TicketInfo(this);
                info.setData(getString(R.string.type_passengertype_adult), ticketArray,
                        Passenger.PassType.TYPE_ADULT);
                ticket.add(info);
                layout.addView(info);
                ticketPanels.add(info);

                // The sums cover every ticket of the type, not only the selected one.
                float baseTotal = 0, taxTotal = 0;

                for (Ticket t : adultTickets) {
                    baseTotal += t.getBaseFee();
                    taxTotal += t.getContructionFee() + t.getOilFee();
                }
                baseFeeBuilder.addPart(baseTotal, adtNum);
                taxFeeBuilder.addPart(taxTotal, adtNum);

                // The first type present, in the order adult, child, infant, is marked important.
                // The child and infant blocks check the counts ahead of them.
                info.setImportant(true);
                // On selection, the chosen ticket fills its slot in selectedTickets. A non-empty
                // proxy fee string goes to the calculator in preference to the rate, a negative
                // rate is ignored, and then the calculator is refreshed with all selected tickets,
                // the counts, the insurance total and the rate.
                info.setOnSelectListener(new W13TicketInfo.OnSelectListener() {
                    @Override
                    public void onSelect(float rate, String proxyFeeFloat, int index) {
                        selectedTickets[0] = adultTickets.get(index);
                        if (proxyFeeFloat != null && !proxyFeeFloat.equals("")) {
                            feeCalculator.setProxyFeeFloat(proxyFeeFloat);
                        } else if (rate >= 0) {
                            feeCalculator.setProxyRate(rate);
                        }
                        feeCalculator.setData(getSelectedTicket(), adtNum, cnnNum, infNum, boughtIns,
                                S44PnrDetail.this.insRate);
                    }
                });
                // Called after the listener is attached, so a callback from the initial selection
                // reaches the fee calculator.
                info.selectFirst();
            }
            if (cnnNum > 0) {
                Ticket[] temp = new Ticket[childTickets.size()];
                Ticket[] ticketArray = childTickets.toArray(temp);
                W13TicketInfo info = new W13TicketInfo(this);
                info.setData(getString(R.string.type_passengertype_kid), ticketArray,
                        Passenger.PassType.TYPE_CHILD);
                ticket.add(info);
                layout.addView(info);
                ticketPanels.add(info);

                float baseTotal = 0, taxTotal = 0;

                for (Ticket t : childTickets) {
                    baseTotal += t.getBaseFee();
                    taxTotal += t.getContructionFee() + t.getOilFee();
                }
                baseFeeBuilder.addPart(baseTotal, cnnNum);
                taxFeeBuilder.addPart(taxTotal, cnnNum);

                // Child fares use the type-specific proxy setter and slot 1 but share setProxyRate
                // with the other types.
                if (adtNum <= 0) {
                    info.setImportant(true);
                }
                info.setOnSelectListener(new W13TicketInfo.OnSelectListener() {
                    @Override
                    public void onSelect(float rate, String proxyFeeFloat, int index) {
                        selectedTickets[1] = childTickets.get(index);
                        if (proxyFeeFloat != null && !proxyFeeFloat.equals("")) {
                            feeCalculator.setProxyFeeFloatCNN(proxyFeeFloat);
                        } else if (rate >= 0) {
                            feeCalculator.setProxyRate(rate);
                        }
                        feeCalculator.setData(getSelectedTicket(), adtNum, cnnNum, infNum, boughtIns,
                                S44PnrDetail.this.insRate);
                    }
                });
                info.selectFirst();
            }
            if (infNum > 0) {
                Ticket[] temp = new Ticket[infantTickets.size()];
                Ticket[] ticketArray = infantTickets.toArray(temp);
                W13TicketInfo info = new W13TicketInfo(this);
                info.setData(getString(R.string.type_passengertype_infant), ticketArray,
                        Passenger.PassType.TYPE_INFANT);
                ticket.add(info);
                layout.addView(info);
                ticketPanels.add(info);

                float baseTotal = 0, taxTotal = 0;

                for (Ticket t : infantTickets) {
                    baseTotal += t.getBaseFee();
                    taxTotal += t.getContructionFee() + t.getOilFee();
                }
                baseFeeBuilder.addPart(baseTotal, infNum);
                taxFeeBuilder.addPart(taxTotal, infNum);

                // Infants get the important mark only when there are no adults or children. Their
                // selection fills slot 2 through the infant proxy setter.
                if (adtNum <= 0 && cnnNum <= 0) {
                    info.setImportant(true);
                }
                info.setOnSelectListener(new W13TicketInfo.OnSelectListener() {
                    @Override
                    public void onSelect(float rate, String proxyFeeFloat, int index) {
                        selectedTickets[2] = infantTickets.get(index);
                        if (proxyFeeFloat != null && !proxyFeeFloat.equals("")) {
                            feeCalculator.setProxyFeeFloatINF(proxyFeeFloat);
                        } else if (rate >= 0) {
                            feeCalculator.setProxyRate(rate);
                        }
                        feeCalculator.setData(getSelectedTicket(), adtNum, cnnNum, infNum, boughtIns,
                                S44PnrDetail.this.insRate);
                    }
                });
                info.selectFirst();
            }

            // Takes the total from the base-fare builder alone. The tax builder's parts are not
            // included.
            baseAndTax = baseFeeBuilder.getTotal();

            W13TicketInfo.OnSelectListener listener = new W13TicketInfo.OnSelectListener() {
                @Override
                public void onSelect(float rate, String proxyFeeFloat, int position) {
                    EquationBuilder builder = new EquationBuilder(1, true, true);
                    builder.addPart(baseAndTax, rate);
                    if (proxyFeeFloat != null && !proxyFeeFloat.equals("")) {
                        feeCalculator.setProxyFeeFloat(proxyFeeFloat);
                    } else if (rate >= 0) {
                        feeCalculator.setProxyRate(rate);
                    }
                }
            };


            // Passenger rows are added last. Their insurance handlers need the feeCalculator and
            // flights set above.
            layout = (LinearLayout) findViewById(R.id.s44_passenger);
            addPassenger(layout, passengers);
            // Swaps the loading popup for a fresh one with the in-stocking message. It is not
            // shown until submit, so onKeyListener and makeToast then act on this one.
            dialog.cancel();
            dialog = PopupBuilder.getProgressDialog(S44PnrDetail.this,
                    getString(R.string.s44_popup_instockingpnr), false, onKeyListener);

        }
    }

    /**
     * Inflates one row per passenger with name, type, ID and insurance fee. The row's tag holds
     * its index so the click handlers can find the passenger. Infants get no edit handler and no
     * insurance toggle.
     */
    private void addPassenger(LinearLayout layout, Passenger pass[]) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < pass.length; i++) {
            final View v = inflater.inflate(R.layout.s44_passenger, null);
            // A given name means the split surname/given format is shown. Otherwise the single
            // name field is used.
            if (pass[i].getGivename() != null) {
                TextView tv = (TextView) v.findViewById(R.id.s44_passenger_name);
                tv.setText(pass[i].getSurname() + "/" + pass[i].getGivename());
            } else {
                TextView tvname = (TextView) v.findViewById(R.id.s44_passenger_name);
                tvname.setText(pass[i].name);

            }
            TextView tv = (TextView) v.findViewById(R.id.s44_passenger_type);
            String type = "";
            switch (pass[i].passType) {
                case TYPE_ADULT:
                    type = getString(R.string.type_passengertype_adult);
                    break;
                case TYPE_CHILD:
                    type = getString(R.string.type_passengertype_kid);
                    break;
                case TYPE_INFANT:
                    type = getString(R.string.type_passengertype_infant);
                    break;
                default:
                    break;
            }
            tv.setText(type);
            tv = (TextView) v.findViewById(R.id.s44_passenger_id);
            tv.setText(pass[i].id);
            TextView tvins = (TextView) v.findViewById(R.id.s44_ins_fee);
            tvins.setText(String.valueOf(pass[i].getInsurace()));

            v.findViewById(R.id.textview1).setEnabled(false);
            // Tags store the passenger index as an Integer. The handlers parse it back through
            // toString.
            v.findViewById(R.id.relativelayout1).setTag(i);

            // Only non-infant rows can be edited and offered insurance. For infants the
            // buy-insurance view keeps its layout visibility.
            if (pass[i].passType != Passenger.PassType.TYPE_INFANT)
            {
                v.findViewById(R.id.relativelayout1).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        selected = Integer.parseInt(arg0.getTag().toString());
                        editPass();

                    }
                });

                // 是否购买保险
                View buyInsView = v.findViewById(R.id.s44_buyins);
                buyInsView.setVisibility(View.VISIBLE);
                buyInsView.setTag(i);
                buyInsView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Insurance needs the passenger's phone number. Without one, a popup leads
                        // to the edit screen instead of toggling.
                        selected = Integer.parseInt(arg0.getTag().toString());
                        Passenger p = passengers[selected];
                        if (p.phoneNumber != null && !p.phoneNumber.equals("")) {
                            CheckBox cb = (CheckBox) arg0.findViewById(R.id.s10_pass_cb_save);
                            cb.toggle();
                            // The checkbox is looked up inside the clicked view and toggled first,
                            // so its new state gives the sign: checked adds, unchecked subtracts.
                            int sign = 1;
                            if (!cb.isChecked())
                                sign = -1;
                            // The amount is scaled by the number of flights. A fee of 20 on two
                            // flights adds 40 when checked and removes 40 when unchecked, both in
                            // the calculator and in boughtIns.
                            feeCalculator.setInsurance(p.getInsurace() * sign * flights.length);
                            p.buyInsurance = cb.isChecked();
                            boughtIns += p.getInsurace() * sign * flights.length;
                        } else {
                            Dialog dialog = PopupBuilder.getDialog(S44PnrDetail.this, "注意",
                                    "购买保险需要填写乘机人联系方式", "确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            editPass();
                                        }
                                    }, null, null);
                            dialog.show();
                        }
                    }
                });
            }
            layout.addView(v);
        }
    }

    /**
     * Counts passengers by type and returns them in the order adult, child, infant. Other types
     * are not counted.
     */
    private int[] getPassengerNumber(Passenger pass[]) {
        int adt = 0, cnn = 0, inf = 0;
        for (Passenger p : pass) {
            switch (p.passType) {
                case TYPE_ADULT:
                    adt++;
                    break;
                case TYPE_CHILD:
                    cnn++;
                    break;
                case TYPE_INFANT:
                    inf++;
                default:
                    break;
            }
        }
        return new int[] {
                adt, cnn, inf
        };
    }

    /**
     * Reached from the agent path or when the JSON path gives no message. makeToast cancels the
     * popup and the screen closes.
     */
    @Override
    public void importPnrFailed() {

        makeToast(getString(R.string.s44_err_pnrerror));
        finish();
    }

    private void incompleteToast() {
        makeToast(getString(R.string.s44_err_incomplete));
    }

    /**
     * Cancels the current progress popup before the toast, so every error path also removes the
     * loading indicator. dialog must not be null here.
     */
    private void makeToast(String toast) {
        dialog.cancel();
        PopupBuilder.getToast(S44PnrDetail.this, "PNR详情", toast).show();
    }

    @Override
    public void inStockSucceed(Payment payment) {
        Intent i = new Intent(this, S14PaymentForm.class);
        i.putExtra("preTitle", getString(R.string.s28_ipp_tv_title));
        payment.setFlightInfo(flights);
        payment.setFlights(flights);
        payment.setPassengers(passengers);
        i.putExtra("payment", payment);
        i.putExtra("service", flights[0].companyStr.toUpperCase()
                .startsWith("SC"));

        dialog.cancel();
        startActivity(i);
        finish();
    }

    @Override
    public void inStockFailed() {
        makeToast(getString(R.string.s44_err_instockerror));
    }

    /**
     * Opens S10PnrNewPassenger for passengers[selected] with the phone field requested. The
     * passenger index is the request code, so onActivityResult knows which slot to replace.
     */
    private void editPass() {
        Passenger p = passengers[selected];
        Intent i = new Intent(this, S10PnrNewPassenger.class);
        i.putExtra("passenger", p);
        i.putExtra("check", false);
        i.putExtra("select", false);
        i.putExtra("edit", false);
        i.putExtra("phone", true);
        startActivityForResult(i, selected);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Passenger p = data.getParcelableExtra("content");
            passengers[requestCode] = p;
        }
    }

    /**
     * Returns the non-null slots of selectedTickets in the order adult, child, infant, so types
     * without a selection are left out.
     */
    private ArrayList<Ticket> getSelectedTicket() {
        ArrayList<Ticket> tickets = new ArrayList<Ticket>();
        for (Ticket t : selectedTickets) {
            if (t != null) tickets.add(t);
        }
        return tickets;
    }
    
    /**
     * Cancels a visible progress popup first. If the multi-flight notice is up, back only closes
     * the notice. Otherwise normal back handling runs even when a progress popup was just
     * cancelled.
     */
    @Override
    public void onBackPressed() {
        // 多航段情况
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        if (dialogMuch != null && dialogMuch.isShowing()) {
            dialogMuch.cancel();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Does nothing once the activity is finishing, and otherwise dismisses the progress popup only
     * if it exists and is showing.
     */
    public void dismissDialog() {
        if (!isFinishing()) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    }

	/**
	 * The JSON import callbacks reuse the task handlers. A non-empty error message is shown as the
	 * toast and the screen closes, while an empty or null message falls back to the generic import
	 * error.
	 */
	@Override
	public void onPNRImportSuccessJson(Flight[] flights, Passenger[] passengers,
			String pnrDetail, Contact contact, String insDesc, float insRate,
			List<Ticket> ticketList) {
		importPnrSucceed(flights, passengers, pnrDetail, contact, insDesc, insRate, ticketList);
	}

	@Override
	public void onPNRImportFailedJson(String error) {
		if (error != null && !error.equals("")) {
			makeToast(error);
			finish();
		} else {
			importPnrFailed();
		}
	}

	/**
	 * The JSON in-stock callbacks forward to inStockSucceed and inStockFailed. After a failure the
	 * screen stays open so the user can submit again.
	 */
	@Override
	public void pnrGoDownSuccessJson(Payment payment) {
		inStockSucceed(payment);		
	}

	@Override
	public void pnrGoDownFailedJson() {
		inStockFailed();		
	}
}
