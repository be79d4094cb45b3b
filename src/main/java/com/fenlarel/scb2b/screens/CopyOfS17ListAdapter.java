/*
 * Holds a list of Order objects and binds each one into a list row that shows its number, info and
 * status, with a colored side indicator. Callers append with addData or empty the list with
 * clearAll. Neither method notifies the list view, so callers have to call notifyDataSetChanged
 * afterwards.
 */
package com.fenlarel.scb2b.screens;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlarel.scb2b.dao.bean.Order;
import com.dralanix.sab2b.R;

import java.util.ArrayList;
import java.util.List;

public class CopyOfS17ListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Order> orderItems;

	public CopyOfS17ListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		orderItems = new ArrayList<Order>();
	}

	public void addData(List<Order> items) {
		orderItems.addAll(items);
	}

	public void clearAll() {
		orderItems.clear();
	}

	@Override
	public int getCount() {

		return orderItems.size();
	}

	@Override
	public Object getItem(int position) {
		return orderItems.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row looks up its four text views. Storing the holder as the view
		// tag lets a recycled row reuse them without searching the layout again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.s17_orderlist_item,
					parent, false);
			holder.orderNo = (TextView) convertView
					.findViewById(R.id.s17_item_orderno);
			holder.orderInfo = (TextView) convertView
					.findViewById(R.id.s17_item_info);
			holder.orderStatus = (TextView) convertView
					.findViewById(R.id.s17_item_orderstatus);
			holder.indicator = (TextView) convertView
					.findViewById(R.id.s17_item_indicator);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.orderNo.setText(orderItems.get(position).getOrderNo());
		holder.orderInfo.setText(orderItems.get(position).getOrderInfo());
		holder.orderStatus.setText(orderItems.get(position).getStatusStringId());
		// Even positions (0, 2, 4) get the first indicator color and odd positions get the second,
		// so adjacent rows alternate.
		if (position % 2 == 0) {
			holder.indicator.setBackgroundColor(Color.parseColor("#e76d26"));
		} else {
			holder.indicator.setBackgroundColor(Color.parseColor("#06508e"));
		}
		return convertView;
	}

	/**
	 * Caches one row's views; it lives only as that row's tag.
	 */
	class ViewHolder {
		TextView orderNo;
		TextView orderInfo;
		TextView orderStatus;
		TextView indicator;
	}

}
