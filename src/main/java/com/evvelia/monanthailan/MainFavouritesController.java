/*
 * Shows the favourite foods (favourite column "1") in a grid with a delete control on each cell,
 * filtered by keyword as the user types. Deleting one food sets its favourite flag to 0 through
 * db.update. The clear button, after a Yes in a confirm dialog, calls updateByFavourite. Both
 * paths then reload the favourite list and rebuild the adapter. The keyword box uses the same
 * focus scheme as the category list: focus changes slide a cancel label in or out, and
 * onAnimationStart shows or hides it. A grid tap opens the food's detail screen.
 */
package com.evvelia.monanthailan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvelia.monanthailan.common.FoodsDto;
import com.evvelia.monanthailan.dal.FoodsDb;
import com.evvelia.monanthailan.manager.FocusManager;
import com.evvelia.monanthailan.widgets.GridColTwoAdapterFoodsDel;
import com.evvelia.monanthailan.widgets.Notice;

import java.util.List;

public class MainFavouritesController extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, Animation.AnimationListener {
	private TextView btnSearchCancel;	
	private GridView gridView;
	private EditText txtkeyword;
	private FoodsDb db;
	/**
	 * Latest list loaded from db. The watcher, the delete callback and the clear confirmation all
	 * overwrite it before rebinding.
	 */
	private List<FoodsDto> lstFoods;
	/**
	 * Replaced by each databinding call, which attaches the delete listener to every new adapter.
	 */
	private GridColTwoAdapterFoodsDel adapter;
	private ImageView btnClear;
	@Override
	protected void onLoad() {
		setContentView(R.layout.main_favourites);
		btnSearchCancel = (TextView) findViewById(R.id.btnSearchCancel);
		txtkeyword = (EditText) findViewById(R.id.txtKeyword1);
		gridView = (GridView) findViewById(R.id.grid_foods_favourites);
		btnClear = (ImageView) findViewById(R.id.btn_fv_clear);

		FocusManager fc = new FocusManager(this, R.id.txtKeyword1);
		fc.setupUI(findViewById(R.id.main_favourite));

		db = new FoodsDb(MainFavouritesController.this);
		lstFoods = db.getALLByAField("Foods", "favourite", "1");
		databinding(lstFoods);

		txtkeyword.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String keyword = txtkeyword.getText().toString();
				if (keyword.trim().equals("")) {
					// A blank or spaces-only keyword reloads every favourite. Otherwise
					// getALLByFvVsWord searches with favourite value 1 and the untrimmed keyword.
					lstFoods = db.getALLByAField("Foods", "favourite", "1");
				} else {
					lstFoods = db.getALLByFvVsWord(1L, keyword);
				}
				databinding(lstFoods);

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
				// Losing focus slides the cancel label 150 pixels to the right, and gaining it
				// slides the label back from there. fillAfter holds the end position, and
				// onAnimationStart then sets visibility.
				if (!hasFocus) {
					isFocus = false;
					// slide the cancel button out to the right
					TranslateAnimation animation = new TranslateAnimation(0.0f,
							150.0f, 0.0f, 0.0f);
					animation.setFillAfter(true);
					animation.setDuration(1000);
					animation.setAnimationListener(MainFavouritesController.this);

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
							.setAnimationListener(MainFavouritesController.this);

					btnSearchCancel.startAnimation(animation);
				}
			}
		});
		btnClear.setOnClickListener(this);
		btnSearchCancel.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected Context onCreateContext() {

		return MainFavouritesController.this;
	}

	/**
	 * Each call builds a new adapter, gives it a fresh delete listener and swaps it into the grid.
	 * The listener rebinds by calling this method again, so every delete leaves a new adapter with
	 * its own listener.
	 */
	public void databinding(List<FoodsDto> foods) {
		adapter = new GridColTwoAdapterFoodsDel(
				MainFavouritesController.this, foods);

		adapter.setOnDeleteClickListener(new GridColTwoAdapterFoodsDel.OnDeleteClickListener() {
			
			public void OnClick(View v) {
				// The delete control's parent view is handed to the grid, which maps it to that
				// cell's position in the current adapter.
				int position = gridView.getPositionForView((View) v.getParent());				
				FoodsDto model = (FoodsDto) gridView.getAdapter().getItem(position);				
				// Sets this food's favourite flag to 0. The reload right after uses no keyword, so
				// the whole remaining favourite list returns even while a filter is typed.
				db.update(model.getId(),0);
				lstFoods = db.getALLByAField("Foods", "favourite", "1");
				databinding(lstFoods);
			}
		});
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

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtKeyword1:
			// The box is made focusable again only while isFocus is false. The cancel branch turns
			// focusability off so the box can lose focus.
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
		case R.id.btn_fv_clear:
			 // The database changes only on Yes. No just dismisses the dialog, and any other
			 // button value does nothing.
			 DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					
				public void onClick(DialogInterface dialog, int which) {
					
					switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
			        	dialog.dismiss();
			        	// Called with 1 and 0, the favourite flag values used on this screen. The
			        	// reload right after lists whatever still has favourite 1, and the
			        	// confirmation notice follows the rebind.
			        	db.updateByFavourite(1L, 0);
						lstFoods = db.getALLByAField("Foods", "favourite", "1");
						databinding(lstFoods);	
						Notice.Message(MainFavouritesController.this, "Clear success.");
			            break;

			        case DialogInterface.BUTTON_NEGATIVE:
			            dialog.dismiss();
			            break;
					}
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Do you want to clear all favorite foods?").setPositiveButton("Yes", dialogClickListener)
			    .setNegativeButton("No", dialogClickListener).show();
			
			break;
		}
	}

	public void onAnimationEnd(Animation animation) {
		
	}

	public void onAnimationRepeat(Animation animation) {
		
	}

	/**
	 * Tracks the keyword box's focus as set by the focus listener. onClick and onAnimationStart
	 * read it.
	 */
	private Boolean isFocus = false;

	public void onAnimationStart(Animation animation) {
		
		// Lays the button out again at each animation start, with its top at 150, its right edge
		// at width + 150 and its bottom at height + 150. For a width of 80 the right edge is 230.
		btnSearchCancel.layout(0, 150,
				btnSearchCancel.getWidth() + 150,
				btnSearchCancel.getHeight() + 150);
		// Visibility is set when each slide begins. The label is shown as it slides in. On
		// slide-out it is hidden and the box cleared, which fires the watcher and reloads all
		// favourites.
		if (isFocus) {
			btnSearchCancel.setVisibility(View.VISIBLE);
		} else {
			btnSearchCancel.setVisibility(View.GONE);
			txtkeyword.setText("");
		}
		
	}
}
