/*
 * Builds the settings screen and persists every choice to the default SharedPreferences and to
 * static fields of MiddlewareInterface. The screen covers reading language, font style and size,
 * day or night colours, the daily verse reminder time, screen brightness, and backup or restore of
 * bookmarks, highlights, notes and chapters. A backup reads the local DataBaseHelper into string
 * fields on the UI thread and posts them as a form from a background task. A restore posts, stores
 * the JSON sections in fields, and writes them into the database in onPostExecute. Neither starts
 * until the "login" preference is true; before that, a static flag plus the login screen hand the
 * request to onResume.
 */
package com.soltanex.activity;

import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;

import com.book.hindibible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.inmobi.monetization.IMBanner;
import com.soltanex.BaseActivity;
import com.soltanex.LoginAndBackup.LoginOTPActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.versenotification.VerseNotificationHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance of this activity; onCreate loads it from the
     * "notify" preference, the push switch updates it, and the time-picker callback reads it
     * before scheduling the repeating verse reminder.
     */
    static boolean allowNotify = true;
    Switch btnPushOnOff;
    Button btnRestore;
    Button btnBackup;
    private ContentResolver cResolver;
    private Window window;
    /**
     * Holds a value on the 0–255 scale of Settings.System.SCREEN_BRIGHTNESS; it is seeded from the
     * system setting in onCreate and then replaced by the brightness seek bar, which never lets it
     * go below 20.
     */
    private int brightness;
    String version, OS;
    String ipAdderss;
    Switch Nighttglbtn;
    /**
     * Singleton handle whose setLanguage, setFontsize and setFontColor calls push this screen's
     * choices to the rest of the app.
     */
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    DataBaseHelper db;
    LinearLayout linearad;
    /**
     * Of these, the shown code only assigns counter (set to 5 in onCreate), and that value is the
     * third argument of every AMI.setFontsize call here.
     */
    public int counter, flag, count = 5, a = 5, b = 6, c = 7, d = 8, e = 9;
    public TextView font_txt;
    Cursor cursor;
    private int fontsize, mHour, mMinute;
    Button btn, timing;
    Button btn_cancel;
    ImageButton btn_defaulttxts;
    public ProgressBar progressBar;
    RadioButton btnhindi;
    RadioButton btnenglish, btnBoth;
    SeekBar fontbar;
    TextView fontsizetext, defaultfont, Playfair, Lobster, robotosans, gentium;
    ToggleButton nighticon, notifyicon;
    /**
     * Click handler for a view with id toggleButton1: it copies the ToggleButton's checked state
     * onto notifyicon, stores it under "notify", and calls onResume so any pending login-gated
     * backup or restore gets another chance to start.
     */
    View.OnClickListener myclicklistener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.toggleButton1) {
                try {

                    // Any failure in this block, including the cast, is caught below and only
                    // printed, so the preference is left untouched.
                    boolean checked = ((ToggleButton) v).isChecked();
                    notifyicon.setChecked(checked);
                    if (checked) {
                        // Create Edit mode for SharedPreference
                        SharedPreferences.Editor editor = PreferenceManager
                                .getDefaultSharedPreferences(getApplicationContext()).edit();
                        editor.putBoolean("notify", true);
                        editor.commit();
                        // Calling onResume directly re-runs this class's check of the "login"
                        // preference and the backupClick and restoreClick flags, as well as the
                        // base class's onResume.
                        onResume();
                    } else {
                        // Create Edit mode for SharedPreference
                        SharedPreferences.Editor editor = PreferenceManager
                                .getDefaultSharedPreferences(getApplicationContext()).edit();
                        editor.putBoolean("notify", false);
                        editor.commit();
                        onResume();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    };
    /**
     * The four restore fields below stay null until a restore response holds the matching section,
     * and they are not cleared between restores, so a later response that omits a section leaves
     * the earlier value in place for the restore methods.
     */
    JSONArray getBookmarkBackup;
    JSONArray getBackupChapter;
    JSONArray getNotesBackup;
    String getHighlightBackup;
    /**
     * Filled by getBookMarkAndNotes in the backup task's onPreExecute on the UI thread, then read
     * by doInBackground on the worker thread; the execute order of AsyncTask puts the writes
     * before the reads.
     */
    String backupBookmark, requestNotesbackup, requestChapterBackup;
    /**
     * Starts empty and is reset to "" at the top of getHighlightData, so repeated backups do not
     * append to the previous string.
     */
    String backupHighlight = "";
    String getBackupID;
    String getBackupDate;
    IMBanner bannerAdView;
    com.facebook.ads.AdView fbBannerAd;
    AdView adviews;
    /**
     * deviceType is "Tablet" or "Mobile" and devideId is the ANDROID_ID; both are set in onCreate.
     */
    String deviceType, devideId;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before any findViewById below, or every lookup would return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Wrapped separately so that a failure while building the custom action bar is printed and
        // the second setup block still runs.
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customNavView = inflater.inflate(R.layout.titleview_fav, null);
            ImageView backimg = (ImageView) customNavView.findViewById(R.id.search_backimg);
            TextView title = customNavView.findViewById(R.id.title);
            title.setTextSize(25);
            title.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

            // The radio buttons are looked up in this first block; if it throws before here, they
            // stay null and the second block fails on its first setChecked, which skips the rest
            // of onCreate.
            btnhindi = (RadioButton) findViewById(R.id.btnhindi);
            btnenglish = (RadioButton) findViewById(R.id.btnenglish);
            btnBoth = (RadioButton) findViewById(R.id.btnBoth);
            // The back arrow and the dashboard icon of the custom title both lead to
            // onBackPressed.
            backimg.setOnClickListener(new OnClickListener() {
                public void onClick(View v1) {
                    SettingsActivity.this.onBackPressed();
                }
            });

            ImageView dashboardimg = (ImageView) customNavView.findViewById(R.id.search_dashboard);
            dashboardimg.setOnClickListener(new OnClickListener() {
                public void onClick(View v1) {
                    SettingsActivity.this.onBackPressed();
                }
            });

            getSupportActionBar().setCustomView(customNavView);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            // setDisplayOptions(int) replaces every display flag at once, so the call that follows
            // turns DISPLAY_SHOW_HOME off again and leaves the custom view and logo flags set.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
                    | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#d2e6ff")));
            linearad = (LinearLayout) findViewById(R.id.linear_ad);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Everything after this point sits inside one try, so an exception thrown at any step
        // skips all the listener wiring that follows it.
        try {

            // Language codes are 0, 1 and 2 for the three radio buttons; any other value of
            // lIntlanguage leaves none of them checked.
            if (MiddlewareInterface.lIntlanguage == 0) {
                btnhindi.setChecked(true);
            }
            if (MiddlewareInterface.lIntlanguage == 1) {
                btnenglish.setChecked(true);
            }
            if (MiddlewareInterface.lIntlanguage == 2) {
                btnBoth.setChecked(true);
            }

            // Each radio button passes its own code to setLanguage; of the three, only the English
            // one also calls onResume afterwards.
            btnBoth.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    AMI.setLanguage(SettingsActivity.this, 2);

                }
            });
            btnhindi.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    AMI.setLanguage(SettingsActivity.this, 0);

                }
            });
            btnenglish.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    AMI.setLanguage(SettingsActivity.this, 1);
                    onResume();
                }
            });

            RelativeLayout fontset = (RelativeLayout) findViewById(R.id.fontset);
            // Clearing both pending flags when the screen is created means onResume only
            // auto-starts a backup or restore that was requested after this point and then
            // completed through login.
            MiddlewareInterface.backupClick = false;
            MiddlewareInterface.restoreClick = false;
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            btnRestore = (Button) findViewById(R.id.restore_btn);
            btnRestore.setTypeface(MiddlewareInterface.tf_MyriadPro);
            btnBackup = (Button) findViewById(R.id.backup_btn);
            btnBackup.setTypeface(MiddlewareInterface.tf_MyriadPro);
            // If the helper cannot be built, db stays null; getBookMarkAndNotes checks for null
            // before the notes and chapter reads, while the bookmark and highlight readers fail
            // inside their own try blocks.
            try {
                db = new DataBaseHelper(SettingsActivity.this);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (MiddlewareInterface.isTablet(getApplicationContext())) {
                deviceType = "Tablet";

            } else {
                deviceType = "Mobile";
            }

            // devideId, OS, version and ipAdderss are filled here; the backup and restore requests
            // below send only email and package name besides the data.
            devideId = getDeviceID();
            OS = "Android";
            version = getAndroidVersion();
            ipAdderss = "";
            // Backup path: when logged in and online it starts postBookmarkBackup, when logged in
            // and offline it shows a toast, and when not logged in it sets backupClick and opens
            // the login screen.
            btnBackup.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    try {
                        Boolean login = PreferenceManager
                                .getDefaultSharedPreferences(SettingsActivity.this.getApplicationContext())
                                .getBoolean("login", false);
                        if (login) {
                            if(MiddlewareInterface.isOnline(getApplicationContext())){
                                postBookmarkBackup post = new postBookmarkBackup();
                                post.execute("");
                            }else {
                                Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // The flag is raised before the login screen starts so that, when this
                            // activity comes back to the foreground with "login" true, onResume
                            // sees it and starts the backup without a second tap.
                            MiddlewareInterface.backupClick = true;
                            Intent toLoginOpt = new Intent(getApplicationContext(), LoginOTPActivity.class);
                            SettingsActivity.this.startActivity(toLoginOpt);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Same three-way choice as the backup button, but it runs postRestoreValues and uses
            // restoreClick to carry the pending request through the login screen.
            btnRestore.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    try {
                        Boolean login = PreferenceManager
                                .getDefaultSharedPreferences(SettingsActivity.this.getApplicationContext())
                                .getBoolean("login", false);
                        if (login) {
                            if(MiddlewareInterface.isOnline(getApplicationContext())){
                                postRestoreValues post = new postRestoreValues();
                                post.execute("");
                            }else {
                                Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            MiddlewareInterface.restoreClick = true;
                            Intent toLoginOpt = new Intent(getApplicationContext(), LoginOTPActivity.class);
                            SettingsActivity.this.startActivity(toLoginOpt);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btn_cancel = (Button) findViewById(R.id.btn_cancel);
            btn_defaulttxts = (ImageButton) findViewById(R.id.btn_defaulttxts);
            font_txt = (TextView) findViewById(R.id.txt_font_new);
            // font_txt shows the size currently held by MiddlewareInterface; OnCancel, OnOk and
            // the reset button all update it after they apply a new size.
            int currentFontSize = MiddlewareInterface.lIntFontSize;
            font_txt.setText("" + currentFontSize);
            fontsizetext = (TextView) findViewById(R.id.fontsizetext);
            fontsizetext.setTypeface(MiddlewareInterface.tf_MyriadPro);
            TextView Reading1 = (TextView) findViewById(R.id.Reading1);
            TextView fonttxt1 = (TextView) findViewById(R.id.fonttxt1);
            TextView Device = (TextView) findViewById(R.id.Device);
            TextView Reading = (TextView) findViewById(R.id.Reading);
            TextView Timting = (TextView) findViewById(R.id.timing);
            TextView backupText = (TextView) findViewById(R.id.restore_text);
            Reading1.setTypeface(MiddlewareInterface.tf_MyriadPro);
            fonttxt1.setTypeface(MiddlewareInterface.tf_MyriadPro);
            Device.setTypeface(MiddlewareInterface.tf_MyriadPro);
            Reading.setTypeface(MiddlewareInterface.tf_MyriadPro);
            backupText.setTypeface(MiddlewareInterface.tf_MyriadPro);
            Timting.setTypeface(MiddlewareInterface.tf_MyriadPro);

            defaultfont = (TextView) findViewById(R.id.defaultfont);
            defaultfont.setTypeface(MiddlewareInterface.tf_MyriadPro);
            Playfair = (TextView) findViewById(R.id.Playfair);
            Playfair.setTypeface(MiddlewareInterface.PlayfairDisplay_Regular);
            Lobster = (TextView) findViewById(R.id.Lobster);
            Lobster.setTypeface(MiddlewareInterface.Lobster);
            robotosans = (TextView) findViewById(R.id.robotosans);
            robotosans.setTypeface(MiddlewareInterface.RobotoSlab);
            gentium = (TextView) findViewById(R.id.gentium);
            gentium.setTypeface(MiddlewareInterface.GenBasR);

            // With no saved style the default is the literal text "null", which matches none of
            // the five names, so fontstylebutton leaves every label in the unselected colour.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            String fontname = sharedPref.getString("fontstyle", "null");
            fontstylebutton(fontname);
            // Each font label first stores and applies its name through fontchange and then
            // repaints the labels so that only the chosen one shows the selected colour.
            defaultfont.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    fontchange("defaultfont");
                    fontstylebutton("defaultfont");
                }
            });
            Playfair.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    fontchange("Playfair");
                    fontstylebutton("Playfair");
                }
            });
            Lobster.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    fontchange("Lobster");
                    fontstylebutton("Lobster");
                }
            });
            robotosans.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    fontchange("robotosans");
                    fontstylebutton("robotosans");
                }
            });
            gentium.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    fontchange("gentium");
                    fontstylebutton("gentium");
                }
            });
            nighticon = (ToggleButton) findViewById(R.id.nighticon);
            notifyicon = (ToggleButton) findViewById(R.id.notifyicon);

            fontbar = (SeekBar) findViewById(R.id.fontbar);
            // The bar runs from 0 to 30; sizes under 12 can be dragged to and previewed, but
            // OnCancel refuses to apply them.
            fontbar.setMax(30);
            fontbar.setProgress(MiddlewareInterface.lIntFontSize);
            fontsizetext.setText("" + MiddlewareInterface.lIntFontSize);
            fontsizetext.setTextSize(MiddlewareInterface.lIntFontSize);

            // onProgressChanged only records the position in the fontsize field (both branches do
            // the same), and nothing is applied until the finger lifts. Example: dragging to 10
            // makes the preview label show 10 at size 10, but OnCancel(10) neither calls
            // setFontsize nor saves it.
            OnSeekBarChangeListener fontSeekBarChangeListener = new OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar,
                                              int progress, boolean fromUser) {
                    if (progress <= 12) {
                        fontsize = progress;

                    } else {
                        fontsize = progress;

                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {


                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                    try {
                        OnCancel(fontsize);
                        fontsizetext.setText("" + fontsize);
                        fontsizetext.setTextSize(fontsize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            fontbar.setOnSeekBarChangeListener(fontSeekBarChangeListener);


            // Reset button: it spins its icon half a turn over 400 ms and keeps the final angle
            // because of setFillAfter, refreshes the banner ad, and then sets size 18 on the bar,
            // the preview, MiddlewareInterface, font_txt and the "fontsize" preference.
            btn_defaulttxts.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    RotateAnimation rotateNow = null;
                    rotateNow = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,0.5f);
                    rotateNow.setDuration(400);
                    rotateNow.setFillAfter(true);
                    rotateNow.setInterpolator(new LinearInterpolator());
                    btn_defaulttxts.startAnimation(rotateNow);
                    RefreshAds();
                    // When the value changes, setProgress fires onProgressChanged with fromUser
                    // false, so the fontsize field also becomes 18; onStopTrackingTouch does not
                    // run for this programmatic change.
                    fontbar.setProgress(18);
                    fontsizetext.setText("18");
                    fontsizetext.setTextSize(18);
                    AMI.setFontsize(SettingsActivity.this, 18, counter);
                    font_txt.setText("18");
                    onResume();
                    SharedPreferences.Editor editor = PreferenceManager
                            .getDefaultSharedPreferences(SettingsActivity.this).edit();
                    editor.putInt("fontsize", 18);
                    editor.commit();
                }
            });

            btn = (Button) findViewById(R.id.btn_ok);
            counter = 5;
            timing = (Button) findViewById(R.id.time);
            timing.setTypeface(MiddlewareInterface.tf_MyriadPro);
            // This local c hides the int field of the same name; the current hour and minute it
            // yields become the picker's opening time, not the saved reminder time.
            final Calendar c = Calendar.getInstance();
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            // Reads the stored reminder time with a default of "06:00" and writes it straight
            // back, so the key exists after the first visit even if the user never picks a time.
            String savedTime = PreferenceManager
                    .getDefaultSharedPreferences(
                            getApplicationContext()).getString(
                            "notificationtime", "06:00");
            SharedPreferences.Editor editor = PreferenceManager
                    .getDefaultSharedPreferences(
                            getApplicationContext()).edit();
            editor.putString(
                    "notificationtime", savedTime);
            editor.commit();
            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
            Date time = null;
            try {
                // The stored value must be "HH:mm". If parsing fails, time stays null, format
                // throws, and the outer catch skips the rest of onCreate's setup.
                time = displayFormat.parse(savedTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat amPmFormat = new SimpleDateFormat("hh:mm aa");
            // Converts 24-hour to 12-hour text for the button; for example "18:30" is shown as
            // "06:30 PM" in an English locale, since the AM/PM marker follows the default locale.
            String date = amPmFormat.format(time);
            timing.setText(date);


            // Opens a TimePickerDialog that starts at mHour:mMinute; the final false argument asks
            // for the 12-hour picker layout.
            timing.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    try {
                        TimePickerDialog tpd = new TimePickerDialog(
                                SettingsActivity.this,
                                new TimePickerDialog.OnTimeSetListener() {

                                    public void onTimeSet(TimePicker view, int hourOfDay,
                                                          int minute) {

                                        // The stored value comes from hourformat and is
                                        // zero-padded, so 7 and 5 give "07:05", which the onCreate
                                        // parse of "HH:mm" reads back.
                                        String strDisplayTime = hourformat(hourOfDay, minute);
                                        // strTime is unpadded, for example "7:5";
                                        // SimpleDateFormat's parsing of numeric fields accepts
                                        // fewer digits than the pattern, so it still parses to
                                        // 07:05.
                                        String strTime = hourOfDay + ":" + minute;
                                        SimpleDateFormat displayFormat = new SimpleDateFormat(
                                                "HH:mm");
                                        Date time = null;
                                        try {
                                            time = displayFormat.parse(strTime);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        SimpleDateFormat amPmFormat = new SimpleDateFormat(
                                                "hh:mm aa");
                                        String date = amPmFormat.format(time);
                                        SharedPreferences.Editor editor = PreferenceManager
                                                .getDefaultSharedPreferences(
                                                        getApplicationContext()).edit();
                                        editor.putString(
                                                "notificationtime", strDisplayTime);
                                        editor.commit();
                                        // The scheduler is given the hour and minute as plain
                                        // decimal strings without padding, for example "7" and
                                        // "5".
                                        String strHour = String.valueOf(hourOfDay);
                                        String strMinute = String.valueOf(minute);

                                        // The chosen time is stored in every case, but the
                                        // repeating reminder and the boot receiver are only set up
                                        // while allowNotify is true.
                                        if(allowNotify){
                                            VerseNotificationHelper.scheduleRepeatingRTCNotificationVerse(getApplicationContext(), strHour, strMinute);
                                            VerseNotificationHelper.enableBootReceiverVerse(getApplicationContext());
                                        }


                                        timing.setText(date);

                                    }
                                }, mHour, mMinute, false);
                        tpd.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });


            // The reminder switch defaults to on and night mode defaults to off when their
            // preferences have never been written.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            final boolean boolEnabled;
            boolEnabled = prefs.getBoolean("notify", true);
            allowNotify = boolEnabled;
            boolean isNightMode = prefs.getBoolean("daynight", false);
            Nighttglbtn = (Switch) findViewById(R.id.Nighttglbtn);
            // The saved state is applied before the change listener is attached, so restoring it
            // does not call Night() or Day() and does not rewrite the preferences.
            Nighttglbtn.setChecked(isNightMode);
            nighticon.setChecked(isNightMode);

            Nighttglbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        Night();
                        nighticon.setChecked(true);
                    } else {
                        Day();
                        nighticon.setChecked(false);
                    }
                }
            });


            btnPushOnOff = (Switch) findViewById(R.id.toggleButton1);
            // As with the night switch, the checked state is set before the listener exists, so
            // showing the saved value does not write "notify" again.
            btnPushOnOff.setChecked(boolEnabled);
            notifyicon.setChecked(boolEnabled);
            btnPushOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Both branches store the new state through NotificationChangedTrue and then
                    // mirror it into allowNotify, which the time picker checks the next time a
                    // time is chosen.
                    if (b) {
                        NotificationChangedTrue(b);
                        allowNotify = true;
                    } else {
                        NotificationChangedTrue(b);
                        allowNotify = false;
                    }
                }
            });

            final SeekBar bar = (SeekBar) findViewById(R.id.brightbar);

            try {
                cResolver = getContentResolver();
                window = getWindow();
                // A range of 0–255 matches the system brightness scale, so the seek bar position
                // and the Settings value map one to one.
                bar.setMax(255);
                bar.setKeyProgressIncrement(1);

                // If the setting cannot be read, the error is logged and brightness keeps its
                // current field value, which is 0 on a fresh instance, so the bar starts at the
                // left.
                try {
                    brightness = Settings.System.getInt(cResolver,
                            Settings.System.SCREEN_BRIGHTNESS);
                } catch (SettingNotFoundException e) {
                    Log.e("Error", "Cannot access system brightness");
                    e.printStackTrace();
                }
                bar.setProgress(brightness);
                // The value is only recorded while dragging; when the finger lifts, it is written
                // if the app may change system settings, and otherwise the user is sent to the
                // system screen that grants that permission.
                OnSeekBarChangeListener brightSeekBarChangeListener = new OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        // keep a minimum brightness of 20
                        if (progress <= 20) {
                            brightness = 20;

                        } else {
                            brightness = progress;

                        }
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {


                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        try {
                            boolean settingsCanWrite = Settings.System.canWrite(getApplicationContext());
                            if (settingsCanWrite) {
                                changeBrightness();
                            } else {
                                // The data URI "package:" plus this app's package name makes the
                                // system settings screen open on this app's own entry;
                                // FLAG_ACTIVITY_NEW_TASK starts it as a new task.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                Toast.makeText(SettingsActivity.this, "Enable App Permission to access the Mobile brightness", Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Sets both the system-wide setting and this window's own brightness, which
                    // takes a fraction between 0 and 1; for example a value of 128 becomes
                    // 128/255, about 0.502.
                    public void changeBrightness() {
                        Settings.System.putInt(cResolver,
                                Settings.System.SCREEN_BRIGHTNESS, brightness);
                        WindowManager.LayoutParams layoutpars = window.getAttributes();
                        layoutpars.screenBrightness = brightness / (float) 255;
                        window.setAttributes(layoutpars);
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                    }
                };

                bar.setOnSeekBarChangeListener(brightSeekBarChangeListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cancel button's click handler is empty, so tapping it changes nothing.
            btn_cancel.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                }
            });


            // OK raises the font size by 2 through OnOk.
            btn.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    OnOk();
                }
            });
            try {
                // A serviceProvider of "1" chooses showGoogleAd for the banner in linearad; any
                // other value chooses showFbAd. A null serviceProvider throws here and is caught
                // just below.
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(SettingsActivity.this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                }else{
                    MiddlewareInterface.showFbAd(SettingsActivity.this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // A backup or restore asked for before logging in runs once the login is done.
    @Override
    protected void onResume() {
        // Both flags are cleared before their tasks start, so the repeated direct onResume calls
        // made elsewhere in this class start each pending task at most once per request.
        super.onResume();
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("login", false)) {
            if (MiddlewareInterface.backupClick) {
                MiddlewareInterface.backupClick = false;
                new postBookmarkBackup().execute("");
            }
            if (MiddlewareInterface.restoreClick) {
                MiddlewareInterface.restoreClick = false;
                new postRestoreValues().execute("");
            }
        }
    }

    /**
     * commit() writes synchronously, so the new "fontstyle" value is already stored when
     * loadSettings runs right after it.
     */
    private void fontchange(String fontStatus) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(SettingsActivity.this).edit();
        editor.putString("fontstyle", fontStatus);
        editor.commit();
        MiddlewareInterface.GetInstance().loadSettings(SettingsActivity.this);
    }

    /**
     * Paints all five labels in the unselected colour first and then the one whose name matches,
     * ignoring case, in the selected colour; a name that matches none leaves them all unselected.
     */
    private void fontstylebutton(String fontname){
        defaultfont.setTextColor(Color.parseColor("#a4b0be"));
        Playfair.setTextColor(Color.parseColor("#a4b0be"));
        Lobster.setTextColor(Color.parseColor("#a4b0be"));
        robotosans.setTextColor(Color.parseColor("#a4b0be"));
        gentium.setTextColor(Color.parseColor("#a4b0be"));


        if (fontname.equalsIgnoreCase("defaultfont")){
            defaultfont.setTextColor(Color.parseColor("#293343"));
        }
        else if (fontname.equalsIgnoreCase("Playfair")){
            Playfair.setTextColor(Color.parseColor("#293343"));
        }
        else if (fontname.equalsIgnoreCase("Lobster")){
            Lobster.setTextColor(Color.parseColor("#293343"));
        }
        else if (fontname.equalsIgnoreCase("robotosans")){
            robotosans.setTextColor(Color.parseColor("#293343"));
        }
        else if (fontname.equalsIgnoreCase("gentium")){
            gentium.setTextColor(Color.parseColor("#293343"));
        }
    }

    /**
     * Gives "HH:mm" text built from two ints: "%02d" pads each part to two digits, for example 9
     * and 5 become "09" and "05", and reusing that padded text as a format string gives it back
     * unchanged because it holds no specifiers, so the result is "09:05".
     */
    private String hourformat(int hour1, int min1) {
        String Hour = null;
        String Min = null;
        try {
            String hour = String.format("%02d", hour1);
            String min = String.format("%02d", min1);
            Hour = String.format(hour, hour1);
            Min = String.format(min, min1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Hour + ":" + Min;
    }

    /**
     * Applies a size from the seek bar only when it is at least 12: AMI.setFontsize, the
     * "fontsize" preference and font_txt are updated together; 11 or less changes none of them.
     */
    private void OnCancel(int size) {
        try {

            int currentFontSize = MiddlewareInterface.lIntFontSize;

            if (size >= 12) {
                AMI.setFontsize(this, size, counter);
                onResume();
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(SettingsActivity.this).edit();
                editor.putInt("fontsize", size);
                editor.commit();
                font_txt.setText("" + size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps the current size up by 2. It is applied only when the result is at most 30, but the
     * preference is written either way; for example, from 30 the value 32 is saved without being
     * applied or shown.
     */
    private void OnOk() {
        try {
            int fontsize = MiddlewareInterface.lIntFontSize + 2;
            if (fontsize <= 30) {
                AMI.setFontsize(this, fontsize, counter);
                onResume();
                font_txt.setText("" + fontsize);
            }
            SharedPreferences.Editor editor = PreferenceManager
                    .getDefaultSharedPreferences(SettingsActivity.this).edit();
            editor.putInt("fontsize", fontsize);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Day and Night differ only in the values they write: colour code 0 with daynight false here,
     * code 1 with daynight true in Night. Each also reloads the banner ad first.
     */
    private void Day() {

        try {
            RefreshAds();
            AMI.setFontColor(this, 0);
            // Create Edit mode for SharedPreference
            SharedPreferences.Editor editor = PreferenceManager
                    .getDefaultSharedPreferences(SettingsActivity.this).edit();
            editor.putInt("fontcolor", 0);
            editor.putBoolean("daynight", false);
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Night() {
        try {
            RefreshAds();
            AMI.setFontColor(this, 1);
            // Create Edit mode for SharedPreference
            SharedPreferences.Editor editor = PreferenceManager
                    .getDefaultSharedPreferences(SettingsActivity.this).edit();
            editor.putInt("fontcolor", 1);
            editor.putBoolean("daynight", true);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the reminder flag under "notify", calls onResume so a pending login-gated task can
     * start, and sets notifyicon to match; allowNotify itself is set by the caller.
     */
    public void NotificationChangedTrue(boolean alamSet) {
        try {
            if (alamSet) {
                // Create Edit mode for SharedPreference
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putBoolean("notify", true);
                editor.commit();
                onResume();
            } else {
                // Create Edit mode for SharedPreference
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putBoolean("notify", false);
                editor.commit();
                onResume();
            }
            notifyicon.setChecked(alamSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Get Device ID
    private String getDeviceID() {
        // Returns the ANDROID_ID value from Settings.Secure for this device.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // Get Android OS
    public String getAndroidVersion() {
        // The result has the form "Android SDK: " followed by the SDK_INT number and the release
        // name in parentheses.
        String release = null;
        int sdkVersion = 0;
        try {
            release = Build.VERSION.RELEASE;
            sdkVersion = Build.VERSION.SDK_INT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Android SDK: " + sdkVersion + " (" + release + ")";
    }


    /**
     * Sends params as an application/x-www-form-urlencoded POST and returns the response body only
     * when the status is 200; any other status, a bad URL or an I/O failure is logged and "" is
     * returned, so callers treat "" as failure.
     */
    public String post(String endpoint, Map<String, String> params)
            throws IOException {
        String response = "";
        try {
            URL url;
            try {
                url = new URL(endpoint);
            } catch (MalformedURLException e) {
                // The IllegalArgumentException is caught by the outer catch below, so a malformed
                // endpoint also ends in an empty response rather than an exception for the caller.
                throw new IllegalArgumentException("invalid url: " + endpoint);
            }
            StringBuilder bodyBuilder = new StringBuilder();
            Iterator<Entry<String, String>> iterator = params.entrySet()
                    .iterator();
            // constructs the POST body using the parameters
            while (iterator.hasNext()) {
                Entry<String, String> param = iterator.next();
                // Keys go in as they are while values are URL-encoded as UTF-8; String.valueOf
                // turns a null value into the text "null". Pairs follow the map's iteration order,
                // which for a HashMap is not the insertion order, for example
                // "email=a%40b.c&package_name=x".
                bodyBuilder.append(param.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                if (iterator.hasNext()) {
                    bodyBuilder.append('&');
                }
            }
            String body = bodyBuilder.toString();
            Log.v("ServerUtillis", "Posting '" + body + "' to " + url);
            // getBytes() uses the platform default charset, which is UTF-8 on Android, and the
            // byte count is needed first for setFixedLengthStreamingMode.
            byte[] bytes = body.getBytes();
            HttpURLConnection conn = null;

            try {
                Log.e("URL", "> " + url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();

                int status = conn.getResponseCode();
                BufferedReader in = null;
                if (status == 200) {
                    // success
                    in = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    String inputLine;
                    StringBuffer buffer = new StringBuffer();
                    // readLine drops line terminators, so a multi-line reply is joined into one
                    // string with no newlines.
                    while ((inputLine = in.readLine()) != null) {
                        buffer.append(inputLine);
                    }
                    in.close();
                    response = buffer.toString();
                }
                Log.d("statusss", "" + status);
            } finally {
                // The connection is disconnected in finally, so it is released whether the request
                // succeeds or throws.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Fills backupBookmark, backupHighlight, requestNotesbackup and requestChapterBackup before
     * the backup request is built; when db is null the notes and chapter strings keep their
     * earlier values.
     */
    private void getBookMarkAndNotes() {
        try {
            getBookmark();
            getHighlightData();

            if (db != null) {
                requestNotesbackup = db.getNotesForBackup();
                requestChapterBackup = db.getChapterForBackup();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backup task: the database is read on the UI thread in onPreExecute, the form POST to baseURL
     * + "backup" runs in doInBackground, and onPostExecute hides the progress bar.
     */
    private class postBookmarkBackup extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            try {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                getBookMarkAndNotes();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {

            String Result = "";

            try {
                Map<String, String> map = new HashMap<String, String>();
                try {
                    // If getBookmark left backupBookmark null, replace throws, the catch prints
                    // it, and the map later carries null, which post sends as the text "null".
                    backupBookmark = backupBookmark.replace("null", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String package_name = getApplicationContext().getPackageName();

                String email = MiddlewareInterface.SharedPreferenceUtility
                        .getInstance(getApplicationContext()).getString("email");
                map.put("email", email);
                map.put("package_name", package_name);
                map.put("bookmarkdata", backupBookmark);
                map.put("chapterdata", requestChapterBackup);
                map.put("notesdata", requestNotesbackup);

                map.put("highlightdata", backupHighlight);
                Log.d("highlightdata post to api", backupHighlight);



                try {
                    Result = post(MiddlewareInterface.baseURL + "backup", map);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("responseUserbackup", Result);

                // A non-empty reply is saved under "responseUserbackup" and read back for parsing;
                // a userid in it is kept through SharedPreferenceUtility under
                // MiddlewareInterface.responseUserid.
                if (!Result.equalsIgnoreCase("")) {
                    SharedPreferences.Editor editor = PreferenceManager
                            .getDefaultSharedPreferences(
                                    getApplicationContext()).edit();
                    editor.putString(
                            "responseUserbackup", Result);
                    editor.commit();
                    String newres = PreferenceManager
                            .getDefaultSharedPreferences(
                                    getApplicationContext()).getString(
                                    "responseUserbackup", Result);
                    JSONObject json = new JSONObject(newres);
                    if (json.has("userid")) {
                        String userid = json.getString("userid");
                        MiddlewareInterface.SharedPreferenceUtility
                                .getInstance(getApplicationContext()).putString(MiddlewareInterface.responseUserid, userid);
                    }

                    if (json.has("status")) {
                        String responseStatus = json.getString("status");
                        // A non-numeric "status" makes parseInt throw, which jumps to the outer
                        // catch and skips the "info" toast.
                        int status = Integer.parseInt(responseStatus);
                    }
                    if (json.has("info")) {
                        final String info = json.getString("info");
                        // doInBackground runs on a worker thread, so the toast carrying the
                        // server's info text is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            public void run() {


                                Toast.makeText(
                                        getApplicationContext(),
                                        info,
                                        Toast.LENGTH_SHORT).show();


                            }
                        });
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // The task's result is always null; onPostExecute ignores it and only hides the
            // progress bar.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    } // post to server

    /**
     * Builds backupBookmark as "book:chapter:version" entries from each cursor in the list that
     * db.getBookMarks returns, for example Book 1, Chapter 3, Version 16 gives "1:3:16".
     */
    private void getBookmark() {
        // Starting from null makes the first concatenation produce text beginning with "null",
        // which the replace on each pass strips out again.
        backupBookmark = null;
        List<Cursor> cursors = null;
        int cursorCount = 0;
        try {
            cursors = db.getBookMarks();
            cursorCount = cursors.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            ArrayList<String> verses = new ArrayList<>();
            ArrayList<String> date = new ArrayList<>();
            ArrayList<String> versionId = new ArrayList<>();

            for (int i = 0; i < cursorCount; i++) {
                Cursor bookmarkCursor = cursors.get(i);

                if (bookmarkCursor != null) {
                    try {
                        if (bookmarkCursor.moveToFirst()) {
                            do {
                                verses.add(bookmarkCursor
                                        .getString(bookmarkCursor
                                                .getColumnIndex("TB")).replace("<br>", ""));
                                versionId.add(bookmarkCursor
                                        .getString(bookmarkCursor
                                                .getColumnIndex("Version")).replace("<br>", ""));
                                String bookId = bookmarkCursor.getShort(bookmarkCursor
                                        .getColumnIndex("Book"))
                                        + ":"
                                        + bookmarkCursor.getShort(bookmarkCursor
                                        .getColumnIndex("Chapter"))
                                        + ":"
                                        + bookmarkCursor.getShort(bookmarkCursor
                                        .getColumnIndex("Version"));


                                // Whether "^" is appended depends on the cursor's index, not on
                                // the row: rows of every cursor but the last get "^", and rows of
                                // the last cursor get none. Two cursors with one row each give
                                // "1:3:16^2:5:16".
                                if (cursorCount == (i + 1)) {
                                    backupBookmark = backupBookmark + bookId;
                                } else {
                                    backupBookmark = backupBookmark + bookId + "^";
                                }

                                backupBookmark = backupBookmark.replace("null", "");

                            } while (bookmarkCursor.moveToNext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reads the Date column of db.getdate() into the local list; a failure in this part is
            // only logged under the "SSSSS" tag.
            Cursor dateCursor = db.getdate();
            if (dateCursor != null) {
                if (dateCursor.moveToFirst()) {
                    do {
                        date.add(dateCursor
                                .getString(dateCursor
                                        .getColumnIndex("Date")));
                    } while (dateCursor.moveToNext());
                }
            }


        } catch (Exception e) {
            Log.d("SSSSS", "111=" + e.toString());
        }
    }

    /**
     * Joins the five columns of each highlight row with "~" and the rows with "^", for example
     * "1~3~4~x~y^2~5~6~x~y"; restoreHighlight splits the same layout and skips any entry without
     * exactly five parts.
     */
    private void getHighlightData() {
        try {
            backupHighlight = "";
            Cursor highlightCursor = db.getAllHighlights();
            if (highlightCursor != null && highlightCursor.moveToFirst()) {
                do {
                    String highlightdata = highlightCursor.getString(highlightCursor.getColumnIndex("Book")) + "~"
                            + highlightCursor.getString(highlightCursor.getColumnIndex("Chapter")) + "~"
                            + highlightCursor.getString(highlightCursor.getColumnIndex("Verse")) + "~"
                            + highlightCursor.getString(highlightCursor.getColumnIndex("VerseEng")) + "~"
                            + highlightCursor.getString(highlightCursor.getColumnIndex("high_light"));

                    if (backupHighlight.isEmpty()) {
                        backupHighlight = highlightdata;
                    } else {
                        backupHighlight = backupHighlight + "^" + highlightdata;
                    }
                } while (highlightCursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restore task: doInBackground posts email and package name to baseURL + "restore" and keeps
     * the JSON sections in fields; onPostExecute then writes bookmarks, highlights, notes and
     * chapters into the database on the UI thread.
     */
    private class postRestoreValues extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            String Result = "";

            try {
                // The online check is repeated here; when offline nothing is posted and
                // onPostExecute restores from whatever the fields already hold.
                if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    String package_name = getApplicationContext().getPackageName();
                    Map<String, String> map = new HashMap<String, String>();

                    String email = MiddlewareInterface.SharedPreferenceUtility
                            .getInstance(getApplicationContext()).getString("email");
                    map.put("email", email);
                    map.put("package_name", package_name);
                    try {
                        Result = post(MiddlewareInterface.baseURL + "restore", map);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("responseRestore", Result);

                    // As with backup, a non-empty reply is stored under "responseRestore" and
                    // parsed from the stored copy; a non-numeric "status" throws and skips the
                    // info toast and every section read after it.
                    if (!Result.equalsIgnoreCase("")) {
                        SharedPreferences.Editor editor = PreferenceManager
                                .getDefaultSharedPreferences(
                                        getApplicationContext()).edit();
                        editor.putString(
                                "responseRestore", Result);
                        editor.commit();
                        String newres = PreferenceManager
                                .getDefaultSharedPreferences(
                                        getApplicationContext()).getString(
                                        "responseRestore", Result);
                        JSONObject json = new JSONObject(newres);
                        if (json.has("userid")) {
                            String userid = json.getString("userid");
                            MiddlewareInterface.SharedPreferenceUtility
                                    .getInstance(getApplicationContext()).putString(MiddlewareInterface.responseUserid, userid);
                        }
                        if (json.has("status")) {
                            String responseStatus = json.getString("status");
                            int status = Integer.parseInt(responseStatus);
                        }
                        if (json.has("info")) {
                            final String info = json.getString("info");
                            runOnUiThread(new Runnable() {
                                public void run() {


                                    Toast.makeText(
                                            getApplicationContext(),
                                            info,
                                            Toast.LENGTH_SHORT).show();


                                }
                            });
                        }

                        // Bookmark, chapter and notes data arrive as JSON arrays, while
                        // highlightdata is read as a string and only parsed into a JSON array
                        // later, in restoreHighlight.
                        if (json.has("backups")) {
                            JSONObject getAllBackupsJSON = json.getJSONObject("backups");
                            if (getAllBackupsJSON.has("bookmarkdata")) {
                                getBookmarkBackup = getAllBackupsJSON.getJSONArray("bookmarkdata");
                            }
                            if (getAllBackupsJSON.has("chapterdata")) {
                                getBackupChapter = getAllBackupsJSON.getJSONArray("chapterdata");
                            }
                            if (getAllBackupsJSON.has("notesdata")) {
                                getNotesBackup = getAllBackupsJSON.getJSONArray("notesdata");
                            }
                            if (getAllBackupsJSON.has("highlightdata")) {
                                getHighlightBackup = getAllBackupsJSON.getString("highlightdata");
                            }
                        }
                        if (json.has("backupdate")) {
                            getBackupDate = json.getString("backupdate");
                        }

                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            try {
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Each restore method has its own try, so a missing section (a null field) or bad
                // data stops that section only; the others still run and the progress bar is still
                // hidden.
                restoreBookmark();
                restoreHighlight();
                restoreNotes();
                restoreChapter();

                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    } // post to server

    /**
     * Each array element holds a "data" string of "^"-separated "book~chapter" items, for example
     * "1~3^2~5", which calls setChapter for 1,3 and then 2,5.
     */
    private void restoreChapter() {
        try {

            for (int i = 0; i < getBackupChapter.length(); i++) {
                JSONObject jsonObject = getBackupChapter.getJSONObject(i);

                String data = jsonObject.getString("data");
                String dbChapter[] = data.split("\\^");

                for (int j = 0; j < dbChapter.length; j++) {

                    // An item with no "~" leaves chpster one element long, so reading index 1
                    // throws and ends the whole chapter restore in the catch.
                    String chpster[] = dbChapter[j].split("\\~");

                    String book = chpster[0];
                    String chapter = chpster[1];
                    db.setChapter(book, chapter);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits notes data the same way as chapters and restores a book and verse pair only when
     * getNotestStatus, called with verse first, returns -1, so a note already present is not
     * inserted again.
     */
    private void restoreNotes() {
        try {
            for (int i = 0; i < getNotesBackup.length(); i++) {
                JSONObject jsonObject = getNotesBackup.getJSONObject(i);

                String data = jsonObject.getString("data");
                String dbnotes[] = data.split("\\^");

                for (int j = 0; j < dbnotes.length; j++) {

                    String notes[] = dbnotes[j].split("\\~");
                    if (notes.length < 2) {
                        continue; // Skip malformed entries
                    }

                    String book = notes[0].trim();
                    String verse = notes[1].trim();
                    int noteData = db.getNotestStatus(verse, book);
                    if (noteData == -1) {
                        db.setResoreNotes(book, verse);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses "book:chapter:version" entries such as "1:3:16" into setBookMark(1, 3, 16, 0); the
     * text "null" or a blank data string is skipped.
     */
    private void restoreBookmark() {
        try {

            for (int i = 0; i < getBookmarkBackup.length(); i++) {
                JSONObject jsonObject = getBookmarkBackup.getJSONObject(i);

                String data = jsonObject.optString("data", "");
                if (data != null && !data.equalsIgnoreCase("null") && !data.trim().isEmpty()) {
                    String dbBookmark[] = data.split("\\^");

                    for (int j = 0; j < dbBookmark.length; j++) {

                        if (dbBookmark[j].trim().isEmpty()) continue; // skip empty entries

                        String bookmark[] = dbBookmark[j].split(":");

                        if (bookmark.length != 3) continue; // skip invalid format

                        // A part that is not an integer makes parseInt throw, which ends the
                        // remaining bookmark restore in the outer catch.
                        int book = Integer.parseInt(bookmark[0]);
                        int chapter = Integer.parseInt(bookmark[1]);
                        int ver = Integer.parseInt(bookmark[2]);

                        db.setBookMark(book, chapter, ver, 0);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void restoreHighlight() {
        try {
            // getHighlightBackup must hold the text of a JSON array; when it is null or not an
            // array, the constructor throws and no highlight is restored.
            JSONArray jsonArray = new JSONArray(getHighlightBackup);
            
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                if (jsonObject.has("data")) {
                    String data = jsonObject.getString("data");
                    String dbHighlight[] = data.split("\\^");

                    for (int j = 0; j < dbHighlight.length; j++) {
                        String dbhigh = dbHighlight[j];
                        if (dbhigh.trim().isEmpty()) continue; // skip empty entries

                        String highlight[] = dbhigh.split("\\~");


                        if (highlight.length != 5) continue; // skip invalid format

                        String book = highlight[0];
                        String chapter = highlight[1];
                        String verse = highlight[2];
                        String verseEng = highlight[3];
                        String color = highlight[4];

                        db.setHighlight(book, chapter, verse, verseEng, color);
                    }
                }
            }
            // This message is logged whenever the loop finishes without throwing, including when
            // entries were skipped for being blank or not having five fields.
            Log.d("restoreHighlight", "Successfully restored all highlights");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the default back behaviour; any exception it throws is printed instead of being
        // passed on.
        try {
            InterstitialAd interstitialAd = MiddlewareInterface.googleInterstitialAdView;
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Does nothing when MiddlewareInterface.bAdFree is set; in both branches it builds a fresh
     * AdRequest and loads it into the shared MiddlewareInterface.adView, and a null bannerType or
     * adView ends in the catch.
     */
    private void RefreshAds(){
        try {
            if (MiddlewareInterface.bAdFree) {
                return;
            }
            if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")) {
                AdRequest adRequest = new AdRequest.Builder().build();
                MiddlewareInterface.adView.loadAd(adRequest);
            } else {

                AdRequest adRequest = new AdRequest.Builder().build();
                MiddlewareInterface.adView.loadAd(adRequest);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
