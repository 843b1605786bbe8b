/*
 * setupUI walks a view tree once and gives each view that is not an EditText a touch listener,
 * which hides the keyboard and clears the focus of the one edit box named by editId. Views added
 * to the tree after the walk get no listener, and setOnTouchListener replaces any listener a view
 * already had.
 */
package com.evvelia.monanthailan.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Makes a touch anywhere outside the screen's EditTexts hide the keyboard and take the focus from
 * the given edit box.
 */
public class FocusManager {
	private final Activity activity;
	private final int editId;

	public FocusManager(Activity activity, int editId) {
		this.activity = activity;
		this.editId = editId;
	}

	@SuppressLint("ClickableViewAccessibility")
	public void setupUI(View view) {
		// EditTexts are skipped so that touching one keeps the keyboard open.
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard();
					// Returning false leaves the touch unconsumed, so buttons and lists still get
					// their own clicks.
					return false;
				}
			});
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setupUI(group.getChildAt(i));
			}
		}
	}

	private void hideSoftKeyboard() {
		View edit = activity.findViewById(editId);
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		edit.clearFocus();
	}
}
