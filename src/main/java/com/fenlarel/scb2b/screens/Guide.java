/*
 * Shows a tap-through guide of four images, then opens the home screen. It records in private
 * preferences that the guide has been seen by setting isFirstIn to false. Pressing back takes the
 * same exit at once.
 */
package com.fenlarel.scb2b.screens;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dralanix.sab2b.R;

public class Guide extends Activity {
	
	private ImageView iv;
	int[] id = new int[] { R.drawable.home3, R.drawable.home4,
			R.drawable.home5,R.drawable.home6 };
	private int count = 0;
	private static final String SHAREDPREFERENCES_NAME = "first_pref";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		// The result is set before any exit path, so the starting activity receives this code
		// however the guide closes.
		setResult(S01Login.RESULT_CODE_FINISH);
		iv = (ImageView) findViewById(R.id.guide_iv);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// count indexes the next image. The first four taps show the four drawables in
				// turn, and the fifth tap leaves.
				if (count < id.length) {
					iv.setBackgroundResource(id[count]);
					count++;
				} else {
					
					startActivity(new Intent(Guide.this, S02Home.class));
					setGuided();
					finish();
				}
			}
		});

	}
	@Override
	public void onBackPressed() {
		startActivity(new Intent(Guide.this, S02Home.class));
		setGuided();
		finish();
	}
	private void setGuided() {
		SharedPreferences preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes the flag synchronously, so it is stored before finish closes the activity.
		editor.commit();
		
	}
}
