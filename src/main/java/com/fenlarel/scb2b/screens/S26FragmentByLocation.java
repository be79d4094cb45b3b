/*
 * Shows the query-by-departure-and-arrival form in the flight status tabs; it only inflates its
 * layout and has no state or listeners of its own.
 */
package com.fenlarel.scb2b.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.dralanix.sab2b.R;

/**
 * Flight status tab: query by departure and arrival city. The host's query button does the
 * querying.
 */
public class S26FragmentByLocation extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null root, the layout's root layout params are ignored and the container decides
		// the size.
		return inflater.inflate(R.layout.s26_fragment_bylocation, null);
	}
}
