/*
 * Supplies the selector's rows. It inflates one item layout per new row and reuses recycled rows
 * through the TextView stored in each row's tag. Rows share one text colour, except the final row
 * when the flag is set.
 */
package com.fenlarel.scb2b.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralanix.sab2b.R;

/**
 * Adapter for DRALANIXSelector rows; items must be non-null, and an empty array shows no rows.
 */
public class DRALANIXSelectorAdapter extends BaseAdapter {

	private Context mContext;
	private String[] items;
	private boolean isLastOneRed;

	public DRALANIXSelectorAdapter(Context context, String[] items) {
		this.mContext = context;
		this.items = items;
	}
	
	public void setLastOneRed(boolean flag) {
		isLastOneRed = flag;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv ;
		if(convertView == null) {
			convertView = 
				((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.global_alertdialog_item, null);
			
			tv = (TextView)convertView.findViewById(R.id.global_selector_item);
			
			// Keeping the TextView in the tag lets recycled rows skip findViewById.
			convertView.setTag(tv);
			
		} else {
			tv = (TextView)convertView.getTag();
		}
		
		tv.setText(items[position]);
		// Both branches set a colour so that a recycled row does not keep the last row's colour.
		// For example, with three items and the flag set, only position 2 takes the first colour.
		// setLastOneRed does not notify the list, so a change shows only when rows are next bound.
		if(isLastOneRed && position == items.length - 1) {
			tv.setTextColor(Color.parseColor("#cf4b3e"));
		} else {
			tv.setTextColor(Color.parseColor("#2470d0"));
		}
		
		return convertView;
	}

}
