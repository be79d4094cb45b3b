/*
 * Lets the user choose the server. The radio buttons line up with ConnectionConstants.URLS, and on
 * start the one equal to the current base URL is checked. Choosing another calls setServer with
 * its index and reinitializes the shared ConnectionManager.
 */
package com.fenlarel.scb2b.screens;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionConstants;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.dralanix.sab2b.R;

/**
 * 设置界面：选择服务器，切换后重新初始化连接。
 */
public class S41Config extends B2BActivity {

	@Override
	public void onB2BCreated(Bundle savedInstanceState) {
		setContentView(R.layout.s41_config);
		showUpMark();
		showLeftText("设置");
		hideLeftIcon();

		RadioGroup server = (RadioGroup) findViewById(R.id.s41_cfg_rg_server);
		// The buttons are in URLS order: the first button is server 0.
		for (int i = 0; i < ConnectionConstants.URLS.length; i++) {
			if (ConnectionConstants.URLS[i].equals(ConnectionConstants.CONST_BASE_URL)) {
				server.check(server.getChildAt(i).getId());
			}
		}
		// The listener is attached after the initial check, so opening the screen does not
		// reinitialize the connection.
		server.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// indexOfChild turns the checked id into a position, which requires the group's
				// children to be exactly the server buttons in URLS order.
				int which = group.indexOfChild(group.findViewById(checkedId));
				// 切换服务器，连接重新初始化（已保存的用户名密码会被清除）
				ConnectionConstants.setServer(which);
				ConnectionManager.getConnManager().reinit();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		// Returning false leaves other menu items to default handling.
		return false;
	}
}
