package com.soltanex.activity;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.book.hindibible.R;
import com.google.android.gms.ads.AdRequest;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

    private FloatingActionButton mActionButtonNotes, mActionButtonShare,
            mActionButtonImage, mActionButtonBmark, mActionButtonMore, mActionButtonCopy, gotoAudiobtn, bookmarkchpaterbtn;
    private TextView mActionButtonNotesn, mActionButtonSharen, mActionButtonImagen,
            mActionButtonBmarkn, mActionButtonMoren, mActionButtonCopyn, gotoaudio_txt, chapterbk_txt;
    private DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle mDrawerToggle;
    Notification.Builder builder;
    ViewPager viewPager;
    BibleDetailViewpagerAdapter viewpagerAdapter;
    TextView txt_title;
    private ListView mDrawerList;
    RelativeLayout r_layout;
    CustomSpinner mspinnerverse, spim;
    private Cursor gcursor, gcursor_chapter;
    static public RecyclerViewAdapter v_adapter;
    RelativeLayout prev_rlayout, book_lay, next_rlayout, relchap, coordinator;
    private RelativeLayout copy_layout;
    private RelativeLayout share_layout;
    private RelativeLayout bmark_layout;
    private RelativeLayout notes_layout;
    private RelativeLayout more_layout;
    private RelativeLayout image_layout;
    private RelativeLayout audio_layout;
    private RelativeLayout chapterbk_layout;
    private RelativeLayout chapter_layout_option;
    Toolbar toolbar;
    View inflatedsettingslayout, moreLayout, inflatedverse_audio_textlayout;
    ImageView mnext, mprev, btnsettings, audio_backpress, Audio_play_close, audio_home_backpress;
    Button audio_playing_title;
    private boolean isReadPhoneStatePermissionGranted;
    public static int REQUEST_READ_PHONE_STATE = 110;
    private MusicService musicService;
    static int chapterNoImg;
    ToggleButton audioTgleBtn, loopAudioTgle, mAudio, Txt_ok_play, ttsplay_Txt_ok_play;
    public int lIntflag;
    private int lIntBookId, lIntchapter, lIntVerse;
    int ViewpagerPosition;
    public static TextToSpeech tts;
    TextView bookTV;
    private DataBaseHelper db;
    String[] strbook_name;
    ListView listview;
    ArrayList<String> verseList, listBM, engVerse;
    ArrayList<String> verseNumber;
    Animation animationfab_open, animationfab_close;
    int iBookLength, nchapterpos;
    public int count, d, e;
    int selectedpos, getcurrent_book, getcurrent_chapter, getcurrent_verse;
    public static SparseBooleanArray mSelectedItemsIds;
    int sdk, spos, maxPriority, clickCount, clickLoop;
    private Animation animShow, animHide;
    private String chapter;
    String strcursor;
    Boolean isRepeatAudio;
    Boolean verseofday_check;
    LinearLayout linear_ad, linearad, topLayout1;

    private class DrawerItemClickListener implements
            ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            try {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }

                lIntflag = -1;
                // Drawer positions are zero-based, and showBible takes a one-based book number.
                // lIntflag is reset to -1 first so that no verse stays preselected.
                showBible(position + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void OncreateItems() {
        try {

            linearad = findViewById(R.id.linear_ad);
            try {

                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                } else {

                    MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            bookTV = findViewById(R.id.bookTV);
            book_lay = findViewById(R.id.book_lay);
            try {
                // Only languages 0 and 2 keep the layout's default label. Every other language
                // shows new_chapter.
                if (MiddlewareInterface.lIntlanguage != 0 && MiddlewareInterface.lIntlanguage != 2) {
                    bookTV.setText(getString(R.string.new_chapter));
                }
            } catch (Exception e){e.printStackTrace();}

            book_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        relchap.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_outline));
                        Intent i = new Intent(BibleDetailActivity.this, AllBooksChapterVerse.class);
                        Bundle bundle = new Bundle();
                        int listposition = viewPager.getCurrentItem();
                        int bindex = lIntBookId;
                        bundle.putInt("flag", 1);
                        bundle.putInt("book", bindex);
                        // "chap" is sent as the zero-based pager index, not the one-based chapter
                        // number.
                        bundle.putInt("chap", listposition);
                        bundle.putInt("pagerLastPosition", viewPager.getCurrentItem());

                        i.putExtras(bundle);
                        startActivityForResult(i, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            toolbar = findViewById(R.id.toolbar);
            int countmore = 2;
            maxPriority = countmore;
            mActionButtonNotes = (FloatingActionButton) this.findViewById(R.id.notes1);
            mActionButtonNotesn = (TextView) this.findViewById(R.id.notes2);

            mActionButtonCopy = (FloatingActionButton) this.findViewById(R.id.copy1);
            mActionButtonCopyn = (TextView) this.findViewById(R.id.copy2);

            mActionButtonShare = (FloatingActionButton) this.findViewById(R.id.share1);
            mActionButtonSharen = (TextView) this.findViewById(R.id.share2);

            mActionButtonBmark = (FloatingActionButton) findViewById(R.id.bmark1);
            mActionButtonBmarkn = (TextView) this.findViewById(R.id.bmark2);

            mActionButtonMore = (FloatingActionButton) this.findViewById(R.id.more1);
            mActionButtonMoren = (TextView) this.findViewById(R.id.more2);

            gotoAudiobtn = (FloatingActionButton) this.findViewById(R.id.gotoAudiobtn);
            bookmarkchpaterbtn = (FloatingActionButton) this.findViewById(R.id.bookmarkchpaterbtn);
            gotoaudio_txt = (TextView) findViewById(R.id.gotoaudio_txt);
            chapterbk_txt = (TextView) findViewById(R.id.chapterbk_txt);
            topLayout1 = (LinearLayout) findViewById(R.id.topLayout1);
            mDrawerLayout = findViewById(R.id.drawer_layout);
            moreLayout = findViewById(R.id.moreLayout);
            mDrawerList = findViewById(R.id.left_drawer);
            mspinnerverse = findViewById(R.id.spinnerverse);
            mActionButtonImage = (FloatingActionButton) this.findViewById(R.id.image1);
            mActionButtonImagen = (TextView) this.findViewById(R.id.image2);

            animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);

            txt_title = findViewById(R.id.title_sub);
            animShow = AnimationUtils.loadAnimation(this, R.anim.popup_show);
            animHide = AnimationUtils.loadAnimation(this, R.anim.popup_hide);

            prev_rlayout = (RelativeLayout) this.findViewById(R.id.prev_rlayout);
            next_rlayout = (RelativeLayout) this.findViewById(R.id.next_rlayout);
            inflatedsettingslayout = findViewById(R.id.inflatedsettingslayout);
            listview = (ListView) this.findViewById(R.id.list);

            r_layout = findViewById(R.id.content_frame);

            audioTgleBtn = (ToggleButton) this.findViewById(R.id.mainaudio);
            loopAudioTgle = (ToggleButton) this.findViewById(R.id.loopaudio);
            RelativeLayout fragment = (RelativeLayout) this
                    .findViewById(R.id.topLayout);

            audioTgleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    try {
                        clickCount = clickCount + 1;
                        if (isChecked) {
                            // The count starts at zero and only ever grows, so the toast shows
                            // only on the second state change of this toggle for the life of the
                            // activity.
                            if (clickCount == 2) {
                                Toast.makeText(getApplicationContext(), "Playing the Chapter", Toast.LENGTH_SHORT).show();
                            }
                            // Chapter play and verse loop are mutually exclusive. Turning one on
                            // stops speech and unchecks the other, and the other toggle's own
                            // listener runs on that uncheck.
                            if (loopAudioTgle.isChecked()) {
                                tts.stop();
                                loopAudioTgle.setChecked(false);

                            }
                            // The utterance-completion callback can read this flag to tell whether
                            // the verse should be spoken again.
                            isRepeatAudio = false;
                            int lIntCHpaterCount = viewPager.getCurrentItem() + 1;

                            String menuString = null;
                            StringBuilder sb = null;
                            Cursor cursor = null;
                            try {
                                menuString = menushareUsage(mSelectedItemsIds);
                                cursor = db.getBible(lIntBookId, lIntCHpaterCount, -1);


                                StringBuilder stringBuffer = new StringBuilder();
                                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                    do {
                                        String verseText = cursor.getString(cursor.getColumnIndex("TB"));
                                        verseText = verseText.replace("<br>", "");
                                        // Each verse ends with '~' so the tokenizer below can
                                        // split the chapter back into one speak call per verse.
                                        // For verses "A" and "B" the buffer is "A~B~", which gives
                                        // the tokens "A" and "B".
                                        stringBuffer.append(verseText + "~");
                                    } while (cursor.moveToNext());
                                }
                                // start reading from the first selected verse
                                String[] selectionParts = menuString.split("\\s{2,}");
                                String[] selectionLines = selectionParts[1].split("\n");
                                // The first selected line is searched for in the '~'-joined
                                // chapter text. If it is absent, indexOf returns -1 and delete(0,
                                // -1) throws, so playback silently does not start.
                                int pos1 = stringBuffer.indexOf(selectionLines[0]);
                                if (!menuString.equalsIgnoreCase(null)) {
                                    stringBuffer.delete(0, pos1);
                                }
                                sb = new StringBuilder(stringBuffer.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String add1 = sb.toString();
                            StringTokenizer tokenizer = new StringTokenizer(add1, "~");

                            if (!tts.isSpeaking()) {

                                HashMap<String, String> myHashAlarm = new HashMap<String, String>();
                                myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM,
                                        String.valueOf(AudioManager.STREAM_MUSIC));
                                myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
                                        "SOME MESSAGE");

                                while (tokenizer.hasMoreTokens()) {
                                    // QUEUE_ADD appends each verse behind the previous one, so the
                                    // whole remaining chapter plays in order. The params built
                                    // above are never passed here, so these utterances carry no
                                    // utterance id.
                                    tts.speak(tokenizer.nextToken(), TextToSpeech.QUEUE_ADD, null);

                                }
                            }

                        } else {
                            if (tts.isSpeaking()) {
                                if (tts != null) {
                                    tts.stop();
                                }
                            } else {
                                audioTgleBtn.setSelected(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            loopAudioTgle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        clickLoop = clickLoop + 1;
                        if (isChecked) {
                            // Same rule as clickCount: this toast appears only on the second
                            // change of the loop toggle.
                            if (clickLoop == 2) {
                                Toast.makeText(getApplicationContext(), "Playing the Verse repeatedly", Toast.LENGTH_SHORT).show();
                            }
                            if (audioTgleBtn.isChecked()) {
                                tts.stop();
                                audioTgleBtn.setChecked(false);
                            }
                            isRepeatAudio = true;

                            if (!tts.isSpeaking()) {
                                strcursor = getSelectVerse();
                                strcursor = strcursor.replace("\n", "");
                                // Digits and the literal text "null" are stripped so the engine
                                // does not read verse numbers or empty fields aloud. Any digit
                                // inside the verse text is removed as well.
                                strcursor = strcursor.replaceAll("[0-9]", "");
                                strcursor = strcursor.replace("null", "");

                                final HashMap<String, String> myHashAlarm = new HashMap<String, String>();
                                myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM,
                                        String.valueOf(AudioManager.STREAM_MUSIC));
                                myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
                                        "SOME MESSAGE");

                                if (!strcursor.equalsIgnoreCase(null)) {
                                    Handler handler = new Handler();
                                    // The 500 ms delay gives the stop() calls above time to finish
                                    // before QUEUE_FLUSH starts the repeated verse. strcursor is a
                                    // field, so the value spoken is whatever it holds when the
                                    // runnable runs.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            try {
                                                tts.speak(strcursor, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
                                            } catch (Exception e) {
                                                Log.d("execeptio", e.toString());
                                            }
                                        }
                                    }, 500);
                                }
                            }

                        } else {
                            if (tts != null) {
                                tts.stop();
                                isRepeatAudio = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // -1 marks no book, chapter or verse chosen yet. lIntBookId becomes real only when a
            // positive "Bindex" extra is present.
            this.lIntBookId = -1;
            this.lIntchapter = -1;
            this.lIntVerse = -1;
            try {
                db = new DataBaseHelper(this);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A non-null retained instance means the activity is being recreated, so the intent
            // extras are ignored and bookposition stays -1. In that case the whole book setup
            // block below is skipped.
            Object data = getLastCustomNonConfigurationInstance();
            int bookposition = -1;
            try {
                verseofday_check = getIntent().getBooleanExtra("verseofday_check", false);
            } catch (Exception e) {
            }

            if (data != null) {
                bookposition = -1;
            } else {

                try {
                    // "Bindex" is passed as a String and parsed here. If it is missing or not
                    // numeric, bookposition becomes -1, and the setup block below does not run.
                    bookposition = Integer.parseInt(getIntent().getExtras().getString(
                            "Bindex"));
                } catch (Exception e) {
                    bookposition = -1;
                }

                if (verseofday_check) {
                    // The intent's "flag_verse" is one-based, while lIntflag is stored zero-based.
                    lIntflag = getIntent().getExtras().getInt("flag_verse") - 1;
                }

                // "Bspos" is the chapter number and defaults to 1. Values below 1 are clamped to 1
                // a few lines further down.
                selectedpos = getIntent().getExtras().getInt("Bspos", 1);
                Boolean continue_Key = getIntent().getExtras().getBoolean("continue_Key");
                if (continue_Key){
                    spos = getIntent().getExtras().getInt("spos", 1);
                    // ViewpagerPosition is set one past the saved "spos" when the user is
                    // continuing from a previous reading.
                    ViewpagerPosition = spos+1;

                }
            }
            // strbook_name is left null for any language value other than 0, 1 or 2. The title
            // line later indexes it, and that would throw into the outer catch.
            if (MiddlewareInterface.lIntlanguage == 0) {
                strbook_name = getResources().getStringArray(R.array.BookHin);
            } else if (MiddlewareInterface.lIntlanguage == 1) {
                strbook_name = getResources().getStringArray(R.array.Book);
            } else if (MiddlewareInterface.lIntlanguage == 2) {
                strbook_name = getResources().getStringArray(R.array.BookHin);
            }

            if (selectedpos < 1) {
                selectedpos = 1;
            }

            if (bookposition > 0) {
                Cursor chapt_sp;
                nchapterpos = selectedpos;
                lIntBookId = bookposition;


                chapt_sp = this.db.getChapter(bookposition);
                Cursor bible = db.getBible(bookposition, selectedpos, -1);


                // The book label always comes from the Hindi array, whatever the language. It is
                // indexed from zero, so lIntBookId must be between 1 and the array length.
                String[] books = getResources().getStringArray(R.array.BookHin);

                bookTV.setText(books[(lIntBookId - 1)]);
                getcurrent_book = bookposition;
                getcurrent_chapter = selectedpos;
                getcurrent_verse = -1;
                gcursor = bible;

                verseList = new ArrayList<String>();
                engVerse = new ArrayList<String>();
                verseNumber = new ArrayList<>();
                // The column read depends on the language. Language 1 reads NKJ, language 2 reads
                // TB plus NKJ as a parallel English list, and any other value reads TB only.
                // Version holds the verse number in every case.
                if (bible.moveToFirst()) {
                    do {
                        if (MiddlewareInterface.lIntlanguage == 1) {
                            String sh = bible.getString(bible
                                    .getColumnIndex("NKJ"));

                            sh = sh.replace("<br>", "");
                            verseList.add(sh);
                            String ver = bible.getString(bible
                                    .getColumnIndex("Version"));
                            ver = ver.replace("<br>", "");
                            verseNumber.add(ver);
                        } else if (MiddlewareInterface.lIntlanguage == 2){
                            String sh = bible.getString(bible
                                    .getColumnIndex("TB"));
                            sh = sh.replace("<br>", "");
                            verseList.add(sh);
                            String sh_1 = bible.getString(bible
                                    .getColumnIndex("NKJ"));
                            sh_1 = sh_1.replace("<br>", "");
                            engVerse.add(sh_1);

                            String ver = bible.getString(bible
                                    .getColumnIndex("Version"));
                            ver = ver.replace("<br>", "");
                            verseNumber.add(ver);
                        } else {
                            String sh = bible.getString(bible
                                    .getColumnIndex("TB"));
                            sh = sh.replace("<br>", "");
                            verseList.add(sh);
                            String ver = bible.getString(bible
                                    .getColumnIndex("Version"));
                            ver = ver.replace("<br>", "");
                            verseNumber.add(ver);
                        }
                    } while (bible.moveToNext());
                }


                listBM = new ArrayList<String>();
                // Bookmark text uses the same column rule as the verses: NKJ for language 1 and TB
                // otherwise. Any failure while reading is swallowed, which leaves listBM partly
                // filled.
                List<Cursor> notecursorList = db.getBookMarks();
                try {
                    for (int i = 0; i < notecursorList.size(); i++) {
                        Cursor cur = notecursorList.get(i);
                        if (cur.moveToFirst()) {
                            do {
                                if (MiddlewareInterface.lIntlanguage == 1) {
                                    String sh = cur.getString(cur
                                            .getColumnIndex("NKJ"));
                                    sh = sh.replace("<br>", "");
                                    listBM.add(sh);
                                } else {
                                    String sh = cur.getString(cur
                                            .getColumnIndex("TB"));
                                    sh = sh.replace("<br>", "");
                                    listBM.add(sh);
                                }
                            } while (cur.moveToNext());
                        }
                    }
                } catch (Exception e) {
                }

                // setPreference() runs while the lists built above are still filled. Right after
                // it, they are replaced with empty lists, so later code sees no data left over
                // from here.
                setPreference();
                verseNumber = new ArrayList<String>();
                verseList = new ArrayList<String>();
                engVerse = new ArrayList<String>();
                listBM = new ArrayList<String>();

                gcursor_chapter = chapt_sp;

                try {
                    if (MiddlewareInterface.Font_color == 1) {
                        txt_title.setTextColor(ContextCompat.getColor(this,
                                R.color.night_mode_white));
                        topLayout1.setBackgroundColor(ContextCompat.getColor(this,
                                R.color.dark));
                        try {
                            // sdk is never assigned in this method, so it keeps its int default of
                            // 0 and the older setBackgroundDrawable branch runs unless sdk was set
                            // elsewhere first.
                            if (sdk < 16) {
                                txt_title.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_night_selector));
                            } else {
                                txt_title.setBackground(getResources().getDrawable(R.color.dark));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ColorStateList csl = null;
                        try {
                            XmlResourceParser parser = getResources().getXml(R.color.txtnight_selector);
                            csl = ColorStateList.createFromXml(getResources(), parser);
                            // This state-list color replaces the plain color set just above it.
                            // The plain color only remains if reading the selector XML fails.
                            txt_title.setTextColor(csl);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (MiddlewareInterface.Font_color == 0) {
                        txt_title.setTextColor(ContextCompat.getColor(this,
                                R.color.black));

                        topLayout1.setBackgroundColor(ContextCompat.getColor(this,
                                R.color.white));
                        try {
                            if (sdk < 16) {
                                txt_title.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selector));
                            } else {
                                txt_title.setBackground(getResources().getDrawable(R.drawable.border_selector));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ColorStateList csl = null;
                        try {
                            XmlResourceParser parser = getResources().getXml(R.color.txtcolorday_selector);
                            csl = ColorStateList.createFromXml(getResources(), parser);
                            txt_title.setTextColor(csl);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                toolbar = (Toolbar) findViewById(R.id.toolbar);

                if (toolbar != null) {
                    setSupportActionBar(toolbar);
                    toolbar.setNavigationIcon(R.drawable.listicon_selector);
                }
                spim = this.findViewById(R.id.spinner);
                mspinnerverse = this.findViewById(R.id.spinnerverse);

                btnsettings = (ImageView) this.findViewById(R.id.setting_btn);
                ImageView homeImg = (ImageView) findViewById(R.id.homeImg);
                homeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent mIntent = new Intent();
                            // The result code 55 lets the calling screen know the user asked to go
                            // home and not simply back.
                            setResult(55, mIntent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                audio_backpress = (ImageView) this.findViewById(R.id.audio_backpress);
                if (audio_backpress != null) {
                    audio_backpress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
                Audio_play_close = (ImageView) this.findViewById(R.id.Audio_play_close);
                if (Audio_play_close != null) {
                    Audio_play_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });

                }
                audio_playing_title = (Button) this.findViewById(R.id.audio_playing_title);
                if (audio_playing_title != null) {
                    audio_playing_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CallChapterDlg();
                        }
                    });
                }
                audio_home_backpress = (ImageView) this.findViewById(R.id.audio_home_backpress);

                if (audio_home_backpress != null) {
                    audio_home_backpress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                onBackPressed();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
                Txt_ok_play = (ToggleButton) this.findViewById(R.id.bible_detail_Txt_ok_play);
                ttsplay_Txt_ok_play = (ToggleButton) this.findViewById(R.id.ttsplay_Txt_ok_play);

                if (Txt_ok_play != null) {
                    Txt_ok_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(
                                CompoundButton buttonView, boolean isChecked) {
                            TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                            // check SDK
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                                if (ContextCompat.checkSelfPermission(BibleDetailActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                    isReadPhoneStatePermissionGranted = true;
                                    // phone state permission is granted

                                    mgr.listen(musicService.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

                                } else {

                                    // The permission request is made only when a rationale should
                                    // be shown. Otherwise the flag is set to true without the
                                    // permission, and the listen call above is skipped.
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(BibleDetailActivity.this,
                                            Manifest.permission.READ_PHONE_STATE)) {

                                        ActivityCompat.requestPermissions(BibleDetailActivity.this,
                                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                                REQUEST_READ_PHONE_STATE);

                                    } else {
                                        // App has set "Don't ask again" state
                                        isReadPhoneStatePermissionGranted = true;

                                    }
                                }
                            } else {
                                if (mgr != null) {
                                    mgr.listen(musicService.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                                }
                            }

                            // Without the flag, the toggle is reverted. If speech is already
                            // running, this toggle is unchecked rather than starting a second
                            // playback.
                            if (isReadPhoneStatePermissionGranted) {
                                if (tts.isSpeaking()) {
                                    Txt_ok_play.setChecked(false);

                                } else {
                                    try {
                                        if (isChecked) {
                                            // The verse action panels are hidden before the audio
                                            // text panel is shown, so both never appear on screen
                                            // together.
                                            if (coordinator.getVisibility() == View.VISIBLE) {

                                                coordinator.setVisibility(View.GONE);
                                                image_layout.setVisibility(View.GONE);
                                                share_layout.setVisibility(View.GONE);
                                                copy_layout.setVisibility(View.GONE);
                                                bmark_layout.setVisibility(View.GONE);
                                                chapter_layout_option.setVisibility(View.GONE);
                                                notes_layout.setVisibility(View.GONE);
                                                more_layout.setVisibility(View.GONE);
                                                audio_layout.setVisibility(View.GONE);
                                                chapterbk_layout.setVisibility(View.GONE);

                                                inflatedverse_audio_textlayout.setVisibility(View.VISIBLE);
                                            }
                                            try {
                                                if (!tts.isSpeaking()) {
                                                    // The ViewPager index is zero-based, while chapters
                                                    // are one-based, so 1 is added.
                                                    int lIntCHpaterCount = viewPager.getCurrentItem() + 1;
                                                    ttsplaylist(lIntCHpaterCount);

                                                } else {
                                                    if (tts != null) {
                                                        try {
                                                            tts.stop();
                                                            Txt_ok_play.setChecked(false);
                                                            try {
                                                                NotificationCancel();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else if (tts.isSpeaking()) {
                                                        int lIntCHpaterCount = viewPager.getCurrentItem() + 1;
                                                        ttsplaylist(lIntCHpaterCount);

                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            if (tts != null) {
                                                try {
                                                    tts.stop();
                                                    Txt_ok_play.setChecked(false);
                                                    try {
                                                        NotificationCancel();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                Txt_ok_play.setChecked(false);
                            }

                        }
                    });
                }
                mAudio = (ToggleButton) this.findViewById(R.id.audio);

                boolean enable = true;
                mspinnerverse.setEnabled(enable);
                listview.setEnabled(enable);
                txt_title.setEnabled(enable);
                next_rlayout.setEnabled(enable);
                prev_rlayout.setEnabled(enable);
                btnsettings.setEnabled(enable);

                btnsettings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showsettings();
                    }
                });

                txt_title.setText(strbook_name[lIntBookId - 1] + " " + selectedpos);

                // The assignment inside the argument also records the starting chapter in the
                // static chapterNoImg.
                addItemsOnSpinner_chapter(chapterNoImg = selectedpos);
                mnext = (ImageView) this.findViewById(R.id.next);
                mprev = (ImageView) this.findViewById(R.id.prev);

                prev_rlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (viewpagerAdapter != null && viewPager != null) {
                                        int pos = viewPager.getCurrentItem();
                                        if (pos >= 0) {
                                            // pos is always 0 or more, so on the first page this
                                            // asks for -1, and ViewPager clamps that back to page
                                            // 0.
                                            viewPager.setCurrentItem(pos - 1);
                                            v_adapter.removeSelectionbg();
                                            v_adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                next_rlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int leng = 0;
                                    if (viewpagerAdapter != null) {
                                        leng = viewpagerAdapter.getCount();
                                        if (viewPager != null) {
                                            int pos = viewPager.getCurrentItem();
                                            // This allows pos + 1 up to the page count, and
                                            // ViewPager clamps any index past the last page.
                                            if (leng >= pos) {
                                                viewPager.setCurrentItem(pos + 1);
                                                v_adapter.removeSelectionbg();
                                                v_adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                txt_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CallChapterDlg();
                        RefreshAds();
                    }

                    // For ad-free users the call returns at once. Otherwise the shared banner
                    // reloads only if one already exists, and errors are ignored.
                    private void RefreshAds() {
                        try {
                            if (MiddlewareInterface.bAdFree) {
                                return;
                            } else {
                                if (MiddlewareInterface.adView != null) {
                                    MiddlewareInterface.adView.loadAd(new AdRequest.Builder().build());
                                }
                            }

                        } catch (Exception e) {

                        }
                    }
                });

                // iBookLength is not set in this method. At its int default of 0, the title gets
                // 18sp.
                if (iBookLength < 15) {
                    //Set text size in Sp here from here
                    txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    //Set text size in Sp here from here
                    txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);

                }
            }

            mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
            // mDrawerToggle is added as a listener before setupDrawerToggle() runs. If the field
            // is still null at that point, the add call receives null.
            mDrawerLayout.addDrawerListener(mDrawerToggle);
            setupDrawerToggle();
        }catch (Exception e){e.printStackTrace();}
    }
}
