package com.example.sortlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dralanix.sab2b.R;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.screens.S04ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Pinyin sorting, letter sections and the side bar, as S04SimpleList, S37 and S05SearchList join them. */
@RunWith(RobolectricTestRunner.class)
public class SortListTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	private static List<SortModel> passengers(String... names) {
		List<SortModel> list = new ArrayList<SortModel>();
		for (String n : names) {
			Passenger p = new Passenger();
			p.name = n;
			list.add(p);
		}
		return list;
	}

	private static List<String> names(List<SortModel> list) {
		List<String> out = new ArrayList<String>();
		for (SortModel sm : list)
			out.add(sm.getName());
		return out;
	}

	@Test
	public void passengersSortByPinyinLetterWithHashLast() {
		CharacterParser parser = CharacterParser.getInstance();
		assertEquals("beijing", parser.getSelling("北京"));
		// S37's filter: lower-case input is a prefix of the name's pinyin
		assertTrue(parser.getSelling("张伟").startsWith("zh"));

		List<SortModel> list = passengers("张伟", "9号", "安娜", "李明", "#1", "王芳", "SMITH/JOHN");
		Collections.sort(list, new PinyinComparator());
		assertEquals(Arrays.asList("安娜", "李明", "SMITH/JOHN", "王芳", "张伟", "9号", "#1"), names(list));

		S04ListAdapter adapter = new S04ListAdapter(ctx, list, 0);
		assertEquals(0, adapter.getPositionForSection('A'));
		assertEquals(2, adapter.getPositionForSection('S'));
		assertEquals(5, adapter.getPositionForSection('#'));
		assertEquals(-1, adapter.getPositionForSection('B'));
		assertEquals("王芳", ((SortModel) adapter.getItem(3)).getName());
	}

	@Test
	public void placeListShowsOneHeaderPerLetter() {
		CharacterParser parser = CharacterParser.getInstance();
		List<S05SortModel> list = new ArrayList<S05SortModel>();
		for (String n : new String[] { "上海", "北京", "成都", "北海" }) {
			S05SortModel m = new S05SortModel();
			m.setName(n);
			// as S05SearchList.filledData files a place
			m.setSortLetters(parser.getSelling(n).substring(0, 1).toUpperCase());
			list.add(m);
		}
		Collections.sort(list, new S05PinyinComparator());
		S05SortAdapter adapter = new S05SortAdapter(ctx, list);
		assertEquals(0, adapter.getPositionForSection('B'));
		assertEquals(2, adapter.getPositionForSection('C'));
		assertEquals(3, adapter.getPositionForSection('S'));
		assertEquals(-1, adapter.getPositionForSection('X'));

		TextView first = (TextView) adapter.getView(0, null, null).findViewById(R.id.s05_sort_item_catalog);
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals("B", first.getText().toString());
		View second = adapter.getView(1, null, null);
		assertEquals(View.GONE, second.findViewById(R.id.s05_sort_item_catalog).getVisibility());
		assertEquals("北海", ((TextView) second.findViewById(R.id.s05_sort_item_title)).getText().toString());
	}

	@Test
	public void sideBarLetterJumpsToFirstRowOfThatLetter() {
		List<SortModel> list = passengers("王芳", "安娜", "9号", "李明");
		Collections.sort(list, new PinyinComparator());
		final S04ListAdapter adapter = new S04ListAdapter(ctx, list, 0);
		final List<Integer> jumps = new ArrayList<Integer>();

		SideBar sideBar = new SideBar(ctx);
		sideBar.layout(0, 0, 20, 270); // 27 letters, 10 px each
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				jumps.add(adapter.getPositionForSection(s.charAt(0)));
			}
		});
		touch(sideBar, MotionEvent.ACTION_DOWN, 5); // A
		touch(sideBar, MotionEvent.ACTION_MOVE, 8); // still A: no second call
		touch(sideBar, MotionEvent.ACTION_MOVE, 115); // L
		touch(sideBar, MotionEvent.ACTION_MOVE, 15); // B: no row
		touch(sideBar, MotionEvent.ACTION_MOVE, 265); // #
		touch(sideBar, MotionEvent.ACTION_UP, 265);
		assertEquals(Arrays.asList(0, 1, -1, 3), jumps);
	}

	private static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, 10, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
}
