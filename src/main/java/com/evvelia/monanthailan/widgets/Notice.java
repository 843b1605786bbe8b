package com.evvelia.monanthailan.widgets;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user. A new message replaces the one still showing.
 */
public class Notice {
	private static Toast toast;

	public static void Message(Context context, String message) {
		cancel();
		toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void cancel() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
