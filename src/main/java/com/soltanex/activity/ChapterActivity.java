/*
 * Builds the grid from the "BNoOfChapter" count, scrolls to the "chapnum" position, and reports
 * the number on the tapped cell.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.book.hindibible.R;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.BibleListGridAdapter;

/**
 * Chapter picker of the reader: a grid of the book's chapter numbers; a tap returns result 5 with
 * the chosen chapter (1-based) in "index".
 */
public class ChapterActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        try {
            Bundle bundle = getIntent().getExtras();
            TextView title = (TextView) findViewById(R.id.picker_title);
            title.setText(bundle.getString("title"));
            // A count of 0 gives an empty grid; the labels run from "1" to count.
            String[] chapters = new String[bundle.getInt("BNoOfChapter")];
            for (int i = 0; i < chapters.length; i++) {
                chapters[i] = "" + (i + 1);
            }
            GridView grid = (GridView) findViewById(R.id.picker_grid);
            grid.setAdapter(new BibleListGridAdapter(this, chapters));
            // chapnum is used as a 0-based grid position, so the grid scrolls to the cell labelled
            // chapnum + 1; when the extra is absent it is 0.
            grid.setSelection(bundle.getInt("chapnum"));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // Position 0 is labelled "1", so adding one returns the number shown.
                    intent.putExtra("index", position + 1);
                    setResult(5, intent);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
