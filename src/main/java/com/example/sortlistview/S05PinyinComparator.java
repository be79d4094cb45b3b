package com.example.sortlistview;

import java.util.Comparator;

/**
 * 按首字母排列S05SortModel，"#"排在最后
 */
public class S05PinyinComparator implements Comparator<S05SortModel> {

	public int compare(S05SortModel o1, S05SortModel o2) {
		String l1 = o1.getSortLetters();
		String l2 = o2.getSortLetters();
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
