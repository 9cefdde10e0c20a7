package com.soltanex.versenotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Calendar;

/**
 * Schedules the daily verse-of-the-day alarm, which AlarmReceiverVerse turns into a notification.
 */
public class VerseNotificationHelper {
	public static final int ALARM_TYPE_RTC = 100;

	/** Sets the daily alarm at hour:minute, today if that time is still ahead, else tomorrow. */
	public static void scheduleRepeatingRTCNotificationVerse(Context context, String hour, String minute) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
		calendar.set(Calendar.MINUTE, Integer.parseInt(minute));
		calendar.set(Calendar.SECOND, 0);
		if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		Intent intent = new Intent(context, AlarmReceiverVerse.class);
		PendingIntent alarmIntentRTC = PendingIntent.getBroadcast(context, ALARM_TYPE_RTC, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManagerRTC = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManagerRTC.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntentRTC);
	}

	/** Lets BootReceiverVerse run after a reboot (the manifest registers it disabled). */
	public static void enableBootReceiverVerse(Context context) {
		ComponentName receiver = new ComponentName(context, BootReceiverVerse.class);
		context.getPackageManager().setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}
}
