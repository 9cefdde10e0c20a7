/*
 * Walks the user through three taps on one grid: book, then chapter, then verse, each tap
 * replacing the grid's adapter and click listener. The choice lands in public static fields, which
 * the caller reads after result 1. Leaving early with back gives no result 1, but bookNo,
 * chapCount and chapNo may already have changed. Book names follow the language setting.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.book.hindibible.R;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.BibleListGridAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;

/**
 * Book, chapter and verse picker of the reader: one grid shows the books, then the chapters of
 * the chosen book, then its verses. The choice is left in the statics and result 1 is returned.
 */
public class AllBooksChapterVerse extends BaseActivity {
    /**
     * bookNo and chapNo are 1-based; chapCount is the chosen book's chapter count.
     */
    public static int chapCount, bookNo, chapNo, verseNo;
    DataBaseHelper db;
    GridView grid;
    TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        try {
            db = new DataBaseHelper(this);
            // One title and one grid serve all three levels; the title shows the book, then the
            // book and chapter.
            title = (TextView) findViewById(R.id.picker_title);
            grid = (GridView) findViewById(R.id.picker_grid);
            showBooks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBooks() {
        // lIntlanguage 1 picks the Book array; any other value picks BookHin.
        final String[] books = getResources().getStringArray(MiddlewareInterface.lIntlanguage == 1 ? R.array.Book : R.array.BookHin);
        grid.setAdapter(new BibleListGridAdapter(this, books));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bookNo = position + 1;
                title.setText(books[position]);
                // The chapter count is the row count of the book's chapter cursor.
                chapCount = db.getChapter(bookNo).getCount();
                grid.setAdapter(new BibleListGridAdapter(AllBooksChapterVerse.this, numbers(chapCount)));
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        chapNo = position + 1;
                        title.setText(books[bookNo - 1] + " " + chapNo);
                        // The verse grid gets one cell for each row of the chapter's cursor.
                        grid.setAdapter(new BibleListGridAdapter(AllBooksChapterVerse.this, numbers(db.getBible(bookNo, chapNo, -1).getCount())));
                        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The verse is kept 0-based, as the reader's rows count; the
                                // reader scrolls on the chosen chapter's page.
                                verseNo = position;
                                SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(AllBooksChapterVerse.this).edit();
                                // The pager position is 0-based, so chapter 1 is page 0.
                                spe.putInt("pagerLastPosition", chapNo - 1);
                                spe.commit();
                                // The result intent is empty; the choice travels in the statics,
                                // not in extras.
                                setResult(1, new Intent());
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }

    private String[] numbers(int count) {
        String[] list = new String[count];
        for (int i = 0; i < count; i++) {
            // Labels run from "1" to count; a count of 0 gives an empty grid.
            list[i] = "" + (i + 1);
        }
        return list;
    }
}
