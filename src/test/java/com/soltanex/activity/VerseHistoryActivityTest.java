/*
 * Robolectric tests for the daily-verse history screen: its list and its go-to, delete and share
 * buttons. open() writes two history rows before opening the activity, and can then click the
 * first row, because the buttons act on the selected row. Go-to and share are checked through what
 * they start. Delete is checked by confirming its dialog and reading the database again.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.book.hindibible.R;
import com.soltanex.FromHome;
import com.soltanex.database.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerseHistoryActivityTest {
	static final String VERSE = "आदि में परमेश्वर ने आकाश और पृथ्वी की सृष्टि की।";

	/** History rows as the verse-of-the-day alarm writes them: text, "<Hindi book> chapter:verse", date. */
	private VerseHistoryActivity open(boolean select) throws Exception {
		DataBaseHelper db = new DataBaseHelper(FromHome.home());
		db.addDailyVerseHistroy(VERSE, "उत्पत्ति 1:1", "01 March 2026");
		// The second reference has a two-word book name, which the last test relies on; its verse
		// text is never checked.
		db.addDailyVerseHistroy("Text", "1 शमूएल 3:2", "02 March 2026");
		VerseHistoryActivity a = FromHome.open("Verse history", VerseHistoryActivity.class);
		if (select) {
			ListView list = (ListView) a.findViewById(R.id.verseListview);
			// Clicking position 0 selects the first row as a tap would, which gives the buttons a
			// verse to act on.
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		}
		return a;
	}

	@Test
	public void listsTheVersesOfTheDay() throws Exception {
		VerseHistoryActivity a = open(false);
		ListView list = (ListView) a.findViewById(R.id.verseListview);
		// Only the two seeded rows appear, since Robolectric starts each test with fresh app data.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(VERSE, BookmarkActivityTest.text(row, R.id.txtverse));
		assertEquals("उत्पत्ति 1:1", BookmarkActivityTest.text(row, R.id.txtbook));
		assertEquals("01 March 2026", BookmarkActivityTest.text(row, R.id.txtdate));
	}

	@Test
	public void goToOpensTheReaderAtTheVerse() throws Exception {
		VerseHistoryActivity a = open(true);
		a.findViewById(R.id.gotoverseFAB).performClick();
		BibleDetailActivity reader = FromHome.next(a, BibleDetailActivity.class);
		// The title keeps the book and chapter from "उत्पत्ति 1:1"; the verse arrives separately
		// as flag_verse 1.
		assertEquals("उत्पत्ति 1", BibleDetailActivityTest.title(reader));
		assertEquals(1, reader.getIntent().getIntExtra("flag_verse", 0));
	}

	@Test
	public void deleteRemovesTheSelectedVerse() throws Exception {
		VerseHistoryActivity a = open(true);
		assertEquals(View.VISIBLE, a.findViewById(R.id.deleteFAB).getVisibility());
		a.findViewById(R.id.deleteFAB).performClick();
		BookmarkActivityTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, new DataBaseHelper(a).getDailyVerseHistroy().size());
		ListView list = (ListView) a.findViewById(R.id.verseListview);
		// The list is refreshed too, so its first row is now the second seeded entry.
		assertEquals("1 शमूएल 3:2", BookmarkActivityTest.text(list.getAdapter().getView(0, null, list), R.id.txtbook));
	}

	@Test
	public void shareOpensTheImageScreenWithTheVerse() throws Exception {
		VerseHistoryActivity a = open(true);
		a.findViewById(R.id.shareFAB).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ImageOptionActivity.class.getName(), intent.getComponent().getClassName());
		// The shared text is the verse followed by two line breaks; the reference travels
		// separately as bookV.
		assertEquals(VERSE + "\n\n", intent.getStringExtra("text"));
		assertEquals("उत्पत्ति 1:1", intent.getStringExtra("bookV"));
		// Book 1, with "1:1" split into chapter 1 and verse 1.
		assertEquals(1, intent.getIntExtra("book", 0));
		assertEquals(1, intent.getIntExtra("chapter", 0));
		assertEquals(1, intent.getIntExtra("verse", 0));
	}

	@Test
	public void aTwoWordBookIsFoundByGoToAndShare() throws Exception {
		VerseHistoryActivity a = open(false);
		ListView list = (ListView) a.findViewById(R.id.verseListview);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		a.findViewById(R.id.gotoverseFAB).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		// The two-word name resolves to book 9, which go-to receives as the string "9"; "3:2"
		// gives chapter 3 in Bspos and verse 2 in flag_verse.
		assertEquals("9", intent.getStringExtra("Bindex"));
		assertEquals(3, intent.getIntExtra("Bspos", 0));
		assertEquals(2, intent.getIntExtra("flag_verse", 0));
		a.findViewById(R.id.shareFAB).performClick();
		intent = shadowOf(a).getNextStartedActivity();
		// Share finds the same book but passes it as the int 9, with chapter 3.
		assertEquals(9, intent.getIntExtra("book", 0));
		assertEquals(3, intent.getIntExtra("chapter", 0));
	}
}
