package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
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
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.book.hindibible.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageOptionActivityTest {

	// FileProvider keeps the paths it read in a static cache; each test has another cache dir.
	@Before
	public void clearFileProviderCache() {
		((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
	}

	// The extras as the reader (BibleDetailActivity.openImgShare) builds them.
	private static Intent fromReader() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		Bundle b = new Bundle();
		b.putString("text", "In the beginning God created the heaven and the earth.\n");
		b.putString("bookV", "Genesis 1:1");
		b.putInt("book", 1);
		b.putInt("chapter", 1);
		b.putInt("verse", 1);
		intent.putExtras(b);
		return intent;
	}

	/** Taps Share; checks the ACTION_SEND it started and returns the PNG it carries, decoded. */
	private static Bitmap share(Activity activity) throws Exception {
		activity.findViewById(R.id.share_image).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.book.hindibible.fileprovider/images/verse.png", uri.toString());
		File file = new File(new File(activity.getCacheDir(), "images"), "verse.png");
		assertTrue(file.exists());
		byte[] bytes = Files.readAllBytes(file.toPath());
		Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		assertNotNull(png);
		return png;
	}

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
		ImageOptionActivity activity = Robolectric.buildActivity(ImageOptionActivity.class, fromReader()).setup().get();
		assertTrue(drawn(share(activity)));
	}

	@Test
	public void pickingAnotherBackgroundRedrawsTheImage() throws Exception {
		ImageOptionActivity activity = Robolectric.buildActivity(ImageOptionActivity.class, fromReader()).setup().get();
		ImageView image = (ImageView) activity.findViewById(R.id.verse_image);
		int before = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(2, 2);
		((ViewGroup) activity.findViewById(R.id.image_backgrounds)).getChildAt(1).performClick();
		assertNotEquals(before, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(2, 2));
		assertNotEquals(before, share(activity).getPixel(2, 2));
	}

	@Test
	public void shareFromNotesUsesTheDefaultBackgroundWithoutThePrefix() throws Exception {
		// NotesActivity puts "00" before a note that does not start with a digit.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		Bundle extras3 = new Bundle();
		extras3.putString("text", "00Love one another");
		intent.putExtras(extras3);
		DefaultImageShareActivity activity = Robolectric.buildActivity(DefaultImageShareActivity.class, intent).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.image_backgrounds).getVisibility());
		assertEquals("Love one another", activity.text);
		assertTrue(drawn(share(activity)));
	}
}
