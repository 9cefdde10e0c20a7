package com.soltanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.book.hindibible.R;
import com.soltanex.activity.HomePageActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: follows the app from its start, HomePageActivity, to the screens that it opens.
 */
public class FromHome {

	public static HomePageActivity home() {
		return Robolectric.buildActivity(HomePageActivity.class).setup().get();
	}

	/** Taps the home entry with this label and starts the screen it opens. */
	public static <T extends Activity> T open(String label, Class<T> screen) {
		HomePageActivity home = home();
		ViewGroup entries = (ViewGroup) home.findViewById(R.id.home_entries);
		for (int i = 0; i < entries.getChildCount(); i++) {
			Button button = (Button) entries.getChildAt(i);
			if (button.getText().toString().equals(label)) {
				button.performClick();
				return next(home, screen);
			}
		}
		throw new AssertionError("no home entry " + label);
	}

	/** Taps a book on the home screen (0-based position) and starts the reader it opens. */
	public static <T extends Activity> T openBook(int position, Class<T> reader) {
		HomePageActivity home = home();
		android.widget.GridView grid = (android.widget.GridView) home.findViewById(R.id.book_grid);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return next(home, reader);
	}

	/** Starts the activity that `from` asked to start last, which must be of class `screen`. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** Finds the first view below root whose text is this text, or null. */
	public static View findText(View root, String text) {
		if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(text)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
