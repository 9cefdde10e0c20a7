/*
 * Shows each book name of the given array in the textViewName view of the supplied row layout,
 * recoloured for the current theme on every bind.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.book.hindibible.R;
import com.soltanex.middleware.MiddlewareInterface;

/**
 * The reader's drawer: one row per book name.
 */
public class DrawerItemCustomAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private int layoutResourceId;
    /**
     * The same array handed to ArrayAdapter, indexed here by row position.
     */
    private String[] data;

    public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, String[] data) {
        super(mContext, layoutResourceId, data);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItem = convertView;
        // Rows are inflated only when the list has none to reuse; a reused row gets its text and
        // colour set again.
        if (listItem == null) {
            listItem = LayoutInflater.from(mContext).inflate(layoutResourceId, parent, false);
        }
        TextView textViewName = (TextView) listItem.findViewById(R.id.textViewName);
        textViewName.setText(data[position]);
        // Only the night setting (1) gives white text; day (0) and default (2) both give black.
        if (MiddlewareInterface.Font_color == 1) {
            textViewName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            textViewName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        return listItem;
    }
}
