/*
 * Orders SortModel items by their sort letters through compareLetters, the rule that
 * S05PinyinComparator shares.
 */
package com.example.sortlistview;

import java.util.Comparator;

/**
 * 按首字母排列SortModel，"#"排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

	public int compare(SortModel o1, SortModel o2) {
		return compareLetters(o1.getSortLetters(), o2.getSortLetters());
	}

	/** Sort letters in order, "#" last; S05PinyinComparator uses it too. */
	static int compareLetters(String l1, String l2) {
		// Both letters must be non-null. Example: ("B","#") gives −1 and ("#","B") gives 1, so "#"
		// ends last; ("A","B") uses plain String order.
		if (l1.equals(l2)) {
			return 0;
		} else if (l1.equals("#")) {
			return 1;
		} else if (l2.equals("#")) {
			return -1;
		} else {
			return l1.compareTo(l2);
		}
	}

}
