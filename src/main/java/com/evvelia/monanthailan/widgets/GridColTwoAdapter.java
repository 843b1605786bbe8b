/*
 * Supplies grid_two cells for a list of CategoriesDto, writing each category's name and id and
 * loading its thumbnail from the assets. The list is kept by reference, and getCount and getView
 * read it on every call.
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
import com.evvelia.monanthailan.common.CategoriesDto;

import java.util.List;

public class GridColTwoAdapter extends BaseAdapter{
    private final List<CategoriesDto> categories;
    private Context context;

    public GridColTwoAdapter(Context context, List<CategoriesDto> categoriesValues) {
        this.context = context;
        this.categories = categoriesValues;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Always 0, so ids do not distinguish categories; a cell is identified by its position or
        // by the id text written into grid_item_id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        CategoriesDto category = categories.get(position);

        View gridView;
        if (convertView == null) {
            // Only a new view is inflated; a recycled one is fully rebound below, so no field
            // keeps an old category's value.
            gridView = inflater.inflate(R.layout.grid_two, null);

        } else {
            gridView = convertView;
        }

        TextView txt = (TextView) gridView.findViewById(R.id.grid_item_label);
        txt.setText(category.getName());
        TextView textId = (TextView) gridView.findViewById(R.id.grid_item_id);
        textId.setText(category.getId() + "");
        ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);
        String img = category.getThumb();
        // The thumb value is used as the asset path unchanged, unlike the food adapters, which
        // prefix it with images/.
        Bitmap bmpThumbImage = ImageUtil.getBmpFromAsset(context, img);
        imageView.setImageBitmap(bmpThumbImage);
        return gridView;
    }
}
