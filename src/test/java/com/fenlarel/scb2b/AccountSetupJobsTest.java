/*
 * Robolectric tests that create or change accounts, run through AppDriver and the helpers of
 * AccountJobsTest: agent office and individual registration, password reset by SMS, and a password
 * change from the home menu. Each password test ends in assertOldRefusedNewAccepted, which proves
 * the change on a login screen. Only Const is reset before each test, because none of these tests
 * use the QQ answer.
 */
package com.fenlarel.scb2b;

import static com.fenlarel.scb2b.AccountJobsTest.PASS;
import static com.fenlarel.scb2b.AccountJobsTest.menuUserName;
import static com.fenlarel.scb2b.AccountJobsTest.openMenu;
import static com.fenlarel.scb2b.AccountJobsTest.pick;
import static com.fenlarel.scb2b.AppDriver.await;
import static com.fenlarel.scb2b.AppDriver.awaitNext;
import static com.fenlarel.scb2b.AppDriver.click;
import static com.fenlarel.scb2b.AppDriver.dialogOk;
import static com.fenlarel.scb2b.AppDriver.handBack;
import static com.fenlarel.scb2b.AppDriver.logIn;
import static com.fenlarel.scb2b.AppDriver.text;
import static com.fenlarel.scb2b.AppDriver.lastDialog;
import static com.fenlarel.scb2b.AppDriver.lastToast;
import static com.fenlarel.scb2b.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.dralanix.sab2b.R;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.screens.S01Login;
import com.fenlarel.scb2b.screens.S02Home;
import com.fenlarel.scb2b.screens.S03Reg;
import com.fenlarel.scb2b.screens.S03RegPerson;
import com.fenlarel.scb2b.screens.S05SearchList;
import com.example.sortlistview.S05SortModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/**
 * Account jobs that make or change an account: register (agent office, individual), forgotten and changed password.
 * The password jobs use AGENT02 and WANGFANG, seeded for them, so the other tests' accounts keep their passwords.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSetupJobsTest {

	@Before
	public void freshStart() {
		Const.isSelf = false;
		Const.userID = null;
	}

	@Test
	public void agentOfficeRegistersThenLogsIn() {
		S01Login login = AppDriver.launch();
		click(login, R.id.s01_bt_reg);
		// On the registration kind selector, item 0 leads to the agent office form and item 1 to
		// the individual form.
		pick(0);
		S03Reg reg = awaitNext(login);
		// the department list comes from the service and opens by itself; a department sets its city
		await(() -> "成都营业部".equals(itemText(0)));
		// Picking the first department fills in the department's city on its own.
		pick(0);
		assertEquals("成都", text(reg, R.id.s03_tv_city));
		click(reg, R.id.s03_bt_city);
		S05SearchList cities = AppDriver.next(reg);
		ListView list = (ListView) cities.findViewById(R.id.country_lvcountry);
		// Scans the city list by name and clicks the match; null is passed as the view, so only
		// the position and id reach the listener.
		for (int i = 0; i < list.getCount(); i++)
			if ("济南".equals(((S05SortModel) list.getItemAtPosition(i)).getName()))
				list.performItemClick(null, i, i);
		// The city screen closes on the click, so handBack delivers its result to the form.
		handBack(reg, cities);
		assertEquals("济南", text(reg, R.id.s03_tv_city));
		type(reg, R.id.s03_et_agency, "泉城航空票务");
		type(reg, R.id.s03_et_contact, "王强");
		type(reg, R.id.s10_pass_et_phone, "13600000081");
		type(reg, R.id.s03_et_tel, "0531-86661234");
		type(reg, R.id.s03_et_email, "wq@example.com");
		type(reg, R.id.s03_et_addr, "济南市历下区泉城路1号");
		reg.findViewById(R.id.s03_rb_no).performClick(); // no BSP: no office code or IATA number
		type(reg, R.id.s03_et_username, "newoffice01");
		type(reg, R.id.s03_et_pass, PASS);
		// The confirmation is deliberately different; the toast is checked without await because
		// the form refuses the input before sending anything.
		type(reg, R.id.s03_et_confirmpass, "Fly#2024");
		click(reg, R.id.s03_bt_reg);
		assertEquals("两次输入密码不一致！", lastToast());
		type(reg, R.id.s03_et_confirmpass, PASS);
		click(reg, R.id.s03_bt_reg);
		// The new account name is reported in upper case.
		await(() -> "注册成功，账号NEWOFFICE01已开通，请登录".equals(lastDialog()));
		dialogOk();
		assertTrue(reg.isFinishing());
		// The first login screen is still alive and is reused for the new account.
		assertEquals("NEWOFFICE01", menuUserName(logIn(login, "newoffice01", PASS)));
	}

	@Test
	public void individualRegistersThenLogsIn() {
		S01Login login = AppDriver.launch();
		click(login, R.id.s01_bt_reg);
		pick(1);
		S03RegPerson reg = awaitNext(login);
		AccountJobsTest.register(reg, "lilei2024", "13600000082");
		// Registration opened from the login button finishes the form rather than opening home,
		// unlike the QQ path.
		await(reg::isFinishing);
		assertEquals("LILEI2024", menuUserName(logIn(login, "lilei2024", PASS)));
		assertTrue(Const.isSelf);
	}

	@Test
	public void forgottenPasswordIsResetByPhone() {
		S01Login login = AppDriver.launch();
		click(login, R.id.s01_log_forgetpassword_tv);
		Activity one = AppDriver.next(login); // not logged in yet: over the XML service
		type(one, R.id.s50_et_userID, "AGENT02");
		type(one, R.id.s50_et_phone, "13800000005");
		click(one, R.id.s50_checkbutton);
		await(() -> "短信已发出，请注意查收".equals(lastToast()));
		// The code is read only after the sent toast, just as in register.
		type(one, R.id.s50_et_check, Backend.smsCode("13800000005"));
		// The action-bar right text moves the form on to the second step.
		click(one, R.id.b2b_abs_rightText);
		Activity two = awaitNext(one);
		type(two, R.id.s50_et_newpass, PASS);
		type(two, R.id.s50_et_comfirmNewpass, PASS);
		click(two, R.id.b2b_abs_rightText);
		await(() -> "密码已重置，请用新密码登录".equals(lastToast()));
		assertTrue(two.isFinishing());
		// The login screen from the start of the test is still open and is used to check the new
		// password.
		assertOldRefusedNewAccepted(login, "AGENT02", "agent456");
	}

	@Test
	public void passwordIsChangedFromTheHomeMenu() {
		S01Login login = AppDriver.launch();
		S02Home home = logIn(login, "WANGFANG", "user5678");
		openMenu(home);
		click(home, R.id.s02_modifypass);
		Activity modify = AppDriver.next(home); // an individual: over the JSON service
		type(modify, R.id.s51_et_oldpass, "user5678");
		type(modify, R.id.s51_et_newpass, PASS);
		type(modify, R.id.s51_et_comfirmNewpass, PASS);
		click(modify, R.id.s51_confirm);
		await(() -> "密码已修改，请用新密码登录".equals(lastToast()));
		// The change sends the user to S01Login; next opens that screen, and the helper then waits
		// for its version check.
		assertOldRefusedNewAccepted(AppDriver.next(modify), "WANGFANG", "user5678");
	}

	/** On S01Login: the old password is refused with the server's message, the new one goes home. */
	private static void assertOldRefusedNewAccepted(S01Login login, String user, String oldPass) {
		// A screen opened through next has not been through launch, so the login button is usable
		// only once this holds.
		await(() -> AppDriver.versionAnswered(login));
		type(login, R.id.s01_et_user, user);
		type(login, R.id.s01_et_pass, oldPass);
		click(login, R.id.s01_bt_login);
		await(() -> "用户名或密码错误".equals(lastToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		// After the refusal, the same screen logs in with PASS and must reach home with the same
		// user name.
		assertEquals(user, menuUserName(logIn(login, user, PASS)));
	}


	/** The text of an item of the selector on screen, or null. */
	private static String itemText(int position) {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		ListView list = d == null ? null : (ListView) d.findViewById(R.id.global_selector_list);
		// Returns null while no dialog or list exists or the list is still too short, so await
		// keeps polling until the service fills it.
		return list == null || list.getCount() <= position ? null : String.valueOf(list.getItemAtPosition(position));
	}
}
