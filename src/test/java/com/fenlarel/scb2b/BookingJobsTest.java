/*
 * Drives flight searches through the search form, the airport and date pickers and the flight
 * list, and provides the static helpers that BookAndPayJobsTest imports. A test logs in, calls
 * searchForm, sets airports, dates and passenger counts, and calls query, which waits until the
 * list has an adapter. fare locates a cabin's price view inside a flight row, and opened waits
 * until the order form has built its submit button. The tests check list order under sorting and
 * time filters, the fares carried to the order form, and round trips where the outbound is picked
 * before the return. Const.json is reset before each test.
 */
package com.fenlarel.scb2b;

import static com.fenlarel.scb2b.AppDriver.await;
import static com.fenlarel.scb2b.AppDriver.click;
import static com.fenlarel.scb2b.AppDriver.handBack;
import static com.fenlarel.scb2b.AppDriver.home;
import static com.fenlarel.scb2b.AppDriver.text;
import static com.fenlarel.scb2b.AppDriver.next;
import static com.fenlarel.scb2b.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.dralanix.sab2b.R;
import com.example.sortlistview.S05SortModel;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.screens.S02Home;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Searching flights, one-way and round trip, for an agent (XML service) and an individual user (JSON service); BookAndPayJobsTest goes on to book and pay with the same steps. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

	/**
	 * Const.json is static, so it is cleared before each test to keep runs independent.
	 */
	@Before
	public void noEarlierSearch() {
		Const.json = null;
	}


	/** Home's ticket tile; the first time a two-page guide comes before the search form. */
	static FragmentActivity searchForm(S02Home home) {
		// Two taps on the guide image are needed: the first changes its picture, and the second
		// moves on to the search. HomeJobsTest shows the tile skips the guide once it has been
		// seen, so a second call in the same test would not find the guide.
		click(home, R.id.s02_iv_bookticket);
		Activity guide = next(home);
		click(guide, R.id.guide_iv_bookticket);
		click(guide, R.id.guide_iv_bookticket);
		return next(guide);
	}

	/** Opens an airport picker with its button, touches the letter in the index of a page (0 domestic, 1 international), taps the airport under it. */
	static void pickAirport(FragmentActivity form, int button, int page, String letter, String code) {
		click(form, button);
		FragmentActivity picker = next(form);
		// FragmentPagerAdapter tags each page's fragment as "android:switcher:" + pager id + ":" +
		// position, which is how the page at that index is found.
		View pageView = picker.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.s05_vp + ":" + page).getView();
		ListView list = (ListView) pageView.findViewById(R.id.country_lvcountry);
		View bar = pageView.findViewById(R.id.sidrbar);
		// The side bar is treated as 27 equal bands, and y is the centre of the letter's band. For
		// "C" that is (2 + 0.5) / 27 of the bar's height.
		float y = bar.getHeight() * (letter.charAt(0) - 'A' + 0.5f) / 27;
		// A down and an up at the same point form the tap on the index; x is 5 pixels in from the
		// bar's left edge.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
		// The index touch selects the first entry under that letter, and the loop scans on from
		// there. Every entry passed must still be under the letter, so a wrong jump or a list that
		// is not sorted fails the assertion.
		for (int i = list.getSelectedItemPosition(); i < list.getAdapter().getCount(); i++) {
			S05SortModel airport = (S05SortModel) list.getAdapter().getItem(i);
			assertEquals(letter, airport.getSortLetters());
			if (airport.getId().equals(code)) {
				shadowOf(list).performItemClick(i);
				// Returns the picker's result to the search form, which then shows the airport.
				handBack(form, picker);
				return;
			}
		}
		// Reached only if the list ends while still under the letter without the code; running
		// into the next letter fails the assertion above instead.
		throw new AssertionError(code + " not under " + letter);
	}

	/** Opens a date picker with its button, asks for a day (days from today), confirms; returns the day it took. */
	static Calendar pickDate(FragmentActivity form, int button, String tag, int days) {
		click(form, button);
		// The dialog is shown as a fragment, so pending transactions are executed first to let
		// findFragmentByTag see it.
		form.getSupportFragmentManager().executePendingTransactions();
		DatePickerDialog dialog = (DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag(tag);
		AlertDialog window = (AlertDialog) dialog.getDialog();
		// The DatePicker is found by searching the dialog window's views rather than by id.
		DatePicker picker = (DatePicker) findFirst(window.getWindow().getDecorView(), DatePicker.class);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// The picker can keep a different day than the one asked: the tests show a past day
		// becomes today and a return before the outbound becomes the outbound. c is therefore
		// reset from what the picker holds, and the returned day is the one taken.
		c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
		window.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After confirming, the main looper is drained so the form has updated its date fields
		// before the caller reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/**
	 * Pre-order, depth first: the view itself, then each child subtree in order. Returns null when
	 * no view in the tree is an instance of type.
	 */
	static View findFirst(View v, Class<?> type) {
		if (type.isInstance(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = findFirst(((ViewGroup) v).getChildAt(i), type);
				if (f != null)
					return f;
			}
		return null;
	}

	/** Taps a W04NumberPicker's plus button. */
	static void plus(Activity a, int picker) {
		// The plus button is looked up inside the given picker, so the right picker is tapped even
		// though every picker's button has the same id.
		a.findViewById(picker).findViewById(R.id.w04_bt_plus).performClick();
	}

	/** Taps one of the list's sort buttons (0 time, 1 price or time back, 2 SC first). */
	static void sort(Activity a, int button) {
		((ViewGroup) a.findViewById(R.id.w05_filter)).getChildAt(button).performClick();
	}

	/** The flight numbers the list shows, in order. */
	static String flights(Activity a) {
		// Each row view is built from the adapter and its flight number is read. An empty list
		// gives "".
		ListView list = (ListView) a.findViewById(R.id.w05_list);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			b.append(b.length() == 0 ? "" : " ").append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.w05_item_tv_flightno)).getText());
		return b.toString();
	}

	/** The fare of a flight in a cabin in the list (a view of the row's expanded prices). */
	static View fare(Activity a, String flight, String cabin) {
		// Every row is built from the adapter. A row's prices are scanned only when its flight
		// number matches, because that check sits in the inner loop's condition. A cabin matches
		// when its info text starts with the cabin letter.
		ListView list = (ListView) a.findViewById(R.id.w05_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			ViewGroup prices = (ViewGroup) row.findViewById(R.id.w05_prices);
			for (int j = 0; text(row, R.id.w05_item_tv_flightno).equals(flight) && j < prices.getChildCount(); j++)
				if (text(prices.getChildAt(j), R.id.w05_ticket_info).startsWith(cabin))
					return prices.getChildAt(j);
		}
		// Fails the test when no matching flight and cabin are found in any row.
		throw new AssertionError(flight + " " + cabin + " not listed");
	}

	static void tapFare(Activity a, String flight, String cabin) {
		// Taps the cabin's fare view; fare fails the test first if the fare is not listed.
		fare(a, flight, cabin).performClick();
	}

	/** Queries from the search form; returns the flight list once it shows the flights. */
	static Activity query(FragmentActivity form) {
		// The list screen loads asynchronously and counts as ready once its ListView has an
		// adapter.
		click(form, R.id.s06_bt_query);
		Activity list = next(form);
		await(() -> ((ListView) list.findViewById(R.id.w05_list)).getAdapter() != null);
		return list;
	}

	/** Runs a tap that opens the order form, and waits for the form's price. */
	static Activity opened(Activity list, Runnable tap) {
		// The tap is passed in as a Runnable so that it runs before next(list) looks for the
		// screen it started. The form counts as ready once its submit button exists.
		tap.run();
		Activity form = next(list);
		await(() -> form.findViewById(R.id.s11_odf_bt_submit) != null);
		return form;
	}

	@Test
	public void agentSearchesOneWayThenSortsAndFilters() {
		FragmentActivity form = searchForm(home("AGENT01", "agent123"));
		pickAirport(form, R.id.s06_single_bt_citydepart, 0, "B", "PEK");
		pickAirport(form, R.id.s06_single_bt_cityarrive, 0, "C", "CTU");
		// the first day that can be picked is today; ten days ahead is taken as asked
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.DAY_OF_YEAR), pickDate(form, R.id.s06_single_bt_choosedate, "S06Single", -3).get(Calendar.DAY_OF_YEAR));
		Calendar day = pickDate(form, R.id.s06_single_bt_choosedate, "S06Single", 10);
		// The form's day field shows only the day of the month.
		assertEquals(day.get(Calendar.DAY_OF_MONTH) + "", text(form, R.id.s06_single_tv_day));
		plus(form, R.id.s06_single_np_adult);
		Activity list = query(form);
		assertEquals("北京首都", text(list, R.id.s07_single_tv_locdepart));
		// The list header shows the chosen day as a two-digit year, month, day and short weekday
		// in the Chinese locale.
		assertEquals(new SimpleDateFormat("yy年M月d日 EEE", Locale.CHINA).format(day.getTime()), text(list, R.id.s07_single_tv_date));
		// The list starts in time order.
		assertEquals("SC4651 CA4113", flights(list));
		assertEquals("1950.0", text(fare(list, "SC4651", "Y"), R.id.w05_ticket_price));
		sort(list, 1); // price, cheapest first
		assertEquals("SC4651 CA4113", flights(list));
		sort(list, 1); // price again: dearest first
		assertEquals("CA4113 SC4651", flights(list));
		sort(list, 0); // time
		assertEquals("SC4651 CA4113", flights(list));
		// the filter menu: morning flights only, then all day again
		shadowOf(list).clickMenuItem(1);
		click(list, R.id.s07_sliding_bt_timemorning);
		assertEquals("SC4651", flights(list));
		// noon only: no flight leaves between 11:00 and 13:00, so the list shows none
		click(list, R.id.s07_sliding_bt_timenoon);
		click(list, R.id.s07_sliding_bt_timemorning);
		assertEquals("", flights(list));
		click(list, R.id.s07_sliding_bt_timeall);
		assertEquals("SC4651 CA4113", flights(list));
		// two adults are priced: the fare, the taxes, the agent's commission
		Activity order = opened(list, () -> tapFare(list, "CA4113", "Y"));
		// Both amounts cover the two adults together: 3900.0 in fares and 100.0 in taxes.
		assertEquals("3900.0", text(order, R.id.w29_tv_ticketfee));
		assertEquals("100.0", text(order, R.id.w29_tv_tax));
	}

	@Test
	public void individualSearchesInternationalOneWay() {
		FragmentActivity form = searchForm(home("ZHANGSAN", "user1234"));
		pickAirport(form, R.id.s06_single_bt_citydepart, 0, "J", "TNA");
		pickAirport(form, R.id.s06_single_bt_cityarrive, 1, "S", "ICN");
		Activity list = query(form);
		assertEquals("济南遥墙", text(list, R.id.s07_single_tv_locdepart));
		assertEquals("首尔仁川", text(list, R.id.s07_single_tv_locarrive));
		assertEquals("SC4061", flights(list));
		// international fares show the seats left rather than a price
		assertEquals(">9 2", text(fare(list, "SC4061", "Y"), R.id.w05_ticket_price) + " " + text(fare(list, "SC4061", "C"), R.id.w05_ticket_price));
		Activity order = opened(list, () -> tapFare(list, "SC4061", "Y"));
		// The order form prices the fare and taxes even though the list showed seat counts
		// instead.
		assertEquals("1800.0", text(order, R.id.w29_tv_ticketfee));
		assertEquals("210.0", text(order, R.id.w29_tv_tax));
		// the form refuses a missing passenger, an empty name and a bad passport number
		click(order, R.id.s11_odf_bt_submit);
		// Submitting with no passenger is refused with a toast and leaves the form open.
		assertEquals("请选择乘机人", AppDriver.lastToast());
		// an international passenger goes by passport: English names, a number of at most 15
		click(order, R.id.s11_passenger_selectpass);
		Activity pass = next(order);
		// Menu item 1 submits the passenger form; with the English surname empty it is refused
		// with a dialog.
		shadowOf(pass).clickMenuItem(1);
		assertEquals("请输入姓（英文）", AppDriver.lastDialog());
		type(pass, R.id.s10_pass_et_surname, "WANG");
		type(pass, R.id.s10_pass_et_givenname, "XIAOMING");
		// A 17-character number, two over the limit of 15.
		type(pass, R.id.s10_pass_et_passport, "E1234567890123456");
		shadowOf(pass).clickMenuItem(1);
		assertEquals("护照号应为<=15位字母或数字", AppDriver.lastDialog());
		// A refused passenger form stays open.
		assertFalse(pass.isFinishing());
	}

	@Test
	public void agentSearchesInternationalOneWay() {
		FragmentActivity form = searchForm(home("AGENT01", "agent123"));
		pickAirport(form, R.id.s06_single_bt_citydepart, 0, "J", "TNA");
		pickAirport(form, R.id.s06_single_bt_cityarrive, 1, "S", "ICN");
		Activity list = query(form);
		assertEquals("SC4061", flights(list));
	}

	@Test
	public void agentOnADeviceWithCommaDecimalsGetsTheOrderFormPriced() {
		Locale before = Locale.getDefault();
		// The default locale is switched to one that writes decimals with commas and is always
		// restored in finally, because the JVM default would otherwise leak into later tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			FragmentActivity form = searchForm(home("AGENT01", "agent123"));
			pickAirport(form, R.id.s06_single_bt_citydepart, 0, "B", "PEK");
			pickAirport(form, R.id.s06_single_bt_cityarrive, 0, "C", "CTU");
			Activity list = query(form);
			Activity order = opened(list, () -> tapFare(list, "SC4651", "Y"));
			// The fee still reads 1950.0 with a point under this locale.
			assertEquals("1950.0", text(order, R.id.w29_tv_ticketfee));
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void individualSearchWithoutANetworkIsToldItFailed() {
		FragmentActivity form = searchForm(home("ZHANGSAN", "user1234"));
		// Clearing the active network info makes the device appear offline. The list screen then
		// finishes itself and shows a toast, which await waits for.
		shadowOf((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(form, R.id.s06_bt_query);
		Activity list = next(form);
		await(list::isFinishing);
		assertEquals("获取数据失败", AppDriver.lastToast());
	}

	@Test
	public void agentSearchesRoundTripAndPicksOutboundThenReturn() {
		roundTrip("AGENT01", "agent123");
	}

	@Test
	public void individualSearchesRoundTripAndPicksOutboundThenReturn() {
		roundTrip("ZHANGSAN", "user1234");
	}

	/** The round-trip tab: outbound in five days, return three days later (not before the outbound); outbound picked, then return. */
	private static void roundTrip(String user, String pass) {
		FragmentActivity form = searchForm(home(user, pass));
		((ViewPager) form.findViewById(R.id.s06_pager)).setCurrentItem(1);
		// Only the arrival is set; the header check below shows the departure defaults to the same
		// airport as the one-way searches.
		pickAirport(form, R.id.s06_round_bt_cityarrive, 0, "C", "CTU");
		Calendar away = pickDate(form, R.id.s06_round_bt_choosedateaway, "S06RndStart", 5);
		// Asking for the return two days out, before the outbound at five, gives back the
		// outbound's day.
		assertEquals(away.get(Calendar.DAY_OF_YEAR), pickDate(form, R.id.s06_round_bt_choosedateback, "S06RndEnd", 2).get(Calendar.DAY_OF_YEAR));
		Calendar back = pickDate(form, R.id.s06_round_bt_choosedateback, "S06RndEnd", 8);
		Activity list = query(form);
		SimpleDateFormat header = new SimpleDateFormat("yy年M月d日 EEE", Locale.CHINA);
		assertEquals("去程 北京首都 成都双流 " + header.format(away.getTime()), text(list, R.id.s08_rnd_indicator) + " " + text(list, R.id.s08_rnd_tv_locdepart)
				+ " " + text(list, R.id.s08_rnd_tv_locarrive) + " " + text(list, R.id.s08_rnd_tv_date));
		assertEquals("SC4651 CA4113", flights(list));
		tapFare(list, "SC4651", "Y");
		shadowOf(list).clickMenuItem(android.R.id.home); // Up: back to the outbound, which is picked anew
		assertEquals("去程 SC4651 CA4113", text(list, R.id.s08_rnd_indicator) + " " + flights(list));
		// After picking the outbound again, in cabin M this time, the list switches to the return
		// leg, with its own header, date and flights.
		tapFare(list, "SC4651", "M");
		assertEquals("返程 " + header.format(back.getTime()), text(list, R.id.s08_rnd_indicator) + " " + text(list, R.id.s08_rnd_tv_date));
		assertEquals("SC4652 CA4114", flights(list));
		Activity order = opened(list, () -> tapFare(list, "CA4114", "B"));
		// both legs are priced: 1400 + 1500
		assertEquals("2900.0", text(order, R.id.w29_tv_ticketfee));
		// The flights area's first child holds one view per leg, and the last one is the return
		// leg.
		ViewGroup legs = (ViewGroup) ((ViewGroup) order.findViewById(R.id.s11_odf_flights)).getChildAt(0);
		View last = legs.getChildAt(legs.getChildCount() - 1);
		assertEquals("18:10 20:55", text(last, R.id.s11_flight_timedepart) + " " + text(last, R.id.s11_flight_timearrive));
		// Up from the order form, another return flight: the form shows that one's times
		shadowOf(order).clickMenuItem(android.R.id.home);
		handBack(list, order);
		// The new return fare reopens the order form, whose last leg must now show that flight's
		// times.
		order = opened(list, () -> tapFare(list, "SC4652", "M"));
		legs = (ViewGroup) ((ViewGroup) order.findViewById(R.id.s11_odf_flights)).getChildAt(0);
		last = legs.getChildAt(legs.getChildCount() - 1);
		assertEquals("12:30 15:15", text(last, R.id.s11_flight_timedepart) + " " + text(last, R.id.s11_flight_timearrive));
	}
}
