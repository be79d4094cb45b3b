/*
 * Shows a list of Flight objects in a slide-expandable list, with three tap targets above it that
 * choose the sort order. setDataSet copies the flights into originFlights. filter keeps in
 * filteredFlights those whose bit mask fits currentFilter, and sortFlight reorders filteredFlights
 * by the code in lastSelectFilter before setList builds a fresh W05ListAdapter. ClickListener
 * updates lastSelectFilter, isSCFirst and the item visuals, then sorts again. init builds the
 * items one of two ways, depending on Const.json.isTicketType(): FilterItem_Inter with fixed
 * choices when it returns false, and FilterItem with tap-to-toggle time and price when it returns
 * true; in both, the third item puts flights whose company is SC ahead of the rest.
 */
package com.fenlarel.scb2b.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.dao.bean.Flight;
import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;
import com.dralanix.sab2b.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The DefaultLocale lint suppression covers the toUpperCase call without a Locale in
 * scFirstFlights.
 */
@SuppressLint("DefaultLocale")
public class W05FlightPicker extends FrameLayout {

	/**
	 * The filter constants are bit masks meant to be combined with |: jet type uses the two lowest
	 * hex digits, time of day the next four and the via flag the seventh. A flight's own mask from
	 * getFilter is tested against their union in filter.
	 */
	public static final int FILTER_JET_TYPE_SMALL = 0x0010; // 小机型
	public static final int FILTER_JET_TYPE_LARGE = 0x0001; // 大机型
	public static final int FILTER_JET_TYPE_ALL   = 0x0011; // 不限机型

	public static final int FILTER_FLIGHT_TIME_MORNING   = 0x000100; // 早晨
	public static final int FILTER_FLIGHT_TIME_NOON      = 0x001000; // 中午
	public static final int FILTER_FLIGHT_TIME_AFTERNOON = 0x010000; // 下午
	public static final int FILTER_FLIGHT_TIME_NIGHT     = 0x100000; // 晚上
	public static final int FILTER_FLIGHT_TIME_ALL       = 0x111100; // 全天

	/**
	 * FILTER_FLIGHT_VIA_FALSE is zero, so OR-ing it in adds nothing; leaving
	 * FILTER_FLIGHT_VIA_TRUE out of the mask is what rejects flights whose mask carries that bit.
	 */
	public static final int FILTER_FLIGHT_VIA_FALSE = 0x000000; // 直飞
	public static final int FILTER_FLIGHT_VIA_TRUE  = 0x1000000; // 经停
	
	private W05ListAdapter mAdapter;
	private W05ListAdapter.OnFlightSelectListener mListener;

	
	private ActionSlideExpandableListView mList;
	private ArrayList<Flight> originFlights;
	private ArrayList<Flight> filteredFlights;

	
	private Context mContext;
	private LayoutInflater mInflater;
	
	/**
	 * Sort code read by sortFlight: 0 and 1 go to sortByTimeAsc and sortByTimeDes, 2 to
	 * sortByCoseDes and 3 to sortByCostAsc. filter reuses it, so new data keeps the last chosen
	 * order.
	 */
	private int lastSelectFilter = 0; // 当前选择的过滤器方式
	
	/**
	 * Starts as 0x111111, every jet-type and time bit with no via bit, so until filter gets
	 * another mask only flights without the via bit pass.
	 */
	private int currentFilter = FILTER_JET_TYPE_ALL | FILTER_FLIGHT_TIME_ALL | FILTER_FLIGHT_VIA_FALSE;
	
	private FilterItem[] filterItems;
	private FilterItem_Inter[] filterItems_inter;
	private Animation anim;
	/**
	 * Index of the item tapped last in ticket mode; a repeat tap on the same index toggles the
	 * sort direction instead of resetting it.
	 */
	private int lastID = 0;
    /**
     * True while the SC item is chosen; scFirstFlights then ignores the comparator it is given.
     */
    private boolean isSCFirst = false;
/**
 * Scratch lists reused by scFirstFlights; they are cleared on each call, so they hold only the
 * split from the latest sort.
 */
private    ArrayList<Flight> scFirstFlights = new ArrayList<Flight>();
    private  ArrayList<Flight> noFirstFlights = new ArrayList<Flight>();
    private View icon3;
	
	/** 
	 * 初始化视图
	 * @param context
	 */
	@SuppressLint("InflateParams") private void init(Context context){
		this.mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mInflater.inflate(R.layout.w05_flightpicker, this, true);
		mList = (ActionSlideExpandableListView)v.findViewById(R.id.w05_list);
		
		
		LinearLayout filterArea = (LinearLayout)v.findViewById(R.id.w05_filter);
		filterArea.setWeightSum(3f);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				1);
		
		
		// Items are inflated with a null parent and then added to filterArea; the shared
		// LayoutParams supplies their layout settings.
		View icon1 = mInflater.inflate(R.layout.w05_flightpicker_filteritem, null);
		icon1.setLayoutParams(param);
		View icon2 = mInflater.inflate(R.layout.w05_flightpicker_filteritem, null);
		icon2.setLayoutParams(param);
		icon3 = mInflater.inflate(R.layout.w05_flightpicker_filteritem, null);
		icon3.setLayoutParams(param);

		filterArea.addView(icon1);
		filterArea.addView(icon2);
		filterArea.addView(icon3);
		  // Only one of the two arrays is built; the other stays null, and ClickListener reads
		  // only the one matching the same isTicketType() test.
		  if (!Const.json.isTicketType()) {
			  filterItems_inter=new FilterItem_Inter[]{
					  new  FilterItem_Inter(icon1,
                                context.getResources().getDrawable(R.drawable.w05_time_down_select),
                                context.getResources().getDrawable(R.drawable.w05_time_down_unselect),
                                context.getString(R.string.w05_flp_sorttimeasce),
                                ((ImageView)icon1.findViewById(R.id.w05_filter_img)),
                                ((TextView)icon1.findViewById(R.id.w05_filter_text))
                        ),
					  new  FilterItem_Inter(icon2,
							   context.getResources().getDrawable(R.drawable.w05_time_up_select),
							   context.getResources().getDrawable(R.drawable.w05_time_up_unselect),
							   context.getString(R.string.w05_flp_sorttimedesc),
							   ((ImageView)icon2.findViewById(R.id.w05_filter_img)),
							   ((TextView)icon2.findViewById(R.id.w05_filter_text))
					  ),
					  new  FilterItem_Inter(icon3,
							   context.getResources().getDrawable(R.drawable.w05_sc_first_selected),
							   context.getResources().getDrawable(R.drawable.w05_sc_first_noselected),
							   context.getString(R.string.w05_flp_scfirst),
							   ((ImageView)icon3.findViewById(R.id.w05_filter_img)),
							   ((TextView)icon3.findViewById(R.id.w05_filter_text))
					  )
			  };
			  // Item 0 starts white with its selected icon and the other two in the unselected
			  // colour, matching lastSelectFilter's initial value of 0.
			  for (int i = 0; i < 3; i++) {
				  if (i != 0) {
					  filterItems_inter[i].icon.setImageDrawable(filterItems_inter[i].iconUnselected);
				  filterItems_inter[i].text.setText(filterItems_inter[i].textString);
				  filterItems_inter[i].text.setTextColor(Color.parseColor("#72afe3"));
				  }else {
					  filterItems_inter[i].icon.setImageDrawable(filterItems_inter[i].iconSelected);
				  filterItems_inter[i].text.setText(filterItems_inter[i].textString);
				  filterItems_inter[i].text.setTextColor(Color.parseColor("#ffffff"));
				  }

				  filterItems_inter[i].item.setOnClickListener(new ClickListener(i));
			  }
		  }else {
		filterItems = new FilterItem[]{
			new FilterItem( 
					icon1, 
					context.getResources().getDrawable(R.drawable.w05_time_up),
					context.getResources().getDrawable(R.drawable.w05_time_down),
					context.getResources().getDrawable(R.drawable.w05_time_none),
					context.getString(R.string.w05_flp_sorttimeasce),
					context.getString(R.string.w05_flp_sorttimedesc),
					context.getString(R.string.w05_flp_sorttime),
					(ImageView)icon1.findViewById(R.id.w05_filter_img),
					(TextView)icon1.findViewById(R.id.w05_filter_text)
			), new FilterItem( 
					icon2,  
					context.getResources().getDrawable(R.drawable.w05_price_up),
					context.getResources().getDrawable(R.drawable.w05_price_down),
					context.getResources().getDrawable(R.drawable.w05_price_none),
					context.getString(R.string.w05_flp_sortcostasce),
					context.getString(R.string.w05_flp_sortcostdesc),
					context.getString(R.string.w05_flp_sortcost),
					(ImageView)icon2.findViewById(R.id.w05_filter_img),
					(TextView)icon2.findViewById(R.id.w05_filter_text)
			), new FilterItem( 
					icon3,  
					context.getResources().getDrawable(R.drawable.w05_sc_first_selected),
					context.getResources().getDrawable(R.drawable.w05_sc_first_selected),
					context.getResources().getDrawable(R.drawable.w05_sc_first_noselected),
                    context.getString(R.string.w05_flp_scfirst),
                    context.getString(R.string.w05_flp_scfirst),
                    context.getString(R.string.w05_flp_scfirst),
					(ImageView)icon3.findViewById(R.id.w05_filter_img),
					(TextView)icon3.findViewById(R.id.w05_filter_text)
			)
		};
		
		// Only items 1 and 2 get their unselected look here; item 0 keeps what the item layout
		// inflates. Each item gets a ClickListener holding its index.
		for (int i = 0; i < 3; i++) {
			if (i != 0) {
				filterItems[i].icon.setImageDrawable(filterItems[i].iconUnselected);
				filterItems[i].text.setText(filterItems[i].textStringTop);
				filterItems[i].text.setTextColor(Color.parseColor("#72afe3"));
			}
			filterItems[i].item.setOnClickListener(new ClickListener(i));
		}
	}
		}
	/**
	 * One fixed choice in non-ticket mode: a selected and an unselected icon and a single label.
	 */
	private class FilterItem_Inter{
		View item;
		Drawable iconSelected;
		Drawable iconUnselected;
		String textString;
		ImageView icon;
		TextView text;

		public FilterItem_Inter(View item, Drawable iconSelected,
							  Drawable iconUnselected, String textString,
							  ImageView icon, TextView text) {
			this.item = item;
			this.iconSelected = iconSelected;
			this.iconUnselected = iconUnselected;
			this.icon = icon;
			this.text = text;
			this.textString = textString;
		}
	}
	/**
	 * A ticket-mode item: the Top and Down icons and labels show the two sort directions, and None
	 * is the unselected label. For the SC item all three strings are the same and both selected
	 * icons are equal.
	 */
	private class FilterItem{
		
		View item;
		Drawable iconSelectedTop;
		Drawable iconSelectedDown;
		Drawable iconUnselected;
		String textStringTop;
		String textStringDown;
		String textStringNone;
		ImageView icon;
		TextView text;

		
		public FilterItem(View item,
				Drawable iconSelectedTop,
				Drawable iconSelectedDown,
				Drawable iconUnselected,
				String textStringTop,
				String textStringDown,
				String textStringNone,
				ImageView icon,
				TextView text ) {
			this.item = item;
			this.iconSelectedTop = iconSelectedTop;
			this.iconSelectedDown = iconSelectedDown;
			this.iconUnselected = iconUnselected;
			this.icon = icon;
			this.text = text;
			this.textStringDown = textStringDown;
			this.textStringTop = textStringTop;
			this.textStringNone = textStringNone;
		}
	
	}
	/**
	 * 过滤器监听
	 *
	 */
	private class ClickListener implements OnClickListener {
		
		/**
		 * Index of the tapped item: 0 is the time item, 1 the second sort item (descending time in
		 * non-ticket mode, price in ticket mode) and 2 the SC item.
		 */
		private int id;
		 
		public ClickListener(int id){
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			// Non-ticket mode: item 0 maps to code 0 and item 1 to code 1, with no toggling.
			// Either one clears isSCFirst and the SC highlight.
			if (!Const.json.isTicketType()) {
				if (id != 2) {
					isSCFirst = false;
					if (id == 0) {
						lastSelectFilter = 0;
					} else {
						lastSelectFilter = 1;
					}
					changeSelected_inter(id);
					sortFlight(lastSelectFilter);
					filterItems_inter[2].icon.setImageDrawable(filterItems_inter[2].iconUnselected);
					filterItems_inter[2].text.setText(filterItems_inter[2].textString);
					filterItems_inter[2].text.setTextColor(Color.parseColor("#72afe3"));
					

				}else{
					filterItems_inter[2].icon.setImageDrawable(filterItems_inter[2].iconSelected);
					filterItems_inter[2].text.setText(filterItems_inter[2].textString);
					filterItems_inter[2].text.setTextColor(Color.parseColor("#ffffff"));
					for (int i = 0; i < 2; i++) {
						filterItems_inter[i].icon.setImageDrawable(filterItems_inter[i].iconUnselected);
						filterItems_inter[i].text.setText(filterItems_inter[i].textString);
						filterItems_inter[i].text.setTextColor(Color.parseColor("#72afe3"));
					}
					// After sortFlight(0) performs the SC split, lastSelectFilter becomes 1, so a
					// later filter call sorts with code 1. Because isSCFirst is still true, the
					// comparator is ignored and that gives the same SC split.
					isSCFirst = true;
					sortFlight(0);
					lastSelectFilter = 1;
				}



			} else {
				// Ticket mode: the first tap on a sort item picks time code 0 or price code 3, and
				// a repeat tap flips time between 0 and 1 or price between 3 and 2. Example:
				// tapping price three times, starting from time, gives 3, then 2, then 3 again.
				if (id != 2) {
					isSCFirst = false;
					if (lastID != id) {
						if (id == 0) {
							lastSelectFilter = 0;
						} else {
							lastSelectFilter = 3;
						}
						// changeSelected must run after lastSelectFilter is set, since it picks
						// the Top or Down look from that value's parity.
						changeSelected(id);
						sortFlight(lastSelectFilter);
						lastID = id;
					} else {
						// lastID and lastSelectFilter both start at 0, so the very first tap on
						// the time item counts as a repeat and switches to code 1.
						if (id == 0) {
							if (lastSelectFilter == 0) {
								lastSelectFilter = 1;
							} else {
								lastSelectFilter = 0;
							}
						} else {
							if (lastSelectFilter == 2) {
								lastSelectFilter = 3;
							} else {
								lastSelectFilter = 2;
							}
						}
						changeSelected(id);
						sortFlight(lastSelectFilter);
						lastID = id;
					}
					// Any tap on a sort item also returns the SC item to its unselected look.
					filterItems[2].icon.setImageDrawable(filterItems[2].iconUnselected);
					filterItems[2].text.setText(filterItems[2].textStringTop);
					filterItems[2].text.setTextColor(Color.parseColor("#72afe3"));

				} else {
					filterItems[2].icon.setImageDrawable(filterItems[2].iconSelectedTop);
					filterItems[2].text.setText(filterItems[2].textStringTop);
					filterItems[2].text.setTextColor(Color.parseColor("#ffffff"));
					for (int i = 0; i < 2; i++) {
						filterItems[i].icon.setImageDrawable(filterItems[i].iconUnselected);
						filterItems[i].text.setText(filterItems[i].textStringNone);
						filterItems[i].text.setTextColor(Color.parseColor("#72afe3"));
					}
					isSCFirst = true;
					sortFlight(0);
					lastSelectFilter = 1;
					// lastID = 2 makes the next tap on either sort item count as a first tap,
					// restarting at code 0 or 3.
					lastID = id;
				}
			}
		}
	}
	
	/**
	 * 排序
	 * @param id
	 */
	private void sortFlight(int id) {
		
		// Codes outside 0 to 3 match no case, leaving the list and adapter untouched.
		switch (id) {
		case 0: // 时间正排
			sortByTimeAsc();
			break;
		case 1:
			sortByTimeDes();
			break;
		case 2:
			sortByCoseDes();
			break;
		case 3:
			sortByCostAsc();
			break;
		}
		
	}
	
	/**
	 * 时间正排序
	 */
	private void sortByTimeAsc() {
    	
    	// The comparator only matters when isSCFirst is false; toArray fills the presized array
    	// passed to setList.
    	scFirstFlights(new FlightTimeComparator(false));
		Flight[] temp = new Flight[filteredFlights.size()];
            // When no flight passes the filter, setList gets the empty array, so the adapter is
            // still replaced. The same holds in the other three sort methods.
            setList(filteredFlights.toArray(temp));
	}
	
	/**
	 * 时间倒排序
	 */
	private void sortByTimeDes() {
		// Same steps as sortByTimeAsc, with FlightTimeComparator(true).
		scFirstFlights(new FlightTimeComparator(true));
		Flight[] temp = new Flight[filteredFlights.size()];
            setList(filteredFlights.toArray(temp));
	}
	
	/**
	 * 价格正排序
	 */
	private void sortByCostAsc() {
		// Reached through code 3, the first order a price tap picks in ticket mode.
		scFirstFlights(new FlightPriceComparator(false));
		Flight[] temp = new Flight[filteredFlights.size()];
            setList(filteredFlights.toArray(temp));
	}
	
	/**
	 * 价格倒排序
	 */
	private void sortByCoseDes() {
		scFirstFlights(new FlightPriceComparator(true));
		Flight[] temp = new Flight[filteredFlights.size()];
            setList(filteredFlights.toArray(temp));
	}
	
    /**
     * All three constructors call init after the superclass constructor, so the view hierarchy
     * exists before any data is set.
     */
    public W05FlightPicker(Context context) {
		super(context);
		init(context);
	}
	
	public W05FlightPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public W05FlightPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * 传入航班信息
	 * @param list
	 */
	public void setDataSet(Flight[] list){
		// The given array's elements go into a new list; an empty array ends in an empty adapter
		// through filter.
		originFlights = new ArrayList<Flight>();
		for(Flight f : list){
			originFlights.add(f);
		}
		// Applies the current mask and the last sort code again, so new data keeps the chosen
		// filter and order.
		filter(currentFilter);
	}
	
	/**
	 * 过滤航班
	 */
	public void filter(int filterType){
		filteredFlights = new ArrayList<Flight>();
		// Reads originFlights, so setDataSet must have run first. A flight passes when its mask
		// has no bit outside filterType. Example: FILTER_JET_TYPE_SMALL | FILTER_FLIGHT_TIME_NOON
		// is 0x001010, and 0x001010 & 0x111111 gives 0x001010, so it is kept; 0x1000100 & 0x111111
		// gives 0x000100, so it is dropped.
		for(Flight f : originFlights){
			int i = f.getFilter();
			// A flight whose mask is 0 passes any filter.
			if((i & filterType) == i){
				filteredFlights.add(f);
			}
		}
		
		// filteredFlights is rebuilt before the sort, so each sort works on a fresh list.
		currentFilter = filterType;
		sortFlight(lastSelectFilter);
	}
	 
 
	
	private void setList(Flight[] adapter) {
		// A new adapter is built on every sort or filter, and mListener is handed to it.
		mAdapter = new W05ListAdapter(mContext, adapter);
		mAdapter.setOnFightSelectListener(mListener);
		mList.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * 选择过滤器
	 * @param id
	 */
	private void changeSelected(int id){
		// 1 - id assumes id is 0 or 1; it resets the other sort item to its unselected icon and
		// None label.
		filterItems[1 - id].icon.setImageDrawable(filterItems[1 - id].iconUnselected);
		filterItems[1 - id].text.setTextColor(Color.parseColor("#72afe3"));
		filterItems[1 - id].text.setText(filterItems[1 - id].textStringNone);
		
		
		
		// Time shows Top for even codes (0) and Down for odd codes (1). Price is the reverse, Top
		// for 3 and Down for 2, so a first tap on either item always shows Top.
		boolean isTop = false;
		if(id == 0){
			// 时间选择
			if (lastSelectFilter % 2 == 0) {
				isTop = true;
			}else{
				isTop = false;
			}
		}else{
			// 价格选择
			if (lastSelectFilter % 2 == 0) {
				isTop = false;
			}else{
				isTop = true;
			}
		}
		
		if (isTop) {
			filterItems[id].icon.setImageDrawable(filterItems[id].iconSelectedTop);
			filterItems[id].text.setText(filterItems[id].textStringTop);
		} else {
			filterItems[id].icon.setImageDrawable(filterItems[id].iconSelectedDown);
			filterItems[id].text.setText(filterItems[id].textStringDown);
		}
		
		filterItems[id].text.setTextColor(Color.parseColor("#ffffff"));
	}

	private void changeSelected_inter(int id){
		// Same 1 - id pairing as changeSelected, with id 0 or 1; the tapped item's label text is
		// left alone because it never varies.
		filterItems_inter[1 - id].icon.setImageDrawable(filterItems_inter[1 - id].iconUnselected);
		filterItems_inter[1 - id].text.setTextColor(Color.parseColor("#72afe3"));
		filterItems_inter[1 - id].text.setText(filterItems_inter[1 - id].textString);

         filterItems_inter[id].text.setTextColor(Color.parseColor("#ffffff"));
		filterItems_inter[id].icon.setImageDrawable(filterItems_inter[id].iconSelected);
	}

	
	/**
	 * 监听器
	 * @param listener
	 */
	public void setOnFightSelectListener(W05ListAdapter.OnFlightSelectListener listener){
		// Stored for setList; the adapter already on screen keeps its earlier listener until the
		// next sort or filter.
		this.mListener = listener;
	}
	
	/** 从右边开始动画 */
	public void animateFromRight() {
		// Cancelling any running animation first lets the new slide replace it.
		if (anim != null) {
			anim.cancel();
		}

		AnimationUtils animUtils = new AnimationUtils();
		anim = animUtils.loadAnimation(getContext(), R.anim.slide_in_right);
		// The animation goes on the list view only, so the filter bar stays still.
		findViewById(R.id.w05_list).setAnimation(anim);

		anim.start();
	}
	
	/** 从左边开始动画 */
	public void animateFromLeft() {
		if (anim != null) {
			anim.cancel();
		}

		AnimationUtils animUtils = new AnimationUtils();
		// Same as animateFromRight, but with the slide-in-left resource.
		anim = animUtils.loadAnimation(getContext(), R.anim.slide_in_left);
		findViewById(R.id.w05_list).setAnimation(anim);

		anim.start();
	}

    /**
     * SC 航班优先时按时间排序，否则按给定比较器排序
     * @param comparator
     */
    private void scFirstFlights(Comparator<? super Flight> comparator) {
        // Flights are split by whether companyStr.toUpperCase() equals "SC", so "sc" also matches.
        // Each part is sorted with FlightTimeComparator(false), and filteredFlights is refilled in
        // place with the SC part first.
        if (isSCFirst) {
            scFirstFlights.clear();
            noFirstFlights.clear();
          for (Flight f : filteredFlights) {
             if (f.companyStr.toUpperCase().equals("SC")) {
                    scFirstFlights.add(f);
                }else{
               noFirstFlights.add(f);

             }
            }
            Collections.sort(scFirstFlights,new FlightTimeComparator(false));
            Collections.sort(noFirstFlights, new FlightTimeComparator(false));
            filteredFlights.clear();
            filteredFlights.addAll(scFirstFlights);
            filteredFlights.addAll(noFirstFlights);
        }else {
            // Collections.sort is stable, so flights the comparator treats as equal keep their
            // previous relative order.
            Collections.sort(filteredFlights, comparator);
        }
    }
}
