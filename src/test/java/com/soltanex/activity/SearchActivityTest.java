/*
 * Tests the search screen. Picking a book in the spinner lists the verses of chapter 1, tapping
 * rows selects verses, and the static action buttons copy, bookmark, share or take notes on the
 * selection. The helpers openJohn, list and tap are also used from other test classes. Row
 * positions start at 0 while verse numbers start at 1, so row 0 is verse 1; the second test checks
 * this for each action.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.hindibible.R;
import com.soltanex.FromHome;
import com.soltanex.database.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/** Opens Search from the home screen and picks John (book 43), chapter 1. */
	static SearchActivity openJohn() {
		SearchActivity a = FromHome.open("Search", SearchActivity.class);
		((Spinner) a.findViewById(R.id.spinner_book)).setSelection(43);
		ShadowLooper.idleMainLooper();
		return a;
	}

	static RecyclerView list(SearchActivity a) {
		RecyclerView list = (RecyclerView) a.findViewById(R.id.searchRecycleView);
		// Without a measure and layout pass, findViewHolderForAdapterPosition finds no bound rows.
		// The fixed bounds leave room for every verse row.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		return list;
	}

	/** Taps the rows, as a user selecting verses does. */
	static void tap(SearchActivity a, int... rows) {
		for (int row : rows) {
			// list(a) is called again for each row, repeating the layout pass before every tap.
			list(a).findViewHolderForAdapterPosition(row).itemView.performClick();
		}
	}

	@Test
	public void pickedChapterIsListedAndSelectedVersesAreCopied() {
		SearchActivity a = openJohn();
		RecyclerView list = list(a);
		// Chapter 1 of the bundled data gives 5 rows.
		assertEquals(5, list.getAdapter().getItemCount());
		TextView first = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.versetxt);
		assertTrue(first.getText().toString().startsWith("आदि में वचन था"));

		// Rows 0 and 4 are verses 1 and 5. The copied text carries each verse with its reference,
		// written with a space before the colon, as "John 1 :5".
		tap(a, 0, 4);
		SearchActivity.mActionButtonCopy.performClick();
		String copied = ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
		assertTrue(copied, copied.contains("आदि में वचन था") && copied.contains("John 1 :1"));
		assertTrue(copied, copied.contains("और ज्योति अन्धकार में चमकती है") && copied.contains("John 1 :5"));
	}

	@Test
	public void rowZeroActsOnVerseOne() throws Exception {
		SearchActivity a = openJohn();
		tap(a, 0);
		SearchActivity.mActionButtonBmark.performClick();
		List<Cursor> bookmarks = new DataBaseHelper(a).getBookMarks();
		assertEquals(1, bookmarks.size());
		bookmarks.get(0).moveToFirst();
		// The Version column holds "1", the verse of row 0, not 0.
		assertEquals("1", bookmarks.get(0).getString(bookmarks.get(0).getColumnIndex("Version")));

		// Row 0 is tapped again before each action, so every action works on a selection of verse
		// 1.
		tap(a, 0);
		SearchActivity.mActionButtonShare.performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(ImageOptionActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(43, share.getIntExtra("book", 0));
		assertEquals(1, share.getIntExtra("verse", 0));
		assertEquals("John 1 :1", share.getStringExtra("bookV"));

		tap(a, 0);
		SearchActivity.mActionButtonNotes.performClick();
		Intent notes = shadowOf(a).getNextStartedActivity();
		assertEquals(NotesActivity.class.getName(), notes.getComponent().getClassName());
		assertTrue(notes.getStringExtra("notes").contains("John 1 :1"));
		assertTrue(notes.getBooleanExtra("notes_boolean", false));
	}
}
