package com.soltanex.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Adapter of the book, chapter and verse spinners: one string a row, shown in textViewId of the
 * given layout.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

	public SpinnerAdapter(Context context, int layout, int textViewId, List<String> items) {
		super(context, layout, textViewId, items);
	}
}
