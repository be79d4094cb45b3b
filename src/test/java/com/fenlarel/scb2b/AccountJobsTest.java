/*
 * Robolectric tests of logging in and out from S01Login, run through AppDriver against Backend.
 * They type into the real screens, wait for replies, and judge success by the user name in the
 * home menu, by toasts and dialogs, or by which activity was started. Const fields and the
 * scripted Tencent answer are static and outlive a test, so freshStart clears them first. The
 * helpers register, openMenu, menuUserName and pick are package-private and reused by
 * AccountSetupJobsTest.
 */
package com.fenlarel.scb2b;

import static com.fenlarel.scb2b.AppDriver.await;
import static com.fenlarel.scb2b.AppDriver.awaitNext;
import static com.fenlarel.scb2b.AppDriver.click;
import static com.fenlarel.scb2b.AppDriver.dialogOk;
import static com.fenlarel.scb2b.AppDriver.goHome;
import static com.fenlarel.scb2b.AppDriver.lastDialog;
import static com.fenlarel.scb2b.AppDriver.lastToast;
import static com.fenlarel.scb2b.AppDriver.logIn;
import static com.fenlarel.scb2b.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dralanix.sab2b.R;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.screens.S01Login;
import com.fenlarel.scb2b.screens.S02Home;
import com.fenlarel.scb2b.screens.S03RegPerson;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/** Account jobs from S01Login: log in (both kinds of user), guide, home, log out, session expiry. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/** The password new and changed accounts get (letters, digits and a sign, as the forms ask). */
	static final String PASS = "Fly#2024go";

	/**
	 * Runs before every test so that one test's kind of login, user id or QQ answer cannot carry
	 * over into the next.
	 */
	@Before
	public void freshStart() {
		Const.isSelf = false;
		Const.userID = null;
		Tencent.signInAnswer = null;
	}

	@Test
	public void agentLogsInThroughTheGuideToHomeAndLogsOut() {
		S02Home home = logIn(AppDriver.launch(), "agent01", "agent123");
		// The name is typed in lower case and checked in upper case as the menu shows it.
		assertEquals("AGENT01", menuUserName(home));
		click(home, R.id.s02_logout);
		// Confirms the logout dialog; only after that does home finish and start S01Login.
		dialogOk();
		assertTrue(home.isFinishing());
		assertEquals(S01Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rememberedIndividualIsLoggedInOnTheNextStart() {
		S01Login login = AppDriver.launch();
		login.findViewById(R.id.s01_cb_isloginself).performClick(); // ticks "remember me" too
		S02Home home = logIn(login, "zhangsan", "user1234");
		assertEquals("ZHANGSAN", menuUserName(home));
		assertTrue(Const.isSelf);
		// the next start fills the form and logs in by itself (an individual in this process: over the JSON service)
		S01Login again = AppDriver.launch();
		// The remembered name comes back exactly as it was typed, in lower case.
		assertEquals("zhangsan", ((TextView) again.findViewById(R.id.s01_et_user)).getText().toString());
		// No button is clicked here, so the test waits for the screen itself to start the next
		// activity.
		S02Home next = awaitNext(again);
		assertEquals("ZHANGSAN", menuUserName(next));
	}

	@Test
	public void wrongPasswordIsRefused() {
		S01Login login = AppDriver.launch();
		// Upper-case input is still matched to the account, so only the password causes the
		// refusal.
		type(login, R.id.s01_et_user, "AGENT01");
		type(login, R.id.s01_et_pass, "wrong-pass");
		click(login, R.id.s01_bt_login);
		await(() -> "用户名或密码错误".equals(lastToast()));
		// A refused login starts no activity at all.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void expiredSessionLeadsBackToLogin() {
		S02Home home = logIn(AppDriver.launch(), "AGENT01", "agent123");
		openMenu(home);
		click(home, R.id.s02_modifypass);
		Activity modify = AppDriver.next(home);
		// Sessions expire after the screen has opened and before the change is sent, so the change
		// request is the one that meets the expired session.
		Backend.expireSessions();
		type(modify, R.id.s51_et_oldpass, "agent123");
		type(modify, R.id.s51_et_newpass, "Agent#456");
		type(modify, R.id.s51_et_comfirmNewpass, "Agent#456");
		click(modify, R.id.s51_confirm);
		await(() -> "用户会话过期，请重新登录".equals(lastDialog()));
		dialogOk();
		Intent back = shadowOf(modify).getNextStartedActivity();
		assertEquals(S01Login.class.getName(), back.getComponent().getClassName());
		// Besides the target, the flag is asserted, so the screens above login are cleared on the
		// way back.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void qqSignInRegistersANewAccountOnceThenGoesStraightHome() {
		// The answer is set before launch so that the QQ button receives it; the values are only
		// test data.
		Tencent.signInAnswer = "{\"openid\":\"7F3A91C0QQ\",\"access_token\":\"AT5521\",\"expires_in\":\"7776000\"}";
		S01Login login = AppDriver.launch();
		click(login, R.id.login_other_qq);
		// an unknown QQ account is bound by the compulsive registration
		S03RegPerson reg = awaitNext(login);
		// Checks that registration was started for a result with request code 1.
		assertEquals(1, shadowOf(login).getNextStartedActivityForResult().requestCode);
		register(reg, "qqbinder01", "13600000071");
		// After registering, the flow goes on toward home, through the guide if it appears.
		S02Home home = goHome(awaitNext(reg));
		assertEquals("QQBINDER01", menuUserName(home));
		// the same QQ account is now bound: the next sign-in goes home
		S01Login again = AppDriver.launch();
		click(again, R.id.login_other_qq);
		assertEquals("QQBINDER01", menuUserName(awaitNext(again)));
	}

	// ------------------------------------------------------------------------------------ helpers

	/** Fills S03RegPerson, asks for the SMS code, types what the phone got, and registers. */
	static void register(S03RegPerson reg, String user, String phone) {
		type(reg, R.id.s03_person_et_userID, user);
		type(reg, R.id.s03_person_tv_pass, PASS);
		type(reg, R.id.s03_person_et_confirmpass, PASS);
		type(reg, R.id.s03_person_et_username, "李雷");
		type(reg, R.id.s03_person_et_id, "510104199001011234");
		type(reg, R.id.s03_person_et_phone, phone);
		click(reg, R.id.s03_person_checkbutton);
		// Waiting for the sent toast means Backend.smsCode is read only after the screen has
		// reported the request as sent.
		await(() -> reg.getString(R.string.popup_D0401_REG_CHECKPHONE).equals(lastToast()));
		type(reg, R.id.s03_person_et_check, Backend.smsCode(phone));
		click(reg, R.id.s03_person_bt_reg);
	}

	static void openMenu(Activity home) {
		// The left action-bar button opens the side menu, which holds the user name and the menu
		// actions.
		click(home, R.id.b2b_abs_leftBt);
	}

	static String menuUserName(Activity home) {
		// Opens the menu on every call, so it works whether or not the menu is already open.
		openMenu(home);
		return ((TextView) home.findViewById(R.id.s02_tv_userName)).getText().toString();
	}

	/** Picks an item of the selector on screen. */
	static void pick(int position) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.global_selector_list);
		// populateItems builds the list's child views, so getChildAt returns a row to click.
		shadowOf(list).populateItems();
		// The position doubles as the row id.
		list.performItemClick(list.getChildAt(position), position, position);
	}
}
