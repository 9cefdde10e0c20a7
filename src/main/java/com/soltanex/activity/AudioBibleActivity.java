/*
 * Reads Bible chapters aloud in Hindi with the platform TextToSpeech engine held in
 * MusicService.tts, showing the verses in a list and moving book, chapter and verse through three
 * spinners. Choosing a book builds the chapter spinner, and choosing a chapter loads its verses
 * into verseList and a new AudioBibleAdapter. speakVerse reads one entry; each finished utterance
 * advances currentVerseIndex, and after the last verse the next chapter is selected when one
 * exists. Word ranges travel from the engine to the list as local broadcasts. Selected verses or
 * whole chapters can be saved to playlists in DataBaseHelper, and play state is pushed to the
 * bound music service's notification.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.book.hindibible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMBanner;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.AudioBibleAdapter;
import com.soltanex.adapter.AudioPlaylistAdapter;
import com.soltanex.adapter.SpinnerAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Engines built with this activity as listener report to onInit, and the adapter calls back into
 * setData through IMethodCaller. Much of the playback state is static or lives on MusicService, so
 * it is shared with the service and with any later instance of this screen in the same process.
 */
public class AudioBibleActivity extends BaseActivity implements TextToSpeech.OnInitListener, AudioBibleAdapter.IMethodCaller, TextToSpeech.OnUtteranceCompletedListener {
    /**
     * Request code for the engine's install-data screen opened from the menu icon;
     * onActivityResult matches it to shut down and rebuild the engine when that screen returns.
     */
    private static final int TTS_SETTINGS_REQUEST = 102;
    /**
     * isPlaying mirrors playPauseToggle and gates verse advance in onDone. first_time is shared by
     * showChapter's first-call branch and onDone's skip of one completion; being static, once true
     * it stays true for later instances in the same process, since nothing here sets it back to
     * false.
     */
    public static boolean selected, isPlaying, suppotDevices, first_time;
    /**
     * Timer slot that the stop paths cancel and clear; speak_Verse puts a new Timer here each time
     * it queues a chapter.
     */
    public static Timer timing;
    /**
     * Toggle at R.id.playpause: checking it queues the whole chapter through speak_Verse,
     * unchecking it stops the engine.
     */
    public static ToggleButton playpause;
    /**
     * Toggle at R.id.play_pause that drives verse-by-verse reading through speakVerse. It is
     * handed to the music service for phone-state handling and is also flipped by the previous and
     * next verse steps, the tick button and onDone.
     */
    public static ToggleButton playPauseToggle;
    /**
     * Engine multipliers where 1.0 is the normal rate and pitch. They are loaded from AMI, changed
     * by the seek bars, and pushed to the engine at the start of each speakVerse and speak_Verse
     * call, so a change applies from the next verse read.
     */
    public static double speechRate, pitch;
    /**
     * List row the user last started reading from. A click on that same row while the engine
     * speaks stops reading, and getsequenceCurrent_Chapter starts its text at this row.
     */
    public static int playfrom;
    /**
     * 1-based book and chapter of the chapter on screen, written by showVerse and
     * currentSpeakingChapter and used by the chapter steps and the playlist actions.
     * getcurrent_verse becomes -1 after currentSpeakingChapter, the value passed to getBible when
     * every row of the chapter is wanted.
     */
    static int speakingVerseNum, getcurrent_verse, getcurrent_book,
            getcurrent_chapter;
    /**
     * Set by onInit: true only when the engine accepted the hi_IN locale. List clicks read a
     * verse, and speak_Verse queues a chapter, only while it is true.
     */
    public static boolean supportDevices;
    /**
     * Row index, as a string, to verse text, filled by getsequenceCurrent_Chapter starting at
     * playfrom; speak_Verse replaces it with an empty map before each chapter.
     */
    static HashMap<String, String> speak;
    /**
     * Verse texts, with <br> removed, of the chapter last read by getCurrent_Chapter or
     * getsequenceCurrent_Chapter.
     */
    static ArrayList<String> currentVerse_speak;
    /**
     * Static and recreated in each onCreate; it supplies verses, chapter counts and playlist rows
     * to the methods here.
     */
    private static DataBaseHelper db;
    public Button chpPlay_previous, chpPlay_next;
    NotificationManager notificationManager;
    NotificationCompat.Builder builder;
    Notification notification;
    RelativeLayout helpLayout, actionBarLyoaut, go_to_playList,
            add_chap_toplayList, add_verse_toplaylist;
    ImageView helpclose, back_arrow, dashboard_img, menuitem;
    TextView helpcontent;
    Button play_forward, play_backward, openSettings;
    SeekBar sBSpeechRate, sBPitchRate;
    ListView listview;
    String strBook, strChapter;
    /**
     * Shared middleware instance; here it persists the speech rate and pitch between visits.
     */
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    int currentVerse = 0;
    LinearLayout linear_number, spin, linearad;
    Spinner spinner_book, spinner_chapter, spinner_verse;
    private Cursor gcursor;
    /**
     * bookpos is the book spinner position used while condition is true; chapterpos is the chapter
     * spinner position chosen after each book loads and is reset to 0 once the user touches the
     * book spinner. spinner_bookpos and spinner_chapterpos freeze the book and chapter position
     * when the add-to-playlist panel opens.
     */
    int bookpos, chapterpos, Bpos, Cpos, lIntFlag, spinner_bookpos,
            spinner_chapterpos;
    /**
     * Book number used to fill the chapter spinner; it equals the book spinner position because
     * position 0 is the prompt.
     */
    private int lIntBook;
    boolean condition;
    boolean userChangedToggle = false;
    /**
     * Texts of the chapter being read, in row order; currentVerseIndex indexes it and speakVerse
     * reads from it. Each chapter load replaces the list object instead of clearing it.
     */
    ArrayList<String> verseList;
    ArrayList<String> verseNumber;
    Animation animationfab_open, animationfab_close;
    /**
     * Playlist ids in the same order as the names in listAddplay, so a tapped row position picks
     * its id.
     */
    List<String> getId;
    private FloatingActionButton mActionButtonVerse, mActionButtonChapter,
            mActionButtonPlaylist, mActionButtonSettings;
    private Animation share_show, share_hide;
    ImageView tick_img;
    /**
     * Dialog shown for one second after the next-chapter button.
     */
    ProgressDialog progressDialog;
    /**
     * List inside the add-to-playlist panel that holds the saved playlist names.
     */
    ListView listAddplay;
    EditText et;
    /**
     * Array copy of the playlist ids taken when the add-to-playlist panel opens; the row click
     * reads getId instead.
     */
    String[] idList;
    private TextView mActionButtonVersen, mActionButtonChaptern, mActionButtonPlaylistn,
            mActionButtonSettingsn;
    /**
     * True while the eight floating action views are open, which the list's long click does when a
     * first verse is selected. Each caller that closes them sets it back to false and makes them
     * unclickable; closeButtons and openButtons leave the flag to the caller.
     */
    Boolean animationvisibleCheck = false;
    String text = null;
    int check_ttsComplete;
    AdView adviews;
    boolean nochange = false;
    /**
     * Number of chapter entries built for the current book.
     */
    private int chapterSize;
    ArrayList<List<String>> arrayListad;
    List<String> getListAds;
    int flag;
    int currentPlayingIndex = 0;
    String currentVerseText = "";
    /**
     * Row of the last long click.
     */
    int contposition;
    View inflatedcreateplaynamelayout, inflatedaddplaylistt,
            inflatepitch;
    Cursor cursor;
    IMBanner bannerAdView;

    /**
     * Adapter of the verse list, replaced by each chapter load; selection, highlight and
     * word-range calls all go to it.
     */
    private AudioBibleAdapter m_adapter;
    // The listener of the engine made in onCreate; onInit gives it to an engine made later.
    private UtteranceProgressListener progressListener;

    /**
     * 0-based index in verseList of the verse being read. The verse spinner shows this verse at
     * position currentVerseIndex + 1, since its position 0 is the "Verse" prompt; for example
     * index 4 appears as " 5".
     */
    private int currentVerseIndex = 0;
    private boolean isSpeaking = false;
    /**
     * Set true only when the lambda engine in onCreate initialised successfully; resumePlayback
     * waits for it.
     */
    private boolean isTTSReady = false;
    private boolean previousChange;
    int currentIndex = 0;
    /**
     * Gate for the forward button: false during its 500 ms delay, so taps made then are dropped
     * instead of stepping again.
     */
    Boolean nextChange = true;
    private boolean isFromNotification = false;
    /**
     * Receives WORD_HIGHLIGHT broadcasts sent from onRangeStart. Missing extras read as -1, so a
     * broadcast without a row or with an empty range, where end is not above start, changes
     * nothing; for example index 3, start 10, end 15 asks the adapter to mark that range in row 3.
     */
    private final BroadcastReceiver highlightReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int index = intent.getIntExtra("index", -1);
            int start = intent.getIntExtra("start", -1);
            int end = intent.getIntExtra("end", -1);
            if (index >= 0 && start >= 0 && end > start) {
                // Update adapter span highlight
                m_adapter.highlightWord(index, start, end);
            }
        }
    };


    public boolean textToSpeechIsInitialized = true;

    /**
     * Wires the whole screen: reads intent extras, builds the first engine, registers the
     * word-highlight receiver, applies theme colours, restores rate and pitch, installs the button
     * and spinner listeners, loads book 1 chapter 1, then swaps in the engine that carries the
     * progress listener. Most of this sits in one try, so a failure part way stops the rest of the
     * wiring and is only printed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audiobible_layout);

        // With no extras, getExtras() is null and the first read throws; the catch then leaves
        // condition false and the positions at 0 rather than -1, since the -1 defaults only apply
        // when the bundle exists but lacks a key.
        try {
            condition = getIntent().getExtras().getBoolean("condition", false);
            bookpos = getIntent().getExtras().getInt("book", -1);
            chapterpos = getIntent().getExtras().getInt("chapter", -1);
            Bpos = getIntent().getExtras().getInt("Bindex", -1);
            Cpos = getIntent().getExtras().getInt("Bspos", -1);
            lIntFlag = getIntent().getExtras().getInt("flag", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            playPauseToggle = findViewById(R.id.play_pause);
            // Passes the play/pause toggle to the service so that phone-state handling can flip
            // it. Without the bound service the screen still opens, with no call handling.
            if (HomePageActivity.musicService != null) {
                HomePageActivity.musicService.initTelephoneManager(AudioBibleActivity.this, playPauseToggle);
            }


            spin = findViewById(R.id.spin);
            TextView tvTitle = findViewById(R.id.title);

            back_arrow = findViewById(R.id.search_backimg);
            dashboard_img = findViewById(R.id.search_dashboard);
            helpLayout = findViewById(R.id.helpLayout);
            helpcontent = findViewById(R.id.helpcontent);
            helpclose = findViewById(R.id.helpclose);
            linearad = findViewById(R.id.linear_ad);

            actionBarLyoaut = findViewById(R.id.actionBarLyoaut);
            // Creates an engine that reports to this activity's onInit. The engine it replaces
            // (the service's, or an earlier screen's) is shut down first. MusicService.tts is
            // reassigned again later in onCreate, and that second instance reports to its own
            // lambda instead.
            if (MusicService.tts != null) {
                MusicService.tts.shutdown();
            }
            MusicService.tts = new TextToSpeech(AudioBibleActivity.this, this);
            // Word ranges reach the list through highlightReceiver until onDestroy.
            LocalBroadcastManager.getInstance(this).registerReceiver(highlightReceiver, new IntentFilter("WORD_HIGHLIGHT"));

            openSettings = findViewById(R.id.openSettings);
            menuitem = findViewById(R.id.menu);
            chpPlay_previous = findViewById(R.id.play_previous);
            chpPlay_next = findViewById(R.id.play_next);
            play_backward = findViewById(R.id.play_backward);
            play_forward = findViewById(R.id.play_forward);
            add_chap_toplayList = findViewById(R.id.add_chap_toplayList);
            add_verse_toplaylist = findViewById(R.id.add_verse_toplaylist);
            go_to_playList = findViewById(R.id.go_to_playList);

            listview = findViewById(R.id.searchlist);

            animationfab_open = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.fab_open);
            animationfab_close = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.fab_close);

            // The helper is static, so this replaces the one any earlier instance built.
            db = new DataBaseHelper(this);

            spinner_book = findViewById(R.id.spinner_book);
            spinner_chapter = findViewById(R.id.spinner_chapter);
            spinner_verse = findViewById(R.id.spinner_verse);
            // Clears the static positions left by any earlier instance before the spinners start
            // firing.
            getcurrent_book = 0;
            getcurrent_chapter = 0;
            getcurrent_verse = 0;

            linear_number = findViewById(R.id.linear_numbers);

            playPauseToggle = findViewById(R.id.play_pause);
            try {
                // Font_color 1 selects the night palette for the action bar, menu icon, spinner
                // strip and title.
                if (MiddlewareInterface.Font_color == 1) {
                    actionBarLyoaut.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode2));
                    menuitem.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode2));
                    spin.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
                    tvTitle.setTextColor(ContextCompat.getColor(this, R.color.bluetxt));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The number strip follows Font_color too: 0 white, 1 black, any other value the
            // default background; onResume repeats this choice.
            if (MiddlewareInterface.Font_color == 0) {
                linear_number.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                linear_number.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            } else {
                linear_number.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            }

            share_show = AnimationUtils.loadAnimation(this, R.anim.popup_open);
            share_hide = AnimationUtils
                    .loadAnimation(this, R.anim.popup_close);

            // Overlay panels: the naming layout and the add-to-playlist panel that addPlaylist
            // shows.
            inflatedcreateplaynamelayout = findViewById(R.id.inflatedcreateplaynamelayout);
            inflatedaddplaylistt = findViewById(R.id.inflatedaddplaylistt);

            mActionButtonChapter = findViewById(R.id.chapter1);
            mActionButtonChaptern = findViewById(R.id.chapter2);

            mActionButtonVerse = findViewById(R.id.verse1);
            mActionButtonVersen = findViewById(R.id.verse2);

            mActionButtonPlaylist = findViewById(R.id.playlist1);
            mActionButtonPlaylistn = findViewById(R.id.playlist2);

            mActionButtonSettings = findViewById(R.id.Settings1);
            mActionButtonSettingsn = findViewById(R.id.Settings2);

            // Rate and pitch panel, opened by the settings action view and closed by tick_img or
            // the back key.
            inflatepitch = findViewById(R.id.pitch_settings);
            sBSpeechRate = findViewById(R.id.sBSpeechRate);
            sBPitchRate = findViewById(R.id.sBPitchRate);
            tick_img = findViewById(R.id.tick_img);
            playpause = findViewById(R.id.playpause);

            // The back arrow and the dashboard icon both clear this screen's notifications when a
            // manager is set and finish the screen; neither stops the engine.
            back_arrow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        if (notificationManager != null) {
                            notificationManager.cancelAll();
                        }
                    } catch (Exception e) {
                    }

                    finish();

                }
            });
            dashboard_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (notificationManager != null) {
                            notificationManager.cancelAll();
                        }
                    } catch (Exception e) {
                    }
                    finish();

                }
            });

            helpclose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    helpLayout.setVisibility(View.GONE);
                }
            });

            long speedrate = AMI.getSpeechRate(AudioBibleActivity.this);
            // getSpeechRate returns the rate times 100: a stored 150 gives speechRate 1.5 and
            // seek-bar progress 15.
            speechRate = speedrate / 100.0;
            // The cast binds to speedrate before the integer division, so a stored 155 gives
            // progress 15 while speechRate stays 1.55; moving the bar afterwards writes 1.5.
            sBSpeechRate.setProgress((int) speedrate / 10);
            sBSpeechRate
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            try {
                                // Progress maps straight to the rate: 15 becomes 1.5, and the new
                                // value is stored through AMI on every step of a drag, not only
                                // when the drag ends.
                                speechRate = (progress / 10.0);
                                AMI.setSpeechRate(AudioBibleActivity.this, speechRate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

            long pit = AMI.getPitch(AudioBibleActivity.this);
            // Stored times 100 like the speech rate: a stored 120 gives pitch 1.2 and progress 12.
            pitch = pit / 100.0;
            sBPitchRate.setProgress((int) pit / 10);
            sBPitchRate
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            try {
                                // Progress is shifted by one before scaling, so 0 gives 0.1 and 12
                                // gives 1.3; a stored 120 loads as progress 12 but is rewritten as
                                // 1.3 on the next move. Calling onResume runs its body, which
                                // closes any open action views.
                                pitch = ((progress + 1) / 10.0);
                                AMI.setPitch(AudioBibleActivity.this, pitch);
                                onResume();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
            try {
                // getcurrent_chapter is 1-based and spinner positions are 0-based, so selecting
                // position getcurrent_chapter moves one chapter on: chapter 3 on screen selects
                // position 3, which is chapter 4. Checking the toggle runs its listener, and a
                // progress dialog covers the screen for one second.
                chpPlay_next.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            playfrom = 0;

                            spinner_chapter
                                    .setSelection(getcurrent_chapter, true);
                            playPauseToggle.setChecked(true);

                            progressDialog = new ProgressDialog(
                                    AudioBibleActivity.this);
                            progressDialog.show();
                            progressDialog
                                    .setContentView(R.layout.progress_dialog);
                            progressDialog.getWindow().setBackgroundDrawableResource(
                                    android.R.color.transparent);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            }, 1000);



                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                chpPlay_previous.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Only steps back from chapter 2 or later: chapter 4 becomes 3 and
                            // position 2 is selected, which is chapter 3; on chapter 1 the tap
                            // does nothing.
                            if (getcurrent_chapter > 1) {
                                getcurrent_chapter = (getcurrent_chapter - 1);
                                playfrom = 0;

                                spinner_chapter.setSelection(
                                        getcurrent_chapter - 1, true);
                                refreshAds();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            List<String> all;
            try {
                // Position 0 holds the prompt, so book number n sits at position n; all three
                // language branches add the same R.array.Book entries.
                all = new Vector<String>();
                all.add("Select the Book");
                if (MiddlewareInterface.lIntlanguage == 0) {

                    for (int i = 0; i < getResources().getStringArray(
                            R.array.Book).length; i++) {
                        all.add(getResources().getStringArray(R.array.Book)[i]);
                    }
                } else if (MiddlewareInterface.lIntlanguage == 2) {
                    for (int i = 0; i < getResources().getStringArray(
                            R.array.Book).length; i++) {
                        all.add(getResources().getStringArray(R.array.Book)[i]);
                    }
                } else {

                    for (int i = 0; i < getResources().getStringArray(
                            R.array.Book).length; i++) {
                        all.add(getResources().getStringArray(R.array.Book)[i]);
                    }

                }
            } catch (Resources.NotFoundException e) {
                // Rethrowing keeps all definitely assigned, which the book listener below needs
                // because it captures the list.
                throw new RuntimeException(e);
            }
            spinner_book.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch marks a user choice and resets chapterpos, so the book picked next
                    // opens at its first chapter; returning false lets the spinner still open.
                    selected = true;
                    chapterpos = 0;
                    return false;
                }
            });
            spinner_book
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                   int pos, long arg3) {
                            try {
                                // showChapter fills the chapter spinner for this position, and
                                // selectedBookName takes the shown entry, which is the prompt for
                                // position 0. The chapter resets to 1, and speech and any chapter
                                // timer are stopped before the new book loads.
                                showChapter(pos);
                                MusicService.selectedBookName = all.get(pos);
                                getcurrent_chapter = 1;
                                if (MusicService.tts.isSpeaking()) {
                                    MusicService.tts.stop();
                                    playPauseToggle.setChecked(false);
                                }
                                if (timing != null) {
                                    timing.cancel();
                                    timing = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });

            // The spinner's first selection, position 0, reaches showChapter, which on its first
            // call moves the spinner to position 1.
            SpinnerAdapter bookAdapter = new SpinnerAdapter(
                    AudioBibleActivity.this,
                    com.bytedance.R.layout.support_simple_spinner_dropdown_item,
                    android.R.id.text1, all);
            bookAdapter.setDropDownViewResource(com.bytedance.R.layout.support_simple_spinner_dropdown_item);
            spinner_book.setAdapter(bookAdapter);


            // Restores the book and chapter the service is already reading, if any, before the ads
            // and the remaining listeners are set.
            currentPlayingAudio();
            try {
                // serviceProvider "1" shows the Google banner; any other value uses showFbAd with
                // the same container and banner type.
                if (MiddlewareInterface.serviceProvider
                        .equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(AudioBibleActivity.this,
                            linearad, MiddlewareInterface.googleBannerAd,
                            MiddlewareInterface.bannerType);
                } else {
                    MiddlewareInterface.showFbAd(AudioBibleActivity.this,
                            linearad, MiddlewareInterface.fbBannerAd,
                            MiddlewareInterface.bannerType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Opens the install-data screen of com.google.android.tts; its result comes back to
            // onActivityResult under TTS_SETTINGS_REQUEST, which rebuilds the engine.
            menuitem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent();
                        intent.setPackage("com.google.android.tts");
                        intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent,TTS_SETTINGS_REQUEST);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            openSettings.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("com.android.settings.TTS_SETTINGS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Set Google service in Preferred engine", Toast.LENGTH_LONG).show();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // This toggle reads the whole chapter in one queue. A null strBook means no chapter
            // has loaded yet, so the user is asked for a book and the verse toggle is unchecked.
            // Checking it while the engine is silent queues the chapter through speak_Verse;
            // checking it while speech runs stops speech and the timer instead.
            playpause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean checked) {

                    if (checked) {
                        try {
                            if (strBook == null) {
                                Toast.makeText(getApplicationContext(),
                                        "Please Select The Book",
                                        Toast.LENGTH_SHORT).show();
                                playPauseToggle.setChecked(false);
                                return;
                            }
                            if (!MusicService.tts.isSpeaking()) {
                                speak_Verse();
                            } else {
                                if (MusicService.tts == null) {
                                    return;
                                }
                                MusicService.tts.stop();
                                if (timing != null) {
                                    timing.cancel();
                                    timing = null;
                                }
                                try {
                                    notificationManager.cancelAll();
                                } catch (Exception e) {
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Unchecking stops the engine and the timer and clears this screen's
                        // notifications.
                        if (MusicService.tts != null) {
                            MusicService.tts.stop();
                            if (timing != null) {
                                timing.cancel();
                                timing = null;
                            }
                            try {
                                notificationManager.cancelAll();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });


            playPauseToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Checking reads the current verse with speakVerse; when the service is marked
                    // as playing and the engine is speaking, speech is stopped, the toggle
                    // unchecked and the service flag cleared instead. In every case the
                    // notification is updated from isPlaying at the end.
                    isPlaying = isChecked;
                    if (isChecked) {
                        try {
                            isPlaying = true;
                            speakVerse(currentVerseIndex);
                            if (!MusicService.audioPlaying) {
                                try {
                                    if (m_adapter != null && m_adapter.getSelectionCount() == 0) {
                                        speakVerse(currentVerseIndex);
                                    } else {
                                        speakVerse(currentVerseIndex);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (MusicService.tts.isSpeaking()) {
                                    MusicService.tts.stop();
                                    playPauseToggle.setChecked(false);
                                    MusicService.audioPlaying = false;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Unchecking stops the engine and clears the service flag and isPlaying;
                        // stopSpeaking's setChecked(false) changes nothing here because the toggle
                        // is already unchecked.
                        if (MusicService.tts != null) {
                            MusicService.tts.stop();
                            MusicService.audioPlaying = false;
                        }
                        stopSpeaking();
                    }
                    NotificationCall(isPlaying);
                }
            });

            tick_img = (ImageView) findViewById(R.id.tick_img);
            // Closes the pitch panel, re-enables each control it disabled, unchecks the verse
            // toggle and stops the engine, so reading does not carry on after the panel closes.
            tick_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    inflatepitch.setVisibility(View.GONE);
                    inflatepitch.startAnimation(share_hide);
                    spinner_book.setEnabled(true);
                    spinner_chapter.setEnabled(true);
                    spinner_verse.setEnabled(true);
                    listview.setEnabled(true);
                    back_arrow.setEnabled(true);
                    dashboard_img.setEnabled(true);
                    playPauseToggle.setEnabled(true);
                    menuitem.setEnabled(true);
                    playPauseToggle.setChecked(false);

                    if (MusicService.tts != null) {
                        MusicService.tts.stop();
                    }

                }
            });

            // Stops reading, then opens PlayListActivity with the saved playlist entries from
            // getplaylist under the key "some chapter", clearing the verse selection and closing
            // open action views. go_to_playList does the same.
            mActionButtonPlaylist.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        AudioBibleActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (MusicService.tts != null) {
                                    playPauseToggle.setChecked(false);
                                    MusicService.tts.stop();
                                    try {
                                        notificationManager.cancelAll();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                List<String> list = db.getplaylist();
                                String[] myArray = list.toArray(new String[list.size()]);
                                Intent go = new Intent(getApplicationContext(),
                                        PlayListActivity.class);
                                Bundle b = new Bundle();
                                b.putStringArray("some chapter", myArray);
                                go.putExtras(b);
                                startActivity(go);
                                m_adapter.removeSelection();

                                if (animationvisibleCheck) {
                                    animationvisibleCheck = false;
                                    mActionButtonSettings
                                            .startAnimation(animationfab_close);
                                    mActionButtonSettingsn
                                            .startAnimation(animationfab_close);
                                    mActionButtonPlaylist
                                            .startAnimation(animationfab_close);
                                    mActionButtonPlaylistn
                                            .startAnimation(animationfab_close);
                                    mActionButtonVerse
                                            .startAnimation(animationfab_close);
                                    mActionButtonVersen
                                            .startAnimation(animationfab_close);
                                    mActionButtonChapter
                                            .startAnimation(animationfab_close);
                                    mActionButtonChaptern
                                            .startAnimation(animationfab_close);
                                    mActionButtonVerse.setClickable(false);
                                    mActionButtonVersen.setClickable(false);
                                    mActionButtonChapter.setClickable(false);
                                    mActionButtonChaptern.setClickable(false);
                                    mActionButtonSettings.setClickable(false);
                                    mActionButtonSettingsn.setClickable(false);
                                    mActionButtonPlaylist.setClickable(false);
                                    mActionButtonPlaylistn.setClickable(false);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // The pitch panel opens only while the engine is silent, and while it shows, the
            // spinners, list, toggle and header icons are disabled so only the panel responds. The
            // verse selection is cleared and the action views closed in either case.
            mActionButtonSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (MusicService.tts.isSpeaking()) {
                            Toast.makeText(getApplicationContext(),
                                    "Please Stop The Speech", Toast.LENGTH_SHORT)
                                    .show();

                        } else {
                            inflatepitch.setVisibility(View.VISIBLE);
                            inflatepitch.startAnimation(share_show);
                            spinner_book.setEnabled(false);
                            spinner_chapter.setEnabled(false);
                            spinner_verse.setEnabled(false);
                            listview.setEnabled(false);
                            back_arrow.setEnabled(false);
                            dashboard_img.setEnabled(false);
                            playPauseToggle.setEnabled(false);
                            menuitem.setEnabled(false);

                        }
                        m_adapter.removeSelection();
                        if (animationvisibleCheck) {
                            animationvisibleCheck = false;
                            mActionButtonSettings
                                    .startAnimation(animationfab_close);
                            mActionButtonSettingsn
                                    .startAnimation(animationfab_close);
                            mActionButtonPlaylist
                                    .startAnimation(animationfab_close);
                            mActionButtonPlaylistn
                                    .startAnimation(animationfab_close);
                            mActionButtonVerse
                                    .startAnimation(animationfab_close);
                            mActionButtonVersen
                                    .startAnimation(animationfab_close);
                            mActionButtonChapter
                                    .startAnimation(animationfab_close);
                            mActionButtonChaptern
                                    .startAnimation(animationfab_close);
                            mActionButtonVerse.setClickable(false);
                            mActionButtonVersen.setClickable(false);
                            mActionButtonChapter.setClickable(false);
                            mActionButtonChaptern.setClickable(false);
                            mActionButtonSettings.setClickable(false);
                            mActionButtonSettingsn.setClickable(false);
                            mActionButtonPlaylist.setClickable(false);
                            mActionButtonPlaylistn.setClickable(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            mActionButtonVerse.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (animationvisibleCheck) {
                            animationvisibleCheck = false;
                            mActionButtonSettings
                                    .startAnimation(animationfab_close);
                            mActionButtonSettingsn
                                    .startAnimation(animationfab_close);
                            mActionButtonPlaylist
                                    .startAnimation(animationfab_close);
                            mActionButtonPlaylistn
                                    .startAnimation(animationfab_close);
                            mActionButtonVerse
                                    .startAnimation(animationfab_close);
                            mActionButtonVersen
                                    .startAnimation(animationfab_close);
                            mActionButtonChapter
                                    .startAnimation(animationfab_close);
                            mActionButtonChaptern
                                    .startAnimation(animationfab_close);
                            mActionButtonVerse.setClickable(false);
                            mActionButtonVersen.setClickable(false);
                            mActionButtonChapter.setClickable(false);
                            mActionButtonChaptern.setClickable(false);
                            mActionButtonSettings.setClickable(false);
                            mActionButtonSettingsn.setClickable(false);
                            mActionButtonPlaylist.setClickable(false);
                            mActionButtonPlaylistn.setClickable(false);

                        }

                        // menushareUsage reads the adapter's selected keys, so it must run before
                        // removeSelection clears them; in the other order no verse would reach the
                        // playlist panel.
                        menushareUsage();
                        m_adapter.removeSelection();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Adds the whole current chapter as a playlist entry from strBook and
            // getcurrent_chapter. A parsed book below 1 returns at once, which also skips clearing
            // the selection and closing the views below; with no chapter loaded the user is asked
            // for a book.
            mActionButtonChapter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (strBook != null) {
                            int book_id = Integer.parseInt(strBook);
                            if (book_id < 1) {
                                return;
                            }
                            db.addplaylist(String.valueOf(book_id), getcurrent_chapter, 1, 1);
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "Please Select The Book", Toast.LENGTH_SHORT)
                                    .show();

                        }
                        m_adapter.removeSelection();
                        m_adapter.notifyDataSetChanged();
                        if (animationvisibleCheck) {
                            animationvisibleCheck = false;
                            mActionButtonSettings
                                    .startAnimation(animationfab_close);
                            mActionButtonSettingsn
                                    .startAnimation(animationfab_close);
                            mActionButtonPlaylist
                                    .startAnimation(animationfab_close);
                            mActionButtonPlaylistn
                                    .startAnimation(animationfab_close);
                            mActionButtonVerse
                                    .startAnimation(animationfab_close);
                            mActionButtonVersen
                                    .startAnimation(animationfab_close);
                            mActionButtonChapter
                                    .startAnimation(animationfab_close);
                            mActionButtonChaptern
                                    .startAnimation(animationfab_close);
                            mActionButtonVerse.setClickable(false);
                            mActionButtonVersen.setClickable(false);
                            mActionButtonChapter.setClickable(false);
                            mActionButtonChaptern.setClickable(false);
                            mActionButtonSettings.setClickable(false);
                            mActionButtonSettingsn.setClickable(false);
                            mActionButtonPlaylist.setClickable(false);
                            mActionButtonPlaylistn.setClickable(false);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Same path as the verse action view: the views close first, but the selection stays
            // until menushareUsage has read it.
            add_verse_toplaylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (animationvisibleCheck) {
                            animationvisibleCheck = false;
                            closeButtons();
                        }
                        menushareUsage();
                        m_adapter.removeSelection();
                        m_adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Same as the chapter action view, using closeButtons for the close.
            add_chap_toplayList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (strBook != null) {

                            int book_id = Integer.parseInt(strBook);
                            if (book_id < 1) {
                                return;
                            }

                            db.addplaylist(String.valueOf(book_id), getcurrent_chapter, 1, 1);
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "Please Select The Book", Toast.LENGTH_SHORT)
                                    .show();

                        }
                        m_adapter.removeSelection();
                        m_adapter.notifyDataSetChanged();
                        if (animationvisibleCheck) {
                            animationvisibleCheck = false;
                            closeButtons();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Same as the playlist action view.
            go_to_playList.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        AudioBibleActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (MusicService.tts != null) {
                                    playPauseToggle.setChecked(false);
                                    MusicService.tts.stop();
                                    try {
                                        notificationManager.cancelAll();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                List<String> lsit = db.getplaylist();
                                String[] myArray = lsit.toArray(new String[lsit
                                        .size()]);

                                Intent go = new Intent(getApplicationContext(),
                                        PlayListActivity.class);
                                Bundle b = new Bundle();
                                b.putStringArray("some chapter", myArray);
                                go.putExtras(b);
                                startActivity(go);
                                m_adapter.removeSelection();

                                if (animationvisibleCheck) {
                                    animationvisibleCheck = false;
                                    mActionButtonSettings
                                            .startAnimation(animationfab_close);
                                    mActionButtonSettingsn
                                            .startAnimation(animationfab_close);
                                    mActionButtonPlaylist
                                            .startAnimation(animationfab_close);
                                    mActionButtonPlaylistn
                                            .startAnimation(animationfab_close);
                                    mActionButtonVerse
                                            .startAnimation(animationfab_close);
                                    mActionButtonVersen
                                            .startAnimation(animationfab_close);
                                    mActionButtonChapter
                                            .startAnimation(animationfab_close);
                                    mActionButtonChaptern
                                            .startAnimation(animationfab_close);
                                    mActionButtonVerse.setClickable(false);
                                    mActionButtonVersen.setClickable(false);
                                    mActionButtonChapter.setClickable(false);
                                    mActionButtonChaptern.setClickable(false);
                                    mActionButtonSettings.setClickable(false);
                                    mActionButtonSettingsn.setClickable(false);
                                    mActionButtonPlaylist.setClickable(false);
                                    mActionButtonPlaylistn.setClickable(false);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            play_forward.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (nextChange) {
                            nextChange = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Steps on from the verse being read, then selects the new
                                    // verse in the verse spinner, where position 0 is the "Verse"
                                    // placeholder.
                                    playfrom = 0;
                                    // Reading index 2, verse 3: playToNextVerse moves to index 3,
                                    // getcurrent_verse becomes 5, and position 4, shown as " 4",
                                    // is selected. On the last verse the index stays put, speech
                                    // is stopped and the same verse is selected again.
                                    playToNextVerse(getcurrent_book, getcurrent_chapter, getcurrent_verse - 1);
                                    getcurrent_verse = currentVerseIndex + 2;
                                    spinner_verse.setSelection(
                                            getcurrent_verse - 1, true);
                                    refreshAds();

                                    nextChange = true;
                                }
                            }, 500);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            try {
                play_backward.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Reading index 3, verse 4: position 3 is selected before the
                                    // step, and playToPreviousVerse then moves the index to 2, so
                                    // the spinner shows the verse now read. At index 0 the prompt
                                    // is selected and speech just stops. Unlike forward, every tap
                                    // schedules its own step.
                                    getcurrent_verse = (currentVerseIndex + 1);
                                    playfrom = 0;
                                    spinner_verse.setSelection(currentVerseIndex, true);
                                    playToPreviousVerse(getcurrent_book, getcurrent_chapter, getcurrent_verse - 1);
                                    refreshAds();
                                    previousChange = true;
                                }
                            }, 500);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Loads book 1 chapter 1 into verseList and m_adapter, stopping the engine first.
                getCurrentChapterVersesForAudio(1, 1, -1);


                // The list gets its own adapter over the same verseList here; m_adapter keeps the
                // one built by the load above until a later chapter load or setData.
                listview.setAdapter(new AudioBibleAdapter(this, "", verseList, 1, 1));

                // When the service is already reading, checking the toggle runs its listener and
                // the notification is refreshed with the current play state.
                if (MusicService.audioPlaying) {
                    playPauseToggle.setChecked(true);
                    NotificationCall(isPlaying);


                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            // Reassigns the shared engine after shutting down the first one, so that the first
            // one's onInit cannot reach this one. This instance carries the progress listener that
            // drives verse-by-verse advance and word highlighting, and its report runs onInit.
            MusicService.tts.shutdown();
            // On success sets hi_IN, installs and records progressListener, and marks the engine
            // ready; onInit runs afterwards for any status, so supportDevices and the Hindi voice
            // are settled there.
            MusicService.tts = new TextToSpeech(this, status -> {
                if (status == TextToSpeech.SUCCESS) {
                    Locale hindiLocale = new Locale("hi", "IN");
                    MusicService.tts.setLanguage(hindiLocale);

                    MusicService.tts.setOnUtteranceProgressListener(progressListener = new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {}

                        @Override
                        public void onDone(String utteranceId) {
                            Log.d("TTS", "Done: " + utteranceId);
                            // Engine callbacks arrive off the UI thread, so onDone moves its work
                            // to the UI thread before touching the list, spinners or toggle.
                            runOnUiThread(() -> {
                                // The first completion while first_time is false is swallowed and
                                // only sets the flag; showChapter usually sets it earlier, in
                                // which case every completion counts.
                                if (!first_time) {
                                    first_time = true;
                                } else if (isPlaying) {
                                    currentVerseIndex++;
                                    if (currentVerseIndex < verseList.size()) {
                                        Log.d("TTS current index",""+ "Current speaking index: " + currentVerseIndex);
                                        speakVerse(currentVerseIndex);
                                    } else {
                                        int nextChapterPos = spinner_chapter.getSelectedItemPosition() + 1;
                                        if (nextChapterPos < spinner_chapter.getCount()) {
                                            spinner_chapter.setSelection(nextChapterPos, true);
                                        }
                                    }
                                } else {
                                    // A completion that arrives after the user stopped leaves the
                                    // engine stopped and the toggle unchecked.
                                    if (MusicService.tts != null) {
                                        MusicService.tts.stop();
                                    }
                                    playPauseToggle.setChecked(false);
                                }
                            });
                        }


                        @Override
                        public void onError(String utteranceId) {}

                        @Override
                        public void onRangeStart(String utteranceId, int start, int end, int frame) {
                            Intent intent = new Intent("WORD_HIGHLIGHT");
                            intent.putExtra("index", currentVerseIndex);
                            intent.putExtra("start", start);
                            intent.putExtra("end", end);
                            LocalBroadcastManager.getInstance(AudioBibleActivity.this).sendBroadcast(intent);
                        }
                    });

                    // Only success marks the engine ready; onInit below still runs on failure and
                    // clears supportDevices.
                    isTTSReady = true;
                }
                onInit(status);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the first installed voice whose locale equals hi_IN exactly; voices for other Hindi
     * regions do not match, and with no match the engine keeps whatever voice setLanguage chose.
     * onInit calls this only after setLanguage accepted hi_IN.
     */
    private void setHindiVoiceIfAvailable() {
        Locale hindiLocale = new Locale("hi", "IN");

        for (Voice voice : MusicService.tts.getVoices()) {
            if (voice.getLocale().equals(hindiLocale)) {
                MusicService.tts.setVoice(voice);
                Log.d("TTS", "Using Hindi voice: " + voice.getName());
                break;
            }
        }
    }

    // Setup play/pause toggle listener
    private void setupPlayPauseToggle() {
        // Alternative toggle listener: it also sets MusicService.audioPlaying on both paths and
        // clears isFromNotification after each change, then refreshes the notification. Installing
        // it replaces the listener set in onCreate.
        playPauseToggle.setOnCheckedChangeListener((buttonView, isPlay) -> {
            isPlaying = isPlay;
            if (isPlay) {
                MusicService.audioPlaying = true;
                speakVerse(currentVerseIndex);

            } else {
                if (MusicService.tts != null) {
                    MusicService.tts.stop();
                }
                MusicService.audioPlaying = false;
                stopSpeaking();
            }
            NotificationCall(isPlaying);
            isFromNotification = false;
        });
    }

    // Stop speaking and reset the toggle
    private void stopSpeaking() {
        // setChecked(false) fires the toggle listener only when the toggle was checked, so calling
        // this from the toggle's own unchecked path does not loop. Any exception is printed and
        // ignored.
        try {
            isPlaying = false;

            if (MusicService.tts != null) {
                MusicService.tts.stop();
            }
            playPauseToggle.setChecked(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the rows of one chapter into a new verseList, turning <br> into spaces so words at a
     * break stay apart, and shows them through a new m_adapter. The engine is stopped first; a
     * book below 1 returns before anything else changes, leaving the old list and adapter in
     * place.
     */
    private void getCurrentChapterVersesForAudio(int getcurrent_book, int getcurrent_chapter, int getcurrent_verse) {
        try {
            if (MusicService.tts != null) {
                MusicService.tts.stop();
            }
            if (getcurrent_book < 1) return;

            strBook = String.valueOf(getcurrent_book);
            strChapter = String.valueOf(getcurrent_chapter);

            verseList = new ArrayList<>();
            // Zero and negative start verses both mean the whole chapter, which also makes the
            // drop loop below run zero times.
            if (getcurrent_verse <= 0) {
                getcurrent_verse = -1; // Get whole chapter
            }

            if (getcurrent_book != -1 && getcurrent_chapter != -1) {
                // This query asks for every row; the start verse is applied afterwards by dropping
                // rows.
                Cursor cursor = db.getBible(getcurrent_book, getcurrent_chapter, -1);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String tb = cursor.getString(cursor.getColumnIndex("TB"));
                        if (tb != null) {
                            String cleanVerse = tb.replace("<br>", " ");
                            verseList.add(cleanVerse);
                        }
                    } while (cursor.moveToNext());
                }
            }

            // Drop the verses before the requested start verse
            for (int i = 0; i < getcurrent_verse; i++) {
                // Each pass drops one leading row: a start verse of 3 removes three rows, so the
                // list begins at its fourth row. Asking past the end empties the list instead of
                // failing.
                if(!verseList.isEmpty()) {
                    verseList.remove(0);
                }
            }

            // An empty chapter leaves verseList empty but keeps the previous adapter on screen.
            if(verseList.isEmpty()) {
                return;
            }

            m_adapter = new AudioBibleAdapter(this, "", verseList, 1, 1);
            listview.setAdapter(m_adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Play/Speak a verse at given index
    private void speakVerse(int index) {
        // Reads entry index of verseList aloud. A worker thread checks the bounds and fetches the
        // text, and the speech call is posted back to the UI thread. QUEUE_FLUSH drops anything
        // still queued, so each call replaces the verse being read, and the utterance id, such as
        // "verse_4", lets onDone and onRangeStart fire for it. An index at or past the end returns
        // silently.
        try {
            new Thread(() -> {
                try {
                    if (index >= verseList.size()) {
                        return;
                    }
                    String verse = verseList.get(index);
                    runOnUiThread(() -> {
                        Bundle params = new Bundle();
                        params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "verse_" + index);
                        // Pitch and rate are pushed on every call, so seek-bar changes reach the
                        // next verse read.
                        MusicService.tts.setPitch((float) pitch);
                        MusicService.tts.setSpeechRate((float) speechRate);
                        MusicService.tts.speak(verse, TextToSpeech.QUEUE_FLUSH, params, "verse_" + index);
                        listview.smoothScrollToPosition(index);
                        Log.d("TTS", "Speaking verse index: " + index + " Text: " + verse);
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // play to previous verse
    private void playToPreviousVerse(int getcurrent_book, int getcurrent_chapter, int getcurrent_verse) {
        // Stops speech and, when not on the first verse, steps currentVerseIndex back one, marks
        // the row and reads it. Checking an unchecked toggle runs its listener, which also calls
        // speakVerse for the same index; the later QUEUE_FLUSH call replaces the earlier one.
        try {
            if (MusicService.tts != null) {
                MusicService.tts.stop();
            }
            // At index 0 the stop above still takes effect, so a step back from the first verse
            // silences it.
            if (currentVerseIndex > 0) {
                currentVerseIndex -= 1;
                Log.d("Current speaking verse", "" + currentVerseIndex);
                m_adapter.highlightposition(currentVerseIndex + 1);
                playPauseToggle.setChecked(true);
                speakVerse(currentVerseIndex);
                isPlaying = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // play to next verse
    private void playToNextVerse(int getcurrent_book, int getcurrent_chapter, int getcurrent_verse) {
        // Mirror of playToPreviousVerse: stops speech and, unless on the last entry, steps forward
        // one and reads it. With 10 verses and index 9 nothing advances and the engine stays
        // stopped.
        try {
            if (MusicService.tts != null) {
                MusicService.tts.stop();
            }

            if (currentVerseIndex < verseList.size() - 1) {
                currentVerseIndex += 1;
                Log.d("Current speaking verse", "" + currentVerseIndex);
                m_adapter.highlightposition(currentVerseIndex + 1);
                playPauseToggle.setChecked(true);
                speakVerse(currentVerseIndex);
                isPlaying = true;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the adapter through IMethodCaller; puts m_adapter back on the list and redraws it.
     */
    @Override
    public void setData() {
        listview.setAdapter(m_adapter);
        m_adapter.notifyDataSetChanged();

    }

    /**
     * Runs on each book selection, with the spinner position as the book number. On the first
     * call, while first_time is false, it only settles which book is shown: the intent's bookpos
     * when condition is set, or position 1 in place of the prompt, and that selection fires this
     * method again. Later calls fill the chapter spinner from the book's chapter count and install
     * the chapter listener, which loads verses and restarts reading.
     */
    private void showChapter(int getcurrent_book) {
        try {
            if (!first_time) {

                try {
                    first_time = true;
                    if (condition) {
                        spinner_book.setSelection(bookpos);
                        lIntBook = bookpos;
                        condition = false;
                    } else {

                        // Position 0 is the prompt, so it is replaced by the first book; selecting
                        // it fires the book listener again with position 1.
                        if (getcurrent_book == 0) {
                            spinner_book.setSelection(1);
                        }
                        lIntBook = (getcurrent_book);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                spinner_verse.setSelection(getcurrent_verse - 1, true);
                // condition is cleared once used, so the intent's book applies to a single
                // selection and later choices follow the spinner.
                if (condition) {
                    spinner_book.setSelection(bookpos);
                    lIntBook = bookpos;
                    condition = false;
                } else {
                    if (getcurrent_book == 0) {
                        spinner_book.setSelection(1);
                    }
                    lIntBook = (getcurrent_book);
                }

                // One label per row of the chapter cursor: a book with 50 rows gives
                // R.string.chapter_english followed by 1 through 50. A null cursor leaves the
                // spinner empty.
                Cursor cursor = db.getChapter(lIntBook);
                List<String> all = new Vector<String>();
                String lStrLanguage = getResources().getString(
                        R.string.chapter_english);
                if (cursor != null) {
                    for (int i = 1; i <= cursor.getCount(); i++) {
                        all.add(lStrLanguage + " " + i);
                    }
                }

                chapterSize = all.size();

                SpinnerAdapter chapterAdapter = new SpinnerAdapter(
                        AudioBibleActivity.this,
                        com.bytedance.R.layout.support_simple_spinner_dropdown_item,
                        android.R.id.text1, all);
                chapterAdapter
                        .setDropDownViewResource(com.bytedance.R.layout.support_simple_spinner_dropdown_item);
                spinner_chapter.setAdapter(chapterAdapter);
                spinner_chapter
                        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> arg0,
                                                       View arg1, int pos, long arg3) {
                                try {
                                    // showVerse builds the verse spinner and loads the chapter's
                                    // verses into verseList through currentSpeakingChapter, so the
                                    // list is in place before reading restarts below.
                                    showVerse(lIntBook, pos, -1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A picked chapter plays from its first row: at once while the
                                // toggle is checked; otherwise any speech is stopped.
                                playfrom = 0;
                                currentVerseIndex = 0;
                                if (playPauseToggle.isChecked()) {
                                    playPauseToggle.setChecked(true);
                                    speakVerse(currentVerseIndex);

                                } else {
                                    MusicService.tts.stop();
                                    playPauseToggle.setChecked(false);
                                }

                                try {
                                    // R.array.Book is 0-based while lIntBook is a book number,
                                    // hence the -1: book 1 reads entry 0.
                                    MusicService.selectedBookName = getResources().getStringArray(R.array.Book)[lIntBook - 1];
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }


                                try {
                                    // A chapter change also closes any open action views.
                                    if (animationvisibleCheck) {
                                        animationvisibleCheck = false;
                                        mActionButtonSettings
                                                .startAnimation(animationfab_close);
                                        mActionButtonSettingsn
                                                .startAnimation(animationfab_close);
                                        mActionButtonPlaylist
                                                .startAnimation(animationfab_close);
                                        mActionButtonPlaylistn
                                                .startAnimation(animationfab_close);
                                        mActionButtonVerse
                                                .startAnimation(animationfab_close);
                                        mActionButtonVersen
                                                .startAnimation(animationfab_close);
                                        mActionButtonChapter
                                                .startAnimation(animationfab_close);
                                        mActionButtonChaptern
                                                .startAnimation(animationfab_close);
                                        mActionButtonVerse.setClickable(false);
                                        mActionButtonVersen.setClickable(false);
                                        mActionButtonChapter.setClickable(false);
                                        mActionButtonChaptern.setClickable(false);
                                        mActionButtonSettings.setClickable(false);
                                        mActionButtonSettingsn.setClickable(false);
                                        mActionButtonPlaylist.setClickable(false);
                                        mActionButtonPlaylistn.setClickable(false);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });

                // chapterpos is the intent's chapter position until the user touches the book
                // spinner, then 0, so a user-picked book opens at its first chapter; this
                // selection fires the chapter listener above.
                if (condition) {
                    spinner_chapter.setSelection(chapterpos);
                } else {
                    spinner_chapter.setSelection(chapterpos);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the app is ad free; otherwise loads a new request into
     * MiddlewareInterface.adView after a chapter or verse step. Failures are printed and ignored.
     */
    private void refreshAds() {
        try {
            if (MiddlewareInterface.bAdFree) {
                return;
            }
            AdRequest.Builder builder = new AdRequest.Builder();
            MiddlewareInterface.adView.loadAd(builder.build());
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Builds the verse spinner for book getcurrent_book and spinner position pos, which is chapter
     * pos + 1, records both in the statics, then loads the chapter's verses through
     * currentSpeakingChapter. The spinner lists the "Verse" prompt and one entry per row, so a
     * 31-row chapter gives positions 0 to 31.
     */
    private void showVerse(int getcurrent_book, int pos, int getcurrent_verse) {
        try {
            Cursor c = db.getBible(getcurrent_book, pos + 1, getcurrent_verse);
            AudioBibleActivity.getcurrent_book = (getcurrent_book);
            getcurrent_chapter = (pos + 1);

            gcursor = c;

            List<String> all = null;
            try {
                all = new Vector<String>();
                all.add("Verse");
                for (int i = 1; i <= c.getCount(); i++) {
                    all.add(" " + i);
                }
                Log.d("allVetrse", String.valueOf(all));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                SpinnerAdapter verseAdpater = new SpinnerAdapter(
                        AudioBibleActivity.this,
                        com.bytedance.R.layout.support_simple_spinner_dropdown_item,
                        android.R.id.text1, all);
                verseAdpater
                        .setDropDownViewResource(com.bytedance.R.layout.support_simple_spinner_dropdown_item);
                spinner_verse.setAdapter(verseAdpater);
                spinner_verse.setSelection(getcurrent_verse);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Verses are always loaded with -1; the getcurrent_verse argument only sets the
            // spinner's first selection.
            currentSpeakingChapter(AudioBibleActivity.getcurrent_book, getcurrent_chapter, -1);
            spinner_verse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int pos, long arg3) {
                    // Position p marks row p - 1 and scrolls to it. While playing, positions 2 and
                    // up also move reading there, so " 5" sets currentVerseIndex 4; position 1 and
                    // the prompt do not restart reading.
                    try {
                        m_adapter.removeSelectionbg();
                        m_adapter.highlightposition(pos - 1);
                        m_adapter.notifyDataSetChanged();
                        listview.smoothScrollToPosition(pos - 1);
                        listview.setSelection(pos - 1);

                        if (isPlaying && pos > 1) {
                            currentVerseIndex = pos - 1;
                            speakVerse(currentVerseIndex);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the adapter's selected keys into verse numbers and opens the playlist panel with them.
     * Keys are joined in reverse, "7~2~" for keys 2 and 7, sorted back to 2 and 7 by listsorting,
     * and each checked one is added as key + 1, giving 3 and 8. With nothing selected the user is
     * prompted and no panel opens.
     */
    public void menushareUsage() {
        try {
            SparseBooleanArray selected = m_adapter.getSelectedIds();

            String listToSort = "";
            for (int i = (selected.size() - 1); i >= 0; i--) {
                listToSort = listToSort + selected.keyAt(i) + "~";
            }
            int VPos[] = null;
            if (listToSort.equalsIgnoreCase("")) {

                Toast.makeText(getApplicationContext(),
                        "Please Select The Verse", Toast.LENGTH_SHORT).show();
            } else {
                VPos = listsorting(listToSort);

            }
            ArrayList<Integer> pos = new ArrayList<Integer>();
            // VPos is sorted ascending, matching the ascending key order a SparseBooleanArray
            // keeps, so VPos[i] is the key at index i.
            for (int i = 0; i < selected.size(); i++) {
                // Add each checked verse
                if (selected.valueAt(i) == true) {

                    // addPlaylist runs after each add with the same growing list, and its panel
                    // listeners read that list when tapped, so they see every collected verse.
                    pos.add(VPos[i] + 1);
                    addPlaylist(pos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a "~"-joined list of integers and sorts it ascending with a bubble sort; after each
     * pass one more of the largest values sits at the end, so the inner pass stops earlier. "7~2~"
     * gives [2, 7], since split drops the trailing empty token. A token that fails to parse stops
     * the work, leaving the values parsed so far and zeros unsorted; an empty input yields [0].
     */
    public int[] listsorting(String listToSort) {
        // Sorting the array listToSort
        String Listtosort[] = listToSort.split("~");

        int[] Listsort = new int[Listtosort.length];
        try {
            for (int i = 0; i < Listtosort.length; i++) {
                Listsort[i] = (Integer.parseInt(Listtosort[i]));
            }

            // Bubble sort ascending
            for (int metcur = 0; metcur < Listsort.length; metcur++) {

                for (int metnext = 1; metnext < (Listsort.length - metcur); metnext++) {

                    int temp = 0;
                    if (Listsort[metnext - 1] > Listsort[metnext]) {
                        temp = Listsort[metnext - 1];
                        Listsort[metnext - 1] = Listsort[metnext];
                        Listsort[metnext] = temp;

                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Listsort;
    }

    /**
     * Shows the add-to-playlist panel for the verse numbers in pos, disabling the spinners, list,
     * toggle and header icons until it closes. Book and chapter are frozen now, and the chapter is
     * the spinner position plus one when the query runs. The panel lists saved names from
     * getStatusName, matched by position to the ids from getStatusId.
     */
    private void addPlaylist(final ArrayList<Integer> pos) {
        try {
            spinner_book.setEnabled(false);
            spinner_chapter.setEnabled(false);
            spinner_verse.setEnabled(false);
            listview.setEnabled(false);
            back_arrow.setEnabled(false);
            dashboard_img.setEnabled(false);
            playPauseToggle.setEnabled(false);
            menuitem.setEnabled(false);

            inflatedaddplaylistt.setVisibility(View.VISIBLE);
            inflatedaddplaylistt.startAnimation(share_show);

            listAddplay = (ListView) inflatedaddplaylistt
                    .findViewById(R.id.listplay);

            RelativeLayout newplaylist = ((RelativeLayout) inflatedaddplaylistt
                    .findViewById(R.id.newplaylist));

            spinner_bookpos = getcurrent_book;

            // getcurrent_book is 0 before any chapter loads; raising 0 to 1 keeps the query on
            // book 1.
            if (spinner_bookpos < 1) {
                spinner_bookpos = spinner_bookpos + 1;
            }
            spinner_chapterpos = spinner_chapter.getSelectedItemPosition();
            ((Button) inflatedaddplaylistt.findViewById(R.id.cancelPLay))
                    .setOnClickListener(new View.OnClickListener() {

                        // Cancel hides the panel and re-enables each control it disabled.
                        @Override
                        public void onClick(View v) {
                            spinner_book.setEnabled(true);
                            spinner_chapter.setEnabled(true);
                            spinner_verse.setEnabled(true);
                            listview.setEnabled(true);
                            back_arrow.setEnabled(true);
                            dashboard_img.setEnabled(true);
                            inflatedaddplaylistt.setVisibility(View.GONE);
                            inflatedaddplaylistt.startAnimation(share_hide);
                            playPauseToggle.setEnabled(true);
                            menuitem.setEnabled(true);
                        }
                    });
            // New playlist hides the panel but keeps the controls disabled while the naming dialog
            // is up; Create brings the panel back with refreshed names, and the dialog's cancel
            // re-enables the controls.
            newplaylist.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    inflatedaddplaylistt.setVisibility(View.GONE);
                    inflatedaddplaylistt.startAnimation(share_hide);

                    spinner_book.setEnabled(false);
                    spinner_chapter.setEnabled(false);
                    spinner_verse.setEnabled(false);
                    listview.setEnabled(false);
                    back_arrow.setEnabled(false);
                    dashboard_img.setEnabled(false);
                    playPauseToggle.setEnabled(false);
                    menuitem.setEnabled(false);
                    try {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                AudioBibleActivity.this);
                        alertDialogBuilder.setTitle("Create Playlist");
                        alertDialogBuilder.setMessage("Enter Playlist name");

                        final EditText input = new EditText(
                                AudioBibleActivity.this);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        input.setLayoutParams(lp);
                        alertDialogBuilder.setView(input);
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("Create",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int id) {

                                        try {
                                            String st = input.getText()
                                                    .toString().trim();

                                            // An empty name shows a toast but still reaches
                                            // saveName, which ignores names shorter than two
                                            // characters.
                                            if (st.length() == 0) {
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        "Name Empty",
                                                        Toast.LENGTH_LONG)
                                                        .show();

                                            }

                                            saveName(st);
                                            input.getText().clear();

                                            listview.setAdapter(m_adapter);
                                            List<String> lsit = db.getStatusName();

                                            String[] nme = lsit.toArray(new String[lsit
                                                    .size()]);

                                            AudioPlaylistAdapter listitem = new AudioPlaylistAdapter(
                                                    AudioBibleActivity.this, nme);
                                            listAddplay.setAdapter(listitem);

                                            // getId is refreshed so a tap on the rebuilt list maps
                                            // to the new ids; idList keeps the copy from when the
                                            // panel opened.
                                            getId = db.getStatusId();

                                            inflatedaddplaylistt
                                                    .setVisibility(View.VISIBLE);
                                            inflatedaddplaylistt
                                                    .startAnimation(share_show);
                                            dialog.cancel();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                });
                        alertDialogBuilder.setNegativeButton("cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        try {
                                            dialog.cancel();
                                            spinner_book.setEnabled(true);
                                            spinner_chapter.setEnabled(true);
                                            spinner_verse.setEnabled(true);
                                            listview.setEnabled(true);
                                            playPauseToggle.setEnabled(true);
                                            back_arrow.setEnabled(true);
                                            menuitem.setEnabled(true);
                                            dashboard_img.setEnabled(true);


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });

                        alertDialogBuilder.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            List<String> lsit = db.getStatusName();

            String[] nme = lsit.toArray(new String[lsit.size()]);

            AudioPlaylistAdapter listitem = new AudioPlaylistAdapter(this, nme);
            listAddplay.setAdapter(listitem);

            getId = db.getStatusId();
            idList = new String[getId.size()];
            idList = getId.toArray(idList);

            listAddplay
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            try {
                                Cursor bible = null;

                                String msg = null;
                                // For each verse number, the verse row is looked up in the frozen
                                // book and chapter. playlistId is set only when that row exists,
                                // so a number past the chapter's end is skipped; each found verse
                                // is stored under the tapped playlist's id. The cursor is closed
                                // in finally for each verse.
                                for (int i = 0; i < pos.size(); i++) {
                                    try {
                                        String playlistId = null;
                                        bible = db.getBible(spinner_bookpos,
                                                spinner_chapterpos + 1, pos
                                                        .get(i));

                                        try {
                                            if (bible.moveToFirst()) {

                                                do {
                                                    playlistId = getId
                                                            .get(position);
                                                    String Verse = bible
                                                            .getString(bible
                                                                    .getColumnIndex("TB"));

                                                    if (Verse != null) {
                                                        Verse = Verse.replace(
                                                                "<br>", "");
                                                    }
                                                } while (bible.moveToNext());
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            if (playlistId != null
                                                    && playlistId.length() != 0) {
                                                msg = db.addVerseToPlay(
                                                        playlistId,
                                                        spinner_bookpos,
                                                        spinner_chapterpos + 1,
                                                        pos.get(i));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        if (bible != null) {
                                            bible.close();
                                        }

                                    }

                                }

                                // The toast shows the message from the most recent store, then the
                                // panel closes and the controls come back.
                                Toast.makeText(AudioBibleActivity.this, msg,
                                        Toast.LENGTH_LONG).show();
                                inflatedaddplaylistt.setVisibility(View.GONE);
                                inflatedaddplaylistt.startAnimation(share_hide);
                                spinner_book.setEnabled(true);
                                spinner_chapter.setEnabled(true);
                                spinner_verse.setEnabled(true);
                                listview.setEnabled(true);
                                back_arrow.setEnabled(true);
                                dashboard_img.setEnabled(true);
                                playPauseToggle.setEnabled(true);
                                menuitem.setEnabled(true);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            ((Button) inflatedcreateplaynamelayout
                    .findViewById(R.id.txt_cancels))
                    .setOnClickListener(new View.OnClickListener() {

                        // Cancel on the naming layout swaps it back for the add-to-playlist panel.
                        @Override
                        public void onClick(View v) {
                            try {
                                inflatedcreateplaynamelayout.setVisibility(View.GONE);
                                inflatedcreateplaynamelayout
                                        .startAnimation(share_hide);
                                inflatedaddplaylistt.setVisibility(View.VISIBLE);
                                inflatedaddplaylistt.startAnimation(share_show);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates a playlist only for names longer than one character, so "A" is dropped without a
     * message while "Ab" is saved. The other three arguments are fixed values, and a result of 0
     * or more counts as created.
     */
    private void saveName(String nm) {
        try {
            String playlistname = nm;
            if (playlistname.length() > 1) {
                int Pno = 3;
                int BId = 2;
                int CId = 0;
                long check = db.addplaylist(playlistname, Pno, BId, CId);
                if (check >= 0) {
                    Toast.makeText(getApplicationContext(),
                            "Created New Play List", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(getApplicationContext(),
                            "No New Play List Created", Toast.LENGTH_LONG)
                            .show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the request under MusicService.REQUEST_READ_PHONE_STATE is granted, the verse toggle is
     * handed to the service again so phone-state handling can flip it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MusicService.REQUEST_READ_PHONE_STATE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                HomePageActivity.musicService.initTelephoneManager(AudioBibleActivity.this, playPauseToggle);
            }
        }
    }

    /**
     * Loads chapter cnum of book bnum into a new verseList and m_adapter, records them in the
     * statics, and installs the list's click listeners. <br> is removed outright here, unlike the
     * space used by getCurrentChapterVersesForAudio, and null texts are added as null entries,
     * keeping list positions in step with cursor rows. A book below 1 returns before anything
     * changes.
     */
    private void currentSpeakingChapter(int bnum, int cnum, int vnum) {
        if (bnum < 1) return;

        try {
            strBook = String.valueOf(bnum);
            strChapter = String.valueOf(cnum);

            verseList = new ArrayList<>();
            // vnum 0 or below becomes -1, the whole-chapter value passed to getBible.
            if (vnum <= 0) vnum = -1;
            if (bnum != -1 && cnum != -1) {
                Cursor cursor = db.getBible(bnum, cnum, vnum);

                getcurrent_book = bnum;
                getcurrent_chapter = cnum;
                getcurrent_verse = vnum;



                if (cursor.moveToFirst()) {
                    do {
                        String verseText = cursor.getString(cursor.getColumnIndex("TB"));

                        if (verseText != null) {
                            verseText = verseText.replace("<br>", "");
                        }
                        verseList.add(verseText);
                    } while (cursor.moveToNext());
                }
                gcursor = cursor;

                m_adapter = new AudioBibleAdapter(AudioBibleActivity.this, "", verseList, 1, 1);
                listview.setAdapter(m_adapter);

                // Long click toggles a verse selection and shows or hides the action buttons
                listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                                   int position, long arg3) {

                        // A long click toggles the row in the adapter's selection. The first
                        // selection opens the eight action views; when the count drops back to 0
                        // they close. Returning true keeps the long click from also firing a
                        // click.
                        contposition = position;
                        m_adapter.toggleSelection(position, 1);
                        m_adapter.notifyDataSetChanged();
                        if (m_adapter.getSelectionCount() != 0) {

                            if (!animationvisibleCheck) {
                                mActionButtonSettings
                                        .startAnimation(animationfab_open);
                                mActionButtonSettingsn
                                        .startAnimation(animationfab_open);
                                mActionButtonPlaylist
                                        .startAnimation(animationfab_open);
                                mActionButtonPlaylistn
                                        .startAnimation(animationfab_open);
                                mActionButtonVerse
                                        .startAnimation(animationfab_open);
                                mActionButtonVersen
                                        .startAnimation(animationfab_open);
                                mActionButtonChapter
                                        .startAnimation(animationfab_open);
                                mActionButtonChaptern
                                        .startAnimation(animationfab_open);
                                mActionButtonVerse.setClickable(true);
                                mActionButtonVersen.setClickable(true);
                                mActionButtonChapter.setClickable(true);
                                mActionButtonChaptern.setClickable(true);
                                mActionButtonSettings.setClickable(true);
                                mActionButtonSettingsn.setClickable(true);
                                mActionButtonPlaylist.setClickable(true);
                                mActionButtonPlaylistn.setClickable(true);
                                animationvisibleCheck = true;
                            }
                        } else {
                            animationvisibleCheck = false;
                            mActionButtonSettings
                                    .startAnimation(animationfab_close);
                            mActionButtonSettingsn
                                    .startAnimation(animationfab_close);
                            mActionButtonPlaylist
                                    .startAnimation(animationfab_close);
                            mActionButtonPlaylistn
                                    .startAnimation(animationfab_close);
                            mActionButtonVerse
                                    .startAnimation(animationfab_close);
                            mActionButtonVersen
                                    .startAnimation(animationfab_close);
                            mActionButtonChapter
                                    .startAnimation(animationfab_close);
                            mActionButtonChaptern
                                    .startAnimation(animationfab_close);
                            mActionButtonVerse.setClickable(false);
                            mActionButtonVersen.setClickable(false);
                            mActionButtonChapter.setClickable(false);
                            mActionButtonChaptern.setClickable(false);
                            mActionButtonSettings.setClickable(false);
                            mActionButtonSettingsn.setClickable(false);
                            mActionButtonPlaylist.setClickable(false);
                            mActionButtonPlaylistn.setClickable(false);
                        }
                        return true;

                    }
                });
                // Click selects a single verse and starts speaking
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        // A click reads the tapped verse. With nothing selected the row is
                        // selected and read. With one selection it is cleared first; then a tap on
                        // the row being read while the engine speaks stops reading, and any other
                        // row is selected and read instead. With two or more selected a click does
                        // nothing. Rows are read only while supportDevices is true.
                        try {
                            if (m_adapter.getSelectionCount() == 0) {
                                m_adapter.toggleSelection(position, 1);
                                m_adapter.notifyDataSetChanged();

                                playfrom = position;
                                currentVerseIndex = position;
                                if (!supportDevices) {
                                    enableHelp();
                                } else {
                                    speakVerse(currentVerseIndex);
                                }
                            } else if (m_adapter.getSelectionCount() == 1) {
                                m_adapter.removeSelection();
                                m_adapter.notifyDataSetChanged();


                                if (MusicService.tts.isSpeaking()) {
                                    if (position == playfrom) {
                                        playPauseToggle.setChecked(false);
                                        MusicService.tts.stop();
                                    } else {
                                        m_adapter.toggleSelection(position,
                                                1);
                                        m_adapter.notifyDataSetChanged();
                                        playfrom = position;
                                        currentVerseIndex = position;
                                        if (!supportDevices) {
                                            enableHelp();
                                        } else {
                                            speakVerse(currentVerseIndex);
                                        }
                                    }

                                } else {

                                    m_adapter.toggleSelection(position, 1);
                                    m_adapter.notifyDataSetChanged();
                                    playfrom = position;
                                    currentVerseIndex = position;
                                    if (!supportDevices) {
                                        enableHelp();
                                    } else {
                                        speakVerse(currentVerseIndex);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes any open action views, clears the selection and repaints the number strip; when the
     * views are already closed it does nothing beyond the platform call. The pitch slider also
     * calls it directly.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (animationvisibleCheck) {
                animationvisibleCheck = false;
                mActionButtonSettings
                        .startAnimation(animationfab_close);
                mActionButtonSettingsn
                        .startAnimation(animationfab_close);
                mActionButtonPlaylist
                        .startAnimation(animationfab_close);
                mActionButtonPlaylistn
                        .startAnimation(animationfab_close);
                mActionButtonVerse
                        .startAnimation(animationfab_close);
                mActionButtonVersen
                        .startAnimation(animationfab_close);
                mActionButtonChapter
                        .startAnimation(animationfab_close);
                mActionButtonChaptern
                        .startAnimation(animationfab_close);
                mActionButtonVerse.setClickable(false);
                mActionButtonVersen.setClickable(false);
                mActionButtonChapter.setClickable(false);
                mActionButtonChaptern.setClickable(false);
                mActionButtonSettings.setClickable(false);
                mActionButtonSettingsn.setClickable(false);
                mActionButtonPlaylist.setClickable(false);
                mActionButtonPlaylistn.setClickable(false);
                m_adapter.removeSelection();
                if (MiddlewareInterface.Font_color == 0) {
                    linear_number.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                } else if (MiddlewareInterface.Font_color == 1) {
                    linear_number.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                } else {
                    linear_number.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Speech is not stopped when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    // Pause current speech playback
    private void pausePlayback() {
        // Stops the engine and clears isPlaying so onDone will not advance; the toggle is left as
        // it is.
        MusicService.tts.stop();
        isPlaying = false;
    }

    // Resume playback from current verse index
    private void resumePlayback() {
        // Reads from the current verse again, but only after the lambda engine is ready and while
        // the index is inside verseList.
        if (isTTSReady && currentVerseIndex < verseList.size()) {
            isPlaying = true;
            speakVerse(currentVerseIndex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engine goes on reading for the notification's Play / Pause; the next screen shuts it
        // down before it makes its own.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(highlightReceiver);
    }


    public static PendingIntent getDismissIntent(int notificationId,
                                                 Context context) {

        return null;
    }

    /**
     * Receives the init status from engines created with this activity as listener, and from the
     * onCreate lambda after it finishes.
     */
    @Override
    public void onInit(int status) {
        // supportDevices is true only when hi_IN data is present and supported. A voice is chosen
        // only in that case.
        if (status == TextToSpeech.SUCCESS) {
            textToSpeechIsInitialized = true;
            // Hands progressListener to whichever engine reported, so verse advance and word
            // ranges also work on engines rebuilt in onActivityResult; the field is null until the
            // onCreate lambda has run.
            MusicService.tts.setOnUtteranceProgressListener(progressListener);
            check_ttsComplete = status;
            Locale loc = new Locale("hi", "IN");

            // Only missing data and an unsupported language count as failure; any other result
            // lets reading proceed.
            int res = MusicService.tts.setLanguage(loc);

            if (res == TextToSpeech.LANG_MISSING_DATA
                    || res == TextToSpeech.LANG_NOT_SUPPORTED) {

                Log.e("TTS", "Language is not supported");
                supportDevices = false;

            } else {
                supportDevices = true;
                setHindiVoiceIfAvailable();

            }
        } else {
            supportDevices = false;
        }
        Log.e("TTS", "Initilization Failed");

    }

    /**
     * Verse advance runs through progressListener's onDone; this callback does nothing.
     */
    @Override
    public void onUtteranceCompleted(String utteranceId) {
    }

    /**
     * TimerTask that, when the engine has gone quiet, moves the chapter spinner one position on,
     * bumps getcurrent_chapter and queues the new chapter with speak_Verse. Posting to the
     * toggle's view moves that work from the timer thread to the UI thread.
     */
    private class Updater extends TimerTask {

        private final ToggleButton subject;

        public Updater(Context context, ToggleButton subject, String s) {
            this.subject = subject;
        }

        @Override
        public void run() {
            subject.post(new Runnable() {

                @Override
                public void run() {
                    try {

                        if (!MusicService.tts.isSpeaking()) {

                            spinner_chapter.setSelection(spinner_chapter
                                    .getSelectedItemPosition() + 1);
                            getcurrent_chapter++;
                            speak_Verse();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Queues the whole current chapter for reading, one utterance per verse. With supportDevices
     * false nothing is queued and enableHelp runs. Rate and pitch are applied first, both speak
     * maps are replaced, and speech in progress stops before the new text is queued.
     */
    public void speak_Verse() {


        try {
            if (supportDevices) {
                MusicService.tts.setPitch((float) pitch);
                Log.d("pitch", "" + pitch);
                MusicService.tts.setSpeechRate((float) speechRate);

                // getCurrent_Chapter below writes into MusicService.speak, so the map must exist
                // before that call.
                MusicService.speak = new HashMap<String, String>();
                AudioBibleActivity.speak = new HashMap<String, String>();


                if (MusicService.tts.isSpeaking()) {
                    MusicService.tts.stop();
                }

                StringBuilder text = getCurrent_Chapter(
                        getcurrent_book, getcurrent_chapter,
                        getcurrent_verse);

                // The chapter text comes back "~"-joined, so each token is one verse: "A~B~"
                // queues A then B, and StringTokenizer skips the empty tail. QUEUE_ADD keeps them
                // in order behind one another, and unlike speakVerse they carry no utterance id.
                StringTokenizer stTek = new StringTokenizer(
                        text.toString(), "~");

                while (stTek.hasMoreTokens()) {
                    MusicService.tts.speak(stTek.nextToken(),
                            TextToSpeech.QUEUE_ADD, null);

                }

                // Any timer from an earlier chapter is cancelled before a fresh one takes the
                // slot.
                if (timing != null) {
                    timing.cancel();
                    timing = null;
                }
                timing = new Timer();
                String completedAction = TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED.toUpperCase();

            } else {
                enableHelp();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pushes the play state to the bound music service and has it post its notification again;
     * without a bound service nothing happens.
     */
    private void NotificationCall(boolean isPlayd) {
        try {
            if (HomePageActivity.musicService != null) {
                HomePageActivity.musicService.setPlaybackState(isPlayd);
                HomePageActivity.musicService.startNotification();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like getCurrent_Chapter, but the joined text starts at row playfrom and the static speak map
     * is filled keyed by row index; the cursor is closed here. With playfrom 2 on a five-row
     * chapter it returns rows 2 to 4 and keys "2", "3", "4". A playfrom at or past the end yields
     * an empty builder, and a query that throws yields null.
     */
    private StringBuilder getsequenceCurrent_Chapter(int book, int chapter, int verse) {
        StringBuilder all = null;

        try {
            Cursor c = db.getBible(book, chapter, verse);

            currentVerse_speak = new ArrayList<String>();
            try {

                if (c.moveToFirst()) {
                    do {

                        String lStrVerse = c.getString(c
                                .getColumnIndex("TB"));
                        lStrVerse = lStrVerse.replace("<br>", "");
                        currentVerse_speak.add(lStrVerse);
                    } while (c.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();

                }
            }

            all = new StringBuilder();

            for (int i = playfrom, cnt = currentVerse_speak.size(); i < cnt; i++) {

                all.append(currentVerse_speak.get(i) + "~");
                speak.put(String.valueOf(i), currentVerse_speak.get(i));
            }

            Log.d("Verse", "" + all + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return all;
    }

    /**
     * Request 0 is the voice-data check: a pass builds an engine only when none exists, and any
     * other result opens the install screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {

                if (MusicService.tts == null) {
                    MusicService.tts = new TextToSpeech(AudioBibleActivity.this, this);
                }
            } else {
                Intent installvoice = new Intent();
                installvoice
                        .setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installvoice);
            }
        } else if (requestCode == TTS_SETTINGS_REQUEST) {
            // After the TTS install screen returns, the old engine is shut down before a new one
            // is made. This lets the new instance pick up newly installed data and report to
            // onInit, which gives it the progress listener.
            if (MusicService.tts != null) {
                MusicService.tts.shutdown();
            }
            MusicService.tts = new TextToSpeech(this, this);
        }
    }

    /**
     * Reads every row of the chapter, removes <br>, records each verse in MusicService.speak by
     * row index and returns them joined with "~" after each: rows A and B give "A~B~". A row whose
     * text throws while being read ends the list there, because the catch sits outside the loop.
     */
    private StringBuilder getCurrent_Chapter(int book, int chapter, int verse) {
        Cursor c = db.getBible(book, chapter, verse);

        currentVerse_speak = new ArrayList<String>();
        try {

            if (c.moveToFirst()) {
                do {
                    String lStrVerse = c.getString(c
                            .getColumnIndex("TB"));
                    lStrVerse = lStrVerse.replace("<br>", "");
                    currentVerse_speak.add(lStrVerse);
                } while (c.moveToNext());
            }

        } catch (Exception e) {

        }

        StringBuilder all = new StringBuilder();

        for (int i = 0, cnt = currentVerse_speak.size(); i < cnt; i++) {

            all.append(currentVerse_speak.get(i) + "~");
            MusicService.speak.put(String.valueOf(i), currentVerse_speak.get(i));
        }

        Log.d("Verse", "" + all + "");
        return all;
    }

    /**
     * Back closes the topmost layer first: the pitch panel, then the add-to-playlist panel, then
     * the action views with their selection; only when none is showing does it leave the screen.
     * Closing the pitch panel this way re-enables the controls but, unlike the tick, does not stop
     * speech or uncheck the toggle.
     */
    @Override
    public void onBackPressed() {


        try {
            if (inflatepitch.getVisibility() == View.VISIBLE) {
                spinner_book.setEnabled(true);
                spinner_chapter.setEnabled(true);
                spinner_verse.setEnabled(true);
                listview.setEnabled(true);
                back_arrow.setEnabled(true);
                dashboard_img.setEnabled(true);
                inflatepitch.setVisibility(View.GONE);
                inflatepitch.startAnimation(share_hide);
                playPauseToggle.setEnabled(true);
                menuitem.setEnabled(true);
            } else if (inflatedaddplaylistt.getVisibility() == View.VISIBLE) {
                spinner_book.setEnabled(true);
                spinner_chapter.setEnabled(true);
                spinner_verse.setEnabled(true);
                listview.setEnabled(true);
                back_arrow.setEnabled(true);
                dashboard_img.setEnabled(true);
                playPauseToggle.setEnabled(true);
                menuitem.setEnabled(true);
                inflatedaddplaylistt.setVisibility(View.GONE);
                inflatedaddplaylistt.startAnimation(share_hide);
                playPauseToggle.setEnabled(true);
                menuitem.setEnabled(true);

            } else if (animationvisibleCheck) {
                m_adapter.removeSelection();
                m_adapter.notifyDataSetChanged();
                animationvisibleCheck = false;
                mActionButtonSettings
                        .startAnimation(animationfab_close);
                mActionButtonSettingsn
                        .startAnimation(animationfab_close);
                mActionButtonPlaylist
                        .startAnimation(animationfab_close);
                mActionButtonPlaylistn
                        .startAnimation(animationfab_close);
                mActionButtonVerse
                        .startAnimation(animationfab_close);
                mActionButtonVersen
                        .startAnimation(animationfab_close);
                mActionButtonChapter
                        .startAnimation(animationfab_close);
                mActionButtonChaptern
                        .startAnimation(animationfab_close);
                mActionButtonVerse.setClickable(false);
                mActionButtonVersen.setClickable(false);
                mActionButtonChapter.setClickable(false);
                mActionButtonChaptern.setClickable(false);
                mActionButtonSettings.setClickable(false);
                mActionButtonSettingsn.setClickable(false);
                mActionButtonPlaylist.setClickable(false);
                mActionButtonPlaylistn.setClickable(false);
            } else {
                super.onBackPressed();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * When the service is already reading, selects its book by a case-insensitive name match, one
     * position past the array index because of the prompt, and its chapter by
     * MusicService.selectedChapter; the first match wins. With nothing playing or no match the
     * spinners are left alone.
     */
    public void currentPlayingAudio() {

        if (MusicService.audioPlaying) {


            for (int i = 0; i < getResources().getStringArray(R.array.Book).length; i++) {
                if (getResources().getStringArray(R.array.Book)[i].equalsIgnoreCase(MusicService.selectedBookName)) {
                    spinner_book.setSelection(i + 1);
                    spinner_chapter.setSelection(MusicService.selectedChapter);
                    return;
                }
            }

        }
    }

    /**
     * Plays the close animation on all eight action views and makes them unclickable; callers
     * reset animationvisibleCheck themselves.
     */
    public void closeButtons() {
        mActionButtonSettings.startAnimation(animationfab_close);
        mActionButtonSettingsn.startAnimation(animationfab_close);
        mActionButtonPlaylist.startAnimation(animationfab_close);
        mActionButtonPlaylistn.startAnimation(animationfab_close);
        mActionButtonVerse.startAnimation(animationfab_close);
        mActionButtonVersen.startAnimation(animationfab_close);
        mActionButtonChapter.startAnimation(animationfab_close);
        mActionButtonChaptern.startAnimation(animationfab_close);
        mActionButtonVerse.setClickable(false);
        mActionButtonVersen.setClickable(false);
        mActionButtonChapter.setClickable(false);
        mActionButtonChaptern.setClickable(false);
        mActionButtonSettings.setClickable(false);
        mActionButtonSettingsn.setClickable(false);
        mActionButtonPlaylist.setClickable(false);
        mActionButtonPlaylistn.setClickable(false);
    }


    /**
     * Counterpart of closeButtons: plays the open animation and makes the eight views clickable,
     * leaving animationvisibleCheck to the caller.
     */
    public void openButtons() {
        mActionButtonSettings.startAnimation(animationfab_open);
        mActionButtonSettingsn.startAnimation(animationfab_open);
        mActionButtonPlaylist.startAnimation(animationfab_open);
        mActionButtonPlaylistn.startAnimation(animationfab_open);
        mActionButtonVerse.startAnimation(animationfab_open);
        mActionButtonVersen.startAnimation(animationfab_open);
        mActionButtonChapter.startAnimation(animationfab_open);
        mActionButtonChaptern.startAnimation(animationfab_open);
        mActionButtonVerse.setClickable(true);
        mActionButtonVersen.setClickable(true);
        mActionButtonChapter.setClickable(true);
        mActionButtonChaptern.setClickable(true);
        mActionButtonSettings.setClickable(true);
        mActionButtonSettingsn.setClickable(true);
        mActionButtonPlaylist.setClickable(true);
        mActionButtonPlaylistn.setClickable(true);
    }

    public void enableHelp() {
    }


}
