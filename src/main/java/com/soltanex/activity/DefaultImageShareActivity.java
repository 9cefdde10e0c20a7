package com.soltanex.activity;

import android.os.Bundle;
import android.view.View;

/**
 * The verse on the default background, with no choice of background. Notes put "00" before a
 * note that does not start with a digit, so the leading number is dropped from the text.
 */
public class DefaultImageShareActivity extends ImageOptionActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		backgrounds.setVisibility(View.GONE);
		text = text.replaceFirst("^[0-9]+", "");
		draw();
	}
}
