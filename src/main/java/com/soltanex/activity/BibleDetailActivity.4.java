package com.soltanex.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.book.hindibible.R;
import com.google.android.gms.ads.AdSize;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.ChapterRcyVAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

    CustomSpinner mspinnerverse;
    private DataBaseHelper db;
    TextView txt_title;
    RelativeLayout coordinator;
    BibleDetailViewpagerAdapter viewpagerAdapter;
    int ViewpagerPosition;
    TextView bookTV;
    int getcurrent_book, getcurrent_chapter, getcurrent_verse;
    private String chapter;

    ViewPager viewPager;
    String[] strbook_name;
    LinearLayout topLayout1;
    private Cursor gcursor, gcursor_chapter;
    private int lIntBookId;
    private Context mContext;
    int chaperCount;
    ChapterRcyVAdapter chapterRcyVAdapter;
    RecyclerView chptRecrV;
    ListView listview;
    Boolean isFirstverse = false;
    int spos;
    static boolean chapterCall = false;
    public int count;
    public int d;
    public int e;
    static int chapterNoImg;
    Boolean verseofday_check = false;
    Boolean animationvisibleCheck;
    public int lIntflag;
    int nchapterpos;

    public void addItemsOnSpinner_verse(Cursor cursor) {
        try {
            List<String> list = new Vector<String>();
            String[] titles = new String[cursor.getCount()];
            // Verse numbers start at 1, one per cursor row, so a 5-row cursor yields titles " 1"
            // to " 5".
            for (int i = 1; i <= cursor.getCount(); i++) {
                titles[i - 1] = " " + i;
                list.add("" + i);
            }
            mspinnerverse.initializeStringValues(titles, null);
            ActionBar actionBar = getSupportActionBar();
            Context context = actionBar.getThemedContext();
            // On a verse-of-the-day entry the spinner is preset to lIntflag (one-based);
            // isFirstverse is raised so that the selection also scrolls the list.
            if (verseofday_check) {
                isFirstverse = true;
                mspinnerverse.setSelection(lIntflag - 1);
            }
            mspinnerverse.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {

                @Override
                public void onSpinnerOpened() {
                    // Only selections that follow the user opening the spinner, or the
                    // verse-of-the-day preset, move the list; other selection events are ignored.
                    isFirstverse = true;
                }

                @Override
                public void onSpinnerClosed() {

                }
            });
            mspinnerverse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapter, View arg1, final int position, long arg3) {

                    try {
                        if (isFirstverse) {
                            // To make a selection from any position
                            listview.setSelection(position);
                            // The flag is cleared so later programmatic selections do not scroll
                            // the list again.
                            isFirstverse = false;
                            int getcurrent = viewPager.getCurrentItem();
                            int gettapbook = lIntBookId;
                            Handler h = new Handler();
                            // After 100 ms the list has had time to lay out the selected row; the
                            // child at position is then scrolled to its Y. getChildAt indexes
                            // visible children only, so a missing child throws and is caught.
                            h.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        float ypos = listview.getChildAt(position).getY();
                                        listview.scrollTo(0, (int) ypos);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 100);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            // The verse-of-the-day preset applies to this one spinner load only.
            verseofday_check = false;
        } catch (Exception ex) {
        }
    }

    public void addItemsOnSpinner_chapter(int chaptePos) {

        try {
            // The ViewPager is zero-based while chapters are one-based, so chapter 1 maps to page
            // 0; this pos is applied at the very end, after the listener and chapter strip are in
            // place.
            final int pos = chaptePos - 1;

            viewPager = (ViewPager) findViewById(R.id.viewpager);
            if (MiddlewareInterface.Font_color == 1) {
                viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode));
                topLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.dark));
            } else if (MiddlewareInterface.Font_color == 0) {
                viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
                topLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
            }

            // The chapter count comes from gcursor_chapter, so it must be set to the current
            // book's chapters before this method runs, as showBible does.
            chaperCount = gcursor_chapter.getCount();
            int get_maxch = chaperCount;
            
            // Loading bookmark
            ArrayList<String> bookmarks = new ArrayList<>();
            // Bookmarked verse text is gathered from both stored bookmarks and bookmarked
            // chapters; column "NKJ" is read when lIntlanguage is 1, otherwise "TB".
            List<Cursor> bookmark = db.getBookMarks();
            try {
                for (int hi = 0; hi < bookmark.size(); hi++) {
                    Cursor cursor = bookmark.get(hi);
                    if (cursor.moveToFirst()) {
                        do {
                            if (MiddlewareInterface.lIntlanguage == 1) {
                                String bookName = cursor.getString(cursor.getColumnIndex("NKJ"));
                                bookName.replace("<br>", "");
                                bookmarks.add(bookName);
                            } else {
                                String bookName = cursor.getString(cursor.getColumnIndex("TB"));
                                bookName.replace("<br>", "");
                                bookmarks.add(bookName);
                            }
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try{
                ArrayList<ArrayList<String>> bookmarkChapter = db.getBookMarkChapter();
                for (int i = 0; i < bookmarkChapter.size(); i++) {
                    int bookId = Integer.parseInt(bookmarkChapter.get(i).get(0));
                    int chapterId = Integer.parseInt(bookmarkChapter.get(i).get(1));
                    // A verse argument of -1 is passed to fetch a whole chapter, as in showBible.
                    Cursor cursor = db.getBible(bookId, chapterId, -1);
                    if (cursor.moveToFirst())
                        do {
                            if (MiddlewareInterface.lIntlanguage == 1) {
                                String bookName = cursor.getString(cursor.getColumnIndex("NKJ"));
                                bookName.replace("<br>", "");
                                bookmarks.add(bookName);
                            } else {
                                String bookName = cursor.getString(cursor.getColumnIndex("TB"));
                                bookName.replace("<br>", "");
                                bookmarks.add(bookName);
                            }
                        } while (cursor.moveToNext());
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            viewPager = (ViewPager) findViewById(R.id.viewpager);

            ArrayList<String> getArrList = new ArrayList<>();
            ArrayList<String> getArrList_all = new ArrayList<>();
            ArrayList<ArrayList<String>> highlighttext = null;

            try{
                highlighttext = db.getHighLight();
            }catch (Exception ex){
                ex.printStackTrace();
            }

            ArrayList<String> getverseNotes = new ArrayList<>();
            
            try{
                getverseNotes = db.getVerseNotes();
            }catch (Exception ex){
                ex.printStackTrace();
            }

            ArrayList<String> getverseList = new ArrayList<>();

            try {

                Cursor verseCursor_;
                for (int i = 0; i < getverseNotes.size(); i++) {
                    // Each verse note is stored as "book~chapter~verse"; the three parts are
                    // parsed as ints, and a bad entry stops the loop for the remaining notes.
                    String[] verse_details = getverseNotes.get(i).split("~");
                    verseCursor_ = db.getBible(Integer.parseInt(verse_details[0]), Integer.parseInt(verse_details[1]), Integer.parseInt(verse_details[2]));
                    if (verseCursor_.moveToFirst())
                        do {
                            // Note text is always read from the "NKJ" column here, whatever the
                            // language setting.
                            getverseList.add(verseCursor_.getString(verseCursor_.getColumnIndex("NKJ")));
                        } while (verseCursor_.moveToNext());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Load Chapter Recycler Viewer
            ArrayList<String> recrlist = null;
            try{
                recrlist = new ArrayList<>();
                for (int i = 0; i < get_maxch; i++) {
                    int a = i + 1;
                    recrlist.add("" + a);
                }

                chapterRcyVAdapter = new ChapterRcyVAdapter(this,recrlist,"" + chaptePos);
                chptRecrV.setAdapter(chapterRcyVAdapter);
                // The initial scroll only happens past chapter 3, so the first chapters open with
                // the strip at its start; otherwise it scrolls to two items before the chapter.
                if(chaptePos > 3){
                    chptRecrV.scrollToPosition(chaptePos - 2);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // The argument 0 marks this as the plain chapter load; setSelectedBooks passes 1
            // instead.
            viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this, get_maxch, getArrList, getArrList_all, bookmarks, chaptePos,lIntflag, 0, highlighttext, getverseList);
            viewPager.setAdapter(viewpagerAdapter);
            // spos only positions the new adapter for now; the setCurrentItem(pos) at the end of
            // this method moves to the requested chapter.
            viewPager.setCurrentItem(spos);
            mContext = BibleDetailActivity.this;
            chaperCount = get_maxch;
            
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(final int position) {

                    // Page position is zero-based; a is the one-based chapter number shown in the
                    // title and saved to preferences, e.g. page 4 is chapter 5.
                    final int a = position + 1;
                    try {
                        ViewpagerPosition = a;
                        Log.d("ViewpagerPosition", "Current position: " + ViewpagerPosition);
                        txt_title.setText(strbook_name[lIntBookId - 1] + " " + a);
                        chapterNoImg = a;
                        nchapterpos = a;
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    try {
                        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
                        spe.putInt("biblespos", a);
                        spe.commit();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    try {
                        // When the animation flag is set, the adapter is reattached and the same
                        // page reselected, so the pager rebuilds its pages at the current position
                        // after being re-enabled.
                        if (animationvisibleCheck) {
                            animationvisibleCheck = false;
                            if (viewPager != null) {
                                viewPager.setEnabled(true);
                                viewPager.setAdapter(viewpagerAdapter);
                                viewPager.setCurrentItem(position);
                            }
                        }

                        try {
                            int get_count_pager = viewpagerAdapter.getCount();
                            Log.d("TotalCount", "" + get_count_pager);
                            ArrayList<String> recrlist = new ArrayList<>();
                            for (int i = 0; i < get_count_pager; i++) {
                                int chapterNo = i + 1;
                                recrlist.add("" + chapterNo);
                            }

                            // The chapter strip is rebuilt on every page change so its highlighted
                            // chapter follows ViewpagerPosition, which was set above from this
                            // page.
                            chapterRcyVAdapter = new ChapterRcyVAdapter(BibleDetailActivity.this, recrlist, "" + ViewpagerPosition);
                            chptRecrV.setAdapter(chapterRcyVAdapter);
                            // Scrolling to two before the current chapter leaves a little context
                            // on the left; for chapter 1 this gives -1.
                            chptRecrV.scrollToPosition(ViewpagerPosition - 2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    RefreshAds();
                }
            });

            try {

                // The chapter strip length follows the pager adapter's count, which is the chapter
                // cursor's row count passed as get_maxch.
                int get_count_pager = viewPager.getAdapter().getCount();
                Log.d("TotalCount", "" + get_count_pager);
                recrlist = new ArrayList<>();
                for (int i = 0; i < get_count_pager; i++) {
                    int a = i + 1;
                    recrlist.add(String.valueOf(a));
                }

                chapterRcyVAdapter = new ChapterRcyVAdapter(BibleDetailActivity.this, recrlist, String.valueOf(ViewpagerPosition));
                // The strip scrolls horizontally; the layout manager is set here before the
                // adapter is attached.
                chptRecrV.setLayoutManager(new LinearLayoutManager(BibleDetailActivity.this,LinearLayoutManager.HORIZONTAL,false));
                chptRecrV.setAdapter(chapterRcyVAdapter);
                // Posting delays the scroll until the RecyclerView has laid out its new adapter,
                // so scrollToPosition acts on real items.
                chptRecrV.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Scrolling to position", String.valueOf(ViewpagerPosition));
                        chptRecrV.scrollToPosition(ViewpagerPosition);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Runs last so the page change fires onPageSelected with the listener already
            // attached, which updates the title, the saved "biblespos" and the chapter strip for
            // the requested chapter.
            viewPager.setCurrentItem(pos);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Loads a new book at a given chapter and verse, resets the title to chapter 1 and records the
     * choice in preferences before rebuilding the pager and chapter strip.
     */
    public void setSelectedBooks(int gettapbook, int chaptepos, int verspos, int chapCount) {

        try {
            lIntBookId = gettapbook;
            txt_title.setText(strbook_name[lIntBookId - 1] + " 1");
            chapterNoImg = 1;

            ArrayList<String> getArrList = new ArrayList<>();
            ArrayList<String> getArrList_all = new ArrayList<>();
            ArrayList<String> bookmarks = new ArrayList<>();
            List<Cursor> bookmark = db.getBookMarks();
            try {
                for (int hi = 0; hi < bookmark.size(); hi++) {
                    Cursor cursor = bookmark.get(hi);
                    if (cursor.moveToFirst()) {
                        do {
                            if (MiddlewareInterface.lIntlanguage == 1) {
                                String bookName = cursor.getString(cursor.getColumnIndex("NKJ"));
                                bookName.replace("<br>", "");
                                bookmarks.add(bookName);
                            } else {
                                String bookName = cursor.getString(cursor.getColumnIndex("TB"));
                                bookName.replace("<br>", "");
                                bookmarks.add(bookName);
                            }
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This chapter bookmark loop has no inner try, so a failure here skips the
            // preferences, pager and strip updates that follow.
            ArrayList<ArrayList<String>> bookmarkChapter = db.getBookMarkChapter();
            for (int i = 0; i < bookmarkChapter.size(); i++) {
                int bookId = Integer.parseInt(bookmarkChapter.get(i).get(0));
                int chapterId = Integer.parseInt(bookmarkChapter.get(i).get(1));
                Cursor cursor = db.getBible(bookId, chapterId, -1);
                if (cursor.moveToFirst())
                    do {
                        if (MiddlewareInterface.lIntlanguage == 1) {
                            String bookName = cursor.getString(cursor.getColumnIndex("NKJ"));
                            bookName.replace("<br>", "");
                            bookmarks.add(bookName);
                        } else {
                            String bookName = cursor.getString(cursor.getColumnIndex("TB"));
                            bookName.replace("<br>", "");
                            bookmarks.add(bookName);
                        }
                    } while (cursor.moveToNext());

            }

            // Preference

            try {
                SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(this).edit();
                // "biblespos" and "Bindex" are one-based while "biblepos" and "Bspos" are
                // zero-based, e.g. book 3 chapter 2 stores 2, 2, "3" and 1.
                spe.putInt("biblespos", chaptepos);
                spe.putInt("biblepos", lIntBookId - 1);
                spe.putString("Bindex", "" + gettapbook);
                spe.putInt("Bspos", chaptepos - 1);
                spe.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            
            ArrayList<ArrayList<String>> highlighttext = null;
            
            try{
                highlighttext = db.getHighLight();
            }catch (Exception ex){
                ex.printStackTrace();
            }

            ArrayList<String> getverseNotes = new ArrayList<>();
            
            try{
                getverseNotes = db.getVerseNotes();
            }catch (Exception ex){
                ex.printStackTrace();
            }

            ArrayList<String> getverseList = new ArrayList<>();

            try {

                Cursor verseCursor_;
                for (int i = 0; i < getverseNotes.size(); i++) {
                    String[] verse_details = getverseNotes.get(i).split("~");
                    verseCursor_ = db.getBible(Integer.parseInt(verse_details[0]), Integer.parseInt(verse_details[1]), Integer.parseInt(verse_details[2]));
                    if (verseCursor_.moveToFirst())
                        do {
                            getverseList.add(verseCursor_.getString(verseCursor_.getColumnIndex("NKJ")));
                        } while (verseCursor_.moveToNext());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            
            try{
                viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this, chapCount,
                        getArrList, getArrList_all, bookmarks, chaptepos, verspos, 1, highlighttext, getverseList);
                viewPager.setAdapter(viewpagerAdapter);
                // Chapter numbers are one-based, so chaptepos - 1 is the pager page.
                viewPager.setCurrentItem(chaptepos - 1);
            }catch (Exception ex){
                ex.printStackTrace();
            }

            try {
                ArrayList<String> recrlist = new ArrayList<>();
                for (int i = 0; i < chapCount; i++) {
                    int a = i + 1;
                    recrlist.add("" + a);
                }

                // The strip marks chapter 1 as current even when chaptepos is later.
                chapterRcyVAdapter = new ChapterRcyVAdapter(this, recrlist, "1");
                chptRecrV.setAdapter(chapterRcyVAdapter);
                chptRecrV.scrollToPosition(1);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Switches to book mgetbookmark at chapter 1; a value of 0 or less leaves the current book in
     * place but still refreshes ads and the strip.
     */
    private void showBible(final int mgetbookmark) {
        isFirstverse = false;
        try {
            // The book switch runs on the UI thread, which must update gcursor_chapter before
            // addItemsOnSpinner_chapter reads its count.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (animationvisibleCheck) {
                        animationvisibleCheck = false;
                        closeButtons();
                        if (viewPager != null) {
                            viewPager.setEnabled(true);
                        }
                    }
                    RefreshAds();
                    int getbook = mgetbookmark;
                    if (getbook > 0) {
                        lIntBookId = getbook;
                        bookTV.setText(strbook_name[lIntBookId - 1] + " 1");
                        chapterNoImg = 1;
                        Cursor book = db.getChapter(mgetbookmark);
                        // Verse -1 requests the whole of chapter 1.
                        Cursor chapter = db.getBible(mgetbookmark, 1, -1);

                        getcurrent_book = mgetbookmark;
                        getcurrent_chapter = 1;
                        getcurrent_verse = -1;

                        gcursor = chapter;
                        gcursor_chapter = book;

                        setPreference();
                        addItemsOnSpinner_chapter(1);
                    }
                }
            });
            try {

                // When called off the UI thread, this may read the adapter before the posted book
                // switch has replaced it.
                int get_count_pager = viewPager.getAdapter().getCount();
                ArrayList<String> recrlist = new ArrayList<>();
                for (int i = 0; i < get_count_pager; i++) {
                    int a = i + 1;
                    recrlist.add(String.valueOf(a));
                }

                chapterRcyVAdapter = new ChapterRcyVAdapter(BibleDetailActivity.this, recrlist, "1");
                chptRecrV.setLayoutManager(new LinearLayoutManager(BibleDetailActivity.this,LinearLayoutManager.HORIZONTAL,false));
                chptRecrV.setAdapter(chapterRcyVAdapter);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void NotificationCancel() {
        try {
            NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            // Id 1 must match the id the notification was posted with.
            nMgr.cancel(1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void CallChapterDlg() {

        try {
            chapterCall = true;
            int BNoOfChapter = chaperCount;
            String title = strbook_name[lIntBookId - 1];
            Bundle bundle = new Bundle();
            bundle.putInt("BNoOfChapter", BNoOfChapter);
            bundle.putString("title", title);
            // getCurrentItem is zero-based, so the chapter picker receives the page index, not the
            // chapter number.
            bundle.putInt("chapnum", viewPager.getCurrentItem());
            Intent intent = new Intent(BibleDetailActivity.this, ChapterActivity.class)
                    .putExtras(bundle);
            // Request code 1; the picker's result is handled in onActivityResult by resultCode,
            // not requestCode.
            startActivityForResult(intent, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

        // Cursors are closed before the helper that produced them, and super.onDestroy runs only
        // if none of these throws.
        try {
            if (gcursor_chapter != null)
                gcursor_chapter.close();
            if (gcursor != null)
                gcursor.close();
            if (db != null)
                db.close();
            super.onDestroy();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Result code 5 carries a one-based chapter in "index"; a missing extra gives -1,
            // which fails the check below and is ignored.
            if (resultCode == 5) {
                try {
                    int Chap_no = data.getIntExtra("index", -1) - 1;

                    if (Chap_no >= 0)
                        if (coordinator.getVisibility() == View.GONE) {
                            ttsplaylist(data.getIntExtra("index", -1));
                        } else {
                            viewPager.setCurrentItem(Chap_no);
                        }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Only result code 1 goes on to load the book held in AllBooksChapterVerse.
            if (resultCode != 1)
                return;
            try {

                // chaperCount is updated first so later chapter dialogs use the new book's count.
                chaperCount = AllBooksChapterVerse.chapCount;
                setSelectedBooks(AllBooksChapterVerse.bookNo,
                        AllBooksChapterVerse.chapNo, AllBooksChapterVerse.verseNo,
                        AllBooksChapterVerse.chapCount);

                String[] BooksList = getResources().getStringArray(R.array.BookHin);
                // Book names come from the BookHin array, indexed from zero, so bookNo 1 is entry
                // 0.
                bookTV.setText(BooksList[AllBooksChapterVerse.bookNo - 1]);

            } catch (Exception ex) {
                ex.printStackTrace();
                // If loading the book failed, the strip is left as it was.
                return;
            }
            try {
                int get_count_pager = viewpagerAdapter.getCount();
                Log.d("TotalCount", "" + get_count_pager);
                ArrayList<String> recrlist = new ArrayList<>();
                for (int i = 0; i < get_count_pager; i++) {
                    int a = i + 1;
                    recrlist.add("" + a);
                }

                ChapterRcyVAdapter adapter = new ChapterRcyVAdapter(BibleDetailActivity.this, recrlist, "" + ViewpagerPosition);
                chptRecrV.setAdapter(adapter);
                chptRecrV.scrollToPosition(ViewpagerPosition - 2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setPreference() {
        try {
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
            // The stored "bibleflag" is written back unchanged, alongside the zero-based book
            // index.
            int flag = mPrefs.getInt("bibleflag", 0);
            SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
            spe.putInt("bibleflag", flag);
            spe.putInt("biblepos", lIntBookId - 1);
            spe.commit();
        } catch (Exception ex) {
        }
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Dividing by density converts pixels to dp, e.g. 1080 px at density 2.625 gives 411 dp,
        // the width the adaptive banner expects.
        int adWidth = (int) (widthPixels / density);

        // Return the recommended Anchored Adaptive Banner creative size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

}
