/*
 * Drives PNR import through three helpers. importScreen logs in and opens the import screen.
 * importPnr types a code and waits until the PNR screen has either shown the booking or finished.
 * inStock previews the PNR text, submits, and checks the payment screen against the PNR screen's
 * total. Prices are read from the price widget's views, compared as text or as floats. The tests
 * cover an individual who adds a passenger's phone in order to buy insurance, and the refusal of
 * empty and unknown codes.
 */
package com.fenlarel.scb2b;

import static com.fenlarel.scb2b.AppDriver.await;
import static com.fenlarel.scb2b.AppDriver.awaitNext;
import static com.fenlarel.scb2b.AppDriver.click;
import static com.fenlarel.scb2b.AppDriver.confirm;
import static com.fenlarel.scb2b.AppDriver.text;
import static com.fenlarel.scb2b.AppDriver.lastDialog;
import static com.fenlarel.scb2b.AppDriver.lastToast;
import static com.fenlarel.scb2b.AppDriver.next;
import static com.fenlarel.scb2b.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralanix.sab2b.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J15: import a PNR (S28 → S44, S29, S10PnrNewPassenger) and put it in stock (→ S14). S44 goes over XML for both kinds of user. */
@RunWith(RobolectricTestRunner.class)
public class PnrJobsTest {

	/** Logs in and opens S28 from home (a first run passes the guide). */
	private static Activity importScreen(String user, String pass) {
		Activity home = AppDriver.home(user, pass);
		// The import tile on home opens S28.
		click(home, R.id.s02_iv_importpnr);
		return next(home);
	}

	/** Imports the code on S28; returns S44 once it has shown the PNR or given up. */
	private static Activity importPnr(Activity s28, String pnr) {
		type(s28, R.id.s28_ipp_et_pnr, pnr);
		click(s28, R.id.s28_ipp_bt_import);
		Activity s44 = next(s28);
		// Either outcome ends the wait: an unknown code finishes S44, and a found one inflates the
		// submit button.
		await(() -> s44.isFinishing() || s44.findViewById(R.id.s44_bt_submit) != null);
		return s44;
	}


	private static View passenger(Activity s44, int i, int id) {
		// Takes row i of the passenger container and looks up the view with that id inside it.
		return ((ViewGroup) s44.findViewById(R.id.s44_passenger)).getChildAt(i).findViewById(id);
	}

	private static String name(Activity s44, int i) {
		return ((TextView) passenger(s44, i, R.id.s44_passenger_name)).getText().toString();
	}

	/** Checks the PNR text (S29), puts the PNR in stock and returns S14, which charges the total S44 showed. */
	private static Activity inStock(Activity s44, String pnr) {
		// Menu item 1 opens S29, whose text must hold the first passenger's name and end with the
		// code.
		shadowOf(s44).clickMenuItem(1);
		Activity s29 = next(s44);
		assertTrue(text(s29, R.id.s29_tv_pnr).contains(name(s44, 0)));
		assertTrue(text(s29, R.id.s29_tv_pnr).endsWith(pnr));
		// Submitting puts the PNR in stock; S44 finishes and S14 starts.
		click(s44, R.id.s44_bt_submit);
		Activity s14 = awaitNext(s44);
		assertTrue(s44.isFinishing());
		assertEquals(pnr, text(s14, R.id.s14_tv_pnr));
		assertTrue(text(s14, R.id.s14_tv_orderid).length() > 0);
		// Compared as floats with zero tolerance, so "3428.0" and "3428.00" count as equal
		// although the text differs.
		assertEquals(Float.parseFloat(text(s44, R.id.w29_tv_total)), Float.parseFloat(text(s14, R.id.s14_tv_payment)), 0);
		return s14;
	}

	@Test
	public void individualCompletesThePassengerAndPutsTwoSegmentPnrInStock() {
		Activity s44 = importPnr(importScreen("ZHANGSAN", "user1234"), "JW7M3Q");
		assertEquals("王五", name(s44, 0));
		assertEquals("王小六", name(s44, 1));
		// CA1501 Y 1240 + CA1502 B 960, the child half; CN 50 a segment for the adult; no agent fee
		assertEquals("3300.0", text(s44, R.id.w29_tv_ticketfee));
		// Adult 1240 + 960 = 2200, child half 1100, ticket fee 3300; tax is 50 on each of two
		// segments for the adult only, giving 100.
		assertEquals("100.0", text(s44, R.id.w29_tv_tax));
		// insurance needs the passenger's phone, which the PNR lacks: complete it on S10PnrNewPassenger
		passenger(s44, 0, R.id.s44_buyins).performClick();
		// Tapping insurance before the phone is known only shows this prompt.
		assertEquals("购买保险需要填写乘机人联系方式", lastDialog());
		// Tapping the row's layout opens the passenger editor, prefilled from the PNR.
		passenger(s44, 0, R.id.relativelayout1).performClick();
		Activity s10 = next(s44);
		assertEquals("王五", text(s10, R.id.s10_pass_et_name));
		type(s10, R.id.s10_pass_et_phone, "13712345678");
		// Confirming returns the phone to S44 and closes the editor.
		confirm(s44, s10);
		assertTrue(s10.isFinishing());
		passenger(s44, 0, R.id.s44_buyins).performClick();
		// 20 on each of two segments gives 40.
		assertEquals("40.0", text(s44, R.id.w29_tv_insurance)); // 20 per segment
		Activity s14 = inStock(s44, "JW7M3Q");
		assertEquals("0.0", text(s14, R.id.s14_tv_proxyfee));
		// 3300 + 100 = 3400, plus 40 × 0.7 = 28, gives 3428, which S14 shows with two decimals.
		assertEquals("3428.00", text(s14, R.id.s14_tv_payment)); // 3400, and the premium less the 30% insurance rate S44 applies
	}

	@Test
	public void emptyOrUnknownPnrIsRefused() {
		Activity s28 = importScreen("AGENT01", "agent123");
		// Importing with an empty field shows a toast and starts no screen.
		click(s28, R.id.s28_ipp_bt_import);
		assertEquals("请输入6位数PNR", lastToast());
		assertNull(shadowOf(s28).getNextStartedActivity());
		// An unknown code makes S44 finish with its error toast.
		Activity s44 = importPnr(s28, "ZZZ999");
		assertTrue(s44.isFinishing());
		assertEquals(s44.getString(R.string.s44_err_pnrerror), lastToast());
	}
}
