/*
 * Converts dp to whole pixels using the screen density. For example, 10 dp at density 1.5 gives 15
 * px, and 3 dp gives 4.5, which rounds to 5.
 */
package com.fenlarel.scb2b.util;

import android.content.Context;
import android.util.TypedValue;

public class MetricTranslator {

	/**
	 * dp 转换为像素
	 */
	public static int dpToPx(Context context, int dp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()));
	}
}
