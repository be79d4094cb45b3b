/*
 * Loads the notice list page by page into an XListView that supports pull-to-refresh and
 * load-more. Const.isShowAgent picks the backend: either a ReqNewsList sent through
 * ConnectionManager, with TaskNewsList reporting back, or a ReqNewsListJson invoked directly.
 * refreshAll is set before each request and tells newsSucceed whether to replace the rows or
 * append to them. Both backends end in newsSucceed (JSON results through onSuccessJson), which
 * then calls onLoad to stop the list's spinners. Tapping a row opens S40InfoDetail.
 */
package com.fenlarel.scb2b.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqNewsList;
import com.fenlarel.scb2b.comm.impl.TaskNewsList;
import com.fenlarel.scb2b.comm.impl.TaskNewsList.INewsList;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqNewsListJson;
import com.fenlarel.scb2b.commn.json.impl.ReqNewsListJson.INewsListJson;
import com.fenlarel.scb2b.dao.bean.Information;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.fenlarel.scb2b.util.XListView;
import com.fenlarel.scb2b.util.XListView.IXListViewListener;
import com.dralanix.sab2b.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class S39InfoList extends B2BActivity implements INewsList, IXListViewListener, INewsListJson
{

    private XListView list;
    private S39Adapter adapter;
    /**
     * True while a first page is being fetched (initial load or pull-refresh), false for
     * load-more.
     */
    private boolean refreshAll;

    /**
     * Only one of req and json is created, depending on Const.isShowAgent, and that object is
     * reused so its page number carries over between requests.
     */
    private ReqNewsList req;
    private ReqNewsListJson json;

    @Override
    public void onB2BCreated( Bundle savedInstanceState )
    {
        setContentView( R.layout.s39_infolist_list );
        showUpMark();
        showLeftText( getString( R.string.global_infocenter ) );
        hideLeftIcon();

        list = (XListView) findViewById( R.id.s39_list );
        list.setPullRefreshEnable( true );
        list.setPullLoadEnable( true );
        list.setXListViewListener( this );
        list.setOnItemClickListener( new OnItemClickListener()
        {

            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id )
            {

                // Fetched through getItem, which subtracts one for the list header.
                Information i = (Information) adapter.getItem( position );

                Intent intent = new Intent( S39InfoList.this, S40InfoDetail.class );
                // The row's content field is what goes out under the DATA_ID key.
                intent.putExtra( S40InfoDetail.DATA_ID, i.content );
                startActivity( intent );
            }
        } );

        adapter = new S39Adapter( this );
        list.setAdapter( adapter );

        refreshAll = true;
        if( Const.isShowAgent )
        {

            TaskNewsList task = new TaskNewsList( this, this );
            req = new ReqNewsList();
            ConnectionManager.getConnManager().connect( task, req );
        }
        else
        {
            json = new ReqNewsListJson( this );

            // Query the last five years
            Date queryDateEnd = new Date();
            Date queryDateBegin = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime( queryDateEnd );
            // Subtracts five from the year field, giving the same month and day five years back;
            // both ends are sent as yyyy-MM-dd strings.
            c.set( Calendar.YEAR, c.get( Calendar.YEAR ) - 5 );
            queryDateBegin = c.getTime();
            
            SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
            json.setData( dateFormat.format( queryDateBegin ), dateFormat.format( queryDateEnd ), 10, "0", "5" );

            json.invoke( this );
        }
    }

    @Override
    public void onRefresh()
    {
        refreshAll = true;
        // Rows are cleared at once so stale entries do not stay on screen while page 1 is
        // reloaded.
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        if( Const.isShowAgent )
        {
            req.setPageNo( 1 );
            TaskNewsList task = new TaskNewsList( this, this );
            ConnectionManager.getConnManager().connect( task, req );
        }
        else
        {
            json.setPageNo( 1 );
            json.invoke( this );
             adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore()
    {
        refreshAll = false;
        if( Const.isShowAgent )
        {
            // Advances the page before sending; priceFailed rolls it back if this request fails.
            req.setPageNo( req.getPageNo() + 1 );
            TaskNewsList task = new TaskNewsList( this, this );
            ConnectionManager.getConnManager().connect( task, req );
        }
        else
        {
            json.setPageNo( json.getPageNo() + 1 );
            json.invoke( this );
        }
    }

    @Override
    public void priceFailed()
    {
        // Only a failed load-more rolls the page back, so the next pull-up asks for the same page
        // again; a refresh already targeted page 1.
        if( !refreshAll )
        {
            req.setPageNo( req.getPageNo() - 1 );
        }
        onLoad();
    }

    @Override
    public void newsSucceed( List<Information> infos )
    {
        if( refreshAll )
        {
            // A refresh replaces all rows, while a load-more appends the new page after the
            // existing ones.
            adapter.clearAll();
        }

        adapter.addData( infos );
        adapter.notifyDataSetChanged();

        onLoad();
    }

    /**
     * Ends whichever spinner is running and sets the header's refresh time to a fixed label.
     */
    private void onLoad()
    {
        list.stopRefresh();
        list.stopLoadMore();
        list.setRefreshTime( "刚刚" );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        boolean result = true;
        if( item.getItemId() == android.R.id.home )
        {
            finish();
        }
        else
        {
            result = false;
        }

        return result;
    }

    @Override
    public void onSuccessJson( List<Information> list )
    {
        // JSON results take the same path as the other backend, so the refreshAll handling is
        // shared.
        newsSucceed( list );
        
    }

    @Override
    public void onFailedJson( String msg )
    {
        // Shows the server's message when there is one, otherwise a fixed failure text.
        if (msg != null && !msg.equals("")) {
            PopupBuilder.getToast(this,
                    "操作失败", msg).show();
        } else {
            PopupBuilder.getToast(this,
                    "操作失败", "获取信息公告失败").show();
        }
        
    }
}
