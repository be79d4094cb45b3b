/*
 * Checks the launch path. AppDriver.launch opens the login screen once the version check has been
 * answered. The second test lowers the installed version code, so the check offers an update and
 * login stays blocked, judged from the dialogs Robolectric records and from whether login starts
 * another activity.
 */
package com.fenlarel.scb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.dralanix.sab2b.R;
import com.fenlarel.scb2b.screens.S01Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherOpensLoginAndTheVersionCheckEnablesIt() {
		S01Login login = AppDriver.launch();
		// with the version answered, an empty form reaches the input check instead of the version error
		AppDriver.click(login, R.id.s01_bt_login);
		// The empty-form message shows that the version reply arrived and enabled login.
		assertEquals(login.getString(R.string.s01_toast_incorrect_input), AppDriver.lastDialog());
	}

	@Test
	public void aNewerVersionOffersTheUpdateAndLoginStaysRefused() {
		// the app's version below the stand-in's latest
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.dralanix.sab2b").versionCode = 0;
		S01Login login = AppDriver.start();
		// The update dialog appears only after the asynchronous version reply.
		AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("发现新版本，是否现在下载更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		AppDriver.type(login, R.id.s01_et_user, "AGENT01");
		AppDriver.type(login, R.id.s01_et_pass, "agent123");
		AppDriver.click(login, R.id.s01_bt_login); // asks for the version again, and logs in only on type "3"
		// The login click sends a second version query, whose dialog brings the count of shown
		// dialogs to two.
		AppDriver.await(() -> ShadowDialog.getShownDialogs().size() == 2);
		// Idling gives a late login time to start an activity; none must start.
		AppDriver.idleFor(500);
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
