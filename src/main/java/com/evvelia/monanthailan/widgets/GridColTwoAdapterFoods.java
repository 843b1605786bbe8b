/*
 * Fills grid_two cells with FoodsDto items. Each cell gets the food id, the name with surrounding
 * spaces removed and passed with 34 to StringUtil.TrimLength, and a thumbnail read from the
 * assets. It shares its layout and id handling with GridColTwoAdapter and differs only in how the
 * name and image path are prepared.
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

public class GridColTwoAdapterFoods extends BaseAdapter{
    private final List<FoodsDto> foods;
    private Context context;

    public GridColTwoAdapterFoods(Context context, List<FoodsDto> foodsValues) {
        this.context = context;
        this.foods = foodsValues;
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
        // Returns 0 for every position, so the grid cannot use ids to tell foods apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        FoodsDto model = foods.get(position);

        View gridView;
        if (convertView == null) {
            gridView = inflater.inflate(R.layout.grid_two, null);

        } else {
            gridView = convertView;
        }

        TextView txtId = (TextView) gridView.findViewById(R.id.grid_item_id);
        // The id becomes a string first; setText with a bare int would treat it as a resource id.
        txtId.setText(model.getId() + "");
        TextView txt = (TextView) gridView.findViewById(R.id.grid_item_label);
        // The name must be non-null, because trim runs before TrimLength. Trimming first keeps
        // leading or trailing spaces from counting toward the 34.
        txt.setText(StringUtil.TrimLength(model.getName().trim(), 34));

        ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);
        String img = model.getThumb();
        // food thumbnails live under the "images/" asset folder
        Bitmap bmpThumbImage = ImageUtil.getBmpFromAsset(context, "images/" + img);
        imageView.setImageBitmap(bmpThumbImage);
        return gridView;
    }
}
