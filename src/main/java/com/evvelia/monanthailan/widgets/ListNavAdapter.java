/*
 * Binds ListNavModel rows into a layout the caller chooses, and that layout must contain
 * nav_item_name and nav_item_icon.
 */
package com.evvelia.monanthailan.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvelia.monanthailan.R;
import com.evvelia.monanthailan.models.ListNavModel;

import java.util.List;

/**
 * Rows of a navigation list, each its name and its icon, in the given row layout.
 */
public class ListNavAdapter extends ArrayAdapter<ListNavModel> {
	private final int layout;

	public ListNavAdapter(Context context, int layout, List<ListNavModel> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public long getItemId(int position) {
		// Reporting the model's id instead of the position means item-click listeners get that id;
		// a row built with id 7 clicks as 7.
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is used again as it is, with only its text and icon reset;
			// attachToRoot false leaves adding the row to the parent.
			convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		ListNavModel model = getItem(position);
		((TextView) convertView.findViewById(R.id.nav_item_name)).setText(model.getName());
		((ImageView) convertView.findViewById(R.id.nav_item_icon)).setImageResource(model.getIcon());
		return convertView;
	}
}
