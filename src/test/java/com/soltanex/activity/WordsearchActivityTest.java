/*
 * Robolectric tests for the word-search screen: searching by typing or by voice, limiting a search
 * to one book and language, and acting on results with the copy, bookmark, share and notes
 * buttons. The @Before hook runs AsyncTask work inline, and search() then drains the main looper,
 * so the adapter holds its results when search() returns. row() forces a layout so RecyclerView
 * has bound rows to read and click. A row is clicked to select it before an action button acts on
 * it; each button is reached through a static field of WordsearchActivity.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.hindibible.R;
import com.soltanex.FromHome;
import com.soltanex.database.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordsearchActivityTest {

	@Before
	public void searchesFinishOnTheTestThread() {
		// Runnable::run makes each AsyncTask do its background work at once on the calling thread,
		// so the test never has to wait for a pool thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static void search(WordsearchActivity a, String word) {
		((EditText) a.findViewById(R.id.autotext)).setText(word);
		a.findViewById(R.id.searchbtn).performClick();
		// Runs whatever the search posted to the paused main looper, such as the delivery of its
		// results, before the test reads the adapter.
		ShadowLooper.idleMainLooper();
	}

	static View row(WordsearchActivity a, int position) {
		RecyclerView list = (RecyclerView) a.findViewById(R.id.WrdsearchRecycleView);
		list.measure(0, 0);
		// RecyclerView binds view holders only during layout. A 1000 by 4000 box leaves room for
		// every row the tests read, up to position 2. Without it, findViewHolderForAdapterPosition
		// would return null.
		list.layout(0, 0, 1000, 4000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void typedWordIsFoundMarkedAndSelectedResultsAreCopiedBookmarkedSharedAndNoted() throws Exception {
		WordsearchActivity a = FromHome.open("Word search", WordsearchActivity.class);
		search(a, "ज्योति");
		// Three verses contain the word, and the one at position 1 is यूहन्ना 1:4.
		assertEquals(3, a.wordsearchAdapter.getItemCount());
		View john = row(a, 1);
		assertEquals("यूहन्ना 1:4", text(john, R.id.chaptxt));
		Spanned verse = (Spanned) ((TextView) john.findViewById(R.id.versetxt)).getText();
		TextAppearanceSpan mark = verse.getSpans(0, verse.length(), TextAppearanceSpan.class)[0];
		// The word is marked: the first TextAppearanceSpan starts where the word first occurs in
		// the verse.
		assertEquals(verse.toString().indexOf("ज्योति"), verse.getSpanStart(mark));

		// Selecting row 1 makes copy put its verse text and its reference on the clipboard.
		john.performClick();
		WordsearchActivity.mActionButtonCopy.performClick();
		String copied = ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
		assertTrue(copied, copied.contains("मनुष्यों की ज्योति था") && copied.contains("यूहन्ना 1:4"));

		row(a, 2).performClick();
		WordsearchActivity.mActionButtonBmark.performClick();
		List<Cursor> bookmarks = new DataBaseHelper(a).getBookMarks();
		assertEquals(1, bookmarks.size());
		bookmarks.get(0).moveToFirst();
		assertEquals("5", bookmarks.get(0).getString(bookmarks.get(0).getColumnIndex("Version")));

		// Row 0, मत्ती 2:1, is selected again before notes, and both share and notes carry its
		// reference.
		row(a, 0).performClick();
		WordsearchActivity.mActionButtonShare.performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(ImageOptionActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("मत्ती 2:1", share.getStringExtra("bookV"));
		row(a, 0).performClick();
		WordsearchActivity.mActionButtonNotes.performClick();
		Intent notes = shadowOf(a).getNextStartedActivity();
		assertEquals(NotesActivity.class.getName(), notes.getComponent().getClassName());
		assertTrue(notes.getStringExtra("notes").contains("मत्ती 2:1"));
	}

	@Test
	public void voiceSearchPutsTheSpokenWordInTheFieldAndSearches() {
		WordsearchActivity a = FromHome.open("Voice search", WordsearchActivity.class);

		// Opening through "Voice search" starts the speech recognizer for a result at once, asking
		// for Hindi through hi-IN.
		ShadowActivity.IntentForResult listen = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.intent.getAction());
		assertEquals("hi-IN", listen.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("ज्योति")));
		// Replies as the recognizer would. The first phrase lands in the field and yields the same
		// three hits as typing it.
		shadowOf(a).receiveResult(listen.intent, Activity.RESULT_OK, heard);
		ShadowLooper.idleMainLooper();
		assertEquals("ज्योति", ((EditText) a.findViewById(R.id.autotext)).getText().toString());
		assertEquals(3, a.wordsearchAdapter.getItemCount());
	}

	@Test
	public void oneBookIsSearchedInTheChosenLanguage() {
		// The language preference is set before the activity opens; with 1, results carry English
		// references such as "John 1:4".
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("language", 1).commit();
		WordsearchActivity a = FromHome.open("Word search", WordsearchActivity.class);
		((Spinner) a.findViewById(R.id.searchspinner_book)).setSelection(43);
		// Lets any posted spinner selection callback run, so the chosen book is in effect before
		// the search; only two hits come back.
		ShadowLooper.idleMainLooper();
		search(a, "light");
		assertEquals(2, a.wordsearchAdapter.getItemCount());
		assertEquals("John 1:4", text(row(a, 0), R.id.chaptxt));
	}

	@Test
	public void aWordFoundNowhereSaysSo() {
		WordsearchActivity a = FromHome.open("Word search", WordsearchActivity.class);
		search(a, "zzqx");
		// The toast is the word, then two spaces, then "Not Found".
		assertEquals("zzqx  Not Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void afterASearchWithNoResultsTheRowsStillShownAreCopied() {
		WordsearchActivity a = FromHome.open("Word search", WordsearchActivity.class);
		search(a, "ज्योति");
		search(a, "zzqx");
		// The empty second search leaves the first search's rows on screen, and copying row 1
		// still gives its reference.
		row(a, 1).performClick();
		WordsearchActivity.mActionButtonCopy.performClick();
		CharSequence copied = ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText();
		assertTrue(String.valueOf(copied), copied != null && copied.toString().contains("यूहन्ना 1:4"));
	}

	@Test
	public void theSingleSelectionBackgroundMovesWithTheSelectedRow() {
		WordsearchActivity a = FromHome.open("Word search", WordsearchActivity.class);
		search(a, "ज्योति");
		a.wordsearchAdapter.setSelectedPosition(0);
		// Rebinding after each change shows that only the selected row's verse text gets a
		// ColorDrawable background; the row selected before goes back to none.
		a.wordsearchAdapter.notifyDataSetChanged();
		assertTrue(row(a, 0).findViewById(R.id.versetxt).getBackground() instanceof ColorDrawable);
		a.wordsearchAdapter.setSelectedPosition(1);
		a.wordsearchAdapter.notifyDataSetChanged();
		assertNull(row(a, 0).findViewById(R.id.versetxt).getBackground());
		assertTrue(row(a, 1).findViewById(R.id.versetxt).getBackground() instanceof ColorDrawable);
	}
}
