/*
 * Builds the home activity under Robolectric with native graphics on a fixed phone-sized screen,
 * and runs the main-looper work that setup queued. It then uses the window's decor view twice: a
 * depth-first walk prints every shown text, and the same laid-out tree is drawn into a bitmap that
 * is saved as a PNG. Because both steps start from one root after the looper is idle, the printed
 * text and the picture show the same screen.
 */
package com.soltanex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltanex.activity.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app: launches HomePageActivity, prints the text on its screen and writes a PNG of it
 * to target/home.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
		// Runs the posts that setup queued, so that text or layout changes they make appear in
		// both the printout and the image.
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		print(root);
		// The bitmap takes the decor view's laid-out size, which the configured width and height
		// qualifiers decide; createBitmap throws if either size is zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/home.png");
	}

	/**
	 * The walk is pre-order: a TextView prints before anything nested under it. Buttons and edit
	 * fields are TextViews too, so their text prints as well. isShown is false if the view or any
	 * ancestor is not visible, so hidden text is skipped.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
