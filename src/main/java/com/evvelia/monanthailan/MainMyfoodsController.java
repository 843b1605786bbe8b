/*
 * Lists the user's own foods, searches them by name, opens a food for editing, adds new ones and
 * deletes entries in an edit mode. databinding reloads from MyFoodsDb, either all rows or a name
 * search, into a new adapter. That adapter's delete handler removes the row, leaves edit mode and
 * reloads the full list. isEdit swaps the edit button's image, showDel shows or hides the delete
 * icon on visible rows, and while edit mode is on, taps on rows do nothing. Focus on the search
 * field sets isFocus and slides the cancel label, and onAnimationStart reads isFocus.
 */
package com.evvelia.monanthailan;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvelia.monanthailan.common.MyFoodsDto;
import com.evvelia.monanthailan.dal.MyFoodsDb;
import com.evvelia.monanthailan.manager.FocusManager;
import com.evvelia.monanthailan.widgets.ListMyFoodsAdapter;

import java.util.List;

public class MainMyfoodsController extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,TextWatcher,Animation.AnimationListener {
    private ListView lstMyFoods;
    private ListMyFoodsAdapter adapter;
    private ImageView btnEdit;
    private MyFoodsDb entity;
    private TextView btnSearchCancel;
    /**
     * True while the delete icons are meant to be shown; onItemClick ignores row taps while it is
     * true.
     */
    private Boolean isEdit=false;
    /**
     * Set in the focus listener before the animation starts; onAnimationStart uses it to show or
     * hide the cancel label.
     */
    private Boolean isFocus=false;
    private TextView txtSearch;

    public void databinding(Boolean isSearch, String keywords) {
        List<MyFoodsDto> items;
        // afterTextChanged passes the keyword already trimmed, so whitespace-only input falls back
        // to all rows; keywords must not be null when isSearch is true.
        if (isSearch && !keywords.equals("")) {
            items = entity.getALLBySearchAField("MyFoods", "name", keywords);
        } else {
            items = entity.getALL("MyFoods");
        }
        adapter = new ListMyFoodsAdapter(getApplicationContext(),
                R.layout.lv_myfoods, items);
        adapter.notifyDataSetChanged();
        adapter.setOnDeleteClickListener(new ListMyFoodsAdapter.OnDeleteClickListener() {

            @Override
            public void OnClick(View v) {
                // The delete icon's parent is the row view, which getPositionForView maps back to
                // the list position.
                int position = lstMyFoods.getPositionForView((View) v.getParent());
                MyFoodsDto model = (MyFoodsDto) lstMyFoods.getAdapter().getItem(position);
                entity.delete("MyFoods", "" + model.getId());
                // After a delete, edit mode closes and the whole list reloads, even if a search
                // was showing.
                showDel(View.GONE);
                databinding(false, "");
                isEdit = false;
                btnEdit.setBackgroundResource(R.drawable.myfood_edit);
            }
        });
        lstMyFoods.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearchCancel:
                // Only drops focusability; the resulting loss of focus runs the slide-out, and
                // onAnimationStart then clears the search text, which rebinds all rows.
                txtSearch.setFocusable(false);
                break;
            case R.id.btn_myfoods_edit:
                btnEditClick();
                break;
            case R.id.nav_myfoods_add:
                navAddClick();
                break;
            case R.id.txt_search_myfoods:
                if (!isFocus) {
                    txtSearch.setFocusableInTouchMode(true);
                    txtSearch.setFocusable(true);
                    txtSearch.setFocusableInTouchMode(true);
                    txtSearch.setFocusable(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flips edit mode, keeping the button image, the delete icons and isEdit in step.
     */
    private void btnEditClick() {

        if (isEdit) {
            btnEdit.setBackgroundResource(R.drawable.myfood_edit);
            showDel(View.GONE);
            isEdit = false;
        } else {
            btnEdit.setBackgroundResource(R.drawable.myfood_done);
            showDel(View.VISIBLE);
            isEdit = true;
        }
    }

    private void navAddClick() {
        Intent i = new Intent(MainMyfoodsController.this, AddMyFoodController.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_left);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // In edit mode a row tap does nothing, so only the delete icons act; otherwise the food's
        // id goes to EditMyFoodsController as "myfoodId".
        if(!isEdit){
            MyFoodsDto model = (MyFoodsDto) lstMyFoods.getAdapter().getItem(position);
            Intent i = new Intent(MainMyfoodsController.this, EditMyFoodsController.class);
            i.putExtra("myfoodId", model.getId());
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_left);
        }

    }

    private void showDel(int status) {
        ImageView img;
        // Only rows currently attached as children of the ListView are touched. Rows built later
        // by scrolling or rebinding get whatever visibility the adapter gives them, and with no
        // children nothing changes.
        int items = lstMyFoods.getChildCount();
        if (items > 0) {
            for (int i = 0; i < items; i++) {
                img = (ImageView) (lstMyFoods.getChildAt(i)
                        .findViewById(R.id.btn_myfood_del));
                img.setVisibility(status);
            }
        }
    }

    /**
     * Every edit, including the setText("") from onAnimationStart, rebinds with the trimmed text
     * as a search.
     */
    @Override
    public void afterTextChanged(Editable arg0) {
        String keyword = txtSearch.getText().toString();
        databinding(true, keyword.trim());
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shifts the label's bounds by 150 px at the start of each slide. If focus was lost, it
        // hides the label and clears the search, which reloads every food.
        btnSearchCancel.layout(0, 150, btnSearchCancel.getWidth() + 150,
                btnSearchCancel.getHeight() + 150);
        if (isFocus) {
            btnSearchCancel.setVisibility(View.VISIBLE);
        } else {
            btnSearchCancel.setVisibility(View.GONE);
            txtSearch.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onLoad() {
        setContentView(R.layout.main_my_foods);
        ImageView navAdd = (ImageView) findViewById(R.id.nav_myfoods_add);
        btnEdit = (ImageView) findViewById(R.id.btn_myfoods_edit);
        lstMyFoods = (ListView) findViewById(R.id.lv_myfoods);
        txtSearch = (TextView) findViewById(R.id.txt_search_myfoods);
        btnSearchCancel = (TextView) findViewById(R.id.btnSearchCancel);
        FocusManager fc = new FocusManager(this, R.id.txt_search_myfoods);
        fc.setupUI(findViewById(R.id.main_my_foods));
        entity = new MyFoodsDb(this);
        // Runs before any adapter is set, so the list has no children yet and nothing changes.
        showDel(View.GONE);
        // Forcing true makes btnEditClick below toggle to false, which sets the plain edit image
        // and starts outside edit mode.
        isEdit = true;
        btnEditClick();
        // ===================Actions===================//
        btnEdit.setOnClickListener(this);
        navAdd.setOnClickListener(this);
        lstMyFoods.setOnItemClickListener(this);
        txtSearch.addTextChangedListener(this);
        // Losing focus slides the label from 0 to 150 px, and gaining focus slides it back from
        // 150 to 0; each run lasts 1000 ms and keeps its end position.
        txtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    isFocus = false;
                    TranslateAnimation animation = new TranslateAnimation(0, 150,
                            0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(1000);
                    animation.setAnimationListener(MainMyfoodsController.this);
                    btnSearchCancel.startAnimation(animation);
                } else {
                    isFocus = true;
                    TranslateAnimation animation = new TranslateAnimation(150,
                            0, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(1000);
                    animation.setAnimationListener(MainMyfoodsController.this);
                    btnSearchCancel.startAnimation(animation);

                }
            }
        });
        btnSearchCancel.setOnClickListener(this);
        // ===================End Actions===================//

        // On load
        databinding(false,"");
    }

    @Override
    protected Context onCreateContext() {
        return this;
    }
}
