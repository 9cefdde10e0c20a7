/*
 * Robolectric tests for the bookmark screen, which lists verse bookmarks on one tab and chapter
 * bookmarks on another. Each test writes rows through a DataBaseHelper on the home activity, opens
 * the screen through FromHome and reads rows straight from the list adapter. A delete runs in
 * steps: a long-click selects a row and enters delete mode, the delete button asks, and the answer
 * is given on the latest AlertDialog. Results are checked in the toast, the adapter count and a
 * new DataBaseHelper.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;


import com.book.hindibible.R;
import com.soltanex.FromHome;
import com.soltanex.database.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

	/** Bookmarks as the reader writes them: Genesis 1:3 as a verse, John 2 and Psalms 1 as chapters. */
	private BookmarkActivity open() throws Exception {
		// The rows are written before the screen opens, so its first load already sees them.
		DataBaseHelper db = new DataBaseHelper(FromHome.home());
		db.setBookMark(1, 1, 3, 0);
		db.setChpaterBookmark(43, 2, 0);
		db.setChpaterBookmark(19, 1, 0);
		return FromHome.open("Bookmarks", BookmarkActivity.class);
	}

	/**
	 * Builds a new row from the adapter with no recycled view, so it reflects the adapter's
	 * current data even when the list has not laid out again.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Presses a button of the most recent dialog and drains the looper, so the delete and the
	 * reload after it have finished.
	 */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Feeds a horizontal drag straight to the activity's touch handling: down, a move at the
	 * midpoint, then up, over 100 ms at a fixed y of 300; going from 400 to 50 is a 350-pixel
	 * swipe to the left.
	 */
	static void fling(BookmarkActivity a, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		a.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		a.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void verseTabListsTheBookmarkAndATapOpensTheReaderAtIt() throws Exception {
		BookmarkActivity a = open();
		ListView list = (ListView) a.findViewById(R.id.list);
		// Only the verse bookmark shows on the default tab, labelled as book, chapter, colon and
		// verse.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("उत्पत्ति 1 : 3", text(row(list, 0), R.id.bmbookchapverse));
		list.performItemClick(row(list, 0), 0, 0);
		BibleDetailActivity reader = FromHome.next(a, BibleDetailActivity.class);
		assertEquals("उत्पत्ति 1", BibleDetailActivityTest.title(reader));
		// The reader opens on Genesis 1 and carries verse number 3 in flag_verse.
		assertEquals(3, reader.getIntent().getIntExtra("flag_verse", 0));
	}

	@Test
	public void chapterTabListsTheChaptersAndATapOpensTheChapter() throws Exception {
		BookmarkActivity a = open();
		a.findViewById(R.id.chapter_head).performClick();
		ListView list = (ListView) a.findViewById(R.id.list);
		// Both chapter bookmarks are listed, with John 2 in row 0 here.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("यूहन्ना 2", text(row(list, 0), R.id.bmVerse));
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals("यूहन्ना 2", BibleDetailActivityTest.title(FromHome.next(a, BibleDetailActivity.class)));
	}

	@Test
	public void aSwipeLeftShowsTheChaptersAndASwipeRightTheVerses() throws Exception {
		BookmarkActivity a = open();
		ListView list = (ListView) a.findViewById(R.id.list);
		// A left swipe switches to chapters, where row 1 is Psalms 1; a right swipe returns to the
		// verse row.
		fling(a, 400, 50);
		assertEquals("भजन संहिता 1", text(row(list, 1), R.id.bmVerse));
		fling(a, 50, 400);
		assertEquals("उत्पत्ति 1 : 3", text(row(list, 0), R.id.bmbookchapverse));
	}

	@Test
	public void aSelectedVerseBookmarkIsDeletedOnYes() throws Exception {
		BookmarkActivity a = open();
		ListView list = (ListView) a.findViewById(R.id.list);
		// The long-click listener is called directly; it selects the row and shows the delete
		// button.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.deleteFAB).getVisibility());
		a.findViewById(R.id.deleteFAB).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Removed from Bookmark", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new DataBaseHelper(a).getBookMarks().size());
	}

	@Test
	public void deleteRules() throws Exception {
		BookmarkActivity a = open();
		// Nothing selected: only a toast.
		a.findViewById(R.id.deleteFAB).performClick();
		assertEquals("Please Select Verse", ShadowToast.getTextOfLatestToast());
		// No keeps the chapter bookmark.
		a.findViewById(R.id.chapter_head).performClick();
		ListView list = (ListView) a.findViewById(R.id.list);
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		a.findViewById(R.id.deleteFAB).performClick();
		// The delete button asks before deleting, and No leaves both chapter rows stored.
		assertEquals("Delete bookmark?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, new DataBaseHelper(a).getBookMarkChapter().size());
	}

	@Test
	public void inEnglishTheChapterListIsReloadedAfterADeleteAndOnResume() throws Exception {
		// In English the chapter list reloads after a delete, leaving Psalms 1 as its only row,
		// and stays that way after onResume runs again.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("language", 1).commit();
		BookmarkActivity a = open();
		a.findViewById(R.id.chapter_head).performClick();
		ListView list = (ListView) a.findViewById(R.id.list);
		assertEquals("John 2", text(row(list, 0), R.id.bmVerseEng));
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		a.findViewById(R.id.deleteFAB).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Psalms 1", text(row(list, 0), R.id.bmVerseEng));
		a.onResume();
		assertEquals("Psalms 1", text(row(list, 0), R.id.bmVerseEng));
	}

	@Test
	public void inHindiTheReloadedChapterListKeepsEachRowWhole() throws Exception {
		BookmarkActivity a = open();
		a.findViewById(R.id.chapter_head).performClick();
		ListView list = (ListView) a.findViewById(R.id.list);
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		a.findViewById(R.id.deleteFAB).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// After the Hindi reload, the remaining row carries both names, with the Hindi one shown
		// and the English label hidden.
		assertEquals("भजन संहिता 1", text(row(list, 0), R.id.bmVerse));
		assertEquals("Psalms 1", text(row(list, 0), R.id.bmVerseEng));
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.bmVerseEng).getVisibility());
	}

	@Test
	public void aVerseDeleteRebuildsTheListWhateverFlagStartedTheScreen() throws Exception {
		HomePageActivity home = FromHome.home();
		DataBaseHelper db = new DataBaseHelper(home);
		db.setBookMark(1, 1, 3, 0);
		db.setBookMark(1, 1, 2, 0);
		FromHome.findText(home.findViewById(R.id.home_entries), "Bookmarks").performClick();
		// The home screen's intent is taken and given flag 1, and the screen is then built
		// directly from it.
		Intent intent = shadowOf(home).getNextStartedActivity().putExtra("flag", 1);
		BookmarkActivity a = Robolectric.buildActivity(BookmarkActivity.class, intent).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list);
		// Deleting one of two verse bookmarks rebuilds the list with the other, Genesis 1:3.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		a.findViewById(R.id.deleteFAB).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("उत्पत्ति 1 : 3", text(row(list, 0), R.id.bmbookchapverse));
	}

	@Test
	public void backInDeleteModeOnlyLeavesDeleteMode() throws Exception {
		BookmarkActivity a = open();
		ListView list = (ListView) a.findViewById(R.id.list);
		// The long-click puts the screen in delete mode; the first back press only turns the
		// delete toggle off, and the second finishes the screen.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		a.onBackPressed();
		assertFalse(((ToggleButton) a.findViewById(R.id.deleteBtn)).isChecked());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}
