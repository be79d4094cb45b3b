/*
 * Vertical container that appends one inflated flight block per Flight, each holding route, times
 * and a nested list of ticket rows for adult, child and infant passengers. setData builds a
 * summary whose adult fare cell comes from getGongbuyunjia(), while setOrderForData builds an
 * order view showing base fare and either domestic airport and fuel fees or an international tax
 * total, plus a "+N天" marker when arrival falls on a later date. Both methods only add views, so
 * calling them again stacks more blocks under the existing ones. The count field, advanced by
 * setData, decides whether getTicketView shows fees or dashes.
 */
package com.fenlarel.scb2b.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.fenlarel.scb2b.dao.bean.Ticket;
import com.fenlarel.scb2b.util.Const;
import com.fenlarel.scb2b.util.MetricTranslator;
import com.dralanix.sab2b.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class W11FlightBuilder extends LinearLayout {
	/**
	 * Starts at 1 and is only incremented, by setData, for each flight after the first;
	 * getTicketView prints airport and fuel fees only while it is still 1, so later flight blocks
	 * show "--" for those.
	 */
	int count=1;
	public W11FlightBuilder(Context context) {
		// Passes null attributes so both constructors share init.
		this(context, null);
	}
	
	public W11FlightBuilder(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Fills the parent's width and wraps content height, with children stacked vertically.
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		setOrientation(VERTICAL);
		setLayoutParams(param);
	}
	
	/**
	 * 设置单独编辑单元的数据
	 * @param fs
	 * @param adtNum
	 * @param cnnNum
	 * @param infNum
	 */
	public void setData(Flight[] fs, int adtNum, int cnnNum, int infNum) {
		// A null or empty array adds nothing.
		if (fs != null && fs.length > 0) {
			boolean hasMoreThanOne = false;
			// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");

			for (Flight f : fs) {
				View v = inflater.inflate(R.layout.s11_orderform_flight, null);
				// The first block keeps the layout's own parameters; each later one gets a 4 dp
				// top margin and advances count before its ticket rows are built.
				if (hasMoreThanOne == true) {
					count++;
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					param.setMargins(0, MetricTranslator.dpToPx(getContext(), 4), 0, 0);
					v.setLayoutParams(param);
				}
				((TextView) v.findViewById(R.id.s11_tv_fligntno)).setText(f.date + " " + (f.companyStr == null ? "" : f.companyStr) + " " + f.flightNo);
				if (f.jetType != null && f.jetType.length() > 0) {
					((TextView) v.findViewById(R.id.s11_tv_jettype)).setText("(" + f.jetType + ")");
				}
				((TextView) v.findViewById(R.id.s11_flight_citydepart)).setText(Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(f.locDepartShort)));
				((TextView) v.findViewById(R.id.s11_flight_cityarrive)).setText(Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(f.locArriveShort)));
				((TextView) v.findViewById(R.id.s11_flight_timedepart)).setText(f.timeDepart);
				((TextView) v.findViewById(R.id.s11_flight_timearrive)).setText(f.timeArrive);
				LinearLayout ll = (LinearLayout) v.findViewById(R.id.s11_flight_ticketwrapper);
				// The adult row needs only a ticket; child and infant rows also need a non-zero
				// passenger count. Adults show the getGongbuyunjia() fare, while child and infant
				// rows pass "--".
				if (f.adultTicket != null) {
					View temp = getTicketView(f.adultTicket, adtNum, R.drawable.w04_adult_icon1, R.string.w11_psg_adultticket,f.getCabin(),f.getGongbuyunjia());
					ll.addView(temp);
				}
				if (f.childTicket != null && cnnNum != 0) {
					View temp = getTicketView(f.childTicket, cnnNum, R.drawable.w04_kid_icon2, R.string.w11_psg_kidticket,f.getCabin(),"--");
					ll.addView(temp);
				}
				if (f.infantTicket != null && infNum != 0) {
					View temp = getTicketView(f.infantTicket, infNum, R.drawable.w04_infant_icon3, R.string.w11_psg_infantticket,f.getCabin(),"--");
					ll.addView(temp);
				}
				addView(v);
				hasMoreThanOne = true;
			}
		}
	}

	/**
	 * 设置单独订单的数据
	 * @param fs
	 * @param adtNum
	 * @param cnnNum
	 * @param infNum
	 * @param isDomestic
	 */
	public void setOrderForData(Flight[] fs, int adtNum, int cnnNum, int infNum,boolean isDomestic) {
		if (fs != null && fs.length > 0) {
			boolean hasMoreThanOne = false;
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
			
			for (Flight f : fs) {
				View v = inflater.inflate(R.layout.s11_order_flight_info, null);
				if (hasMoreThanOne == true) {
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					param.setMargins(0, MetricTranslator.dpToPx(getContext(), 4), 0, 0);
					v.setLayoutParams(param);
				}
				((TextView) v.findViewById(R.id.s11_tv_fligntno)).setText(f.date + " " + (f.companyStr == null ? "" : f.companyStr) + f.flightNo);
				if (f.jetType != null && f.jetType.length() > 0) {
					((TextView) v.findViewById(R.id.s11_tv_jettype)).setText("(" + f.jetType + ")");
				}
				// Station name lookup order: getDbMgr3().getAirportByCodeForAirline with the
				// substring "国际机场" removed; if that is empty, the city short name derived from
				// getDbMgr().getAirportByCode; if both are empty or the code is empty, the
				// layout's default text stays.
				if (!TextUtils.isEmpty(f.locDepartShort)) {
					String locDepartStr="";
					if (!TextUtils.isEmpty(DatabaseManager.getDbMgr3().getAirportByCodeForAirline(f.locDepartShort))) {
						locDepartStr=DatabaseManager.getDbMgr3().getAirportByCodeForAirline(f.locDepartShort);
						if(locDepartStr.contains("国际机场")){
							locDepartStr=locDepartStr.replace("国际机场", "");
						}
					}else if(!TextUtils.isEmpty(DatabaseManager.getDbMgr().getAirportByCode(f.locDepartShort))){
						locDepartStr=Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(f.locDepartShort));
					}
					if (!TextUtils.isEmpty(locDepartStr)) {
						((TextView) v.findViewById(R.id.s11_flight_citydepart)).setText(locDepartStr);
					}
				}
				// Same lookup order as for the departure station.
				if (!TextUtils.isEmpty(f.locArriveShort)) {
					String locArriveStr="";
					if (!TextUtils.isEmpty(DatabaseManager.getDbMgr3().getAirportByCodeForAirline(f.locArriveShort))) {
						locArriveStr=DatabaseManager.getDbMgr3().getAirportByCodeForAirline(f.locArriveShort);
						if(locArriveStr.contains("国际机场")){
							locArriveStr=locArriveStr.replace("国际机场", "");
						}
					}else if(!TextUtils.isEmpty(DatabaseManager.getDbMgr().getAirportByCode(f.locArriveShort))){
						locArriveStr=Const.getCityShortName(DatabaseManager.getDbMgr().getAirportByCode(f.locArriveShort));
					}
					if (!TextUtils.isEmpty(locArriveStr)) {
						((TextView) v.findViewById(R.id.s11_flight_cityarrive)).setText(locArriveStr);
					}
				}
				((TextView) v.findViewById(R.id.s11_flight_timedepart)).setText(f.timeDepart);
				((TextView) v.findViewById(R.id.s11_flight_timearrive)).setText(f.timeArrive);
				TextView overtime = (TextView) v.findViewById(R.id.s11_tv_overtime);
				// A positive day difference shows "+N天"; zero, negative or unparsable dates hide
				// the marker with INVISIBLE, keeping its space.
				int intervalDay = getIntervalDay(f.dateDepart, f.dateArrive);
				if (intervalDay > 0) {
					overtime.setVisibility(View.VISIBLE);
					overtime.setText("+" + intervalDay + "天");
				} else {
					overtime.setVisibility(View.INVISIBLE);
				}
				LinearLayout ll = (LinearLayout) v.findViewById(R.id.s11_flight_ticketwrapper);
				// Same passenger rules as setData, but every row shows the ticket's own base fare
				// and the domestic or international fee layout.
				if (f.adultTicket != null) {
					View temp = getTicketOrderFormView(f.adultTicket, adtNum, R.drawable.w04_adult_icon1, R.string.w11_psg_adultticket,f.getCabin(),isDomestic);
					ll.addView(temp);
				}
				if (f.childTicket != null && cnnNum != 0) {
					View temp = getTicketOrderFormView(f.childTicket, cnnNum, R.drawable.w04_kid_icon2, R.string.w11_psg_kidticket,f.getCabin(),isDomestic);
					ll.addView(temp);
				}
				if (f.infantTicket != null && infNum != 0) {
					View temp = getTicketOrderFormView(f.infantTicket, infNum, R.drawable.w04_infant_icon3, R.string.w11_psg_infantticket,f.getCabin(),isDomestic);
					ll.addView(temp);
				}
				addView(v);
				hasMoreThanOne = true;
			}
		}

	}
	
	/**
	 * 获得隔天
	 * @param dateDepart
	 * @param dateArrive
	 * @return
	 */
	private int getIntervalDay(String dateDepart,String dateArrive){
		// Counts whole days between two yyyy-MM-dd dates. Example: arrival one calendar day after
		// departure gives 86,400,000 ms divided by 86,400,000, so 1. Negative results are clamped
		// to 0, and a parse failure shows a toast and returns 0.
		int result;		
		try{
			SimpleDateFormat f =  new SimpleDateFormat("yyyy-MM-dd");
			Date departD=f.parse(dateDepart);
			Date arriveD=f.parse(dateArrive);
			// 1000*3600*24 is 86,400,000, which fits in an int; the long difference is divided
			// first and then cast.
			result=(int) ((arriveD.getTime()-departD.getTime())/ (1000*3600*24));
			if(result<=0){
				result=0;
			}
		}catch(Exception ex){
			Toast.makeText(getContext(), "日期格式错误!",Toast.LENGTH_SHORT).show();
			result=0;
		}
		return result;
	}

	/**
	 * 设置票的数据布局
	 * @param t
	 * @param passNum
	 * @param iconId
	 * @param stringId
	 * @param backupCabin
	 * @return
	 */
	private View getTicketView(Ticket t, int passNum, int iconId, int stringId,String backupCabin,String gongbuyunjia) {
		// Builds one passenger-type row for setData; the fee cell shows the currency prefix plus
		// gongbuyunjia, or empty text when it is null.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
		View v = inflater.inflate(R.layout.s11_orderform_ticket, null);
		((ImageView) v.findViewById(R.id.s11_ticket_icon)).setImageResource(iconId);
		((TextView) v.findViewById(R.id.s11_ticket_ticketfeename)).setText(R.string.s11_odf_tv_ticketfee);
		((TextView) v.findViewById(R.id.s11_ticket_tickettype)).setText(getContext().getString(stringId));
		((TextView) v.findViewById(R.id.s11_ticket_number)).setText(String.valueOf(passNum));
		if(gongbuyunjia!=null){
			((TextView) v.findViewById(R.id.s11_ticket_ticketfee)).setText(getContext().getString(R.string.s11_odf_tv_cny) + gongbuyunjia);			
		}else{
			((TextView) v.findViewById(R.id.s11_ticket_ticketfee)).setText("");	
		}
		
		String cab;
		// The ticket's own cabin wins; backupCabin, the flight's cabin, is used only when the
		// ticket has none.
		if(t.getCabin()!=null){
			cab=t.getCabin();
		}else{
			cab=backupCabin;
		}
		// Without any cabin all four price cells become "--", replacing the fee text set above.
		if(cab!=null){
			// While count is still 1 the real airport and fuel fees are shown; once setData has
			// moved past the first flight block, those cells get the currency prefix followed by
			// "--".
			if(count==1){
				((TextView) v.findViewById(R.id.s11_ticket_discount)).setText(cab);
				((TextView) v.findViewById(R.id.s11_ticket_airportfee)).setText(getContext().getString(R.string.s11_odf_tv_cny) + t.getContructionFee());
				((TextView) v.findViewById(R.id.s11_ticket_oilfee)).setText(getContext().getString(R.string.s11_odf_tv_cny) + t.getOilFee());
			}else{
				((TextView) v.findViewById(R.id.s11_ticket_discount)).setText(cab);
				((TextView) v.findViewById(R.id.s11_ticket_airportfee)).setText(getContext().getString(R.string.s11_odf_tv_cny)+"--");
				((TextView) v.findViewById(R.id.s11_ticket_oilfee)).setText(getContext().getString(R.string.s11_odf_tv_cny) +"--");
			}
		}else{
			((TextView) v.findViewById(R.id.s11_ticket_discount)).setText("--");
			((TextView) v.findViewById(R.id.s11_ticket_ticketfee)).setText("--");
			((TextView) v.findViewById(R.id.s11_ticket_airportfee)).setText("--");
			((TextView) v.findViewById(R.id.s11_ticket_oilfee)).setText("--");
		}
		// The divider background separates stacked ticket rows.
		v.setBackgroundResource(R.drawable.s11_divider);
		return v;
	}
	
	/**
	 * 得到票布局
	 * @param t
	 * @param passNum
	 * @param iconId
	 * @param stringId
	 * @param backupCabin
	 * @return
	 */
	private View getTicketOrderFormView(Ticket t, int passNum, int iconId, int stringId,String backupCabin,boolean isDomestic) {
		// Order-form variant: the fee label switches to the order-fee string, and the ticket's
		// base fare replaces the gongbuyunjia value used by getTicketView.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
		View v = inflater.inflate(R.layout.s11_orderform_ticket, null);
		((ImageView) v.findViewById(R.id.s11_ticket_icon)).setImageResource(iconId);
		((TextView) v.findViewById(R.id.s11_ticket_tickettype)).setText(getContext().getString(stringId));
		((TextView) v.findViewById(R.id.s11_ticket_number)).setText(String.valueOf(passNum));
		
		// Exactly one group is visible per row: the airport and fuel rows for domestic orders, the
		// tax-total row otherwise.
		LinearLayout airportFeeLl=(LinearLayout)v.findViewById(R.id.s11_ll_airportfee);
		LinearLayout oilFeeLl=(LinearLayout)v.findViewById(R.id.s11_ll_oilfee);
		LinearLayout taxFeeLl=(LinearLayout)v.findViewById(R.id.s11_ll_taxfee);
		
		String cab;
		if(t.getCabin()!=null){
			cab=t.getCabin();
		}else{
			cab=backupCabin;
		}
		// With a cabin the cells carry currency-prefixed amounts; without one they show "--", but
		// the domestic or international row visibility is applied the same way.
		if(cab!=null){
			((TextView) v.findViewById(R.id.s11_ticket_discount)).setText(cab);
			((TextView) v.findViewById(R.id.s11_ticket_ticketfee)).setText(getContext().getString(R.string.s11_odf_tv_cny) + t.getBaseFee());
			((TextView) v.findViewById(R.id.s11_ticket_ticketfeename)).setText(R.string.s11_odf_tv_ticketorderforfee);			
			if(isDomestic){
				airportFeeLl.setVisibility(View.VISIBLE);
				oilFeeLl.setVisibility(View.VISIBLE);
				taxFeeLl.setVisibility(View.GONE);
				((TextView) v.findViewById(R.id.s11_ticket_airportfee)).setText(getContext().getString(R.string.s11_odf_tv_cny) + t.getContructionFee());
				((TextView) v.findViewById(R.id.s11_ticket_oilfee)).setText(getContext().getString(R.string.s11_odf_tv_cny) + t.getOilFee());
			}else{
				airportFeeLl.setVisibility(View.GONE);
				oilFeeLl.setVisibility(View.GONE);
				taxFeeLl.setVisibility(View.VISIBLE);
				((TextView) v.findViewById(R.id.s11_ticket_taxfee)).setText(getContext().getString(R.string.s11_odf_tv_cny) + t.getTaxFeeTotal());
			}
			
		}else{
			((TextView) v.findViewById(R.id.s11_ticket_discount)).setText("--");
			((TextView) v.findViewById(R.id.s11_ticket_ticketfee)).setText("--");			
			if(isDomestic){
				airportFeeLl.setVisibility(View.VISIBLE);
				oilFeeLl.setVisibility(View.VISIBLE);
				taxFeeLl.setVisibility(View.GONE);
				((TextView) v.findViewById(R.id.s11_ticket_airportfee)).setText("--");
				((TextView) v.findViewById(R.id.s11_ticket_oilfee)).setText("--");
			}else{
				airportFeeLl.setVisibility(View.GONE);
				oilFeeLl.setVisibility(View.GONE);
				taxFeeLl.setVisibility(View.VISIBLE);
				((TextView) v.findViewById(R.id.s11_ticket_taxfee)).setText("--");
			}
		}		
		v.setBackgroundResource(R.drawable.s11_divider);
		return v;
	}
}
