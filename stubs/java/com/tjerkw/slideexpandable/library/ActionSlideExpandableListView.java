/*
 * Stand-in for the SlideExpandableListView library (tjerkw, com.tjerkw.slideexpandable.library.
 * ActionSlideExpandableListView), written from the app's callers (W05FlightPicker, W05ListAdapter
 * and the w05 layouts): only the members they call. As in the library, each row has a view with id
 * "expandable_toggle_button" and a view with id "expandable"; a click on the first shows or hides
 * the second, and opening one row closes the row opened before. The ids are looked up by name in
 * the app's package, because this code can't see the app's R. No slide animation.
 */
package com.tjerkw.slideexpandable.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * Wraps each adapter given to setAdapter so that every row's toggle shows or hides that row's
 * expandable area at once, with at most one row open. The open row is kept as a list position in
 * the wrapper, so it follows the position rather than the item, and it is forgotten when another
 * adapter is set.
 */
public class ActionSlideExpandableListView extends ListView {

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the adapter's rows, each with its toggle button and its hidden expandable area. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(new SlideExpandableListAdapter(adapter));
	}

	private class SlideExpandableListAdapter implements WrapperListAdapter {
		private final ListAdapter wrapped;
		private final int toggleId;
		private final int expandableId;
		/** Position of the open row, -1 if none. */
		private int openPosition = -1;
		private View openExpandable;

		SlideExpandableListAdapter(ListAdapter wrapped) {
			this.wrapped = wrapped;
			Context c = getContext();
			toggleId = c.getResources().getIdentifier("expandable_toggle_button", "id", c.getPackageName());
			expandableId = c.getResources().getIdentifier("expandable", "id", c.getPackageName());
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = wrapped.getView(position, convertView, parent);
			View toggle = toggleId == 0 ? null : row.findViewById(toggleId);
			final View expandable = expandableId == 0 ? null : row.findViewById(expandableId);
			if (toggle == null || expandable == null) {
				return row;
			}
			// rows are recycled: the area shows only in the row at the open position
			expandable.setVisibility(position == openPosition ? View.VISIBLE : View.GONE);
			if (position == openPosition) {
				openExpandable = expandable;
			} else if (openExpandable == expandable) {
				openExpandable = null;
			}
			toggle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (position == openPosition) {
						expandable.setVisibility(View.GONE);
						openPosition = -1;
						openExpandable = null;
					} else {
						if (openExpandable != null) {
							openExpandable.setVisibility(View.GONE);
						}
						expandable.setVisibility(View.VISIBLE);
						openPosition = position;
						openExpandable = expandable;
					}
				}
			});
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return wrapped;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return wrapped.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return wrapped.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			wrapped.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			wrapped.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return wrapped.getCount();
		}

		@Override
		public Object getItem(int position) {
			return wrapped.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return wrapped.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return wrapped.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return wrapped.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return wrapped.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return wrapped.isEmpty();
		}
	}
}
