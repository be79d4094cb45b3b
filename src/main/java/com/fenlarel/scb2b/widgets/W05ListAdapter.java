/*
 * Binds an array of Flight objects to a list, one row per flight showing carrier logo, number,
 * aircraft, route, times, lowest price and agent fee, with a nested strip of per-cabin ticket
 * rows. Const.json.isTicketType() switches every row between a fare mode, which shows prices and
 * discounts, and a seat mode, which shows remaining-seat codes instead. Ticket rows whose
 * remaining code is not Q, S, L or R are clickable and report the flight, ticket and schedule to
 * the OnFlightSelectListener. The row chosen with setSelectedItem gets a down arrow and the others
 * a plain arrow.
 */
package com.fenlarel.scb2b.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.dralanix.sab2b.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class W05ListAdapter extends BaseAdapter {
	private Flight[] items; // 航班信息
	private Context mContext;
	private LayoutInflater mInflater; // 生成对象
	/**
	 * Index of the row drawn with the down arrow; the constructor's -1 matches no position, so
	 * every row starts with the plain arrow.
	 */
	private int selectedItem;
	private OnFlightSelectListener mListener;
	/**
	 * Scratch value rewritten for each ticket row inside getView, then copied into that row's info
	 * text.
	 */
	private String discountText;
	
	public W05ListAdapter(Context con, Flight[] itms) {
		mContext = con;
		mInflater = LayoutInflater.from(mContext);
		items = itms;
		selectedItem = -1;
	}

	/**
	 * Only stores the index; the arrow changes when getView next runs for that row, for example
	 * after the adapter's data-changed notification.
	 */
	public void setSelectedItem(int i) {
		selectedItem = i;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int arg0) {
		return items[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids stay stable only while the array order stays the
		// same.
		return arg0;
	}

	public void setOnFightSelectListener(OnFlightSelectListener l) {
		mListener = l;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and child lookups happen once per new row; recycled rows read the cached
		// holder back from the view tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.w05_flightpicker_item,
					parent, false);
			holder.company = (ImageView) convertView
					.findViewById(R.id.w05_item_iv_company);
			holder.flightNo = (TextView) convertView
					.findViewById(R.id.w05_item_tv_flightno);
			holder.jetType = (TextView) convertView
					.findViewById(R.id.w05_item_tv_jettype);
			holder.viaTips = (TextView) convertView
					.findViewById(R.id.TextView01);
			holder.via = (TextView) convertView
					.findViewById(R.id.w05_item_tv_via);
			holder.meal = (TextView) convertView
					.findViewById(R.id.w05_item_tv_meal);
			holder.locDepart = (TextView) convertView
					.findViewById(R.id.w05_item_tv_locdepart);
			holder.locArrive = (TextView) convertView
					.findViewById(R.id.w05_item_tv_locarrive);
			holder.timeDepart = (TextView) convertView
					.findViewById(R.id.w05_item_tv_plantimedepart);
			holder.timeArrive = (TextView) convertView
					.findViewById(R.id.w05_item_tv_plantimearrive);
			holder.price = (TextView) convertView
					.findViewById(R.id.w05_item_tv_price);
			holder.money = (TextView) convertView
					.findViewById(R.id.textView1);
			holder.proxyFee = (TextView) convertView
					.findViewById(R.id.w05_item_iv_proxyfeelv);
			holder.arrow = (ImageView) convertView
					.findViewById(R.id.w05_item_iv_arrow);
			holder.ll = (LinearLayout) convertView
					.findViewById(R.id.w05_prices);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Seat mode keeps the price space with INVISIBLE but removes the stop-over fields entirely
		// with GONE.
		if(Const.json.isTicketType()){
			holder.money.setVisibility(View.VISIBLE);
			holder.price.setVisibility(View.VISIBLE);
			holder.via.setVisibility(View.VISIBLE);
			holder.viaTips.setVisibility(View.VISIBLE);
		}else{
			holder.money.setVisibility(View.INVISIBLE);
			holder.price.setVisibility(View.INVISIBLE);
			holder.via.setVisibility(View.GONE);
			holder.viaTips.setVisibility(View.GONE);
		}

		// -1 means no logo resource, and the ImageView is then left unchanged.
		if (items[position].companyId != -1) {
			holder.company.setImageDrawable(mContext.getResources()
					.getDrawable(items[position].companyId));
		}

		// 航班基本信息
		holder.flightNo.setText(items[position].companyStr + items[position].flightNo);
		holder.jetType.setText("(" + items[position].jetType + ")");
		holder.locDepart.setText(items[position].locDepart);
		holder.locArrive.setText(items[position].locArrive);
		holder.timeDepart.setText(items[position].timeDepart);
		holder.timeArrive.setText(items[position].timeArrive);
		String p = String.valueOf(items[position].getMinPrice());
		// Integer.MAX_VALUE from getMinPrice marks a flight with no priced ticket, shown as "---".
		if (items[position].getMinPrice() == Integer.MAX_VALUE) {
			p = "---";
		}
		holder.price.setText(p);
		holder.proxyFee.setText(items[position].getMinProxyFee() + "%");
		String viaString = mContext.getString(R.string.global_havenot);
		String m = mContext.getString(R.string.global_havenot);
		if (items[position].isVia) {
			viaString = mContext.getString(R.string.global_have);
		}
		if (items[position].haveMeal) {
			m = mContext.getString(R.string.global_have);
		}
		holder.via.setText(viaString);
		holder.meal.setText(m);

		// 不同的箭头图标
		if (selectedItem == position) {
			holder.arrow.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.s11_arrow_down));
		} else {
			holder.arrow.setImageDrawable(mContext.getResources().getDrawable(
					R.drawable.s11_arrow2));
		}

		// ComparatorUser puts the highest base fee first in the ticket strip.
		List<Ticket> ticketList = items[position].getTicketList();
		Comparator<Ticket> cmp = new ComparatorUser();
		Collections.sort(ticketList, cmp);

		// 各种票的价格，详细信息
		holder.ll.removeAllViews();
		for (final Ticket t : ticketList) {
			View v = null;
			// In fare mode only tickets whose fee truncates to a positive int get a row; in seat
			// mode every ticket does.
			if (((int) t.getBaseFee() > 0 && Const.json.isTicketType()) || !Const.json.isTicketType()) {				
				// Remaining codes Q, S, L and R get the inactive layout with no click handler;
				// every other code can be selected.
				if(!t.getRemain().equals("Q") && !t.getRemain().equals("S") && !t.getRemain().equals("L") && !t.getRemain().equals("R")){
					v = mInflater.inflate(R.layout.w05_expand_ticket, null);
					PriceTag tag = new PriceTag();
					// The stored position lets the click handler look the flight up in items,
					// while the ticket itself is captured by the anonymous listener.
					tag.flightId = position;
					tag.cabin = t.getCabin();
					v.setTag(tag);
					v.setOnClickListener(new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
							if (mListener != null) {
								PriceTag tag = (PriceTag) v.getTag();
								Flight f = items[tag.flightId];
								mListener.onFlightSelect(f, t, f.companyStr, f.getId(), tag.cabin, f.timeDepart, f.timeArrive,f.dateDepart,f.dateArrive);
							}
						}
					});
				}else{
					v = mInflater.inflate(R.layout.w05_expand_ticket_inad, null);
				}
				if(Const.json.isTicketType()){
					v.findViewById(R.id.w05_ticket_money).setVisibility(View.VISIBLE);
					((TextView) v.findViewById(R.id.w05_ticket_price)).setText(String
							.valueOf(t.getBaseFee()));					
				}else{
					v.findViewById(R.id.w05_ticket_money).setVisibility(View.GONE);
					String remainShow=t.getRemain();
					// Code "A" is displayed as ">9"; other codes appear unchanged.
					if(t.getRemain().equals("A")){
						remainShow=">9";
					}
					((TextView) v.findViewById(R.id.w05_ticket_price)).setText(remainShow);
				}
				if(Const.json.isTicketType()){
					// A discount below 1 is shown as given, e.g. "0.85" plus the cabin suffix; a
					// discount of 1 or more, or none at all, is replaced by the label from
					// countDiscount.
					if(t.getDiscount()!=null && !t.getDiscount().equals("")){
						if(Float.parseFloat(t.getDiscount())<1){
							discountText=t.getDiscount()+mContext.getString(R.string.global_cabin_short);
						}else{
							discountText=countDiscount(items[position],t.getBaseFee(),t.getCabin());
						}					
					}else{
						discountText=countDiscount(items[position],t.getBaseFee(),t.getCabin());			
					}
				}else{
					discountText=countDiscount(items[position],t.getBaseFee(),t.getCabin());
				}
								
				((TextView) v.findViewById(R.id.w05_ticket_info)).setText(discountText);
				holder.ll.addView(v);
			}
		}
		return convertView;
	}

	/**
	 * Builds cabin plus suffix and an optional discount from the fare divided by the flight's
	 * getMoneyY() value. Example: fee 680 over 1000 gives round(68.0) = 68, which lies between 0
	 * and 100, so the text ends with 6.8 and 折; a ratio of 100 or more, 0 or less, or a missing
	 * getMoneyY() yields only cabin and suffix.
	 */
	private String countDiscount(Flight f,Float cnyCount,String cabin){
		String result;
		String cabinTxt=mContext.getString(R.string.global_cabin_short);
		if(f.getMoneyY()!=null && !f.getMoneyY().equals("")){			
			Float discountFloat=(float)Math.round(cnyCount.floatValue()/f.getMoneyY().floatValue()*100);
			if(discountFloat<100&&discountFloat>0){
				result=cabin+cabinTxt+"  "+(discountFloat/10.0F)+"折";
			}else if(discountFloat>100){
				result=cabin+cabinTxt;
			}else{
				result=cabin+cabinTxt;
			}
		}else{
			result=cabin+cabinTxt;
		}
		return result;
	}
	
	/**
	 * 机票价格排序
	 *
	 */
	public class ComparatorUser implements Comparator<Ticket> {
		/**
		 * Orders by descending base fee: with arg0 at 500 and arg1 at 800 it returns 1, placing
		 * arg1 first.
		 */
		public int compare(Ticket arg0, Ticket arg1) {
			return arg1.getBaseFee() > arg0.getBaseFee() ? 1 : (arg0
					.getBaseFee() == arg1.getBaseFee() ? 0 : -1);
		}

	}

	/*
	 * 自选航班的回调函数
	 */
	public static interface OnFlightSelectListener {
		/**
		 * Called from a ticket row click with the flight, the clicked ticket, and the flight's
		 * carrier text, getId(), cabin, times and dates.
		 */
		public abstract void onFlightSelect(Flight f, Ticket t,
				String companySel, String flightNoSel, String cabinSel,
				String planTimeDepartSel, String planTimeArriveSel,
				String dateDepartSel, String dateArriveSel);
	}

	/*
	 * 子布局航班信息
	 */
	class ViewHolder {
		ImageView company;
		TextView flightNo;
		TextView jetType;
		TextView via;
		TextView viaTips;
		TextView meal;
		TextView locDepart;
		TextView locArrive;
		TextView timeDepart;
		TextView timeArrive;
		TextView proxyFee;
		TextView price;
		TextView money;
		ImageView arrow;
		LinearLayout ll;
	}

	/*
	 * 标签
	 */
	private class PriceTag {
		/**
		 * Index into items, taken from the getView position.
		 */
		int flightId;
		String cabin;
	}
}
