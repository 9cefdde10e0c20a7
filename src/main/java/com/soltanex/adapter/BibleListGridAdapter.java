/*
 * Supplies grid cells that each show one name from a fixed array, reusing recycled cells. Cell
 * colors follow the global Font_color setting: a night background with white text, or the layout's
 * drawable background with black text. getItem returns the name and getItemId returns the
 * position.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.book.hindibible.R;
import com.soltanex.middleware.MiddlewareInterface;

public class BibleListGridAdapter extends BaseAdapter {
    private Context context;
    private final String[] name;

    public BibleListGridAdapter(Context context, String[] name) {
        this.context = context;
        this.name = name;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled cells are reused, so both color branches must set every property they change;
        // the mode-0 branch puts back the layout's own background.
        View row = view;

        // A new cell is inflated only when the grid has no recycled cell to hand over.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.bible_list_grid, parent,false);
        }

        RelativeLayout lay_out = (RelativeLayout) row.findViewById(R.id.layout);
        TextView textView = (TextView) row.findViewById(R.id.gridItemText);
        textView.setText(name[position]);

        // Font_color values other than 1 or 0 leave the colors from the layout or from the cell's
        // previous use.
        if (MiddlewareInterface.Font_color == 1) {
            textView.setTextColor(ContextCompat.getColor(context,R.color.white));
            lay_out.setBackgroundColor(ContextCompat.getColor(context,R.color.night_mode2));
          //night mode
        } else
        if (MiddlewareInterface.Font_color == 0) {
            textView.setTextColor(ContextCompat.getColor(context,R.color.black));
            lay_out.setBackground(ContextCompat.getDrawable(context,R.drawable.book_name_bg));
        }

        return row;


    }

    private int measureTextWidth(TextView textview, String text) {
        // Measure with a fresh Paint at the TextView's text size
        Paint paint = new Paint();
        paint.setTextSize(textview.getTextSize());

        // Returns the text's drawn width plus the horizontal padding, truncated to an int: 120.7
        // px of text with 8 px of padding on each side gives 136.
        return (int) (paint.measureText(text) + textview.getPaddingLeft() + textview.getPaddingRight());
    }

    @Override
    public int getCount() {
        return name.length;
    }

    @Override
    public Object getItem(int position) {
        return name[position];
    }

    @Override
    public long getItemId(int position) {
        // Each cell's id is simply its index in the name array.
        return position;
    }



}
