/*
 * A spinning progress dialog with a message that a touch outside does not dismiss; the back key
 * keeps the default behavior.
 */
package com.fenlarel.scb2b.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 转圈等待的进度对话框，带提示文字
 */
public class DRALANIXProgressDialog extends ProgressDialog {

	public DRALANIXProgressDialog(Context context, String message) {
		super(context);
		setIndeterminate(true);
		setMessage(message);
		setCanceledOnTouchOutside(false);
	}
}
