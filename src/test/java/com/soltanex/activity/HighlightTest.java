/*
 * Robolectric tests for the highlights screen. The open helpers read a verse from the database and
 * store it as a highlight in the reader's row form: number, two spaces, text and a newline, in
 * Hindi (TB) and English (NKJ), with colour #FFC1C1. They then open the screen and click row 0 to
 * select it. The Hindi row is kept in the field hindi, so the share tests can build the text they
 * expect.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;


import com.book.hindibible.R;
import com.soltanex.FromHome;
import com.soltanex.database.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HighlightTest {
	String hindi;

	/** Highlights a verse as the reader does: "number  text\n" in both languages, and the colour. */
	private Highlight open(int verse, String number) throws Exception {
		return open(1, verse, number);
	}

	private Highlight open(int book, int verse, String number) throws Exception {
		DataBaseHelper db = new DataBaseHelper(FromHome.home());
		// The verse is fetched from chapter 1, but the number string is passed separately, so a
		// stored row can carry a number the data does not hold.
		Cursor c = db.getBible(book, 1, verse);
		hindi = number + "  " + c.getString(c.getColumnIndex("TB")) + "\n";
		db.setHighlight("" + book, "1", hindi, number + "  " + c.getString(c.getColumnIndex("NKJ")) + "\n", "#FFC1C1");
		Highlight a = FromHome.open("Highlights", Highlight.class);
		ListView list = (ListView) a.findViewById(R.id.list);
		// Clicking row 0 selects it for the action buttons.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return a;
	}

	@Test
	public void listsTheVerseOnItsColour() throws Exception {
		// fontcolor 0 is set before the screen opens; the row keeps the stored text as it is and
		// carries one BackgroundColorSpan in #FFC1C1.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("fontcolor", 0).commit();
		DataBaseHelper db = new DataBaseHelper(FromHome.home());
		db.setHighlight("1", "1", "3  light\n", "3  light\n", "#FFC1C1");
		Highlight a = FromHome.open("Highlights", Highlight.class);
		ListView list = (ListView) a.findViewById(R.id.list);
		TextView hin = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txthindi_t);
		assertEquals("3  light\n", hin.getText().toString());
		BackgroundColorSpan[] spans = ((Spanned) hin.getText()).getSpans(0, hin.length(), BackgroundColorSpan.class);
		assertEquals(Color.parseColor("#FFC1C1"), spans[0].getBackgroundColor());
	}

	@Test
	public void goToVerseOpensTheReaderAtTheSelectedVerse() throws Exception {
		// Song of Solomon: a book name of three words.
		Highlight a = open(22, 2, "2");
		// Go to verse opens the reader at Song of Solomon 1 with verse 2 and finishes this screen.
		a.findViewById(R.id.gotoverseFAB).performClick();
		BibleDetailActivity reader = FromHome.next(a, BibleDetailActivity.class);
		assertEquals("श्रेष्ठगीत 1", BibleDetailActivityTest.title(reader));
		assertEquals(2, reader.getIntent().getIntExtra("flag_verse", 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void deleteRemovesTheSelectedHighlight() throws Exception {
		Highlight a = open(3, "3");
		a.findViewById(R.id.deleteFAB).performClick();
		BookmarkActivityTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Deleted From Highlight", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new DataBaseHelper(a).getHighLight().size());
		assertEquals(0, ((ListView) a.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void shareOpensTheImageScreenWithTheVerse() throws Exception {
		Highlight a = open(3, "3");
		a.findViewById(R.id.shareFAB).performClick();
		// Share sends the image screen "Genesis 1:3", verse 3, and the text with its one-digit
		// number cut off: "3  text\n" becomes "  text\n" with a second "\n" added.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ImageOptionActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Genesis 1:3", intent.getStringExtra("bookV"));
		assertEquals(3, intent.getIntExtra("verse", 0));
		assertEquals(hindi.substring(1) + "\n", intent.getStringExtra("text"));
	}

	@Test
	public void theShareLabelSharesTheVerseWithItsReference() throws Exception {
		Highlight a = open(22, 2, "2");
		// The share label opens the default image screen with the three-word English name in the
		// reference and the verse text without its number.
		a.findViewById(R.id.shareTV).performClick();
		DefaultImageShareActivity image = FromHome.next(a, DefaultImageShareActivity.class);
		assertEquals("Song of Solomon 1:2", image.bookV);
		assertEquals(hindi.substring(1).trim(), image.text.trim());
	}

	@Test
	public void aTwoDigitVerseNumberIsSharedWhole() throws Exception {
		// The sample Bible has no verse 12; the row is the reader's form of one.
		Highlight a = open(1, "12");
		// With the number "12" both digits count, giving verse 12 and "Genesis 1:12", and
		// substring(2) drops the whole number from the text.
		a.findViewById(R.id.shareFAB).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(12, intent.getIntExtra("verse", 0));
		assertEquals("Genesis 1:12", intent.getStringExtra("bookV"));
		assertEquals(hindi.substring(2) + "\n", intent.getStringExtra("text"));
	}

	@Test
	public void withNothingSelectedTheActionsOnlyAsk() throws Exception {
		Highlight a = open(3, "3");
		ListView list = (ListView) a.findViewById(R.id.list);
		// A second click on row 0 deselects it, so delete only shows a toast and the highlight
		// stays stored.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		a.findViewById(R.id.deleteFAB).performClick();
		assertEquals("Please Select Verse", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new DataBaseHelper(a).getHighLight().size());
	}
}
