/*
 * Creates the app's popups: selector lists, progress dialogs, two-button custom dialogs,
 * full-screen toasts and OK/Cancel alerts. Each factory only builds and configures the widget;
 * callers must call show() themselves.
 */
package com.fenlarel.scb2b.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dralanix.sab2b.R;

/**
 * 统一创建程序中的各种弹出框
 */
public class PopupBuilder {

	/** 弹出选单按钮 */
	public static AlertDialog getSelector(Context con, String[] values,
			DialogInterface.OnClickListener al, boolean lastOneRed) {
		// lastOneRed is passed straight to the selector; values and listener go to its
		// constructor.
		DRALANIXSelector ad = new DRALANIXSelector(con, values, al);
		ad.setLastOneRed(lastOneRed);
		return ad;
	}

	/** 弹出进度条显示 */
	public static ProgressDialog getProgressDialog(Context context,
			String message, boolean cancelable,
			DialogInterface.OnKeyListener cancelListener) {
		// The message is given both to the constructor and to setMessage; the key listener
		// receives key presses, such as back, while the dialog is open.
		ProgressDialog pd = new DRALANIXProgressDialog(context, message);
		pd.setIndeterminate(true);
		pd.setMessage(message);
		pd.setCancelable(cancelable);
		pd.setOnKeyListener(cancelListener);
		return pd;
	}

	/** 弹出YES or NO对话框显示 */
	public static Dialog getDialog(Context context, String title, String message, String confirmMessage, DialogInterface.OnClickListener confirmListener, String cancelMessage, DialogInterface.OnClickListener cancelListener) {
		DRALANIXDialog pd = new DRALANIXDialog(context);
		pd.setTitle(title);
		pd.setText(message);
		pd.setButtonPositive(confirmMessage, confirmListener);
		pd.setButtonNegative(cancelMessage, cancelListener);
		// Not cancelable, so back cannot close it and only a visible button does; with both
		// captions null or empty no button shows.
		pd.setCancelable(false);
		return pd;
	}

	/**
	 * 自定义Toast，使用自定义布局，短时显示并填满屏幕
	 * */
	public static Toast getToast(Context con, String title, String text) {
		Toast t = new Toast(con);
		LayoutInflater inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root layout params from the XML are not applied;
		// Gravity.FILL then stretches the toast over the screen.
		View v = inflater.inflate(R.layout.global_toast, null);
		// A null or empty title hides the title view; the text is always set.
		if (title == null)
			((TextView) v.findViewById(R.id.global_toast_title))
					.setVisibility(View.GONE);
		else if (title.equals(""))
			((TextView) v.findViewById(R.id.global_toast_title))
					.setVisibility(View.GONE);
		else
			((TextView) v.findViewById(R.id.global_toast_title)).setText(title);
		((TextView) v.findViewById(R.id.global_toast_text)).setText(text);
		t.setView(v);
		t.setDuration(Toast.LENGTH_SHORT);
		t.setGravity(Gravity.FILL, 0, 0);
		return t;
	}

	/**
	 * 弹出带确定和取消按钮的提示框
	 */
	public static AlertDialog getPopup(Context con, String title,
			String content, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		LayoutInflater inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.global_popup, null);
		((TextView) v.findViewById(R.id.global_popup_title)).setText(title);
		((TextView) v.findViewById(R.id.global_popup_content)).setText(content);
		builder.setView(v);
		// Button captions come from the global_cancel and global_ok string resources; a null
		// listener still lets the button close the alert.
		builder.setNegativeButton(con.getString(R.string.global_cancel),
				negativeListener);
		builder.setPositiveButton(con.getString(R.string.global_ok),
				positiveListener);
		AlertDialog ad = builder.create();
		// Called after create() but before show(), while the window content is not yet installed,
		// so the title bar request can still take effect.
		ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return ad;
	}
}
