package com.soltanex.activity;

import android.animation.Animator;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.book.hindibible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.HashMap;
import java.util.Locale;

/**
 * Reader screen for a chapter in a ViewPager, with a settings panel for font size, brightness and
 * day/night mode, and Hindi text-to-speech that can repeat the selected verse.
 */
public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

    MiddlewareInterface AMI;
    TextView txt_title;
    TextView txtfont;
    Button btn;
    Button btn_cancel;
    SeekBar fontbar;
    ViewPager viewPager;
    BibleDetailViewpagerAdapter viewpagerAdapter;
    public int counter;
    Boolean isRepeatAudio;
    ToggleButton loopAudioTgle, Nighttglbtn;
    ImageButton btn_defaulttxts;
    RelativeLayout prev_rlayout, next_rlayout, relchap;
    TextView btnIncrease, btnDecrease,font_txt;
    private Animation animShow, animHide;
    Boolean animationvisibleCheck;
    View inflatedsettingslayout;
    TextView fontsizetext;
    ImageButton btnDefaultMode, btnDayMode, btnNightMode;
    private int brightness;
    private int fontsize;
    private SeekBar brightbar;
    private ContentResolver cResolver;
    private Window window;
    Switch switchButton;
    public static TextToSpeech tts;
    RecyclerView chptRecrV;

    LinearLayout topLayout1;
    ImageView tick_img;
    CustomSpinner mspinnerverse;
    ImageView btnsettings;
    ToggleButton mAudio;
    ListView listview;
    private long lastClickTime = 0;
    public int e;
    boolean isplays,isclose;
    AppBarLayout AppBarLayout1;
    
    private void RefreshAds(){
    	try{
	    	// Ad-free users return before any ad request is built.
	    	if (MiddlewareInterface.bAdFree) {
				return;
			}
	    	// An ad is reloaded only when the shared ad view exists. Any failure while loading is
	    	// swallowed.
	    	if(MiddlewareInterface.adView!=null){
	    		MiddlewareInterface.adView.loadAd(new AdRequest.Builder().build());
	    	}
    	}catch (Exception e) {}
    }

    @Override
    public void onInit(int status) {
        try{
            if (status == TextToSpeech.SUCCESS) {
                tts.setOnUtteranceCompletedListener(this);
                // Speech uses the Hindi locale. The audio toggle is enabled only when that
                // language is available, so with missing or unsupported data it stays as it was.
                int result = tts.setLanguage(new Locale("hi"));
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "This Language is not supported");
                } else {
                    if (mAudio != null) {
                        mAudio.setEnabled(true);
                    }
                }
            } else {
                Log.e("TTS", "Initilization Failed!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        try{
            if (loopAudioTgle.isChecked() == true) {
                // The verse is spoken again only when looping is on, the repeat flag is set and
                // the engine is idle. QUEUE_FLUSH replaces anything still queued.
                if (isRepeatAudio && !tts.isSpeaking()) {
                    String toSpeak = getSelectVerse();
                    // Newlines, the literal text "null" and all digits are removed, so verse
                    // numbers are not read aloud.
                    toSpeak = toSpeak.replace("\n", "");
                    toSpeak = toSpeak.replace("null", "");
                    toSpeak = toSpeak.replaceAll("[0-9]", "");
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String
                            .valueOf(AudioManager.STREAM_MUSIC));
                    // An utterance id is passed so the engine reports completion and this method
                    // runs again, which keeps the loop going.
                    params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
                            "SOME MESSAGE");
                    if (!toSpeak.equalsIgnoreCase(null)) {
                        tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Moves the pager to page j. Any out-of-range or other exception is printed and ignored.
     */
    public void tabSelViegprScroll(int j) {
        try {
            viewPager.setCurrentItem(j);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showsettings() {
        try{
            // While the panel is open, the controls behind it are disabled. The tick button's
            // handler enables them again.
            isplays = false;
            isclose = false;
            mspinnerverse.setEnabled(false);
            listview.setEnabled(false);
            txt_title.setEnabled(false);
            next_rlayout.setEnabled(false);
            prev_rlayout.setEnabled(false);
            btnsettings.setEnabled(false);
            inflatedsettingslayout.setVisibility(View.VISIBLE);
            // The tick turns from 180 to 0 degrees on open and back from 0 to 180 on close, each
            // in 200 ms. fillAfter keeps it at the final angle.
            RotateAnimation flipAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            flipAnimation.setDuration(200);
            flipAnimation.setFillAfter(true);
            flipAnimation.setInterpolator(new LinearInterpolator());
            tick_img.startAnimation(flipAnimation);
            try {
                // If the button bar is showing, it is closed and the pages are rebuilt before the
                // settings panel animates in.
                if (animationvisibleCheck == true) {
                    animationvisibleCheck = false;
                    closeButtons();
                    if (viewPager != null) {
                        viewPager.setEnabled(true);
                        int currentpositionforfile = viewPager.getCurrentItem();
                        // Setting the adapter again makes every page redraw with the new settings.
                        // Because setAdapter moves the pager off the page being read, the position
                        // is saved first and restored afterwards.
                        viewPager.setAdapter(viewpagerAdapter);
                        viewPager.setCurrentItem(currentpositionforfile);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            inflatedsettingslayout.startAnimation(animShow);
            txtfont = (TextView) findViewById(R.id.txt_font);
            font_txt = (TextView) findViewById(R.id.txt_font_new);
            font_txt.setText(""+MiddlewareInterface.lIntFontSize);
            btnDecrease = (TextView) findViewById(R.id.btnDecrease);
            btnIncrease = (TextView) findViewById(R.id.btnIncrease);
            topLayout1 = (LinearLayout) findViewById(R.id.topLayout1);
            TextView fonttxt1 = (TextView) findViewById(R.id.fonttxt1);
            TextView Reading1 = (TextView) findViewById(R.id.Reading1);
            TextView Device = (TextView) findViewById(R.id.Device);
            fonttxt1.setTypeface(MiddlewareInterface.tf_MyriadPro);
            Reading1.setTypeface(MiddlewareInterface.tf_MyriadPro);
            Device.setTypeface(MiddlewareInterface.tf_MyriadPro);
            fontsizetext = (TextView) findViewById(R.id.fontsizetext);
            fontsizetext.setTypeface(MiddlewareInterface.tf_MyriadPro);
            font_txt.setText("" + MiddlewareInterface.lIntFontSize);
            btn_cancel = (Button) findViewById(R.id.btn_cancel);
            btn = (Button) findViewById(R.id.btn_ok);
            btnIncrease.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    clickAnmation(btnIncrease);
                }
            });
            btnDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickAnmation(btnDecrease);
                }
            });
            SeekBar brightnessBar = (SeekBar) findViewById(R.id.brightbar);
            fontbar = (SeekBar) findViewById(R.id.fontbar);
            fontbar.setProgress(MiddlewareInterface.lIntFontSize);
            // Progress is set before the maximum. Until then the bar uses its default range, and a
            // stored size above 30 is clamped to 30 once the maximum is applied.
            fontbar.setMax(30);
            fontsizetext.setText("" + MiddlewareInterface.lIntFontSize);
            fontsizetext.setTextSize(MiddlewareInterface.lIntFontSize);
            fontbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    try {
                        // The font size is applied once, on release, from the fontsize field that
                        // onProgressChanged keeps up to date. A drag therefore rebuilds the pages
                        // once, not on every step.
                        OnCancel(fontsize);
                        fontsizetext.setText("" + fontsize);
                        fontsizetext.setTextSize(fontsize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Any progress at or below 12 is treated as 12, so dragging to 5 stores 12 in
                    // fontsize. The value is only applied when the drag ends.
                    if (progress <= 12) {
                        fontsize = 12;
                    } else
                        fontsize = progress;
                }
            });
            // Preferences are read from the application context, which is the same default store
            // the font size is written to.
            final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The switch and the night toggle both start from the same "daynight" preference,
            // defaulting to day.
            boolean state = sharedPrefs.getBoolean("daynight", false);

            switchButton.setChecked(state);
            switchButton.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        Night();
                    } else {
                        Day();
                    }
                    try {
                        // Font_color 1 is night colours and 0 is day. 2 is the default mode, which
                        // only selects its button below.
                        if (MiddlewareInterface.Font_color == 1) {
                            viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this,R.color.night_mode));
                            AppBarLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this,R.color.night_mode2));
                            chptRecrV.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this,R.color.dark));
                            topLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this,R.color.dark));
                            ImageView setting_btn = (ImageView) findViewById(R.id.setting_btn);
                            setting_btn.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this,R.color.night_mode2));
                        } else if (MiddlewareInterface.Font_color == 0) {
                            viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this,R.color.white));
                            relchap = (RelativeLayout) findViewById(R.id.relchap);
                            topLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this,R.color.white));
                            chptRecrV.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this,R.color.white));
                            ImageView setting_btn = (ImageView) findViewById(R.id.setting_btn);
                            setting_btn.setBackgroundColor(Color.parseColor("#d2e6ff"));
                        }
                        // The adapter is reset so that the pages redraw in the new colours, and
                        // the reader stays on the same page.
                        int currentpositionforfile = viewPager.getCurrentItem();
                        viewPager.setAdapter(viewpagerAdapter);
                        viewPager.setCurrentItem(currentpositionforfile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                cResolver = getContentResolver();
                window = getWindow();
                // The brightness bar covers the full system range 0 to 255 and moves by 1 per key
                // press.
                brightnessBar.setMax(255);
                brightnessBar.setKeyProgressIncrement(1);
                try {
                    // If the setting cannot be read, brightness keeps its previous value, which is
                    // 0 the first time.
                    brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    Log.e("Error", "Cannot access system brightness");
                    e.printStackTrace();
                }
                brightnessBar.setProgress(brightness);
                brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        try {
                            // Writing the system brightness needs the user-granted write-settings
                            // permission. Without it, the system screen for this package opens and
                            // nothing is written.
                            if (Settings.System.canWrite(getApplicationContext())) {
                                changeBrightness();
                            } else {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                Toast.makeText(BibleDetailActivity.this, "Enable App Permission to access the Mobile brightness", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void changeBrightness() {
                        Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        // The window value is a fraction of 1, so 128 gives 128 / 255 ≈ 0.50. It
                        // affects this window even apart from the system setting.
                        layoutParams.screenBrightness = brightness / 255.0f;
                        window.setAttributes(layoutParams);
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Brightness never drops below 20 out of 255, so the screen cannot be
                        // dragged to near black.
                        if (progress <= 20)
                            brightness = 20;
                        else
                            brightness = progress;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            btnDefaultMode = (ImageButton) findViewById(R.id.btn_default);
            btnDayMode = (ImageButton) findViewById(R.id.btn_day);
            btnNightMode = (ImageButton) findViewById(R.id.btn_night);
            btn_defaulttxts = (ImageButton) findViewById(R.id.btn_defaulttxts);

            // The night toggle reads "daynight" again, so it starts in the same state as the
            // switch.
            final SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            boolean state1 = sharedPrefs1.getBoolean("daynight", false);
            Nighttglbtn = (ToggleButton) findViewById(R.id.Nighttglbtn);
            Nighttglbtn.setChecked(state1);

            Nighttglbtn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        Night();
                    } else {
                        Day();
                    }
                    try {
                        if (MiddlewareInterface.Font_color == 1) {
                            topLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this,R.color.dark));
                            viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this,R.color.night_mode));

                            ImageView setting_btn = (ImageView) findViewById(R.id.setting_btn);
                            setting_btn.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this,R.color.night_mode2));

                        } else if (MiddlewareInterface.Font_color == 0) {
                            viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this,R.color.white));
                            topLayout1.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this,R.color.white));
                            relchap = (RelativeLayout) findViewById(R.id.relchap);

                            ImageView setting_btn = (ImageView) findViewById(R.id.setting_btn);
                            setting_btn.setBackgroundColor(Color.parseColor("#d2e6ff"));
                        }
                        int currentpositionforfile = viewPager.getCurrentItem();
                        viewPager.setAdapter(viewpagerAdapter);
                        viewPager.setCurrentItem(currentpositionforfile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btn_defaulttxts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reset button spins half a turn over 400 ms as feedback, and the ads are
                    // refreshed before the size is reset.
                    RotateAnimation flipAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    flipAnimation.setDuration(400);
                    flipAnimation.setFillAfter(true);
                    flipAnimation.setInterpolator(new LinearInterpolator());
                    btn_defaulttxts.startAnimation(flipAnimation);
                    RefreshAds();
                    // Reset restores size 18 in four places: the seek bar, the preview text, the
                    // middleware and the size label. It is then saved as "fontsize".
                    fontbar.setProgress(18);
                    fontsizetext.setText("18");
                    fontsizetext.setTextSize(18);

                    AMI.setFontsize(BibleDetailActivity.this, 18, counter);
                    font_txt.setText("18");
                    // onResume is called directly so the activity reapplies the new size without a
                    // real lifecycle change.
                    onResume();
                    int defaults = 0;
                    final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
                    final SharedPreferences.Editor sharedPrefsEdit = sharedPrefs.edit();
                    defaults = 18;
                    sharedPrefsEdit.putInt("fontsize", defaults);
                    // commit writes synchronously, so the size is stored before the pages are
                    // rebuilt.
                    sharedPrefsEdit.commit();
                    if (viewPager != null) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem());
                        viewPager.setAdapter(viewpagerAdapter);
                    }
                }
            });
            // Only the button matching the current mode is marked as selected. Any other
            // Font_color value selects none.
            if (MiddlewareInterface.Font_color == 0) {
                btnDayMode.setSelected(true);
            } else if (MiddlewareInterface.Font_color == 1) {
                btnNightMode.setSelected(true);
            } else if (MiddlewareInterface.Font_color == 2) {
                btnDefaultMode.setSelected(true);
            }
            btnDayMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Day();
                }
            });
            btnNightMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Night();
                }
            });
            btnDefaultMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Default();
                }
            });
            tick_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // The panel is hidden and the controls disabled on open are enabled again,
                        // in reverse of showsettings.
                        inflatedsettingslayout.setVisibility(View.GONE);
                        inflatedsettingslayout.startAnimation(animHide);
                        isplays = true;
                        mspinnerverse.setEnabled(true);
                        listview.setEnabled(true);
                        txt_title.setEnabled(true);
                        next_rlayout.setEnabled(true);
                        prev_rlayout.setEnabled(true);
                        btnsettings.setEnabled(true);
                        RotateAnimation flipAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                        flipAnimation.setDuration(200);
                        flipAnimation.setFillAfter(true);
                        flipAnimation.setInterpolator(new LinearInterpolator());
                        tick_img.startAnimation(flipAnimation);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void OnCancel(int process) {
        try{
        int currentValue = MiddlewareInterface.lIntFontSize;
        // Sizes below 12 are neither applied nor saved to preferences. The pager is rebuilt either
        // way.
        if (process >= 12) {
            AMI.setFontsize(BibleDetailActivity.this, process, counter);
            onResume();
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor sharedPrefsEdit = sharedPrefs.edit();
            sharedPrefsEdit.putInt("fontsize", process);
            sharedPrefsEdit.commit();
            font_txt.setText("" + process);
        }
            if (viewPager != null) {
                int currentpositionforfile = viewPager.getCurrentItem();
                viewPager.setAdapter(viewpagerAdapter);
                viewPager.setCurrentItem(currentpositionforfile);
            }
        }catch(Exception e){}
    }

    private void OnOk() {
        try{
        int defaults = 0;
        // Each step adds 2 and is applied only while the result stays at or below 30. From 28 it
        // goes to 30. From 30, 32 is skipped, but the pages are still rebuilt.
        int fullForm = MiddlewareInterface.lIntFontSize + 2;
        if (fullForm <= 30) {
            defaults = fullForm;
            AMI.setFontsize(BibleDetailActivity.this, defaults, counter);
            onResume();
            final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
            final SharedPreferences.Editor sharedPrefsEdit = sharedPrefs.edit();
            sharedPrefsEdit.putInt("fontsize", defaults);
            sharedPrefsEdit.commit();
            font_txt.setText("" + defaults);
        }
            if (viewPager != null) {
                int currentpositionforfile = viewPager.getCurrentItem();
                viewPager.setAdapter(viewpagerAdapter);
                viewPager.setCurrentItem(currentpositionforfile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickAnmation(final View v) {
        try{
            // Clicks within 1000 ms of the last accepted click are ignored. elapsedRealtime is
            // used so that wall-clock changes do not affect the gap.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            Animator animtor = MiddlewareInterface.zoomAnimation(BibleDetailActivity.this, v);
            animtor.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The font change runs only after the zoom animation ends, so the button's
                    // zoom finishes before the text resizes.
                    doClickTask(v);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

    }

    private void doClickTask(View v) {

        try{

            // The view id decides the direction. Views other than the two size buttons do nothing.
            if (v.getId() == R.id.btnDecrease) {
                try{
                    // Decrease steps by 1 and increase by 2, starting from the size the middleware
                    // currently holds. With 18, a decrease gives 17 and an increase gives 20.
                    int currentValue = MiddlewareInterface.lIntFontSize - 1;

                    fontbar.setProgress(currentValue);
                    fontsizetext.setText("" + currentValue);
                    fontsizetext.setTextSize(currentValue);
                    AMI.setFontsize(BibleDetailActivity.this, currentValue, counter);
                }catch(Exception e){
                    e.printStackTrace();
                }

            } else if (v.getId() == R.id.btnIncrease) {
                try{
                    int currentValue = MiddlewareInterface.lIntFontSize + 2;
                    fontbar.setProgress(currentValue);
                    fontsizetext.setText("" + currentValue);
                    fontsizetext.setTextSize(currentValue);
                    AMI.setFontsize(BibleDetailActivity.this, currentValue, counter);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
                }
    }

}
