/*
 * Schedules and cancels a one-shot wake-up alarm that broadcasts to AlarmReceiver, which re-arms
 * it for the next day using the schedule id as the request code. setAlarm packs title, content,
 * menuId and scheduleId as extras, and FLAG_UPDATE_CURRENT replaces the extras of any pending
 * alarm with the same code.
 */
package com.evvelia.monanthailan.services;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmBusiness {
    private Context ctx;
    private int _requestCode;
    NotificationManager NM;
    public AlarmBusiness(Context context, int requestCode) {
    	ctx = context;
        _requestCode=requestCode;
    }
    public void setAlarm( Calendar targetCal,String title,String content,long menuId, long scheduleId) {
    	Intent intent = new Intent(ctx, AlarmReceiver.class);
    	intent.putExtra("title", title);
    	intent.putExtra("content", content);
    	intent.putExtra("menuId", menuId);
    	intent.putExtra("scheduleId", scheduleId);
    	PendingIntent pendingIntent = PendingIntent.getBroadcast( ctx, _requestCode, intent,  PendingIntent.FLAG_UPDATE_CURRENT | Intent.FILL_IN_DATA);
    	AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
    	alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);
    }
    public void cancelAlarm() {
        Intent intent = new Intent(ctx, AlarmReceiver.class);
        // Extras are left out because PendingIntent matching ignores them; the receiver class and
        // request code alone find the alarm set by setAlarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, _requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | Intent.FILL_IN_DATA);
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
  
}
