/*
 * Shows one menu, picked by the "menuId" extra, as two lists of inflated rows: its foods and its
 * schedules. onLoad reads the menu row for the title, then foodsBinding and scheduleBinding query
 * their tables and rebuild the rows. Each row delete handler writes to the database and then calls
 * the matching binding again, so the list and its backing list stay in step. A food row click
 * opens its decoded HTML in a dialog, a schedule row click opens the schedule editor, and the
 * footer renames or deletes the whole menu.
 */
package com.evvelia.monanthailan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.untility.ImageUtil;
import com.evvelia.monanthailan.common.FoodsDto;
import com.evvelia.monanthailan.common.MenuDto;
import com.evvelia.monanthailan.common.ScheduleDto;
import com.evvelia.monanthailan.dal.FoodsDb;
import com.evvelia.monanthailan.dal.MenuCustomDb;
import com.evvelia.monanthailan.dal.MenuDb;
import com.evvelia.monanthailan.dal.MenuDetailsDb;
import com.evvelia.monanthailan.dal.ScheduleDb;
import com.evvelia.monanthailan.services.AlarmBusiness;
import com.evvelia.monanthailan.untility.DateUtil;
import com.evvelia.monanthailan.untility.StringUtil;
import com.evvelia.monanthailan.untility.security.MainSecurity;
import com.evvelia.monanthailan.widgets.Notice;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * Screen for one menu: its foods and its schedules. Each list's row order matches its backing list
 * (foods, schedules), so a row's position is used as the index into that list.
 */
public class MenuDetailsController extends BaseActivity implements OnClickListener {
	/**
	 * Refilled by scheduleBinding. It may be null when the query finds nothing; then no schedule
	 * rows exist, so no handler reads it.
	 */
	private List<ScheduleDto> schedules;
	/**
	 * Refilled by foodsBinding; onClick checks its size to stop a schedule being added to a menu
	 * with no foods.
	 */
	private List<FoodsDto> foods;
	private LinearLayout lstFoods;
	private LinearLayout lstSchedule;
	private FoodsDb foodsDb;
	private ScheduleDb scheduleDb;
	private TextView title;
	/**
	 * Kept after onLoad so the rename dialog can write through the same helper.
	 */
	private MenuDb menu;
	/**
	 * Read once from the intent and used as the key for every query, delete and intent on this
	 * screen.
	 */
	private long menuId;
	private LayoutInflater inflater;

	@Override
	protected void onLoad() {
		setContentView(R.layout.main_menu_details);

		lstFoods = (LinearLayout) findViewById(R.id.layout_food_list);
		lstSchedule = (LinearLayout) findViewById(R.id.layout_schedule_events);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ImageView navAddSchedule = (ImageView) findViewById(R.id.nav_add_schedule);

		title = (TextView) findViewById(R.id.lstTitle);

		// Footer
		RelativeLayout btnRename = (RelativeLayout) findViewById(R.id.btn_rename_menu);
		RelativeLayout btnDel = (RelativeLayout) findViewById(R.id.btn_del_menu);
		// Header
		ImageView rtHome = (ImageView) findViewById(R.id.btn_return_home);
		//MENU ID
		Bundle extras = getIntent().getExtras();
		// getLong gives 0 when the key is absent, but extras itself must be non-null here.
		menuId = extras.getLong("menuId");
		menu = new MenuDb(this);
		// Finds the Menu row whose id column equals menuId; its name becomes the screen title.
		MenuDto mModel = menu.getByAField("Menu", "id", String.valueOf(menuId));
		
		title.setText(mModel.getName());

		// Both bindings use inflater and the two containers set above, so they must run after
		// those assignments.
		foodsBinding();
		scheduleBinding();

		btnDel.setOnClickListener(this);
		btnRename.setOnClickListener(this);
		navAddSchedule.setOnClickListener(this);
		// ---Return to Home
		rtHome.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(MenuDetailsController.this,
						HomeController.class);
				// CLEAR_TOP returns to an existing HomeController by finishing the activities
				// above it, instead of stacking a new one.
				i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

	}

	private View addFood(FoodsDto model) {

		// The list is passed as parent only for layout params; attachToRoot is false so the caller
		// picks the insert position.
		View container = inflater.inflate(R.layout.grid_menu_food, lstFoods,
				false);
		TextView name = (TextView) container
				.findViewById(R.id.grid_item_label);
		TextView id = (TextView) container.findViewById(R.id.grid_item_id);
		ImageView img = (ImageView) container
				.findViewById(R.id.grid_item_image);
		ImageView imgDel = (ImageView) container
				.findViewById(R.id.grid_item_del);

		imgDel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The delete icon must be a direct child of the row. Otherwise indexOfChild gives
				// -1 and foods.get throws.
				int index = lstFoods.indexOfChild((View) v.getParent());
				MenuDetailsDb entity = new MenuDetailsDb(MenuDetailsController.this);
				// Removes the food from this menu's links, not the food itself, then rebuilds the
				// list so rows and foods stay aligned.
				entity.deleteByFoodId(String.valueOf(menuId), String.valueOf(foods.get(index).getId()));
				foodsBinding();
			}
		});
		

		container.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row is a direct child of lstFoods, so its position is the same as its index
				// in foods.
				int index = lstFoods.indexOfChild(v);
				// custom dialog
				Dialog dialog = new Dialog(MenuDetailsController.this);
				dialog.setContentView(R.layout.dialog_instruction);
				dialog.setTitle(foods.get(index).getName());
				
				WebView instruction = (WebView)dialog
					    .findViewById(R.id.popup_instruction);
				
				instruction.getSettings().setLayoutAlgorithm(
						WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				instruction.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// Returning false makes the WebView load tapped links itself rather than
						// handing them to another app.
						return false;
					}
				});

				//--- HTML
				try {
					// Stored content goes through MainSecurity.decodeText before display; if that
					// throws, the error is only logged and the dialog still opens.
					instruction.loadDataWithBaseURL(null,MainSecurity.decodeText(foods.get(index).getContent()), "text/html",  "utf-8", null);  
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				dialog.show();
			}
		});

		// The name is trimmed and then passed to StringUtil.TrimLength with a limit of 24 for the
		// grid cell.
		name.setText(StringUtil.TrimLength(model.getName().trim(), 24));
		id.setText(String.valueOf(model.getId()));
		// Thumbnails are read from the app's assets under the images/ folder.
		img.setImageBitmap(ImageUtil.getBmpFromAsset(this, "images/"
				+ model.getThumb()));

		return container;
	}

	private View addSchedule(ScheduleDto model) {

		View container = inflater.inflate(R.layout.grid_menu_schedule,
				lstSchedule, false);
		TextView txtTime = (TextView) container.findViewById(R.id.grid_time);
		TextView txtDate = (TextView) container.findViewById(R.id.grid_date);
		TextView id = (TextView) container.findViewById(R.id.grid_item_id);
		ImageView imgDel = (ImageView) container
				.findViewById(R.id.grid_item_del);

		imgDel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				
				int index = lstSchedule.indexOfChild((View) v.getParent());
				// Both reads of schedules come before scheduleBinding(), which replaces the list and
				// renumbers the rows.
				scheduleDb.delete("Schedule", ""+schedules.get(index).getId());
				// Cancel Alarm
				AlarmBusiness ab = new AlarmBusiness(MenuDetailsController.this, Integer.parseInt(String.valueOf(schedules.get(index).getId())));
				ab.cancelAlarm();
				scheduleBinding();
			}
		});

		container.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				int index = lstSchedule.indexOfChild(v);
				Intent i = new Intent();
				i.putExtra("menuId", menuId);
				i.putExtra("scheduleId", schedules.get(index).getId());
				i.putExtra("name", title.getText());
				i.setClass(MenuDetailsController.this,
						EditScheduleController.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		// Minutes are not padded: hour 9 and minute 5 show as "9h5".
		String time = model.getHour() + "h" + model.getMinute();
		// The stored month is shown plus one, so a stored 0 displays as 1 and a stored 11 as 12.
		long month = model.getMonth() + 1;
		String date = model.getDay() + "/" + month + "/" + model.getYear();

		id.setText(String.valueOf(model.getId()));
		txtTime.setText(time);
		txtDate.setText(date);

		return container;
	}

	@Override
	public void onClick(View v) {

		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.nav_add_schedule:
			// The add screen only opens when the menu has at least one food; otherwise a notice is
			// shown.
			if (foods.size() == 0) {
				Notice.Message(this, getResources().getString(
						R.string.nt_menu_addfood_empty));
			} else {
				i.setClass(this, AddScheduleController.class);
				i.putExtra("menuId", menuId);
				i.putExtra("name", title.getText());
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
			break;

		case R.id.btn_del_menu:

			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						// Deletes the menu through MenuCustomDb, goes back to MainMenuController
						// with CLEAR_TOP, and finishes this screen, because its menu no longer
						// exists.
						dialog.dismiss();
						
						Intent i = new Intent();
						MenuCustomDb entity = new MenuCustomDb(MenuDetailsController.this);
						entity.delete(String.valueOf(menuId));
						
						i.setClass(MenuDetailsController.this, MainMenuController.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_right);
						finish();
						
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						// No leaves the menu untouched.
						dialog.dismiss();
						break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.alert_title_del_menu))
					.setMessage(getResources().getString(R.string.alert_desc_del_menu))
					.setPositiveButton("Yes", dialogClickListener)
					.setNegativeButton("No", dialogClickListener).show();

			break;
		case R.id.btn_rename_menu:
			showDialogRename();
			
			break;
		default:
			break;
		}
	}

	@Override
	protected Context onCreateContext() {
		// Returns this activity as the context the base class asks for.
		return this;
	}

	// Binding Schedule
	public void scheduleBinding() {
		// Stored in the field because each schedule row's delete handler uses scheduleDb.
		scheduleDb = new ScheduleDb(this);
		schedules = scheduleDb.getALLByAField("Schedule", "menu_id", String.valueOf(menuId));
		// Rows are cleared first so that a view's position matches its index in schedules.
		lstSchedule.removeAllViews(); // -- Reset List
		if (schedules != null) {
			for (int i = 0; i < schedules.size(); i++) {
				// Adding at index i keeps the view order the same as the list order.
				lstSchedule.addView(addSchedule(schedules.get(i)), i);
			}
		}
	}
	// Binding Foods
	public void foodsBinding() {
		// Runs once on load and again after each food delete.
		foodsDb = new FoodsDb(this);
		foods = foodsDb.getALLByMenuId(String.valueOf(menuId));
		// Same reset as for schedules, so that food row positions still index foods.
		lstFoods.removeAllViews(); // -- Reset List
		for (int i = 0; i < foods.size(); i++) {
			lstFoods.addView(addFood(foods.get(i)), i);
		}
	}
	
	public void showDialogRename(){
		
		final Dialog dialog = new Dialog(MenuDetailsController.this);
		dialog.setContentView(R.layout.dialog_menu_rename);
		dialog.setTitle(getResources().getString(R.string.alert_title_menu_rename));
		final TextView text = (TextView)dialog.findViewById(R.id.name_menu);
		ImageView image = (ImageView)dialog.findViewById(R.id.rename_menu);
		image.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A name that is empty or only whitespace is rejected with a notice and
						// the dialog stays open.
						if(text.getText().toString().trim().equals("")){
							Notice.Message(MenuDetailsController.this, getResources().getString(R.string.nt_menu_empty));
						}else {
							// The title changes before the database write; later intents for
							// schedules read the menu name from this title.
							title.setText(text.getText().toString());
							MenuDto model = new MenuDto();
							// If formatting throws, the last date is saved as an empty string.
							String currentDateTime="";
							try {
								currentDateTime = DateUtil.convertDateToString(new Date(),
										"MM/dd/yyyy");
							} catch (ParseException e) {
								e.printStackTrace();
							}
							// A fresh MenuDto carries only the date and the new name in both name
							// fields, and is written to the Menu row with menuId.
							model.setLastDate(currentDateTime);
							model.setName(text.getText().toString());
							model.setName1(text.getText().toString());
							menu.update(model, "Menu", String.valueOf(menuId));
							dialog.dismiss();
							Notice.Message(MenuDetailsController.this, getResources().getString(R.string.nt_menu_update));
						}
					}
				});
		dialog.show();
	}
}
