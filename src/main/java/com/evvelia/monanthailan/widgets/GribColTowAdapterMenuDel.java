/*
 * Binds a list of MenuCustomDto objects into grid cells built from grid_menucustom_del. Each cell
 * shows the menu's id, name, last date and its food and event counts. Taps on a cell's delete icon
 * go to one optional OnDeleteClickListener. The list is held by reference, so the caller's changes
 * show after the grid refreshes.
 */
package com.evvelia.monanthailan.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvelia.monanthailan.R;
import com.evvelia.monanthailan.common.MenuCustomDto;

import java.util.List;

public class GribColTowAdapterMenuDel extends BaseAdapter{
    private final List<MenuCustomDto> models;
    private Context context;
    private OnDeleteClickListener mOnDeleteClickListener;

    public GribColTowAdapterMenuDel(Context context, List<MenuCustomDto> Values) {
        this.context = context;
        this.models = Values;
    }

    public interface OnDeleteClickListener {
        public void OnClick(View v);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item-click callbacks cannot tell rows apart by id and must
        // rely on the position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        MenuCustomDto model = models.get(position);

        View gridView;
        if (convertView == null) {
            // A recycled convertView still shows an earlier row, so every text below is rewritten
            // on each call, not only after inflation.
            gridView = inflater.inflate(R.layout.grid_menucustom_del, null);

        } else {
            gridView = convertView;
        }

        ImageView imgDel = (ImageView) gridView.findViewById(R.id.grid_item_del);
        TextView textId = (TextView) gridView.findViewById(R.id.grid_item_id);
        // Appending an empty string turns the id into text; passing a bare int to setText would be
        // read as a string resource id.
        textId.setText(model.getId() + "");
        TextView name = (TextView) gridView.findViewById(R.id.grid_item_name);
        name.setText(model.getName());
        TextView lastdate = (TextView) gridView.findViewById(R.id.grid_item_lastdate);
        lastdate.setText(context.getResources().getString(R.string.last) + ": " + model.getLastDate());
        TextView numFoods = (TextView) gridView.findViewById(R.id.grid_item_numfoods);
        numFoods.setText(model.getNumFoods() + " " + context.getResources().getString(R.string.food));
        TextView numEvents = (TextView) gridView.findViewById(R.id.grid_item_numevents);
        numEvents.setText(model.getNumEvents() + " " + context.getResources().getString(R.string.event));

        // A new click listener replaces the old one on each bind, so a recycled cell never keeps
        // its earlier row's handler. The callback receives only the tapped icon, not the position.
        imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnDeleteClickListener != null){
                    mOnDeleteClickListener.OnClick(v);
                }

            }
        });
        return gridView;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener ls){
        // The field is read at click time, so the listener may be set before or after cells are
        // built.
        mOnDeleteClickListener = ls;
    }
}
