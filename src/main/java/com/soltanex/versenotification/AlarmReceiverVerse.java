package com.soltanex.versenotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.book.hindibible.R;
import com.soltanex.activity.VerseHistoryActivity;
import com.soltanex.database.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * The daily alarm: while the "notify" switch is on, takes a verse of the day from the Bible table,
 * shows it as a notification (a tap opens Verse history) and records it in the verse history.
 */
public class AlarmReceiverVerse extends BroadcastReceiver {
	static final String CHANNEL_ID = "verseoftheday";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notify", true)) {
				return;
			}
			DataBaseHelper db = new DataBaseHelper(context);
			// A random book, one of its chapters and one of that chapter's verses. The label is
			// "<Hindi book> chapter:verse", the form Verse history reads back.
			Random random = new Random();
			String[] books = context.getResources().getStringArray(R.array.BookHin);
			int book = random.nextInt(books.length) + 1;
			int chapter = random.nextInt(db.getChapter(book).getCount()) + 1;
			Cursor cursor = db.getBible(book, chapter, -1);
			cursor.moveToPosition(random.nextInt(cursor.getCount()));
			String verse = cursor.getString(cursor.getColumnIndex("TB"));
			String label = books[book - 1] + " " + chapter + ":" + cursor.getString(cursor.getColumnIndex("Version"));
			db.addDailyVerseHistroy(verse, label, new SimpleDateFormat("dd MMMM yyyy").format(new Date()));

			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Verse of the day", NotificationManager.IMPORTANCE_DEFAULT));
			}
			PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, VerseHistoryActivity.class), PendingIntent.FLAG_IMMUTABLE);
			manager.notify(VerseNotificationHelper.ALARM_TYPE_RTC, new NotificationCompat.Builder(context, CHANNEL_ID)
					.setSmallIcon(R.drawable.icon).setContentTitle(label).setContentText(verse)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(verse))
					.setContentIntent(open).setAutoCancel(true).build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
