/*
 * Robolectric tests drive the Bible reader through its views. Each test opens a new reader on the
 * first book through FromHome. It then taps rows and buttons and lets the main looper run. Finally
 * it checks the title, the verses shown, the clipboard, started intents, toasts, rows read back
 * through a new DataBaseHelper, and the text-to-speech shadow. The helpers share one pattern: act
 * on a view, then drain the main looper so posted work has finished before anything is asserted.
 * Speech is read from the static BibleDetailActivity.tts, so it reflects the reader opened last.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.book.hindibible.R;
import com.soltanex.FromHome;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Each job of the reader, from a book tapped on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class BibleDetailActivityTest {
	/**
	 * Hindi text of Genesis 1:1 and the start of 1:2 as the sample data holds them; a reader row
	 * shows the verse number, a space and the text, so lookups of a whole row prepend "1 ".
	 */
	static final String GEN1_1 = "आदि में परमेश्वर ने आकाश और पृथ्वी की सृष्टि की।";
	static final String GEN1_2 = "पृथ्वी बेडौल और सूनी थी";

	/**
	 * Opens the reader on book index 0, which these tests expect to show Genesis chapter 1.
	 */
	static BibleDetailActivity open() {
		return FromHome.openBook(0, BibleDetailActivity.class);
	}

	/**
	 * Searches the whole window, from the decor view down, for a view showing this text; the
	 * language test relies on it returning null when nothing matches.
	 */
	static View text(Activity a, String text) {
		return FromHome.findText(a.getWindow().getDecorView(), text);
	}

	/**
	 * Clicks the view with this id and then drains the main looper, so work posted by the click
	 * has run before the caller asserts.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	// Taps the row of the verse that shows this text.
	static void tapVerse(Activity a, String verse) {
		((View) text(a, verse).getParent().getParent()).performClick();
		// The text view's parent also holds the bookmark icon, and its grandparent is the
		// clickable row; the looper is drained so the selection is in place before the next step.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Reads the chapter heading, such as "उत्पत्ति 1", which tests use to tell which book and
	 * chapter is showing.
	 */
	static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.title_sub)).getText().toString();
	}

	/**
	 * A new helper on the same context reads what the reader wrote, so these checks look at stored
	 * rows rather than at views.
	 */
	static DataBaseHelper db(Context c) throws Exception {
		return new DataBaseHelper(c);
	}

	/**
	 * Wraps the static engine, so it refers to the engine of the reader opened last.
	 */
	static ShadowTextToSpeech speech() {
		return shadowOf(BibleDetailActivity.tts);
	}

	// Speech never ends on its own (the last chapter and a repeated verse play again), so the
	// looper runs task by task until the engine has been given this many texts.
	static void speakUntil(int texts) {
		// At most 500 tasks run; if the count is never reached the loop gives up, and the later
		// list reads fail instead of hanging.
		for (int i = 0; i < 500 && speech().getSpokenTextList().size() < texts; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	@Test
	public void opensTheBookAtChapterOneInTheChosenLanguage() {
		// No language has been chosen yet, so the reader opens in Hindi and shows no English text.
		BibleDetailActivity reader = open();
		assertEquals("उत्पत्ति 1", title(reader));
		assertNotNull(text(reader, "1 " + GEN1_1));
		assertNull(text(reader, "In the beginning"));

		// commit() writes synchronously, so the next reader sees language 1 and shows English
		// only.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("language", 1).commit();
		reader = open();
		assertEquals("Genesis 1", title(reader));
		assertNotNull(text(reader, "1 In the beginning God created the heaven and the earth."));
		assertNull(text(reader, GEN1_1));

		// Language 2 shows both: the Hindi row is present and the English row is visible as well.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("language", 2).commit();
		reader = open();
		assertNotNull(text(reader, "1 " + GEN1_1));
		assertEquals(View.VISIBLE, text(reader, "1 In the beginning").getVisibility());
	}

	@Test
	public void changesChapterByNextPrevAndSwipe() {
		BibleDetailActivity reader = open();
		ViewPager pager = (ViewPager) reader.findViewById(R.id.viewpager);
		// Next moves the pager one page forward; page index 1 is chapter 2, and prev returns to
		// chapter 1.
		click(reader, R.id.next_rlayout);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("उत्पत्ति 2", title(reader));
		assertNotNull(text(reader, "1 इस प्रकार आकाश"));
		click(reader, R.id.prev_rlayout);
		assertEquals("उत्पत्ति 1", title(reader));

		// A fake drag leftward by 70% of the page width turns to the next page; idling one second
		// lets the pager settle before the title is read.
		pager.beginFakeDrag();
		pager.fakeDragBy(-pager.getWidth() * 0.7f);
		pager.endFakeDrag();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("उत्पत्ति 2", title(reader));

		// The chapter strip: a tap on 3 turns to chapter 3.
		FromHome.findText(reader.findViewById(R.id.chptRecrV), "3").performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("उत्पत्ति 3", title(reader));
	}

	@Test
	public void picksAChapter() {
		BibleDetailActivity reader = open();
		// Tapping the title opens the chapter picker.
		click(reader, R.id.title_sub);
		ChapterActivity picker = FromHome.next(reader, ChapterActivity.class);
		GridView grid = (GridView) picker.findViewById(R.id.picker_grid);
		// The sample Genesis offers three chapters in the grid; position 2 is chapter 3.
		assertEquals(3, grid.getCount());
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertTrue(picker.isFinishing());
		// Robolectric does not deliver the picker's result by itself, so it is handed to the
		// reader with request code 1.
		shadowOf(reader).callOnActivityResult(1, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		ShadowLooper.idleMainLooper();
		assertEquals("उत्पत्ति 3", title(reader));
	}

	@Test
	public void picksBookChapterAndVerse() {
		BibleDetailActivity reader = open();
		// The book picker runs three stages on one grid: a book, then a chapter, then a verse.
		click(reader, R.id.book_lay);
		AllBooksChapterVerse picker = FromHome.next(reader, AllBooksChapterVerse.class);
		GridView grid = (GridView) picker.findViewById(R.id.picker_grid);
		// Position 42 is the 43rd book, John; after it the grid holds John's three chapters.
		grid.performItemClick(null, 42, 42);
		assertEquals(3, grid.getAdapter().getCount());
		// Position 1 picks chapter 2 and position 0 picks verse 1, which finishes the picker.
		grid.performItemClick(null, 1, 1);
		grid.performItemClick(null, 0, 0);
		assertTrue(picker.isFinishing());
		// The result intent is null here, so the reader cannot take the choice from its extras and
		// must still land on John 2.
		shadowOf(reader).callOnActivityResult(1, shadowOf(picker).getResultCode(), null);
		ShadowLooper.idleMainLooper();
		assertEquals("यूहन्ना", ((TextView) reader.findViewById(R.id.bookTV)).getText().toString());
		assertEquals("यूहन्ना 2", title(reader));
		assertNotNull(text(reader, "1 फिर तीसरे दिन गलील के काना"));
	}

	@Test
	public void changesBookFromTheDrawer() {
		BibleDetailActivity reader = open();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		ListView drawer = (ListView) reader.findViewById(R.id.left_drawer);
		// Drawer position 1 is the second book, Exodus; it opens at chapter 1, and the book label
		// shows the chapter too.
		drawer.performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		assertEquals("निर्गमन 1", ((TextView) reader.findViewById(R.id.bookTV)).getText().toString());
		assertEquals("निर्गमन 1", title(reader));
		assertNotNull(text(reader, "1 इस्राएल के जो पुत्र मिस्र में आए"));
	}

	@Test
	public void copiesTheSelectedVerse() {
		BibleDetailActivity reader = open();
		// One tapped verse brings up the copy bar; the copied text begins with the verse and names
		// it as Genesis 1:2.
		tapVerse(reader, GEN1_2);
		assertEquals(View.VISIBLE, reader.findViewById(R.id.copy_layout).getVisibility());
		click(reader, R.id.copy1);
		ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
		String copied = clipboard.getText().toString();
		assertTrue(copied, copied.startsWith(GEN1_2));
		assertTrue(copied, copied.contains("उत्पत्ति 1:2"));
	}

	@Test
	public void sharesTheSelectedVerse() {
		BibleDetailActivity reader = open();
		tapVerse(reader, GEN1_2);
		click(reader, R.id.share1);
		// Share starts a chooser, and the verse text is read from the inner intent's EXTRA_TEXT.
		Intent chooser = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(GEN1_2));
	}

	@Test
	public void bookmarksTheSelectedVerse() throws Exception {
		BibleDetailActivity reader = open();
		tapVerse(reader, GEN1_2);
		// The bookmark is stored, and the row's bookmark icon, a sibling of the text view, becomes
		// visible.
		click(reader, R.id.bmark1);
		assertEquals(1, db(reader).getBookMarks().size());
		View row = (View) text(reader, GEN1_2).getParent();
		assertEquals(View.VISIBLE, row.findViewById(R.id.bookmarkimg).getVisibility());
	}

	@Test
	public void highlightsUnderlinesAndBoldsVerses() throws Exception {
		BibleDetailActivity reader = open();
		// Each of three verses gets one style through the more menu: a red background on 1:1, bold
		// on 1:2 and an underline on the verse starting "तब परमेश्वर ने कहा"; each makes one
		// highlight row.
		tapVerse(reader, GEN1_1);
		click(reader, R.id.more1);
		click(reader, R.id.redClr);
		tapVerse(reader, GEN1_2);
		click(reader, R.id.more1);
		click(reader, R.id.bold);
		tapVerse(reader, "तब परमेश्वर ने कहा");
		click(reader, R.id.more1);
		click(reader, R.id.underline);
		assertEquals(3, db(reader).getHighLight().size());
		// A colour highlight appears as exactly one BackgroundColorSpan over the verse text.
		Spanned red = (Spanned) ((TextView) text(reader, GEN1_1)).getText();
		assertEquals(1, red.getSpans(0, red.length(), BackgroundColorSpan.class).length);
		assertEquals(Typeface.BOLD, ((TextView) text(reader, GEN1_2)).getTypeface().getStyle());
		assertTrue((((TextView) text(reader, "तब परमेश्वर ने कहा")).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
	}

	@Test
	public void bookmarksTheChapter() throws Exception {
		BibleDetailActivity reader = open();
		tapVerse(reader, GEN1_2);
		// The first stored chapter row has "1" in both of its first two fields for Genesis 1.
		click(reader, R.id.bookmarkchpaterbtn);
		assertEquals("1", db(reader).getBookMarkChapter().get(0).get(0));
		assertEquals("1", db(reader).getBookMarkChapter().get(0).get(1));
	}

	@Test
	public void speaksTheChapterFromTheAudioPanel() {
		// The permission is granted first, so play starts speaking instead of asking for it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		BibleDetailActivity reader = open();
		reader.findViewById(R.id.bible_detail_Txt_ok_play).performClick();
		// Verse 1 is spoken as a text of its own, and the second text begins with verse 2.
		speakUntil(2);
		assertEquals(View.VISIBLE, reader.findViewById(R.id.inflatedverse_audio_textlayout).getVisibility());
		assertEquals(GEN1_1, speech().getSpokenTextList().get(0));
		assertTrue(speech().getSpokenTextList().get(1).startsWith(GEN1_2));
	}

	@Test
	public void repeatsTheSelectedVerse() {
		BibleDetailActivity reader = open();
		tapVerse(reader, GEN1_2);
		// Loop mode speaks only the selected verse.
		reader.findViewById(R.id.loopaudio).performClick();
		speakUntil(1);
		// The engine reports the verse done: it is spoken again.
		reader.onUtteranceCompleted("SOME MESSAGE");
		assertTrue(speech().getSpokenTextList().get(0).startsWith(GEN1_2));
		assertEquals(speech().getSpokenTextList().get(0), speech().getSpokenTextList().get(1));
	}

	@Test
	public void playsTheChapterFromTheSelectedVerse() {
		BibleDetailActivity reader = open();
		tapVerse(reader, GEN1_2);
		// Main audio reads from the selected verse onward; the first text begins with verse 2, and
		// four texts are given in all.
		click(reader, R.id.mainaudio);
		assertEquals(4, speech().getSpokenTextList().size());
		assertTrue(speech().getSpokenTextList().get(0).startsWith(GEN1_2));
	}

	@Test
	public void settingsPanelChangesFontSizeAndMode() {
		BibleDetailActivity reader = open();
		click(reader, R.id.setting_btn);
		assertEquals(View.VISIBLE, reader.findViewById(R.id.inflatedsettingslayout).getVisibility());
		// The font buttons are pressed after two seconds of idle time; one increase brings the
		// size to 20 in the static field, the label and the verse's text size.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		click(reader, R.id.btnIncrease);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(20, MiddlewareInterface.lIntFontSize);
		assertEquals("20", ((TextView) reader.findViewById(R.id.fontsizetext)).getText().toString());
		assertEquals(20f, ((TextView) text(reader, GEN1_1)).getTextSize(), 0.01f);
		// Night mode sets Font_color to 1, turns the text white and saves "fontcolor"; default
		// sets 2 with default_bg behind the content; day sets 0.
		click(reader, R.id.btn_night);
		assertEquals(1, MiddlewareInterface.Font_color);
		assertEquals(Color.WHITE, ((TextView) text(reader, GEN1_1)).getCurrentTextColor());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(reader).getInt("fontcolor", 2));
		click(reader, R.id.btn_default);
		assertEquals(2, MiddlewareInterface.Font_color);
		assertEquals(reader.getColor(R.color.default_bg), ((ColorDrawable) reader.findViewById(R.id.content_frame).getBackground()).getColor());
		click(reader, R.id.btn_day);
		assertEquals(0, MiddlewareInterface.Font_color);

		SeekBar brightness = (SeekBar) reader.findViewById(R.id.brightbar);
		// The seek bar listener is called by hand; progress 128 becomes a window brightness of
		// 128/255, about 0.502, once tracking stops.
		shadowOf(brightness).getOnSeekBarChangeListener().onProgressChanged(brightness, 128, true);
		shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
		assertEquals(128 / 255.0f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void goesToTheAudioBible() {
		BibleDetailActivity reader = open();
		tapVerse(reader, GEN1_2);
		// The audio Bible opens on the selected book, Genesis, with five entries in its list here.
		click(reader, R.id.gotoAudiobtn);
		AudioBibleActivity audio = FromHome.next(reader, AudioBibleActivity.class);
		assertEquals("Genesis", ((Spinner) audio.findViewById(R.id.spinner_book)).getSelectedItem());
		assertEquals(5, ((ListView) audio.findViewById(R.id.searchlist)).getAdapter().getCount());
	}

	@Test
	public void homeAndBack() {
		BibleDetailActivity reader = open();
		// Home finishes the reader with result code 55, and back finishes it with 11.
		click(reader, R.id.homeImg);
		assertTrue(reader.isFinishing());
		assertEquals(55, shadowOf(reader).getResultCode());
		reader = open();
		reader.onBackPressed();
		assertTrue(reader.isFinishing());
		assertEquals(11, shadowOf(reader).getResultCode());
	}

	@Test
	public void copiesSeveralVersesInVerseOrder() {
		BibleDetailActivity reader = open();
		// The verses are tapped out of order, yet the clipboard puts 1:1 before the later verse.
		tapVerse(reader, "तब परमेश्वर ने कहा");
		tapVerse(reader, GEN1_1);
		click(reader, R.id.copy1);
		String copied = ((ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
		assertTrue(copied, copied.indexOf(GEN1_1) < copied.indexOf("तब परमेश्वर ने कहा"));
	}

	@Test
	public void aVerseTappedTwiceIsNoLongerSelected() {
		BibleDetailActivity reader = open();
		// A second tap deselects the verse, so copy finds nothing and only shows the toast.
		tapVerse(reader, GEN1_2);
		tapVerse(reader, GEN1_2);
		click(reader, R.id.copy1);
		assertEquals("Please Select Verse", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theChapterButtonRemovesABookmarkedChapter() throws Exception {
		BibleDetailActivity reader = open();
		tapVerse(reader, GEN1_2);
		// The first press stores the chapter bookmark; the second, after another verse tap,
		// removes it and leaves no chapter rows.
		click(reader, R.id.bookmarkchpaterbtn);
		tapVerse(reader, GEN1_2);
		click(reader, R.id.bookmarkchpaterbtn);
		assertEquals(" Chapter Removed From Bookmark ", ShadowToast.getTextOfLatestToast());
		assertEquals(0, db(reader).getBookMarkChapter().size());
	}

	@Test
	public void removingTheChapterBookmarkKeepsTheVerseBookmark() {
		BibleDetailActivity reader = open();
		// Verse 1:2 gets a verse bookmark, and a chapter bookmark is added and removed from 1:1;
		// the icon on 1:2 stays, while 1:1 shows none.
		tapVerse(reader, GEN1_2);
		click(reader, R.id.bmark1);
		tapVerse(reader, GEN1_1);
		click(reader, R.id.bookmarkchpaterbtn);
		tapVerse(reader, GEN1_1);
		click(reader, R.id.bookmarkchpaterbtn);
		View row = (View) text(reader, GEN1_2).getParent();
		assertEquals(View.VISIBLE, row.findViewById(R.id.bookmarkimg).getVisibility());
		row = (View) text(reader, GEN1_1).getParent();
		assertEquals(View.GONE, row.findViewById(R.id.bookmarkimg).getVisibility());
	}

	@Test
	public void theAudioPanelShowsTheChapterOnceWhenItsRowIsBoundAgain() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		BibleDetailActivity reader = open();
		reader.findViewById(R.id.bible_detail_Txt_ok_play).performClick();
		speakUntil(1);
		RecyclerView list = (RecyclerView) reader.findViewById(R.id.viewpager_audioplay);
		// A data change followed by a measure and layout binds the panel row again; the first and
		// last positions of verse 1 must then match.
		list.getAdapter().notifyDataSetChanged();
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		String shown = ((TextView) list.findViewById(R.id.play_txtt_list)).getText().toString();
		assertEquals(shown.indexOf(GEN1_1), shown.lastIndexOf(GEN1_1));
	}

	@Test
	public void theFirstPlayAsksForThePhoneStatePermission() {
		// Without READ_PHONE_STATE, play asks for it and the toggle stays off.
		BibleDetailActivity reader = open();
		ToggleButton play = (ToggleButton) reader.findViewById(R.id.bible_detail_Txt_ok_play);
		play.performClick();
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(reader).getLastRequestedPermission().requestedPermissions[0]);
		assertFalse(play.isChecked());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The permission result is delivered by hand with the reader's request code, and the next
		// press plays.
		reader.onRequestPermissionsResult(BibleDetailActivity.REQUEST_READ_PHONE_STATE, new String[] { Manifest.permission.READ_PHONE_STATE }, new int[] { PackageManager.PERMISSION_GRANTED });
		play.performClick();
		speakUntil(1);
		assertEquals(GEN1_1, speech().getSpokenTextList().get(0));
	}

	@Test
	public void playListensForCallsThroughTheBoundReadingService() {
		Application app = RuntimeEnvironment.getApplication();
		// A real MusicService binder answers the reader's bind, so its phoneStateListener must
		// become the listener registered with the telephony manager.
		MusicService service = Robolectric.setupService(MusicService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		BibleDetailActivity reader = open();
		reader.findViewById(R.id.bible_detail_Txt_ok_play).performClick();
		TelephonyManager phone = (TelephonyManager) reader.getSystemService(Context.TELEPHONY_SERVICE);
		assertSame(service.phoneStateListener, shadowOf(phone).getListener());
		// Clears the static field so this service does not carry into later tests.
		HomePageActivity.musicService = null;
	}

	@Test
	public void aReaderOpenedAgainShutsDownTheEngineItReplaces() {
		// The engine is static, and opening a second reader must shut down the engine it replaces.
		open();
		TextToSpeech first = BibleDetailActivity.tts;
		open();
		assertTrue(shadowOf(first).isShutdown());
	}

	@Test
	public void resettingTheFontSizeStaysOnTheChapter() {
		BibleDetailActivity reader = open();
		// From chapter 2, resetting the font size leaves the pager on page 1 and the title on
		// chapter 2.
		click(reader, R.id.next_rlayout);
		click(reader, R.id.setting_btn);
		click(reader, R.id.btn_defaulttxts);
		assertEquals(1, ((ViewPager) reader.findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals("उत्पत्ति 2", title(reader));
	}

	@Test
	public void theFontSizeGoesNoLowerThanTwelve() {
		BibleDetailActivity reader = open();
		click(reader, R.id.setting_btn);
		// Eight decreases, each after two seconds of idle time, end at 12: the size stops there
		// instead of going lower.
		for (int i = 0; i < 8; i++) {
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			click(reader, R.id.btnDecrease);
		}
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(12, MiddlewareInterface.lIntFontSize);
	}

	@Test
	public void playsTheChapterFromASelectedVerseEndingInALineBreak() throws Exception {
		BibleDetailActivity reader = open();
		// Appends an HTML line break to every Version 2 verse of Genesis 1 in the table; playback
		// from verse 2 must still start with its text.
		db(reader).myDataBase.execSQL("UPDATE hindiUnicode SET TB = TB || '<br>' WHERE Book = 1 AND Chapter = 1 AND Version = 2");
		tapVerse(reader, GEN1_2);
		click(reader, R.id.mainaudio);
		assertTrue(speech().getSpokenTextList().get(0).startsWith(GEN1_2));
	}

	@Test
	public void eachBookmarkIsListedOnce() {
		// Two verse bookmarks are made; refreshing the adapter twice must not double listBM, and a
		// highlight, which reloads the bookmarks too, leaves it at two with the icon still shown.
		BibleDetailActivity reader = open();
		tapVerse(reader, GEN1_1);
		click(reader, R.id.bmark1);
		tapVerse(reader, GEN1_2);
		click(reader, R.id.bmark1);
		assertEquals(2, reader.listBM.size());
		reader.refreshAdapter();
		reader.refreshAdapter();
		ShadowLooper.idleMainLooper();
		assertEquals(2, reader.listBM.size());
		// A highlight reloads the bookmarks too.
		tapVerse(reader, GEN1_1);
		click(reader, R.id.more1);
		click(reader, R.id.redClr);
		assertEquals(2, reader.listBM.size());
		View row = (View) text(reader, GEN1_2).getParent();
		assertEquals(View.VISIBLE, row.findViewById(R.id.bookmarkimg).getVisibility());
	}
}
