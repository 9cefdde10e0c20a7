package com.soltanex.versenotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * After a reboot sets the verse-of-the-day alarm again at the saved "notificationtime" ("HH:mm"),
 * while the "notify" switch is on.
 */
public class BootReceiverVerse extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				if (prefs.getBoolean("notify", true)) {
					String[] time = prefs.getString("notificationtime", "06:00").split(":");
					VerseNotificationHelper.scheduleRepeatingRTCNotificationVerse(context, time[0], time[1]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
