/*
 * The constructor builds the popup from menu_cmp once and turns each widget event into a call on a
 * listener field. Each field is read when its event fires, so listeners may be set before or after
 * show. show opens the popup centred and then asks OnShowListener to fill the list. addActionItem
 * switches between the list and the form, and dismiss and onDismiss close the popup. An event
 * whose listener is still null does nothing.
 */
package com.evvelia.monanthailan.popup.components;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evvelia.monanthailan.R;

/**
 * Popup that lists the menus to add a food to. Its nav part holds a keyword box and a "+" that
 * opens the form part, where a new menu is named. What each action does is left to the listeners.
 */
public class MenuCmp {
	private final PopupWindow mWindow;
	private final View mNav;
	private final View mForm;
	private final ListView mList;
	private final EditText mName;
	private OnShowListener mOnShowListener;
	private OnKeywordsChangeListener mOnKeywordsChangeListener;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private OnFormAddClickListener mOnFormAddClickListener;
	private OnNavAddClickListener mOnNavAddClickListener;

	public interface OnShowListener {
		void onShow(ListView v);
	}

	public interface OnKeywordsChangeListener {
		void onChangeText(ListView v, String keywords);
	}

	public interface OnMenuItemClickListener {
		void onClick(long id);
	}

	public interface OnFormAddClickListener {
		void onBackClick(ListView lv, View v);

		void onAddClick(ListView lv, String keywords);
	}

	public interface OnNavAddClickListener {
		void onClick();
	}

	public MenuCmp(Activity activity) {
		View root = activity.getLayoutInflater().inflate(R.layout.menu_cmp, null);
		// The true flag makes the popup focusable, so the keyword and name boxes can take keyboard
		// input; the popup spans the full width and wraps the height of its content.
		mWindow = new PopupWindow(root, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mNav = root.findViewById(R.id.menu_cmp_nav);
		mForm = root.findViewById(R.id.menu_cmp_form);
		mList = (ListView) root.findViewById(R.id.menu_cmp_list);
		mName = (EditText) root.findViewById(R.id.menu_cmp_name);
		// The keyword box is only read through its watcher, so it is not kept in a field.
		EditText keywords = (EditText) root.findViewById(R.id.menu_cmp_keyword);

		keywords.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires on every edit with the whole current text; typing "so" calls the listener
				// twice, first with "s", then with "so".
				if (mOnKeywordsChangeListener != null)
					mOnKeywordsChangeListener.onChangeText(mList, s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// id is the row id reported by the list's adapter, not the position; with an
				// adapter like ListNavAdapter it is the model's own id.
				if (mOnMenuItemClickListener != null)
					mOnMenuItemClickListener.onClick(id);
			}
		});
		root.findViewById(R.id.menu_cmp_add).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mOnNavAddClickListener != null)
					mOnNavAddClickListener.onClick();
			}
		});
		root.findViewById(R.id.menu_cmp_form_add).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The name is passed exactly as typed, without trimming, and nothing here rejects
				// an empty name.
				if (mOnFormAddClickListener != null)
					mOnFormAddClickListener.onAddClick(mList, mName.getText().toString());
			}
		});
		root.findViewById(R.id.menu_cmp_form_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mOnFormAddClickListener != null)
					mOnFormAddClickListener.onBackClick(mList, v);
			}
		});
	}

	public void show(View anchor) {
		mWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		// The listener runs after the window is up, so the list can be loaded again each time the
		// popup opens.
		if (mOnShowListener != null)
			mOnShowListener.onShow(mList);
	}

	/**
	 * true shows the form that names a new menu, false the list of menus.
	 */
	public void addActionItem(boolean showForm) {
		mForm.setVisibility(showForm ? View.VISIBLE : View.GONE);
		mNav.setVisibility(showForm ? View.GONE : View.VISIBLE);
		mList.setVisibility(showForm ? View.GONE : View.VISIBLE);
		// The name box is emptied on both switches, so a half-typed name never survives a return
		// to the list.
		mName.setText("");
	}

	public void dismiss() {
		mWindow.dismiss();
	}

	/**
	 * Closes the popup if it is open; safe to call when it is not.
	 */
	public void onDismiss() {
		if (mWindow.isShowing())
			dismiss();
	}

	public void setOnShowListener(OnShowListener listener) {
		mOnShowListener = listener;
	}

	public void setOnKeywordsChangeListener(OnKeywordsChangeListener listener) {
		mOnKeywordsChangeListener = listener;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	public void setOnFormAddClickListener(OnFormAddClickListener listener) {
		mOnFormAddClickListener = listener;
	}

	public void setOnNavAddClickListener(OnNavAddClickListener listener) {
		mOnNavAddClickListener = listener;
	}
}
