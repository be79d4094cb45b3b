/*
 * Exercises passenger and contact management under Robolectric with the shared AppDriver helpers.
 * HomeJobsTest.open starts the management screen, add fills the new-entry form and confirms it
 * back to that screen, and names reads the list through its adapter's row views. Entries persist
 * in the app database, so tests reopen the screen to check what is read back. The passport test
 * writes a passenger straight through DatabaseManager to set fields the form would not fill.
 * Validation is checked through lastDialog and by the form staying open.
 */
package com.fenlarel.scb2b;

import static com.fenlarel.scb2b.AppDriver.confirm;
import static com.fenlarel.scb2b.AppDriver.dialogOk;
import static com.fenlarel.scb2b.AppDriver.handBack;
import static com.fenlarel.scb2b.AppDriver.lastDialog;
import static com.fenlarel.scb2b.AppDriver.next;
import static com.fenlarel.scb2b.AppDriver.type;
import static com.fenlarel.scb2b.AppDriver.home;
import static com.fenlarel.scb2b.HomeJobsTest.open;
import static com.fenlarel.scb2b.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dralanix.sab2b.R;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.screens.S02Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

/** Passengers and contacts from the home screen: S37PassengerManagement with S10NewPassenger and S10NewContact. */
@RunWith(RobolectricTestRunner.class)
public class PassengerJobsTest {
	/** The action-bar add item (id 0) of S37, then the form's two fields, then confirm. */
	private static Activity add(Activity s37, int nameId, String name, int numberId, String number) {
		// Menu id 0 is the add item. The form is returned even when validation keeps it open, so
		// callers can correct it and confirm again.
		shadowOf(s37).clickMenuItem(0);
		Activity form = next(s37);
		type(form, nameId, name);
		type(form, numberId, number);
		confirm(s37, form);
		return form;
	}

	private static String names(ListView list) {
		// Joins each row's name with single spaces; getView gets no convertView, so every row is
		// inflated fresh without needing the list's visible children. An empty adapter gives "".
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			b.append(b.length() == 0 ? "" : " ").append(text(list.getAdapter().getView(i, null, list), R.id.s04_item_name));
		return b.toString();
	}

	private static void longPressDelete(ListView list, int position) {
		// Calls the long-click listener directly with the row at that position; the selector
		// dialog it opens lists delete as item 0.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
		Dialog selector = ShadowDialog.getLatestDialog();
		shadowOf((ListView) selector.findViewById(R.id.global_selector_list)).performItemClick(0);
	}

	@Test
	public void passengersAreAddedFoundEditedDeletedAndKept() {
		S02Home home = home("ZHANGSAN", "user1234");
		Activity s37 = open(home, R.id.s02_iv_passengerman);
		// Three passengers are added; the list sorts them by pinyin and puts the name that starts
		// with a digit under "#" at the end.
		add(s37, R.id.s10_pass_et_name, "王小明", R.id.s10_pass_et_id, "110101199001011234");
		add(s37, R.id.s10_pass_et_name, "李四", R.id.s10_pass_et_id, "110101198505052345");
		add(s37, R.id.s10_pass_et_name, "9号", R.id.s10_pass_et_id, "110101198707073456");
		ListView list = (ListView) s37.findViewById(R.id.s37_list);
		assertEquals("a name with no letter under \"#\", last", "李四 王小明 9号", names(list));
		// the letter index: touching W on the side bar selects the first W row
		View bar = s37.findViewById(R.id.s37_sidebar);
		// The bar is split into 27 equal slots with W in slot 22, counting from zero, and the +0.5
		// puts the touch in the middle of that slot; a height of 540 gives y = 450.
		float y = bar.getHeight() * (22 + 0.5f) / 27;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		// Row 1 is the first W entry, after the single L entry in row 0.
		assertEquals(1, list.getSelectedItemPosition());
		// search by pinyin, then by a part of the name
		type(s37, R.id.filter_edit, "wang");
		// Pinyin matching narrows the list to the one row.
		assertEquals("王小明", names(list));
		type(s37, R.id.filter_edit, "四");
		assertEquals("李四", names(list));
		// Clearing the filter restores the full list before the edit steps.
		type(s37, R.id.filter_edit, "");

		// picking the type again clears the birth date: Up then asks before leaving
		shadowOf(list).performItemClick(1);
		Activity look = next(s37);
		look.findViewById(R.id.s10_pass_bt_passtype).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.global_selector_list)).performItemClick(0);
		shadowOf(look).clickMenuItem(android.R.id.home);
		assertEquals("退出本次编辑?", lastDialog());
		// The change was not saved: reopening row 1 still shows the stored ID.
		shadowOf(list).performItemClick(1);
		Activity edit = next(s37);
		assertEquals("110101199001011234", text(edit.getWindow().getDecorView(), R.id.s10_pass_et_id));
		type(edit, R.id.s10_pass_et_name, "王大明");
		// After the rename the entry keeps its place; deleting row 0 then removes the L entry.
		confirm(s37, edit);
		longPressDelete(list, 0);
		assertEquals("王大明 9号", names(list));

		// a later visit reads the passengers back from the database
		Activity again = open(home, R.id.s02_iv_passengerman);
		ListView kept = (ListView) again.findViewById(R.id.s37_list);
		assertEquals("王大明 9号", names(kept));
		// The info line shows the ID type label and the ID, separated by one space.
		assertEquals("身份证 110101199001011234", text(kept.getAdapter().getView(0, null, kept), R.id.s04_item_info));
	}

	@Test
	public void contactsAreCheckedAddedEditedDeletedAndKept() {
		S02Home home = home("AGENT01", "agent123");
		// After the screen opens, the filter bar's second child switches the list from passengers
		// to contacts.
		Activity s37 = open(home, R.id.s02_iv_passengerman);
		((ViewGroup) s37.findViewById(R.id.s37_filter)).getChildAt(1).performClick();
		// A seven-digit phone fails the format check, and the same form, still open, is corrected
		// and confirmed.
		Activity form = add(s37, R.id.s10_cont_et_name, "赵六", R.id.s10_cont_et_phone, "1370013");
		assertEquals("您输入的手机号码格式有误，请检查", lastDialog());
		assertFalse(form.isFinishing());
		type(form, R.id.s10_cont_et_phone, "13700137000");
		confirm(s37, form);
		add(s37, R.id.s10_cont_et_name, "钱七", R.id.s10_cont_et_phone, "13900139000");
		ListView list = (ListView) s37.findViewById(R.id.s37_list);
		// Contacts sort by the pinyin of their names, so the contact added later comes first.
		assertEquals("钱七 赵六", names(list));

		// editing with the same name and phone offers to overwrite the stored entry
		shadowOf(list).performItemClick(1);
		// Row 1 is the first contact; changing only the postcode leaves the name and phone equal
		// to a stored entry, so confirm asks whether to overwrite it.
		Activity edit = next(s37);
		type(edit, R.id.s10_cont_et_postcode, "610041");
		confirm(s37, edit);
		assertEquals("检测到该姓名和手机号已存在，是否覆盖原有条目?", lastDialog());
		dialogOk();
		// After OK, handBack returns the edited form's result to the list.
		handBack(s37, edit);
		// Deleting row 0 leaves only the first contact.
		longPressDelete(list, 0);
		assertEquals("赵六", names(list));

		Activity again = open(home, R.id.s02_iv_passengerman);
		((ViewGroup) again.findViewById(R.id.s37_filter)).getChildAt(1).performClick();
		// The reopened screen must be switched to contacts again before it is read.
		ListView kept = (ListView) again.findViewById(R.id.s37_list);
		assertEquals("赵六", names(kept));
		shadowOf(kept).performItemClick(0);
		// The postcode saved by the overwrite is read back in the editor.
		assertEquals("610041", text(next(again).getWindow().getDecorView(), R.id.s10_cont_et_postcode));
	}

	@Test
	public void anUnchangedPassportPassengerClosesWithoutAsking() {
		S02Home home = home("AGENT01", "agent123");
		Passenger p = new Passenger(); // saved earlier with a passport: no single name, country codes
		p.name = "";
		p.surname = "PARK";
		p.givename = "MINJUN";
		p.id = "M48213975";
		p.idType = Passenger.IdType.ID_PASSPORT;
		p.passType = Passenger.PassType.TYPE_ADULT;
		p.birthDate = new Date(0);
		p.credDate = new Date();
		p.credCountry = "KR";
		p.country = "SG";
		// Inserted before the screen opens, so the list reads it when it is created.
		DatabaseManager.getDbMgr().insertPassenger(p);
		Activity s37 = open(home, R.id.s02_iv_passengerman);
		shadowOf((ListView) s37.findViewById(R.id.s37_list)).performItemClick(0);
		Activity edit = next(s37);
		shadowOf(edit).clickMenuItem(android.R.id.home);
		// Up with nothing changed finishes the editor without a dialog.
		assertTrue(edit.isFinishing());
	}

	@Test
	public void aPassengerWithoutNameOrIdIsRefused() {
		S02Home home = home("ZHANGSAN", "user1234");
		Activity s37 = open(home, R.id.s02_iv_passengerman);
		// An empty name is refused first, then an empty ID; neither refusal adds a row.
		Activity form = add(s37, R.id.s10_pass_et_name, "", R.id.s10_pass_et_id, "110101199001011234");
		assertEquals("请填写完整的乘机人姓名", lastDialog());
		type(form, R.id.s10_pass_et_name, "王小明");
		type(form, R.id.s10_pass_et_id, "");
		confirm(s37, form);
		assertEquals("请输入身份证号", lastDialog());
		assertFalse(form.isFinishing());
		assertEquals(0, ((ListView) s37.findViewById(R.id.s37_list)).getAdapter().getCount());
	}
}
