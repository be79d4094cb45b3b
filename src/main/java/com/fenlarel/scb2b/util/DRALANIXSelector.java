/*
 * Shows a titleless dialog that lists string items. Tapping a row sends its index to the caller's
 * click listener and then cancels the dialog; the separate button only cancels. The adapter is
 * built in the constructor, so setLastOneRed can be called before the dialog is shown, and
 * onCreate then attaches that adapter to the list view.
 */
package com.fenlarel.scb2b.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dralanix.sab2b.R;

/**
 * 
 * <p>全局AlertDialog非定制化</p>
 * 
 */
public class DRALANIXSelector extends AlertDialog {

	private DRALANIXSelectorAdapter mAdapter;
	private DialogInterface.OnClickListener mListner;
	public DRALANIXSelector(Context context,String[] items,DialogInterface.OnClickListener listner) {
		super(context);
		mAdapter = new DRALANIXSelectorAdapter(context, items);
		mListner = listner;
		// Window features must be requested before any content is added, and this runs before
		// onCreate calls setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	public void setLastOneRed(boolean flag) {
		mAdapter.setLastOneRed(flag);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.global_alertdialog);
		
        // A colour of 0 is fully transparent, so only the layout's own background is visible
        // around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ListView lv = (ListView)findViewById(R.id.global_selector_list);
        lv.setAdapter(mAdapter);
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(mListner != null) {
					// The listener receives null as the dialog argument and the row position as
					// the index, so callers can rely only on the index.
					mListner.onClick(null, position);
				}
				DRALANIXSelector.this.cancel();
			}
		});
        
        findViewById(R.id.global_selector_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DRALANIXSelector.this.cancel();
			}
		});
	}

}
