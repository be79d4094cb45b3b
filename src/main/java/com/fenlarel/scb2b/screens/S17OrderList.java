/*
 * Shows a paginated order list with pull-to-refresh and load-more. onB2BCreated reads the request
 * from the launching Intent under PARAM_REQ_ORDER_LIST. When Const.isShowAgent is true and
 * Const.isSelf is false, it is read as a ReqOrderList and sent through ConnectionManager with a
 * TaskOrderList. Otherwise it is read as a ReqOrderListJson and invoked directly. Replies come
 * back through orderListSuccess/orderListFailed or orderlistSuccess/orderlistFailed, which fill
 * the shared adapter. The refreshAll flag, set before each request, decides whether a reply
 * replaces or appends rows and whether a failure closes the screen.
 */
package com.fenlarel.scb2b.screens;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqOrderList;
import com.fenlarel.scb2b.comm.impl.TaskOrderList;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqOrderListJson;
import com.fenlarel.scb2b.dao.bean.Order;
import com.fenlarel.scb2b.json.bean.orderdetail.OrderListItemJson;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.fenlarel.scb2b.util.XListView;
import com.dralanix.sab2b.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表Screen
 */
public class S17OrderList extends B2BActivity implements TaskOrderList.IOrderList,
        XListView.IXListViewListener, ReqOrderListJson.IOrderListJson {
    /**
     * Extra key the caller must fill with a parcelable request; which class it is cast to depends
     * on Const.isShowAgent and Const.isSelf.
     */
    public static final String PARAM_REQ_ORDER_LIST = "orderlist";
    private S17ListAdapter adapter;
    private XListView list;
    private ProgressDialog dialog;
    /**
     * True for page one (the first load or a pull refresh): success then replaces rows and failure
     * finishes the screen. False for load-more: rows are appended and a failure only shows a
     * toast.
     */
    private boolean refreshAll;
    /**
     * Reacts only to ACTION_DOWN of the back key, so one press dismisses the progress dialog once;
     * returning false leaves the dialog's own key handling in place.
     */
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };
    /**
     * Only one of req and json is set in onB2BCreated; onRefresh and onLoadMore branch on the same
     * flags, so they touch the one that was set as long as the flags keep their values.
     */
    private ReqOrderList req;
    private ReqOrderListJson json;

    @Override
    public void onB2BCreated(Bundle savedInstanceState) {
        setContentView(R.layout.s17_orderlist);
        showUpMark();
        showLeftText(getString(R.string.global_orderlist));
        hideLeftIcon();
        list = (XListView) findViewById(R.id.s17_odl_list);
        list.setPullRefreshEnable(true);
        list.setPullLoadEnable(true);
        list.setXListViewListener(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                // Routes a tapped order. More than two PNRs always gets the error dialog. A trip
                // string such as "X-Y-X" splits into three parts whose first and last match, so
                // the detail opens with the order number only, while "X-Y-Z" gets the error
                // dialog. Two or fewer parts open the detail with both order number and flight
                // number.
                Order o = (Order) adapter.getItem(arg2);
                String[] info = o.getTripInfo().split("-");
                for (String s : info) {
                    System.out.println("info---" + s);
                }
                if (o.getPnrList().length > 2) {
                    toManyPnrToast();
                } else if (info.length > 2) {
                    if (!info[0].equals(info[2])) {
                        toManyPnrToast();
                    } else {
                        Intent i = new Intent(S17OrderList.this,
                                S18OrderDetail.class);
                        i.putExtra("orderno", o.getOrderNo());
                        startActivity(i);
                    }
                } else {
                	if(!Const.isSelf){
                    Intent i = new Intent(S17OrderList.this,
                    		S18OrderDetail.class);
                    i.putExtra("orderno", o.getOrderNo());
                    i.putExtra("airline", o.getFlightNo());
                    startActivity(i);
                	}else{
                		Intent i = new Intent(S17OrderList.this,
	                            S18OrderDetail.class);
	                    i.putExtra("orderno", o.getOrderNo());
	                    i.putExtra("airline", o.getFlightNo());
	                    startActivity(i);
                	}
                }
            }
        });
        // Shown before the request starts so each reply callback can cancel it; the key listener
        // lets back dismiss it.
        dialog = PopupBuilder.getProgressDialog(S17OrderList.this,
                getString(R.string.s17_odl_popup_fetching), false,onKeyListener);
        dialog.show();
        // The adapter must exist before the request is fired, since the callbacks add rows to it.
        adapter = new S17ListAdapter(this);
		list.setAdapter(adapter);
		// The first load counts as a full refresh, so a failure here finishes the screen.
		refreshAll = true;
		if(Const.isShowAgent){
			if(Const.isSelf){
				 json = (ReqOrderListJson) this
			                .getIntent().getExtras()
			                .getParcelable(PARAM_REQ_ORDER_LIST);
			        // Registers this screen with the request before invoking it, so replies reach
			        // orderlistSuccess/orderlistFailed.
			        json.setJson(this);
			        json.invoke(this);
			}else{
	            // The task reports back through orderListSuccess and orderListFailed.
	            TaskOrderList task = new TaskOrderList(this, this);
	            req = (ReqOrderList) this
	                    .getIntent().getExtras().getParcelable(PARAM_REQ_ORDER_LIST);
	            ConnectionManager.getConnManager().connect(task, req);
			}
		}else{
			 json = (ReqOrderListJson) this
		                .getIntent().getExtras()
		                .getParcelable(PARAM_REQ_ORDER_LIST);
		        json.setJson(this);
		        json.invoke(this);
		}
    }

    @Override
    public void orderListSuccess(List<Order> orders) {
        // Page one replaces the current rows; a later page is appended below them.
        if (refreshAll) {
            adapter.clearAll();
        }
        adapter.addData(orders);
        adapter.notifyDataSetChanged();
        // Stops both the refresh and load-more indicators, whichever one started the request.
        onLoad();
        dialog.cancel();
    }

    @Override
    public void orderListFailed() {
        dialog.cancel();
        onLoad();
        // A failed first page leaves nothing to show, so the screen closes after the toast.
        if (refreshAll) {
            PopupBuilder.getToast(this, "订单列表获取失败", "没有找到符合条件的订单").show();
            finish();
        } else {
            PopupBuilder.getToast(this, "订单列表获取失败", "没有找到更多订单").show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; other items return false so they are treated as unhandled.
        boolean handled = false;
        switch (item.getItemId()) {
        case android.R.id.home:
            this.finish();
            handled = true;
            break;
        default:
            break;
        }
        return handled;
    }

    private void toManyPnrToast() {
        PopupBuilder.getDialog(this, "操作失败",
                getString(R.string.s17_odl_err_tomanypnr), "确定",null, null, null).show();
    }

    @Override
    public void onRefresh() {
        refreshAll = true;
        // Clearing before the request, followed by the notify at the end, shows an empty list
        // while page one loads.
        adapter.clearAll();
        if(Const.isShowAgent){
        	if(Const.isSelf){
        		// Reuses the same request object with the page reset to 1, so its other filters
        		// stay.
        		json.setPageNo(1);
        		json.invoke(this);
        	}else{
		        req.setPageNo(1);
		        TaskOrderList task = new TaskOrderList(this, this);
		        ConnectionManager.getConnManager().connect(task, req);
        	}
        }else{
        	json.setPageNo(1);
    		json.invoke(this);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // Marks the reply as an appended page, so a failure only shows a toast and keeps the rows.
        refreshAll = false;
        if(Const.isShowAgent){
        	if(Const.isSelf){
        		// Advances the same request to the next page, e.g. page 2 becomes 3.
        		json.setPageNo(Integer.valueOf(json.getPageNo()) + 1);
        		json.invoke(this);
        	}else{
		        req.setPageNo(req.getPageNo() + 1);
		        TaskOrderList task = new TaskOrderList(this, this);
		        ConnectionManager.getConnManager().connect(task, req);
        	}
        }else{
        	json.setPageNo(Integer.valueOf(json.getPageNo()) + 1);
    		json.invoke(this);
        }
    }

    /**
     * Called after every reply, success or failure, to end the list's loading state.
     */
    private void onLoad() {
        list.stopRefresh();
        list.stopLoadMore();
        list.setRefreshTime("刚刚");
    };

    @Override
    public void onBackPressed() {
        // While the progress dialog is up, back cancels the dialog instead of leaving the screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        } else {
            super.onBackPressed();
        }
    }

    public void dismissDialog() {
        // Skips dialog work once the activity is finishing.
        if (isFinishing()) {
            return;
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

	@Override
	public void orderlistSuccess(List<OrderListItemJson> orderlist) {
		// Converts each non-null JSON item into an Order; null entries are dropped. This local
		// list shadows the list view field within this method.
		List<Order> list = new ArrayList<Order>();
		for (OrderListItemJson o : orderlist) {
			if (o != null) {
				Order order = new Order(o);
				list.add(order);
			}
		}

		if (refreshAll) {
			adapter.clearAll();
		}
		adapter.addData(list);
		adapter.notifyDataSetChanged();
		onLoad();
		dialog.cancel();
	}

	@Override
	public void orderlistFailed(String msg) {
		// A null or empty message falls back to the generic failure, which may finish the screen.
		// A server message is shown and the list spinners are stopped.
		if(msg==null||msg.equals("")){
			orderListFailed();
		}else{
			dialog.cancel();
			onLoad();
			PopupBuilder.getToast(this, "订单列表获取失败", msg).show();
		}
	}
}
