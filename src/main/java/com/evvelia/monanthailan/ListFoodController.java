/*
 * Lists the foods of one category in a grid and filters them by keyword. onLoad reads the category
 * id from the launching intent's cateId extra, shows that category's name as the title, then loads
 * and binds its foods. Each text change or search-button tap queries again and rebinds the grid. A
 * blank keyword reloads the whole category, and a non-blank one goes through getALLByIdVsWord.
 * Focus changes on the keyword box slide a cancel label in or out. A grid tap opens the detail
 * screen for that food.
 */
package com.evvelia.monanthailan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.evvelia.monanthailan.common.CategoriesDto;
import com.evvelia.monanthailan.common.FoodsDto;
import com.evvelia.monanthailan.dal.CategoriesDb;
import com.evvelia.monanthailan.dal.FoodsDb;
import com.evvelia.monanthailan.manager.FocusManager;
import com.evvelia.monanthailan.widgets.GridColTwoAdapterFoods;

import java.util.List;

public class ListFoodController extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, Animation.AnimationListener {
	ImageButton btnSearch;
	TextView btnSearchCancel;
	GridView gridView;
	EditText txtkeyword;

	/**
	 * Holds the list last loaded from db. The search button and the text watcher both replace it
	 * before rebinding.
	 */
	private List<FoodsDto> lstFoods;
	/**
	 * Read once in onLoad, and every food query on this screen is restricted to it.
	 */
	long cateId;
	FoodsDb db;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnSearchFoods:
			String keyword = txtkeyword.getText().toString();
			// A keyword of only spaces counts as empty, so "  " shows the whole category. A
			// non-blank keyword is passed untrimmed.
			if (keyword.trim().equals("")) {
				lstFoods = db.getALLByAField("Foods", "cate_id",
						"" + cateId);
			} else {
				lstFoods = db.getALLByIdVsWord(cateId, keyword);
			}
			Databinding(lstFoods);

			break;
		case R.id.txtKeyword1:
			// The box is made focusable again only while isFocus is false. The cancel branch below
			// turns focusability off so the box can lose focus.
			if (!isFocus) {
				txtkeyword.setFocusableInTouchMode(true);
				txtkeyword.setFocusable(true);
				txtkeyword.setFocusableInTouchMode(true);
				txtkeyword.setFocusable(true);
			}
			break;
		case R.id.btnSearchCancel:
			txtkeyword.setFocusable(false);
			break;
		}
	}

	public void Databinding(List<FoodsDto> foods) {
		GridColTwoAdapterFoods adapter = new GridColTwoAdapterFoods(
				ListFoodController.this, foods);

		gridView = (GridView) findViewById(R.id.gridView2);
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
		gridView.invalidateViews();
		gridView.setAdapter(adapter);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FoodsDto model = (FoodsDto) gridView.getAdapter().getItem(position);
		Intent i = new Intent(getApplicationContext(),
				FoodDetailController.class);
		long foodId = model.getId();
		i.putExtra("foodId", foodId);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Mirrors the keyword box's focus as set by the focus listener. onClick and onAnimationStart
	 * read it.
	 */
	private Boolean isFocus = false;

	@Override
	public void onAnimationStart(Animation animation) {

		// Lays the label out with left 0, top 150, right width + 150 and bottom height + 150. For
		// a 60 by 40 label that gives right 210 and bottom 190.
		btnSearchCancel.layout(0, 150,
				btnSearchCancel.getWidth() + 150,
				btnSearchCancel.getHeight() + 150);
		// Visibility is decided when the slide starts. The label appears as the slide-in begins.
		// On slide-out it is hidden and the keyword cleared at once, which fires the text watcher
		// and reloads the full category.
		if (isFocus) {
			btnSearchCancel.setVisibility(ImageButton.VISIBLE);
		} else {
			btnSearchCancel.setVisibility(ImageButton.GONE);
			txtkeyword.setText("");
		}

	}

	@Override
	protected void onLoad() {
		setContentView(R.layout.category_details);

		btnSearch = (ImageButton) findViewById(R.id.btnSearchFoods);
		btnSearchCancel = (TextView) findViewById(R.id.btnSearchCancel);
		TextView title = (TextView) findViewById(R.id.lstTitleFood);
		txtkeyword = (EditText) findViewById(R.id.txtKeyword1);

		FocusManager fc = new FocusManager(this, R.id.txtKeyword1);
		fc.setupUI(findViewById(R.id.main_ctg_details));

		Bundle extras = getIntent().getExtras();
		// getLong yields 0 when the bundle has no cateId entry.
		cateId = extras.getLong("cateId");
		CategoriesDb categoriesDb = new CategoriesDb(
				ListFoodController.this);
		// The category is looked up by its id passed as text, and its name becomes the screen
		// title.
		CategoriesDto category = categoriesDb.getByAField("Categories", "id",
				"" + cateId);

		title.setText(category.getName());

		db = new FoodsDb(ListFoodController.this);
		lstFoods = db.getALLByAField("Foods", "cate_id", "" + cateId);

		Databinding(lstFoods);

		// The item listener belongs to the GridView, so it stays in place across rebinds that swap
		// the adapter.
		gridView.setOnItemClickListener(this);
		// Runs the same query-and-rebind as the search button on every edit, so the button repeats
		// what typing already did.
		txtkeyword.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String keyword = txtkeyword.getText().toString();
				if (keyword.trim().equals("")) {
					lstFoods = db.getALLByAField("Foods", "cate_id",
							"" + cateId);
				} else {
					lstFoods = db.getALLByIdVsWord(cateId, keyword);
				}
				Databinding(lstFoods);

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		txtkeyword.setOnClickListener(this);
		txtkeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus slides the label 150 pixels to the right, and gaining it slides the
				// label back from there. fillAfter keeps the label at the end position, and this
				// activity's onAnimationStart sets its visibility.
				if (!hasFocus) {
					isFocus = false;
					// slide the cancel button out to the right
					TranslateAnimation animation = new TranslateAnimation(0.0f,
							150.0f, 0.0f, 0.0f);
					animation.setFillAfter(true);
					animation.setDuration(1000);
					animation.setAnimationListener(ListFoodController.this);

					btnSearchCancel.startAnimation(animation);
				} else {
					isFocus = true;
					// slide the cancel button back in from the right
					TranslateAnimation animation = new TranslateAnimation(
							150.0f,
							0.0f,
							0.0f,
							0.0f);
					animation.setFillAfter(true);
					animation.setDuration(1000);
					animation
							.setAnimationListener(ListFoodController.this);

					btnSearchCancel.startAnimation(animation);
				}
			}
		});
		btnSearchCancel.setOnClickListener(this);
	}

	@Override
	protected Context onCreateContext() {

		return ListFoodController.this;
	}

}
