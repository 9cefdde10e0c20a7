/*
 * Drives the Audio Bible screen against a real MusicService, bound as Android would bind it, with
 * two shadows. Engine fakes when a speech engine reports an utterance done, and Phone makes
 * call-state listening require the phone-state permission. Each test starts from static state
 * reset in freshProcess, usually opens the screen through open, and then calls settle so that
 * posted and threaded work runs. Assertions read what MusicService.tts has spoken and compare it
 * with verse text taken from MusicService.serviceDB. The first tests follow user jobs; the later
 * ones pin down engine lifetimes, broadcast receivers and edge cases.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.book.hindibible.R;
import com.soltanex.FromHome;
import com.soltanex.middleware.MiddlewareInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The Audio Bible, opened from the home screen's "Audio Bible" entry. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AudioBibleActivityTest.Engine.class, AudioBibleActivityTest.Phone.class })
public class AudioBibleActivityTest {

	/**
	 * The speech engine: it reports speaking from a speak() until a stop(), and reports an
	 * utterance done unless a stop() or a QUEUE_FLUSH dropped it first.
	 */
	@Implements(TextToSpeech.class)
	public static class Engine extends ShadowTextToSpeech {
		/** Every engine made, in order. */
		static final List<TextToSpeech> made = new ArrayList<TextToSpeech>();
		/**
		 * Robolectric fills in the framework TextToSpeech that this shadow stands behind, so made
		 * holds objects that tests can pass to shadowOf.
		 */
		@RealObject
		TextToSpeech real;
		/**
		 * A generation counter that each QUEUE_FLUSH speak and each stop raises. A posted onDone
		 * fires only if the counter has not moved since its speak. For example, a QUEUE_ADD speak
		 * at 2 captures 2, a stop raises the counter to 3, and when the post runs 2 ≠ 3, so that
		 * utterance never reports done.
		 */
		private int flushes;

		@Implementation
		protected void __constructor__(Context context, TextToSpeech.OnInitListener listener, String engine, String packageName, boolean useFallback) {
			super.__constructor__(context, listener, engine, packageName, useFallback);
			made.add(real);
		}

		@Implementation
		protected int speak(CharSequence text, int queueMode, Bundle params, final String utteranceId) {
			// A flush opens a new generation and takes it as its own, so the utterance it queues
			// is the current one; a QUEUE_ADD joins the generation already running.
			final int queued = queueMode == TextToSpeech.QUEUE_FLUSH ? ++flushes : flushes;
			super.speak(text, queueMode, params, null);
			// Completion is posted to the main looper, not called inline. It therefore arrives
			// only when the looper is idled, as in settle, and after speak has returned, so a
			// listener that speaks the next verse from onDone does not recurse into speak.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// No completion is reported for a null utterance id or while no progress
					// listener is set.
					if (utteranceId != null && queued == flushes && getUtteranceProgressListener() != null) {
						getUtteranceProgressListener().onDone(utteranceId);
					}
				}
			});
			return TextToSpeech.SUCCESS;
		}

		@Implementation
		protected int stop() {
			flushes++;
			return super.stop();
		}

		@Implementation
		protected boolean isSpeaking() {
			return getLastSpokenText() != null && !isStopped();
		}
	}

	/** As on Android 12+ (the app targets 34): listening to the call state needs READ_PHONE_STATE. */
	@Implements(TelephonyManager.class)
	public static class Phone extends ShadowTelephonyManager {
		@Implementation
		protected void listen(PhoneStateListener listener, int events) {
			// LISTEN_NONE is let through without the permission, so unregistering still works; any
			// other event mask throws unless the application holds READ_PHONE_STATE.
			if (events != PhoneStateListener.LISTEN_NONE && RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				throw new SecurityException("READ_PHONE_STATE");
			}
			super.listen(listener, events);
		}
	}

	// Kept from open so the notification test can ask whether the service stopped itself.
	MusicService service;

	@Before
	public void freshProcess() {
		// Static state outlives a test here, as it would not outlive a new app process.
		HomePageActivity.musicService = null;
		MusicService.audioPlaying = false;
		AudioBibleActivity.first_time = false;
		AudioBibleActivity.isPlaying = false;
		AudioBibleActivity.supportDevices = false;
		AudioBibleActivity.playfrom = 0;
		// Drops the LocalBroadcastManager singleton so that receivers registered by an earlier
		// test's screens neither receive broadcasts nor count in the receiver check.
		ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
		// Cleared so that the engine count in theScreenShutsDownTheEnginesItReplaces covers only
		// engines made by that test.
		Engine.made.clear();
	}

	/** Starts the app with MusicService bound as Android binds it, and opens the Audio Bible. */
	private AudioBibleActivity open(boolean hindiVoice) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		service = Robolectric.setupService(MusicService.class);
		// With this registration, bindService for MusicService delivers this service's binder, so
		// the screen talks to the same instance the test holds.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
		AudioBibleActivity audio = FromHome.open("Audio Bible", AudioBibleActivity.class);
		if (hindiVoice) {
			// The Hindi locale is made available after the screen opens but before onInit runs, so
			// the voice check in onInit sees it; with false, no Hindi voice is available.
			ShadowTextToSpeech.addLanguageAvailability(new Locale("hi", "IN"));
		}
		// onInit, which the screen's engine runs when it reports ready, finds the Hindi voice;
		// engineReady() also gives the engine its verse-to-verse listener.
		audio.onInit(TextToSpeech.SUCCESS);
		settle();
		return audio;
	}

	/** The engine the screen keeps reports ready: from now on each finished verse leads to the next. */
	private static void engineReady() {
		// Calls the init listener of whatever engine MusicService.tts holds at the moment, so
		// after the screen replaces its engine this must be called again.
		shadowOf(MusicService.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
	}

	/** Lets the speaking threads post and runs the main looper until nothing more happens. */
	private static void settle() throws InterruptedException {
		// Each round sleeps 30 ms so background threads can post, then runs the main looper with
		// up to 600 ms of its clock. The loop ends after three rounds in a row in which the spoken
		// count stayed the same and the looper was idle. For example, counts 5, 5, 5, 5 give quiet
		// 0, 1, 2, 3, so at least four rounds run, and any change resets quiet to 0.
		for (int quiet = 0, before = -1; quiet < 3; ) {
			Thread.sleep(30);
			ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
			int now = spoken().size();
			quiet = now == before && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			before = now;
		}
	}

	private static List<String> spoken() {
		return shadowOf(MusicService.tts).getSpokenTextList();
	}

	private static String lastSpoken() {
		return shadowOf(MusicService.tts).getLastSpokenText();
	}

	/** The Hindi text of a chapter's verses, as the database holds them. */
	private static List<String> verses(int book, int chapter) {
		List<String> all = new ArrayList<String>();
		Cursor c = MusicService.serviceDB.getBible(book, chapter, -1);
		// A do/while reads the row the cursor is on before moving, so this relies on getBible
		// returning a cursor already placed on the chapter's first row.
		do {
			all.add(c.getString(c.getColumnIndex("TB")));
		} while (c.moveToNext());
		c.close();
		return all;
	}

	private static void click(AudioBibleActivity audio, int id) throws InterruptedException {
		audio.findViewById(id).performClick();
		settle();
	}

	private static void longPress(ListView list, int position) {
		// The list's long-click listener is called directly, with a freshly made row view and with
		// the position also passed as the id.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
	}

	private static void longPressVerse(AudioBibleActivity audio, int position) {
		longPress((ListView) audio.findViewById(R.id.searchlist), position);
	}

	private static void tapVerse(AudioBibleActivity audio, int position) throws InterruptedException {
		ListView list = (ListView) audio.findViewById(R.id.searchlist);
		// Clicks with a row built from the adapter, so the list does not need laid-out children.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
	}

	private static TextView row(AudioBibleActivity audio, int position) {
		ListView list = (ListView) audio.findViewById(R.id.searchlist);
		// A new row is built from the adapter on each call, so it shows the adapter's current
		// state, such as spans and background, and not a stale on-screen row.
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txttamil1);
	}

	private static Notification notification() {
		NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		// Only the first posted notification is read; each test posts at most one.
		return shadowOf(manager).getAllNotifications().get(0);
	}

	// --- the jobs ---

	@Test
	public void pickBookChapterAndVerse() throws Exception {
		AudioBibleActivity audio = open(true);
		Spinner book = (Spinner) audio.findViewById(R.id.spinner_book);
		Spinner chapter = (Spinner) audio.findViewById(R.id.spinner_chapter);
		Spinner verse = (Spinner) audio.findViewById(R.id.spinner_verse);
		assertEquals("Genesis", book.getSelectedItem());
		book.setSelection(43);
		// Settling after each pick lets the screen handle one spinner's choice, which may refill
		// the next spinner, before the next spinner is set.
		settle();
		chapter.setSelection(1);
		settle();
		verse.setSelection(3);
		settle();

		assertEquals("Chapter 2", chapter.getSelectedItem());
		ListView list = (ListView) audio.findViewById(R.id.searchlist);
		assertEquals(verses(43, 2).size(), list.getAdapter().getCount());
		assertEquals(verses(43, 2).get(0), row(audio, 0).getText().toString());
		// The picked verse 3 is marked.
		View third = list.getAdapter().getView(2, null, list);
		// Position 2 is the third verse, the one picked from the verse spinner, and it alone is
		// checked for the highlight colour.
		assertEquals(Color.parseColor("#DED5CE"), ((ColorDrawable) third.getBackground()).getColor());
	}

	@Test
	public void playSpeaksTheVersesInOrderAndMovesToTheNextChapterThenPauseStops() throws Exception {
		AudioBibleActivity audio = open(true);
		// Readies the engine before play so that each finished verse chains to the next.
		engineReady();
		click(audio, R.id.play_pause);

		List<String> genesis1 = verses(1, 1);
		assertEquals(genesis1.get(0), spoken().get(0));
		// Reading runs past chapter 1. Every verse of chapter 1 must appear before the index where
		// chapter 2's first verse was spoken, and the chapter spinner has moved on by the end.
		int nextChapter = spoken().indexOf(verses(1, 2).get(0));
		for (String verse : genesis1) {
			assertTrue(spoken().indexOf(verse) >= 0 && spoken().indexOf(verse) < nextChapter);
		}
		assertEquals("Chapter 3", ((Spinner) audio.findViewById(R.id.spinner_chapter)).getSelectedItem());

		click(audio, R.id.play_pause);
		// The play_pause toggle's second click pauses, which the shadow shows as a stopped engine.
		assertTrue(shadowOf(MusicService.tts).isStopped());
	}

	@Test
	public void nextAndPreviousChapterAndVerse() throws Exception {
		AudioBibleActivity audio = open(true);
		Spinner chapter = (Spinner) audio.findViewById(R.id.spinner_chapter);

		// Without engineReady, nothing chains from verse to verse, so lastSpoken is exactly the
		// verse each button chose.
		click(audio, R.id.play_next);
		assertEquals("Chapter 2", chapter.getSelectedItem());
		assertEquals(verses(1, 2).get(0), lastSpoken());
		click(audio, R.id.play_forward);
		assertEquals(verses(1, 2).get(1), lastSpoken());
		click(audio, R.id.play_backward);
		assertEquals(verses(1, 2).get(0), lastSpoken());
		click(audio, R.id.play_previous);
		assertEquals("Chapter 1", chapter.getSelectedItem());
		assertEquals(verses(1, 1).get(0), lastSpoken());
	}

	@Test
	public void aTapOnAVerseSpeaksItAndNextVerseGoesOnFromIt() throws Exception {
		AudioBibleActivity audio = open(true);
		// Tapping position 2 speaks the third verse, and play_forward continues from that verse,
		// not from the chapter start.
		tapVerse(audio, 2);
		assertEquals(verses(1, 1).get(2), lastSpoken());
		click(audio, R.id.play_forward);
		assertEquals(verses(1, 1).get(3), lastSpoken());
	}

	@Test
	public void aChapterPickedWhilePausedPlaysFromItsFirstVerse() throws Exception {
		AudioBibleActivity audio = open(true);
		// Plays, jumps to verse 3, and pauses. A new chapter picked while paused must make the
		// next play start at its first verse, not at the remembered verse.
		click(audio, R.id.play_pause);
		tapVerse(audio, 2);
		click(audio, R.id.play_pause);
		((Spinner) audio.findViewById(R.id.spinner_chapter)).setSelection(1);
		settle();
		click(audio, R.id.play_pause);
		assertEquals(verses(1, 2).get(0), lastSpoken());
	}

	@Test
	public void theSpokenWordIsMarked() throws Exception {
		AudioBibleActivity audio = open(true);
		engineReady();
		// Reports that the engine reached characters 0 to 4 of utterance "verse_0"; settle lets
		// the screen's posted update run before the row is rebuilt.
		shadowOf(MusicService.tts).getUtteranceProgressListener().onRangeStart("verse_0", 0, 4, 0);
		settle();

		Spanned text = (Spanned) row(audio, 0).getText();
		ForegroundColorSpan[] marks = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(1, marks.length);
		assertEquals(Color.RED, marks[0].getForegroundColor());
		assertEquals(0, text.getSpanStart(marks[0]));
		assertEquals(4, text.getSpanEnd(marks[0]));
		// The verse being read is marked too.
		assertEquals(Color.parseColor("#2E9AFE"), ((ColorDrawable) row(audio, 0).getBackground()).getColor());
	}

	@Test
	public void speechRateAndPitchSettingsAreKeptAndUsed() throws Exception {
		AudioBibleActivity audio = open(true);
		longPressVerse(audio, 0);
		click(audio, R.id.Settings1);
		assertEquals(View.VISIBLE, audio.findViewById(R.id.pitch_settings).getVisibility());
		((SeekBar) audio.findViewById(R.id.sBSpeechRate)).setProgress(15);
		((SeekBar) audio.findViewById(R.id.sBPitchRate)).setProgress(7);
		click(audio, R.id.tick_img);
		assertEquals(View.GONE, audio.findViewById(R.id.pitch_settings).getVisibility());

		click(audio, R.id.play_pause);
		// TextToSpeech keeps rate and pitch in its private mParams bundle as whole numbers, the
		// set value times 100, so a rate of 1.5 is seen as 150.
		Bundle engine = ReflectionHelpers.getField(MusicService.tts, "mParams");
		assertEquals(150, engine.getInt("rate"));
		assertEquals(80, engine.getInt("pitch"));
		assertEquals(150, MiddlewareInterface.GetInstance().getSpeechRate(audio));
		assertEquals(80, MiddlewareInterface.GetInstance().getPitch(audio));
	}

	@Test
	public void addTheChapterToThePlaylists() throws Exception {
		AudioBibleActivity audio = open(true);
		// Adds the whole current chapter as one playlist entry. getplaylist, in lower case, lists
		// entry names, while getPlaylist lists stored verse references; they are different
		// methods.
		click(audio, R.id.add_chap_toplayList);
		assertEquals("Added To PlayList", ShadowToast.getTextOfLatestToast());
		assertEquals("[उत्पत्ति  1]", MusicService.serviceDB.getplaylist().toString());
	}

	@Test
	public void createAPlaylistAndAddTheSelectedVerses() throws Exception {
		AudioBibleActivity audio = open(true);
		longPressVerse(audio, 0);
		// Positions 0 and 2 are selected, and the stored references end in verses 1 and 3.
		longPressVerse(audio, 2);
		click(audio, R.id.verse1);
		View panel = audio.findViewById(R.id.inflatedaddplaylistt);
		assertEquals(View.VISIBLE, panel.getVisibility());

		click(audio, R.id.newplaylist);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Morning");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		ListView names = (ListView) audio.findViewById(R.id.listplay);
		assertEquals(1, names.getAdapter().getCount());

		// Tapping the new name stores the selected verses in it and hides the panel.
		names.performItemClick(names.getAdapter().getView(0, null, names), 0, 0);
		settle();
		assertEquals("Added To PlayList", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals("[उत्पत्ति    1:1, उत्पत्ति    1:3]", MusicService.serviceDB.getPlaylist().toString());
	}

	@Test
	public void openThePlaylistsAndPlayOne() throws Exception {
		AudioBibleActivity audio = open(true);
		click(audio, R.id.add_chap_toplayList);
		click(audio, R.id.go_to_playList);
		PlayListActivity playlists = FromHome.next(audio, PlayListActivity.class);
		ListView entries = (ListView) playlists.findViewById(R.id.playlist);
		assertEquals("उत्पत्ति  1", ((TextView) entries.getAdapter().getView(0, null, entries)).getText().toString());

		entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
		settle();
		// The last five spoken texts equal chapter 1's verses, so the test database has five
		// verses in that chapter, which matches the five rows of playlist_verses.
		assertEquals(verses(1, 1), spoken().subList(spoken().size() - 5, spoken().size()));
		assertEquals(5, ((ListView) playlists.findViewById(R.id.playlist_verses)).getAdapter().getCount());
	}

	@Test
	public void theNotificationPausesPlaysAndIsDismissed() throws Exception {
		AudioBibleActivity audio = open(true);
		click(audio, R.id.play_pause);
		assertEquals("Audio Bible", notification().extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Pause", notification().actions[0].title.toString());
		ToggleButton toggle = (ToggleButton) audio.findViewById(R.id.play_pause);

		// Sending the notification's first action toggles the reading; its title flips between
		// Pause and Play to match the toggle.
		notification().actions[0].actionIntent.send();
		settle();
		assertFalse(toggle.isChecked());
		assertTrue(shadowOf(MusicService.tts).isStopped());
		assertEquals("Play", notification().actions[0].title.toString());

		notification().actions[0].actionIntent.send();
		settle();
		assertTrue(toggle.isChecked());
		assertEquals(verses(1, 1).get(0), lastSpoken());
		assertEquals("Pause", notification().actions[0].title.toString());

		// Dismissing the notification stops the speech and makes the service stop itself.
		notification().deleteIntent.send();
		settle();
		assertTrue(shadowOf(MusicService.tts).isStopped());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void aPhoneCallStopsTheSpeech() throws Exception {
		AudioBibleActivity audio = open(true);
		// The screen asks for the phone state, and the user allows it.
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(audio).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Robolectric shows no permission dialog, so the result is delivered by hand after the
		// grant, which lets the screen register its call-state listener.
		audio.onRequestPermissionsResult(MusicService.REQUEST_READ_PHONE_STATE, new String[] { Manifest.permission.READ_PHONE_STATE }, new int[] { PackageManager.PERMISSION_GRANTED });
		click(audio, R.id.play_pause);
		ToggleButton toggle = (ToggleButton) audio.findViewById(R.id.play_pause);
		assertTrue(toggle.isChecked());

		// Setting the call state to ringing notifies the registered listeners, which must pause
		// the toggle and stop the engine.
		shadowOf(audio.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		settle();
		assertFalse(toggle.isChecked());
		assertTrue(shadowOf(MusicService.tts).isStopped());
	}

	@Test
	public void afterTheVoiceInstallerTheReadingStillGoesFromVerseToVerse() throws Exception {
		AudioBibleActivity audio = open(true);
		engineReady();
		click(audio, R.id.menu);
		// Returns RESULT_OK for the activity the menu started; the screen then uses a new engine,
		// so engineReady is called again for whatever MusicService.tts now holds.
		shadowOf(audio).receiveResult(shadowOf(audio).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);
		engineReady();
		click(audio, R.id.play_pause);
		// A second verse being spoken shows that chaining from one verse to the next survived the
		// engine change.
		assertTrue(spoken().contains(verses(1, 1).get(1)));
	}

	// --- the rules they rest on ---

	@Test
	public void anEngineTheScreenReplacedCannotTakeTheReadingOver() throws Exception {
		AudioBibleActivity audio = open(true);
		engineReady();
		// Engines bind late: any other that still runs reports ready now, after the screen's own.
		for (TextToSpeech engine : Engine.made) {
			if (engine != MusicService.tts && !shadowOf(engine).isShutdown()) {
				shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
			}
		}
		click(audio, R.id.play_pause);
		assertTrue(spoken().contains(verses(1, 1).get(1)));
	}

	@Test
	public void theScreenShutsDownTheEnginesItReplaces() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		service = Robolectric.setupService(MusicService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
		HomePageActivity home = FromHome.home();
		FromHome.findText(home.findViewById(R.id.home_entries), "Audio Bible").performClick();
		ActivityController<AudioBibleActivity> screen = Robolectric.buildActivity(AudioBibleActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		screen.destroy();
		// Opening from home and then destroying the screen leaves three engines: the first two are
		// shut down, and the last is kept for reading from the notification.
		assertEquals(3, Engine.made.size());
		assertTrue(shadowOf(Engine.made.get(0)).isShutdown());
		assertTrue(shadowOf(Engine.made.get(1)).isShutdown());
		// The last goes on reading for the notification once the screen has closed.
		assertFalse(shadowOf(Engine.made.get(2)).isShutdown());
	}

	@Test
	public void theReadingServiceReadsHindiAndShutsItsEngineDownWhenItEnds() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Built with only create, so the controller can later destroy the service and the test can
		// check its engine.
		ServiceController<MusicService> running = Robolectric.buildService(MusicService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), running.get().onBind(null));
		FromHome.home();
		TextToSpeech engine = MusicService.tts;
		shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// When the service's engine reports ready, it selects the Hindi (India) language, and
		// destroying the service shuts that engine down.
		assertEquals(new Locale("hi", "IN"), shadowOf(engine).getCurrentLanguage());
		running.destroy();
		assertTrue(shadowOf(engine).isShutdown());
	}

	@Test
	public void onlyTheShownVersesListenForTheSpokenWord() throws Exception {
		AudioBibleActivity audio = open(true);
		Spinner chapter = (Spinner) audio.findViewById(R.id.spinner_chapter);
		// Switching chapters twice makes new adapters; each earlier adapter must unregister, or
		// more than two WORD_HIGHLIGHT receivers would remain.
		chapter.setSelection(1);
		settle();
		chapter.setSelection(0);
		settle();
		// mActions is LocalBroadcastManager's private map from an action to its registered
		// receivers.
		Map<String, List<?>> actions = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(audio), "mActions");
		// The screen's own receiver and the shown list's adapter.
		assertEquals(2, actions.get("WORD_HIGHLIGHT").size());
	}

	@Test
	public void withoutTheBoundServiceTheScreenStillOpens() throws Exception {
		AudioBibleActivity audio = FromHome.open("Audio Bible", AudioBibleActivity.class);
		// Nothing is registered for binding here, so musicService stays null while the rows still
		// fill from the database.
		assertNull(HomePageActivity.musicService);
		assertEquals(verses(1, 1).get(0), row(audio, 0).getText().toString());
	}

	@Test
	public void theStoredRateAndPitchAreUsedWhenTheScreenOpens() throws Exception {
		// Values stored before the screen opens reach the engine times 100: 1.5 gives 150 and 1.2
		// gives 120.
		MiddlewareInterface.GetInstance().setSpeechRate(RuntimeEnvironment.getApplication(), 1.5);
		MiddlewareInterface.GetInstance().setPitch(RuntimeEnvironment.getApplication(), 1.2);
		AudioBibleActivity audio = open(true);
		click(audio, R.id.play_pause);
		Bundle engine = ReflectionHelpers.getField(MusicService.tts, "mParams");
		assertEquals(150, engine.getInt("rate"));
		assertEquals(120, engine.getInt("pitch"));
	}

	@Test
	public void withoutAHindiVoiceATapStaysSilent() throws Exception {
		// With no Hindi voice available, tapping a verse speaks nothing at all.
		AudioBibleActivity audio = open(false);
		tapVerse(audio, 2);
		assertNull(lastSpoken());
	}

	@Test
	public void anEmptyPlaylistNameIsRefused() throws Exception {
		AudioBibleActivity audio = open(true);
		longPressVerse(audio, 0);
		click(audio, R.id.verse1);
		click(audio, R.id.newplaylist);
		// Confirming with an empty name shows a toast and stores no playlist name.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("Name Empty", ShadowToast.getTextOfLatestToast());
		assertTrue(MusicService.serviceDB.getStatusName().isEmpty());
	}

	@Test
	public void aPlaylistVerseAndAnEntryAreDeleted() throws Exception {
		AudioBibleActivity audio = open(true);
		MusicService.serviceDB.addplaylist("Evening", 3, 2, 0);
		String id = MusicService.serviceDB.getStatusId().get(0);
		// The last argument of addVerseToPlay is a one-based verse number: 2 and 4 are spoken as
		// list positions 1 and 3, and the remaining reference ends in 1:4.
		MusicService.serviceDB.addVerseToPlay(id, 1, 1, 2);
		MusicService.serviceDB.addVerseToPlay(id, 1, 1, 4);
		click(audio, R.id.go_to_playList);
		PlayListActivity playlists = FromHome.next(audio, PlayListActivity.class);
		ListView entries = (ListView) playlists.findViewById(R.id.playlist);
		entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
		settle();
		assertEquals(verses(1, 1).get(3), lastSpoken());

		ListView verses = (ListView) playlists.findViewById(R.id.playlist_verses);
		// A long press deletes the verse at once; the list shrinks by one, and only the other
		// stored reference is left.
		longPress(verses, 0);
		assertEquals(1, verses.getAdapter().getCount());
		assertEquals("[उत्पत्ति    1:4]", MusicService.serviceDB.getPlaylist().toString());

		// Deleting the entry also empties the verse list, so getPlaylist returns null rather than
		// an empty list.
		longPress(entries, 0);
		assertEquals(0, entries.getAdapter().getCount());
		assertTrue(MusicService.serviceDB.getplaylist().isEmpty());
		assertNull(MusicService.serviceDB.getPlaylist());
	}
}
