/*
 * Stand-in for the fourmob datetimepicker's com.fourmob.datetimepicker.date.DatePickerDialog, written
 * from the app's callers (S06FragmentSingle, S06FragmentRound, S10NewPassenger, S10PnrNewPassenger,
 * S16OrderFinder): only the members they call. The served 0.0.2 lacks setRange(Date, Date), so this
 * is a small support DialogFragment over android.widget.DatePicker, with the picked date held
 * between the range's first and last day. OK reports the date to the listener.
 */
package com.fourmob.datetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Date;

public class DatePickerDialog extends DialogFragment {

	public interface OnDateSetListener {
		/** month is zero-based, as Calendar.MONTH. */
		public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
	}

	private OnDateSetListener mCallBack;
	private int mYear;
	private int mMonth;
	private int mDay;
	private Date mMinDate;
	private Date mMaxDate;

	public DatePickerDialog() {
	}

	public static DatePickerDialog newInstance(OnDateSetListener onDateSetListener, int year,
			int month, int day) {
		DatePickerDialog dialog = new DatePickerDialog();
		dialog.mCallBack = onDateSetListener;
		dialog.mYear = year;
		dialog.mMonth = month;
		dialog.mDay = day;
		return dialog;
	}

	/** The first and the last day that can be picked. */
	public void setRange(Date minDate, Date maxDate) {
		mMinDate = minDate;
		mMaxDate = maxDate;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A platform DatePicker in an AlertDialog, where the library draws its own month and year
		// views.
		final DatePicker picker = new DatePicker(getActivity());
		if (mMinDate != null) {
			picker.setMinDate(mMinDate.getTime());
		}
		if (mMaxDate != null) {
			picker.setMaxDate(mMaxDate.getTime());
		}
		// a start date out of the range is moved into it by the picker
		picker.updateDate(mYear, mMonth, mDay);
		return new AlertDialog.Builder(getActivity())
				.setView(picker)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						picker.clearFocus();
						if (mCallBack != null) {
							mCallBack.onDateSet(DatePickerDialog.this, picker.getYear(),
									picker.getMonth(), picker.getDayOfMonth());
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}
}
