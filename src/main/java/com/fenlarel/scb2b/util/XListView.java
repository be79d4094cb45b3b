/*
 * A ListView that turns an over-pull at the top into a refresh request, and an over-pull at the
 * bottom or a tap on the footer into a load-more request, both reported through
 * IXListViewListener. Touch moves feed updateHeaderHeight or updateFooterHeight, which stretch the
 * header's height or the footer's bottom padding and switch the hint between normal and ready. On
 * release the list either starts the request or just collapses. mPullRefreshing and mPullLoading
 * block repeated requests until the caller answers with stopRefresh or stopLoadMore. The footer
 * becomes part of the list only on the first setAdapter.
 */
package com.fenlarel.scb2b.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 列表固定有一个头部视图，所以行的位置从1开始，适配器按 position-1 取数据。
 * 头部下拉超过其高度后松开调用 onRefresh；底部"查看更多"点击或上拉超过阈值后调用 onLoadMore。
 * 数据到达后由调用方调用 stopRefresh / stopLoadMore 收起。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/**
	 * Hint states shared by header and footer; setHeaderState and setFooterState map each one to a
	 * text and show the spinner only for STATE_LOADING.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/** 拉动时头部/底部只跟随手指移动距离的一部分 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Height of the header content in dp, which is also the pull distance past which a release
	 * refreshes; at density 2 it is 120 px.
	 */
	private static final int HEADER_HEIGHT_DP = 60;
	private static final int FOOTER_HEIGHT_DP = 48;
	/**
	 * Bottom padding in dp past which a release loads more; at density 2 that is 100 px, which
	 * takes 180 px of finger travel after the 1.8 divisor.
	 */
	private static final int PULL_LOAD_MORE_DELTA_DP = 50;

	private IXListViewListener mListViewListener;
	/**
	 * Y of the last touch event in raw screen coordinates, or -1 between gestures; each move
	 * handles only the change since the previous event.
	 */
	private float mLastY = -1;

	// 头部：高度即下拉的距离，内容贴底显示
	private LinearLayout mHeaderView;
	private LinearLayout mHeaderContent;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部：上拉的距离加在底边距上
	private LinearLayout mFooterView;
	private LinearLayout mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	/**
	 * Current extra bottom padding of the footer in px, never negative.
	 */
	private int mFooterPull;
	private int mPullLoadMoreDelta;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	/**
	 * Guards setAdapter so the footer is added to the list only once.
	 */
	private boolean mIsFooterReady = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// The cast truncates, so 60 dp at density 1.5 gives 90 px.
		mHeaderViewHeight = (int) (HEADER_HEIGHT_DP * density);
		mPullLoadMoreDelta = (int) (PULL_LOAD_MORE_DELTA_DP * density);

		// 头部
		mHeaderView = new LinearLayout(context);
		// The header starts at height 0 while its content keeps its full height, so bottom gravity
		// lets the content slide in from above as the header grows.
		mHeaderView.setGravity(Gravity.BOTTOM);
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderContent.addView(mHeaderProgress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		texts.setPadding((int) (10 * density), 0, 0, 0);
		mHeaderHint = new TextView(context);
		mHeaderTime = new TextView(context);
		mHeaderTime.setVisibility(View.GONE);
		texts.addView(mHeaderHint);
		texts.addView(mHeaderTime);
		mHeaderContent.addView(texts);
		mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, mHeaderViewHeight));
		setHeaderState(STATE_NORMAL);
		// The header is not selectable and is added first, so it is always list position 0, which
		// onTouchEvent tests through getFirstVisiblePosition.
		addHeaderView(mHeaderView, null, false);

		// 底部，setAdapter 时加入列表
		mFooterView = new LinearLayout(context);
		mFooterView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mFooterContent = new LinearLayout(context);
		mFooterContent.setGravity(Gravity.CENTER);
		mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mFooterProgress.setVisibility(View.GONE);
		mFooterContent.addView(mFooterProgress);
		mFooterHint = new TextView(context);
		mFooterHint.setPadding((int) (10 * density), 0, 0, 0);
		mFooterContent.addView(mFooterHint);
		mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (FOOTER_HEIGHT_DP * density)));
		// A tap loads more only while pull loading is enabled; startLoadMore ignores it if a load
		// is already running.
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEnablePullLoad) {
					startLoadMore();
				}
			}
		});
		// Sets the idle hint now; the content then stays hidden until setPullLoadEnable(true), so
		// the footer has no height of its own.
		setFooterState(STATE_NORMAL);
		// 未开启上拉加载时不显示
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，且在列表的适配器包装之前
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE rather than GONE: the header can still be stretched by a pull, but it shows
		// blank space and never reaches the ready hint or a refresh.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling again clears any load still marked as running, so a later stopLoadMore does
			// nothing for that load.
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
			mFooterContent.setVisibility(View.VISIBLE);
		} else {
			mFooterContent.setVisibility(View.GONE);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 刷新结束，收起头部 */
	public void stopRefresh() {
		// Acts only while refreshing; because the flag is cleared first, resetHeaderHeight closes
		// the header fully to 0.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/** 加载更多结束，底部回到"查看更多" */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/** 头部显示的上次更新时间 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText("上次更新时间：" + time);
		mHeaderTime.setVisibility(View.VISIBLE);
	}

	private void setHeaderState(int state) {
		mHeaderProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		if (state == STATE_READY) {
			mHeaderHint.setText("松开刷新数据");
		} else if (state == STATE_LOADING) {
			mHeaderHint.setText("正在加载...");
		} else {
			mHeaderHint.setText("下拉刷新");
		}
	}

	private void setFooterState(int state) {
		mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		if (state == STATE_READY) {
			mFooterHint.setText("松开载入更多");
		} else if (state == STATE_LOADING) {
			mFooterHint.setText("正在加载...");
		} else {
			mFooterHint.setText("查看更多");
		}
	}

	private int getHeaderVisibleHeight() {
		// Reads the height last set on the layout params, not the measured height, so it is
		// current right after a change.
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// Example at density 2: a height of 100 plus a delta of 30 gives 130, which is past 120,
		// so the hint turns ready; while a refresh runs, the loading hint is kept.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list on its first row so the growing header stays in view.
		setSelection(0);
	}

	/** 松开后头部收起；刷新中只留出头部内容的高度 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		// While refreshing, a header at or below content height stays as the user left it and a
		// taller one shrinks back to content height; with no refresh running, the header closes to
		// 0.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		setHeaderVisibleHeight(mPullRefreshing ? mHeaderViewHeight : 0);
	}

	private void updateFooterHeight(float delta) {
		// Pull distance builds up in the padding: at density 2, 80 px plus 30 gives 110, which is
		// past 100, so the hint turns ready.
		mFooterPull = Math.max(0, mFooterPull + (int) delta);
		mFooterView.setPadding(0, 0, 0, mFooterPull);
		if (mEnablePullLoad && !mPullLoading) {
			setFooterState(mFooterPull > mPullLoadMoreDelta ? STATE_READY : STATE_NORMAL);
		}
	}

	private void resetFooterHeight() {
		mFooterPull = 0;
		mFooterView.setPadding(0, 0, 0, 0);
	}

	private void startRefresh() {
		// There is no guard here; the release branch of onTouchEvent calls this only when no
		// refresh is running.
		mPullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Both a footer tap and a pull release come here, so this flag keeps onLoadMore from
		// firing twice for one load.
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 按下可能落在可点击的底部上，列表要到拖动时才接手，所以在这里记下起点
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getRawY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A gesture whose down event was not seen starts from the first event that arrives, so its
		// first move gives a delta of 0 instead of a jump from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		// getAction keeps the pointer index bits, so a second finger's events fall to the default
		// branch and end the gesture.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves down; with OFFSET_RADIO, a 90 px move changes the
			// header or footer by 50 px.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch needs position 0 on screen and either an open header or a downward
			// move, so moving back up shrinks the header again; the footer branch needs the last
			// position, the footer itself, in view and turns upward motion into positive pull.
			if (getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉：头部跟着拉开
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == getCount() - 1
					&& (mFooterPull > 0 || deltaY < 0)) {
				// 在底部上拉：底部跟着拉高
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// 松开或取消
			mLastY = -1;
			// startRefresh sets the flag first, so resetHeaderHeight then keeps the header at
			// content height during the refresh instead of closing it.
			if (getHeaderVisibleHeight() > 0) {
				if (mEnablePullRefresh && !mPullRefreshing
						&& getHeaderVisibleHeight() > mHeaderViewHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			// The padding always resets on release; the footer has no held loading height.
			if (mFooterPull > 0) {
				if (mEnablePullLoad && mFooterPull > mPullLoadMoreDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The list still receives every event, so ordinary scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}
}
