/*
 * Tests the settings screen and the screens that read its preferences. Each control writes its own
 * preference, and the reader, quick picker and search screens pick up language, font, size and
 * night mode. Picking a verse-of-the-day time saves it as text, schedules a daily repeating alarm
 * and enables the boot receiver. Firing the alarm's PendingIntent posts a notification and adds a
 * verse history row, unless notifications are switched off. The helpers wrap the default
 * preferences, the alarm manager shadow and the notification manager of the application.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.book.hindibible.R;
import com.soltanex.FromHome;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.versenotification.BootReceiverVerse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Before
	public void notificationsAllowed() {
		// The screen keeps the switch's state in a static field, which outlives one test.
		SettingsActivity.allowNotify = true;
	}

	static SharedPreferences prefs() {
		// The application's default preferences are the same file the activities read, so values
		// written here are seen by them and the reverse.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Picks hour:minute in the verse-of-the-day time dialog. */
	static void pickTime(SettingsActivity a, int hour, int minute) {
		a.findViewById(R.id.time).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// updateTime sets the picker and the positive button confirms it. The looper is then idled
		// so work posted by the time callback runs before the asserts.
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void eachSettingIsSavedFromItsControl() {
		SettingsActivity a = FromHome.open("Settings", SettingsActivity.class);
		a.findViewById(R.id.btnenglish).performClick();
		a.findViewById(R.id.btn_ok).performClick();
		a.findViewById(R.id.Playfair).performClick();
		((Switch) a.findViewById(R.id.Nighttglbtn)).setChecked(true);
		SeekBar bright = (SeekBar) a.findViewById(R.id.brightbar);
		bright.setProgress(128);
		// A programmatic setProgress does not call onStopTrackingTouch, and the test relies on
		// that call to apply and save the brightness, so it is made through the shadow's listener.
		shadowOf(bright).getOnSeekBarChangeListener().onStopTrackingTouch(bright);

		// The night switch writes both fontcolor 1 and daynight true. Brightness 128 becomes 128 /
		// 255 ≈ 0.502 of the window, checked to within 0.001.
		assertEquals(1, prefs().getInt("language", 0));
		assertEquals(20, prefs().getInt("fontsize", 0));
		assertEquals("20", ((TextView) a.findViewById(R.id.txt_font_new)).getText().toString());
		assertEquals("Playfair", prefs().getString("fontstyle", ""));
		assertEquals(1, prefs().getInt("fontcolor", 0));
		assertTrue(prefs().getBoolean("daynight", false));
		assertEquals(128f / 255, a.getWindow().getAttributes().screenBrightness, 0.001);
	}

	@Test
	public void languageFontSizeFontAndNightModeReachTheScreensThatReadThem() {
		SettingsActivity a = FromHome.open("Settings", SettingsActivity.class);
		a.findViewById(R.id.btnenglish).performClick();
		a.findViewById(R.id.btn_ok).performClick();
		((Switch) a.findViewById(R.id.Nighttglbtn)).setChecked(true);
		a.findViewById(R.id.Lobster).performClick();

		BibleDetailActivity reader = BibleDetailActivityTest.open();
		// English was chosen, so the reader's first verse starts with "1 In the beginning", and it
		// uses the Lobster typeface that was picked last.
		assertEquals(MiddlewareInterface.Lobster, ((TextView) BibleDetailActivityTest.text(reader, "1 In the beginning")).getTypeface());

		QuickBibleActivity quick = FromHome.open("Quick Bible", QuickBibleActivity.class);
		assertEquals("Old Testament", ((TextView) quick.findViewById(R.id.old_title)).getText().toString());

		SearchActivity search = FromHome.open("Search", SearchActivity.class);
		TextView verse = (TextView) SearchActivityTest.list(search).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.versetxt);
		// applyDimension converts the saved 20 sp to pixels with the display metrics, so the check
		// holds at any density; at a scale of 1 that is 20 px.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, search.getResources().getDisplayMetrics()), verse.getTextSize(), 0.01);
		assertEquals(search.getColor(R.color.night_mode), ((ColorDrawable) search.findViewById(R.id.mainlayout).getBackground()).getColor());
	}

	@Test
	public void theVerseOfTheDayAlarmShowsAVerseAndRecordsItInVerseHistory() throws Exception {
		SettingsActivity a = FromHome.open("Settings", SettingsActivity.class);
		pickTime(a, 7, 30);
		// The time is saved as zero-padded hours and minutes.
		assertEquals("07:30", prefs().getString("notificationtime", ""));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		// The alarm's trigger time is read back as a local time and must match the picked 7:30,
		// repeating once per day.
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

		// Sending the PendingIntent does what the alarm would do when it fires. Idling the looper
		// lets the receiver post the notification and write the history row before they are read.
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
		String label = shown.extras.getString(Notification.EXTRA_TITLE);
		String verse = shown.extras.getString(Notification.EXTRA_TEXT);
		ArrayList<String> history = new DataBaseHelper(a).getDailyVerseHistroy().get(0);
		// In a history row, index 1 holds the verse text and index 2 the label, matching the
		// notification's text and title.
		assertEquals(verse, history.get(1));
		assertEquals(label, history.get(2));

		VerseHistoryActivity list = FromHome.open("Verse history", VerseHistoryActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.verseListview);
		TextView book = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtbook);
		assertEquals(label, book.getText().toString());
	}

	@Test
	public void afterARebootTheAlarmIsSetAgainAtTheSavedTime() {
		SettingsActivity a = FromHome.open("Settings", SettingsActivity.class);
		ComponentName boot = new ComponentName(a, BootReceiverVerse.class);
		// The boot receiver keeps its default state until a time is picked, which enables it so
		// that it gets BOOT_COMPLETED.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, a.getPackageManager().getComponentEnabledSetting(boot));
		pickTime(a, 21, 15);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, a.getPackageManager().getComponentEnabledSetting(boot));

		// getNextScheduledAlarm also removes the alarm from the shadow's list. This discards the
		// alarm set by the picker, so the next read sees only the one set by the boot receiver.
		alarms().getNextScheduledAlarm();
		new BootReceiverVerse().onReceive(a, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarms().getNextScheduledAlarm().triggerAtTime);
		assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(15, at.get(Calendar.MINUTE));
	}

	@Test
	public void withTheSwitchOffTheAlarmShowsNothing() throws Exception {
		SettingsActivity a = FromHome.open("Settings", SettingsActivity.class);
		pickTime(a, 7, 30);
		((Switch) a.findViewById(R.id.toggleButton1)).setChecked(false);
		assertFalse(prefs().getBoolean("notify", true));

		alarms().getNextScheduledAlarm().operation.send();
		ShadowLooper.idleMainLooper();
		assertEquals(0, shadowOf(notifications()).size());
		assertTrue(new DataBaseHelper(a).getDailyVerseHistroy().isEmpty());
	}

	@Test
	public void notificationsSavedOffStayOffWhenATimeIsPicked() {
		// Stored before the screen opens, so the screen starts with notifications off. Picking a
		// time still saves it but schedules no alarm.
		prefs().edit().putBoolean("notify", false).commit();
		SettingsActivity a = FromHome.open("Settings", SettingsActivity.class);
		pickTime(a, 7, 30);
		assertEquals("07:30", prefs().getString("notificationtime", ""));
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}
}
