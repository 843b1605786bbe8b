/*
 * Wraps a TimePickerDialog whose answer goes straight to the optional listener; when none is set,
 * the chosen time is ignored.
 */
package com.evvelia.monanthailan.popup;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Time picker dialog that opens on the current time and hands the picked time to its listener.
 */
public class TimePickerFragment extends DialogFragment implements
		TimePickerDialog.OnTimeSetListener {
	private OnSetTimeListener mOnSetTimeListener;

	public interface OnSetTimeListener {
		void onSet(int hourOfDay, int minute);
	}

	public void setOnSetTimeListener(OnSetTimeListener listener) {
		mOnSetTimeListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		// The 24-hour flag follows the device setting and only changes how the clock is shown;
		// hourOfDay still runs from 0 to 23, so choosing 3:05 PM calls onSet(15, 5).
		return new TimePickerDialog(getActivity(), this, c.get(Calendar.HOUR_OF_DAY),
				c.get(Calendar.MINUTE), DateFormat.is24HourFormat(getActivity()));
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		if (mOnSetTimeListener != null) {
			mOnSetTimeListener.onSet(hourOfDay, minute);
		}
	}
}
