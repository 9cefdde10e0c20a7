/*
 * Builds and queries one SQLite table of daily readings for several plans. onCreate generates all
 * rows once, from the chapter counts and each plan's book order. The getters then read one plan
 * back, either a single day as a cursor or a whole plan as lists. Days count from 1 in each plan,
 * and each row covers chapters of a single book.
 */
package com.soltanex.ReadingPlans;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.book.hindibible.R;

import java.util.ArrayList;

/**
 * The reading plans, in one table readingplan (Plan, Day, Book, Fromchapter, Tochapter) that is
 * filled on first use from PLANS: each plan reads its books in the order given, one row a day;
 * every book gets one day and the rest of the days go by chapter count.
 */
public class ReadingPlanDBHelper extends SQLiteOpenHelper {

    // Chapters of the 66 books, in canonical order.
    private static final int[] CHAPTERS = { 50, 40, 27, 36, 34, 24, 21, 4, 31, 24, 22, 25, 29, 36, 10, 13, 10, 42, 150,
            31, 12, 8, 66, 52, 5, 48, 12, 14, 3, 9, 1, 4, 7, 3, 3, 3, 2, 14, 4, 28, 16, 24, 21, 28, 16, 16, 13, 6, 6, 4, 4,
            5, 3, 6, 4, 3, 1, 13, 5, 5, 3, 5, 1, 1, 1, 22 };

    // Plan, days, book order ("a-b" is books a to b).
    private static final String[][] PLANS = {
            { "twoyear", "730", "1-66" },
            { "fiftytwoweek", "364", "1-66" },
            { "fiveday", "260", "1-66" },
            { "chronological", "365", "1 18 2-10 19 13 11 20-22 14 12 32 30 28 33 23 36 34 35 24 25 29 31 26 27 15 37 38 17 16 39-44 59 48 52 53 46 47 45 49-51 57 54 56 60 55 61 58 65 62-64 66" },
            { "historical", "365", "1-17 40-44 18-39 45-66" } };

    private Context context;

    public ReadingPlanDBHelper(Context context) {
        super(context, "readingplan.sqlite", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE readingplan (Plan TEXT, Day INTEGER, Book TEXT, Fromchapter TEXT, Tochapter TEXT)");
        // The total chapter count across all books is 1189 with the counts above; it is the
        // denominator for sharing out the extra days.
        int total = 0;
        for (int chapters : CHAPTERS) {
            total += chapters;
        }
        for (String[] plan : PLANS) {
            // Each book first gets one day, so only the plan length minus 66 is shared out by
            // chapter weight; day and before restart for every plan.
            int days = Integer.parseInt(plan[1]) - CHAPTERS.length, day = 1, before = 0;
            for (String books : plan[2].split(" ")) {
                String[] range = books.split("-");
                // A single number such as "18" splits into one part, so the range is that book
                // alone.
                for (int book = Integer.parseInt(range[0]); book <= Integer.parseInt(range[range.length - 1]); book++) {
                    int chapters = CHAPTERS[book - 1];
                    // Each share is the difference of two cumulative totals, so rounding never
                    // drifts: the shares telescope, and a plan that lists each book once ends on
                    // exactly its stated day count. Example for twoyear: days = 730 - 66 = 664;
                    // Genesis has before 0 and 50 chapters, giving 1 + 50*664/1189 = 1 + 27 = 28
                    // days.
                    int bookDays = 1 + (before + chapters) * days / total - before * days / total;
                    for (int j = 0; j < bookDays; j++) {
                        ContentValues values = new ContentValues();
                        values.put("Plan", plan[0]);
                        values.put("Day", day++);
                        values.put("Book", book);
                        // Chapters are split evenly over the book's days: Genesis day one reads 1
                        // to 1 (50/28 = 1), and day two reads 2 to 3. With more days than
                        // chapters, Tochapter can fall below Fromchapter: 1 chapter over 2 days
                        // gives 1 to 0, then 1 to 1.
                        values.put("Fromchapter", 1 + j * chapters / bookDays);
                        values.put("Tochapter", (j + 1) * chapters / bookDays);
                        db.insert("readingplan", null, values);
                    }
                    before += chapters;
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private Cursor getPlanDay(String plan, String day) {
        // Day is an INTEGER column, so SQLite compares the text argument as a number.
        return getReadableDatabase().rawQuery("SELECT Book, Fromchapter, Tochapter FROM readingplan WHERE Plan=? AND Day=?",
                new String[] { plan, day });
    }

    public Cursor getTwoyearplan(String day) {
        return getPlanDay("twoyear", day);
    }

    public Cursor getChronologicalplan(String day) {
        return getPlanDay("chronological", day);
    }

    public Cursor getHistoricalplan(String day) {
        return getPlanDay("historical", day);
    }

    /** The one-year plan by columns (Plan, Day, Book, Fromchapter, Tochapter), each indexed by day. */
    public ArrayList<ArrayList<String>> getFiftyTwoWeekReadingPlan() {
        // The result is column-major: one list per table column, each holding that column's value
        // for every day in day order.
        ArrayList<ArrayList<String>> columns = new ArrayList<ArrayList<String>>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM readingplan WHERE Plan=? ORDER BY Day", new String[] { "fiftytwoweek" });
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            columns.add(new ArrayList<String>());
        }
        while (cursor.moveToNext()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                columns.get(i).add(cursor.getString(i));
            }
        }
        cursor.close();
        return columns;
    }

    /** The five-day plan, one list a day of "book name~chapter" entries. */
    public ArrayList<ArrayList<String>> getFiveDayReadingPlan() {
        String[] bookNames = context.getResources().getStringArray(R.array.BookHin);
        ArrayList<ArrayList<String>> days = new ArrayList<ArrayList<String>>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT Book, Fromchapter, Tochapter FROM readingplan WHERE Plan=? ORDER BY Day", new String[] { "fiveday" });
        while (cursor.moveToNext()) {
            ArrayList<String> day = new ArrayList<String>();
            // Math.max keeps at least Fromchapter when Tochapter is lower, so every day yields at
            // least one entry; Book is a 1-based index into the BookHin names.
            for (int chapter = cursor.getInt(1); chapter <= Math.max(cursor.getInt(1), cursor.getInt(2)); chapter++) {
                day.add(bookNames[cursor.getInt(0) - 1] + "~" + chapter);
            }
            days.add(day);
        }
        cursor.close();
        return days;
    }
}
