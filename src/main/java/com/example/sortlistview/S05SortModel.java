/*
 * Holds one place entry. S05SortAdapter shows the name and groups by the first character of
 * sortLetters, which must therefore be non-empty, and the comparators sort by sortLetters.
 */
package com.example.sortlistview;

/**
 * 机场、城市或国家的一项：名称、代码和排序用的首字母
 */
public class S05SortModel {

	private String name; // 显示的名称
	private String id; // 代码（机场三字码、城市代码、国家代码）
	private String sortLetters; // 名称拼音的首字母，非字母为"#"

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
