/*
 * Base activity for the app's screens. onCreate gives the ActionBar a tiled background and hides
 * its title, logo and up arrow. It then registers the activity with ExitApplication, and only
 * after that calls the subclass hook onB2BCreated. Subclasses then reveal ActionBar parts through
 * the show and hide methods. They may also install callbacks that replace the default home and
 * back handling. The two listener fields are the only state; each is null until set, and null
 * means the default behavior.
 */
package com.fenlarel.scb2b;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.fenlarel.scb2b.commn.json.ExitApplication;
import com.dralanix.sab2b.R;

public abstract class B2BActivity extends SherlockFragmentActivity {

	/**
	 * When non-null, onBackPressed calls this instead of finishing the activity.
	 */
	private OnB2BClickListener mBackListener;
	private OnB2BClickListener mHomeListener;
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// getABSBackground is called twice, so the main bar and the split bar each get the
		// drawable returned by a separate call.
		getSupportActionBar().setBackgroundDrawable(getABSBackground());
		getSupportActionBar().setSplitBackgroundDrawable(getABSBackground());
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		
		// The activity is registered here and removed only on the default back path in
		// onBackPressed.
		ExitApplication.getInstance().addActivity(this);
		
		// This runs last so the subclass sees the ActionBar already configured and the activity
		// already registered.
		onB2BCreated(savedInstanceState);
	}
	
	public abstract void onB2BCreated(Bundle savedInstanceState);

	// Init functions
	/**
	 * 
	 * This method could be overrode if client want to change the
	 * ActionBar background
	 */
	public BitmapDrawable getABSBackground(){
		// The cast requires global_abs_bg to be a bitmap resource; REPEAT on both axes tiles it
		// across the bar instead of stretching it.
		BitmapDrawable bg = (BitmapDrawable)getResources().getDrawable(R.drawable.global_abs_bg);
		bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				
		return bg; 
	}
	
	/**
	 * 
	 * Title display is not implemented for B2BActivity; does nothing.
	 */
	public void setTitle(String title){
	}
	
	/**
	 * 
	 * Left Button is not implemented for B2BActivity; does nothing.
	 */
	@SuppressWarnings("deprecation")
	public void showLeftBt(final OnB2BClickListener listener){
	}
	
	/**
	 * 
	 * Set the click listener when user click the top-left button
	 * from ActionBar of B2BActivity
	 */
	public void setHomeClickListener(OnB2BClickListener l){
		mHomeListener = l;
	}
	
	/**
	 * 
	 * Set the click listener used when the back key is pressed
	 * 
	 */
	public void setBackClickListener(OnB2BClickListener l){
		mBackListener = l;
	}
	
	/** 
	 * 
	 * Show the Right button of ActionBar
	 * 
	 */
	@SuppressWarnings("deprecation")
	public void showRightBt(View.OnClickListener listener){
		// The view is looked up in the window's hierarchy, such as the custom ActionBar layout
		// that B2BFragment installs; if it is absent, findViewById returns null and the next line
		// throws. A null listener leaves any earlier listener in place.
		View v = findViewById(R.id.b2b_abs_rightBt);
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
		// Null or empty text is ignored, so the title visibility set in onCreate stays as it was.
		if(text != null && !text.equals("")){
			getSupportActionBar().setDisplayShowTitleEnabled(true);
			getSupportActionBar().setTitle(text);
		}
	}
	
	/**
	 * 
	 * Hide the text on Left of ActionBar
	 */
	public void hideLeftText(){
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}
	
	/**
	 * 
	 * Show the text on Right of ActionBar
	 */
	@SuppressWarnings("deprecation")
	public void showRightText(String text){
		if(text != null && !text.equals("")){
			TextView tv = (TextView)findViewById(R.id.b2b_abs_rightText);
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
			getSupportActionBar().setLogo(d);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
	}
	
	/**
	 * 
	 * Hide the Left Icon of ActionBar
	 */
	public void hideLeftIcon(){
		getSupportActionBar().setDisplayShowHomeEnabled(false);
	}
	
	public void showRightIcon(Drawable d){		
	}
	
	/**
	 * 
	 * Show the UP mark of ActionBar
	 */
	public void showUpMark(){
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	/**
	 * 
	 * Hide the UP mark of ActionBar
	 */
	public void hideUpMark(){
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Home clicks go to mHomeListener when one is set; without it false is returned and super
	    // is not called, so the click stays unhandled.
	    switch (item.getItemId()) {
        case android.R.id.home:
            // app icon in action bar clicked
        	if(mHomeListener != null){
        		mHomeListener.onClick();
        		return true;
        	}
        	return false;
        default:
            return super.onOptionsItemSelected(item);
    }
	}
	
	public void onBackPressed(){
		// A set back listener fully replaces the default: the activity is neither finished here
		// nor removed from ExitApplication.
		if (mBackListener != null){
			mBackListener.onClick();
		} else {
			super.onBackPressed();
			ExitApplication.getInstance().removeActivity(this);
		}
	}

	/**
	 * A no-argument callback shared by the home and back hooks.
	 */
	public static interface OnB2BClickListener{
		public void onClick();
	}
	
}
