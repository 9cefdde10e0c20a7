package com.soltanex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.book.hindibible.R;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener  {

    int sdk;

    private FloatingActionButton gotoAudiobtn, bookmarkchpaterbtn;
    private TextView gotoaudio_txt, chapterbk_txt;
    ToggleButton audioTgleBtn;
    private RelativeLayout copy_layout, more_layout, notes_layout, share_layout, bmark_layout, image_layout, audio_layout, chapterbk_layout;
    TextView txt_title;
    String[] strbook_name;
    View inflatedsettingslayout, moreLayout;
    Toolbar toolbar;
    ImageView btnsettings;
    private Animation animHide;
    RelativeLayout relchap;

    RelativeLayout next_rlayout;
    RelativeLayout prev_rlayout;
    CustomSpinner mspinnerverse;
    ListView listview;
    ProgressBar progressBar;
    Animation animationfab_close;

    static int chapterNoImg;
    ToggleButton loopAudioTgle, Txt_ok_play;

    // [ FloatingButtonSettupVariable_start]
    private FloatingActionButton mActionButtonMore;
    private FloatingActionButton mActionButtonNotes;
    private FloatingActionButton mActionButtonCopy;
    private FloatingActionButton mActionButtonShare;

    private FloatingActionButton mActionButtonBmark;
    private FloatingActionButton mActionButtonImage;

    RelativeLayout r_layout;

    private TextView mActionButtonMoren;
    private TextView mActionButtonNotesn;
    private TextView mActionButtonCopyn;
    private TextView mActionButtonSharen;
    private TextView mActionButtonBmarkn;
    private TextView mActionButtonImagen;
    // [ FloatingButtonSettupVariable_End]

    private DataBaseHelper db;
    int iBookLength;

    ViewPager viewPager;
    BibleDetailViewpagerAdapter viewpagerAdapter;
    RelativeLayout coordinator;
    LinearLayout topLayout1;
    public static TextToSpeech tts;
    int nchapterpos;

    Boolean animationvisibleCheck;
    MiddlewareInterface AMI;
    private int lIntBookId;
    private int lIntchapter;
    private int lIntVerse;

    View inflatedverse_audio_textlayout;

    ImageButton btnDayMode, btnNightMode, btnDefaultMode;
    ArrayList<String> listBM;

    public int lIntflag, count;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;

    public int e;






    @SuppressWarnings("deprecation")
    private void Day() {
        try {
            if (!btnDayMode.isSelected()) {
                btnDefaultMode.setSelected(false);
                btnDayMode.setSelected(true);
                btnNightMode.setSelected(false);
            }
            AMI.setFontColor(BibleDetailActivity.this, 0);
            // onResume is called directly here so the new colour scheme is applied at once; the
            // preferences are written only after it returns, so a throw inside onResume does not
            // stop the save, but a throw from setFontColor skips both.
            onResume();
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
            // preference int named fontcolor
            edit.putInt("fontcolor", 0);// 0 for normal
            // preference boolean named daynight
            edit.putBoolean("daynight", false);// false for normal
            edit.commit();// edit data commit
        } catch (Exception e) {
        }

    }

    @SuppressWarnings("deprecation")
    private void Night() {
        try {
            if (!btnNightMode.isSelected()) {
                btnDefaultMode.setSelected(false);
                btnDayMode.setSelected(false);
                btnNightMode.setSelected(true);
            }
            AMI.setFontColor(BibleDetailActivity.this, 1);
            onResume();
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
            // preference int named fontcolor
            edit.putInt("fontcolor", 1);// 1 for night
            // preference boolean named daynight
            edit.putBoolean("daynight", true);// true for night
            edit.commit();// edit data commit
        } catch (Exception e) {
        }

    }

    private void Default() {
        try {
            // Only the default scheme refreshes ads, and unlike Day and Night it does not write
            // the daynight flag, so that preference keeps whatever value it had before.
            RefreshAds();// [Show Ads]

            if (!btnDefaultMode.isSelected()) {
                btnDefaultMode.setSelected(true);
                btnDayMode.setSelected(false);
                btnNightMode.setSelected(false);
            }
            AMI.setFontColor(BibleDetailActivity.this, 2);
            onResume();
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();

            // default value 2 set to fontcolor int
            edit.putInt("fontcolor", 2);// 2 for Default
            edit.commit();// edit data commit
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // animationvisibleCheck is a boxed Boolean; while it is still null this unboxing
            // throws and the outer catch skips the whole of onResume's restyling.
            if (animationvisibleCheck) {
                animationvisibleCheck = false;

                closeButtons();// [close button in safty critria]

                if (viewPager != null) {
                    viewPager.setEnabled(true);
                }
            }

            // Long book names get a smaller title size so the name and chapter number still fit:
            // under 15 characters uses 18sp, otherwise 12sp.
            if (iBookLength < 15) {
                txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
            // array for hindi book name
            if (MiddlewareInterface.lIntlanguage == 0) {

                strbook_name = getResources().getStringArray(R.array.BookHin);
            }
            // array for english book name
            else if (MiddlewareInterface.lIntlanguage == 1) {

                strbook_name = getResources().getStringArray(R.array.Book);
            }
            else if (MiddlewareInterface.lIntlanguage == 2) {

                strbook_name = getResources().getStringArray(R.array.BookHin);
            }

            //  CustomActionBar Title color and backGround color change code.
            try {
                relchap = (RelativeLayout) findViewById(R.id.relchap);
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.topLayout);
                 topLayout1 = (LinearLayout) findViewById(R.id.topLayout1);
                RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.uplayout1);
                // Only Font_color 0 and 1 restyle the top bars here; for 2 the bars keep the
                // colours they already had.
                if (MiddlewareInterface.Font_color == 0) {
                    layout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.topbar_clr));
                    toolbar.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.topbar_clr));
                    layout2.setBackgroundColor(Color.WHITE);
                    relchap.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.topbar_clr));
                } else if (MiddlewareInterface.Font_color == 1) {
                    layout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
                    toolbar.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
                    relchap.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
                    topLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.dark));
                    layout2.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.dark));

                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // strbook_name is indexed from zero while lIntBookId counts from one, so book 1 reads
            // element 0; a lIntBookId of 0 throws, and the outer catch then skips all the colour
            // and drawer setup below.
            txt_title.setText(strbook_name[lIntBookId - 1] + " " + nchapterpos);
            chapterNoImg = nchapterpos;
            // The three Font_color branches each set the title text and chapterNoImg again, and
            // each finishes by replacing the plain text colour with a colour state list, so
            // pressed and normal states get different colours.
            if (MiddlewareInterface.Font_color == 1) {
                //  CustomActionBar backGround color change to Night mode code.
                if (sdk < 16) {
                    txt_title.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_night_selector));
                } else {
                    txt_title.setBackground(getResources().getDrawable(R.drawable.border_night_selector));
                }
                r_layout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));

                //  CustomActionBar Title color change to Night mode code.
                txt_title.setTextColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
                txt_title.setText(strbook_name[lIntBookId - 1] + " " + nchapterpos);
                chapterNoImg = nchapterpos;
                try {
                    @SuppressWarnings("deprecation")
                    XmlResourceParser colors = getResources().getXml(R.color.txtnight_selector);
                    ColorStateList csl = ColorStateList.createFromXml(getResources(), colors);
                    txt_title.setTextColor(csl);

                } catch (Exception e) {
                }

            }
            if (MiddlewareInterface.Font_color == 0) {
                r_layout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
                txt_title.setTextColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.black));
                txt_title.setText(strbook_name[lIntBookId - 1] + " " + nchapterpos);
                chapterNoImg = nchapterpos;
                if (sdk < 16) {
                    txt_title.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selector));
                } else {
                    txt_title.setBackground(getResources().getDrawable(R.drawable.border_selector));
                }
                try {
                    XmlResourceParser colors = getResources().getXml(R.color.txtcolorday_selector);
                    ColorStateList csl = ColorStateList.createFromXml(getResources(), colors);
                    txt_title.setTextColor(csl);

                } catch (Exception e) {
                }

            }
            if (MiddlewareInterface.Font_color == 2) {
                r_layout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.default_bg));

                txt_title.setTextColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.default_color));
                txt_title.setText(strbook_name[lIntBookId - 1] + " " + nchapterpos);
                chapterNoImg = nchapterpos;
                if (sdk < 16) {
                    txt_title.setBackgroundResource(R.drawable.border_selector);
                } else {
                    txt_title.setBackground(getResources().getDrawable(R.drawable.border_selector));
                }
                try {
                    XmlResourceParser colors = getResources().getXml(R.color.txtcolorday_selector);
                    ColorStateList csl = ColorStateList.createFromXml(getResources(), colors);
                    txt_title.setTextColor(csl);

                } catch (Exception e) {
                }

            }

            // navigation drawerlayout code
            if (MiddlewareInterface.Font_color == 0) {
                mDrawerList.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                mDrawerList.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.night_mode2));
            } else {
                mDrawerList.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.default_bg));
            }

            if (mDrawerList != null) {
                mDrawerList.invalidateViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshAdapter() {

        try {
            // Both bookmark loaders append to listBM without clearing it, so calling
            // refreshAdapter again adds every bookmark a second time.
            runOnUiThread(new Runnable() {
                public void run() {

                    List<Cursor> mCursor = db.getBookMarks();
                    try {
                        for (int iCnt = 0; iCnt < mCursor.size(); iCnt++) {
                            Cursor mLocalCursor = mCursor.get(iCnt);
                            if (mLocalCursor.moveToFirst()) {
                                do {
                                    // Each verse bookmark has its "<br>" tags removed before it is
                                    // added, but whole bookmarked chapters in the next block are
                                    // added with their markup unchanged.
                                    String lStringNKJ = mLocalCursor.getString(mLocalCursor.getColumnIndex("NKJ")).replace("<br>", "");
                                    listBM.add(lStringNKJ);
                                } while (mLocalCursor.moveToNext());
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        ArrayList<ArrayList<String>> lB2DArrayList = db.getBookMarkChapter();

                        for (int iCnt = 0; iCnt < lB2DArrayList.size(); iCnt++) {
                            int lIntBook = Integer.parseInt(lB2DArrayList.get(iCnt).get(0));
                            int lIntChapter = Integer.parseInt(lB2DArrayList.get(iCnt).get(1));
                            // A verse argument of -1 fetches every verse in the chapter, so a
                            // bookmarked chapter adds one entry per verse.
                            Cursor mCursor1 = db.getBible(lIntBook, lIntChapter, -1);
                            if (mCursor1.moveToFirst()) {
                                do {
                                    String mString = mCursor1.getString(mCursor1.getColumnIndex("NKJ"));
                                    listBM.add(mString);
                                }
                                while (mCursor1.moveToNext());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                ArrayList<String> list = new ArrayList<String>();
                try {
                    list = new ArrayList<String>();
                    ArrayList<String> mNotesVerseList = db.getVerseNotes();
                    for (int iCnt = 0; iCnt < mNotesVerseList.size(); iCnt++) {
                        // Each note is stored as "verse\nnote text"; only the first line is kept
                        // for the adapter. A note with no newline makes listsorting[1] throw,
                        // which ends the whole loop and leaves list holding only the notes read so
                        // far.
                        String[] listsorting = mNotesVerseList.get(iCnt).split("\n");
                        list.add(listsorting[0]);
                        String sName1 = listsorting[0];
                        String sName2 = listsorting[1];

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final ArrayList<String> finalNotesVerseList = list;
                if (viewPager != null) {
                    Cursor cursor = db.getChapter(lIntBookId);
                    final ArrayList<String> fullChaptVerseList = new ArrayList<String>();
                    final ArrayList<String> fullChaptVerseNunList = new ArrayList<String>();
                    // The current page is read before the adapter is replaced, because setAdapter
                    // resets the pager to page 0; setCurrentItem afterwards puts the reader back
                    // where they were.
                    final int current_page = viewPager.getCurrentItem();
                    final int CurrentVerse = -1;
                    ArrayList<String> LocalHighlightList;
                    try {
                        LocalHighlightList = db.getHighLight();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If loading highlights fails, null is handed to the adapter instead of an
                        // empty list.
                        LocalHighlightList = null;
                    }

                    try {
                        final ArrayList<String> finalHighlightList = LocalHighlightList;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The number of chapters in the book comes from the cursor's row
                                // count; the verse lists passed in start empty.
                                viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this,
                                        cursor.getCount(), fullChaptVerseList,
                                        fullChaptVerseNunList, listBM, -1, CurrentVerse, 0, finalHighlightList, finalNotesVerseList);
                                viewPager.setAdapter(viewpagerAdapter);
                                viewPager.setCurrentItem(current_page);
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            closeButtons();// [close button in safty critria]

            if (viewPager != null) {
                viewPager.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * close button in safty critria.
     */
    public void closeFAB() {
        try {
            animationvisibleCheck = false;

            closeButtons();// [close button in safty critria]

            if (viewPager != null) {
                viewPager.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (inflatedsettingslayout.getVisibility() == View.VISIBLE) {
                inflatedsettingslayout.setVisibility(View.GONE);
                inflatedsettingslayout.startAnimation(animHide);
                // all components are enable here
                mspinnerverse.setEnabled(true);
                listview.setEnabled(true);
                txt_title.setEnabled(true);
                next_rlayout.setEnabled(true);
                prev_rlayout.setEnabled(true);
                btnsettings.setEnabled(true);
            } else if (moreLayout.getVisibility() == View.VISIBLE) {
                moreLayout.setVisibility(View.GONE);
                animationvisibleCheck = false;

                closeButtons();// [close button in safty critria]

                if (viewPager != null) {
                    viewPager.setEnabled(true);

                    int visiblePage1 = viewPager.getCurrentItem();
                    // Setting the same adapter again makes the pager rebuild its pages, which
                    // redraws any change made while the panel was open; the saved index then
                    // restores the position.
                    viewPager.setAdapter(viewpagerAdapter);
                    viewPager.setCurrentItem(visiblePage1);
                }

            } else if (animationvisibleCheck) {

                animationvisibleCheck = false;

                closeButtons();// [close button in safty critria]

                if (viewPager != null) {
                    viewPager.setEnabled(true);

                    int visiblePage1 = viewPager.getCurrentItem();
                    viewPager.setAdapter(viewpagerAdapter);
                    viewPager.setCurrentItem(visiblePage1);
                }

            } else if (inflatedverse_audio_textlayout.getVisibility() == View.VISIBLE) {
                inflatedverse_audio_textlayout.setVisibility(View.GONE);
                if (coordinator.getVisibility() == View.GONE) {
                    coordinator.setVisibility(View.VISIBLE);
                    inflatedverse_audio_textlayout.setVisibility(View.GONE);
                    if (loopAudioTgle.isChecked()) {
                        loopAudioTgle.setChecked(false);

                    }
                    animationvisibleCheck = false;
                    // The pager is looked up again here in case the field was never set or no
                    // longer points to the view in the layout.
                    viewPager = (ViewPager) findViewById(R.id.viewpager);
                    closeButtons();// [close button in safty critria]
                    try {
                        if (viewPager != null) {
                            try {
                                viewPager.setEnabled(true);

                                int visiblePage1 = viewPager.getCurrentItem();
                                viewPager.setAdapter(viewpagerAdapter);
                                viewPager.setCurrentItem(visiblePage1);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Txt_ok_play = (ToggleButton) findViewById(R.id.bible_detail_Txt_ok_play);
                        if (Txt_ok_play != null) {
                            if (tts.isSpeaking()) {
                                closeButtons();// [close button in safty critria]
                            }

                        }
                        // Txt_ok_play is null-checked above but not here, so a missing view
                        // throws; the catch then skips only this reset.
                        if (Txt_ok_play.isChecked()) {
                            Txt_ok_play.setChecked(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                setResult(11, new Intent());
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits a "~"-separated list of numbers and bubble-sorts it ascending, so "5~2~9" gives {2,
     * 5, 9}. A non-numeric or empty piece, such as the one produced by a trailing "~", throws
     * NumberFormatException, because nothing here catches it.
     */
    public int[] listsorting(String lAsendingOrderNumber) {
        String[] lStringArray = lAsendingOrderNumber.split("~");
        int[] lIntArray = new int[lStringArray.length];
        int n = lIntArray.length;
        for (int iCnt = 0; iCnt < lStringArray.length; iCnt++) {
            lIntArray[iCnt] = Integer.parseInt(lStringArray[iCnt]);
        }
        int temp = 0;
        // After each outer pass the largest remaining value has moved to index n-1-i, so the inner
        // loop stops one slot earlier every time.
        for (int i = 0; i < n; i++) {
            for (int j = 1; j < (n - i); j++) {
                if (lIntArray[j - 1] > lIntArray[j]) {
                    temp = lIntArray[j - 1];
                    lIntArray[j - 1] = lIntArray[j];
                    lIntArray[j] = temp;
                }
            }

        }
        return lIntArray;
    }

    public void changeBook(int i) {

        try {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
            // lIntflag -1 is set before showBible and shows the new book that was not opened for a
            // particular chapter or verse. The drawer index counts from zero while book ids count
            // from one, hence the +1.
            lIntflag = -1;
            showBible(i + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same close animation as closeButtons but without stopping speech, hiding layouts or turning
     * off clicks, so the buttons can still be tapped after this runs.
     */
    private void closefloating() {
        mActionButtonNotes.startAnimation(animationfab_close);
        mActionButtonNotesn.startAnimation(animationfab_close);
        mActionButtonCopy.startAnimation(animationfab_close);
        mActionButtonCopyn.startAnimation(animationfab_close);
        mActionButtonShare.startAnimation(animationfab_close);
        mActionButtonSharen.startAnimation(animationfab_close);
        mActionButtonBmark.startAnimation(animationfab_close);
        mActionButtonBmarkn.startAnimation(animationfab_close);
        mActionButtonMore.startAnimation(animationfab_close);
        mActionButtonMoren.startAnimation(animationfab_close);
        mActionButtonImage.startAnimation(animationfab_close);
        mActionButtonImagen.startAnimation(animationfab_close);
        gotoAudiobtn.startAnimation(animationfab_close);
        gotoaudio_txt.startAnimation(animationfab_close);
        chapterbk_txt.startAnimation(animationfab_close);
        bookmarkchpaterbtn.startAnimation(animationfab_close);

    }

    public void openImgShare(String lStringText, int iSelect) {

        try {
            // A verse chosen earlier, held in lIntVerse, takes priority over the index that was
            // passed in; -1 means no verse was chosen.
            if (lIntVerse != -1) {
                iSelect = lIntVerse;
            }
            String lStringNKJ = lStringText;

            // The text is split in two stages. Everything up to the last "</b><br><br>" is
            // dropped, then the rest splits at "<br><b>" into the verse text and its
            // book-chapter-verse label. If there is no "<br><b>", reading element 1 throws and the
            // image screen is not opened.
            String lStringSplit[] = lStringNKJ.split("</b><br><br>");
            lStringNKJ = lStringSplit[lStringSplit.length - 1];

            lStringSplit = lStringNKJ.split("<br><b>");

            String lStringBookChapterVerse = lStringSplit[1];
            lStringNKJ = lStringSplit[0] + "\n";

            Intent intent = new Intent(getBaseContext(), ImageOptionActivity.class);
            Bundle b = new Bundle();
            b.putString("text", lStringNKJ);
            b.putString("bookV", lStringBookChapterVerse);
            b.putInt("book", lIntBookId);
            b.putInt("chapter", lIntchapter);
            b.putInt("verse", iSelect);
            intent.putExtras(b);
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_in, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared reset for the floating menu: stops speech, plays the close animation on every button
     * and label, hides their layouts and turns off clicks. Animations alone do not stop taps on
     * buttons that cannot be seen, which is why clicks are disabled as well.
     */
    public void closeButtons() {

        try {
            /**
             * Stop the audio in safty critria
             */
            if (tts.isSpeaking()) {
                tts.stop();
            }

            /**
             * close the floating action buttons and their layouts
             */
            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonShare.startAnimation(animationfab_close);
            mActionButtonSharen.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);
            mActionButtonMore.startAnimation(animationfab_close);
            mActionButtonMoren.startAnimation(animationfab_close);
            audioTgleBtn.startAnimation(animationfab_close);
            mActionButtonImage.startAnimation(animationfab_close);
            mActionButtonImagen.startAnimation(animationfab_close);
            gotoaudio_txt.startAnimation(animationfab_close);
            chapterbk_txt.startAnimation(animationfab_close);
            gotoAudiobtn.startAnimation(animationfab_close);
            bookmarkchpaterbtn.startAnimation(animationfab_close);
            more_layout.setVisibility(View.GONE);
            notes_layout.setVisibility(View.GONE);
            bmark_layout.setVisibility(View.GONE);
            share_layout.setVisibility(View.GONE);
            copy_layout.setVisibility(View.GONE);
            image_layout.setVisibility(View.GONE);
            chapterbk_layout.setVisibility(View.GONE);
            audio_layout.setVisibility(View.GONE);
            gotoaudio_txt.setClickable(false);
            chapterbk_txt.setClickable(false);
            audioTgleBtn.setClickable(false);
            mActionButtonMore.setClickable(false);
            mActionButtonMoren.setClickable(false);
            mActionButtonNotes.setClickable(false);
            mActionButtonNotesn.setClickable(false);
            mActionButtonCopy.setClickable(false);
            mActionButtonCopyn.setClickable(false);
            mActionButtonShare.setClickable(false);
            mActionButtonSharen.setClickable(false);
            mActionButtonBmark.setClickable(false);
            mActionButtonBmarkn.setClickable(false);
            mActionButtonImage.setClickable(false);
            mActionButtonImagen.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
