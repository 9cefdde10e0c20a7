/*
 * Tests the quick book picker: one RecyclerView of 39 Old Testament tiles, one of 27 New Testament
 * tiles, and taps that start BibleDetailActivity with the book's 1-based number as the "Bindex"
 * string extra. The second test repeats the taps with the static lIntflag set to 1 and restores it
 * in a finally block, because a static value outlives the test.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.hindibible.R;
import com.soltanex.FromHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickBibleActivityTest {

	/**
	 * Returns the text view of the tile at a position in the given list.
	 */
	static TextView tile(QuickBibleActivity a, int listId, int position) {
		RecyclerView list = (RecyclerView) a.findViewById(listId);
		// Without a measure and layout pass the RecyclerView binds no view holders, and
		// findViewHolderForAdapterPosition returns null. The fixed 1000×4000 bounds give the list
		// room to bind the tiles that are looked up.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		return (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textView);
	}

	@Test
	public void showsBothTestamentsAndATapOpensTheReaderAtThatBook() {
		QuickBibleActivity a = FromHome.open("Quick Bible", QuickBibleActivity.class);
		assertEquals("पूर्व विधान", ((TextView) a.findViewById(R.id.old_title)).getText().toString());
		assertEquals(39, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
		assertEquals(27, ((RecyclerView) a.findViewById(R.id.recyclerView2)).getAdapter().getItemCount());

		// Position 3 in the New Testament list is book 39 + 3 + 1 = 43, which the intent's
		// "Bindex" checks.
		TextView john = tile(a, R.id.recyclerView2, 3);
		assertEquals("यूह", john.getText().toString());
		john.performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(BibleDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("43", intent.getStringExtra("Bindex"));

		// An old testament tile takes the tap on the whole tile.
		((android.view.View) tile(a, R.id.recyclerView, 0).getParent()).performClick();
		assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("Bindex"));
	}

	@Test
	public void withFlagOneATapStillOpensThatBook() {
		QuickBibleActivity.lIntflag = 1;
		try {
			QuickBibleActivity a = FromHome.open("Quick Bible", QuickBibleActivity.class);
			tile(a, R.id.recyclerView2, 3).performClick();
			assertEquals("43", shadowOf(a).getNextStartedActivity().getStringExtra("Bindex"));
			((android.view.View) tile(a, R.id.recyclerView, 0).getParent()).performClick();
			assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("Bindex"));
		} finally {
			// The flag is reset even if an assert fails, so later tests start with 0.
			QuickBibleActivity.lIntflag = 0;
		}
	}
}
