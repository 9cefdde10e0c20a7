package com.soltanex.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Round action button that the layouts hold; it shows its image resource and animates like any
 * other view.
 */
public class FloatingActionButton extends ImageButton {

	public FloatingActionButton(Context context) {
		super(context);
	}

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
