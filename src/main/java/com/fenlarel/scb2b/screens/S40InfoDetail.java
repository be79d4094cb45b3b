/*
 * Fetches one notice, identified by the DATA_ID intent extra, and shows its title, date and HTML
 * content, with a progress dialog up while loading. As in the list screen, Const.isShowAgent picks
 * between the ConnectionManager/TaskNewsDetail request and the ReqNewsInfoJson request. The two
 * success callbacks fill the same three views. Both failure callbacks cancel the dialog and close
 * the screen, and the JSON one shows a toast first. The back key first dismisses a showing dialog
 * before it leaves the screen.
 */
package com.fenlarel.scb2b.screens;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.comm.ConnectionManager;
import com.fenlarel.scb2b.comm.impl.ReqNewsDetail;
import com.fenlarel.scb2b.comm.impl.TaskNewsDetail;
import com.fenlarel.scb2b.comm.impl.TaskNewsDetail.INewsDetail;
import com.fenlarel.scb2b.commn.json.Const;
import com.fenlarel.scb2b.commn.json.impl.ReqNewsInfoJson;
import com.fenlarel.scb2b.commn.json.impl.ReqNewsInfoJson.INewsInfoJson;
import com.fenlarel.scb2b.dao.bean.Information;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.dralanix.sab2b.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class S40InfoDetail extends B2BActivity implements INewsDetail, INewsInfoJson
{
    /**
     * Intent extra key under which callers pass the notice id; S39InfoList fills it.
     */
    public static final String DATA_ID = "id";

    private ProgressDialog dialog;
    private ReqNewsInfoJson json;
    
    /**
     * A back-key press on the progress dialog dismisses it; returning false leaves the key event
     * unconsumed.
     */
    private OnKeyListener onKeyListener = new OnKeyListener()
    {
        @Override
        public boolean onKey( DialogInterface dialog, int keyCode,KeyEvent event )
        {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) { // 按返回键
                dismissDialog();
            }
            return false;
        }
    };
    
    @Override
    public void onB2BCreated( Bundle savedInstanceState )
    {
        setContentView( R.layout.s40_infodetail );
        showUpMark();

        hideLeftIcon();

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with DATA_ID set.
        String id = getIntent().getExtras().getString( DATA_ID );

        showLeftText( "返回" );

        // The dialog stays up until a success or failure callback cancels it, or the user backs
        // out.
        dialog = PopupBuilder.getProgressDialog( this, "公告详情获取中", false, onKeyListener );
        dialog.show();
        if( Const.isShowAgent )
        {

            ReqNewsDetail req = new ReqNewsDetail( id );

            TaskNewsDetail task = new TaskNewsDetail( this, this );

            ConnectionManager.getConnManager().connect( task, req );
        }
        else
        {
            json = new ReqNewsInfoJson(this,id);

            // Query the last five years
            Date queryDateEnd = new Date();
            Date queryDateBegin = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime( queryDateEnd );
            // Same window as the list screen: five is taken off the year field, and both ends are
            // formatted as yyyy-MM-dd.
            c.set( Calendar.YEAR, c.get( Calendar.YEAR ) - 5 );
            queryDateBegin = c.getTime();
            
            SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
            json.setData( dateFormat.format( queryDateBegin ), dateFormat.format( queryDateEnd ), "0", "5" );
            json.invoke( this );
        }
    }

    @Override
    public void detailSucceed( Information info )
    {
        // The dialog is closed before the views are filled; the content is parsed as HTML so its
        // markup shows as styled text.
        dialog.cancel();
        ( (TextView) findViewById( R.id.s40_tv_title ) ).setText( info.title );
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
        ( (TextView) findViewById( R.id.s40_tv_datetime ) ).setText( sdf.format( info.dateTime ) );
        ( (TextView) findViewById( R.id.s40_tv_content ) ).setText( Html.fromHtml( info.content ) );
    }

    @Override
    public void detailFailed()
    {
        // A failure leaves the screen, since there is nothing to show.
        dialog.cancel();
        finish();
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
    public void onBackPressed()
    {
        // While loading, the first back press only cancels the dialog and the next one leaves the
        // screen.
        if( dialog != null && dialog.isShowing() )
        {
            dialog.cancel();
        }
        else
        {
            super.onBackPressed();
        }
    }
    
    public void dismissDialog() {
        // Does nothing when the activity is finishing or the dialog is missing or already hidden.
        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSuccessJson( Information list )
    {
        // Same display steps as detailSucceed, used for results from the JSON backend.
        dialog.cancel();
        ( (TextView) findViewById( R.id.s40_tv_title ) ).setText( list.title );
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
        ( (TextView) findViewById( R.id.s40_tv_datetime ) ).setText( sdf.format( list.dateTime ) );
        ( (TextView) findViewById( R.id.s40_tv_content ) ).setText( Html.fromHtml( list.content ) );
        
    }

    @Override
    public void onFailedJson( String msg )
    {
        dialog.cancel();
        // Shows the server's message, or a fixed text when it is null or empty, then closes the
        // screen.
        if (msg != null && !msg.equals("")) {
            PopupBuilder.getToast(this,
                    "操作失败", msg).show();
        } else {
            PopupBuilder.getToast(this,
                    "操作失败", "操作失败").show();
        }
        finish();
    }

}
