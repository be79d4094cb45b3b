/*
 * Shows one help page image. The drawable id travels in the fragment arguments, written by
 * newInstance and read in onCreateView, so the fragment must be created through newInstance.
 */
package com.fenlarel.scb2b.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.dralanix.sab2b.R;

/**
 * One help page: a full-screen image.
 */
public class S36Fragment extends SherlockFragment {

	private static final String PARAM_DRAWABLE = "drawable";

	/**
	 * The drawable id is kept in the arguments so it survives the system recreating the fragment.
	 */
	public static S36Fragment newInstance(int drawableResId) {
		S36Fragment fragment = new S36Fragment();
		Bundle b = new Bundle();
		b.putInt(PARAM_DRAWABLE, drawableResId);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.s36_help_page, null);
		ImageView img = (ImageView) v.findViewById(R.id.s36_page_img);
		// getArguments is non-null only when the fragment came from newInstance or was restored by
		// the system with those arguments.
		img.setImageResource(getArguments().getInt(PARAM_DRAWABLE));
		return v;
	}
}
