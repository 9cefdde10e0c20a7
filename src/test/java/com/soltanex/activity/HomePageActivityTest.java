package com.soltanex.activity;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.book.hindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

	@Test
	public void startShowsTheSixtySixBooks() {
		HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.book_grid);
		assertEquals(66, grid.getAdapter().getCount());
		TextView first = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.gridItemText);
		assertEquals("उत्पत्ति", first.getText().toString());
		// The first run copied the bundled Bible: Genesis has its chapters.
		assertEquals(3, activity.db.getChapterDetails(1).size());
	}
}
