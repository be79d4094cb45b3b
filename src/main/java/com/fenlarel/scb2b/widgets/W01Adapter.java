/*
 * Binds a list of Information records to rows inflated from the s39 list item layout, showing the
 * title, a yyyy-MM-dd date and the content. Each row keeps a ViewHolder in its tag, and the count
 * is the size of the list the caller passed in.
 */
package com.fenlarel.scb2b.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlarel.scb2b.dao.bean.Information;
import com.dralanix.sab2b.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * News rows of W01Timeline. It shows the caller's own list, so rows added to that list appear after
 * notifyDataSetChanged.
 */
public class W01Adapter extends BaseAdapter {
	private List<Information> info;
	private Context mContext;

	public W01Adapter(Context context, List<Information> info) {
		mContext = context;
		this.info = info;
	}

	@Override
	public int getCount() {
		return info.size();
	}

	/**
	 * The position includes the list header, hence the offset.
	 */
	@Override
	public Object getItem(int position) {
		return info.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position as given, not a value taken from the record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Only a new row is inflated and has its views looked up; a recycled row takes its holder
		// from the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.s39_infolist_list_item, null);
			vh.title = (TextView) convertView.findViewById(R.id.s39_item_title);
			vh.date = (TextView) convertView.findViewById(R.id.s39_item_date);
			vh.content = (TextView) convertView.findViewById(R.id.s39_item_content);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		Information i = info.get(position);
		vh.title.setText(i.title);
		// A new formatter is made for every row, using the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		vh.date.setText(sdf.format(i.dateTime));
		vh.content.setText(i.content);
		return convertView;
	}

	class ViewHolder {
		public TextView title;
		public TextView date;
		public TextView content;
	}
}
