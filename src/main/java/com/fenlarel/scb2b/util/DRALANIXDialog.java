/*
 * Shows a custom-layout dialog. The setters only store the title, the message, and the button
 * captions and listeners; onCreate applies them to the views, so they must be set before the
 * dialog is first shown. A null or empty title or caption hides that view, and a click on either
 * button cancels the dialog before calling its listener.
 */
package com.fenlarel.scb2b.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dralanix.sab2b.R;

/**
 * 自定义布局的对话框，标题和按钮为空时隐藏
 */
public class DRALANIXDialog extends Dialog {
	private String title, buttonYes, buttonNo, text;
	private DialogInterface.OnClickListener yesListener, noListener;

	public DRALANIXDialog(Context context) {
		super(context);
	}

	/**
	 * Overloads Dialog.setTitle(CharSequence); a String argument lands here and only stores the
	 * value for onCreate.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setButtonPositive(String caption,
			DialogInterface.OnClickListener yesListener) {
		this.buttonYes = caption;
		this.yesListener = yesListener;
	}

	public void setButtonNegative(String caption,
			DialogInterface.OnClickListener noListener) {
		this.buttonNo = caption;
		this.noListener = noListener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be removed before setContentView or Android rejects the request;
		// the transparent background leaves only the layout's own drawing visible.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.global_dialog);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// set title
		if (title != null && !title.equals("")) {
			TextView tv = (TextView) findViewById(R.id.global_dialog_title);
			tv.setText(title);
		} else
			findViewById(R.id.global_dialog_title).setVisibility(View.GONE);
		// set text
		((TextView) findViewById(R.id.global_dialog_text)).setText(text);
		// set buttons
		if (buttonNo != null && !buttonNo.equals("")) {
			Button b = (Button) findViewById(R.id.global_dialog_buttonNeg);
			b.setVisibility(View.VISIBLE);
			b.setText(buttonNo);
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// cancel() runs first, so the dialog is already being cancelled when
					// noListener receives BUTTON_NEGATIVE.
					cancel();
					if (noListener != null)
						noListener.onClick(DRALANIXDialog.this,
								DialogInterface.BUTTON_NEGATIVE);
				}
			});
		} else {
			findViewById(R.id.global_dialog_buttonNeg).setVisibility(View.GONE);
			// The divider is hidden when either button is missing, so it only shows between two
			// visible buttons.
			findViewById(R.id.global_dialog_buttonDivider).setVisibility(
					View.GONE);
		}

		if (buttonYes != null && !buttonYes.equals("")) {
			Button b = (Button) findViewById(R.id.global_dialog_buttonPos);
			b.setVisibility(View.VISIBLE);
			b.setText(buttonYes);
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancel();
					if (yesListener != null)
						yesListener.onClick(DRALANIXDialog.this,
								DialogInterface.BUTTON_POSITIVE);
				}
			});
		} else {
			findViewById(R.id.global_dialog_buttonPos).setVisibility(View.GONE);
			findViewById(R.id.global_dialog_buttonDivider).setVisibility(
					View.GONE);
		}
	}
}
