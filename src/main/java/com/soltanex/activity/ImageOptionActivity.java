/*
 * Renders the verse text and its reference into a 720 by 720 bitmap, redraws it whenever a colour
 * swatch is tapped, and shares the latest drawing through a FileProvider URI. text and bookV are
 * stripped of markup in onCreate; subclasses may replace them after super.onCreate and call draw
 * again.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.book.hindibible.R;
import com.soltanex.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Draws the verse ("text") and its reference ("bookV") on a plain background picked from the
 * colours below the image, and shares it as a PNG.
 */
public class ImageOptionActivity extends BaseActivity {

	String text;
	String bookV;
	int background;
	ImageView verseImage;
	ViewGroup backgrounds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_option);
		Bundle extras = getIntent().getExtras();
		// Missing extras read as empty strings, so draw gets empty text rather than null.
		text = plain(extras.getString("text", ""));
		bookV = plain(extras.getString("bookV", ""));
		verseImage = (ImageView) findViewById(R.id.verse_image);
		backgrounds = (ViewGroup) findViewById(R.id.image_backgrounds);
		for (int i = 0; i < backgrounds.getChildCount(); i++) {
			backgrounds.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every swatch must carry a ColorDrawable background, or this cast throws.
					background = ((ColorDrawable) v.getBackground()).getColor();
					draw();
				}
			});
		}
		// The first swatch gives the starting colour, so the container needs at least one child.
		background = ((ColorDrawable) backgrounds.getChildAt(0).getBackground()).getColor();
		draw();

		findViewById(R.id.share_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	// The screens hand in verse markup; it is dropped here as the reader's Others_share does.
	static String plain(String verse) {
		// Line-break tags become newlines, while the bold, font, strong and small tags are
		// removed.
		return verse.replace('~', ' ').replace("<font><strong><small>", "").replace("</small></strong></font>", "")
				.replace("<br/>", "\n").replace("</b>", "").replace("<br>", "\n").replace("<b>", "").replace("<b/>", "");
	}

	Bitmap draw() {
		Bitmap bitmap = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(background);
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(36);
		// The text is 640 px wide and centred, with 40 px margins on both sides of the 720 px
		// image (40 + 640 + 40); the reference sits two lines below the verse.
		StaticLayout layout = new StaticLayout(text.trim() + "\n\n" + bookV, paint, 640, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
		// Centres the text vertically: a 200 px layout starts at (720 - 200) / 2 = 260; text
		// taller than 720 starts at 0 and its end is cut off.
		canvas.translate(40, Math.max(0, (720 - layout.getHeight()) / 2));
		layout.draw(canvas);
		verseImage.setImageBitmap(bitmap);
		return bitmap;
	}

	void share() {
		try {
			File dir = new File(getCacheDir(), "images");
			dir.mkdirs();
			File file = new File(dir, "verse.png");
			// The same cache file is overwritten on each share.
			FileOutputStream out = new FileOutputStream(file);
			draw().compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// The authority must match the provider declared for the app; the read grant lets the
			// receiving app open the URI.
			Uri uri = FileProvider.getUriForFile(this, "com.book.hindibible.fileprovider", file);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
