/*
 * Shows the user's menus in a two-column grid. The user can create a menu through a dialog, delete
 * one after confirming, open a menu that has foods, and filter the grid by keyword. onLoad wires
 * the views, loads every row from the MenuCustomDb and calls databinding, which builds a fresh
 * adapter each time. Every change (add, delete, keystroke) re-queries the db into lstMenuCustom
 * and rebinds. Focus changes on the keyword field set isFocus and then slide the cancel label in
 * or out, and onAnimationStart reads isFocus to decide whether the label stays visible.
 */
package com.evvelia.monanthailan;

import android.app.AlertDialog;
import android.app.Dialog;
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

import com.evvelia.monanthailan.common.MenuCustomDto;
import com.evvelia.monanthailan.common.MenuDto;
import com.evvelia.monanthailan.dal.MenuCustomDb;
import com.evvelia.monanthailan.dal.MenuDb;
import com.evvelia.monanthailan.manager.FocusManager;
import com.evvelia.monanthailan.untility.DateUtil;
import com.evvelia.monanthailan.widgets.GribColTowAdapterMenuDel;
import com.evvelia.monanthailan.widgets.Notice;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainMenuController extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, Animation.AnimationListener {
	private GridView gridView;
	private EditText txtkeyword;
	private TextView btnSearchCancel;
	private ImageView btnAdd;
	/**
	 * Last result loaded from the db; it is replaced on each query and handed to databinding
	 * rather than edited in place.
	 */
	private List<MenuCustomDto> lstMenuCustom;
	private GribColTowAdapterMenuDel adapter;
	private MenuCustomDb db;
	/**
	 * Written by the keyword field's focus listener before it starts the slide animation; read by
	 * onAnimationStart and by onClick.
	 */
	private Boolean isFocus = false;

	/**
	 * Replaces the grid's adapter with a new one over menus, so callers re-query and rebind
	 * instead of changing the shown list; the delete handler is attached anew on every call.
	 */
	public void databinding(List<MenuCustomDto> menus) {
		adapter = new GribColTowAdapterMenuDel(this, menus);
		adapter.setOnDeleteClickListener(new GribColTowAdapterMenuDel.OnDeleteClickListener() {
			@Override
			public void OnClick(final View v) {
				// The delete button sits inside the grid cell, so its parent view is what
				// getPositionForView resolves to a row; the position is captured as final for the
				// dialog listener.
				final int position = gridView.getPositionForView((View) v.getParent());
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								dialog.dismiss();
								// The row is read only after the user confirms, from whichever
								// adapter the grid holds at that moment, using the captured
								// position.
								MenuCustomDto model = (MenuCustomDto) gridView.getAdapter()
										.getItem(position);
								db.delete(String.valueOf(model.getId()));
								// Reloads every menu after the delete, so any keyword filter shown
								// before is dropped from the grid.
								lstMenuCustom = db.getAll();
								databinding(lstMenuCustom);
								break;
							case DialogInterface.BUTTON_NEGATIVE:
								dialog.dismiss();
								break;
						}
					}
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(MainMenuController.this);
				builder.setTitle("Are you sure you want to remove this menu?")
						.setMessage("All related info to this menu will remove from this application.")
						.setPositiveButton("Yes", dialogClickListener)
						.setNegativeButton("No", dialogClickListener).show();
			}
		});
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
		gridView.invalidateViews();
		// Setting the new adapter is what makes the rebuilt list appear; the notify and invalidate
		// calls before it act on an adapter not yet attached.
		gridView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MenuCustomDto model = (MenuCustomDto) gridView.getAdapter().getItem(
				position);
		Intent i = new Intent(getApplicationContext(),
				MenuDetailsController.class);
		long menuId = (model.getId());
		// A menu with zero foods shows a notice and stays on this screen; otherwise its id goes to
		// MenuDetailsController under the extra "menuId".
		if (model.getNumFoods() == 0) {
			Notice.Message(
					this,
					"This menu is empty, please add foods into this menu!");
		} else {
			i.putExtra("menuId", menuId);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_left);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_menu:
			dialogAdd();
			break;
		case R.id.txtKeyword1:
			// Tapping the field while it is unfocused makes it focusable again, undoing the cancel
			// button's setFocusable(false).
			if (!isFocus) {
				txtkeyword.setFocusableInTouchMode(true);
				txtkeyword.setFocusable(true);
				txtkeyword.setFocusableInTouchMode(true);
				txtkeyword.setFocusable(true);
			}
			break;
		case R.id.btnSearchCancel:
			// Making the field unfocusable takes its focus away, so the focus listener runs the
			// slide-out; clearing the text then makes the text watcher reload all menus.
			txtkeyword.setFocusable(false);
			txtkeyword.setText("");
			break;
		default:
			break;
		}

	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Shifts the label's bounds 150 px down and widens it by 150 px at the start of each
		// slide. When focus was lost, it hides the label and clears the keyword, which also resets
		// the grid to every menu.
		btnSearchCancel.layout(0, 150, btnSearchCancel.getWidth() + 150,
				btnSearchCancel.getHeight() + 150);
		if (isFocus) {
			btnSearchCancel.setVisibility(View.VISIBLE);
		} else {
			btnSearchCancel.setVisibility(View.GONE);
			txtkeyword.setText("");
		}
	}

	/**
	 * The dialog stays open when the name is empty or already used, and closes only after a
	 * successful insert.
	 */
	public void dialogAdd() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_menu_rename);
		dialog.setTitle("Create new menu");
		final TextView text = (TextView) dialog
				.findViewById(R.id.name_menu);

		ImageView image = (ImageView) dialog.findViewById(R.id.rename_menu);
		image.setBackgroundResource(R.drawable.menu_add_1);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (text.getText().toString().trim().equals("")) {
					Notice.Message(MainMenuController.this,
							"Please enter the menu name!");
				} else {
					MenuDb mnDb = new MenuDb(
							MainMenuController.this);
					// the value is placed inside a quoted SQL literal, so quotes are doubled
					List<MenuDto> lstModel = mnDb
							.getALLByAField(
									"Menu","name",
									"'"+text.getText().toString().trim().replace("'", "''") + "'");
					// Any existing Menu row with the same trimmed name blocks creation; for
					// example, " Soups " is trimmed to "Soups" before the lookup.
					if (lstModel.size() != 0)
						Notice.Message(MainMenuController.this,
								"This menu name is existing!");
					else {
						MenuDto model = new MenuDto();
						MenuDb entity = new MenuDb(
								MainMenuController.this);
						// If date formatting throws, the menu is still saved, with an empty date
						// string.
						String currentDateTime = "";
						try {
							 currentDateTime = DateUtil.convertDateToString(new Date(),
									"MM/dd/yyyy");
						} catch (ParseException e) {
							e.printStackTrace();
						}
						model.setLastDate(currentDateTime);
						model.setName(text.getText().toString().trim());
						model.setName1(text.getText().toString().trim());
						entity.add(model, "Menu");
						dialog.dismiss();
						// Rebinds from the MenuCustomDb rather than the MenuDb used for the
						// insert, so the new menu shows up through db.getAll.
						lstMenuCustom = db.getAll();
						databinding(lstMenuCustom);
					}

				}
			}
		});
		dialog.show();
	}


	@Override
	protected void onLoad() {
		setContentView(R.layout.main_menu);
		btnSearchCancel = (TextView) findViewById(R.id.btnSearchCancel);
		txtkeyword = (EditText) findViewById(R.id.txtKeyword1);
		gridView = (GridView)findViewById(R.id.grid_menu);
		btnAdd = (ImageView) findViewById(R.id.btn_add_menu);
		FocusManager fc=new FocusManager(this,R.id.txtKeyword1);
		fc.setupUI(findViewById(R.id.main_menu));
		db = new MenuCustomDb(this);

		// The first load shows every menu, unfiltered.
		lstMenuCustom = db.getAll();
		databinding(lstMenuCustom);

		txtkeyword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
				// A blank or whitespace-only keyword reloads every menu; anything else is passed
				// to getAllByKeywords untrimmed.
				String keyword = txtkeyword.getText().toString();
				if (keyword.trim().equals(""))
					lstMenuCustom = db.getAll();
				else {
					lstMenuCustom = db.getAllByKeywords(keyword);
					// null when no menu matches: show an empty grid
					if (lstMenuCustom == null)
						lstMenuCustom = new ArrayList<MenuCustomDto>();
				}
				databinding(lstMenuCustom);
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
					// Losing focus slides the label from 0 to 150 px to the right, and gaining
					// focus slides it back from 150 to 0. setFillAfter keeps the end position
					// after the 1000 ms run.
					TranslateAnimation animation = new TranslateAnimation(0, 150,
							0, 0);
					animation.setFillAfter(true);
					animation.setDuration(1000);
					animation.setAnimationListener(MainMenuController.this);
					btnSearchCancel.startAnimation(animation);
				} else {
					isFocus = true;
					TranslateAnimation animation = new TranslateAnimation(150,
							0, 0, 0);
					animation.setFillAfter(true);
					animation.setDuration(1000);
					animation.setAnimationListener(MainMenuController.this);
					btnSearchCancel.startAnimation(animation);

				}
			}
		});
		// The add button and the cancel label both go to onClick, which tells them apart by view
		// id.
		btnAdd.setOnClickListener(this);
		btnSearchCancel.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected Context onCreateContext() {
		return this;
	}
}
