/*
 * Draws the letters A–Z and "#" in equal vertical slots and maps touches to a slot.
 * dispatchTouchEvent stores the touched slot in choose, which onDraw paints highlighted, and calls
 * the listener only when the slot changes. Lifting or cancelling the touch clears the choice.
 */
package com.example.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧的字母索引栏，A-Z和#。触摸到某个字母时通知监听者。
 */
public class SideBar extends View {
	// 触摸事件
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	// 26个字母
	public static String[] b = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "#" };
	// 选中的字母，-1为没有
	private int choose = -1;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// 每一个字母的高度
		float singleHeight = (float) height / b.length;
		for (int i = 0; i < b.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.rgb(33, 65, 98));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.8f));
			// x坐标等于中间减去字符串宽度的一半
			float xPos = width / 2 - paint.measureText(b[i]) / 2;
			// The baseline sits 0.8 of a slot below the slot's top. Example: height 540 gives
			// 20-pixel slots, so "C" (i = 2) is drawn at y 56.
			float yPos = singleHeight * i + singleHeight * 0.8f;
			canvas.drawText(b[i], xPos, yPos, paint);
			// reset clears color, typeface and size, which is why they are set again for every
			// letter.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		// 点击y坐标所占总高度的比例*b数组的长度就等于点击b中的个数
		final int c = (int) (y / getHeight() * b.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			invalidate();
			break;

		default:
			setBackgroundColor(Color.parseColor("#40000000"));
			// Example: height 540 and y 100 give (int)(100/540 × 27) = 5, which is "F". A move
			// within the same slot, or below the bar where c ≥ 27, calls nothing.
			if (oldChoose != c && c >= 0 && c < b.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Always consuming the event keeps the following move and up events coming to this view.
		return true;
	}

	/**
	 * 向外公开的方法
	 * 
	 * @param onTouchingLetterChangedListener
	 */
	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * 接口
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

}
