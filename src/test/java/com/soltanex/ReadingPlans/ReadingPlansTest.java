/*
 * Runs the reading-plan screens from the home screen's Reading plans entry: a plan picked in the
 * chooser opens ReadingPlanStart, which lists each day with its date, counted from today unless
 * another start is picked, and its chapters. Starting a plan stores "planstart", "plantypes" and
 * "planstartdate" in the default preferences and opens ReadingPlanDetails1; stopping it clears
 * them and returns a result that closes the start screen too. Those preferences are the state the
 * screens share: while one plan runs, another cannot start, and a running plan past its last day
 * ends itself.
 */
package com.soltanex.ReadingPlans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.book.hindibible.R;
import com.soltanex.FromHome;
import com.soltanex.activity.HomePageActivity;
import com.soltanex.activity.ReadingPlanDetailsPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReadingPlansTest {

	/**
	 * The d/M/yyyy form without zero padding is the form the plan screens print, so the tests can
	 * search rows for it; today is taken when the test object is built.
	 */
	private final SimpleDateFormat dates = new SimpleDateFormat("d/M/yyyy");
	private final String today = dates.format(Calendar.getInstance().getTime());

	/** Taps Reading plans on the home screen and picks this plan in the chooser. */
	private ReadingPlanStart choose(String plan) {
		HomePageActivity home = FromHome.home();
		FromHome.findText(home.findViewById(R.id.home_entries), "Reading plans").performClick();
		// The chooser is an AlertDialog whose list items are the plan names, matched exactly.
		ListView plans = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < plans.getCount(); i++) {
			if (plans.getAdapter().getItem(i).equals(plan)) {
				plans.performItemClick(null, i, i);
			}
		}
		return FromHome.next(home, ReadingPlanStart.class);
	}

	private View day(ReadingPlanStart start, int position) {
		ListView days = (ListView) start.findViewById(R.id.listview1);
		// Builds the row view straight from the adapter, so rows far down the list can be checked
		// without scrolling.
		return days.getAdapter().getView(position, null, days);
	}

	private void tapStart(ReadingPlanStart start) {
		start.findViewById(R.id.btn_start_plan).performClick();
		// Advancing the main looper's clock by 500 ms runs work the tap posts with a delay up to
		// that, before the test looks for the started screen.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void choosingAPlanListsItsDaysAndDates() {
		ReadingPlanStart start = choose("Genesis");
		assertEquals("उत्पत्ति पठन योजना", start.tvActionbar.getText().toString());
		// Genesis spreads over 20 days: row 0 is dated today and reads chapter 2, and row 19 is
		// dated 19 days later and reads chapter 50.
		assertEquals(20, ((ListView) start.findViewById(R.id.listview1)).getAdapter().getCount());
		assertNotNull(FromHome.findText(day(start, 0), today));
		assertNotNull(FromHome.findText(day(start, 0), "उत्पत्ति 2"));
		Calendar last = Calendar.getInstance();
		last.add(Calendar.DATE, 19);
		assertNotNull(FromHome.findText(day(start, 19), dates.format(last.getTime())));
		assertNotNull(FromHome.findText(day(start, 19), "उत्पत्ति 50"));
		String range = start.tvShowPlanDate.getText().toString();
		// The header shows the range, and its end must be the last day's date in " d, yyyy" form.
		assertTrue(range, range.endsWith(new SimpleDateFormat(" d, yyyy").format(last.getTime())));
	}

	@Test
	@Config(qualifiers = "hi")
	public void aHindiDeviceShowsThePlansDateRange() {
		ReadingPlanStart start = choose("Genesis");
		Calendar last = Calendar.getInstance();
		last.add(Calendar.DATE, 19);
		String range = start.tvShowPlanDate.getText().toString();
		// Under a Hindi locale the range text must not contain "null", and its end must be the
		// same date form.
		assertFalse(range, range.contains("null"));
		assertTrue(range, range.endsWith(new SimpleDateFormat(" d, yyyy").format(last.getTime())));
	}

	@Test
	public void pickingAStartDateMovesTheDays() {
		ReadingPlanStart start = choose("John");
		start.findViewById(R.id.edit_layout).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar later = Calendar.getInstance();
		later.add(Calendar.DATE, 10);
		// Picking a date ten days ahead and confirming moves day 1 to that date while it keeps the
		// plan's first chapter.
		picker.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNotNull(FromHome.findText(day(start, 0), dates.format(later.getTime())));
		assertNotNull(FromHome.findText(day(start, 0), "यूहन्ना 1"));
	}

	@Test
	public void startingAPlanSavesItAndShowsItsDays() {
		ReadingPlanStart start = choose("Matthew");
		tapStart(start);
		ReadingPlanDetails1 running = FromHome.next(start, ReadingPlanDetails1.class);
		assertTrue(prefs().getBoolean("planstart", false));
		assertEquals("Matthew", prefs().getString("plantypes", null));
		assertEquals(today, prefs().getString("planstartdate", null));
		ListView days = (ListView) running.findViewById(R.id.listview1);
		// Matthew runs 10 days; each item is the day's date, two spaces and its chapters joined by
		// ", ".
		assertEquals(10, days.getAdapter().getCount());
		assertEquals(today + "  मत्ती 1, मत्ती 2", days.getAdapter().getItem(0));
	}

	@Test
	public void tappingADaysChapterOpensItsReading() {
		ReadingPlanStart start = choose("John");
		FromHome.findText(day(start, 0), "यूहन्ना 1").performClick();
		ReadingPlanDetailsPage reading = FromHome.next(start, ReadingPlanDetailsPage.class);
		View page = reading.findViewById(android.R.id.content);
		// The reading page header joins the day number, the date and that day's chapters; the list
		// holds five verse rows.
		assertNotNull(FromHome.findText(page, "दिन 1  " + today + "  यूहन्ना 1, यूहन्ना 2"));
		ListView verses = (ListView) reading.findViewById(R.id.listview);
		assertEquals(5, verses.getAdapter().getCount());
		TextView first = (TextView) verses.getAdapter().getView(0, null, verses).findViewById(R.id.Versetxt);
		assertEquals("1 आदि में वचन था, और वचन परमेश्वर के साथ था, और वचन परमेश्वर था।", first.getText().toString());
	}

	@Test
	public void stoppingThePlanClearsItAndClosesBothScreens() {
		ReadingPlanStart start = choose("Genesis");
		tapStart(start);
		// Peeks the start request and keeps its intent: FromHome.next consumes it, and
		// receiveResult needs it to deliver the running screen's result.
		Intent started = shadowOf(start).peekNextStartedActivityForResult().intent;
		ReadingPlanDetails1 running = FromHome.next(start, ReadingPlanDetails1.class);
		running.findViewById(R.id.btn_stop_plan).performClick();
		assertFalse(prefs().getBoolean("planstart", true));
		assertNull(prefs().getString("plantypes", null));
		assertTrue(running.isFinishing());
		// Returning the stopped screen's result code to the start screen is what makes it finish
		// as well.
		shadowOf(start).receiveResult(started, shadowOf(running).getResultCode(), shadowOf(running).getResultIntent());
		assertTrue(start.isFinishing());
	}

	// Rules the jobs rest on.

	@Test
	public void aSecondPlanIsRefusedWhileOneRuns() {
		ReadingPlanStart first = choose("Genesis");
		tapStart(first);
		FromHome.next(first, ReadingPlanDetails1.class);
		ReadingPlanStart other = choose("John");
		// While one plan runs, the start-date editor of another plan is hidden and its start tap
		// only shows the refusal toast, starting nothing and leaving the stored plan type
		// unchanged.
		assertEquals(View.GONE, other.findViewById(R.id.edit_layout).getVisibility());
		tapStart(other);
		assertEquals("Another Bible reading plan is active! Please stop the current active plan to start reading this plan.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(other).getNextStartedActivity());
		assertEquals("Genesis", prefs().getString("plantypes", null));
	}

	@Test
	public void theLukePlanReadsChapterSixteen() {
		ReadingPlanStart start = choose("Luke");
		// Day index 6 of the Luke plan must include chapter 16.
		assertNotNull(FromHome.findText(day(start, 6), "लूका 16"));
	}

	@Test
	public void theDatabasePlansListEveryDayByMonth() {
		// Each pair is a plan name and its expected day count; these plans group their days by
		// month in an expandable list.
		String[][] plans = { { "CanonicalTwoYear", "730" }, { "CanonicalOneYear", "364" }, { "CanonicalDays", "260" },
				{ "Chronological", "365" }, { "Historical", "365" } };
		for (String[] plan : plans) {
			ReadingPlanStart start = choose(plan[0]);
			ExpandableListView months = (ExpandableListView) start.findViewById(R.id.listview);
			ExpandableListAdapter adapter = months.getExpandableListAdapter();
			int days = 0;
			// Sums the children of all month groups, so no day may be lost or duplicated at a
			// month boundary.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				days += adapter.getChildrenCount(i);
			}
			assertEquals(plan[0], Integer.parseInt(plan[1]), days);
			View day1 = adapter.getChildView(0, 0, false, null, months);
			assertNotNull(plan[0], FromHome.findText(day1, today));
			assertNotNull(plan[0], FromHome.findText(day1, "उत्पत्ति 1"));
		}
	}

	@Test
	public void aPlanPastItsLastDayHasEnded() {
		// Builds a running John plan directly, with one chapter list and a single day dated in the
		// past, so the screen sees it past its last day.
		prefs().edit().putBoolean("planstart", true).putString("plantypes", "John").commit();
		ArrayList<ArrayList<String>> chapters = new ArrayList<ArrayList<String>>();
		chapters.add(new ArrayList<String>(Arrays.asList("यूहन्ना~1")));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingPlanDetails1.class)
				.putExtra("isArrayListsCountChap", chapters)
				.putExtra("isArrayListCountDates", new ArrayList<String>(Arrays.asList("1/1/2020")))
				.putExtra("isStart", "John");
		ReadingPlanDetails1 running = Robolectric.buildActivity(ReadingPlanDetails1.class, intent).setup().get();
		// An ended plan returns result code 1, finishes, and clears "planstart".
		assertEquals(1, shadowOf(running).getResultCode());
		assertTrue(running.isFinishing());
		assertFalse(prefs().getBoolean("planstart", true));
	}
}
