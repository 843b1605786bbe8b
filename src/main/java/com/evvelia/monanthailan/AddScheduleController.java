/*
 * Schedules a reminder for a menu at a chosen date and time, using the menu id and name passed in
 * the launching intent's extras. Date and time picker fragments report back through callbacks that
 * write straight into one shared ScheduleDto and echo the values into two text views. When the add
 * button is pressed, addDb checks those texts, stores the schedule row, and reads the saved row
 * back. It then arms an alarm keyed by that row's id and opens the menu's details.
 */
package com.evvelia.monanthailan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvelia.monanthailan.common.ScheduleDto;
import com.evvelia.monanthailan.dal.ScheduleDb;
import com.evvelia.monanthailan.popup.DatePickerFragment;
import com.evvelia.monanthailan.popup.TimePickerFragment;
import com.evvelia.monanthailan.services.AlarmBusiness;
import com.evvelia.monanthailan.untility.DateUtil;
import com.evvelia.monanthailan.widgets.Notice;

import java.util.Calendar;

public class AddScheduleController extends FragmentActivity implements
		View.OnClickListener, TextWatcher {

	private TextView date;
	private TextView time;
	private TextView txtTitle;
	private ScheduleDto model;
	private ScheduleDb entity;
	/**
	 * Starts false and is read only in onTextChanged.
	 */
	private Boolean isEdit = false;
	private long menuId;
	String menuName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_add_schedule);

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras; getLong gives 0 when "menuId" is absent.
		menuId = extras.getLong("menuId");
		menuName = extras.getString("name");

		// Shared by both picker callbacks and addDb, so values from separate picks add up in one
		// object.
		model = new ScheduleDto();
		date = (TextView) this.findViewById(R.id.txt_schedule_date);
		time = (TextView) this.findViewById(R.id.txt_schedule_time);
		txtTitle = (TextView) this.findViewById(R.id.txt_title_menu);
		txtTitle.setText(menuName);
		ImageView btnAdd = (ImageView) this
				.findViewById(R.id.btn_schedule_action);
		entity = new ScheduleDb(this);

		btnAdd.setOnClickListener(this);
		date.addTextChangedListener(this);
		time.addTextChangedListener(this);
		time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TimePickerFragment newFragment = new TimePickerFragment();
				newFragment.show(getSupportFragmentManager(), "timePicker");
				newFragment
						.setOnSetTimeListener(new TimePickerFragment.OnSetTimeListener() {

							@Override
							public void onSet(int hourOfDay, int minute) {
								model.setHour(hourOfDay);
								model.setMinute(minute);
								// Numbers are not zero-padded, so 09:05 is shown as "9:5".
								time.setText(hourOfDay + ":" + minute);
							}
						});
			}
		});

		date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePickerFragment newFragment = new DatePickerFragment();
				newFragment.show(getSupportFragmentManager(), "datePicker");
				newFragment
						.setOnSetDateListener(new DatePickerFragment.OnSetDateListener() {

							@Override
							public void onSet(int year, int month, int day) {
								model.setDay(day);
								model.setMonth(month);
								model.setYear(year);
								// month is zero-based; show it one-based
								month += 1;
								date.setText(day + "/" + month + "/" + year);
							}
						});
			}
		});
	}

	/**
	 * Registered only on the add button, so every call here is a save attempt.
	 */
	@Override
	public void onClick(View arg0) {
		addDb();
	}

	private void addDb() {
		String tm = time.getText().toString();
		// The texts are checked instead of the model, because each text is set in the same
		// callback that fills its model fields, so non-empty text means those fields were set.
		if (date.getText().toString().equals("") || tm.equals("")) {
			Notice.Message(this, "Field Date and Time is empty.");
		} else {

			// The month goes in zero-based, as the date picker reported it.
			Calendar calSet = DateUtil.convertToCalendar(model.getYear(),
					model.getMonth(), model.getDay(), model.getHour(),
					model.getMinute(), 0L, 0L);
			model.setMenuId(menuId);
			model.setNote("");
			// The row must be stored before getCurrentAdd is called, because the alarm is keyed by
			// its id.
			entity.add(model, "Schedule");

			ScheduleDto sc = entity.getCurrentAdd();

			// start alarm manager
			AlarmBusiness ab = new AlarmBusiness(this, Integer.parseInt(String
					.valueOf(sc.getId())));
			// The alarm receives the time, the "menu" string resource as a title, the menu name,
			// the menu id and the schedule id.
			ab.setAlarm(calSet, getResources().getString(R.string.menu),
					menuName, menuId, sc.getId());

			Intent i = new Intent();
			i.setClass(this, MenuDetailsController.class);
			i.putExtra("menuId", menuId);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			// finish removes this form even when the details screen was not already below it in
			// the stack.
			finish();// on finish this activity
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_right);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * The three TextWatcher methods exist because the interface requires them; only onTextChanged
	 * has a body, and it is an empty branch on isEdit.
	 */
	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		if (!isEdit) {

		}

	}
}
