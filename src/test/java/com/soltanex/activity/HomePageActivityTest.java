/*
 * Robolectric tests that build the home screen and check its book grid. The first test checks the
 * grid's size, the label of the first cell, and that the first launch filled the database with
 * chapter data. The second test checks that a grid cell reused after a font colour change gets the
 * background for the current setting instead of keeping the one it was inflated with.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.book.hindibible.R;
import com.soltanex.middleware.MiddlewareInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

	@Test
	public void startShowsTheSixtySixBooks() {
		// setup() drives the activity through create, start and resume, so the grid and its
		// adapter exist before findViewById is called.
		HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.book_grid);
		assertEquals(66, grid.getAdapter().getCount());
		// A null convertView makes the adapter inflate a new cell for position 0, the first book,
		// whether or not the grid has laid out any rows.
		TextView first = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.gridItemText);
		assertEquals("उत्पत्ति", first.getText().toString());
		// The first run copied the bundled Bible: Genesis has its chapters.
		assertEquals(3, activity.db.getChapterDetails(1).size());
	}

	@Test
	public void aNightCellReusedByDayGetsTheDayBackground() {
		// commit() writes synchronously and runs before the activity is built, so the first cell
		// is inflated with font colour 1 and gets a plain ColorDrawable background.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("fontcolor", 1).commit();
		HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.book_grid);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertTrue(cell.findViewById(R.id.layout).getBackground() instanceof ColorDrawable);
		// The colour is switched to 0 after the cell exists. Passing that cell back as convertView
		// then takes the adapter's reuse path, and Robolectric's shadow reports which drawable
		// resource the new background came from.
		MiddlewareInterface.GetInstance().setFontColor(activity, 0);
		cell = grid.getAdapter().getView(0, cell, grid);
		assertEquals(R.drawable.book_name_bg, shadowOf(cell.findViewById(R.id.layout).getBackground()).getCreatedFromResId());
	}
}
