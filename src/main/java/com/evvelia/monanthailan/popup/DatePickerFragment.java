/*
 * The dialog starts on the device's current date and passes the pick straight on; with no listener
 * set, the pick is dropped without notice.
 */
package com.evvelia.monanthailan.popup;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker dialog that opens on today and hands the picked date (month zero-based) to its
 * listener.
 */
public class DatePickerFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {
	private OnSetDateListener mOnSetDateListener;

	public interface OnSetDateListener {
		void onSet(int year, int month, int day);
	}

	public void setOnSetDateListener(OnSetDateListener listener) {
		mOnSetDateListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, and the same numbering comes back through onDateSet, so
		// picking March reaches onSet as month 2 and a caller must add one to show the usual month
		// number.
		return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		if (mOnSetDateListener != null) {
			mOnSetDateListener.onSet(year, month, day);
		}
	}
}
