/*
 * Shows a ticket refund form for one order. It reads flights, passengers, tickets, the order
 * number, space-separated lists of refund types and reasons, and up to two PNRs from the launching
 * intent, then builds one S47Refund_Passger row per passenger. On submit it checks the phone
 * number and has every row write into one request, sent through ConnectionManager with
 * TaskAirBookRefound when Const.isShowAgent is set, or through ReqRefoundJson otherwise. Either
 * path reports back to this activity's callbacks, which close the progress dialog and show the
 * result. When a second PNR exists, radio buttons switch the data set and addData rebuilds the
 * rows.
 */
package com.fenlarel.scb2b.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqAirBookRefound;
import com.fenlarel.scb2b.comm.impl.TaskAirBookRefound;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqRefoundJson;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.fenlarel.scb2b.dao.impl.Refund;
import com.fenlarel.scb2b.util.LimitInput;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.dralanix.sab2b.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both callback interfaces so either submit path can report its result to this screen.
 */
public class S47Refund extends B2BActivity implements TaskAirBookRefound.IRefund, ReqRefoundJson.IRefoundJson {
    private static final int PNR_MENU_ITEM_ID = 1;

    private ArrayList<Flight> airPlanesList;//机票信息
    private ArrayList<Passenger> passengersList;//乘客信息
    private ArrayList<Ticket> ticketingList;//票号信息

    private String orderNumber;//订单号
    private String orderPeople;//订单人
    /**
     * Split on single spaces at submit time; the entry at index whichs is sent with the request.
     */
    private String refundType;//费用类型
    /**
     * Split on single spaces into reason; position N here is paired with position N of refundType.
     */
    private String refundTexe;//退票原因
    private String pnrOne;//第一个PNR编号
    private String pnrTwo;//第二个PNR编号
    /**
     * PNR sent with the refund; starts as pnrOne and is switched by the radio buttons.
     */
    private String pnr;

    private Passenger passenger;//编辑的乘客
    private RadioGroup group;

    private EditText tel, remark;
    private String[] reason;//退票原因数组
    /**
     * Recreated by each addData, so the submit button only sees rows for the PNR shown now.
     */
    private List<S47Refund_Passger> refund_Passgers;//乘客退票视图集合
    private LinearLayout rl;
    private android.widget.LinearLayout.LayoutParams lp;

    private Dialog dialog;
    private ProgressDialog process;
    /**
     * Index picked in the reason dialog, reset to 0 by addData; it indexes both reason and the
     * split refundType, so choosing the second reason sends type[1].
     */
    private int whichs;
    private TaskAirBookRefound taskAirBookRefound;
    /**
     * Recreated by each addData, so the second-PNR button uses the instance from the latest
     * rebuild.
     */
    private Refund re;
    //按返回键时关闭加载对话框
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        public boolean onKey(android.content.DialogInterface dialog,
                             int keyCode, android.view.KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Closes only the loading dialog held in dialog, not the submit progress dialog in
                // process.
                dismissDialog();
            }
            // Returning false lets the dialog also run its own handling of the key.
            return false;
        }
    };

    @Override
    public void onB2BCreated(Bundle savedInstanceState) {
        showUpMark();
        showLeftText(getString(R.string.global_refund));
        hideLeftIcon();

        // Shown and dismissed within this method, around reading the intent extras.
        dialog = PopupBuilder.getProgressDialog(this, "正在加载", true, onKeyListener);
        dialog.show();

        Intent intent = getIntent();
        airPlanesList = intent.getParcelableArrayListExtra("airPlanesList");
        passengersList = intent.getParcelableArrayListExtra("passengersList");
        ticketingList = intent.getParcelableArrayListExtra("ticketingList");
        orderNumber = intent.getStringExtra("orderNumber");
        orderPeople = intent.getStringExtra("orderPeople");
        refundType = intent.getStringExtra("refundType");
        refundTexe = intent.getStringExtra("refundTexe");
        pnrOne = intent.getStringExtra("pnrOne");
        pnrTwo = intent.getStringExtra("pnrTwo");
        dismissDialog();

        setContentView(R.layout.s47refund);
        // For example "A B C" gives three reasons, and the first one is shown as the default.
        reason = refundTexe.split(" ");//获取退票原因的数组
        tel = (EditText) findViewById(R.id.s47_tel);
        remark = (EditText) findViewById(R.id.s47_remark);
        // A string of only spaces splits into an empty array, so the label is left untouched in
        // that case.
        if (reason.length > 0) {
            ((TextView) findViewById(R.id.s47_reson_tv)).setText(reason[0]);
        }

        group = (RadioGroup) findViewById(R.id.s47_rg);
        // The PNR choice is shown only for a non-null, non-empty second PNR; otherwise the group
        // keeps the visibility set by the layout.
        if (pnrTwo != null && !pnrTwo.equals("")) {
            group.setVisibility(View.VISIBLE);
            ((RadioButton) findViewById(R.id.s47_pnrOne)).setText(pnrOne);
            ((RadioButton) findViewById(R.id.s47_pnrTwo)).setText(pnrTwo);
        }

        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rl = (LinearLayout) findViewById(R.id.s47_ll);
        // Set before addData so the first submit uses the first PNR.
        pnr = pnrOne;
        //第一次进入界面根据上一个界面直接生成按钮
        addData();

        //选择第一个PNR时恢复上一个界面传入的数据
        ((RadioButton) findViewById(R.id.s47_pnrOne)).setOnClickListener(new View.OnClickListener() {
            Intent intent;

            @Override
            public void onClick(View v) {
                // Extras are read again because a second-PNR load may have overwritten every
                // field; pnrTwo is not reread since that load never changes it.
                intent = getIntent();
                airPlanesList = intent.getParcelableArrayListExtra("airPlanesList");
                passengersList = intent.getParcelableArrayListExtra("passengersList");
                ticketingList = intent.getParcelableArrayListExtra("ticketingList");
                orderNumber = intent.getStringExtra("orderNumber");
                orderPeople = intent.getStringExtra("orderPeople");
                refundType = intent.getStringExtra("refundType");
                refundTexe = intent.getStringExtra("refundTexe");
                pnrOne = intent.getStringExtra("pnrOne");
                pnr = pnrOne;
                addData();
            }
        });

        //选择pnr时重新请求数据
        ((RadioButton) findViewById(R.id.s47_pnrTwo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refund queries the order for the second PNR; on success the listener replaces
                // the lists and order fields and rebuilds the rows.
                re.TwoOnClick(S47Refund.this, orderNumber, pnrTwo);
                re.setOnClickPNRListener(new Refund.OnClickPNRListener() {
                    @Override
                    public void onResSuccess(ArrayList<Flight> airPlanes, ArrayList<Passenger> passengers,
                                             ArrayList<Ticket> ticketing, String on, String op,
                                             String refundtype, String rt, String pnrTwo) {//成功
                        airPlanesList = airPlanes;
                        passengersList = passengers;
                        ticketingList = ticketing;
                        orderNumber = on;
                        orderPeople = op;
                        refundType = refundtype;
                        refundTexe = rt;
                        // This pnrTwo is the callback parameter, which hides the field, so only
                        // pnr changes here.
                        pnr = pnrTwo;
                        addData();
                    }

                    @Override
                    public void onResFailed() {//查询失败

                    }
                });
            }
        });
    }

    /**
     * 根据集合添加数据的界面
     */
    private void addData() {
        // Clears rows from the previous data set before the new passengers are added.
        rl.removeAllViews();

        reason = refundTexe.split(" ");//获取退票原因的数组
        // Reset so the sent type and reason match the default label at index 0.
        whichs = 0;
        ((TextView) findViewById(R.id.s47_reson_tv)).setText(reason.length > 0 ? reason[0] : "");

        re = new Refund();
        refund_Passgers = new ArrayList<S47Refund_Passger>();
        // One row per passenger; the passenger field is left holding the last one.
        for (int i = 0; i < passengersList.size(); i++) {
            passenger = passengersList.get(i);
            final S47Refund_Passger refund_Passger = new S47Refund_Passger(S47Refund.this);
            refund_Passger.setLayoutParams(lp);
            refund_Passger.setData(passenger, airPlanesList, ticketingList);
            refund_Passgers.add(refund_Passger);
            rl.addView(refund_Passger);
        }

        // Set again on every rebuild, replacing the earlier listener; the rows list is read from
        // the field when clicked.
        findViewById(R.id.s47_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ReqRefoundJson json = new ReqRefoundJson(S47Refund.this);
                final ReqAirBookRefound refound = new ReqAirBookRefound();
                // The phone is checked before any dialog opens or any request is built.
                if (LimitInput.telLimit(tel.getText().toString())) {
                        process = PopupBuilder.getProgressDialog(
                                S47Refund.this, "正在提交退票", true,
                                onKeyListener);
                        process.show();

                        // Uses the same index as the chosen reason, so the two space-separated
                        // lists must list their entries in the same order.
                        String[] type = refundType.split(" ");
                        System.out.println("获取文本---" + type[whichs]);
                        // Each passenger adds only its checked tickets, all into the same request
                        // (refound in agent mode, json otherwise).
                        for (S47Refund_Passger refund_Passger : refund_Passgers) {
                            if (Const.isShowAgent) {
                                refund_Passger.getData(refound, type[whichs],
                                        orderNumber, pnr, tel.getText().toString(), remark.getText().toString());
                            } else {
                                refund_Passger.getData(json, type[whichs],
                                        orderNumber, pnr, tel.getText().toString(), remark.getText().toString());
                            }

                        }
                        // Every passenger's data has been collected into one request, which is
                        // sent once here.
                        if (Const.isShowAgent) {
                            // The activity is both the context and the IRefund callback, so the
                            // result arrives in modifySucceed or modifyFailed.
                            taskAirBookRefound = new TaskAirBookRefound(S47Refund.this, S47Refund.this);
                            ConnectionManager.getConnManager().connect(
                                    taskAirBookRefound, refound);
                        } else {
                            // This path reports through refoundSuccessJson or refoundFailureJson.
                            json.invoke(S47Refund.this);
                        }
                } else {
                    // On an invalid phone only a notice with a no-op button is shown, and nothing
                    // is sent.
                    PopupBuilder.getDialog(S47Refund.this, "注意", "您输入的手机号码格式有误，请检查", "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, null, null).show();
                }
            }
        });
        findViewById(R.id.s47_reson).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder bulider = new AlertDialog.Builder(
                        S47Refund.this);
                bulider.setTitle("选择退票原因");
                // Lists the reason array built by the latest addData.
                bulider.setItems(reason, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the index is stored; it is read when the submit button is pressed.
                        whichs = which;
                        ((TextView) findViewById(R.id.s47_reson_tv))
                                .setText(reason[which]);
                    }
                });
                bulider.show();
            }
        });
    }

    public ArrayList<Flight> getAirPlanesList() {
        return airPlanesList;
    }

    public void setAirPlanesList(ArrayList<Flight> airPlanesList) {
        this.airPlanesList = airPlanesList;
    }

    public ArrayList<Passenger> getPassengersList() {
        return passengersList;
    }

    public void setPassengersList(ArrayList<Passenger> passengersList) {
        this.passengersList = passengersList;
    }

    public ArrayList<Ticket> getTicketingList() {
        return ticketingList;
    }

    public void setTicketingList(ArrayList<Ticket> ticketingList) {
        this.ticketingList = ticketingList;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderPeople() {
        return orderPeople;
    }

    public void setOrderPeople(String orderPeople) {
        this.orderPeople = orderPeople;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getRefundTexe() {
        return refundTexe;
    }

    public void setRefundTexe(String refundTexe) {
        this.refundTexe = refundTexe;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public String getPnrOne() {
        return pnrOne;
    }

    public void setPnrOne(String pnrOne) {
        this.pnrOne = pnrOne;
    }

    public String getPnrTwo() {
        return pnrTwo;
    }

    public void setPnrTwo(String pnrTwo) {
        this.pnrTwo = pnrTwo;
    }

    public Passenger getPassenger() {
        return passenger;
    }

    public void setPassenger(Passenger passenger) {
        this.passenger = passenger;
    }

    public EditText getTel() {
        return tel;
    }

    public void setTel(EditText tel) {
        this.tel = tel;
    }

    public EditText getRemark() {
        return remark;
    }

    public void setRemark(EditText remark) {
        this.remark = remark;
    }

    public TaskAirBookRefound getTaskAirBookRefound() {
        return taskAirBookRefound;
    }

    public void setTaskAirBookRefound(TaskAirBookRefound taskAirBookRefound) {
        this.taskAirBookRefound = taskAirBookRefound;
    }

    public DialogInterface.OnKeyListener getOnKeyListener() {
        return onKeyListener;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }

    public void dismissDialog() {
        // Skips the dismiss while the activity is finishing or when the dialog is missing or
        // already closed.
        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void modifySucceed(String errorCode) {
        // process is created on submit, so these callbacks rely on a submit having shown it.
        process.cancel();
        //errorCode非空表示提交失败
        if (errorCode != null && !errorCode.equals("")) {
            PopupBuilder.getDialog(S47Refund.this, "提交退票失败", errorCode, "确定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, null, null).show();
        } else {
            PopupBuilder.getDialog(S47Refund.this, "注意!", "提交退票成功", "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, null, null).show();
        }
    }

    @Override
    public void modifyFailed() {
        // Only the progress dialog is closed, so the form stays open for another try.
        process.cancel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle = false;
        // The home/up item closes the screen; any other item returns false so default handling can
        // run.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handle = true;
        }
        return handle;
    }

    @Override
    public void refoundSuccessJson(String code) {
        // The JSON result reuses modifySucceed, so an empty code again means success.
        modifySucceed(code);
    }

    @Override
    public void refoundFailureJson(String msg) {
        process.cancel();
        // A failure shows the server message or a generic text as a toast, and the screen stays
        // open.
        if (msg != null && !msg.equals("")) {
            PopupBuilder.getToast(S47Refund.this, "操作失败", msg).show();
        } else {
            PopupBuilder.getToast(S47Refund.this, "操作失败", "退票失败").show();
        }
    }
}
