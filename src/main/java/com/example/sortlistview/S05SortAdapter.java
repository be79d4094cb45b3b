/*
 * Feeds a ListView from a list of S05SortModel. getView reuses row views through a ViewHolder and
 * shows the letter header only on the first row of each letter group, which it finds with
 * getSectionForPosition and getPositionForSection. Every item needs a non-empty sort letter,
 * because both methods read its first character.
 */
package com.example.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralanix.sab2b.R;

import java.util.List;

/**
 * 按首字母分组的地点列表，每组第一行显示字母标题。列表须已按首字母排好序。
 */
public class S05SortAdapter extends BaseAdapter {
	private List<S05SortModel> list = null;
	private Context mContext;

	public S05SortAdapter(Context mContext, List<S05SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<S05SortModel> list) {
		// The new list is taken by reference, not copied, and notifyDataSetChanged makes the
		// ListView call getCount and getView again.
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final S05SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.s05_sort_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.s05_sort_item_title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.s05_sort_item_catalog);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 根据position获取分类的首字母的char ascii值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// Example: for letters A, A, B, row 1 has section 'A', whose first row is 0, so its
			// header is hidden, while row 2 is the first 'B' and shows its header. The scan is
			// linear, so each row costs one pass over the list.
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}

		viewHolder.tvTitle.setText(this.list.get(position).getName());

		return view;

	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的char ascii值
	 */
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置，没有则返回-1
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}
}
