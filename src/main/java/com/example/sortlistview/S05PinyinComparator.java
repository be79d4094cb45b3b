/*
 * Sorts S05SortModel items by delegating to PinyinComparator.compareLetters, so both lists are
 * ordered alike.
 */
package com.example.sortlistview;

import java.util.Comparator;

/**
 * 按首字母排列S05SortModel，"#"排在最后
 */
public class S05PinyinComparator implements Comparator<S05SortModel> {

	public int compare(S05SortModel o1, S05SortModel o2) {
		return PinyinComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
	}

}
