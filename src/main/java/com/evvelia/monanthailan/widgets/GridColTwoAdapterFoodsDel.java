/*
 * Uses the same binding as GridColTwoAdapterFoods, but on grid_two_del cells that add a delete
 * icon. Taps on that icon go to an optional OnDeleteClickListener. Only a reference to the
 * caller's food list is kept, so getCount reflects removals the caller makes in that list once the
 * grid is notified.
 */
package com.evvelia.monanthailan.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.untility.ImageUtil;
import com.evvelia.monanthailan.R;
import com.evvelia.monanthailan.common.FoodsDto;
import com.evvelia.monanthailan.untility.StringUtil;

import java.util.List;

public class GridColTwoAdapterFoodsDel extends BaseAdapter{
    private final List<FoodsDto> foods;
    private Context context;
    /**
     * Null until setOnDeleteClickListener runs; clicks made while it is null do nothing.
     */
    private OnDeleteClickListener mOnDeleteClickListener;

    public GridColTwoAdapterFoodsDel(Context context, List<FoodsDto> foodsValues) {
        this.context = context;
        this.foods = foodsValues;
    }

    public interface OnDeleteClickListener {
        public void OnClick(View v);
    }

    @Override
    public int getCount() {
        return foods.size();
    }

    @Override
    public Object getItem(int position) {
        return foods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each position returns id 0, so ids cannot identify foods.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        FoodsDto model = foods.get(position);

        View gridView;
        if (convertView == null) {
            gridView = inflater.inflate(R.layout.grid_two_del, null);

        } else {
            gridView = convertView;
        }

        ImageView imgDel = (ImageView) gridView.findViewById(R.id.grid_item_del);
        TextView textId = (TextView) gridView.findViewById(R.id.grid_item_id);
        textId.setText(model.getId() + "");
        TextView txt = (TextView) gridView.findViewById(R.id.grid_item_label);
        // Spaces are trimmed before TrimLength gets the limit of 34, and a null name would throw
        // here.
        txt.setText(StringUtil.TrimLength(model.getName().trim(), 34));

        ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);
        String img = model.getThumb();
        // food thumbnails live under the "images/" asset folder
        Bitmap bmpThumbImage = ImageUtil.getBmpFromAsset(context, "images/" + img);
        imageView.setImageBitmap(bmpThumbImage);

        // The handler is replaced on each bind, so a recycled cell never forwards clicks with its
        // earlier row's handler. The callback gets only the icon view, not a position.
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
        mOnDeleteClickListener = ls;
    }
}
