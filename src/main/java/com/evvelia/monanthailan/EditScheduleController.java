/*
 * Lets the user change the date and time of one saved schedule and re-register its alarm. onCreate
 * reads menuId, scheduleId and name from the launching intent, loads the schedule row into model,
 * and fills the date and time labels from it. The time and date pickers write straight into model
 * and the labels, so model is the state that updateDb later reads. Tapping the update button sets
 * the alarm, writes model back to the Schedule table and returns to the menu detail screen.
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

public class EditScheduleController extends FragmentActivity implements View.OnClickListener,TextWatcher  {
	private long menuId;
	private long scheduleId;
	private TextView date;
	private TextView time;
	/**
	 * In-memory copy of the schedule row; the picker callbacks change it, and only updateDb saves
	 * it.
	 */
	private ScheduleDto model;
	private ScheduleDb entity;
	private Boolean isEdit = false;
	String menuName;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_add_schedule);
		TextView title = (TextView) findViewById(R.id.lstTitle);
		title.setText(getResources().getString(R.string.edit_schedule));
		/*Get info*/
		Bundle extras = getIntent().getExtras();
		// Bundle.getLong yields 0 when a key is absent, so a missing id quietly becomes 0 rather
		// than failing here.
		menuId = extras.getLong("menuId");
		scheduleId = extras.getLong("scheduleId");
		menuName = extras.getString("name");
		/*Ini controls*/
		date = (TextView) findViewById(R.id.txt_schedule_date);
		time = (TextView) findViewById(R.id.txt_schedule_time);
		ImageView btnUpdate = (ImageView) findViewById(R.id.btn_schedule_action);
		btnUpdate.setBackgroundResource(R.drawable.myfood_update);
		/*Load the schedule being edited*/
		entity = new ScheduleDb(this);
		// scheduleId must name an existing row, because model is dereferenced on the next line
		// without a null check.
		model=entity.getByAField("Schedule", "id", scheduleId+"");
		// Parts are joined without zero padding, so hour 9 and minute 5 show as 9:5; the stored
		// month is zero-based, so day 3 with stored month 0 shows as 3/1/ followed by the year.
		String strTime=String.valueOf(model.getHour())+":"+String.valueOf(model.getMinute());
		String strDate=model.getDay()+"/"+(model.getMonth()+1)+"/"+model.getYear();
		time.setText(strTime);
		date.setText(strDate);
		TextView txtTitle = (TextView) findViewById(R.id.txt_title_menu);
		txtTitle.setText(menuName);
		/* Update Event */
		btnUpdate.setOnClickListener(this);
		/*Show PopUp Time*/
		time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TimePickerFragment newFragment = new TimePickerFragment();
                newFragment.show(getSupportFragmentManager(), "timePicker");
                // The listener is attached after show(); the picker reports the chosen hour and
                // minute back through onSet.
                newFragment.setOnSetTimeListener(new TimePickerFragment.OnSetTimeListener() {
					
					@Override
					public void onSet(int hourOfDay, int minute) {
						// Only model and the label change here; nothing reaches the database until
						// the update button is tapped.
						model.setHour(hourOfDay);
						model.setMinute(minute);
						time.setText(new StringBuilder()
		                .append(hourOfDay).append(":").append(minute));
					}
				});
			}
		});
		/*Show PopUp Date*/
		date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatePickerFragment newFragment = new DatePickerFragment();
                newFragment.show(getSupportFragmentManager(), "datePicker");
                newFragment.setOnSetDateListener(new DatePickerFragment.OnSetDateListener() {
					
					@Override
					public void onSet(int year, int month, int day) {
						model.setDay(day);
						model.setMonth(month);
						model.setYear(year);
						// picker months are zero-based; show them one-based
						month+=1;
						date.setText(new StringBuilder()
		                .append(day).append("/").append(month).append("/").append(year));
						
					}
				});
			}
		});
		//-End on Create------------------------------------//
	}
	@Override
	public void onClick(View arg0) {
		updateDb();
	}
	/*Update Event*/
	private void updateDb() {
		// The calendar is built from model, so it carries any values the pickers wrote after the
		// row was loaded.
		Calendar calSet = DateUtil.convertToCalendar(model.getYear(),model.getMonth(),model.getDay(),
				 							model.getHour(),model.getMinute(),0L,0L);
		
			if(date.getText().toString().equals("") || time.getText().toString().equals("")){
				Notice.Message(this,"Please enter date or time.");
			}else{
				if(date==null){
					Notice.Message(this, "Date and Time is invalid.");
				}else{

					// The schedule id, narrowed to int through string parsing, identifies the
					// alarm; the alarm is set before the row is updated.
					AlarmBusiness ab=new AlarmBusiness(this,Integer.parseInt(String.valueOf(model.getId())));
					ab.setAlarm(calSet,getResources().getString(R.string.menu), menuName,
							menuId, model.getId());
					// The menuId from the intent is written onto the row, and the note is reset to
					// an empty string on every save.
					model.setMenuId(menuId);
					model.setNote("");
					entity.update(model, "Schedule", String.valueOf(scheduleId));
					Intent i = new Intent();
					i.setClass(this,MenuDetailsController.class);
					i.putExtra("menuId", menuId);
					// CLEAR_TOP returns to an existing MenuDetailsController on the stack and
					// drops the activities above it; menuId tells that screen which menu to show.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right );
				}
			}
	}

	@Override
	public void afterTextChanged(Editable edit) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(!isEdit);{
		}
	} 
	
}
