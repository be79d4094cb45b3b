/*
 * Shows a pinyin-sorted, searchable list of either stored passengers or stored contacts from
 * DatabaseManager, with two bottom tabs to switch between them. lastSelectFilter is the shared
 * state: 0 means passengers and 1 means contacts. It decides which list initList loads, which
 * editor screen a tap or the add menu opens, and which delete call the long-press dialog makes.
 * initList rebuilds SourceDateList and a new adapter, filterData narrows the rows by the search
 * text, and results from the editors come back through onActivityResult, which reloads on success.
 * initBottom must run after sortListView and mClearEditText are assigned, because its simulated
 * tab click loads the list and clears the search box.
 */
package com.fenlarel.scb2b.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.B2BActivity;
import com.fenlarel.scb2b.dao.DatabaseManager;
import com.fenlarel.scb2b.dao.bean.Contact;
import com.fenlarel.scb2b.dao.bean.Passenger;
import com.fenlarel.scb2b.util.PopupBuilder;
import com.example.sortlistview.CharacterParser;
import com.example.sortlistview.ClearEditText;
import com.example.sortlistview.PinyinComparator;
import com.example.sortlistview.SideBar;
import com.example.sortlistview.SideBar.OnTouchingLetterChangedListener;
import com.example.sortlistview.SortModel;
import com.dralanix.sab2b.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 登机人管理界面
 * 
 */
public class S37PassengerManagement extends B2BActivity
{
    /**
     * It starts at 1 so that initBottom's simulated click on tab 0 passes the changed-tab check in
     * ClickListener and so loads the passenger list.
     */
    private int lastSelectFilter = 1;
    private static final int MENU_ITEM_ADD = 0;

    private static final int REQUEST_CODE_CONTACT = 1;
    private static final int REQUEST_CODE_PASSENGER = 0;

    /**
     * Adapter position of the row last long-pressed, read by the delete dialog and reset to -1
     * after each delete.
     */
    private int longClickedItem = -1;
    private ClearEditText mClearEditText;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Full sorted list for the active tab; filterData always filters from this, not from the
     * adapter's current rows, so shortening the search text brings rows back.
     */
    private List<SortModel> SourceDateList;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    /**
     * Replaced on every initList call, so the listeners reach the current adapter through this
     * field.
     */
    private S04ListAdapter adapter;
    private SideBar sideBar;
    private AlertDialog ad;
    private ListView sortListView;

    @Override
    public void onB2BCreated( Bundle savedInstanceState )
    {
        setContentView( R.layout.s37_passmana );
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        showUpMark();
        showLeftText( getString( R.string.global_passengerman ) );
        hideLeftIcon();

        // Single-option selector shown on long press; choosing its only entry (index 0) deletes
        // the pressed row from the database.
        ad = PopupBuilder.getSelector( this, new String[] { "删除" }, new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                if( which == 0 )
                {
                    // The position indexes the adapter's current, possibly filtered rows, so the
                    // item fetched is the one the user pressed.
                    SortModel sm = (SortModel) adapter.getItem( longClickedItem );

                    // The cast follows the active tab: passenger rows are Passenger objects
                    // deleted by dbId, and contact rows are Contact objects deleted by getId().
                    if( lastSelectFilter == 0 )
                    {
                        DatabaseManager.getDbMgr().deletePassenger( ( (Passenger) sm ).dbId );
                    }
                    else
                    {
                        DatabaseManager.getDbMgr().deleteContact( ( (Contact) sm ).getId() );
                    }

                    longClickedItem = -1;
                    // Reloads from the database so the deleted row disappears and the order is
                    // rebuilt.
                    initList( lastSelectFilter );
                }
            }
        }, true );

        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById( R.id.s37_sidebar );

        sideBar.setOnTouchingLetterChangedListener( new OnTouchingLetterChangedListener()
        {

            @Override
            public void onTouchingLetterChanged( String s )
            {
                // Maps the touched letter to the first row of that section; -1 means no row has
                // that letter, so the list stays where it is.
                int position = adapter.getPositionForSection( s.charAt( 0 ) );
                if( position != -1 )
                {
                    sortListView.setSelection( position );
                }

            }
        } );

        sortListView = (ListView) findViewById( R.id.s37_list );
        sortListView.setOnItemClickListener( new OnItemClickListener()
        {

            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id )
            {
                Intent i;
                int reqCode = 0;
                // Passenger rows open S10NewPassenger with the row as the "passenger" extra;
                // contact rows open S10NewContact with the "contact" extra and the post/postedit
                // flags false. onActivityResult does not check the request code and reloads on any
                // RESULT_OK.
                if( lastSelectFilter == 0 )
                {
                    i = new Intent( S37PassengerManagement.this, S10NewPassenger.class );
                    Passenger p = (Passenger) adapter.getItem( position );
                    i.putExtra( "passenger", p );

                    reqCode = REQUEST_CODE_PASSENGER;
                }
                else
                {
                    i = new Intent( S37PassengerManagement.this, S10NewContact.class );
                    Contact c = (Contact) adapter.getItem( position );
                    i.putExtra( "contact", c );

                    i.putExtra( "post", false );
                    i.putExtra( "postedit", false );
                    reqCode = REQUEST_CODE_CONTACT;
                }

                i.putExtra( "check", false );
                i.putExtra( "select_credtype", true );
                i.putExtra( "select", false );

                startActivityForResult( i, reqCode );
            }
        } );

        sortListView.setOnItemLongClickListener( new OnItemLongClickListener()
        {

            @Override
            public boolean onItemLongClick( AdapterView<?> parent, View view, int position, long id )
            {
                // Stored here because the dialog's click callback gets only the option index, not
                // the row.
                longClickedItem = position;
                ad.show();
                // Returning true consumes the long press, so the plain item click does not also
                // fire.
                return true;
            }
        } );

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText = (ClearEditText) findViewById( R.id.filter_edit );
        mClearEditText.addTextChangedListener( new TextWatcher()
        {

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count )
            {
                // The text is lower-cased before it reaches filterData's name and spelling checks.
                filterData( s.toString().toLowerCase() );
            }

            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after )
            {

            }

            @Override
            public void afterTextChanged( Editable s )
            {

            }
        } );

        // Must come after sortListView and mClearEditText are set, since the click it simulates
        // loads the list and clears the search box.
        initBottom();
    }

    private void initBottom()
    {

        LayoutInflater mInflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        LinearLayout filterArea = (LinearLayout) findViewById( R.id.s37_filter );

        // Weight 1 on both items makes them share the row's spare width equally.
        LayoutParams param = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1 );
        View icon1 = mInflater.inflate( R.layout.w05_flightpicker_filteritem, null );
        icon1.setLayoutParams( param );

        View icon2 = mInflater.inflate( R.layout.w05_flightpicker_filteritem, null );
        icon2.setLayoutParams( param );

        filterArea.addView( icon1 );
        filterArea.addView( icon2 );

        // Index 0 is the regular-passenger tab and index 1 the contact tab, which matches the type
        // values in filledData and lastSelectFilter.
        filterItems = new FilterItem[] {
                new FilterItem( icon1, getResources().getDrawable( R.drawable.s37_contact_imag ),
                        getResources().getDrawable( R.drawable.s37_contact_imag_unselect ),
                        getString( R.string.s32_pim_bt_regularpassenger ), (ImageView) icon1.findViewById( R.id.w05_filter_img ),
                        (TextView) icon1.findViewById( R.id.w05_filter_text ) ),

                new FilterItem( icon2, getResources().getDrawable( R.drawable.s37_contact_imag ),
                        getResources().getDrawable( R.drawable.s37_contact_imag_unselect ),
                        getString( R.string.s32_pim_bt_contact ), (ImageView) icon2.findViewById( R.id.w05_filter_img ),
                        (TextView) icon2.findViewById( R.id.w05_filter_text ) ) };
        // Every tab starts in its unselected look; only ClickListener applies the selected look.
        for( int i = 0; i < filterItems.length; i++ )
        {

            filterItems[i].icon.setImageDrawable( filterItems[i].iconUnselected );
            filterItems[i].text.setText( filterItems[i].textString );
            filterItems[i].text.setTextColor( Color.parseColor( "#72afe3" ) );
            filterItems[i].item.setOnClickListener( new ClickListener( i ) );
        }

        // Selects tab 0, which styles it as selected and loads the passenger list.
        filterItems[0].item.performClick();
    }

    /**
     * Click handler bound to one tab index; clicking the tab that is already active does nothing.
     */
    private class ClickListener implements View.OnClickListener
    {

        private int id;

        public ClickListener( int id )
        {
            this.id = id;
        }

        @Override
        public void onClick( View v )
        {
            if( lastSelectFilter != id )
            {

                // Restyles the previous tab as unselected, then the clicked tab as selected with
                // white text.
                filterItems[lastSelectFilter].icon.setImageDrawable( filterItems[lastSelectFilter].iconUnselected );
                filterItems[lastSelectFilter].text.setTextColor( Color.parseColor( "#72afe3" ) );

                filterItems[id].icon.setImageDrawable( filterItems[id].iconSelected );
                filterItems[id].text.setTextColor( Color.parseColor( "#ffffff" ) );

                // initList takes the new id directly, so it loads the clicked tab even though
                // lastSelectFilter still holds the old one.
                initList( id );

                lastSelectFilter = id;
                // Clearing the search box drops any query typed on the previous tab.
                mClearEditText.setText( "" );
            }
        }

    }

    /**
     * Loads the tab's rows, sorts them with PinyinComparator and installs a fresh adapter, so that
     * search, sidebar and delete all see the new data.
     */
    private void initList( int id )
    {
        SourceDateList = filledData( id );
        Collections.sort( SourceDateList, pinyinComparator );
        adapter = new S04ListAdapter( this, SourceDateList, id );
        sortListView.setAdapter( adapter );
    };

    /**
     * 为ListView填充数据
     * 
     * @param type
     * @return
     */
    private List<SortModel> filledData( int type )
    {
        ArrayList<SortModel> mSortList;
        // 1. contact 0. passegner
        switch( type )
        {
        // Type 0 loads passengers and type 1 contacts; any other value falls back to passengers.
        case 0:
            mSortList = DatabaseManager.getDbMgr().getAllPassengers();
            break;
        case 1:
            mSortList = DatabaseManager.getDbMgr().getAllContacts();
            break;
        default:
            mSortList = DatabaseManager.getDbMgr().getAllPassengers();
            break;
        }

        List<String> sideBar = new ArrayList<String>();
        for( SortModel sm : mSortList )
        {
            sideBar.add( sm.getSortLetters() );
        }

        HashSet<String> hs = new HashSet<String>();
        hs.addAll( sideBar );
        sideBar.clear();
        sideBar.addAll( hs );
        Collections.sort( sideBar );

        // Returns the database list unsorted; initList does the sorting.
        return mSortList;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     * 
     * @param filterStr
     */
    private void filterData( String filterStr )
    {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        // An empty query shows the full list again by passing the shared SourceDateList itself,
        // not a copy.
        if( TextUtils.isEmpty( filterStr ) )
        {
            filterDateList = SourceDateList;
        }
        else
        {
            filterDateList.clear();
            for( SortModel sortModel : SourceDateList )
            {
                String name = sortModel.getName();
                // A row matches when its name contains the query anywhere, or when the spelling
                // from characterParser.getSelling starts with it; so the query "li" keeps a name
                // whose spelling starts with "li" even if the name holds no Latin letters.
                if( name.indexOf( filterStr.toString() ) != -1 || characterParser.getSelling( name ).startsWith( filterStr.toString() ) )
                {
                    filterDateList.add( sortModel );
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort( filterDateList, pinyinComparator );
        // updateListView swaps the rows inside the existing adapter instead of creating a new one.
        adapter.updateListView( filterDateList );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        // The add action is always shown in the action bar together with its label.
        menu.add( Menu.NONE, MENU_ITEM_ADD, Menu.NONE, "添加" ).setIcon( getResources().getDrawable( R.drawable.s37_addimg_2 ) )
                .setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        boolean result = true;
        if( item.getItemId() == android.R.id.home )
        {
            finish();
        }
        else if( item.getItemId() == MENU_ITEM_ADD )
        {
            // Defaults to the passenger editor and request code; on the contact tab it switches to
            // S10NewContact, sets post/postedit false and uses REQUEST_CODE_CONTACT. No record
            // extra is attached here, unlike the item-click path.
            int reqCode = REQUEST_CODE_PASSENGER;
            Intent i;
            if( lastSelectFilter == 0 )
            {
                i = new Intent( S37PassengerManagement.this, S10NewPassenger.class );
            }
            else
            {
                i = new Intent( S37PassengerManagement.this, S10NewContact.class );

                i.putExtra( "post", false );
                i.putExtra( "postedit", false );
                reqCode = REQUEST_CODE_CONTACT;
            }

            i.putExtra( "check", false );
            i.putExtra( "select", false );

            startActivityForResult( i, reqCode );
        }
        else
        {
            result = false;
        }
        return result;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // An OK result from either editor reloads the active tab; any other result leaves the list
        // untouched.
        if( resultCode == Activity.RESULT_OK )
        {
            initList( lastSelectFilter );
        }
    }

    /**
     * The two tabs built in initBottom, indexed by the same ids that lastSelectFilter holds.
     */
    private FilterItem[] filterItems;

    /**
     * View references and styling for one bottom tab: its root view, image and label children,
     * label string, and selected and unselected drawables.
     */
    private class FilterItem
    {
        Drawable iconSelected;
        Drawable iconUnselected;
        String textString;
        View item;

        ImageView icon;
        TextView text;

        public FilterItem( View item, Drawable iconSelected, Drawable iconUnselected, String textString, ImageView icon, TextView text )
        {
            this.item = item;
            this.iconSelected = iconSelected;
            this.iconUnselected = iconUnselected;
            this.icon = icon;
            this.text = text;
            this.textString = textString;
        }
    }
}
