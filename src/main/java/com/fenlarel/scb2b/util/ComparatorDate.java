/*
 * Orders Date objects newest first for raw-typed sorting; the casts throw ClassCastException for
 * any other argument.
 */
package com.fenlarel.scb2b.util;

import java.util.Comparator;
import java.util.Date;

public class ComparatorDate implements Comparator {   
	@Override
	public int compare(Object arg0, Object arg1) {
		Date d1 = (Date) arg0;
		Date d2 = (Date) arg1;
		// 如果d1的时间在d2时间之后，则顺序为 d1,d2.如果d1的时间在d2时间之前，则返回1，那么返回值为正数，不交换顺序
		return d1.after(d2) ? -1 : (d1.before(d2) ? 1 : 0);// 如果想要升序排列，则把-1和1换个位置
	}
}
