/*
 * Stand-in for the SlidingMenu library (jfeinstein10, com.jeremyfeinstein.slidingmenu.lib.SlidingMenu),
 * written from the app's callers (S02Home, S07SlidingMenu, S07SingleTrip, S08MultipleTrip): only the
 * members they call. The menu lies behind the content; showing it moves the content aside by the
 * menu's width (the view's width less the behind offset), without animation. A tap on the content
 * left showing closes the menu.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** attachToActivity: the whole window (action bar included) slides. */
	public static final int SLIDING_WINDOW = 0;

	/** setMode: the menu is on the left. */
	public static final int LEFT = 0;
	/** setMode: the menu is on the right. */
	public static final int RIGHT = 1;

	/** setTouchModeAbove: the content can't be swiped; the menu opens only through toggle(). */
	public static final int TOUCHMODE_NONE = 2;

	public interface OnOpenListener {
		public void onOpen();
	}

	public interface OnCloseListener {
		public void onClose();
	}

	private final FrameLayout mBehind;
	private final View mShadow;
	private final FrameLayout mAbove;

	private int mMode = LEFT;
	private int mTouchModeAbove = TOUCHMODE_NONE;
	private int mBehindOffset;
	private int mShadowWidth;
	private float mFadeDegree;
	private boolean mMenuShowing;

	private OnOpenListener mOpenListener;
	private OnCloseListener mCloseListener;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mShadow = new View(context);
		mAbove = new FrameLayout(context);
		addView(mBehind);
		addView(mShadow);
		addView(mAbove);
		mBehind.setVisibility(View.INVISIBLE);
		mShadow.setVisibility(View.INVISIBLE);
	}

	public void setMode(int mode) {
		// Only LEFT and RIGHT pass here; the library also takes LEFT_RIGHT, a menu on each side.
		if (mode != LEFT && mode != RIGHT) {
			throw new IllegalStateException("SlidingMenu mode must be LEFT or RIGHT");
		}
		mMode = mode;
		requestLayout();
	}

	/**
	 * Only TOUCHMODE_NONE is in use: the content is never swiped, the menu opens through toggle().
	 */
	public void setTouchModeAbove(int mode) {
		// Stored but never read, so every mode acts as TOUCHMODE_NONE; in the library, the other
		// modes let a swipe on the content open the menu.
		mTouchModeAbove = mode;
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = (int) getResources().getDimension(resId);
		requestLayout();
	}

	@SuppressWarnings("deprecation")
	public void setShadowDrawable(int resId) {
		mShadow.setBackgroundDrawable(getResources().getDrawable(resId));
	}

	/** How much of the content stays in sight while the menu shows, in pixels. */
	public void setBehindOffset(int offset) {
		mBehindOffset = offset;
		requestLayout();
	}

	/**
	 * How far the menu is dimmed while it slides in; with no slide here, the open menu shows
	 * undimmed.
	 */
	public void setFadeDegree(float degree) {
		if (degree > 1.0f || degree < 0.0f) {
			throw new IllegalStateException("The BehindFadeDegree must be between 0.0f and 1.0f");
		}
		mFadeDegree = degree;
	}

	public void setMenu(int res) {
		setMenu(LayoutInflater.from(getContext()).inflate(res, null));
	}

	public void setMenu(View v) {
		mBehind.removeAllViews();
		mBehind.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnOpenListener(OnOpenListener listener) {
		mOpenListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		mCloseListener = listener;
	}

	/** Puts this menu into the activity's window: the window's root becomes the sliding content. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// Only SLIDING_WINDOW is taken here; the library also takes SLIDING_CONTENT, which slides
		// the content below the action bar.
		if (slideStyle != SLIDING_WINDOW) {
			throw new IllegalArgumentException("slideStyle must be SLIDING_WINDOW");
		}
		if (getParent() != null) {
			throw new IllegalStateException("This SlidingMenu appears to already be attached");
		}
		TypedArray a = activity.getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowBackground });
		int background = a.getResourceId(0, 0);
		a.recycle();

		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
		// the content is moved aside, so it needs a background of its own
		decorChild.setBackgroundResource(background);
		decor.removeView(decorChild);
		decor.addView(this, 0);
		setContent(decorChild);
	}

	private void setContent(View v) {
		mAbove.removeAllViews();
		mAbove.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Opens the menu if the content shows, else closes it. */
	public void toggle() {
		toggle(true);
	}

	/** As toggle(); there is no slide animation either way. */
	public void toggle(boolean animate) {
		if (mMenuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private void showMenu() {
		mMenuShowing = true;
		mBehind.setVisibility(View.VISIBLE);
		mShadow.setVisibility(View.VISIBLE);
		requestLayout();
		invalidate();
		if (mOpenListener != null) {
			mOpenListener.onOpen();
		}
	}

	private void showContent() {
		mMenuShowing = false;
		mBehind.setVisibility(View.INVISIBLE);
		mShadow.setVisibility(View.INVISIBLE);
		requestLayout();
		invalidate();
		if (mCloseListener != null) {
			mCloseListener.onClose();
		}
	}

	private int getMenuWidth(int width) {
		return Math.max(0, width - mBehindOffset);
	}

	/** Left edge of the content: moved aside by the menu's width while the menu shows. */
	private int getContentLeft(int width) {
		if (!mMenuShowing) {
			return 0;
		}
		return mMode == LEFT ? getMenuWidth(width) : -getMenuWidth(width);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		mAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
		mBehind.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(width), MeasureSpec.EXACTLY),
				exactHeight);
		mShadow.measure(MeasureSpec.makeMeasureSpec(mShadowWidth, MeasureSpec.EXACTLY), exactHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int menuWidth = getMenuWidth(width);
		int left = getContentLeft(width);
		mAbove.layout(left, 0, left + width, height);
		if (mMode == LEFT) {
			mBehind.layout(0, 0, menuWidth, height);
			mShadow.layout(left - mShadowWidth, 0, left, height);
		} else {
			mBehind.layout(width - menuWidth, 0, width, height);
			mShadow.layout(left + width, 0, left + width + mShadowWidth, height);
		}
	}

	/** While the menu shows, a touch on the content in sight goes to this view and closes it. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mMenuShowing && isOnContent(ev.getX());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mMenuShowing) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_UP && isOnContent(ev.getX())) {
			showContent();
		}
		return true;
	}

	private boolean isOnContent(float x) {
		int left = getContentLeft(getWidth());
		return x >= left && x < left + getWidth();
	}
}
