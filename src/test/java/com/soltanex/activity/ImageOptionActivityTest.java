/*
 * Tests the verse image screens: the text they receive, that the rendered picture is not a single
 * flat colour, that changing the background redraws it, and that Share sends a PNG. The fromReader
 * helper walks from the reader to the image screen. The share helper taps Share, unwraps the
 * chooser and reads the cached PNG back from disk. The drawn helper decides whether anything was
 * painted. The same checks also cover the default image screen reached from Notes, which hides the
 * background picker.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.book.hindibible.R;
import com.soltanex.FromHome;
import com.soltanex.database.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/**
 * Native graphics mode makes drawing onto a Bitmap produce real pixels, which the getPixel
 * comparisons below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageOptionActivityTest {

	// FileProvider keeps the paths it read in a static cache; each test has another cache dir.
	@Before
	public void clearFileProviderCache() {
		((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
	}

	/** From the home screen: opens Genesis 1, selects verse 2 and chooses the image option. */
	private static ImageOptionActivity fromReader() {
		BibleDetailActivity reader = BibleDetailActivityTest.open();
		BibleDetailActivityTest.tapVerse(reader, BibleDetailActivityTest.GEN1_2);
		BibleDetailActivityTest.click(reader, R.id.image1);
		return FromHome.next(reader, ImageOptionActivity.class);
	}

	/** Taps Share; checks the ACTION_SEND it started and returns the PNG it carries, decoded. */
	private static Bitmap share(Activity activity) throws Exception {
		activity.findViewById(R.id.share_image).performClick();
		// Share wraps the ACTION_SEND intent in an ACTION_CHOOSER, so the real send intent is read
		// from the chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The URI must use the provider authority and the "images" path name. The next line checks
		// that this name maps to the images folder under the cache directory, where the file was
		// written.
		assertEquals("content://com.book.hindibible.fileprovider/images/verse.png", uri.toString());
		File file = new File(new File(activity.getCacheDir(), "images"), "verse.png");
		assertTrue(file.exists());
		byte[] bytes = Files.readAllBytes(file.toPath());
		// decodeByteArray returns null when the bytes are not a decodable image, so a non-null
		// result shows the file holds a real image.
		Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		assertNotNull(png);
		return png;
	}

	/**
	 * Samples every fourth pixel in both directions and compares each with the top-left pixel,
	 * returning true at the first difference. For example, a 100×100 bitmap is checked at 25×25 =
	 * 625 points, and a bitmap filled with one colour returns false.
	 */
	private static boolean drawn(Bitmap bitmap) {
		int first = bitmap.getPixel(0, 0);
		for (int y = 0; y < bitmap.getHeight(); y += 4) {
			for (int x = 0; x < bitmap.getWidth(); x += 4) {
				if (bitmap.getPixel(x, y) != first) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void shareFromTheReaderSendsTheVerseAsPng() throws Exception {
		ImageOptionActivity activity = fromReader();
		// bookV holds the book name and chapter:verse of the tapped verse, here verse 2 of chapter
		// 1.
		assertEquals("उत्पत्ति 1:2", activity.getIntent().getStringExtra("bookV"));
		assertTrue(drawn(share(activity)));
	}

	@Test
	public void withBothLanguagesTheReferenceIsDrawnAsPlainText() throws Exception {
		// Language 2 is stored before navigating, so the reader and the image screen both start
		// with it. The reference is then followed by a newline and the English verse text.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("language", 2).commit();
		ImageOptionActivity activity = fromReader();
		assertTrue(activity.bookV, activity.bookV.startsWith("उत्पत्ति 1:2\n And the earth was without form"));
		// No '<' in bookV shows that any markup in the combined text was removed before it reached
		// the image.
		assertFalse(activity.bookV.contains("<"));
	}

	@Test
	public void pickingAnotherBackgroundRedrawsTheImage() throws Exception {
		ImageOptionActivity activity = fromReader();
		ImageView image = (ImageView) activity.findViewById(R.id.verse_image);
		// Pixel (2,2) is read before the second background is picked. Both asserts below need it
		// to change, both on screen and in the shared PNG, so Share must render with the
		// background that is picked at that moment.
		int before = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(2, 2);
		((ViewGroup) activity.findViewById(R.id.image_backgrounds)).getChildAt(1).performClick();
		assertNotEquals(before, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(2, 2));
		assertNotEquals(before, share(activity).getPixel(2, 2));
	}

	@Test
	public void shareFromNotesUsesTheDefaultBackgroundWithoutThePrefix() throws Exception {
		// The note is stored directly through DataBaseHelper before Notes opens, so the list loads
		// it when the screen is created.
		new DataBaseHelper(FromHome.home()).setNotes("Love one another");
		NotesActivity notes = FromHome.open("Notes", NotesActivity.class);
		NotesActivityTest.select(notes);
		notes.findViewById(R.id.image2).performClick();
		// NotesActivity puts "00" before a note that does not start with a digit; the screen drops it.
		DefaultImageShareActivity activity = FromHome.next(notes, DefaultImageShareActivity.class);
		// The default screen hides the background row, so the picture keeps its default
		// background.
		assertEquals(View.GONE, activity.findViewById(R.id.image_backgrounds).getVisibility());
		assertEquals("Love one another", activity.text);
		assertTrue(drawn(share(activity)));
	}
}
