/*
 * Tests the notes screen. Notes stored through DataBaseHelper are listed under today's date in an
 * expandable list, and adding, editing, deleting, sharing and pressing back work through the
 * dialog and the buttons. The static helpers child, select and type are also called from other
 * test classes. Edit, delete and the image action act on the note chosen with select, so select
 * must run before them. Most tests check the outcome both on screen and in the database.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.book.hindibible.R;
import com.soltanex.FromHome;
import com.soltanex.database.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class NotesActivityTest {
	/**
	 * The note body, a blank line, then a reference. The share test expects the body with its
	 * trailing blank line to be split from the reference, and the number after the colon, 34, to
	 * be sent as the verse.
	 */
	static final String NOTE = "Love one another\n\nJohn 13:34";

	private NotesActivity open() throws Exception {
		// The note is saved before the activity is opened, so the list is filled from the database
		// when the screen is created.
		new DataBaseHelper(FromHome.home()).setNotes(NOTE);
		return FromHome.open("Notes", NotesActivity.class);
	}

	static String child(NotesActivity a, int group, int child) {
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.list);
		// A null convertView makes the adapter inflate a new child row, so the text is read from
		// the adapter's data and not from whatever rows happen to be on screen.
		View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
		return ((TextView) row.findViewById(R.id.lblListItem)).getText().toString();
	}

	/** Taps the first note, as the list shows it (group 0 expanded, its first child at row 1). */
	static void select(NotesActivity a) {
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.list);
		list.performItemClick(list.getExpandableListAdapter().getChildView(0, 0, false, null, list), 1, 0);
	}

	/** Types into the open Add / Edit dialog and presses its positive button. */
	static void type(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's custom view is expected to be the EditText itself; the cast fails if the
		// dialog wraps the field in a layout.
		EditText input = (EditText) shadowOf(dialog).getView();
		input.setText(text);
		BookmarkActivityTest.answer(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void notesAreListedUnderTheirDate() throws Exception {
		NotesActivity a = open();
		ExpandableListAdapter adapter = ((ExpandableListView) a.findViewById(R.id.list)).getExpandableListAdapter();
		// The group label is today's date in "dd MMMM yyyy" format with the default locale, so the
		// note saved just now falls under the current day.
		assertEquals(new SimpleDateFormat("dd MMMM yyyy").format(new Date()), adapter.getGroup(0));
		assertEquals(NOTE, child(a, 0, 0));
		assertEquals(View.GONE, a.findViewById(R.id.placeholder_txt).getVisibility());
	}

	@Test
	public void addSavesTheNoteAndListsIt() throws Exception {
		NotesActivity a = FromHome.open("Notes", NotesActivity.class);
		// With no notes stored, the placeholder shows in place of the list.
		assertEquals(View.VISIBLE, a.findViewById(R.id.placeholder_txt).getVisibility());
		a.findViewById(R.id.addbtn).performClick();
		type("Pray without ceasing");
		assertEquals("Notes Saved", ShadowToast.getTextOfLatestToast());
		assertEquals("Pray without ceasing", child(a, 0, 0));
		assertEquals(View.VISIBLE, a.findViewById(R.id.list).getVisibility());
	}

	@Test
	public void editReplacesTheSelectedNote() throws Exception {
		NotesActivity a = open();
		select(a);
		a.findViewById(R.id.fab_edit).performClick();
		type("Love one another\n\nJohn 15:12");
		assertEquals("Love one another\n\nJohn 15:12", child(a, 0, 0));
		// The count stays at 1, so an edit overwrites the selected note instead of adding a second
		// one.
		assertEquals(1, new DataBaseHelper(a).getVerseNotes().size());
	}

	@Test
	public void deleteRemovesTheSelectedNote() throws Exception {
		NotesActivity a = open();
		select(a);
		// The delete button is shown only while a note is selected; the back test checks that it
		// hides again.
		assertEquals(View.VISIBLE, a.findViewById(R.id.fab_delete).getVisibility());
		a.findViewById(R.id.fab_delete).performClick();
		assertEquals(0, new DataBaseHelper(a).getVerseNotes().size());
		assertEquals(View.VISIBLE, a.findViewById(R.id.placeholder_txt).getVisibility());
	}

	@Test
	public void theReadersVerseOpensTheAddDialogPrefilled() throws Exception {
		BibleDetailActivity reader = BibleDetailActivityTest.open();
		BibleDetailActivityTest.tapVerse(reader, BibleDetailActivityTest.GEN1_2);
		BibleDetailActivityTest.click(reader, R.id.notes1);
		NotesActivity a = FromHome.next(reader, NotesActivity.class);
		EditText input = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		String text = input.getText().toString();
		// The reader passes its selected verse, so the dialog opens already containing the text of
		// verse 2.
		assertTrue(text, text.contains(BibleDetailActivityTest.GEN1_2));
		BookmarkActivityTest.answer(DialogInterface.BUTTON_POSITIVE);
		// The listed note equals the prefilled text with its outer whitespace trimmed, so the text
		// is trimmed when saved.
		assertEquals(text.trim(), child(a, 0, 0));
	}

	@Test
	public void anEmptyNoteIsRefused() throws Exception {
		NotesActivity a = FromHome.open("Notes", NotesActivity.class);
		a.findViewById(R.id.addbtn).performClick();
		// Input made only of spaces counts as empty: the save is refused with a toast and nothing
		// is stored.
		type("   ");
		assertEquals("Notes Empty", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new DataBaseHelper(a).getVerseNotes().size());

		// An edit to blank keeps the note.
		a = open();
		select(a);
		a.findViewById(R.id.fab_edit).performClick();
		type("   ");
		assertEquals("Notes Empty", ShadowToast.getTextOfLatestToast());
		assertEquals(NOTE, new DataBaseHelper(a).getVerseNotes().get(0));
	}

	@Test
	public void shareOpensTheImageScreenWithTextAndReference() throws Exception {
		NotesActivity a = open();
		select(a);
		a.findViewById(R.id.image1).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ImageOptionActivity.class.getName(), intent.getComponent().getClassName());
		// The selected note is split at the blank line. The body keeps its trailing "\n\n", the
		// reference goes in bookV, and the verse number 34 is parsed from it as an int.
		assertEquals("Love one another\n\n", intent.getStringExtra("text"));
		assertEquals("John 13:34", intent.getStringExtra("bookV"));
		assertEquals(34, intent.getIntExtra("verse", 0));
	}

	@Test
	public void backWithTheActionMenuOpenOnlyClosesIt() throws Exception {
		NotesActivity a = open();
		select(a);
		// The first back press only closes the open action menu and hides its buttons. The second
		// press finishes the activity.
		a.onBackPressed();
		assertEquals(View.GONE, a.findViewById(R.id.fab_delete).getVisibility());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}
