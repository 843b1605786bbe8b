package com.evvelia.monanthailan.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvelia.monanthailan.MenuDetailsController;
import com.evvelia.monanthailan.R;
import com.evvelia.monanthailan.common.ScheduleDto;
import com.evvelia.monanthailan.dal.ScheduleDb;
import com.evvelia.monanthailan.untility.DateUtil;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
	NotificationManager NM;
	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		// Nhận dữ liệu
		Bundle extras = intent.getExtras();
		String title = extras.getString("title");
		String subject = extras.getString("title");
		String body = extras.getString("content");
		long menuId = extras.getLong("menuId");
		long scheduleId = extras.getLong("scheduleId");
		
		int icon = R.drawable.ic_launcher;

		ScheduleDb scheduleDb = new ScheduleDb(context);
		ScheduleDto schedule=scheduleDb.getByAField("Schedule", "id", "" + scheduleId);
		
		//get time schedule
		Calendar calSet = DateUtil.convertToCalendar(schedule.getYear(), schedule.getMonth(), schedule.getDay(), schedule.getHour(), schedule.getMinute(), 0, 0);
		
		//tạo ra đối tượng alarm cũ
		AlarmBusiness newAlarm=new AlarmBusiness(context, Integer.parseInt(String.valueOf(schedule.getId())));
		
		//tạo lịch cho ngày hôm sau
		calSet.add(Calendar.DATE, +1);

		//tạo đối tượng lịch mới
		ScheduleDto schedulObjectNew=new ScheduleDto(schedule.getId(),menuId, schedule.getNote(), schedule.getMinute(), schedule.getHour(), calSet.get(Calendar.DAY_OF_MONTH), calSet.get(Calendar.MONTH), calSet.get(Calendar.YEAR));
		
		//update to schedule
		scheduleDb.update(schedulObjectNew, "Schedule","" + scheduleId);
		
		//tạo alarm cho ngày hôm sau
		newAlarm.setAlarm(calSet, context.getResources().getString(R.string.menu), body, menuId, schedule.getId());
		
		long when = System.currentTimeMillis();

		// Quản lý đối tượng Notifications
		NM = (NotificationManager) context
		.getSystemService(Context.NOTIFICATION_SERVICE);
		// Tạo đối tượng Notification
		Notification notify = new Notification(icon, title, when);
		// Rung theo chu kì, thời gian sáng màn hình để thông báo
		long[] vibrator = { 0, 100, 200, 300 };
		notify.vibrate = vibrator;
		notify.defaults = Notification.DEFAULT_ALL;

		Intent MenuDetailsIntent = new Intent(context, MenuDetailsController.class);
		MenuDetailsIntent.putExtra("menuId", menuId);
		
		//Tạo PendingIntent để mở menu
		PendingIntent MenuDetailsPendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, MenuDetailsIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Gán thông tin cho đối tượng notify
		notify.extras.putCharSequence(Notification.EXTRA_TITLE, subject);
		notify.extras.putCharSequence(Notification.EXTRA_TEXT, body);
		notify.contentIntent = MenuDetailsPendingIntent;

		// trình khởi tạo đối tượng notify
		NM.notify(0, notify);
	}
}
