/*
 * Base fragment that takes over its host activity's ActionBar with a custom title layout. onCreate
 * sets DISPLAY_SHOW_CUSTOM as the only display option, inflates actionbar_title and writes
 * getABSTitle() into it. It then hides every left and right slot and calls onB2BCreated, where a
 * subclass reveals the slots it needs. Because this reset runs on each fragment creation, a new
 * fragment starts from a blank bar whatever an earlier one showed. All methods look views up
 * through the host activity, so they need the fragment attached and this layout installed.
 */
package com.fenlarel.scb2b;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.dralanix.sab2b.R;

public abstract class B2BFragment extends SherlockFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// setDisplayOptions with a single flag clears all other display flags, including title and
		// home.
		getSherlockActivity().getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSherlockActivity().getSupportActionBar().setCustomView(R.layout.actionbar_title);
		
		((TextView)getSherlockActivity().findViewById(R.id.b2b_abs_title)).setText(getABSTitle());
		
		// All seven slots start hidden; only the show methods make them visible again, and only
		// hideLeftIcon hides one afterwards.
		getSherlockActivity().findViewById(R.id.b2b_abs_rightBt).setVisibility(View.GONE);
		getSherlockActivity().findViewById(R.id.b2b_abs_rightText).setVisibility(View.GONE);
		getSherlockActivity().findViewById(R.id.b2b_abs_rightIcon).setVisibility(View.GONE);
		
		getSherlockActivity().findViewById(R.id.b2b_abs_leftBt).setVisibility(View.GONE);
		getSherlockActivity().findViewById(R.id.b2b_abs_leftText).setVisibility(View.GONE);
		getSherlockActivity().findViewById(R.id.b2b_abs_leftIcon).setVisibility(View.GONE);
		getSherlockActivity().findViewById(R.id.b2b_abs_leftUp).setVisibility(View.GONE);
				
		onB2BCreated(savedInstanceState);
	}
	
	public abstract void onB2BCreated(Bundle savedInstanceState);
	/**
	 * This is called in onCreate before onB2BCreated, so it cannot rely on state that onB2BCreated
	 * sets up.
	 */
	public abstract String getABSTitle();
	
	// Init functions
	/**
	 * 
	 * Set the title of the ActionBar
	 */
	public void setTitle(String title){
		((TextView)getSherlockActivity().findViewById(R.id.b2b_abs_title)).setText(title);
	}
	
	/**
	 * 
	 * Enable Left Button of ActionBar
	 * 
	 */
	public void showLeftBt(View.OnClickListener listener){
		// A null listener still shows the button but keeps whatever listener it already had; the
		// same holds for showRightBt.
		View v = getSherlockActivity().findViewById(R.id.b2b_abs_leftBt);
		v.setVisibility(View.VISIBLE);
		if(listener != null){
			v.setOnClickListener(listener);
		}
	}
	
	/** 
	 * 
	 * Show the Right button of ActionBar
	 * 
	 */
	public void showRightBt(View.OnClickListener listener){
		View v = getSherlockActivity().findViewById(R.id.b2b_abs_rightBt);
		v.setVisibility(View.VISIBLE);
		if(listener != null){
			v.setOnClickListener(listener);
		}
	}
	
	/**
	 * 
	 * Show the text on Left of ActionBar
	 */
	public void showLeftText(String text){
		// Null or empty text leaves the slot hidden.
		if(text != null && !text.equals("")){
			TextView tv = (TextView)getSherlockActivity().findViewById(R.id.b2b_abs_leftText);
			tv.setVisibility(View.VISIBLE);
			tv.setText(text);
		}
	}
	
	/**
	 * 
	 * Show the text on Right of ActionBar
	 */
	public void showRightText(String text){
		if(text != null && !text.equals("")){
			TextView tv = (TextView)getSherlockActivity().findViewById(R.id.b2b_abs_rightText);
			tv.setVisibility(View.VISIBLE);
			tv.setText(text);
		}
	}
	
	/**
	 * 
	 * Show the Left Icon of ActionBar
	 */
	public void showLeftIcon(Drawable d){
		if(d != null){
			ImageView iv = (ImageView)getSherlockActivity().findViewById(R.id.b2b_abs_leftIcon);
			iv.setImageDrawable(d);
			iv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 
	 * Hide the Left Icon of ActionBar
	 */
	public void hideLeftIcon(){
		getSherlockActivity().findViewById(R.id.b2b_abs_leftIcon).setVisibility(View.GONE);
	}
	
	public void showRightIcon(Drawable d){
		if(d != null){
			ImageView iv = (ImageView)getSherlockActivity().findViewById(R.id.b2b_abs_rightIcon);
			iv.setImageDrawable(d);
			iv.setVisibility(View.VISIBLE);
		}		
	}
	
	/**
	 * 
	 * Show the UP mark of ActionBar
	 */
	public void showUpMark(){
		// Only visibility changes, and the mark stays visible until a later onCreate hides it
		// again.
		getSherlockActivity().findViewById(R.id.b2b_abs_leftUp).setVisibility(View.VISIBLE);
	}
	
}
