package com.fenlarel.scb2b;

import static org.junit.Assert.assertEquals;

import com.dralanix.sab2b.R;
import com.fenlarel.scb2b.screens.S01Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherOpensLoginAndTheVersionCheckEnablesIt() {
		S01Login login = AppDriver.launch();
		// with the version answered, an empty form reaches the input check instead of the version error
		AppDriver.click(login, R.id.s01_bt_login);
		assertEquals(login.getString(R.string.s01_toast_incorrect_input), AppDriver.lastDialog());
	}
}
