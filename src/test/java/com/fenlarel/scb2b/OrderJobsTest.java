/*
 * Creates orders directly through the app's booking request and ConnectionManager instead of the
 * booking screens, then tests the order screens: the finder S16, the list S17, the detail S18, the
 * refund form S47 and the refund record screen. book blocks until the success callback gives the
 * order number. find, detail, actions and act wrap the screen steps that the tests repeat. Tests
 * check which menu actions the detail offers at each order status and how each action changes that
 * status, for both the agent and the individual login. Backend.markPaid moves an order to paid so
 * that ticketing and refunds can be reached.
 */
package com.fenlarel.scb2b;

import static com.fenlarel.scb2b.AppDriver.await;
import static com.fenlarel.scb2b.AppDriver.awaitNext;
import static com.fenlarel.scb2b.AppDriver.click;
import static com.fenlarel.scb2b.AppDriver.dialogOk;
import static com.fenlarel.scb2b.AppDriver.home;
import static com.fenlarel.scb2b.AppDriver.lastToast;
import static com.fenlarel.scb2b.AppDriver.next;
import static com.fenlarel.scb2b.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralanix.sab2b.R;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqAirBookTicket;
import com.fenlarel.scb2b.comm.impl.TaskAirBookTicket;
import com.fenlarel.scb2b.dao.bean.Contact;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.dao.bean.Payment;
import com.fenlarel.scb2b.screens.S02Home;
import com.fenlarel.scb2b.screens.S14PaymentForm;
import com.fenlarel.scb2b.screens.S17OrderList;
import com.fenlarel.scb2b.screens.S18OrderDetail;
import com.fenlarel.scb2b.screens.S47Refund;
import com.fenlarel.scb2b.util.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubs.backend.Backend;

/** Order jobs from home: find and list, detail and its actions by status, refund, refund records. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	/** Books SC4651 in Y ten days ahead through the app's booking request; returns the order number. */
	private static String book(Activity on, String... names) {
		return book(on, new String[] { "SC4651" }, names);
	}

	/** Books the flights in Y ten days ahead, a day apart; returns the order number. */
	private static String book(Activity on, String[] flights, String... names) {
		ReqAirBookTicket req = new ReqAirBookTicket();
		req.setDomestic(true);
		for (int i = 0; i < flights.length; i++)
			req.addOriginDestination(flights[i] + "_" + LocalDate.now().plusDays(10 + i).format(DateTimeFormatter.BASIC_ISO_DATE), "Y");
		List<Passenger> pax = new ArrayList<Passenger>();
		for (String n : names) {
			Passenger p = new Passenger();
			p.name = n;
			// IDs end in 2317 for the first name and 2318 for the second, so passengers in one
			// order never share an ID.
			p.id = "51010419850315" + String.format("%04d", pax.size() + 2317);
			p.birthDate = new Date(0);
			// Only the first name is booked as an adult; every later name is booked as a child.
			p.passType = pax.isEmpty() ? Passenger.PassType.TYPE_ADULT : Passenger.PassType.TYPE_CHILD;
			p.phoneNumber = "13700000009";
			pax.add(p);
		}
		req.setPassList(pax);
		Contact c = new Contact();
		// The contact takes names[0], so calling book with no names throws
		// ArrayIndexOutOfBoundsException here.
		c.setName(names[0]);
		c.setPhone("13700000009");
		req.setContact(c);
		// A one-element array lets the anonymous callback hand back the order number, because a
		// captured local has to be effectively final.
		final String[] no = new String[1];
		ConnectionManager.getConnManager().connect(new TaskAirBookTicket(on, new TaskAirBookTicket.IAirBook() {
			public void airBookSucceed(Payment payment) {
				no[0] = payment.getOrderNo();
			}

			public void airBookFailed() {
				throw new AssertionError("booking failed");
			}
		}), req);
		// Polling until the callback has set the number makes book return only after the booking
		// has succeeded.
		await(() -> no[0] != null);
		return no[0];
	}

	/** From home through S16OrderFinder, one field filled in, to the S17OrderList its query opens. */
	private static S17OrderList find(S02Home home, int field, String value) {
		click(home, R.id.s02_iv_ordermanage);
		Activity s16 = next(home);
		type(s16, field, value);
		click(s16, R.id.s16_bt_query);
		return next(s16);
	}

	/** The orders the list shows (its adapter also counts the pull header and the load-more footer). */
	private static int rows(S17OrderList s17) {
		XListView list = (XListView) s17.findViewById(R.id.s17_odl_list);
		// The adapter also counts the header and the footer, so ten orders give a count of 12.
		return list.getAdapter().getCount() - 2;
	}

	/** A finger drag on the list, as XListView reads pull to refresh and pull to load. */
	private static void drag(XListView list, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// The events are down, a move to the midpoint, a move to toY and up, 50 ms apart at x =
		// 50; drag(list, 10, 410) passes through 210.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	/** Finds one order by its number and opens its detail from the list. */
	private static S18OrderDetail detail(S02Home home, String orderNo) {
		S17OrderList s17 = find(home, R.id.s16_et_byorderno, orderNo);
		// An order-number search has to match exactly one order before the detail is opened.
		await(() -> rows(s17) == 1);
		XListView list = (XListView) s17.findViewById(R.id.s17_odl_list);
		// Position 1 is the first order row, because position 0 is the header.
		list.performItemClick(null, 1, 1);
		S18OrderDetail s18 = next(s17);
		// The order-number view exists only after the detail has loaded, so waiting for it keeps
		// later reads from finding nothing.
		await(() -> s18.findViewById(R.id.s18_odd_tv_orderno) != null);
		return s18;
	}

	/** All the text a view shows. */
	private static String text(View v) {
		// A TextView gives its own text, a group joins its children's text depth-first, and any
		// other view adds nothing.
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				b.append(text(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	/** What a view shows, without blanks (the flight widget shows one character per view). */
	private static String text(Activity a, int id) {
		// Removing all whitespace lets values such as 1941.5 or a flight number compare equal even
		// when they are split across several views.
		return text(a.findViewById(id)).replaceAll("\\s", "");
	}

	/** The titles of the actions the detail's menu offers. */
	private static List<String> actions(Activity a) {
		Menu m = new RoboMenu(a);
		// The options menu is built the way the window would build it, so the list holds only the
		// actions the activity adds for the current status.
		a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m); // as the window builds the action bar
		List<String> r = new ArrayList<String>();
		for (int i = 0; i < m.size(); i++)
			r.add(m.getItem(i).getTitle().toString());
		return r;
	}

	/** Picks an action from the detail's menu, confirms it, and waits for the detail to show {@code status}. */
	private static void act(S18OrderDetail s18, int action, String status) {
		// clickMenuItem returns false for an item the menu lacks, so the assertion also checks
		// that the action is offered; dialogOk then confirms it.
		assertTrue(shadowOf(s18).clickMenuItem(action));
		dialogOk();
		await(() -> status.equals(text(s18, R.id.s18_odd_tv_orderstatus)));
	}

	@Test
	public void agentFindsOrdersAndListsThemPageByPage() {
		S02Home home = home("AGENT01", "agent123");
		String first = book(home, "甲列表");
		// Eleven orders under the same name are one more than a page, and the first one is the
		// oldest.
		for (int i = 0; i < 10; i++)
			book(home, "甲列表");
		S17OrderList s17 = find(home, R.id.s16_et_byname, "甲列表");
		await(() -> rows(s17) == 10);
		XListView list = (XListView) s17.findViewById(R.id.s17_odl_list);
		// With ten rows, the footer is at adapter position 11: header 0, then rows 1 to 10.
		View footer = list.getAdapter().getView(11, null, list);
		footer.performClick(); // load more
		// The second click comes while the first load is still running.
		footer.performClick(); // no second load while one runs
		await(() -> rows(s17) == 11);
		// After 500 ms, any second page caused by the double click would have arrived, and the
		// count still has to be 11.
		AppDriver.idleFor(500); // a second page would come in by then
		assertEquals(11, rows(s17));
		// Position 11 now holds the eleventh row, which is the first order booked, so the list
		// runs newest first.
		assertEquals(first, text(list.getAdapter().getView(11, null, list).findViewById(R.id.s17_item_orderno))); // the oldest, last
		drag(list, 10, 410); // pull to refresh: the first page again
		// Pulling to refresh empties the list at once, before the first page is loaded again.
		assertEquals(0, rows(s17));
		await(() -> rows(s17) == 10);
	}

	@Test
	public void agentCancelsInStockVoidsAndPaysFromTheDetail() {
		S02Home home = home("AGENT01", "agent123");
		String a = book(home, "乙取消");
		S18OrderDetail s18 = detail(home, a);
		assertEquals(a, text(s18, R.id.s18_odd_tv_orderno));
		assertEquals("待支付", text(s18, R.id.s18_odd_tv_orderstatus));
		assertTrue(text(s18, R.id.s18_odd_flights).contains("SC4651"));
		assertTrue(text(s18, R.id.s18_odd_passengers).contains("乙取消"));
		assertEquals("1941.5", text(s18, R.id.s18_odd_tv_ticketstatus)); // 1950 fare + 50 tax - 58.5 commission
		assertEquals(Arrays.asList("取消入库", "取消订单", "支付"), actions(s18));
		// Cancelling the stock leaves only the cancel-order action, and after that action no
		// actions remain.
		act(s18, R.string.type_orderprocess_01_cancel, "已取消");
		assertEquals(Arrays.asList("取消订单"), actions(s18));
		act(s18, R.string.type_orderprocess_0105_banish, "已失效");
		assertEquals(Arrays.asList(), actions(s18));

		String b = book(home, "乙支付");
		S18OrderDetail s18b = detail(home, b);
		// Pay on the detail opens the payment form for the same order number.
		assertTrue(shadowOf(s18b).clickMenuItem(R.string.type_orderprocess_01_pay));
		Activity s14 = next(s18b);
		assertEquals(S14PaymentForm.class, s14.getClass());
		assertEquals(b, text(s14, R.id.s14_tv_orderid));

		// Two flights of another airline, one day apart, must both appear in the detail, in
		// booking order.
		String ca = book(home, new String[] { "CA1501", "CA1502" }, "乙国航"); // another airline's flights
		assertTrue(text(detail(home, ca), R.id.s18_odd_flights).matches(".*CA1501.*CA1502.*"));
	}

	@Test
	public void agentTicketsThenRefundsBothPassengersAndReadsTheRecord() {
		S02Home home = home("AGENT01", "agent123");
		String no = book(home, "丙成人", "丙儿童");
		Backend.markPaid(no); // the stand-in's test-only payment
		S18OrderDetail s18 = detail(home, no);
		assertEquals("等待出票", text(s18, R.id.s18_odd_tv_orderstatus));
		assertEquals(Arrays.asList("出票"), actions(s18));
		act(s18, R.string.type_orderprocess_02_ticketout, "出票完成");
		// Each passenger is listed with a type label and a ticket number of 324 followed by ten
		// digits.
		assertTrue(text(s18, R.id.s18_odd_passengers).matches("丙成人成人票号：324\\d{10}.*丙儿童儿童票号：324\\d{10}.*"));
		// After ticketing, the agent is offered a refund; the individual in the JSON test is
		// offered nothing.
		assertEquals(Arrays.asList("退票"), actions(s18));

		assertTrue(shadowOf(s18).clickMenuItem(R.string.type_orderprocess_03_return));
		dialogOk();
		S47Refund s47 = awaitNext(s18);
		// Starting a refund closes the detail and opens the refund form.
		assertTrue(s18.isFinishing());
		ViewGroup rows = (ViewGroup) s47.findViewById(R.id.s47_ll);
		// The refund form shows one row per passenger.
		assertEquals(2, rows.getChildCount());
		click(s47, R.id.s47_reson);
		// Item 1 of the reason dialog is chosen, and the form then shows that reason's text.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		assertEquals("非自愿退票", text(s47, R.id.s47_reson_tv));
		for (int i = 0; i < 2; i++)
			rows.getChildAt(i).findViewById(R.id.s47_ticket_check).performClick();
		type(s47, R.id.s47_tel, "13700000009");
		type(s47, R.id.s47_remark, "行程取消");
		// The toast count before submitting lets the test prove that no error toast appears
		// afterwards.
		int toasts = ShadowToast.shownToastCount();
		click(s47, R.id.s47_button);
		await(() -> "提交退票成功".equals(AppDriver.lastDialog()));
		// Idling for a second gives any duplicate submission or late failure time to show a dialog
		// or a toast.
		AppDriver.idleFor(1000); // any further reply would come in by then
		assertEquals("sent once, nothing failed", "提交退票成功", AppDriver.lastDialog());
		assertEquals(toasts, ShadowToast.shownToastCount());
		dialogOk();
		// Pressing OK on the success dialog closes the refund form.
		assertTrue(s47.isFinishing());

		S18OrderDetail refunded = detail(home, no);
		assertEquals("已退款", text(refunded, R.id.s18_odd_tv_orderstatus));
		// Once refunded, the detail shows its refund marker.
		assertEquals(View.VISIBLE, refunded.findViewById(R.id.s18_odd_tv_isorderrefund).getVisibility());
		assertTrue(shadowOf(refunded).clickMenuItem(R.string.type_orderprocess_07_refunddetail));
		Activity s49 = next(refunded);
		await(() -> s49.findViewById(R.id.s49_record) != null);
		ViewGroup records = (ViewGroup) s49.findViewById(R.id.s49_record);
		// Both tickets were submitted together, so the record screen holds a single record.
		assertEquals("one refund for both passengers", 1, records.getChildCount());
		String record = text(s49, R.id.s49_record);
		assertTrue(record, record.contains("非自愿退票") && record.contains("行程取消") && record.contains("丙成人") && record.contains("丙儿童"));
	}

	@Test
	public void individualFindsPaysAndTicketsAnOrderOverJson() {
		S02Home home = home("ZHANGSAN", "user1234");
		String no = book(home, "丁个人");
		S18OrderDetail s18 = detail(home, no);
		assertEquals("待支付", text(s18, R.id.s18_odd_tv_orderstatus));
		assertTrue(text(s18, R.id.s18_odd_passengers).contains("丁个人"));
		assertEquals("2000.0", text(s18, R.id.s18_odd_tv_ticketstatus)); // no commission for individuals
		assertEquals(Arrays.asList("支付"), actions(s18));
		assertTrue(shadowOf(s18).clickMenuItem(R.string.type_orderprocess_01_pay));
		Activity s14 = next(s18);
		assertEquals(S14PaymentForm.class, s14.getClass());
		assertEquals(no, text(s14, R.id.s14_tv_orderid));

		// The order is paid without the payment screens, and a fresh detail then offers ticketing.
		Backend.markPaid(no);
		S18OrderDetail paid = detail(home, no);
		assertEquals(Arrays.asList("出票"), actions(paid));
		act(paid, R.string.type_orderprocess_02_ticketout, "出票完成");
		assertTrue(text(paid, R.id.s18_odd_passengers).matches(".*票号：324\\d{10}.*"));
		// After ticketing, an individual is offered no further actions, unlike the agent's refund.
		assertEquals(Arrays.asList(), actions(paid));

		// a query by city leaves the finder as it started: no city shown, the arrival picker opens
		click(home, R.id.s02_iv_ordermanage);
		FragmentActivity s16 = next(home);
		// The departure city is picked through the same airport picker that the booking tests use.
		BookingJobsTest.pickAirport(s16, R.id.s16_bt_citydepart, 0, "C", "CTU");
		click(s16, R.id.s16_bt_query);
		next(s16);
		// After a query the finder clears the departure city, and the arrival picker can still be
		// opened.
		assertEquals("", text(s16, R.id.s16_tv_citydepart));
		click(s16, R.id.s16_bt_cityarrive);
		assertNotNull(shadowOf(s16).getNextStartedActivity());
	}

	@Test
	public void aSearchWithNoMatchSaysSoAndCloses() {
		S02Home home = home("AGENT01", "agent123");
		// This order number matches no order.
		S17OrderList s17 = find(home, R.id.s16_et_byorderno, "19990101000000");
		// The list closes itself when the query returns nothing, and a toast says so.
		await(s17::isFinishing);
		assertEquals("没有找到符合条件的订单", lastToast());
	}
}
