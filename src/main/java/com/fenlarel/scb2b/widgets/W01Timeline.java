/*
 * Shows a paged news list in a pull-to-refresh list view. Pages come from one of two sources
 * chosen by Const.isShowAgent: a ReqNewsList run through ConnectionManager, or a ReqNewsListJson
 * call. Both sources end in newsSucceed, which appends to the list that backs the adapter. Refresh
 * clears that list and asks for page 1, while load-more asks for the next page. Success and
 * failure both finish by stopping the list's refresh and load-more indicators.
 */
package com.fenlarel.scb2b.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqNewsList;
import com.fenlarel.scb2b.comm.impl.TaskNewsList;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqNewsListJson;
import com.fenlarel.scb2b.dao.bean.Information;
import com.fenlarel.scb2b.util.XListView;
import com.dralanix.sab2b.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class W01Timeline extends FrameLayout implements TaskNewsList.INewsList, XListView.IXListViewListener,
		ReqNewsListJson.INewsListJson {

	private List<Information> newsItems;
	private W01Adapter adapter;
	private ReqNewsList req;
	
	private Context mContext;
	private ReqNewsListJson json;

	public W01Timeline(Context context) {
		this(context, null);
	}
	public W01Timeline(Context context, AttributeSet attrs){

		super(context,attrs);
		init(context);
	}

	private XListView list;
	private void init(Context context) {
		mContext = context;
		inflate(context, R.layout.w01_timeline, this);
		list = (XListView) findViewById(R.id.w01_list);
		list.setPullRefreshEnable(true);
		list.setPullLoadEnable(true);
		
		list.setXListViewListener(this);
		
		newsItems = new ArrayList<Information>();
		adapter = new W01Adapter(context, newsItems);
		
		list.setAdapter(adapter);
		
		if(Const.isShowAgent){
			// The context is cast to Activity, so on this branch the view must be created with an
			// Activity context.
			TaskNewsList task = new TaskNewsList((Activity)context, this);
			req = new ReqNewsList();
			ConnectionManager.getConnManager().connect(task, req);
		}else{

			// Only one of req and json is created here, and onRefresh and onLoadMore choose by the
			// same flag, so the flag must keep its value after init.
			json = new ReqNewsListJson(this);
			Date queryDateEnd = new Date();
			Calendar c = Calendar.getInstance();
			c.setTime(queryDateEnd);
			// query range: the last five years up to today
			c.set(Calendar.YEAR, c.get(Calendar.YEAR)-5);
			Date queryDateBegin = c.getTime();
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			// Both bounds are formatted as yyyy-MM-dd, and the begin date is the same day and
			// month five years earlier than today.
			json.setData(sf.format(queryDateBegin), sf.format(queryDateEnd), 10,"0","5");
			json.invoke(context);
		}

	}
	
	@Override
	public void onRefresh() {
		// Clearing before the request removes the old rows at once, so page 1 results are appended
		// to an empty list.
		newsItems.clear();
		adapter.notifyDataSetChanged();
		if(Const.isShowAgent){
			req.setPageNo(1);
			TaskNewsList task = new TaskNewsList((Activity)mContext, this);
			ConnectionManager.getConnManager().connect(task, req);
		}else{
			json.setPageNo(1);
			json.invoke(mContext);
		}
	}

	@Override
	public void onLoadMore() {
		if(Const.isShowAgent){
			// The page number is kept on the request object itself, so each load-more continues
			// from the last requested page until a refresh resets it to 1.
			req.setPageNo(req.getPageNo() + 1);
			TaskNewsList task = new TaskNewsList((Activity) mContext, this);
			ConnectionManager.getConnManager().connect(task, req);
		}else{
			json.setPageNo(json.getPageNo()+1);
			json.invoke(mContext);
		}
		
	}


	@Override
	public void newsSucceed(List<Information> infos) {
		// A null or empty page leaves the rows unchanged, but the indicators are still stopped
		// below.
		if(infos != null && infos.size() > 0){
			newsItems.addAll(infos);
			adapter.notifyDataSetChanged();
		}
		onLoad();
	}

	@Override
	public void priceFailed() {
		onLoad();
	}
	
	private void onLoad() {
		list.stopRefresh();
		list.stopLoadMore();
		// The last-refresh label is set to a fixed text meaning "just now" rather than a formatted
		// time.
		list.setRefreshTime("刚刚");
	}

	@Override
	public void onSuccessJson(List<Information> list) {
		// JSON results take the same path as the ConnectionManager results.
		this.newsSucceed(list);		
	}

	@Override
	public void onFailedJson(String msg) {				
		onLoad();
	}
	
}
