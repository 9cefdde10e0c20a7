/*
 * Opens the About screen by tapping the home screen's "About" entry through FromHome. The first
 * test checks the shown texts. The next checks what the screen starts when each image is tapped:
 * tap clicks a view and reads the intent Robolectric recorded, unwrapping a chooser. The last two
 * tests check that the screen scrolls down, either from its menu icon or when opened with flag 11.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.book.hindibible.R;
import com.soltanex.FromHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AboutusActivityTest {

	@Test
	public void aboutShowsTheVersionAndTexts() {
		AboutusActivity about = FromHome.open("About", AboutusActivity.class);
		View page = about.findViewById(android.R.id.content);
		assertNotNull(FromHome.findText(page, "About us"));
		assertNotNull(FromHome.findText(page, "HindiBible"));
		assertNotNull(FromHome.findText(page, "Version 6.0"));
		assertNotNull(FromHome.findText(page, "Read the Bible in Hindi and English"));
		assertNotNull(FromHome.findText(page, "www.appmaker.example"));
		assertNotNull(FromHome.findText(page, "Disclaimer: The content available"));
	}

	/** Taps the view and returns what it started; a chooser gives the intent it offers. */
	private Intent tap(AboutusActivity about, int id) {
		// getNextStartedActivity removes the intent it returns, so each tap reads only the
		// activity that its own click started.
		about.findViewById(id).performClick();
		Intent started = shadowOf(about).getNextStartedActivity();
		// If the click started nothing, started is null and this line throws. A chooser carries
		// the real intent in EXTRA_INTENT, so share and mail intents are compared on the intent
		// the user would pick, not on the chooser wrapper.
		return Intent.ACTION_CHOOSER.equals(started.getAction()) ? (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
	}

	@Test
	public void rateOtherAppsReferShareAndMailOpenTheirIntents() {
		AboutusActivity about = FromHome.open("About", AboutusActivity.class);
		// Rating and other apps are checked only by their data URI; the action of these intents is
		// not asserted.
		assertEquals("market://details?id=com.book.hindibible", tap(about, R.id.rateimg).getDataString());
		assertEquals("market://search?q=pub:SOLTANEX", tap(about, R.id.other2img).getDataString());

		Intent refer = tap(about, R.id.refer2img);
		assertEquals(Intent.ACTION_SENDTO, refer.getAction());
		assertEquals("Hindi Bible 6.0", refer.getStringExtra(Intent.EXTRA_SUBJECT));
		// The refer text is read as a CharSequence and only checked to contain the description, so
		// extra wording around it does not break the test.
		assertTrue(refer.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Read the Bible in Hindi and English."));

		Intent share = tap(about, R.id.share2img);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The share text is compared whole: name, a blank line, the description, then the store
		// link.
		assertEquals("Hindi Bible\n\nRead the Bible in Hindi and English.\nmarket://details?id=com.book.hindibible", share.getStringExtra(Intent.EXTRA_TEXT));

		Intent mail = tap(about, R.id.cmpy_mail);
		// A mailto: URI with no recipient in it, while the address travels in EXTRA_EMAIL; only
		// the first array entry is checked.
		assertEquals("mailto:", mail.getDataString());
		assertEquals("support@appmaker.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Feedback:Hindi Bible 6.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void theMenuIconScrollsDown() {
		AboutusActivity about = FromHome.open("About", AboutusActivity.class);
		about.findViewById(R.id.menuicon).performClick();
		// Only checks that the scroller has left the top; the exact offset depends on layout.
		assertTrue(about.findViewById(R.id.myscroller).getScrollY() > 0);
	}

	@Test
	public void flagElevenOpensScrolledDown() {
		HomePageActivity home = FromHome.home();
		FromHome.findText(home.findViewById(R.id.home_entries), "About").performClick();
		// Takes the intent the home screen built and adds flag 11 before building the activity, so
		// the extra is present when it starts. Idling afterwards runs any posted scroll before
		// getScrollY is read.
		Intent intent = shadowOf(home).getNextStartedActivity().putExtra("flag", 11);
		AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(about.findViewById(R.id.myscroller).getScrollY() > 0);
	}
}
