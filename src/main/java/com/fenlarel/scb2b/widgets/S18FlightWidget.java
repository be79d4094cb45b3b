/*
 * Inflates a layout of six text boxes and shows a string one character per box. The constructors
 * run init, which fills the six-slot array, and setText relies on that array being filled. setText
 * always writes exactly six characters.
 */
package com.fenlarel.scb2b.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralanix.sab2b.R;

public class S18FlightWidget extends FrameLayout {

	/**
	 * 在构造函数里初始化变量，使它们不至于第一次执行调用时为null。
	 * （Initialize variables in the constructor so that it doesn't be null）
	 */
	private TextView[] text = null;

	public S18FlightWidget(Context context) {
		this(context, null);
	}

	public S18FlightWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.s18_orderdetail_flight_box, this, true);

		text = new TextView[6];
		text[0] = (TextView) view.findViewById(R.id.s18_odd_flight_box_0);
		text[1] = (TextView) view.findViewById(R.id.s18_odd_flight_box_1);
		text[2] = (TextView) view.findViewById(R.id.s18_odd_flight_box_2);
		text[3] = (TextView) view.findViewById(R.id.s18_odd_flight_box_3);
		text[4] = (TextView) view.findViewById(R.id.s18_odd_flight_box_4);
		text[5] = (TextView) view.findViewById(R.id.s18_odd_flight_box_5);
	}

	public void setText(String text) {

		if (text == null)
			text = "      ";
		// Padding with six spaces and cutting to six fits any input to six characters. For
		// example, "AB" becomes "AB" followed by four spaces, "ABCDEFGH" becomes "ABCDEF", and
		// null becomes six spaces, leaving every box blank.
		text = (text + "      ").substring(0, 6);		
		
		for(int i = 0; i < 6; i++){
			// Concatenating with "" turns the single char into a one-character string for the
			// TextView.
			this.text[i].setText("" + text.charAt(i));
		}
	}
}
