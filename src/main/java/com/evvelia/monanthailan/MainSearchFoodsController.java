/*
 * Shows all foods in a two-column grid and filters them on the search_content column, either as
 * the user types or when the search button is pressed. Each filter queries db, stores the result
 * in lstFoods and calls Databinding, which builds a new adapter and sets it on the grid. Tapping a
 * food opens FoodDetailController with its id. Focus on the keyword field sets isFocus and slides
 * the cancel label, and onAnimationStart reads isFocus to decide whether the label stays shown.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evvelia.monanthailan.common.FoodsDto;
import com.evvelia.monanthailan.dal.FoodsDb;
import com.evvelia.monanthailan.manager.FocusManager;
import com.evvelia.monanthailan.widgets.GridColTwoAdapterFoods;

import java.util.List;

public class MainSearchFoodsController extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, Animation.AnimationListener {
    EditText txtkeyword;
    ImageButton btnSearch;
    GridView gridView;
    TextView btnSearchCancel;
    private List<FoodsDto> lstFoods;
    FoodsDb db;
    /**
     * Set by the focus listener before each slide animation starts; read by onAnimationStart and
     * onClick.
     */
    private Boolean isFocus=false;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearchFoods:
                // Same query as the text watcher: blank input loads every food, and other input is
                // searched untrimmed.
                String keyword = txtkeyword.getText().toString();
                if (keyword.trim().equals(""))
                    lstFoods = db.getALL("Foods");
                else {
                    lstFoods = db
                            .getALLBySearchAField("Foods", "search_content",keyword);
                }
                Databinding(lstFoods);
                break;
            case R.id.txtKeyword1:
                if(!isFocus){
                    txtkeyword.setFocusableInTouchMode(true);
                    txtkeyword.setFocusable(true);
                    txtkeyword.setFocusableInTouchMode(true);
                    txtkeyword.setFocusable(true);
                }
                break;
            case R.id.btnSearchCancel:
                // Removing focusability drops the field's focus, so the focus listener slides the
                // label out and onAnimationStart clears the text.
                txtkeyword.setFocusable(false);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new adapter on every call, so the grid always shows exactly the list passed in.
     */
    public void Databinding(List<FoodsDto> foods) {
        GridColTwoAdapterFoods adapter = new GridColTwoAdapterFoods(this,
                foods);
        // Databinding looks up gridView itself; onLoad relies on this, because gridView has no
        // value until the first call.
        gridView = (GridView) findViewById(R.id.gridView2);
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetInvalidated();
        gridView.invalidateViews();
        gridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The food's id goes to FoodDetailController under the extra "foodId".
        FoodsDto model = (FoodsDto) gridView.getAdapter().getItem(position);
        Intent i = new Intent(getApplicationContext(),
                FoodDetailController.class);
        long foodId = (model.getId());
        i.putExtra("foodId", foodId);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_left);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        btnSearchCancel.layout(0, 150, btnSearchCancel.getWidth() + 150,
                btnSearchCancel.getHeight() + 150);
        //we need check focus layout.
        //When the event triggers temporary this same out focus layout
        //will hide this cancel button.
        if(isFocus){
            btnSearchCancel.setVisibility(View.VISIBLE);
        }else{
            btnSearchCancel.setVisibility(View.GONE);
            txtkeyword.setText("");
        }
    }

    @Override
    protected void onLoad() {
        // Reuses the category_details layout, so the title below is set here to label the screen.
        setContentView(R.layout.category_details);
        btnSearch = (ImageButton) findViewById(R.id.btnSearchFoods);
        btnSearchCancel = (TextView) findViewById(R.id.btnSearchCancel);
        TextView title = (TextView) findViewById(R.id.lstTitleFood);
        txtkeyword = (EditText) findViewById(R.id.txtKeyword1);
        FocusManager fc=new FocusManager(this,R.id.txtKeyword1);
        fc.setupUI(findViewById(R.id.main_ctg_details));
        title.setText("Search Foods");
        db = new FoodsDb(this);
        // The first load shows every food, unfiltered.
        lstFoods = db.getALL("Foods");
        Databinding(lstFoods);
        // This must follow the first Databinding call, which is where gridView is assigned.
        gridView.setOnItemClickListener(this);
        txtkeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Re-queries on every character; a whitespace-only keyword counts as blank and
                // shows all foods.
                String keyword = txtkeyword.getText().toString();
                if (keyword.trim().equals(""))
                    lstFoods = db.getALL("Foods");
                else {
                    lstFoods = db.getALLBySearchAField("Foods",
                            "search_content", keyword);
                }
                Databinding(lstFoods);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        txtkeyword.setOnClickListener(this);
        txtkeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    isFocus = false;
                    TranslateAnimation animation = new TranslateAnimation(0, 150,
                            0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(1000);
                    animation.setAnimationListener(MainSearchFoodsController.this);
                    btnSearchCancel.startAnimation(animation);
                } else {
                    isFocus = true;
                    TranslateAnimation animation = new TranslateAnimation(150,
                            0, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(1000);
                    animation.setAnimationListener(MainSearchFoodsController.this);
                    btnSearchCancel.startAnimation(animation);

                }
            }
        });
        btnSearchCancel.setOnClickListener(this);
    }

    @Override
    protected Context onCreateContext() {
        return this;
    }
}
