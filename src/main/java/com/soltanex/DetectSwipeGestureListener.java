package com.soltanex;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.soltanex.activity.BookmarkActivity;

/**
 * Turns a horizontal fling on the bookmark screen into a tab change: right to left shows the
 * chapter bookmarks, left to right the verse bookmarks.
 */
public class DetectSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	private static final int MIN_SWIPE_DISTANCE_X = 100;
	private BookmarkActivity activity = null;

	public void setActivity(BookmarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		try {
			float deltaX = e1.getX() - e2.getX();
			float deltaY = e1.getY() - e2.getY();
			if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) >= MIN_SWIPE_DISTANCE_X) {
				if (deltaX > 0) {
					activity.showbmchapter();
				} else {
					activity.showbmverse();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
