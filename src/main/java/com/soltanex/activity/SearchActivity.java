package com.soltanex.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.hindibible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.SearchActivityAdapter;
import com.soltanex.adapter.SpinnerAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SearchActivity extends BaseActivity implements SearchActivityAdapter.ClickListener {
    boolean adShown = false;
    Button[] Keys = new Button[37];
    Spinner spinner_book, spinner_chapter, spinner_verse;
    /**
     * Static copies of the book, chapter and verse of the most recent chapter query;
     * callSearch_Number writes them together with the private lIntBookId, lIntchapter and
     * lIntVerse.
     */
    static int getcurrent_book, getcurrent_chapter, getcurrent_verse;
    /**
     * 1-based book number of the loaded chapter; the helpers index the R.array.Book array with
     * lIntBookId - 1, so book 1 reads arr[0].
     */
    private int lIntBookId;
    /**
     * Static, so it holds the view of the most recently created instance; callSearch_Number looks
     * it up again before attaching a new adapter.
     */
    public static RecyclerView recyclerView;
    /**
     * Set to true whenever the verse spinner is touched; the touch listener never clears it.
     */
    public static boolean selectedVerse;
    /**
     * Per row, the "Version" column text of the loaded chapter, parallel to verseList;
     * menushareUsage parses entries from it as integers to get verse numbers.
     */
    ArrayList<String> verseNumber;
    private DataBaseHelper db;
    /**
     * Verse numbers parsed by menuShare from the "~"-joined string that menushareUsage builds; it
     * is kept between calls and read by the bookmark and share branches.
     */
    int[] selectPos_arr;
    /**
     * Verse requested by the last chapter query, or -1 when the whole chapter was loaded;
     * bookmark_layout uses it in place of the selected verse whenever it is not -1.
     */
    private int lIntVerse;
    private String messageToPost;
    private AdBannerListener adBannerListener;
    private String version, chapter;
    private String Bookname, BooknameH;
    private int lIntBook, lIntchapter;
    /**
     * Reset to 0 by menushareUsage and set to the smallest selected row position when the share
     * action (code 3) runs.
     */
    static int verse;
    /**
     * Verse text ("TB" column, with "<br>" removed) for each row of the loaded chapter, in cursor
     * order, so index i is row i of the list.
     */
    ArrayList<String> verseList;
    /**
     * Receives the flattened message built by fbshare.
     */
    String strValues;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    public static TextView mActionButtonBmarkn, mActionButtonSharen, mActionButtonCopyn, mActionButtonNotesn, mActionButtonfbn;
    /**
     * Static so that closeButtons, openButtons and handleImageShare can reach them without an
     * instance; the views with an "n" suffix are paired with their buttons and always change state
     * together with them.
     */
    public static FloatingActionButton mActionButtonBmark, mActionButtonShare, mActionButtonCopy, mActionButtonNotes, mActionButtonfb, chapter_option;
    /**
     * Loaded once in onCreate and shared by reference; closefloating and handleImageShare compare
     * a view's current animation with these objects to tell whether the menu was last opened or
     * closed.
     */
    public static Animation animationfab_open;
    public static Animation animationfab_close;
    /**
     * Open or closed state of the action menu, flipped by the chapter_option click listener and
     * reset to false after any menu action.
     */
    public static Boolean isAllFabsVisible = false;
    RelativeLayout mainlayout;
    int listposition;
    LinearLayout header, bannerLinearad, linearad;
    /**
     * Null until the first chapter load; it is replaced with a new adapter on every load and every
     * bookmark, which drops any current selection.
     */
    private SearchActivityAdapter m_adapter;
    Parcelable state;
    /**
     * Set to true whenever the book spinner is touched, and never cleared here.
     */
    public static boolean selected;
    List<String> getListAds;
    /**
     * False until callSearch_Number runs for the first time; while false, book spinner positions
     * are shifted by one (see the book listener and callSearch_Number).
     */
    Boolean isFirstTime = false;
    /**
     * Verse number of the last selected row that menushareUsage processed; it is passed to
     * menuShare as its first argument.
     */
    int current_Pos = -1;
    ArrayList<List<String>> arrayListad;
    Boolean Adflag = false;
    RadioButton radio_number, radio_text;
    static InterstitialAd googleInterstitialAdView;
    AdView adView;
    IMBanner bannerAdView;
    ImageView back_arrow, dashboard_img;
    /**
     * When true, showVerse and onResume clear the selection and play the close animation on the
     * menu, then reset it to false.
     */
    Boolean animationvisibleCheck = false;
    AdView bannerAdview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every lookup below depends on this layout; the outer try only prints failures, so a
        // missing view leaves the screen partly wired instead of crashing.
        setContentView(R.layout.activity_view);

        try {
            Adflag = false;
            TextView view = findViewById(R.id.txtnotes);

            header = findViewById(R.id.header);
            recyclerView = findViewById(R.id.searchRecycleView);
            back_arrow = findViewById(R.id.imgviewback);
            dashboard_img = findViewById(R.id.mainpage);

            view.setText(getString(R.string.search_tamil));

            // Any Font_color other than 0 switches the header to the night colours; the body
            // background is chosen separately below.
            if (MiddlewareInterface.Font_color != 0) {
                header.setBackgroundColor(ContextCompat.getColor(this,R.color.night_mode2));
                view.setTextColor(ContextCompat.getColor(this,R.color.bluetxt));
            }

            db = new DataBaseHelper(SearchActivity.this);
            spinner_book = findViewById(R.id.spinner_book);
            spinner_chapter = findViewById(R.id.spinner_chapter);
            spinner_verse = findViewById(R.id.spinner_verse);
            mainlayout = findViewById(R.id.mainlayout);
            mActionButtonNotes = findViewById(R.id.notes1);
            mActionButtonNotesn = findViewById(R.id.notes2);
            mActionButtonCopy = findViewById(R.id.copy1);
            mActionButtonCopyn = findViewById(R.id.copy2);
            mActionButtonShare = findViewById(R.id.share1);
            mActionButtonSharen = findViewById(R.id.share2);
            mActionButtonBmark = findViewById(R.id.bmark1);
            mActionButtonBmarkn = findViewById(R.id.bmark2);

            chapter_option = findViewById(R.id.chapter_option);
            // The animations come from the application context, so these static references do not
            // depend on this activity's resources.
            animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
            chapter_option.setImageResource(R.drawable.add_plus_btn);

            // The back arrow and the dashboard image both route through onBackPressed, so the
            // selection reset and the interstitial logic there apply to them too.
            back_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            dashboard_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // Position 0 of the book spinner is a prompt entry and positions 1..n are the
            // R.array.Book names, so a spinner position p stands for book number p.
            List<String> list = new Vector<String>();

            // Maps Font_color to a background: 0 gives white, 1 gives black and any other value
            // gives the default background.
            if (MiddlewareInterface.Font_color == 0) {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            } else {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            }

            // Both language branches add the same prompt text, so the language setting does not
            // change the book list.
            if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {
                list.add("Select the Book");
            } else {
                list.add("Select the Book");
            }

            if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {
                String[] arr = getResources().getStringArray(R.array.Book);
                for (int i = 0; i < arr.length; i++) {
                    list.add(arr[i]);
                }
            } else {
                String[] arr = getResources().getStringArray(R.array.Book);
                for (int i = 0; i < arr.length; i++) {
                    list.add(arr[i]);
                }
            }

            // The touch listeners only raise a flag and return false, so the spinner still
            // receives and handles the touch itself.
            spinner_book.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    selected = true;
                    return false;
                }
            });

            spinner_verse.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    selectedVerse = true;
                    return false;
                }
            });

            // The spinner reports its first selection (position 0, the prompt) on its own after
            // setAdapter; before isFirstTime is set, that position is shifted to 1 so the first
            // book loads at once instead of stopping at the prompt.
            spinner_book.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // Example: the automatic first callback gives pos 0, which becomes
                    // showChapter(1); later, with isFirstTime true, a user choice at position 5
                    // calls showChapter(5), and position 0 returns early inside showChapter.
                    if (!isFirstTime) {
                        pos = pos + 1;
                        showChapter(pos);
                    } else {
                        showChapter(pos);
                    }
                    // Hides the banner container on every book change; callSearch_Number fills it
                    // again when the new chapter loads.
                    linearad.setVisibility(View.GONE);
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });

            // The same dropdown layout is used for the closed spinner and its dropdown rows, with
            // android.R.id.text1 as the text view.
            SpinnerAdapter adapter = new SpinnerAdapter(SearchActivity.this, com.bytedance.R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, list);
            adapter.setDropDownViewResource(com.bytedance.R.layout.support_simple_spinner_dropdown_item);
            spinner_book.setAdapter(adapter);
            // linearad and bannerLinearad both point to the R.id.linear_ad container; only
            // linearad is used by the ad calls and listeners.
            linearad = (LinearLayout) findViewById(R.id.linear_ad);

            try {
                bannerLinearad = (LinearLayout) findViewById(R.id.linear_ad);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A serviceProvider of "1", in any case, selects showGoogleAd and any other value
                // selects showFbAd; a null serviceProvider throws here and is caught, so no banner
                // is shown.
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(SearchActivity.this, linearad, MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
                } else {
                    MiddlewareInterface.showFbAd(SearchActivity.this, linearad, MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the shared MiddlewareInterface.adView with a new AdRequest unless bAdFree is set;
     * any failure is ignored, so an ad error never interrupts a chapter load or a menu action.
     */
    private void RefreshAds() {
        try {
            if(MiddlewareInterface.bAdFree)
                return;
            if (MiddlewareInterface.adView != null)
                MiddlewareInterface.adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception ignored) {
        }
    }

    /**
     * InMobi banner callbacks that show linearad on a successful request or when the banner screen
     * opens, and hide it on failure, dismissal, interaction or leaving the app.
     */
    class AdBannerListener implements IMBannerListener {

        @Override
        public void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode) {

            linearad.setVisibility(View.GONE);

        }

        @Override
        public void onBannerRequestSucceeded(IMBanner banner) {
            linearad.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDismissBannerScreen(IMBanner arg0) {

            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {

            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onLeaveApplication(IMBanner arg0) {

            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onShowBannerScreen(IMBanner arg0) {

            linearad.setVisibility(View.VISIBLE);

        }


    }

    /**
     * Adapter callback for a row tap; toggleSelection(position, 1) updates the adapter's selection
     * set, which the menu buttons later read through getSelectedIdsAd.
     */
    @Override
    public void ItemClicked(View view, int position) {
        listposition = position;

        m_adapter.toggleSelection(listposition, 1);

        m_adapter.notifyDataSetChanged();

    }

    /**
     * Fills the chapter spinner for book number key and registers the listener that loads verses;
     * key 0 is the prompt entry and leaves the chapter spinner as it was.
     */
    private void showChapter(int key) {

        //From spinner
        if (key == 0) {
            return;
        }
        try {
            // Stored in a field because the chapter listener below runs later and passes it on to
            // showVerse.
            lIntBook = key;
            // The row count of the getChapter cursor is used as the number of chapters, so labels
            // run from 1 to that count; a count of 3 gives three entries, with the chapter label
            // text followed by 1, 2 and 3.
            Cursor cursorChapter = db.getChapter(key);
            List<String> list = new Vector<String>();
            if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {
                int chap = 1;
                for (int i = chap; i <= cursorChapter.getCount(); i++) {
                    list.add(getString(R.string.chapter_english) + " " + i);
                }
            } else {
                int chap = 1;
                for (int i = chap; i <= cursorChapter.getCount(); i++) {
                    list.add(getString(R.string.chapter_english) + " " + i);
                }
            }

            SpinnerAdapter adapter = new SpinnerAdapter(SearchActivity.this, com.bytedance.R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, list);
            adapter.setDropDownViewResource(com.bytedance.R.layout.support_simple_spinner_dropdown_item);
            spinner_chapter.setAdapter(adapter);
            // Spinner positions are 0-based while chapters are 1-based; showVerse adds the 1, so
            // position 0 loads chapter 1.
            spinner_chapter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    showVerse(lIntBook, pos, -1);
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Starts the new list at its first chapter, so chapter 1 is what gets loaded when the
            // spinner reports its selection; any exception in this method is swallowed and the
            // previous chapter list stays in place.
            spinner_chapter.setSelection(0);
        } catch (Exception ex) {
        }
    }

    /**
     * Builds the verse spinner for a 0-based chapter index, loads the chapter rows through
     * callSearch_Number, and then wires verse picks to highlighting and scrolling in the list.
     */
    private void showVerse(int book, int chapter, int verse) {
        try {
            // The chapter is shifted to 1-based here; with verse -1 the cursor's row count is used
            // as the number of verses in the chapter.
            Cursor cursorVerse = db.getBible(book, chapter + 1, verse);
            List<String> list = new Vector<String>();
            if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {
                int chap = 1;

                // Labels are " 1", " 2", and so on in row order, so verse spinner position p
                // matches list row p.
                for (int i = chap; i <= cursorVerse.getCount(); i++) {
                    list.add(" " + i);
                }

            } else {
                int chap = 1;

                for (int i = chap; i <= cursorVerse.getCount(); i++) {
                    list.add(" " + i);
                }

            }

            SpinnerAdapter adapter = new SpinnerAdapter(SearchActivity.this, com.bytedance.R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, list);
            adapter.setDropDownViewResource(com.bytedance.R.layout.support_simple_spinner_dropdown_item);
            spinner_verse.setAdapter(adapter);
            spinner_verse.setSelection(verse);
            // Runs before the verse listener is attached, so the adapter exists by the time the
            // spinner reports a verse selection.
            callSearch_Number();
            spinner_verse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Example: picking " 7" gives pos 6, which clears the previous highlight,
                // highlights row 6 and brings it into view.
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    try {
                        m_adapter.removeSelectionbg();
                        m_adapter.highlightposition(pos);
                        m_adapter.notifyDataSetChanged();
                        recyclerView.smoothScrollToPosition(pos);
                        // scrollToPosition stops any running scroll, so the list jumps straight to
                        // the row instead of finishing the smooth scroll started just before.
                        recyclerView.scrollToPosition(pos);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            // Loading a new verse list also clears any selection and closes the action menu when
            // animationvisibleCheck is set.
            if (animationvisibleCheck) {
                animationvisibleCheck = false;
                m_adapter.removeSelection();
                m_adapter.notifyDataSetChanged();
                mActionButtonNotes.startAnimation(animationfab_close);
                mActionButtonNotesn.startAnimation(animationfab_close);
                mActionButtonCopy.startAnimation(animationfab_close);
                mActionButtonCopyn.startAnimation(animationfab_close);
                mActionButtonShare.startAnimation(animationfab_close);
                mActionButtonSharen.startAnimation(animationfab_close);
                mActionButtonBmark.startAnimation(animationfab_close);
                mActionButtonBmarkn.startAnimation(animationfab_close);

                mActionButtonNotes.setClickable(false);
                mActionButtonNotesn.setClickable(false);
                mActionButtonCopy.setClickable(false);
                mActionButtonCopyn.setClickable(false);
                mActionButtonShare.setClickable(false);
                mActionButtonSharen.setClickable(false);
                mActionButtonBmark.setClickable(false);
                mActionButtonBmarkn.setClickable(false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Queries the chosen chapter, stores its rows and position fields, rebuilds the adapter and
     * list, then wires scrolling, ads and every menu button; it reads all three spinners, so it
     * must run after they have been filled.
     */
    private void callSearch_Number() {


        int book = 0, chapter, verse;
        try {
            // On the first run the book spinner is still at the prompt (position 0), so the book
            // is taken as position + 1, and the spinner is moved to position 1 so that it shows
            // the book that is loaded.
            if (!isFirstTime) {
                book = spinner_book.getSelectedItemPosition() + 1;
                spinner_book.setSelection(1);
            } else {
                book = spinner_book.getSelectedItemPosition();
            }

            // From here on, spinner positions are used as book numbers directly, as the book
            // listener also does.
            isFirstTime = true;

            // A book below 1 means the prompt is selected, and nothing is loaded.
            if (book < 1) {
                return;
            }
            chapter = spinner_chapter.getSelectedItemPosition();
            verse = spinner_verse.getSelectedItemPosition();

            // The chapter spinner is 0-based and the database uses 1-based chapters, so position 2
            // queries chapter 3.
            chapter = chapter + 1;
            // Position 0 and INVALID_POSITION (-1) both become -1, which asks getBible for the
            // whole chapter instead of a single verse.
            if (verse <= 0) {
                verse = -1;
            }
            if (book != -1 && chapter != -1) {
                try {
                    Cursor cursor = db.getBible(book, chapter, verse);
                    getcurrent_book = book;
                    getcurrent_chapter = chapter;
                    getcurrent_verse = verse;
                    lIntBookId = book;
                    lIntchapter = chapter;
                    lIntVerse = verse;

                    // Fresh lists on every load so rows never carry over from the previous
                    // chapter; engVerse stays empty here and is the second list the adapter
                    // receives when lIntlanguage is neither 0 nor 1.
                    verseList = new ArrayList<String>();
                    engVerse = new ArrayList<String>();
                    verseNumber = new ArrayList<String>();
                    // Each cursor row adds its text to verseList and its "Version" value to
                    // verseNumber at the same index, which keeps row i and its verse number
                    // aligned for menushareUsage.
                    if (cursor.moveToFirst()) {
                        do {
                            String TBVerse = cursor.getString(cursor.getColumnIndex("TB"));
                            TBVerse = TBVerse.replace("<br>", "");
                            verseList.add(TBVerse);
                            String version = cursor.getString(cursor.getColumnIndex("Version"));
                            version = version.replace("<br>", "");
                            verseNumber.add(version);
                        } while (cursor.moveToNext());
                    }


                    // Collects the text of every bookmarked row from all cursors that getBookMarks
                    // returns, and passes it to the adapter with the chapter; a failure while
                    // reading stops the collection, and the list is passed on as far as it got.
                    ArrayList<String> ListOfHL = new ArrayList<String>();
                    List<Cursor> cursorBookMar = db.getBookMarks();
                    try {
                        for (int i = 0; i < cursorBookMar.size(); i++) {
                            Cursor cursorBook = cursorBookMar.get(i);
                            if (cursorBook.moveToFirst()) {
                                do {
                                    // Both language branches read the same "TB" column in the same
                                    // way.
                                    if (MiddlewareInterface.lIntlanguage == 1) {
                                        String TBVerse = cursorBook.getString(cursorBook.getColumnIndex("TB"));
                                        TBVerse = TBVerse.replace("<br>", "");
                                        ListOfHL.add(TBVerse);
                                    } else {
                                        String TBVerse = cursorBook.getString(cursorBook.getColumnIndex("TB"));
                                        TBVerse = TBVerse.replace("<br>", "");
                                        ListOfHL.add(TBVerse);
                                    }
                                } while (cursorBook.moveToNext());
                            }
                        }
                    } catch (Exception e) {
                    }

                    recyclerView = findViewById(R.id.searchRecycleView);
                    // Any open menu animation is closed, and chapter_option is shown so the user
                    // can open the menu for the new list.
                    closefloating();
                    chapter_option.setClickable(true);
                    chapter_option.startAnimation(animationfab_open);
                    chapter_option.setVisibility(View.VISIBLE);

                    // Languages 0 and 1 pass verseList as both text lists; any other language
                    // passes the empty engVerse as the second list.
                    if (MiddlewareInterface.lIntlanguage == 1 || MiddlewareInterface.lIntlanguage == 0) {
                        m_adapter = new SearchActivityAdapter(SearchActivity.this, verseList, verseList, ListOfHL, verseNumber);
                    } else {
                        m_adapter = new SearchActivityAdapter(SearchActivity.this, verseList, engVerse, ListOfHL, verseNumber);
                    }

                    LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false);

                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(m_adapter);
                    m_adapter.setClickListener(this);

                    // Shows or hides chapter_option according to the scroll direction: a downward
                    // step over 10 pixels hides it and closes the menu, an upward step under -5
                    // pixels shows it, and reaching the top always leaves it visible.
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            // Example: dy = 12 hides the button, dy = 3 does nothing, and dy = -6
                            // shows it again if it was hidden.
                            if (dy > 10) {
                                if (chapter_option.getVisibility() == View.VISIBLE) {
                                    try {
                                        if (chapter_option != null) {
                                            chapter_option.setClickable(false);
                                            chapter_option.startAnimation(animationfab_open);
                                            chapter_option.setVisibility(View.GONE);
                                            closeButtons();
                                        }
                                    } catch (Exception e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            }

                            if (dy < -5) {
                                if (chapter_option.getVisibility() != View.VISIBLE) {
                                    try {
                                        if (chapter_option != null) {
                                            chapter_option.setClickable(true);
                                            chapter_option.startAnimation(animationfab_open);
                                            chapter_option.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            }

                            // canScrollVertically(-1) is false at the top of the list, so there
                            // the button is made visible and clickable whatever the last scroll
                            // step was.
                            if (!recyclerView.canScrollVertically(-1)) {

                                try {
                                    if (chapter_option != null) {
                                        if (chapter_option.getVisibility() == View.GONE) {
                                            chapter_option.setClickable(true);
                                            chapter_option.startAnimation(animationfab_open);
                                            chapter_option.setVisibility(View.VISIBLE);
                                            closefloating();
                                        } else {
                                            chapter_option.setVisibility(View.VISIBLE);
                                            chapter_option.setClickable(true);
                                        }
                                    }
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }

                        }
                    });

                    m_adapter.notifyDataSetChanged();

                    // After the new chapter, the shared ad is reloaded and the banner container is
                    // emptied and filled again by the same provider choice as in onCreate.
                    RefreshAds();
                    Adflag = true;
                    linearad.removeAllViews();
                    linearad = (LinearLayout) findViewById(R.id.linear_ad);

                    try {
                        if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                            MiddlewareInterface.showGoogleAd(SearchActivity.this, linearad, MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
                        } else {
                            MiddlewareInterface.showFbAd(SearchActivity.this, linearad, MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The notes, copy, share and bookmark buttons all use getSelectedIdsAd to
                    // require at least one selected row, and pass option codes 5, 1, 3 and 4 to
                    // menushareUsage; with no selection they only show a toast.
                    mActionButtonNotes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (m_adapter.getSelectedIdsAd().size() != 0) {
                                    menushareUsage(5);
                                    closeButtons();
                                    // Turns the plus icon back from its open angle; setFillAfter
                                    // keeps the final angle of 0 after the 200 ms animation ends.
                                    RotateAnimation anim = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                    anim.setDuration(200);
                                    anim.setFillAfter(true);
                                    anim.setInterpolator(new LinearInterpolator());
                                    chapter_option.startAnimation(anim);
                                    isAllFabsVisible = false;
                                } else {
                                    Toast.makeText(SearchActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });

                    mActionButtonCopy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (m_adapter.getSelectedIdsAd().size() != 0) {
                                    menushareUsage(1);
                                    closeButtons();
                                    RotateAnimation anim = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                    anim.setDuration(200);
                                    anim.setFillAfter(true);
                                    anim.setInterpolator(new LinearInterpolator());
                                    chapter_option.startAnimation(anim);
                                    isAllFabsVisible = false;
                                } else {
                                    Toast.makeText(SearchActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });

                    mActionButtonShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (m_adapter.getSelectedIdsAd().size() != 0) {
                                    menushareUsage(3);
                                    closeButtons();
                                    RotateAnimation anim = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                    anim.setDuration(200);
                                    anim.setFillAfter(true);
                                    anim.setInterpolator(new LinearInterpolator());
                                    chapter_option.startAnimation(anim);
                                    isAllFabsVisible = false;
                                } else {
                                    Toast.makeText(SearchActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });

                    // Each load attaches a new click listener, so the menu state starts closed to
                    // match it.
                    isAllFabsVisible = false;

                    // Set the Action Button Menu
                    chapter_option.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When closed, opens all buttons and turns the icon 0 to 315
                                    // degrees; when open, plays the close animations and turns it
                                    // 180 back to 0; the rotation replaces the fab_open animation
                                    // started just before it.
                                    if (!isAllFabsVisible) {
                                        openButtons();
                                        chapter_option.setVisibility(View.VISIBLE);
                                        chapter_option.setClickable(true);
                                        chapter_option.startAnimation(animationfab_open);
                                        chapter_option.setVisibility(View.VISIBLE);
                                        RotateAnimation anim = new RotateAnimation(0.0f, 315.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        anim.setDuration(200);
                                        anim.setFillAfter(true);
                                        anim.setInterpolator(new LinearInterpolator());
                                        chapter_option.startAnimation(anim);
                                        isAllFabsVisible = true;
                                    } else {
                                        closefloating();
                                        RotateAnimation anim = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        anim.setDuration(200);
                                        anim.setFillAfter(true);
                                        anim.setInterpolator(new LinearInterpolator());
                                        chapter_option.startAnimation(anim);
                                        isAllFabsVisible = false;
                                    }

                                }


                            }
                    );

                    // Unlike the other actions, no closeButtons call happens here; bookmark_layout
                    // plays the close animations and makes the buttons unclickable itself.
                    mActionButtonBmark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (m_adapter.getSelectedIdsAd().size() != 0) {
                                    menushareUsage(4);
                                    RotateAnimation anim = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                    anim.setDuration(200);
                                    anim.setFillAfter(true);
                                    anim.setInterpolator(new LinearInterpolator());
                                    chapter_option.startAnimation(anim);
                                    isAllFabsVisible = false;
                                } else {
                                    Toast.makeText(SearchActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the whole action menu: plays the close animation, sets every button to GONE and makes
     * each one unclickable; being static, it works only after onCreate has set the views, and any
     * null view is caught and printed.
     */
    public static void closeButtons() {
        try {
            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonShare.startAnimation(animationfab_close);
            mActionButtonSharen.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);

            mActionButtonNotes.setVisibility(View.GONE);
            mActionButtonNotesn.setVisibility(View.GONE);
            mActionButtonCopyn.setVisibility(View.GONE);
            mActionButtonCopy.setVisibility(View.GONE);
            mActionButtonShare.setVisibility(View.GONE);
            mActionButtonSharen.setVisibility(View.GONE);
            mActionButtonBmark.setVisibility(View.GONE);
            mActionButtonBmarkn.setVisibility(View.GONE);

            mActionButtonNotes.setClickable(false);
            mActionButtonNotesn.setClickable(false);
            mActionButtonCopy.setClickable(false);
            mActionButtonCopyn.setClickable(false);
            mActionButtonShare.setClickable(false);
            mActionButtonSharen.setClickable(false);
            mActionButtonBmark.setClickable(false);
            mActionButtonBmarkn.setClickable(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides or shows only the share pair: a CFLAG above 1 closes it if it was last opened, a CFLAG
     * of 1 reopens it only while it is closed and the bookmark button shows the menu as open, and
     * 0 or below does nothing.
     */
    public static void handleImageShare(int CFLAG) {


        try {
            if (CFLAG > 1) {
                if (mActionButtonShare.getAnimation() == animationfab_open) {
                    mActionButtonShare.startAnimation(animationfab_close);
                    mActionButtonSharen.startAnimation(animationfab_close);
                    mActionButtonShare.setClickable(false);
                    mActionButtonSharen.setClickable(false);
                }
            } else if (CFLAG == 1) {

                if (mActionButtonShare.getAnimation() == animationfab_close) {
                    if (mActionButtonBmark.getAnimation() == animationfab_open) {
                        mActionButtonShare.startAnimation(animationfab_open);
                        mActionButtonSharen.startAnimation(animationfab_open);
                        mActionButtonShare.setClickable(true);
                        mActionButtonSharen.setClickable(true);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of closeButtons: plays the open animation, sets every button to VISIBLE and
     * makes each one clickable.
     */
    public static void openButtons() {
        try {
            mActionButtonNotes.startAnimation(animationfab_open);
            mActionButtonNotesn.startAnimation(animationfab_open);
            mActionButtonCopy.startAnimation(animationfab_open);
            mActionButtonCopyn.startAnimation(animationfab_open);
            mActionButtonShare.startAnimation(animationfab_open);
            mActionButtonSharen.startAnimation(animationfab_open);
            mActionButtonBmark.startAnimation(animationfab_open);
            mActionButtonBmarkn.startAnimation(animationfab_open);

            mActionButtonNotes.setVisibility(View.VISIBLE);
            mActionButtonNotesn.setVisibility(View.VISIBLE);
            mActionButtonCopyn.setVisibility(View.VISIBLE);
            mActionButtonCopy.setVisibility(View.VISIBLE);
            mActionButtonShare.setVisibility(View.VISIBLE);
            mActionButtonSharen.setVisibility(View.VISIBLE);
            mActionButtonBmark.setVisibility(View.VISIBLE);
            mActionButtonBmarkn.setVisibility(View.VISIBLE);

            mActionButtonNotes.setClickable(true);
            mActionButtonNotesn.setClickable(true);
            mActionButtonCopy.setClickable(true);
            mActionButtonCopyn.setClickable(true);
            mActionButtonShare.setClickable(true);
            mActionButtonSharen.setClickable(true);
            mActionButtonBmark.setClickable(true);
            mActionButtonBmarkn.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the close animation only when the bookmark button's last animation is the shared open
     * one; it does not change visibility or clickability, so callers that need the buttons gone
     * use closeButtons.
     */
    private void closefloating() {
        if (mActionButtonBmark.getAnimation() == animationfab_open) {
            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonShare.startAnimation(animationfab_close);
            mActionButtonSharen.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);
        }
    }

    /**
     * Second text list for the adapter; callSearch_Number resets it to an empty list on every
     * load.
     */
    ArrayList<String> engVerse;

    /**
     * Turns the adapter's selected row positions into ascending verse numbers and a combined
     * message, then dispatches cflag through menuShare; callers have already checked that the
     * selection is not empty.
     */
    public void menushareUsage(int cflag) {
        try {
            int i, j;
            SparseBooleanArray selectedIds = m_adapter
                    .getSelectedIdsAd();
            // Keys are appended from last to first with "~" after each; for selected rows 2, 5 and
            // 7 this gives "7~5~2~", which listsorting turns into [2, 5, 7].
            int lastIndex = selectedIds.size() - 1;
            String selectedKeys = "";
            for (i = lastIndex; i >= 0; i--) {
                selectedKeys += selectedIds.keyAt(i) + "~";
            }
            int split[] = null;

            // With no keys, split stays null, and any later use of it throws an exception that the
            // outer catch prints.
            if (!selectedKeys.equalsIgnoreCase("")) {
                split = listsorting(selectedKeys);
            }


            // Only the share action keeps the smallest selected row position in the static verse
            // field; every other action leaves it at 0.
            verse = 0;
            if (cflag == 3) {
                verse = split[0];
            }
            String message = "";
            String temp = "";
            for (j = 0; j < selectedIds.size(); j++) {

                if (selectedIds.valueAt(j)) {
                    // split is sorted, so the j-th sorted position is used, not the key at j. The
                    // message therefore lists the verses in ascending order. The row's verse
                    // number is what the actions below take.
                    int position = Integer.parseInt(verseNumber.get(split[j]));
                    // Each processed row adds "verse text<br><br><b>reference</b><br>" to message
                    // and its verse number plus "~" to temp; rows whose verse numbers are 3 and 6
                    // give a temp of "3~6~".
                    current_Pos = position;
                    m_adapter.setSelectedPosition(-1);
                    m_adapter.notifyDataSetChanged();
                    message += Select_verse(position) + "<br><br>" + "<b>"
                            + Bookchap_Of_Selectverse(position) + "</b><br>";
                    temp += position + "~";
                }
            }

            // The CFLAG of 2 tells menuShare to read its verse numbers from temp rather than from
            // the single position.
            menuShare(current_Pos, 2, message, temp, cflag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a "~"-separated list of integers and sorts it ascending with a bubble sort; a
     * trailing "~" is harmless because split drops trailing empty strings, but an empty input
     * fails in parseInt.
     */
    public int[] listsorting(String selectedKeys) {
        String[] items = selectedKeys.split("~");
        int[] numbers = new int[items.length];
        for (int w = 0; w < items.length; w++) {
            numbers[w] = Integer.parseInt(items[w]);
        }
        // Sort Hear
        for (int n = 0; n < numbers.length; n++) {
            // Each pass moves the largest remaining value to the end, so the scanned range shrinks
            // by one per pass; "7~5~2" becomes [5, 2, 7] after the first pass and [2, 5, 7] after
            // the second.
            for (int u = 1; u < numbers.length - n; u++) {
                if (numbers[u - 1] > numbers[u]) {
                    int f = numbers[u - 1];
                    numbers[u - 1] = numbers[u];
                    numbers[u] = f;
                }
            }
        }
        return numbers;
    }

    /**
     * Re-enables the controls, clears the selection, and runs one action by shareOption: 4
     * bookmarks each verse, 3 opens the image share, 1 copies, 2 calls fbshare and any other value
     * opens notes.
     */
    private void menuShare(int i, int CFLAG, String text1, String temp, int shareOption) {

        try {
            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);

            m_adapter.removeSelection();
            m_adapter.notifyDataSetChanged();
            // Only CFLAG 2 refreshes selectPos_arr from temp; with any other CFLAG the array from
            // an earlier call is used, or it is still null before the first one.
            if (CFLAG == 2) {
                String[] split = temp.split("~");
                int positions[] = new int[split.length];
                for (int w = 0; w < split.length; w++) {
                    positions[w] = Integer.parseInt(split[w]);
                }
                selectPos_arr = positions;
            }
            // A bookmark is written once per selected verse, and each call rebuilds the adapter;
            // the other branches run the same code whatever the CFLAG.
            if (shareOption == 4) {
                if (CFLAG == 2) {
                    for (int k = 0; k < selectPos_arr.length; k++) {
                        bookmark_layout(selectPos_arr[k]);
                    }
                } else {
                    bookmark_layout(i);
                }
            } else if (shareOption == 3) {
                if (CFLAG == 2) {
                    // The image share takes only the smallest selected verse number, together with
                    // the full message.
                    Others_share(text1, selectPos_arr[0]);
                } else {
                    Others_share(text1, selectPos_arr[0]);
                }

            } else if (shareOption == 1) {
                if (CFLAG == 2) {
                    copy_layout(text1);
                } else {
                    copy_layout(text1);
                }

            } else if (shareOption == 2) {
                if (CFLAG == 2) {
                    fbshare(selectPos_arr, text1);
                } else {
                    fbshare(selectPos_arr, text1);
                }

            } else {
                if (CFLAG == 2) {
                    Notes(text1);
                } else {
                    Notes(text1);
                }

            }
            RefreshAds();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Stores in strValues the given message with each "<br><br>", "<b>" and "</b><br>" turned into
     * a space; the verse and book strings built in the loop are not part of that result.
     */
    private void fbshare(int[] selectPos_arr, String selectedVerse) {
        try {

            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);

            m_adapter.removeSelection();
            m_adapter.removeSelectionbg();
            m_adapter.notifyDataSetChanged();

            String bookname = "";
            String selectverse = "";
            String[] str_arr = new String[selectPos_arr.length];

            for (int i = 0; i < selectPos_arr.length; i++) {
                selectverse += Select_verse(selectPos_arr[i]);
                selectverse += "<br/><br/>";
                selectverse += "<b>";
                selectverse += Bookchap_Of_Selectverse(selectPos_arr[i]);
                selectverse += "</b>";
                bookname = BooknameS(selectPos_arr[i]);
                str_arr[i] = String.valueOf(selectPos_arr[i]);
            }

            // BooknameS returns "name~chapter~verse", so index 0 is the book name and index 1 is
            // the chapter; with an empty selection, str_arr[0] below throws and the catch prints
            // it.
            String[] spilit_name = bookname.split("~");
            bookname = spilit_name[0];
            String chapter1 = spilit_name[1];
            String clubstr = "";
            clubstr = str_arr[0];
            for (int i = 1; i < str_arr.length; i++) {
                clubstr = clubstr + "~" + str_arr[i];
            }
            // Example: "text<br><br><b>Ref 3 :5</b><br>" becomes "text  Ref 3 :5 ", because the
            // "<br><br>" and the "<b>" each leave a space.
            selectverse = selectedVerse.replaceAll("<br><br>", " ")
                    .replaceAll("<b>", " ").replaceAll("</b><br>", " ");
            strValues = selectverse;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the message to the clipboard as plain text: the reference gets an extra line break,
     * the HTML is parsed to text, and any leftover markup tokens and "~" characters are removed.
     */
    private void copy_layout(String selectedVerse) {

        try {
            // The first replace puts back the same text; only the second one changes anything,
            // doubling the break after each bold reference.
            String verseHtml = selectedVerse.replace("<br><br><b>", "<br><br><b>")
                    .replace("</b><br>", "</b><br><br>");
            String verse = "";
            // API 24 and later need the flags overload of Html.fromHtml; older versions only have
            // the single-argument form, and both give text that becomes a plain String when
            // appended.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                verse += Html.fromHtml(verseHtml, Html.FROM_HTML_MODE_LEGACY);

            } else {
                verse += Html.fromHtml(verseHtml);
            }
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            verse = verse.replace('~', ' ').replace("<font><strong><small>", "").replace("</small></strong></font>", "").replace("<br/>", "\n").replace("<b/>", "").replace("<b>", "").replace("</b>", "");
            // setText on android.content.ClipboardManager stores the text as the current clip.
            clipboard.setText(verse);
            Toast.makeText(getApplicationContext(), "Copied Verse(s).",
                    Toast.LENGTH_LONG).show();

            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);

            m_adapter.removeSelection();
            m_adapter.removeSelectionbg();
            m_adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * On return from another screen, closes the menu if animationvisibleCheck is set and applies
     * the background colour for the current Font_color, which is static and can change elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (animationvisibleCheck) {
            animationvisibleCheck = false;
            m_adapter.removeSelection();
            m_adapter.notifyDataSetChanged();
            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonShare.startAnimation(animationfab_close);
            mActionButtonSharen.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);

            mActionButtonNotes.setClickable(false);
            mActionButtonNotesn.setClickable(false);
            mActionButtonCopy.setClickable(false);
            mActionButtonCopyn.setClickable(false);
            mActionButtonShare.setClickable(false);
            mActionButtonSharen.setClickable(false);
            mActionButtonBmark.setClickable(false);
            mActionButtonBmarkn.setClickable(false);
        }
        if (state != null) {
            recyclerView.requestFocus();
        }
        try {

            // Here a Font_color of 1 uses night_mode instead of the black colour that onCreate
            // chose.
            if (MiddlewareInterface.Font_color == 0) {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this,R.color.night_mode));
            } else {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this,R.color.default_bg));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens ImageOptionActivity with the first verse's text, its reference and the loaded book and
     * chapter, plus the verse number it is given.
     */
    private void Others_share(String message, int selectPos) {
        /* This Method is to share verse in Bible App  */

        try {
            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);

            m_adapter.removeSelection();
            m_adapter.removeSelectionbg();
            m_adapter.notifyDataSetChanged();

            // message holds the verse text, then the bold book/chapter/verse reference
            String[] splitStr = message.split("<br><br><b>");

            String version, bookname;

            // For a one-verse message "text<br><br><b>Ref</b><br>", piece 0 is the text and piece
            // 1 is "Ref</b><br>"; with fewer than two pieces both stay null, and the replace below
            // throws a NullPointerException that the catch prints.
            if (splitStr.length >= 2) {
                version = splitStr[0];
                bookname = splitStr[1];
            } else {
                version = null;
                bookname = null;
            }
            String text = version + "\n";
            bookname = bookname.replace("</b>", "").replace("<br>", "");

            // Bundle keys "text", "bookV", "book", "chapter" and "verse" carry the data, and
            // request code 1 is used for the result; the zoom_in animation applies only to the
            // incoming screen.
            Intent data = new Intent(getBaseContext(), ImageOptionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("text", text);
            bundle.putString("bookV", bookname);
            bundle.putInt("book", lIntBookId);
            bundle.putInt("chapter", lIntchapter);
            bundle.putInt("verse", selectPos);
            data.putExtras(bundle);
            startActivityForResult(data, 1);
            overridePendingTransition(R.anim.zoom_in, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Turns every "~" into a space and appends "<br/>", so "a~b" becomes "a b<br/>".
     */
    private String getselectverse(String message) {
        try {
            message = message.replace('~', ' ');
            message += "<br/>";
            return message;
        } catch (Exception ex) {
            return message;
        }
    }


    /**
     * Returns "book name~chapter~verse" for the loaded book and chapter, for example arr[0] +
     * "~3~5" for book 1, chapter 3 and verse 5; both language branches pick the same name.
     */
    private String BooknameS(int position) {
        String[] arr = getResources().getStringArray(R.array.Book);
        String tamBook;
        if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {
            tamBook = arr[lIntBookId - 1];

        } else {
            tamBook = arr[lIntBookId - 1];
        }
        tamBook = tamBook + "~" + lIntchapter + "~" + position;
        return tamBook;

    }

    /**
     * Reads one verse of the loaded chapter and returns its text with the markup removed and a
     * newline added, after prefixing it with the "Version" value and two spaces.
     */
    private String Select_verse(int position) {
        String[] arr = getResources().getStringArray(R.array.Book);
        Cursor cursorVerse = db.getBible(lIntBookId,
                lIntchapter, position);
        String engBook = arr[lIntBookId - 1];
        String tamVerse = cursorVerse.getString(cursorVerse.getColumnIndex("TB"));
        String version = "";
        try {
            // Only " he " with spaces on both sides is capitalised; a "he" at the start or end of
            // the text is left as it is.
            tamVerse = tamVerse.replace(" he ", " He ");
            version = cursorVerse.getString(cursorVerse.getColumnIndex("Version"));
            tamVerse = version + "  " + tamVerse;
        } catch (Exception e) {

        }

        if (MiddlewareInterface.lIntlanguage == 1) {
            // substring(1) drops the first character and replaceFirst(".", "") drops the next one,
            // since "." is a regex matching any character; with a Version of "12", "12  text"
            // becomes "  text" and then "text", so a two-character prefix is removed entirely.
            tamVerse = tamVerse.replace('~', ' ').replace("<font><strong><small>", "").replace("</small></strong></font>", "").replace("<br/>", "\n").replace("<b/>", "").replace("<b>", "").substring(1).replaceFirst(".", "").trim() + "\n";
        } else {
            tamVerse = tamVerse.replace('~', ' ').replace("<font><strong><small>", "").replace("</small></strong></font>", "").replace("<br/>", "\n").replace("<b/>", "").replace("<b>", "").substring(1).replaceFirst(".", "").trim() + "\n";
        }

        return tamVerse;
    }


    /**
     * Same lookup and markup cleanup as Select_verse, but keeps the "Version" prefix, so "12" and
     * "text" give "12  text\n".
     */
    private String Select_verse1(int position) {
        String[] arr = getResources().getStringArray(R.array.Book);
        Cursor cursorVerse = db.getBible(lIntBookId,
                lIntchapter, position);
        String engBook = arr[lIntBookId - 1];
        String tamVerse = cursorVerse.getString(cursorVerse.getColumnIndex("TB"));
        String version = "";
        try {
            tamVerse = tamVerse.replace(" he ", " He ");
            version = cursorVerse.getString(cursorVerse.getColumnIndex("Version"));
            tamVerse = version + "  " + tamVerse;
        } catch (Exception e) {

        }
        if (MiddlewareInterface.lIntlanguage == 1) {
            tamVerse = tamVerse.replace('~', ' ').replace("<font><strong><small>", "").replace("</small></strong></font>", "").replace("<br/>", "\n").replace("<b/>", "").replace("<b>", "") + "\n";
        } else {
            tamVerse = tamVerse.replace('~', ' ').replace("<font><strong><small>", "").replace("</small></strong></font>", "").replace("<br/>", "\n").replace("<b/>", "").replace("<b>", "") + "\n";
        }
        return tamVerse;

    }

    /**
     * Formats "book name chapter :verse" for the loaded book and chapter, for example arr[0] + " 3
     * :5" for book 1, chapter 3 and verse 5.
     */
    private String Bookchap_Of_Selectverse(int position) {

        String[] arr = getResources().getStringArray(R.array.Book);
        String tamBook = "";
        if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {
            tamBook = arr[lIntBookId - 1];
        } else {
            tamBook = arr[lIntBookId - 1];
        }
        tamBook = tamBook + " " + lIntchapter + " :" + position;
        return tamBook;

    }

    /**
     * Same result as Bookchap_Of_Selectverse for the same position.
     */
    private String Bookchap_Of_Selectverse1(int position) {
        String[] arr = getResources().getStringArray(R.array.Book);
        String tamBook = "";
        if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {
            tamBook = arr[lIntBookId - 1];
        } else {
            tamBook = arr[lIntBookId - 1];
        }
        tamBook = tamBook + " " + lIntchapter + " :" + position;
        return tamBook;

    }

    /**
     * Same "name~chapter~verse" format as BooknameS.
     */
    private String BooknameE(int position) {
        String[] arr = getResources().getStringArray(R.array.Book);
        String tamBook;
        if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {
            tamBook = arr[lIntBookId - 1];
        } else {
            tamBook = arr[lIntBookId - 1];
        }
        tamBook = tamBook + "~" + lIntchapter + "~" + position;
        return tamBook;
    }

    /**
     * Writes one bookmark through setBookMark and shows the status text it returns, then reloads
     * all bookmarks and rebuilds the adapter so the list gets the new bookmark data and an empty
     * selection.
     */
    private void bookmark_layout(int position) {
        m_adapter.notifyDataSetChanged();
        ArrayList<String> ListOfHL = new ArrayList<String>();
        try {

            int flag = 0;
            // If the chapter was loaded for a single verse, that verse replaces the passed
            // position; after a whole-chapter load (-1), the selected verse number is used.
            if (lIntVerse != -1) {
                position = lIntVerse;
            }
            // The flag argument is always 0 in this call.
            String status = db.setBookMark(lIntBookId,
                    lIntchapter, position, flag);
            Toast.makeText(getApplicationContext(), status, Toast.LENGTH_LONG)
                    .show();
            List<Cursor> cursorBookMar = db.getBookMarks();

            try {
                for (int i = 0; i < cursorBookMar.size(); i++) {
                    Cursor cursorBook = cursorBookMar.get(i);
                    if (cursorBook.moveToFirst()) {
                        do {
                            String TBVerse = cursorBook.getString(cursorBook.getColumnIndex("TB"));
                            TBVerse = TBVerse.replace("<br>", "");
                            ListOfHL.add(TBVerse);

                        } while (cursorBook.moveToNext());

                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Same language rule as callSearch_Number: languages 0 and 1 pass verseList twice, and
            // any other language passes engVerse as the second list.
            if (MiddlewareInterface.lIntlanguage == 1 || MiddlewareInterface.lIntlanguage == 0) {
                m_adapter = new SearchActivityAdapter(SearchActivity.this, verseList, verseList, ListOfHL, verseNumber);
            } else {
                m_adapter = new SearchActivityAdapter(SearchActivity.this, verseList, engVerse, ListOfHL, verseNumber);
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(m_adapter);
            m_adapter.setClickListener(this);

            m_adapter.notifyDataSetChanged();

            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);

            // Closes the menu by animation and makes every button unclickable without changing
            // visibility; any exception in this method is swallowed silently.
            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonShare.startAnimation(animationfab_close);
            mActionButtonSharen.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);

            mActionButtonNotes.setClickable(false);
            mActionButtonNotesn.setClickable(false);
            mActionButtonCopy.setClickable(false);
            mActionButtonCopyn.setClickable(false);
            mActionButtonShare.setClickable(false);
            mActionButtonSharen.setClickable(false);
            mActionButtonBmark.setClickable(false);
            mActionButtonBmarkn.setClickable(false);

        } catch (Exception ex) {
        }
    }

    /**
     * Turns the message into plain text for NotesActivity; for example "v<br><br><b>Ref</b><br>"
     * becomes "v\nRef\n\n", because "</b><br>" becomes a blank line, the remaining "<br>" tags go
     * and "<b>" becomes a line break.
     */
    private void Notes(String notes) {
        try {

            String notesText = notes
                    .replace("</b><br>", "\n\n").replace("<br>", "")
                    .replace("<b>", "\n");
            m_adapter.removeSelection();
            m_adapter.removeSelectionbg();
            m_adapter.notifyDataSetChanged();
            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);
            Intent notesAdd = new Intent(this, NotesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("notes", notesText);
            // The "notes_boolean" extra is always true from this screen, and the new screen is
            // started without waiting for a result.
            bundle.putBoolean("notes_boolean", true);
            startActivity(notesAdd.putExtras(bundle));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears any selection and closes the menu when a chapter has been loaded, shows the shared
     * interstitial when one exists and isBackgroundRunning returns false, and then leaves through
     * the platform back behaviour.
     */
    @Override
    public void onBackPressed() {
        MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("SearchAd");

        // m_adapter is null until the first chapter loads, and in that case there is no selection
        // or menu state to reset.
        if (m_adapter != null) {
            m_adapter.removeSelectionbg();
            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);
            m_adapter.removeSelection();
            m_adapter.notifyDataSetChanged();
            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonShare.startAnimation(animationfab_close);
            mActionButtonSharen.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);
            mActionButtonNotes.setClickable(false);
            mActionButtonNotesn.setClickable(false);
            mActionButtonCopy.setClickable(false);
            mActionButtonCopyn.setClickable(false);
            mActionButtonShare.setClickable(false);
            mActionButtonSharen.setClickable(false);
            mActionButtonBmark.setClickable(false);
            mActionButtonBmarkn.setClickable(false);
            animationvisibleCheck = false;
        }

        if (MiddlewareInterface.googleInterstitialAdView != null) {

            if (!MiddlewareInterface.isBackgroundRunning(getApplicationContext())) {
                MiddlewareInterface.googleInterstitialAdView.show(SearchActivity.this);
            }

        }
        // Runs after the interstitial's show call, so leaving the screen does not wait for the ad
        // to close.
        super.onBackPressed();

    }

}
