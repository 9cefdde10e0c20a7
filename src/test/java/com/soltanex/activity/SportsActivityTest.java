/*
 * Tests the sports grid: six tiles, each opening its page through an ACTION_VIEW intent built by
 * Custom Tabs. The second test empties one tile's static link in MiddlewareInterface before the
 * screen is built, and checks that the grid drops that tile, so a later tile moves into its
 * position.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.book.hindibible.R;
import com.soltanex.FromHome;
import com.soltanex.middleware.MiddlewareInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SportsActivityTest {

	private View tile(SportsActivity sports, int position) {
		GridView grid = (GridView) sports.findViewById(R.id.gridView1);
		// A null convertView makes the adapter inflate a new cell, so the grid needs no layout
		// pass.
		return grid.getAdapter().getView(position, null, grid);
	}

	@Test
	public void tappingATileOpensItsPageInACustomTab() {
		SportsActivity sports = FromHome.open("Sports", SportsActivity.class);
		assertEquals(6, ((GridView) sports.findViewById(R.id.gridView1)).getAdapter().getCount());
		View tile = tile(sports, 1);
		assertNotNull(FromHome.findText(tile, "Live Cricket"));
		// The click goes to the image inside the tile, which is the view that opens the page.
		tile.findViewById(R.id.sports_item_image).performClick();
		Intent tab = shadowOf(sports).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tab.getAction());
		assertEquals("https://sports.appmaker.example/cricket/live", tab.getDataString());
		// EXTRA_SESSION is put on the intent by CustomTabsIntent, so its presence shows the page
		// opens as a custom tab and not as a plain view intent.
		assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
	}

	@Test
	public void aTileWithoutALinkIsDropped() {
		// The home screen is set up first, and the link is then emptied before the sports screen
		// is built directly, so its adapter is filled without that tile.
		FromHome.home();
		MiddlewareInterface.gamequizurl = "";
		SportsActivity sports = Robolectric.buildActivity(SportsActivity.class).setup().get();
		// One empty link leaves 6 − 1 = 5 tiles, and the tile now at position 2 opens its own
		// page.
		assertEquals(5, ((GridView) sports.findViewById(R.id.gridView1)).getAdapter().getCount());
		assertNotNull(FromHome.findText(tile(sports, 2), "Predict Future"));
		tile(sports, 2).findViewById(R.id.sports_item_image).performClick();
		assertEquals("https://sports.appmaker.example/predict", shadowOf(sports).getNextStartedActivity().getDataString());
	}
}
