/*
 * Drives the app under Robolectric from a logged-in home screen through fare pricing, the order
 * form and the payment screens, using AppDriver's click, type and next helpers and booking steps
 * shared with BookingJobsTest. Two logins are used, one agent and one individual, and the tests
 * compare the total the order form shows with what the payment form charges. The helpers build on
 * each other: book searches, picks a fare, adds a passenger and a contact, and submits.
 * payAllThreeWays starts from book, tries each payment choice, and ends with assertUnpaid, which
 * reads the order's status back from the order list. Every step expects next() to return the
 * screen the previous step opened, so the calls must stay in this order.
 */
package com.fenlarel.scb2b;

import static com.fenlarel.scb2b.AppDriver.await;
import static com.fenlarel.scb2b.AppDriver.awaitNext;
import static com.fenlarel.scb2b.AppDriver.click;
import static com.fenlarel.scb2b.AppDriver.confirm;
import static com.fenlarel.scb2b.AppDriver.handBack;
import static com.fenlarel.scb2b.AppDriver.lastDialog;
import static com.fenlarel.scb2b.AppDriver.next;
import static com.fenlarel.scb2b.AppDriver.type;
import static com.fenlarel.scb2b.BookingJobsTest.findFirst;
import static com.fenlarel.scb2b.AppDriver.home;
import static com.fenlarel.scb2b.BookingJobsTest.opened;
import static com.fenlarel.scb2b.BookingJobsTest.pickAirport;
import static com.fenlarel.scb2b.BookingJobsTest.plus;
import static com.fenlarel.scb2b.BookingJobsTest.query;
import static com.fenlarel.scb2b.BookingJobsTest.searchForm;
import static com.fenlarel.scb2b.BookingJobsTest.tapFare;
import static com.fenlarel.scb2b.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.dralanix.sab2b.R;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.screens.S02Home;
import com.fenlarel.scb2b.screens.S14PaymentForm;
import com.fenlarel.scb2b.screens.W45PayOtherAitline;
import com.fenlarel.scb2b.widgets.W28PassengerSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Pricing a fare, booking it and paying for it, for an agent (XML service) and an individual user (JSON service), and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class BookAndPayJobsTest {

	/**
	 * Const.json is static and lives for the whole run, so clearing it before each test stops a
	 * value left by an earlier test from affecting this one.
	 */
	@Before
	public void noEarlierSearch() {
		Const.json = null;
	}

	@Test
	public void individualPricesAndBooksWithSavedPassengerInsuranceAndMailing() {
		S02Home home = home("ZHANGSAN", "user1234");
		// a passenger saved earlier in passenger management
		click(home, R.id.s02_iv_passengerman);
		Activity s37 = next(home);
		// Menu item 0 on the passenger-management screen opens a blank passenger form, and confirm
		// saves it so the order form can offer it later.
		shadowOf(s37).clickMenuItem(0);
		Activity saved = next(s37);
		type(saved, R.id.s10_pass_et_name, "李四");
		type(saved, R.id.s10_pass_et_id, "110101198505052345");
		confirm(s37, saved);
		// Closing passenger management puts home back on top before the search form is opened from
		// it.
		s37.finish();
		FragmentActivity form = searchForm(home);
		pickAirport(form, R.id.s06_single_bt_cityarrive, 0, "C", "CTU");
		// This raises the adult count, so the order has two passenger slots and the ticket fee
		// reads 3900.0, two adult fares of 1950.
		plus(form, R.id.s06_single_np_adult);
		Activity list = query(form);
		Activity order = opened(list, () -> tapFare(list, "SC4651", "Y"));
		assertEquals("3900.0", text(order, R.id.w29_tv_ticketfee));
		// The first W28PassengerSelector inside the passenger area holds one child view per
		// passenger slot, in slot order, and later steps reach each slot by index.
		ViewGroup slots = (ViewGroup) findFirst(order.findViewById(R.id.s44_passenger), W28PassengerSelector.class);
		// the first passenger is picked from the saved ones
		Activity pass = pickFirstSaved(order, slots.getChildAt(0));
		assertEquals("李四 110101198505052345", text(pass, R.id.s10_pass_et_name) + " " + text(pass, R.id.s10_pass_et_id));
		click(pass, R.id.s10_pass_bt_save); // saved again: the picked record is updated, not refused as a duplicate
		confirm(order, pass);
		// the second is new, with a phone, and buys the insurance
		slots.getChildAt(1).findViewById(R.id.s11_passenger_selectpass).performClick();
		pass = next(order);
		type(pass, R.id.s10_pass_et_name, "王小明");
		type(pass, R.id.s10_pass_et_id, "110101199001011234");
		type(pass, R.id.s10_pass_et_phone, "13800000006");
		confirm(order, pass);
		assertEquals("李四 王小明", text(slots.getChildAt(0), R.id.s44_passenger_name) + " " + text(slots.getChildAt(1), R.id.s44_passenger_name));
		// The save view inside slot 1 buys insurance for that passenger only, so the insurance
		// total is a single 20.0.
		slots.getChildAt(1).findViewById(R.id.s10_pass_bt_save).performClick();
		assertEquals("20.0", text(order, R.id.w29_tv_insurance));
		// the itinerary goes by express to a postal contact
		click(order, R.id.s11_postTravelList);
		// Position 2 in the selector list picks the express option, and the order form then shows
		// Const.SC_POST_SELECTOR[2], so the list order and the array must match.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.global_selector_list)).performItemClick(2);
		assertEquals(Const.SC_POST_SELECTOR[2], text(order, R.id.s11_tv_post_detail));
		click(order, R.id.s11_post_people_view);
		Activity post = next(order);
		type(post, R.id.s10_cont_et_name, "王小明");
		type(post, R.id.s10_cont_et_phone, "13800000006");
		type(post, R.id.s10_cont_et_postcode, "100080");
		type(post, R.id.s10_cont_et_postaddress, "北京市海淀区中关村大街1号");
		click(post, R.id.s10_cont_post_save);
		handBack(order, post);
		assertEquals("王小明", text(order, R.id.s11_post_name));
		click(order, R.id.s11_odf_bt_selectcontact);
		Activity contact = next(order);
		type(contact, R.id.s10_cont_et_name, "张三");
		type(contact, R.id.s10_cont_et_phone, "13900000002");
		confirm(order, contact);
		click(order, R.id.s11_odf_bt_submit);
		// awaitNext waits because the order is submitted asynchronously before the payment form
		// opens.
		Activity pay = awaitNext(order);
		assertEquals(S14PaymentForm.class, pay.getClass());
		// The order screen must have set result code 123 by the time the payment form opens.
		assertEquals(123, shadowOf(order).getResultCode());
		// two fares, taxes and one insurance less its 30% rate; no commission for an individual
		assertEquals("4014.00", text(pay, R.id.s14_tv_payment));
		// A delta of 0 requires the payment form to charge exactly the total the order form
		// showed.
		assertEquals(Float.parseFloat(text(order, R.id.w29_tv_total)), Float.parseFloat(text(pay, R.id.s14_tv_payment)), 0);
	}

	@Test
	public void aSavedChildTooOldOnTheFlightDayIsRefusedEvenWhenPickedBeforeTheAdult() {
		S02Home home = home("AGENT01", "agent123");
		Passenger child = new Passenger(); // saved earlier; turns 12 tomorrow, before the flight three days ahead
		child.name = "王小红";
		child.id = "110101201401011234";
		child.idType = Passenger.IdType.ID_CIVILLIAN;
		child.passType = Passenger.PassType.TYPE_CHILD;
		// The birth date is today minus 12 years plus one day, so the child is still 11 today and
		// turns 12 one day from now.
		Calendar born = Calendar.getInstance();
		born.add(Calendar.YEAR, -12);
		born.add(Calendar.DAY_OF_MONTH, 1);
		child.birthDate = born.getTime();
		// Inserting the child straight into the database makes it appear among the saved
		// passengers without going through passenger management.
		DatabaseManager.getDbMgr().insertPassenger(child);
		FragmentActivity form = searchForm(home);
		pickAirport(form, R.id.s06_single_bt_cityarrive, 0, "C", "CTU");
		// A child is added next to the default adult, so slot 0 is the adult and slot 1 is the
		// child.
		plus(form, R.id.s06_single_np_kid);
		Activity list = query(form);
		Activity order = opened(list, () -> tapFare(list, "SC4651", "Y"));
		ViewGroup slots = (ViewGroup) findFirst(order.findViewById(R.id.s44_passenger), W28PassengerSelector.class);
		// The child's slot is filled from the saved list before the adult's slot is filled.
		confirm(order, pickFirstSaved(order, slots.getChildAt(1)));
		slots.getChildAt(0).findViewById(R.id.s11_passenger_selectpass).performClick();
		Activity pass = next(order);
		type(pass, R.id.s10_pass_et_name, "王小明");
		type(pass, R.id.s10_pass_et_id, "110101199001011234");
		confirm(order, pass);
		assertEquals("王小明 王小红", text(slots.getChildAt(0), R.id.s44_passenger_name) + " " + text(slots.getChildAt(1), R.id.s44_passenger_name));
		addContact(order);
		click(order, R.id.s11_odf_bt_submit);
		assertEquals("儿童年龄有误，应为2~12岁", lastDialog());
		// The age check stops submission at the dialog, so no payment screen is started.
		assertNull(shadowOf(order).getNextStartedActivity());
	}

	/** Opens the slot's passenger form and fills it from the first saved passenger; returns the form, still open. */
	private static Activity pickFirstSaved(Activity order, View slot) {
		slot.findViewById(R.id.s11_passenger_selectpass).performClick();
		Activity pass = next(order);
		// s10_pass_sec3 opens the list of saved passengers.
		click(pass, R.id.s10_pass_sec3);
		Activity pick = next(pass);
		// Position 0 in the saved list is the first saved passenger.
		shadowOf((ListView) pick.findViewById(R.id.country_lvcountry)).performItemClick(0);
		// handBack delivers the picker's result to the passenger form, which fills its fields from
		// the picked record.
		handBack(pass, pick);
		return pass;
	}

	/** Adds a new contact, 李四, to the order form. */
	private static void addContact(Activity order) {
		click(order, R.id.s11_odf_bt_selectcontact);
		Activity contact = next(order);
		type(contact, R.id.s10_cont_et_name, "李四");
		type(contact, R.id.s10_cont_et_phone, "13800000005");
		confirm(order, contact);
	}

	/** Books SC4651 in Y from Beijing to Chengdu for one new adult, with a new contact; returns the payment form, which charges S11's total. */
	private static Activity book(S02Home home) {
		FragmentActivity form = searchForm(home);
		pickAirport(form, R.id.s06_single_bt_cityarrive, 0, "C", "CTU");
		Activity list = query(form);
		Activity order = opened(list, () -> tapFare(list, "SC4651", "Y"));
		// With only the default single passenger, the slot's select button is reached directly
		// from the order screen.
		click(order, R.id.s11_passenger_selectpass);
		Activity pass = next(order);
		type(pass, R.id.s10_pass_et_name, "王小明");
		type(pass, R.id.s10_pass_et_id, "110101199001011234");
		confirm(order, pass);
		addContact(order);
		click(order, R.id.s11_odf_bt_submit);
		Activity pay = awaitNext(order);
		// book checks the charged amount itself, so every caller starts from a payment form that
		// matches the order form.
		assertEquals(Float.parseFloat(text(order, R.id.w29_tv_total)), Float.parseFloat(text(pay, R.id.s14_tv_payment)), 0);
		return pay;
	}

	@Test
	public void agentPaysByAlipayCardAndYeepayAndTheOrderStaysUnpaid() {
		// fare 1950 and tax 50, less the agent's 3% commission (58.5)
		payAllThreeWays("AGENT01", "agent123", "1941.50");
	}

	@Test
	public void individualPaysByAlipayCardAndYeepayAndTheOrderStaysUnpaid() {
		// The same 1950 fare plus 50 tax comes to 2000.00, with nothing taken off for an
		// individual.
		payAllThreeWays("ZHANGSAN", "user1234", "2000.00");
	}

	@Test
	public void anotherAirlinesPaymentPageTakesInputAgainAfterALinkLoads() {
		// Both URLs are local, so loading either one reaches no outside server.
		String first = "https://127.0.0.1/pay", link = "https://127.0.0.1/pay/confirm";
		Activity pay = Robolectric.buildActivity(W45PayOtherAitline.class, new Intent().putExtra(W45PayOtherAitline.PAY_LINK, first)).setup().get();
		WebView web = (WebView) pay.findViewById(R.id.w45_pay_webview);
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, first, null);
		client.onPageFinished(web, first); // closes the loading dialog
		// A true return means the client loads the link itself instead of handing it to the
		// default handling.
		assertTrue(client.shouldOverrideUrlLoading(web, link));
		client.onPageStarted(web, link, null);
		// While a page loads the web view refuses input, and finishing the load enables it again.
		assertFalse(web.isEnabled());
		client.onPageFinished(web, link);
		assertTrue(web.isEnabled());
	}

	/** Books, then tries Alipay, card and Yeepay from the payment choice; every billing stand-in leaves the order unpaid. */
	private static void payAllThreeWays(String user, String pass, String total) {
		S02Home home = home(user, pass);
		Activity payment = book(home);
		String orderNo = text(payment, R.id.s14_tv_orderid);
		assertEquals(total, text(payment, R.id.s14_tv_payment));
		// Pay opens the payment choice and closes the payment form behind it.
		click(payment, R.id.s14_bt_pay);
		Activity choose = next(payment);
		assertTrue(payment.isFinishing());
		// Alipay: the pay application answers the order string, the Alipay stand-in leaves it unpaid
		click(choose, R.id.s46_zhifubao);
		// The loading dialog closing marks the end of the call that builds the payment order.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		// orderInfo is read by reflection and must contain this order's number as out_trade_no,
		// directly followed by the subject parameter.
		assertTrue(field(choose, "orderInfo").contains("out_trade_no=\"" + orderNo + "\"&subject"));
		assertNull(shadowOf(choose).getNextStartedActivity());
		// card: the bank declines
		click(choose, R.id.s46_xinyongka);
		Activity card = next(choose);
		assertEquals(orderNo, text(card, R.id.s45_tv_orderno));
		type(card, R.id.s45_et_cardno, "6225880212345678");
		type(card, R.id.s45_et_expire, "1230");
		type(card, R.id.s45_et_cvv2, "123");
		type(card, R.id.s45_et_name, "李四");
		type(card, R.id.s45_et_id, "110101198505052345");
		type(card, R.id.s45_et_phone, "13800000005");
		click(card, R.id.s45_bt_submit);
		// The bank's answer arrives asynchronously, so the test waits for the first toast before
		// reading it.
		await(() -> AppDriver.lastToast() != null);
		assertEquals("银行卡支付未成功：发卡行拒绝交易，订单仍为待支付", AppDriver.lastToast());
		assertNull(shadowOf(card).getNextStartedActivity());
		// Yeepay: the gateway gives the sale page of this order
		click(choose, R.id.s46_yibao);
		Activity web = awaitNext(choose);
		String page = shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
		assertTrue(page, page.matches("https://127\\.0\\.0\\.1:\\d+/yeepay/sale\\?order=\\d{4}" + orderNo));
		assertUnpaid(home, orderNo);
	}

	/** Finds the order through the order finder: its list row says it waits for payment. */
	private static void assertUnpaid(S02Home home, String orderNo) {
		click(home, R.id.s02_iv_ordermanage);
		Activity finder = next(home);
		type(finder, R.id.s16_et_byorderno, orderNo);
		click(finder, R.id.s16_bt_query);
		Activity orders = next(finder);
		ListView list = (ListView) orders.findViewById(R.id.s17_odl_list);
		await(() -> list.getAdapter().getCount() > 2); // past the pull header and load-more footer
		// Adapter position 1 is the first order row, because position 0 is the pull header.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(orderNo + " " + home.getString(R.string.type_orderstatus_01), text(row, R.id.s17_item_orderno) + " " + text(row, R.id.s17_item_orderstatus));
	}

	/**
	 * Reads a String field declared on o's own class by reflection. getDeclaredField does not look
	 * in superclasses, and a missing or unreadable field becomes an AssertionError, so the test
	 * fails instead of having to declare a checked exception.
	 */
	private static String field(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (String) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
