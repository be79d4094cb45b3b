/*
 * Home screen that builds a left sliding menu and links the main tiles and menu entries to other
 * screens. On creation it merges two route lists read from the database into the shared Const
 * lists, then sets up the custom action bar, the menu and its listeners. The back key is taken
 * over so that two presses within two seconds end the screen with a finish result. Logout returns
 * to the login screen after a confirm dialog. The booking tile reads a preference to choose
 * between a guide screen and the search screen.
 */
package com.fenlarel.scb2b.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnCloseListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener;
import com.dralanix.sab2b.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页画面
 */
public class S02Home extends B2BActivity  {

	/**
	 * Time of the last back press that showed the exit hint; at zero the first press always shows
	 * the hint.
	 */
	private long exitTime = 0;

	private SlidingMenu mSlidingMenu;

	private TextView foreground;
	
	private static final int MENU_ITEM_PHONE = 0;
	
	/**
	 * Read from preferences on each booking tap and true when no value was saved.
	 */
	boolean isFirstInBookTicket = false;
	
	@Override
	public BitmapDrawable getABSBackground() {
		BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(R.drawable.s02_abs_title);
		// Tiles the title image in both directions so it fills an action bar of any width.
		bg.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
		return bg;
	}
	
	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		setContentView(R.layout.s02_home);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.actionbar_title);
		
		findViewById(R.id.b2b_phone).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The call dialog is offered only when a SIM serial number is present; a null or
				// empty serial shows a short toast instead.
				if (hasSim()) {
					PopupBuilder.getDialog(S02Home.this, "拨打客服电话", "5550100",
							"确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							 // 拨打服务电话                  
							Intent intent= new Intent(Intent.ACTION_CALL,Uri.parse("tel://5550100")); 
							startActivity(intent);							
						}
					}, "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
				} else {
					Toast.makeText(S02Home.this, "未插入SIM卡", 
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		findViewById(R.id.b2b_abs_leftBt).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSlidingMenu.toggle();
			}
		});
		// An overlay that stays hidden: the menu's open and close listeners and each menu entry
		// all set it to GONE.
		foreground = (TextView) findViewById(R.id.s02_container);
		foreground.setVisibility(View.GONE);
		setHomeClickListener(new OnB2BClickListener() {
			@Override
			public void onClick() {
				
			}
		});
		hideLeftText();
		hideUpMark();
		getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.s02_sliding_btn));

		// Fills Const.innerList and Const.outList from the database each time this screen is
		// created.
		getPartMap();
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mSlidingMenu = new SlidingMenu(this);
		mSlidingMenu.setMode(SlidingMenu.LEFT);
		// Swiping is disabled, so the menu opens only through toggle calls such as the one on the
		// left action-bar button.
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		// With the menu open, a third of the screen width stays uncovered; on a 1080-pixel-wide
		// screen that is 360 pixels.
		mSlidingMenu.setBehindOffset(dm.widthPixels * 1 / 3);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		mSlidingMenu.setOnOpenListener(new OnOpenListener() {
			@Override
			public void onOpen() {
				foreground.setVisibility(View.GONE);
			}
		});
		mSlidingMenu.setOnCloseListener(new OnCloseListener() {
			@Override
			public void onClose() {
				foreground.setVisibility(View.GONE);
			}
		});
		mSlidingMenu.setMenu(R.layout.s02_home_slidingmenu);
		((TextView) mSlidingMenu.findViewById(R.id.s02_tv_userName)).setText(ConnectionManager.getConnManager().getUser());
		mSlidingMenu.findViewById(R.id.s02_helpCenter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(S02Home.this, S36Help.class));
				mSlidingMenu.toggle(false);
				foreground.setVisibility(View.GONE);
			}
		});
		mSlidingMenu.findViewById(R.id.s02_infoCenter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(S02Home.this, S39InfoList.class));
				mSlidingMenu.toggle(false);
				foreground.setVisibility(View.GONE);
			}
		});
		mSlidingMenu.findViewById(R.id.s02_config).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(S02Home.this, S41Config.class));
				mSlidingMenu.toggle(false);
				foreground.setVisibility(View.GONE);
			}
		});
		mSlidingMenu.findViewById(R.id.s02_modifypass)
		.setVisibility(View.VISIBLE);
		mSlidingMenu.findViewById(R.id.s02_modifypass)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(S02Home.this, S51ModifyPass.class));
				// Unlike the other menu entries, this one finishes the home screen instead of
				// closing the menu.
				finish();
			}
		});
		mSlidingMenu.findViewById(R.id.s02_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmLogout();
			}
		});
		findViewById(R.id.s02_iv_bookticket).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				init();
			}
		});

		findViewById(R.id.s02_iv_ordermanage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // 跳转订单查询画面
				startActivity(new Intent(S02Home.this, S16OrderFinder.class));
			}

		});

		findViewById(R.id.s02_iv_importpnr).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转导入PNR画面
				startActivity(new Intent(S02Home.this,S28ImportPnr.class));
			}
		});

		findViewById(R.id.s02_iv_flightinfo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转航班信息查询画面
				startActivity(new Intent(S02Home.this,S26FlightSearch.class));
			}
		});

		findViewById(R.id.s02_iv_passengerman).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转旅客通讯录
				startActivity(new Intent(S02Home.this,S37PassengerManagement.class));
			}
		});

		findViewById(R.id.s02_iv_happyholiday).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转快乐假期
				startActivity(new Intent(S02Home.this,S48HappyHoliday.class));
			}
		});
	}
	private boolean hasSim() {
		TelephonyManager m = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String number =  m.getSimSerialNumber();
		return !TextUtils.isEmpty(number);
	}
	
	private void confirmLogout() {
		String[] popupStr = getResources().getStringArray(R.array.dialog_E1001_LOGOUT);
		PopupBuilder.getDialog(this, popupStr[0], popupStr[1], "确定", new
				DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// Confirming starts the login screen and finishes this one; the cancel
						// button has no listener and only closes the dialog.
						startActivity(new Intent(S02Home.this,
								S01Login.class));
						finish();
						
					}
				}, "取消", null).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back never reaches the superclass, so the default back handling is replaced by the
			// two-press exit.
			flag=false;
			exit();
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	/**两秒内连按两次返回键退出程序*/
	public void exit() {
		// A first press, or one more than 2000 ms after the last hint, shows the hint and restarts
		// the window. For example, presses at 10000 and 11500 ms finish the screen, while presses
		// at 10000 and 12500 ms show the hint twice.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			setResult(S01Login.RESULT_CODE_FINISH);
			finish();
		}
	}
	private void init(){
		isFirstInBookTicket = this.getSharedPreferences("first_pref_bookticket",
				MODE_PRIVATE).getBoolean("isFirstInBookTicket", true);
		// A missing preference counts as a first visit and opens the guide screen; only a saved
		// false opens ticket search directly.
		if (!isFirstInBookTicket) {
			startActivity(new Intent(this,S06TicketSearch.class));
		} else {
			startActivity(new Intent(this,GuideBookTicket.class));
		}
	}
	/**从数据库读取内外支线并存入Const*/
	private void getPartMap(){
		List<String> inner = new ArrayList<String>();
		List<String> innerList = new ArrayList<String>();
		List<String> out = new ArrayList<String>();
		List<String> outList = new ArrayList<String>();
		innerList.addAll(DatabaseManager.getDbMgr().getPartMapByInner());
		outList.addAll(DatabaseManager.getDbMgr3().getPartMapByOut());
		// Each inner entry is added, then immediately followed by any out entry equal to it.
		// Out entries that match no inner entry are added to out once.
		for(int i = 0; i < innerList.size(); i++){
			inner.add(innerList.get(i));
			for(int m = 0; m < outList.size(); m++){
				if(innerList.get(i).equals(outList.get(m))){
					inner.add(outList.get(m));
				}else if(i == 0 && !innerList.contains(outList.get(m))){
					out.add(outList.get(m));
				}
			}
		}
		// The shared lists are replaced, not appended to, so each call discards the previous
		// result.
		Const.innerList = inner;
		Const.outList = out;
	}
}
