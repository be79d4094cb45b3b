/*
 * Checks the screens reached from the home screen after login. Each test opens its screen through
 * a tile (open) or the sliding menu (fromMenu) and checks what the screen shows or starts. The
 * tests drive lists, pagers, WebViews, telephony and the back key through Robolectric shadows,
 * with AppDriver's await polling for results that arrive asynchronously. The settings test changes
 * process-wide server state in ConnectionConstants and ConnectionManager, so serverBack restores
 * it after every test.
 */
package com.fenlarel.scb2b;

import static com.fenlarel.scb2b.AppDriver.await;
import static com.fenlarel.scb2b.AppDriver.click;
import static com.fenlarel.scb2b.AppDriver.dialogOk;
import static com.fenlarel.scb2b.AppDriver.home;
import static com.fenlarel.scb2b.AppDriver.text;
import static com.fenlarel.scb2b.AppDriver.lastDialog;
import static com.fenlarel.scb2b.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dralanix.sab2b.R;
import com.fenlarel.scb2b.comm.ConnectionConstants;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.screens.GuideBookTicket;
import com.fenlarel.scb2b.screens.S01Login;
import com.fenlarel.scb2b.screens.S02Home;
import com.fenlarel.scb2b.screens.S06TicketSearch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The jobs reached from the home screen: news, help, holiday, flight status, settings, call, exit (passengers: PassengerJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	/**
	 * Runs after every test, whether it passed or failed, so the server choice never carries over
	 * to the next test.
	 */
	@After
	public void serverBack() {
		// S41Config switches a process-wide server setting; S01Login's static block chose server 1
		ConnectionConstants.setServer(1);
		ConnectionManager.getConnManager().reinit();
	}


	/**
	 * Generic so callers can assign the opened screen to a subtype without a cast. The type is not
	 * checked here, so a wrong T fails with a ClassCastException at the caller's assignment.
	 */
	static <T extends Activity> T open(Activity a, int id) {
		click(a, id);
		return next(a);
	}


	/** Opens a sliding-menu entry the way a user does: the menu button, then the entry. */
	private static Activity fromMenu(S02Home home, int id) {
		// The menu is opened first so that the entry can be tapped.
		click(home, R.id.b2b_abs_leftBt);
		click(home, id);
		return next(home);
	}

	@Test
	public void newsListRefreshesLoadsMoreAndOpensOneItem() {
		S02Home home = home("AGENT01", "agent123");
		Activity s39 = fromMenu(home, R.id.s02_infoCenter);
		final ListView list = (ListView) s39.findViewById(R.id.s39_list);
		// The adapter wraps the items with a header and a footer, so a wrapped count of 3 means
		// three items at positions 1 to 3.
		final HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		await(() -> rows.getWrappedAdapter().getCount() == 3);
		assertEquals("春运售票须知", text(rows.getView(1, null, list), R.id.s39_item_title));
		assertEquals("2025-06-01", text(rows.getView(3, null, list), R.id.s39_item_date));
		// load more: the footer asks for page 2, which is empty, so the three stay without repeats
		View footer = rows.getView(rows.getCount() - 1, null, list);
		// The footer's hint text is the second child of its first child.
		final TextView hint = (TextView) ((ViewGroup) ((ViewGroup) footer).getChildAt(0)).getChildAt(1);
		footer.performClick();
		assertEquals("正在加载...", hint.getText().toString());
		// The hint shows its loading text during the request and returns to its idle text once the
		// empty second page has been handled.
		await(() -> "查看更多".equals(hint.getText().toString()));
		assertEquals(3, rows.getWrappedAdapter().getCount());
		// pull down past the header and let go: the list reloads from page 1
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 400, 0));
		assertEquals(0, rows.getWrappedAdapter().getCount());
		await(() -> rows.getWrappedAdapter().getCount() == 3);

		shadowOf(list).performItemClick(2); // 1002, posted at 08:00, a time the detail must not take for the "+08:00" zone
		final Activity s40 = next(s39);
		// The detail loads asynchronously and counts as ready once its title has text.
		await(() -> ((TextView) s40.findViewById(R.id.s40_tv_title)).length() > 0);
		View page = s40.getWindow().getDecorView();
		assertEquals("国际航线燃油附加费调整", text(page, R.id.s40_tv_title));
		assertEquals("2025-09-15", text(page, R.id.s40_tv_datetime));
		assertEquals("自10月1日起国际航线燃油附加费按新标准收取。", text(page, R.id.s40_tv_content).trim());
	}

	/**
	 * The shadow records the resource a drawable was created from, which identifies the picture an
	 * ImageView shows.
	 */
	private static int imageOf(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void helpPagesAndTheFirstBookingGuide() {
		S02Home home = home("AGENT01", "agent123");
		Activity s36 = fromMenu(home, R.id.s02_helpCenter);
		ViewPager pager = (ViewPager) s36.findViewById(R.id.s36_pic_pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(R.drawable.s36_sp1, imageOf((ImageView) s36.findViewById(R.id.s36_page_img)));
		pager.setCurrentItem(3);
		// Idling the main looper lets the pager build and lay out the page at item 3 before its
		// view is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The pager's last child is taken as the page just shown.
		ImageView last = (ImageView) pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.s36_page_img);
		assertEquals(R.drawable.s36_sp4, imageOf(last));

		// the first booking shows the guide: a tap shows its picture, the next one goes on to the search
		Activity guide = open(home, R.id.s02_iv_bookticket);
		assertTrue(guide instanceof GuideBookTicket);
		click(guide, R.id.guide_iv_bookticket);
		assertEquals(R.drawable.fragment2, shadowOf(guide.findViewById(R.id.guide_iv_bookticket).getBackground()).getCreatedFromResId());
		click(guide, R.id.guide_iv_bookticket);
		// The second tap starts the search and closes the guide.
		assertEquals(S06TicketSearch.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// from then on the tile goes straight to the search
		click(home, R.id.s02_iv_bookticket);
		// After the guide has been seen once, the tile starts the search directly.
		assertEquals(S06TicketSearch.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void holidayPageLoadsThePortalAndBackLeaves() {
		S02Home home = home("ZHANGSAN", "user1234");
		Activity s48 = open(home, R.id.s02_iv_happyholiday);
		WebView web = (WebView) s48.findViewById(R.id.s48_webview);
		assertEquals("http://m.holiday-portal.example", shadowOf(web).getLastLoadedUrl());
		// JavaScript must be on for the portal page.
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// With no page history to go back through, back closes the holiday screen.
		s48.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(s48.isFinishing());
	}

	@Test
	public void flightStatusHasTwoTabs() {
		S02Home home = home("AGENT01", "agent123");
		Activity s26 = open(home, R.id.s02_iv_flightinfo);
		ViewPager pager = (ViewPager) s26.findViewById(R.id.s26_fls_pager);
		// The indicator's first child holds one view per tab.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) s26.findViewById(R.id.s26_fls_indicator)).getChildAt(0);
		assertEquals(2, tabs.getChildCount());
		assertEquals(s26.getString(R.string.s26_fls_tab_byflightno), ((TextView) tabs.getChildAt(0)).getText().toString());
		assertTrue(s26.findViewById(R.id.s26_byflight_et_flightno).isShown());
		tabs.getChildAt(1).performClick();
		// The looper is drained so the pager has switched before the current item and the
		// by-location field are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(s26.findViewById(R.id.s26_byloc_et_depart).isShown());
	}

	@Test
	public void settingsSwitchTheServerAndAskForANewLogin() {
		S02Home home = home("AGENT01", "agent123");
		Activity s41 = fromMenu(home, R.id.s02_config);
		RadioGroup server = (RadioGroup) s41.findViewById(R.id.s41_cfg_rg_server);
		assertEquals(R.id.s41_cfg_rb_server2, server.getCheckedRadioButtonId());
		// Picking server 1 sets CONST_SOURCE to the first entry of SOURCES and clears the
		// logged-in user, which forces a new login.
		s41.findViewById(R.id.s41_cfg_rb_server1).performClick();
		assertEquals(ConnectionConstants.SOURCES[0], ConnectionConstants.CONST_SOURCE);
		assertEquals("", ConnectionManager.getConnManager().getUser());
	}

	@Test
	public void customerServiceIsDialledOnlyWithASim() {
		S02Home home = home("AGENT01", "agent123");
		TelephonyManager tm = (TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE);
		// An empty SIM serial counts as no SIM: only a toast is shown, and no dialog.
		shadowOf(tm).setSimSerialNumber("");
		click(home, R.id.b2b_phone);
		assertEquals("未插入SIM卡", ShadowToast.getTextOfLatestToast());
		shadowOf(tm).setSimSerialNumber("89860012345678901234");
		// With a serial present, the number is first shown in a dialog, and the call starts only
		// after the dialog's OK.
		click(home, R.id.b2b_phone);
		assertEquals("5550100", lastDialog());
		dialogOk();
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call is an ACTION_CALL intent carrying the number as a tel URI.
		assertEquals("tel://5550100", call.getDataString());
	}

	@Test
	public void twoBackPressesLeaveTheApp() {
		S02Home home = home("ZHANGSAN", "user1234");
		// The first back press only warns with a toast and keeps the home screen open.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
		// The second press finishes home with result code 123, the same code the order form sets
		// on submission.
		assertEquals(123, shadowOf(home).getResultCode());
	}
}
