/*
 * Fills the reading-plan day screen from the launching intent's extras and lists the chapter's
 * verses from the database, scrolling to a verse when one is asked for. A missing extra or failed
 * query is caught and printed, leaving the screen filled only as far as it got.
 */
package com.soltanex.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.book.hindibible.R;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.BibleDetailAdapter;
import com.soltanex.database.DataBaseHelper;

import java.util.ArrayList;

/**
 * A day's reading of a reading plan: the plan, the day, its date and chapters, and the verses of
 * the chapter tapped.
 */
public class ReadingPlanDetailsPage extends BaseActivity {

    DataBaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_plan_details_page);
        try {
            Bundle extras = getIntent().getExtras();
            // Bindex arrives as text and is 1-based: book 1 uses BookHin[0] for the chapter
            // heading below.
            int book = Integer.parseInt(extras.getString("Bindex"));
            int chapter = extras.getInt("Bspos", 1);
            ArrayList<String> bookListChapData = (ArrayList<String>) extras.getSerializable("detailpagebookschap");

            TextView tvTitle = (TextView) findViewById(R.id.ml_title1);
            tvTitle.setText(extras.getString("readingplantitle"));
            TextView tvDay = (TextView) findViewById(R.id.tv_plan_day);
            // The chapter labels are joined with commas and each "~" becomes a space, so ["A~1",
            // "A~2"] shows as "A 1, A 2" after the day and date.
            tvDay.setText(getString(R.string.plan_day, extras.getInt("currentDay")) + "  " + extras.getString("Bdate") + "  "
                    + TextUtils.join(", ", bookListChapData).replace("~", " "));
            TextView tvChapter = (TextView) findViewById(R.id.tv_chapter);
            tvChapter.setText(getResources().getStringArray(R.array.BookHin)[book - 1] + " " + chapter);

            ArrayList<String> allVerse = new ArrayList<String>();
            ArrayList<String> engVerse = new ArrayList<String>();
            ArrayList<String> versenumbers = new ArrayList<String>();
            db = new DataBaseHelper(this);
            Cursor cursor = db.getBible(book, chapter, -1);
            // The three lists are filled row by row, so index i of each list belongs to the same
            // verse.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    allVerse.add(cursor.getString(cursor.getColumnIndex("TB")));
                    engVerse.add(cursor.getString(cursor.getColumnIndex("NKJ")));
                    versenumbers.add(cursor.getString(cursor.getColumnIndex("Version")));
                } while (cursor.moveToNext());
                cursor.close();
            }
            ListView listView = (ListView) findViewById(R.id.listview);
            listView.setAdapter(new BibleDetailAdapter(this, allVerse, engVerse, new ArrayList<String>(), versenumbers));
            // flag_verse is a 1-based verse number: 5 selects list row 4, while a missing or zero
            // value keeps the list at the top.
            if (extras.getInt("flag_verse", -1) > 0) {
                listView.setSelection(extras.getInt("flag_verse") - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
