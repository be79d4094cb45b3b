/*
 * A one-image guide for ticket booking. The first tap shows the guide image, and the next tap
 * opens the ticket search screen. Leaving by tap or by back marks the booking guide as seen in its
 * own preferences file.
 */
package com.fenlarel.scb2b.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dralanix.sab2b.R;

import java.io.InputStream;

public class GuideBookTicket extends Activity {

	private ImageView iv;
	int[] id = new int[] { R.drawable.fragment2 };
	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidebookticket);
		iv = (ImageView) findViewById(R.id.guide_iv_bookticket);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With one image, count goes from 0 to 1. The first tap shows that image, and the
				// second tap starts the search screen.
				if (count < id.length) {
					iv.setBackgroundResource(id[count]);
					count++;
				} else {

					startActivity(new Intent(GuideBookTicket.this,
							S06TicketSearch.class));
					setGuided();
					finish();
				}
			}
		});

	}

	/**
	 * Back does not open the search screen. It only marks the guide as seen and closes.
	 */
	@Override
	public void onBackPressed() {
		setGuided();
		finish();
	}

	private void setGuided() {
		SharedPreferences preferences = getSharedPreferences(
				"first_pref_bookticket", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstInBookTicket", false);
		editor.commit();

	}

	/**
	 * Decodes a raw resource as RGB_565, which uses two bytes per pixel. The purgeable and
	 * input-shareable options let the decoder drop pixel memory and decode again from the stream.
	 */
	public Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}
}
