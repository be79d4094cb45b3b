/*
 * Backs the info list with an ArrayList of Information that grows as pages are appended through
 * addData and empties through clearAll. Neither method notifies the view, so callers call
 * notifyDataSetChanged afterwards. Each row shows the title, the date formatted as yyyy-MM-dd, and
 * the content.
 */
package com.fenlarel.scb2b.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlarel.scb2b.dao.bean.Information;
import com.dralanix.sab2b.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class S39Adapter extends BaseAdapter
{
    /**
     * Created empty in the constructor and only changed through addData and clearAll.
     */
    private ArrayList<Information> info;
    private Context mContext;

    public S39Adapter( Context context )
    {
        mContext = context;
        info = new ArrayList<Information>();
    }

    public void addData( List<Information> orderItems )
    {
        info.addAll( orderItems );
    }

    public void clearAll()
    {
        info.clear();
    }

    @Override
    public int getCount()
    {
        return info.size();
    }

    /**
     * The position includes the list header, hence the offset.
     */
    @Override
    public Object getItem( int position )
    {
        // For example, the row at position 1 returns info.get(0).
        return info.get( position - 1 );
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
        // Rows are recycled: a new view keeps its three TextViews in a ViewHolder stored as its
        // tag, and a reused view reads that holder back instead of looking the views up again.
        if( convertView == null )
        {
            LayoutInflater inflater =
                    (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            vh = new ViewHolder();
            convertView = inflater.inflate( R.layout.s39_infolist_list_item, null );
            vh.title = (TextView) convertView.findViewById( R.id.s39_item_title );
            vh.date = (TextView) convertView.findViewById( R.id.s39_item_date );
            vh.content = (TextView) convertView.findViewById( R.id.s39_item_content );

            convertView.setTag( vh );
        }
        else
        {
            vh = (ViewHolder) convertView.getTag();
        }

        Information i = info.get( position );
        vh.title.setText( i.title );

        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
        vh.date.setText( sdf.format( i.dateTime ) );
        vh.content.setText( i.content );

        return convertView;
    }

    class ViewHolder
    {
        public TextView title;
        public TextView date;
        public TextView content;
    }
}
