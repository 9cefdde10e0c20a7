/*
 * Shows the saved bookmarks in one list with two modes: single verses, each read from its own
 * cursor, and whole chapters, read as rows of strings. Each mode also lets the user open, select
 * and delete entries. The mode lives in chapterverseFlag. The header tabs, onResume and the public
 * showbmverse/showbmchapter methods rebuild the list by creating a new BookmarkAdapter and setting
 * it on the ListView, which also discards any selection. Selection is held inside the adapter as a
 * SparseBooleanArray keyed by row position, so every open and delete path re-reads the database in
 * the same order and maps selected positions back to rows. The floating action buttons form a
 * small menu whose open or closed state is read back from which shared Animation object each
 * button last started.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import com.book.hindibible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMBanner;
import com.soltanex.BaseActivity;
import com.soltanex.DetectSwipeGestureListener;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.List;

public class BookmarkActivity extends BaseActivity {
    /**
     * Static so that the static close_animates, which the adapter constructor calls, can reach
     * these views; each onCreate overwrites them with the views of the current activity.
     */
    public static TextView cancelTV,verseHead,chapterHead,deleteTV;
    /**
     * The same Animation objects are reused for every start, so comparing getAnimation() with
     * animationfab_open or animationfab_close by reference tells whether a button was last opened
     * or closed.
     */
    public static Animation animationfab_open,animationfab_close,share_show,share_hide;
    public  static FloatingActionButton expandedFAB,fabcancel,fabDelete;
    TextView txt_title;
    View inflatedbookmarklayout,inflatedcopylayout,inflatedtypeofsharelayout;
    ImageView dash_bord,backimg;
    /**
     * Read by BookmarkAdapter.getView: while true, every row that is rebuilt shows its selection
     * circle.
     */
    public Boolean  isBtnChecked=false;
    Boolean  animationvisibleCheck=false;
    /**
     * True while the cancel and delete buttons are shown as an expanded menu; the expandedFAB
     * click handler uses it to choose between opening and closing.
     */
    Boolean isAllFabsVisible;
    /**
     * Replaced rather than updated on every list reload, and the new instance starts with an empty
     * selection.
     */
    private BookmarkAdapter m_adapter;
    private DataBaseHelper db;
    ListView listview;
    RelativeLayout bmlayout,gotoVerseLayout,deleteLayout,actionBarLayout;
    ToggleButton deleteToggle;
    /**
     * bookmarkChapterCount and bookMarkCount are 1 when the chapter or verse bookmark query
     * returned rows and 0 when it was empty; the delete handler only proceeds when the flag for
     * the current mode is 1.
     */
    int bookmarkChapterCount,bookMarkCount,bversion;
    /**
     * One-based position of the verse row most recently opened.
     */
    int pos_txt;
    int book,bchapter;
    /**
     * Last per-bookmark cursor visited while building the verse list; it is copied into gcursor
     * afterwards.
     */
    Cursor cursor;
    private GestureDetectorCompat gestureDetectorCompat=null;
    /**
     * Selection set last taken from the adapter, or a new empty array after a reset.
     */
    SparseBooleanArray sbaSelected;
    /**
     * Holds the last verse cursor so onDestroy can close it.
     */
    private Cursor gcursor;
    /**
     * Book-name array used to build "Book Chapter : Verse" labels; book number n maps to index
     * n-1.
     */
    private String[] bookNames;
    /**
     * Value of the "flag" intent extra, or -1 when absent.
     */
    private int lIntFlag;
    /**
     * One-based position of the row most recently toggled.
     */
    int listPosition;
    /**
     * 1 shows verse bookmarks and 2 shows chapter bookmarks; the item click, delete and onResume
     * paths all branch on it.
     */
    int chapterverseFlag;
    LinearLayout linearad;
    MiddlewareInterface AMI=MiddlewareInterface.GetInstance();
    ArrayList<List<String>> arrayListad;
    // Google banner
    AdView adviews;
    // InMobi banner
    IMBanner bannerAdView;
    String[] bookEngArr, bookArr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.activity_biblefav);
            linearad=(LinearLayout)findViewById(R.id.linear_ad);
            listview = (ListView) findViewById(R.id.list);
            bmlayout=(RelativeLayout)findViewById(R.id.bmlayout);
            //actionBarLayout for setting dynamic background
            actionBarLayout=(RelativeLayout)findViewById(R.id.main);
            // Starts in verse mode, which matches the showFav call further down.
            chapterverseFlag=1;
            gotoVerseLayout=(RelativeLayout)findViewById(R.id.gotoverse_layout);
            deleteLayout=(RelativeLayout)findViewById(R.id.delete_layout);
            fabcancel=(FloatingActionButton)findViewById(R.id.cancelFab);
            cancelTV=(TextView)findViewById(R.id.cancelTV);
            fabDelete=(FloatingActionButton)findViewById(R.id.deleteFAB);
            deleteTV=(TextView)findViewById(R.id.deleteTV);
            deleteToggle=(ToggleButton)findViewById(R.id.deleteBtn);
            verseHead=(TextView)findViewById(R.id.verse_head);
            chapterHead=(TextView)findViewById(R.id.chapter_head);
            expandedFAB=(FloatingActionButton)findViewById(R.id.expandedFAB);
            // If the intent carries no extras, getExtras() returns null and this call throws,
            // which skips the rest of this block through the catch.
            lIntFlag = getIntent().getExtras().getInt("flag", -1);
            share_show = AnimationUtils.loadAnimation(this, R.anim.popup_open);
            share_hide = AnimationUtils.loadAnimation(this, R.anim.popup_close);
            animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);

            db = new DataBaseHelper(BookmarkActivity.this);
            // Creates the bookmark table before any query, so that getBookMarks in showFav has a
            // table to read.
            if(!db.isBMExists("bookmark") )
            {
                db.CreateBookmarkTB();
            }

            lIntFlag = getIntent().getExtras().getInt("flag", -1);

            expandedFAB.setImageResource(R.drawable.add_plus_btn);
            inflatedbookmarklayout = (View) findViewById(R.id.inflatedbookmarklayout_remove);
            inflatedcopylayout = (View) findViewById(R.id.inflatedcopylayout_bm);
            inflatedtypeofsharelayout = (View) findViewById(R.id.inflatedtypeofsharelayout_bm);
            share_show = AnimationUtils.loadAnimation(this, R.anim.popup_open);
            share_hide = AnimationUtils.loadAnimation(this, R.anim.popup_close);


            txt_title = (TextView) findViewById(R.id.txtnotes);
            txt_title = (TextView) findViewById(R.id.txtnotes);
            // Values of lIntlanguage other than 1 get the same title text as 0.
            if(MiddlewareInterface.lIntlanguage==0) {
                txt_title.setText("बुकमार्क");
            }
            else if(MiddlewareInterface.lIntlanguage==1)
            {
                txt_title.setText("Bookmark");
            }
            else
            {
                txt_title.setText("बुकमार्क");
            }
            // Font_color 1 selects black backgrounds with blue title text, 0 selects a white list
            // background, and any other value selects default_bg.
            if (MiddlewareInterface.Font_color == 0) {

                bmlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {

                bmlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                actionBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                txt_title.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                txt_title.setTextColor(ContextCompat.getColor(this, R.color.bluetxt));

            } else {

                bmlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            }

            // Runs after the language branch above, so the visible title is this text whatever
            // lIntlanguage holds.
            txt_title.setText("Bookmark");
            backimg = (ImageView) findViewById(R.id.imgviewback);
            dash_bord = (ImageView) findViewById(R.id.mainpage);

            // Both the back arrow and the main-page icon go through onBackPressed, so in delete mode
            // they only exit it; otherwise they leave and may show the interstitial.
            backimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            dash_bord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });


            // Builds the verse list and picks its banner; onResume, which follows onCreate, builds
            // the list again.
            showFav();

            // Raw touches reach this detector through onTouchEvent.
            DetectSwipeGestureListener gestureListener = new DetectSwipeGestureListener();
            gestureListener.setActivity(this);

            gestureDetectorCompat = new GestureDetectorCompat(this, gestureListener);



        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hides the main button while the list scrolls down and shows it again while it scrolls
        // up.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleItem = -1;
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount ) {
                // The first callback only records the starting row, so the initial layout pass is
                // never taken as a scroll direction.
                if(lastVisibleItem == -1){
                    lastVisibleItem = firstVisibleItem;
                    return;
                }
                // The delete label is visible only while the action menu is open; closeFAB is
                // called only when it is hidden, so an open selection menu stays open during
                // scrolling.
                Boolean visible =  deleteTV.getVisibility() == View.VISIBLE;
                // Scrolling down (first visible index growing, for example from 4 to 6) hides the
                // main button, but only if its last animation was the shared open one.
                if(firstVisibleItem > lastVisibleItem){
                    if(!visible){
                        closeFAB();
                    }
                    if (expandedFAB.getAnimation() == animationfab_open) {
                        expandedFAB.startAnimation(animationfab_close);
                        expandedFAB.setVisibility(View.GONE);
                    }
                }else if(firstVisibleItem < lastVisibleItem){
                    if(!visible){
                        closeFAB();
                    }
                    if(expandedFAB.getAnimation()!=animationfab_open) {
                        expandedFAB.startAnimation(animationfab_open);
                        expandedFAB.setVisibility(View.VISIBLE);
                    }
                }
                lastVisibleItem = firstVisibleItem;
            }
        });


        //onLongPress
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long id) {
                // When the toggle was unchecked, checking it runs its listener first; that
                // listener calls close_animates, so fabcancel's animation is animationfab_close
                // and the check below opens the menu on the first selected row.
                deleteToggle.setChecked(true);
                isBtnChecked=true;
                m_adapter.notifyDataSetChanged();

                // Stored one-based, so position 0 is saved as 1.
                listPosition = position+1;
                // Action type 1 flips the row: an unselected row is added and a selected one is
                // removed, so long-pressing the same row twice leaves the selection size at 0.
                m_adapter.toggleSelection(position,1);

                SparseBooleanArray selectedIds = m_adapter.getSelectedIds();

                if (selectedIds.size() >= 1) {
                    if (fabcancel.getAnimation() == animationfab_close) {
                        openFAB();
                        // Rotates the main button 315 degrees about its centre over 200 ms and
                        // keeps the end pose through setFillAfter, then marks the menu as open.
                        RotateAnimation a = new RotateAnimation(
                                0.0f,315.0f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        a.setDuration(200);
                        a.setFillAfter(true);
                        a.setInterpolator(new LinearInterpolator());
                        expandedFAB.startAnimation(a);
                        expandedFAB.setVisibility(View.VISIBLE);
                        expandedFAB.setClickable(true);
                        isAllFabsVisible=true;
                    }
                }
                else if(selectedIds.size()==0)
                {
                    if(fabcancel.getAnimation()==animationfab_open) {
                        close_animates();
                        expandedFAB.setVisibility(View.VISIBLE);
                        RotateAnimation a = new RotateAnimation(
                                180.0f, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        a.setDuration(200);
                        a.setFillAfter(true);
                        a.setInterpolator(new LinearInterpolator());
                        expandedFAB.startAnimation(a);
                        expandedFAB.setVisibility(View.VISIBLE);
                        expandedFAB.setClickable(true);
                        isAllFabsVisible = false;
                    }
                }
                // Returning true consumes the long press, so the ordinary item click listener does
                // not also fire for it.
                return true;
            }
        });
        // In delete mode a tap toggles the row exactly as a long press does; otherwise it opens
        // the tapped bookmark in BibleDetailActivity.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {



            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    if (deleteToggle.isChecked()) {
                        listPosition = position+1;
                        m_adapter.notifyDataSetChanged();
                        m_adapter.toggleSelection(position,1);

                        sbaSelected = m_adapter.getSelectedIds();

                        if (sbaSelected.size() >= 1) {
                            if (fabcancel.getAnimation() == animationfab_close) {
                                openFAB();
                                RotateAnimation a = new RotateAnimation(
                                        0.0f,315.0f,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                                a.setDuration(200);
                                a.setFillAfter(true);
                                a.setInterpolator(new LinearInterpolator());
                                expandedFAB.startAnimation(a);
                                expandedFAB.setVisibility(View.VISIBLE);
                                expandedFAB.setClickable(true);
                                isAllFabsVisible=true;
                            }
                        }
                        else if(sbaSelected.size()==0)
                        {
                            if(fabcancel.getAnimation()==animationfab_open) {
                                close_animates();
                                expandedFAB.setVisibility(View.VISIBLE);
                                RotateAnimation a = new RotateAnimation(
                                        180.0f, 0.0f,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                                a.setDuration(200);
                                a.setFillAfter(true);
                                a.setInterpolator(new LinearInterpolator());
                                expandedFAB.startAnimation(a);
                                expandedFAB.setVisibility(View.VISIBLE);
                                expandedFAB.setClickable(true);
                                isAllFabsVisible = false;
                            }
                        }
                    }
                    else {
                        // Drops any leftover selection before navigating away.
                        m_adapter.removeSelection();

                        // The position indexes the same query order the list was built from, so it
                        // identifies the tapped bookmark in either mode.
                        if (chapterverseFlag == 1)
                            goto_verse(position);
                        else
                            gotoVerseFullChapter(position);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        deleteToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    // Entering delete mode: isBtnChecked makes every redrawn row show its circle,
                    // the sub-buttons are collapsed until a row is selected, and the main button
                    // plays the open animation.
                    if(b)
                    {
                        isBtnChecked=true;
                        m_adapter.notifyDataSetChanged();

                        close_animates();
                        expandedFAB.startAnimation(animationfab_open);
                    }
                    else
                    {
                        // Leaving delete mode: clearing the selection and setting the same adapter
                        // again forces every row to be rebuilt without circles or ticks.
                        isBtnChecked=false;
                        if (m_adapter != null) {
                            m_adapter.removeSelection();
                            if (listview != null) {
                                listview.setAdapter(m_adapter);
                            }
                        }
                        // Replaces the cached selection so later reads do not see the old keys.
                        sbaSelected = new SparseBooleanArray();

                        closeFAB();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //========================filter by verse
        verseHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Hides the ad container; getBookmarkVerseSize then chooses the banner from
                    // the verse bookmark count.
                    if (linearad.getVisibility() == View.VISIBLE) {
                        linearad.setVisibility(View.GONE);
                    }
                    // Set before showFav so that later clicks, deletes and onResume treat the list
                    // as verse rows.
                    chapterverseFlag = 1;
                    getBookmarkVerseSize();
                    showFav();
                    verseHead.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.white));
                    verseHead.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                    chapterHead.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                    chapterHead.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_bg));
                    closeFAB();
                    // Unchecking fires the toggle listener, which clears the selection and
                    // collapses the menu.
                    if (deleteToggle != null) {
                        if (deleteToggle.isChecked())
                            deleteToggle.setChecked(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        //========================filter by chapter
        chapterHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (linearad.getVisibility() == View.VISIBLE) {
                        linearad.setVisibility(View.GONE);
                    }

                    // Chooses the banner from the chapter bookmark count before the list switches
                    // to chapter mode.
                    getBookmarkchapterSize();

                    chapterverseFlag = 2;
                    showChapterBookmark();
                    chapterHead.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.white));
                    chapterHead.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                    verseHead.setTextColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_blue));
                    verseHead.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this, R.color.text_bg));
                    closeFAB();

                    if (deleteToggle != null) {
                        if (deleteToggle.isChecked())
                            deleteToggle.setChecked(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The menu starts collapsed.
        isAllFabsVisible=false;
        // Opens or closes the cancel/delete menu, whether or not any row is selected.
        expandedFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isAllFabsVisible){
                    openFAB();

                    expandedFAB.setVisibility(View.VISIBLE);
                    expandedFAB.setClickable(true);
                    // The rotation started just below replaces this open animation on the same
                    // view, so the rotation is what shows and what getAnimation() returns
                    // afterwards.
                    expandedFAB.startAnimation(animationfab_open);

                    expandedFAB.setVisibility(View.VISIBLE);
                    RotateAnimation a = new RotateAnimation(
                            0.0f, 315.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    a.setDuration(200);
                    a.setFillAfter(true);
                    a.setInterpolator(new LinearInterpolator());
                    expandedFAB.startAnimation(a);
                    isAllFabsVisible = true;
                }
                else
                {
                    close_animates();
                    expandedFAB.setVisibility(View.VISIBLE);
                    expandedFAB.setClickable(true);
                    RotateAnimation a = new RotateAnimation(
                            180.0f, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    a.setDuration(200);
                    a.setFillAfter(true);
                    a.setInterpolator(new LinearInterpolator());
                    expandedFAB.startAnimation(a);
                    isAllFabsVisible=false;
                }
            }
        });

        fabDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    sbaSelected = m_adapter.getSelectedIds();
                    if (sbaSelected.size() != 0) {

                        if (chapterverseFlag == 1) {
                            try {
                                if (bookMarkCount == 1) {
                                    if (sbaSelected != null) {
                                        if (sbaSelected.size() > 0) {
                                            deletBookmarkChpater();
                                        } else {
                                            Toast.makeText(getApplicationContext(),"Please select a row to delete",Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(),"Please select a row to delete",Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(),"Bookmark is empty",Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                try {
                                    Toast.makeText(getApplicationContext(),"Please select a row to delete",Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    return;
                                }
                            }
                        } else {
                            try {

                                if (bookmarkChapterCount == 1) {
                                    if (sbaSelected != null) {
                                        if (sbaSelected.size() > 0) {
                                            alertDeleteBookmarkChapter();
                                        } else {
                                            Toast.makeText(getApplicationContext(),"Please select a row to delete",Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(),"Please select a row to delete",Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(),"Bookmark is empty",Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                try {
                                    Toast.makeText(getApplicationContext(),"Please select a row to delete",Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    return;
                                }
                            }
                        }
                    } else {
                        Toast.makeText(BookmarkActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return;
                }
                try {
                    RotateAnimation a = new RotateAnimation(
                            180.0f, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    a.setDuration(200);
                    a.setFillAfter(true);
                    a.setInterpolator(new LinearInterpolator());
                    expandedFAB.startAnimation(a);
                    isAllFabsVisible = false;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // Verse mode asks for confirmation through DeleteBookMark and chapter mode through
        // alertDeleteBookmarkChapter; with nothing selected, a toast is shown and the method
        // returns before the rotation below.
        fabDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    sbaSelected = m_adapter.getSelectedIds();
                    if (sbaSelected.size() != 0) {

                        if (chapterverseFlag == 1) {
                            try {
                                // bookMarkCount is 0 when the verse query was empty, which makes
                                // this branch show "Bookmark is empty" instead of a dialog.
                                if (bookMarkCount == 1) {
                                    if (sbaSelected.size() > 0) {
                                        DeleteBookMark();
                                    } else {
                                        Toast.makeText(getApplicationContext(),"Please select a row to delete",Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(),"Bookmark is empty",Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                try {
                                    Toast.makeText(getApplicationContext(),"Please select a row to delete",Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    return;
                                }
                            }
                        } else {
                            try {

                                // bookmarkChapterCount gates chapter deletion the same way
                                // bookMarkCount gates verse deletion.
                                if (bookmarkChapterCount == 1) {
                                    if (sbaSelected.size() > 0) {
                                        alertDeleteBookmarkChapter();
                                    } else {
                                        Toast.makeText(getApplicationContext(),"Please select a row to delete",Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(),"Bookmark is empty",Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                try {
                                    Toast.makeText(getApplicationContext(),"Please select a row to delete",Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    return;
                                }
                            }
                        }
                    } else {
                        Toast.makeText(BookmarkActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return;
                }
                // Runs as soon as the dialog is shown, not after the user answers: it rotates the
                // main button back and marks the menu as closed.
                try {
                    RotateAnimation a = new RotateAnimation(
                            180.0f, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    a.setDuration(200);
                    a.setFillAfter(true);
                    a.setInterpolator(new LinearInterpolator());
                    expandedFAB.startAnimation(a);
                    isAllFabsVisible = false;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // Leaves delete mode only when something is selected; with an empty selection it only
        // shows a toast.
        fabcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    sbaSelected = m_adapter.getSelectedIds();

                    if (sbaSelected.size() != 0) {

                        // Unchecking fires the toggle listener, which also clears the selection;
                        // the explicit reset below covers the case where the toggle was already
                        // unchecked.
                        if (deleteToggle.isChecked()) {
                            deleteToggle.setChecked(false);
                        }
                        closeFAB();

                        RotateAnimation a = new RotateAnimation(
                                180.0f, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        a.setDuration(200);
                        a.setFillAfter(true);
                        a.setInterpolator(new LinearInterpolator());
                        expandedFAB.startAnimation(a);
                        isAllFabsVisible = false;

                        isBtnChecked = false;
                        m_adapter.removeSelection();
                        // Setting the adapter again rebuilds every row, so ticks and circles
                        // disappear.
                        listview.setAdapter(m_adapter);
                    } else {

                        Toast.makeText(BookmarkActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // Unlike the cancel button, the cancel label leaves delete mode whether or not anything is
        // selected.
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (deleteToggle.isChecked()) {
                        deleteToggle.setChecked(false);
                    }
                    closeFAB();

                    m_adapter.removeSelection();
                    listview.setAdapter(m_adapter);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }


        });

    }

    /**
     * Switches to the chapter list only from verse mode, so repeated calls do nothing; unlike the
     * chapter tab click, it neither hides the ad container nor reloads the banner.
     */
    public void showbmchapter(){
        try{
            if(chapterverseFlag==1) {
                chapterverseFlag=2;
                showChapterBookmark();

                chapterHead.setTextColor(ContextCompat.getColor(this, R.color.white));
                chapterHead.setBackgroundColor(ContextCompat.getColor(this, R.color.text_blue));
                verseHead.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
                verseHead.setBackgroundColor(ContextCompat.getColor(this, R.color.text_bg));
                closeFAB();



                if (deleteToggle != null) {
                    if (deleteToggle.isChecked())
                        deleteToggle.setChecked(false);
                }

            }
        }
        catch(Exception e){
            e.printStackTrace();
        }


    }
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every touch that reaches the activity is passed to the swipe detector and reported as
        // handled.
        gestureDetectorCompat.onTouchEvent(motionEvent);
        return true;
    }
    /**
     * Switches back to the verse list only from chapter mode; it shares the tab-click behaviour
     * except for the banner reload.
     */
    public void showbmverse() {
        try {
            if(chapterverseFlag==2) {
                chapterverseFlag=1;
                showFav();
                verseHead.setTextColor(ContextCompat.getColor(this, R.color.white));
                verseHead.setBackgroundColor(ContextCompat.getColor(this, R.color.text_blue));
                chapterHead.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
                chapterHead.setBackgroundColor(ContextCompat.getColor(this, R.color.text_bg));
                closeFAB();

                if (deleteToggle != null) {
                    if (deleteToggle.isChecked())
                        deleteToggle.setChecked(false);
                }


            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Picks the banner for the verse tab. When there are verse bookmarks, the regular banner is
     * requested through showGoogleAd if serviceProvider is "1", otherwise through showFbAd. When
     * there are none and bannerType is "1" or "2", the big-banner variant of the same provider is
     * used instead. The outcome is stored in bookmarkChapterCount.
     */
    private void getBookmarkVerseSize() {

        List<Cursor> listcursor=null;

        try
        {
            listcursor = db.getBookMarks();
            int size = listcursor.size();
            closeAll(listcursor);
            // Looked up again so the ad calls below receive the container from the current layout.
            linearad=(LinearLayout)findViewById(R.id.linear_ad);
            if (listcursor.size() != 0) {

                bookmarkChapterCount = 1;

                try {

                    if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")){
                        MiddlewareInterface.showGoogleAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);

                    }else {
                        MiddlewareInterface.showFbAd(BookmarkActivity.this,linearad,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")){
                        if(!MiddlewareInterface.bannerType.equalsIgnoreCase("1") && !MiddlewareInterface.bannerType.equalsIgnoreCase("2")){
                            MiddlewareInterface.showGoogleAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
                        }else {
                            MiddlewareInterface.setGoogleBannerBigAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd);
                        }
                    }else {
                        if(!MiddlewareInterface.bannerType.equalsIgnoreCase("1") && !MiddlewareInterface.bannerType.equalsIgnoreCase("2")){
                            MiddlewareInterface.showFbAd(BookmarkActivity.this,linearad,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
                        }else {
                            MiddlewareInterface.setFbBannerBigAd(BookmarkActivity.this,linearad);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bookmarkChapterCount = 0;
            }


        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Shows the cancel and delete buttons with their labels and starts the shared open animation
     * on each; afterwards fabcancel.getAnimation() is animationfab_open, which closeFAB and the
     * selection handlers test.
     */
    private void openFAB() {
        try {
            fabcancel.setVisibility(View.VISIBLE);
            cancelTV.setVisibility(View.VISIBLE);
            fabDelete.setVisibility(View.VISIBLE);
            deleteTV.setVisibility(View.VISIBLE);
            fabcancel.startAnimation(animationfab_open);
            cancelTV.startAnimation(animationfab_open);
            fabDelete.startAnimation(animationfab_open);
            deleteTV.startAnimation(animationfab_open);
            fabcancel.setClickable(true);
            fabcancel.setClickable(true);
            fabDelete.setClickable(true);
            deleteTV.setClickable(true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Hides the four menu views without any condition and starts the close animation, so
     * afterwards fabcancel.getAnimation() is animationfab_close; the adapter constructor calls it,
     * so every list reload leaves the menu closed. Any exception is rethrown unchecked, so it
     * reaches the caller's catch block.
     */
    public static void close_animates() {
        try {
            fabcancel.setVisibility(View.GONE);
            cancelTV.setVisibility(View.GONE);
            fabDelete.setVisibility(View.GONE);
            deleteTV.setVisibility(View.GONE);
            fabcancel.startAnimation(animationfab_close);
            cancelTV.startAnimation(animationfab_close);
            fabDelete.startAnimation(animationfab_close);
            deleteTV.startAnimation(animationfab_close);
            fabcancel.setClickable(true);
            cancelTV.setClickable(true);
            fabDelete.setClickable(true);
            deleteTV.setClickable(true);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Acts only when the menu was last opened, so calling it on a closed menu does not replay the
     * close animation; unlike close_animates, it also makes the four views unclickable.
     */
    private void closeFAB() {
        try {
            if (fabcancel != null) {
                if (fabcancel.getAnimation() == animationfab_open) {
                    fabcancel.setVisibility(View.GONE);
                    cancelTV.setVisibility(View.GONE);
                    fabDelete.setVisibility(View.GONE);
                    deleteTV.setVisibility(View.GONE);
                    fabcancel.startAnimation(animationfab_close);
                    cancelTV.startAnimation(animationfab_close);
                    fabDelete.startAnimation(animationfab_close);
                    deleteTV.startAnimation(animationfab_close);
                    fabcancel.setClickable(false);
                    cancelTV.setClickable(false);
                    fabDelete.setClickable(false);
                    deleteTV.setClickable(false);
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation and, on Yes, removes every selected verse bookmark.
     */
    private void DeleteBookMark() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Delete bookmark?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, final int id) {

                    try {
                        // Re-reads the bookmarks; the selected keys are list positions, so they
                        // are valid only because this query returns rows in the order the list was
                        // built from.
                        List<Cursor> listcursor = db.getBookMarks();

                        SparseBooleanArray selected = m_adapter
                                .getSelectedIds();
                        String Message = null;
                        short book = -1;
                        short chapter = -1;
                        short Version = -1;

                        // keyAt walks the selected positions in ascending order, so with rows 0
                        // and 2 selected, the cursors at indexes 0 and 2 are read.
                        for (int i = 0; i < selected.size(); i++) {

                            Cursor cursor = listcursor.get(selected.keyAt(i));

                            if (cursor != null) {
                                try {
                                    // Each cursor holds one bookmark, so only its first row is
                                    // read.
                                    cursor.moveToFirst();
                                    try {
                                        if (cursor.getCount() >= 1) {

                                            book = cursor.getShort(cursor.getColumnIndex("Book"));
                                            chapter = cursor.getShort(cursor.getColumnIndex("Chapter"));
                                            Version = cursor.getShort(cursor.getColumnIndex("Version"));

                                            // Also copied into the fields that goto_verse fills.
                                            BookmarkActivity.this.book = book;
                                            bchapter = chapter;
                                            bversion = Version;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            // Called with the last argument 2 and the row's Book, Chapter and
                            // Version values; if a cursor was null or empty, the values from the
                            // previous row, or -1 for the first, are passed.
                            Message = db.setBookMark(book, chapter, Version, 2);


                        }
                        closeAll(listcursor);
                        // Only a message longer than two characters is shown, and the list is
                        // then rebuilt, which also gives the adapter a new, empty selection.
                        if (Message.length() > 2) {
                            Toast.makeText(getApplicationContext(),
                                    Message, Toast.LENGTH_LONG).show();
                            showFavRefresh();
                        }
                        // Replaces only the cached field; the adapter keeps its own selection
                        // until it is rebuilt.
                        sbaSelected = new SparseBooleanArray();
                        dialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, final int id) {
                    dialog.cancel();
                }
            });
            try {
                AlertDialog alert = builder.create();
                alert.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Builds the chapter list. Each row from getBookMarkChapter holds three strings: a one-based
     * book number, a chapter, and a third value collected as verseArray. The adapter receives
     * Hindi names as verse, English names as venglish, the third value as date and the chapters as
     * bookchapverse. For example, the row ["1","3","7"] uses index 0 of both name arrays, displays
     * "<name> 3" and puts "7" in the date view.
     */
    private void showChapterBookmark() {
        try {
            ArrayList<ArrayList<String>> bookMarkChapter=db.getBookMarkChapter();
            ArrayList<String> bookArray=new ArrayList<String>();
            ArrayList<String> bookArrayEng=new ArrayList<String>();
            ArrayList<String> chapterArray=new ArrayList<String>();
            ArrayList<String> verseArray=new ArrayList<String>();
            ArrayList<String> pos_txt=new ArrayList<String>();
            bookEngArr = getApplicationContext().getResources().getStringArray(R.array.Book);
            bookArr=getApplicationContext().getResources().getStringArray(R.array.BookHin);
            for (int i = 0; i < bookMarkChapter.size(); i++) {
                // A book number of 0 or one beyond the array length throws, and the catch leaves
                // the previous adapter in place.
                int strNum= Integer.parseInt(bookMarkChapter.get(i).get(0))-1;
                bookArrayEng.add(bookEngArr[strNum]);
                bookArray.add(bookArr[strNum]);
                chapterArray.add(bookMarkChapter.get(i).get(1));
                verseArray.add(bookMarkChapter.get(i).get(2));
                // Row indexes stored as strings; they become the adapter's versenumber list.
                pos_txt.add(""+i);
            }
            m_adapter = new BookmarkAdapter(BookmarkActivity.this, bookArray,bookArrayEng,verseArray,chapterArray,pos_txt,1);
            listview.setAdapter(m_adapter);

            // Gates chapter deletion in the delete handler.
            if (bookMarkChapter.size() == 0) {
                bookmarkChapterCount = 0;
            } else {

                bookmarkChapterCount = 1;
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Reloads the chapter bookmarks and opens the one at position. It passes the book number
     * string as Bindex, the chapter as Bspos and 0 as flag_verse; request code 111 pairs with
     * onActivityResult.
     */
    private void gotoVerseFullChapter(int position) {
        try {
            ArrayList<ArrayList<String>> bookMarkChapter=db.getBookMarkChapter();
            ArrayList<String> bookArray=new ArrayList<String>();
            ArrayList<String> chapterArray=new ArrayList<String>();
            for (int i = 0; i < bookMarkChapter.size(); i++) {
                bookArray.add(bookMarkChapter.get(i).get(0));
                chapterArray.add(bookMarkChapter.get(i).get(1));
            }

            String getBook = bookArray.get(position);
            // A chapter value that is not numeric throws here, and no screen is opened.
            int getChapter = Integer.parseInt(chapterArray.get(position));
            Intent intent = new Intent(BookmarkActivity.this, BibleDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Bindex", "" + getBook);
            bundle.putInt("Bspos", getChapter);
            bundle.putInt("flag_verse", 0);
            bundle.putBoolean("verseofday_check", true);
            intent.putExtras(bundle);
            startActivityForResult(intent, 111);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Shows a Yes/No dialog; only Yes deletes the selected chapter bookmarks, and both buttons
     * dismiss the dialog.
     */
    private void alertDeleteBookmarkChapter() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Delete bookmark?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, final int id) {
                    deletBookmarkChpater();
                    dialog.cancel();

                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, final int id) {

                    dialog.cancel();
                }
            });
            try {
                AlertDialog alert = builder.create();
                alert.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Deletes every selected chapter bookmark, then rebuilds the list.
     */
    private void deletBookmarkChpater() {
        try {
            // Re-queried so that selected positions map to the same rows the list was built from.
            ArrayList<ArrayList<String>> bookMarkChapter=db.getBookMarkChapter();
            ArrayList<String> bookArray=new ArrayList<String>();
            ArrayList<String> chapterArray=new ArrayList<String>();
            for (int i = 0; i < bookMarkChapter.size(); i++) {
                bookArray.add(bookMarkChapter.get(i).get(0));
                chapterArray.add(bookMarkChapter.get(i).get(1));

            }
            sbaSelected = m_adapter.getSelectedIds();
            String msg=getResources().getString(R.string.bookmark);
            for (int i = 0; i < sbaSelected.size(); i++) {

                // Selected keys are row positions; a key beyond the re-read list throws, which
                // ends the loop and skips reloadAdapter.
                int position = sbaSelected.keyAt(i);
                String getBook = bookArray.get(position);
                String getChapter = chapterArray.get(position);

                // Passes the book and chapter as strings, with "1" as the third argument.
                db.deleteBookMarkChapter(getBook, getChapter, "1");
                // Shows one toast per deleted row, all with the text of the bookmark string
                // resource.
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
            // Rebuilding the list also resets the selection and leaves delete mode.
            reloadAdapter();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the chapter list after deletions, and in onResume while in chapter mode. Every
     * language fills both name lists, as the adapter reads both and counts its rows by bookArray. It
     * then collapses the menu when the list is empty, resets the selection and unchecks the delete
     * toggle.
     */
    private void reloadAdapter() {
        try {
            ArrayList<ArrayList<String>> bookMarkChapter = db.getBookMarkChapter();
            ArrayList<String> bookArray = new ArrayList<String>();
            ArrayList<String> bookArrayEng = new ArrayList<String>();
            ArrayList<String> chapterArray = new ArrayList<String>();
            ArrayList<String> verseArray = new ArrayList<String>();
            ArrayList<String> pos_txt = new ArrayList<String>();
            // Each language loads both name arrays.
            if(MiddlewareInterface.lIntlanguage==1)
            {
                bookEngArr = getApplicationContext().getResources().getStringArray(R.array.Book);
                bookArr=getApplicationContext().getResources().getStringArray(R.array.BookHin);

            }
            else if(MiddlewareInterface.lIntlanguage==0 || MiddlewareInterface.lIntlanguage==2)
            {
                bookArr=getApplicationContext().getResources().getStringArray(R.array.BookHin);
                bookEngArr = getApplicationContext().getResources().getStringArray(R.array.Book);
            }

            for (int i = 0; i < bookMarkChapter.size(); i++) {
                // Converts the one-based book number to an array index, so "1" becomes 0.
                int strNum = Integer.parseInt(bookMarkChapter.get(i).get(0)) - 1;
                if(MiddlewareInterface.lIntlanguage==1)
                {
                    bookArrayEng.add(bookEngArr[strNum]);
                    bookArray.add(bookArr[strNum]);
                }
                else if(MiddlewareInterface.lIntlanguage==0 || MiddlewareInterface.lIntlanguage==2)
                {
                    bookArrayEng.add(bookEngArr[strNum]);
                    bookArray.add(bookArr[strNum]);
                }

                chapterArray.add(bookMarkChapter.get(i).get(1));
                verseArray.add(bookMarkChapter.get(i).get(2));
                pos_txt.add("" + i);
            }

            m_adapter = new BookmarkAdapter(BookmarkActivity.this, bookArray, bookArrayEng, verseArray, chapterArray, pos_txt, 1);
            listview.setAdapter(m_adapter);
            // An empty chapter list also collapses the menu, since nothing is left to delete.
            if (bookMarkChapter.size() == 0) {
                bookmarkChapterCount = 0;
                closeFAB();
            } else {
                bookmarkChapterCount = 1;
            }
            sbaSelected = new SparseBooleanArray();
            if (deleteToggle != null) {
                if (deleteToggle.isChecked())
                    deleteToggle.setChecked(false);
            }
        }
        catch(Exception e){
            // Even after a failure, the selection and menu are reset so no stale delete state
            // remains.
            sbaSelected = new SparseBooleanArray();
            closeFAB();
            e.printStackTrace();
        }
    }

    /**
     * Same banner choice as getBookmarkVerseSize, driven by the number of chapter bookmarks, and
     * it stores the outcome in bookmarkChapterCount.
     */
    private void getBookmarkchapterSize() {
        try {
            ArrayList<ArrayList<String>> bookMarkChapter=db.getBookMarkChapter();

            List<Cursor> listcursor = db.getBookMarks();
            int size = listcursor.size();
            closeAll(listcursor);
            linearad=(LinearLayout)findViewById(R.id.linear_ad);
            if (bookMarkChapter.size() != 0) {
                bookmarkChapterCount = 1;
                try {

                    if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")){
                        MiddlewareInterface.showGoogleAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);

                    }else {
                        MiddlewareInterface.showFbAd(BookmarkActivity.this,linearad,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                try {
                    if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")){
                        if(!MiddlewareInterface.bannerType.equalsIgnoreCase("1") && !MiddlewareInterface.bannerType.equalsIgnoreCase("2")){
                            MiddlewareInterface.showGoogleAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
                        }else {
                            MiddlewareInterface.setGoogleBannerBigAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd);
                        }
                    }else {
                        if(!MiddlewareInterface.bannerType.equalsIgnoreCase("1") && !MiddlewareInterface.bannerType.equalsIgnoreCase("2")){
                            MiddlewareInterface.showFbAd(BookmarkActivity.this,linearad,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
                        }else {
                            MiddlewareInterface.setFbBannerBigAd(BookmarkActivity.this,linearad);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bookmarkChapterCount = 0;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // getBookMarks opens one cursor per bookmark; this closes them all once they have been read.
    private void closeAll(List<Cursor> cursors) {
        for (int i = 0; i < cursors.size(); i++) {
            cursors.get(i).close();
        }
    }

    /**
     * Rebuilds the verse list after a deletion without touching the banner, collapses the menu and
     * leaves delete mode.
     */
    private void showFavRefresh() {
        List<Cursor> listcursor = null;
        int size = 0;
        try {
            listcursor = db.getBookMarks();
            size = listcursor.size();
            // An empty result collapses the menu, since nothing is left to select.
            if (size == 0) {
                bookMarkCount = 0;
                closeFAB();
            } else {
                bookMarkCount = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ArrayList<String> bookmkTitle = new ArrayList<String>();
            ArrayList<String> bookmkVerse = new ArrayList<String>();
            ArrayList<String> bookmkDate =new ArrayList<>();
            ArrayList<String> bookmarkbookchapverse = new ArrayList<>();
            ArrayList<String> bookmarkverseNumber = new ArrayList<String>();
            // size stays 0 if the query failed, so the loop is skipped and an empty list is shown.
            for (int i = 0; i < size; i++) {
                // Closes the cursor read before this one, so only the last stays open for gcursor.
                if (cursor != null)
                    cursor.close();
                cursor = listcursor.get(i);
                // Language 0 or 2 labels rows with Hindi book names; any other value uses English
                // names.
                if(MiddlewareInterface.lIntlanguage ==0 || MiddlewareInterface.lIntlanguage==2)
                    bookNames=getApplicationContext().getResources().getStringArray(R.array.BookHin);
                else
                    bookNames=getApplicationContext().getResources().getStringArray(R.array.Book);
                // Iterate over each cursor
                try {
                    if (cursor.moveToFirst()) {
                        String lStr_TB = cursor.getString(cursor.getColumnIndex("TB"));
                        String lStr_NKJ = cursor.getString(cursor.getColumnIndex("NKJ"));
                        // Removes <br> tags so the verse text shows on the row without markup.
                        lStr_NKJ = lStr_NKJ.replace("<br>", "");

                        bookmkTitle.add(lStr_TB);
                        bookmkVerse.add(lStr_NKJ);

                        String lStr_VersNum = cursor.getString(cursor.getColumnIndex("Version"));
                        lStr_VersNum = lStr_VersNum.replace("<br>", "");
                        bookmarkverseNumber.add(lStr_VersNum);
                        short lInt_Book = cursor.getShort(cursor.getColumnIndex("Book"));
                        short lInt_Chap = cursor.getShort(cursor.getColumnIndex("Chapter"));
                        short lInt_Vers = cursor.getShort(cursor.getColumnIndex("Version"));
                        // For example, Book 1, Chapter 2, Version 5 gives bookNames[0] + " 2 : 5".
                        bookmarkbookchapverse.add(bookNames[lInt_Book-1] + " " + lInt_Chap + " : " + lInt_Vers);
                        }

                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }

            // Dates come from a separate query, and getView indexes them by row, so this query
            // must yield at least one date per bookmark, in the same order.
            Cursor datecursor = db.getdate();
            if (datecursor.moveToFirst()) {
                do {
                    //Use the values
                    String datevalue=datecursor.getString(datecursor.getColumnIndex("Date"));
                    bookmkDate.add(datevalue);

                } while (datecursor.moveToNext());
            }
            datecursor.close();
            // Keeps the last cursor so onDestroy can close it.
            gcursor = cursor;

            m_adapter = new BookmarkAdapter(BookmarkActivity.this, bookmkTitle, bookmkVerse,bookmkDate,bookmarkbookchapverse,bookmarkverseNumber,0);
            listview.setAdapter(m_adapter);
            try {
                closeFAB();
                if (deleteToggle != null) {
                    if (deleteToggle.isChecked())
                        deleteToggle.setChecked(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.d("SSSSS", "111=" + e.toString());
        }
    }

    /**
     * Builds the verse list and also chooses its banner. The verse count sets bookMarkCount. An
     * empty list uses the big banner when bannerType is "1" or "2", while a non-empty list always
     * uses the regular one. Rows are then read one cursor at a time into the parallel lists the
     * adapter needs.
     */
    private void showFav() {

        List<Cursor> listcursor=null;
        int size = 0;
        try{


            listcursor=db.getBookMarks();
            // If the query throws, size stays 0, and the loop below builds an empty list.
            size = listcursor.size();
            if (size == 0) {
                bookMarkCount = 0;
                try {
                    if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")){
                        if(!MiddlewareInterface.bannerType.equalsIgnoreCase("1") && !MiddlewareInterface.bannerType.equalsIgnoreCase("2")){
                            MiddlewareInterface.showGoogleAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
                        }else {
                            MiddlewareInterface.setGoogleBannerBigAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd);
                        }
                    }else {
                        if(!MiddlewareInterface.bannerType.equalsIgnoreCase("1") && !MiddlewareInterface.bannerType.equalsIgnoreCase("2")){
                            MiddlewareInterface.showFbAd(BookmarkActivity.this,linearad,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
                        }else {
                            MiddlewareInterface.setFbBannerBigAd(BookmarkActivity.this,linearad);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                bookMarkCount = 1;
                try {
                    if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")){
                        MiddlewareInterface.showGoogleAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);

                    }else {
                        MiddlewareInterface.showFbAd(BookmarkActivity.this,linearad,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }


        try{
            ArrayList<String> bookmkTitle = new ArrayList<String>();
            ArrayList<String> bookmkVerse = new ArrayList<String>();
            ArrayList<String> bookmkDate =new ArrayList<>();
            ArrayList<String> bookmarkbookchapverse = new ArrayList<>();
            ArrayList<String> bookmarkverseNumber = new ArrayList<String>();

            for (int i = 0; i < size; i++) {
                // Closes the cursor read before this one, so only the last stays open for gcursor.
                if (cursor != null)
                    cursor.close();
                cursor = listcursor.get(i);

                // The name array is chosen per row, with Hindi for language 0 or 2 and English
                // otherwise, and book n uses index n-1.
                if(MiddlewareInterface.lIntlanguage==0 || MiddlewareInterface.lIntlanguage==2)
                    bookNames=getApplicationContext().getResources().getStringArray(R.array.BookHin);
                else
                    bookNames=getApplicationContext().getResources().getStringArray(R.array.Book);
                // Iterate over each cursor
                try {
                    if (cursor.moveToFirst()) {


                            String lStr_TB = cursor.getString(cursor.getColumnIndex("TB"));
                            // A failure on one row skips only that row, so the parallel lists stay
                            // the same length.
                            try{
                            String lStr_NKJ = cursor.getString(cursor.getColumnIndex("NKJ"));

                            lStr_NKJ = lStr_NKJ.replace("<br>", "");

                            bookmkTitle.add(lStr_TB);
                            bookmkVerse.add(lStr_NKJ);

                            String lStr_VersNum = cursor.getString(cursor.getColumnIndex("Version"));
                            lStr_VersNum = lStr_VersNum.replace("<br>", "");
                            bookmarkverseNumber.add(lStr_VersNum);
                            short lInt_Book = cursor.getShort(cursor.getColumnIndex("Book"));
                            short lInt_Chap = cursor.getShort(cursor.getColumnIndex("Chapter"));
                            short lInt_Vers = cursor.getShort(cursor.getColumnIndex("Version"));
                            bookmarkbookchapverse.add(bookNames[lInt_Book-1] + " " + lInt_Chap + " : " + lInt_Vers);
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }


                    }

                }catch(Exception ex){
                    ex.printStackTrace();
                }

            }

            // The date list is read in query order and must hold at least one entry per row,
            // because the loop below and getView index it by row.
            Cursor datecursor=db. getdate();
            if (datecursor.moveToFirst()) {
                do {
                    //Use the values
                    String datevalue=datecursor.getString(datecursor.getColumnIndex("Date"));
                    bookmkDate.add(datevalue);

                } while (datecursor.moveToNext());
            }
            datecursor.close();
            gcursor = cursor;

            // Copies of the lists with an "Ad" row after every rowCount entries; the adapter below uses the plain lists
            ArrayList<String> Adtitle = new ArrayList<>();
            ArrayList<String> AdDate =new ArrayList<>();
            ArrayList<String> Adbmbookchapverse = new ArrayList<>();
            ArrayList<String> Adbmverse = new ArrayList<>();
            // Example: rowCount "3" with 7 bookmarks adds "Ad" after the 3rd and 6th entries,
            // giving 9 entries; rowCount "0" adds none. A rowCount that is not numeric throws
            // here, and the outer catch skips setting the adapter.
            int counter = 1;
            for (int i = 0; i < bookmkTitle.size(); i++) {
                Adtitle.add(bookmkTitle.get(i));
                AdDate.add(bookmkDate.get(i));
                Adbmbookchapverse.add(bookmarkbookchapverse.get(i));
                Adbmverse.add(bookmarkverseNumber.get(i));
                int rowCount = Integer.parseInt(MiddlewareInterface.rowCount);
                if (rowCount != 0) {
                    if (counter % rowCount == 0) {
                        Adtitle.add("Ad");
                        AdDate.add("Ad");
                        Adbmbookchapverse.add("Ad");
                        Adbmverse.add("Ad");
                    }
                }
                counter++;
            }

            // Adapter flag 0 selects the verse row layout.
            m_adapter=new BookmarkAdapter(BookmarkActivity.this,bookmkTitle,bookmkVerse,bookmkDate,bookmarkbookchapverse,bookmarkverseNumber,0);
            listview.setAdapter(m_adapter);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the app is ad-free; otherwise it requests a new ad for the shared
     * MiddlewareInterface.adView and ignores any error.
     */
    private void RefreshAds() {
        try {
            if (MiddlewareInterface.bAdFree)
                return;
            if (MiddlewareInterface.adView != null) {
                AdRequest adRequest1 = new AdRequest.Builder()
                        .build();
                MiddlewareInterface.adView.loadAd(adRequest1);
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Opens the tapped verse bookmark in BibleDetailActivity. It reads Book, Chapter and Version
     * from that bookmark's cursor into fields, then passes them as Bindex, Bspos and flag_verse
     * with request code 111.
     */
    private void goto_verse(int position) {
        try {
            listview.setEnabled(false);
            backimg.setEnabled(true);
            dash_bord.setEnabled(true);
            // Stored one-based, so tapping the first row stores 1.
            pos_txt = (position + 1);
            List<Cursor> listcursor=null;

            listcursor=db.getBookMarks();

            // The position indexes the same query order the list was built from.
            Cursor cursor = listcursor.get(position);

            if (cursor != null)
            {
                try {
                    cursor.moveToFirst();

                    try{
                        if (cursor.getCount() >= 1)
                        {

                            short book = cursor.getShort(cursor.getColumnIndex("Book"));
                            short chapter = cursor.getShort(cursor.getColumnIndex("Chapter"));
                            short Version = cursor.getShort(cursor.getColumnIndex("Version"));

                            // The fields, not locals, feed the intent below, so a null or empty
                            // cursor sends the values of the previously opened bookmark.
                            this.book = book;
                            bchapter = chapter;
                            bversion = Version;
                        }


                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            // getBookMarks opened one cursor per bookmark; all are closed once the tapped one is read.
            closeAll(listcursor);
            try {
                Intent intent = new Intent(BookmarkActivity.this, BibleDetailActivity.class);
                Bundle bundle = new Bundle();
                // The book is sent as a string, while the chapter and the Version column are sent
                // as ints.
                bundle.putString("Bindex", ""+book);
                bundle.putInt("Bspos", bchapter);
                bundle.putInt("flag_verse", bversion);
                bundle.putBoolean("verseofday_check", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, 111);

                // Re-enables the list once the detail screen has been started.
                listview.setEnabled(true);
                backimg.setEnabled(true);
                dash_bord.setEnabled(true);

            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the list for the current mode, so returning from the detail screen shows the
     * current bookmarks, and re-applies the colour scheme.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();

            if (chapterverseFlag == 1) {
                showFav();

            } else {
                reloadAdapter();
            }

            // Unlike onCreate, scheme 0 also paints the action bar and title with default_bg.
            if (MiddlewareInterface.Font_color == 0) {

                bmlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                actionBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
                txt_title.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            } else if (MiddlewareInterface.Font_color == 1) {
                bmlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                txt_title.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                actionBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                txt_title.setTextColor(ContextCompat.getColor(this, R.color.bluetxt));
            } else {
                bmlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Closes the last verse cursor and the database helper; any error during teardown is ignored.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            if (gcursor != null)
                gcursor.close();

            if (db != null)
                db.close();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * A result code of 111 from a started screen closes this screen too; the request code is not
     * checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (resultCode == 111) {
                finish();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * In delete mode, clears the toggle, menu and selection and stays; otherwise it shows the
     * interstitial if one is loaded and the app is in the foreground, and closes the screen.
     */
    @Override
    public void onBackPressed() {


        int numberOfTimes = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("BookmarkAd");
        if (deleteToggle.isChecked()) {
            deleteToggle.setChecked(false);
            closeFAB();
            m_adapter.removeSelection();
            listview.setAdapter(m_adapter);
        } else {
            // The interstitial is skipped while the app is running in the background.
            if (MiddlewareInterface.googleInterstitialAdView != null && !MiddlewareInterface.isBackgroundRunning(getApplicationContext())) {
                MiddlewareInterface.googleInterstitialAdView.show(BookmarkActivity.this);
            }
            super.onBackPressed();
        }
    }




    /**
     * Displays rows from parallel string lists, reading index position from each list. getCount
     * uses the verse list, so the other lists must be at least as long. Flag 1 selects the chapter
     * row layout and flag 0 the verse row layout, and selection is kept here keyed by row
     * position.
     */
    public class BookmarkAdapter extends BaseAdapter {
        public SparseBooleanArray mSelectedItemsIds;
        ArrayList<String> verse;
        ArrayList<String> venglish;
        ArrayList<String> date;
        ArrayList<String> bookchapverse;
        ArrayList<String> versenumber;
        Context context;
        int flag;
        LayoutInflater inflater;
        ImageView circle,tickicon;

        /**
         * Calls close_animates, so creating any adapter collapses the cancel/delete menu.
         */
        public BookmarkAdapter(Context context, ArrayList<String> verse,ArrayList<String> venglish,ArrayList<String> date,ArrayList<String> bookchapverse,ArrayList<String> versenumber,int flag) {
            try {
                this.context = context;
                this.verse = verse;
                this.venglish = venglish;
                this.date = date;
                this.bookchapverse = bookchapverse;
                this.flag = flag;
                this.versenumber = versenumber;
                Log.d("BookMArk",venglish.size()+"");
                // Every new adapter starts with nothing selected.
                mSelectedItemsIds = new SparseBooleanArray();
                close_animates();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Row count comes from the first list only.
         */
        @Override
        public int getCount() {
            return verse.size();
        }

        /**
         * Rows carry no item objects; the activity's click handlers work from positions alone.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Replaces the array rather than clearing it, so a reference obtained earlier through
         * getSelectedIds keeps the old keys.
         */
        public void removeSelection() {
            try {
                mSelectedItemsIds = new SparseBooleanArray();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        /**
         * Inflates a new row on every call without reusing convertView, so every visual state
         * below is set fresh for each row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = null;
            try {
                inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (flag == 1) {

                    rowView = inflater.inflate(R.layout.bookmarkchapter_layout, parent, false);


                } else {
                    rowView = inflater.inflate(R.layout.rowlayoutbookmark, parent, false);

                }
                TextView txtverse = (TextView) rowView.findViewById(R.id.bmVerse);
                TextView txtverse_english = (TextView) rowView.findViewById(R.id.bmVerseEng);
                TextView txtVDate = (TextView) rowView.findViewById(R.id.bmDate);
                TextView bookchapverse = (TextView) rowView.findViewById(R.id.bmbookchapverse);
                // These sizes are overwritten below by the saved "fontsize" preference, which
                // defaults to 18.
                txtverse.setTextSize(TypedValue.COMPLEX_UNIT_SP, MiddlewareInterface.lIntFontSize);
                txtverse_english.setTextSize(TypedValue.COMPLEX_UNIT_SP, MiddlewareInterface.lIntFontSize);
                tickicon=(ImageView) rowView.findViewById(R.id.tick_img);
                circle = (ImageView) rowView.findViewById(R.id.circle_img);
                // The selection circle is shown only in delete mode, because the inflated layout
                // decides the default.
                if (isBtnChecked) {
                    circle.setVisibility(View.VISIBLE);
                }

                // Converts the list to an array on each call; indexing the array gives the same
                // value as list.get(position).
                String[] verse = new String[this.verse.size()];
                verse = this.verse.toArray(verse);

                String[] verseEnglish = new String[this.venglish.size()];
                verseEnglish = this.venglish.toArray(verseEnglish);

                String[] date = new String[this.date.size()];
                date = this.date.toArray(date);

                String[] bookchapterverse = new String[this.bookchapverse.size()];
                bookchapterverse = this.bookchapverse.toArray(bookchapterverse);

                // Throws if the date list is shorter than the verse list; the catch then returns
                // the row only partly filled.
                txtVDate.setText(date[position]);

                bookchapverse.setText(bookchapterverse[position]);

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                int font = sharedPreferences.getInt("fontsize", 18);
                txtverse.setTextSize(TypedValue.COMPLEX_UNIT_SP, font);
                txtverse_english.setTextSize(TypedValue.COMPLEX_UNIT_SP, font);

                // Chapter rows append the chapter number to the book name, so the same name with
                // chapter "3" reads "<name> 3".
                if (flag == 1) {

                    txtverse.setText(verse[position] + " " + this.bookchapverse.get(position));
                    txtverse_english.setText(verseEnglish[position] + " " + this.bookchapverse.get(position));
                } else {

                    txtverse.setText(verse[position]);
                    txtverse_english.setText(verseEnglish[position]);

                }

                if (MiddlewareInterface.Font_color == 0) {
                    txtverse.setTextColor(Color.parseColor("#030303"));
                    txtverse_english.setTextColor(Color.parseColor("#030303"));
                    bookchapverse.setTextColor(Color.parseColor("#030303"));
                    notifyDataSetChanged();
                } else if (MiddlewareInterface.Font_color == 1) {
                    txtverse.setTextColor(Color.parseColor("#FFFFFF"));
                    txtverse_english.setTextColor(Color.parseColor("#FFFFFF"));
                    bookchapverse.setTextColor(Color.parseColor("#FFFFFF"));
                    notifyDataSetChanged();
                } else {
                    txtverse.setTextColor(Color.parseColor("#030303"));
                    txtverse_english.setTextColor(Color.parseColor("#030303"));
                    bookchapverse.setTextColor(Color.parseColor("#030303"));
                }

                bookchapverse.setText(bookchapterverse[position]);
                // Labels longer than five characters get 13 sp, others 10 sp; an 11-character
                // label such as "Name 3 : 16" gets 13, and a chapter value such as "12" gets 10.
                if (bookchapverse.length() > 5)
                    bookchapverse.setTextSize(13);
                else
                    bookchapverse.setTextSize(10);


                txtVDate.setText(date[position]);

                // For a selected row, the tick replaces the circle only when the circle is
                // visible, that is, in delete mode.
                if (mSelectedItemsIds.get(position)) {

                    if (circle.getVisibility() == View.VISIBLE) {
                        circle.setVisibility(View.GONE);
                        tickicon.setVisibility(View.VISIBLE);

                    }

                    notifyDataSetChanged();
                }

                // Language 0 shows only the primary text, 1 only the English text, and 2 both.
                if(MiddlewareInterface.lIntlanguage==0)
                {
                    txtverse_english.setVisibility(View.GONE);

                }
                else if(MiddlewareInterface.lIntlanguage==1)
                {
                    txtverse_english.setVisibility(View.VISIBLE);
                    txtverse.setVisibility(View.GONE);
                }
                if(MiddlewareInterface.lIntlanguage==2)
                {
                    txtverse_english.setVisibility(View.VISIBLE);
                    txtverse.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return rowView;
        }

        /**
         * Action type 1 flips the row's selection, action type 2 only adds it, and any other value
         * does nothing.
         */
        public void toggleSelection(int position,int actiontype) {

            try {
                if (actiontype == 1) {
                    selectView(position, !mSelectedItemsIds.get(position));
                } else if (actiontype == 2) {
                    selectView1(position, !mSelectedItemsIds.get(position));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        /**
         * Deleting on false, rather than storing false, keeps size() equal to the number of
         * selected rows, which the handlers use to decide whether anything is selected.
         */
        public void selectView(int position, boolean value) {
            try {
                if (value) {
                    mSelectedItemsIds.put(position, value);
                } else {
                    mSelectedItemsIds.delete(position);
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        /**
         * Only ever adds a row, so the row stays selected even when it was already selected.
         */
        public void selectView1(int position, boolean value) {
            try {
                if (value) {
                    mSelectedItemsIds.put(position, value);
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        public int getSelectionCount() {
            return mSelectedItemsIds.size();
        }

        /**
         * Returns the live array rather than a copy, so later toggles are visible through a
         * reference taken earlier, until removeSelection replaces it.
         */
        public SparseBooleanArray getSelectedIds() {
            return mSelectedItemsIds;
        }

        /**
         * Every row accepts taps and long presses, which both the open and the select paths rely
         * on.
         */
        @Override
        public boolean isEnabled(int position) {
            return true;
        }
    }
}
