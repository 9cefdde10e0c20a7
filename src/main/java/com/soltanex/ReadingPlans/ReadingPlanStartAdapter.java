/*
 * Renders each day string as a row: a date text followed by one tappable text per chapter, added
 * in code to the row's container. Every view is built on the ReadingPlanStart context, and the
 * text colour follows the global Font_color setting. A tap hands the whole day's chapter list and
 * the tapped index to openChapter.
 */
package com.soltanex.ReadingPlans;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.hindibible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A plan's day rows ("date-Book~chapter-Book~chapter..."): the date, then one entry a chapter; a
 * tap on an entry opens its reading through ReadingPlanStart.openChapter.
 */
public class ReadingPlanStartAdapter extends BaseAdapter {

    ReadingPlanStart readingPlanStart;
    ArrayList<String> chapterListArray;

    public ReadingPlanStartAdapter(ReadingPlanStart readingPlanStart, ArrayList<String> chapterListArray) {
        this.readingPlanStart = readingPlanStart;
        this.chapterListArray = chapterListArray;
    }

    @Override
    public int getCount() {
        return chapterListArray.size();
    }

    @Override
    public Object getItem(int position) {
        return chapterListArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = LayoutInflater.from(readingPlanStart).inflate(R.layout.reading_plan_day_item, parent, false);
        TextView tvDate = (TextView) itemView.findViewById(R.id.tv_plan_day_date);
        LinearLayout chapterLayout = (LinearLayout) itemView.findViewById(R.id.plan_day_chapters);
        // Font_color 1 selects white text; any other value selects black.
        int textColor = MiddlewareInterface.Font_color == 1 ? Color.WHITE : Color.BLACK;

        // The first "-" ends the date, so the date text must contain none; for example
        // "D-Book~3-Book~4" gives date D and two entries.
        String[] spString = chapterListArray.get(position).split("-");
        final String date = spString[0];
        final ArrayList<String> bookListChapData = new ArrayList<String>(Arrays.asList(spString).subList(1, spString.length));
        tvDate.setText(date);
        tvDate.setTextColor(textColor);
        for (int i = 0; i < bookListChapData.size(); i++) {
            // Copied into a final local so that each click listener keeps its own index.
            final int bclickpos = i;
            TextView tvChapter = new TextView(readingPlanStart);
            // The right padding spaces the chapter entries apart.
            tvChapter.setPadding(0, 0, 24, 0);
            tvChapter.setTextColor(textColor);
            tvChapter.setText(bookListChapData.get(i).replace("~", " "));
            tvChapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action bar title is read at tap time, not when the row is built.
                    readingPlanStart.openChapter(readingPlanStart.tvActionbar.getText().toString(), bookListChapData, bclickpos, date);
                }
            });
            chapterLayout.addView(tvChapter);
        }
        return itemView;
    }
}
