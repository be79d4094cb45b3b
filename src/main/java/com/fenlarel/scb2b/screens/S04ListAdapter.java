/*
 * Renders a sorted list of SortModel rows, each with a name, a detail line and, for passengers, a
 * type, plus a letter header above the first row of each letter group. getView decides the header
 * by asking getSectionForPosition for the row's letter and getPositionForSection for where that
 * letter first appears. The two agree only because the list is sorted. updateListView swaps in a
 * new list and redraws.
 */
package com.fenlarel.scb2b.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.sortlistview.SortModel;
import com.dralanix.sab2b.R;

import java.util.List;

/**
 * Passengers or contacts in sort-letter order, with a letter header over the first row of each
 * letter. The list must already be sorted with PinyinComparator.
 */
public class S04ListAdapter extends BaseAdapter
{
    private List<SortModel> list;
    private Context mContext;
    /**
     * 0 passengers, 1 contacts (S04SimpleList.LIST_ALL_PASSENGER / LIST_ALL_CONTACT).
     */
    private int listType;

    public S04ListAdapter( Context context, List<SortModel> list, int listType )
    {
        this.mContext = context;
        this.list = list;
        this.listType = listType;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView( List<SortModel> list )
    {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem( int position )
    {
        return list.get( position );
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        ViewHolder vh;
        // Rows are recycled: a new view is inflated and its four TextViews cached in a ViewHolder
        // only when there is no convertView to reuse.
        if( convertView == null )
        {
            vh = new ViewHolder();
            // Inflating with a null parent drops the row layout's root layout params, so the
            // ListView applies its defaults.
            convertView = LayoutInflater.from( mContext ).inflate( R.layout.s04_simplelist_item, null );
            vh.letter = (TextView) convertView.findViewById( R.id.s04_item_catalog );
            vh.name = (TextView) convertView.findViewById( R.id.s04_item_name );
            vh.info = (TextView) convertView.findViewById( R.id.s04_item_info );
            vh.type = (TextView) convertView.findViewById( R.id.s04_item_type );
            convertView.setTag( vh );
        }
        else
        {
            vh = (ViewHolder) convertView.getTag();
        }

        SortModel sm = list.get( position );
        // The header shows only on the first row of its letter.
        if( position == getPositionForSection( getSectionForPosition( position ) ) )
        {
            vh.letter.setVisibility( View.VISIBLE );
            vh.letter.setText( sm.getSortLetters() );
        }
        else
        {
            // Views are reused, so the header must be hidden explicitly or a recycled row would
            // keep an old letter.
            vh.letter.setVisibility( View.GONE );
        }

        vh.name.setText( sm.getName() );
        // Passengers show their document and passenger type; contacts their phone number.
        if( listType == 1 )
        {
            vh.info.setText( sm.getPhone() );
            // Type visibility is set in both branches for the same reason, so a recycled row
            // carries no stale state.
            vh.type.setVisibility( View.GONE );
        }
        else
        {
            vh.info.setText( sm.getInfo() );
            vh.type.setText( sm.getType() );
            vh.type.setVisibility( View.VISIBLE );
        }
        return convertView;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的char值
     */
    public int getSectionForPosition( int position )
    {
        // Returns the first sort letter as a char code, for example 66 for 'B'; unlike the lookup
        // below, it is not upper-cased.
        return list.get( position ).getSortLetters().charAt( 0 );
    }

    /**
     * 根据分类的首字母的char值获取其第一次出现该首字母的位置，没有则返回-1
     */
    public int getPositionForSection( int section )
    {
        // Linear scan from the top, so each getView costs up to one pass over the list. With rows
        // A, A, B, position 1 maps to section 65 and the scan returns 0, so row 1 gets no header,
        // while row 2 finds itself at 2 and shows "B".
        for( int i = 0; i < getCount(); i++ )
        {
            char firstChar = list.get( i ).getSortLetters().toUpperCase().charAt( 0 );
            if( firstChar == section )
            {
                return i;
            }
        }
        // No row index equals -1, so a letter that is never found gives no header.
        return -1;
    }

    class ViewHolder
    {
        public TextView letter;
        public TextView name;
        public TextView info;
        public TextView type;
    }
}
