/*
 * Shows a number box with plus and minus buttons and keeps currentNum between minNumber and
 * maxNumber, which default to 0 and Integer.MAX_VALUE. Every change of value goes through
 * setCurrentNumber, which ignores any value outside the range. A button click notifies the
 * listener with the current number even when the value did not change, while the setters never
 * notify. setEnableStatus switches the colours and backgrounds and turns both buttons off or on.
 */
package com.fenlarel.scb2b.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralanix.sab2b.R;

/**
 * 
 * <p>全局数字框</p>
 * 
 */
public class W04NumberPicker extends FrameLayout {
	private TextView number;
	private ImageView icon;
	private OnNumberChangeListener mListener;
	
	private int maxNumber = Integer.MAX_VALUE;
	private int minNumber = 0;
	private int currentNum = 0;
	
	public interface OnNumberChangeListener {
		void onNumberChange(int number);
	}
	
	public W04NumberPicker(Context context) {
		super(context);
		init(context);
	}
	
	public W04NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
	
	public W04NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
	
	/**
	 * A max below the minimum is not stored, but the current number is still compared with it.
	 * Example: with min 2 and current 3, setMax(1) tries setCurrentNumber(1), which is rejected,
	 * so nothing changes. With min 0 and current 5, setMax(3) stores 3 and moves the current
	 * number to 3.
	 */
	public void setMax(int max) {
		if(max >= minNumber)
			maxNumber = max;
		
		if(currentNum>max)
			setCurrentNumber(max);
	}
	
	/**
	 * Example: with max 10 and current 0, setMin(1) stores 1 and moves the current number up to 1.
	 * A min above the maximum is not stored, and the clamping call is then rejected.
	 */
	public void setMin(int min) {
		if(min <= maxNumber)
			minNumber = min;
		
		if(currentNum <min)
			setCurrentNumber(min);
	}
	
	public void setCurrentNumber(int number) {
		if((number <= maxNumber)&&(number >= minNumber))
		{
			currentNum = number;
			// The text changes only when the value is accepted, so the display always matches
			// currentNum.
			this.number.setText(String.valueOf(currentNum));
		}
	}
	
	public void setOnNumberChangeListener(OnNumberChangeListener listener) {
		mListener = listener;
	}

	public void setIcon(Drawable icon) {
		// A null drawable is ignored, so the icon from the layout stays.
		if(icon != null)
			this.icon.setImageDrawable(icon);
	}
	
	public int getNumber(){
		return currentNum;
	}
	
	public void setEnableStatus(boolean enabled){
		if(!enabled){
			this.number.setTextColor(Color.parseColor("#808080"));
			((TextView)this.findViewById(R.id.w04_bt_plus_text)).setTextColor(Color.parseColor("#808080"));
			((TextView)this.findViewById(R.id.w04_bt_minus_text)).setTextColor(Color.parseColor("#808080"));
			// Only the plus button and the container get their background swapped; the minus
			// button's background is left as it is.
			this.findViewById(R.id.w04_bt_plus).setBackgroundResource(R.drawable.w04_divider_disabled);
			this.findViewById(R.id.linearLayout1).setBackgroundResource(R.drawable.w04_bt_bg_disabled);
			
			this.findViewById(R.id.w04_bt_plus).setFocusable(false);
			// A disabled button takes no clicks, so the listeners set in init stop changing the
			// number.
			this.findViewById(R.id.w04_bt_plus).setEnabled(false);
			this.findViewById(R.id.w04_bt_minus).setFocusable(false);
			this.findViewById(R.id.w04_bt_minus).setEnabled(false);
			
		}else{
			this.number.setTextColor(Color.parseColor("#e76d26"));
			((TextView)this.findViewById(R.id.w04_bt_plus_text)).setTextColor(Color.parseColor("#e76d26"));
			((TextView)this.findViewById(R.id.w04_bt_minus_text)).setTextColor(Color.parseColor("#e76d26"));
			this.findViewById(R.id.w04_bt_plus).setBackgroundResource(R.drawable.w04_divider);
			this.findViewById(R.id.linearLayout1).setBackgroundResource(R.drawable.w04_bt_bg);
			
			this.findViewById(R.id.w04_bt_plus).setFocusable(true);
			this.findViewById(R.id.w04_bt_plus).setEnabled(true);
			this.findViewById(R.id.w04_bt_minus).setFocusable(true);
			this.findViewById(R.id.w04_bt_minus).setEnabled(true);
		}		
	}
	
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.w04_numberpicker, this, true);
        
        number = (TextView) view.findViewById(R.id.w04_number);
        icon = (ImageView) view.findViewById(R.id.w04_icon);
        
        // Shows the starting value of 0 before any setter runs.
        number.setText(String.valueOf(currentNum));
        view.findViewById(R.id.w04_bt_plus).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// At the maximum the increment is rejected, yet the listener still receives the
				// unchanged value. Example: with max 3 and current 3, a tap leaves 3 and reports
				// 3. At Integer.MAX_VALUE the sum wraps to Integer.MIN_VALUE, which the minimum
				// check rejects.
				setCurrentNumber(currentNum + 1);
				if(mListener != null)
					mListener.onNumberChange(currentNum);
			}
		});
        
        view.findViewById(R.id.w04_bt_minus).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// At the minimum the decrement is rejected in the same way, and the listener again
				// receives the unchanged value.
				setCurrentNumber(currentNum - 1);
				if(mListener != null)
					mListener.onNumberChange(currentNum);
			}
		});
	}
}
