package com.fenlarel.scb2b.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.fenlarel.scb2b.dao.bean.Information;
import com.fenlarel.scb2b.screens.S39Adapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Date;

/** Pull to refresh, load more and the one-header offset, with the list wired as S39InfoList and S17OrderList wire it. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	private XListView list;
	private S39Adapter adapter;
	private int refreshes;
	private int loads;
	private Information clicked;

	@Before
	public void setUp() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
		Activity activity = controller.get();
		list = new XListView(activity);
		list.setPullRefreshEnable(true);
		list.setPullLoadEnable(true);
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clicked = (Information) adapter.getItem(position);
			}
		});
		adapter = new S39Adapter(activity);
		list.setAdapter(adapter);
		adapter.addData(Arrays.asList(new Information(new Date(), "first", "c1", false),
				new Information(new Date(), "second", "c2", false)));
		adapter.notifyDataSetChanged();
		activity.setContentView(list);
		controller.start().resume().visible();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void drag(float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void rowsCountFromOneBehindTheHeader() {
		assertEquals(1, list.getHeaderViewsCount());
		list.performItemClick(null, 1, 1);
		assertEquals("first", clicked.title);
		list.performItemClick(null, 2, 2);
		assertEquals("second", clicked.title);
	}

	@Test
	public void pullingDownPastTheHeaderRefreshesOncePerRefresh() {
		drag(10, 70);
		assertEquals("a short pull only shows the header", 0, refreshes);
		drag(10, 410);
		assertEquals(1, refreshes);
		drag(10, 410);
		assertEquals("no second refresh while one runs", 1, refreshes);
		list.stopRefresh();
		drag(10, 410);
		assertEquals(2, refreshes);
	}

	@Test
	public void footerLoadsMoreOncePerLoad() {
		View footer = list.getChildAt(list.getChildCount() - 1);
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		footer.performClick();
		assertEquals(1, loads);
		footer.performClick();
		assertEquals("no second load while one runs", 1, loads);
		list.stopLoadMore();
		drag(410, 10);
		assertEquals("pulling up at the end loads too", 2, loads);
		assertEquals(0, refreshes);
	}
}
