/*
 * Backs a plain list of past verses of the day, reading verseList, bookNameList and dateList at
 * the same index for each row, and shows selection as a background colour. Selection is keyed by
 * row position, so it refers to rows as currently ordered and does not follow an entry if the
 * lists change.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.book.hindibible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

/**
 * Rows of the verse-of-the-day history: verse text, its book label and the date it was shown.
 * Selection is kept by row position.
 */
public class VerseHistoryApdater extends BaseAdapter {
	Context context;
	/**
	 * The three lists are read by the same position; getCount uses verseList, so the other two
	 * need at least as many entries.
	 */
	ArrayList<String> verseList, bookNameList, dateList;
	SparseBooleanArray mSelectedItemsIds;

	public VerseHistoryApdater(Context context, ArrayList<String> verseList, ArrayList<String> verseListeng,
			ArrayList<String> bookNameList, ArrayList<String> dateList) {
		this.context = context;
		this.verseList = verseList;
		this.bookNameList = bookNameList;
		this.dateList = dateList;
		mSelectedItemsIds = new SparseBooleanArray();
	}

	@Override
	public int getCount() {
		return verseList.size();
	}

	@Override
	public Object getItem(int position) {
		return verseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View row = view;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.history_of_verse_row, parent, false);
		}
		// A missing view or a short list throws inside the try; the row is still returned,
		// possibly without its text set.
		try {
			TextView txtverse = (TextView) row.findViewById(R.id.txtverse);
			TextView txtbook = (TextView) row.findViewById(R.id.txtbook);
			TextView txtdate = (TextView) row.findViewById(R.id.txtdate);
			txtverse.setText(verseList.get(position));
			txtbook.setText(bookNameList.get(position));
			txtdate.setText(dateList.get(position));
			if (MiddlewareInterface.Font_color == 1) {
				txtverse.setTextColor(ContextCompat.getColor(context, R.color.white));
			} else {
				txtverse.setTextColor(ContextCompat.getColor(context, R.color.black));
			}
			// A selected row is shown on the selection colour.
			if (mSelectedItemsIds.get(position)) {
				row.setBackgroundColor(ContextCompat.getColor(context, R.color.selected));
			} else {
				row.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}

	/**
	 * Action type 1 flips the row's selection, action type 2 only adds it.
	 */
	public void toggleSelection(int position, int actiontype) {
		try {
			// Example: with row 2 selected, type 1 clears it and type 2 leaves it set; each call
			// refreshes the list so the colours update.
			if (actiontype == 1 && mSelectedItemsIds.get(position)) {
				mSelectedItemsIds.delete(position);
			} else if (actiontype == 1 || actiontype == 2) {
				mSelectedItemsIds.put(position, true);
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SparseBooleanArray getSelectedIds() {
		// Returns the live array; removeSelection swaps in a new one, so a reference taken before
		// it keeps the old marks.
		return mSelectedItemsIds;
	}

	public void removeSelection() {
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}
}
