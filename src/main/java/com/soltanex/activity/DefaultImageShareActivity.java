package com.soltanex.activity;

import android.os.Bundle;
import android.view.View;

import com.book.hindibible.R;

/**
 * The verse on the default background, with no choice of background. Notes put "00" before a
 * note that does not start with a digit, so the leading number is dropped from the text.
 * Highlights hand the verse's "book", "chap" and "verse" numbers, drawn as its reference.
 */
public class DefaultImageShareActivity extends ImageOptionActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		backgrounds.setVisibility(View.GONE);
		text = text.replaceFirst("^[0-9]+", "");
		int book = getIntent().getIntExtra("book", 0);
		if (book > 0) {
			bookV = getResources().getStringArray(R.array.Book)[book - 1] + " " + getIntent().getIntExtra("chap", 0) + ":" + getIntent().getIntExtra("verse", 0);
		}
		draw();
	}
}
