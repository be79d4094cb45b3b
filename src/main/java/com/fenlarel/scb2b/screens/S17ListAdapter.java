/*
 * Adapter for the order result list: addData appends a batch of Order beans to one growing list,
 * clearAll empties it, and getView binds order number, info and status text into a recycled row
 * through ViewHolder. Neither addData nor clearAll calls notifyDataSetChanged, so the caller has
 * to do it after changing the data.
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

public class S17ListAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    /**
     * Backing list; getCount and getView read it by 0-based position.
     */
    private List<Order> orderItems;
    
    public S17ListAdapter(Context context){
        mInflater = LayoutInflater.from(context);
        orderItems = new ArrayList<Order>();
    }
    
    public void addData(List<Order> items) {
        orderItems.addAll(items);
    }
    
    public void clearAll(){
    	orderItems.clear();
    }
    
    @Override
    public int getCount() {
        return orderItems.size();
    }

    @Override
    public Object getItem(int pageNo) {
        return orderItems.get(pageNo-1);
    }

    @Override
    public long getItemId(int pageNo) {
        return pageNo;
    }

    @Override
    public View getView(int pageNo, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Rows are inflated only when no recycled view is offered; the holder kept in the tag
        // saves a findViewById lookup per field on later binds.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.s17_orderlist_item, viewGroup, false);
            holder.orderNo = (TextView) view.findViewById(R.id.s17_item_orderno);
            holder.orderInfo = (TextView) view.findViewById(R.id.s17_item_info);
            holder.orderStatus = (TextView) view.findViewById(R.id.s17_item_orderstatus);
            holder.indicator = (TextView) view.findViewById(R.id.s17_item_indicator);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.orderNo.setText(orderItems.get(pageNo).getOrderNo());
        holder.orderInfo.setText(orderItems.get(pageNo).getOrderInfo());
        holder.orderStatus.setText(orderItems.get(pageNo).getStatusStringId());
        
        // Even positions get the first colour and odd positions the second, so the indicator bars
        // alternate down the list.
        if(pageNo%2==0) {
            holder.indicator.setBackgroundColor(Color.parseColor("#e76d26"));
        } else {
            holder.indicator.setBackgroundColor(Color.parseColor("#06508e"));
        }
        return view;
    }

    class ViewHolder {
        TextView orderNo;
        TextView orderInfo;
        TextView orderStatus;
        TextView indicator;
    }
    
}
