/*
 * Shows the user's own foods in a ListView of lv_myfoods rows: id, trimmed name, description, a
 * picture decoded from a file on disk, and a delete button. Taps on that button reach an optional
 * OnDeleteClickListener. Items come from ArrayAdapter's own storage through getItem. A ViewHolder
 * stored as each row's tag keeps the row's child views, so recycled rows skip the lookups.
 */
package com.evvelia.monanthailan.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.untility.ImageUtil;
import com.evvelia.monanthailan.R;
import com.evvelia.monanthailan.bitmap.util.BitmapWorkerTask;
import com.evvelia.monanthailan.common.MyFoodsDto;
import com.evvelia.monanthailan.infrasestructure.Config;
import com.evvelia.monanthailan.untility.StringUtil;

import java.io.File;
import java.util.List;

/**
 * Deal with display listview of the user's own foods
 */
public class ListMyFoodsAdapter extends ArrayAdapter<MyFoodsDto> {
    private OnDeleteClickListener mOnDeleteClickListener;
    /**
     * Used for the inflater; it is the same context passed to the superclass.
     */
    Context context;

    public ListMyFoodsAdapter(Context context, int textViewResourceId, List<MyFoodsDto> items) {
        super(context, textViewResourceId, items);
        this.context = context;
    }

    public interface OnDeleteClickListener {
        public void OnClick(View v);
    }

    /**
     * *********** Set the layout for each element in listview ***************
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyFoodsDto model = getItem(position);

        ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Holder fields are filled only here, once per inflated row. A recycled row relies on
            // the tag set below, so every row view must come from this path.
            convertView = mInflater.inflate(R.layout.lv_myfoods, null);

            // well set up the ViewHolder
            holder = new ViewHolder();

            holder.txtId = (TextView) convertView.findViewById(R.id.txt_myfood_id);
            holder.txtName = (TextView) convertView.findViewById(R.id.txt_myfood_name);
            holder.txtDesc = (TextView) convertView.findViewById(R.id.txt_myfood_desc);
            holder.imgItem = (ImageView) convertView.findViewById(R.id.img_myfood);
            holder.imgDel = (ImageView) convertView.findViewById(R.id.btn_myfood_del);

            // store the holder with the view.
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        // %d needs an integral id; any other type throws IllegalFormatConversionException.
        holder.txtId.setText(String.format("%d", model.getId()));
        holder.txtName.setText(StringUtil.TrimLength(model.getName().trim(), 34));
        holder.txtDesc.setText(model.getDescription());

        // The image path must be non-null, or the File constructor throws NullPointerException.
        File f = new File(model.getImagePath());
        // Decoding runs here, on the thread calling getView, with half of Config.SCREEN_WIDTH as
        // the size argument. For a width of 1080 that is 540; integer division drops the
        // remainder, so 1081 also gives 540.
        Bitmap bm = ImageUtil.decodeFile(f, Config.SCREEN_WIDTH / 2);
        // Hand the decoded bitmap to a task that sets it on the image view
        BitmapWorkerTask task = new BitmapWorkerTask(holder.imgItem);
        task.execute(bm);

        // Reassigned on each bind, so a reused row never keeps the handler from its earlier item.
        // The callback receives only the button view.
        holder.imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnDeleteClickListener != null){
                    mOnDeleteClickListener.OnClick(v);
                }

            }
        });

        return convertView;
    }

    /**
     * Created once per inflated row and reused through the view's tag while that row is recycled.
     */
    private class ViewHolder {
        TextView txtId;
        TextView txtName;
        TextView txtDesc;
        ImageView imgItem;
        ImageView imgDel;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener ls){
        mOnDeleteClickListener = ls;
    }
}
