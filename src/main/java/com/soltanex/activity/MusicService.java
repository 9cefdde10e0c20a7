/*
 * Reads a Bible chapter aloud through a TextToSpeech engine and keeps a media-style notification
 * with a play/pause action in step with playback. onCreate registers a local "TRACKS" receiver and
 * starts the engine, whose onInit later sets the locale and completion listener. The receiver
 * either stops speech or calls speak_Verse_settings, which reads the chapter from serviceDB
 * through getsequenceCurrent_Chapter and queues one utterance per verse; both paths rebuild the
 * notification with startNotification. Position, pitch, speech rate, start index and the
 * play/pause toggle are static fields of AudioBibleActivity, so serviceDB and the toggle (stored
 * by initTelephoneManager) must be assigned before playback. A phone-state listener stops speech
 * during calls, and onDestroy unregisters the receiver and listener, shuts down the engine and
 * releases the session.
 */
package com.soltanex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.book.hindibible.R;
import com.soltanex.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

public class MusicService extends Service implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    /**
     * Also used as the media session tag.
     */
    public final String TAG = "MusicService";
    /**
     * This value is sent two ways: as the "actionname" extra the local receiver compares against,
     * and as the intent action of the notification's delete PendingIntent.
     */
    public static final String ACTION_DESTROY_SERVICE = "destroy";
    /**
     * Static engine, recreated in every onCreate; the receiver, phone listener and speech methods
     * use it without a null check, so they assume the service has been created.
     */
    public static TextToSpeech tts;
    public static Boolean audioPass;
    /**
     * Returned from onBind so that bound callers can reach this instance through
     * MusicBinder.getService.
     */
    private final IBinder musicBind = new MusicBinder();
    /**
     * Prefix of bookTitle, for example "Mwanzo 3" for chapter 3.
     */
    public static String selectedBookName="Mwanzo";
    /**
     * speak_Verse_settings dereferences this without a check, so it must be assigned before
     * playback starts; if it is null, the exception is caught there and nothing is queued.
     */
    public static DataBaseHelper serviceDB;
    public static int selectedChapter;
    /**
     * Maps each verse index, as a string, to its text; speak_Verse_settings replaces it before
     * getsequenceCurrent_Chapter fills it.
     */
    static HashMap<String, String> speak;
    private static final int NotificationID = 1005;
    private static NotificationCompat.Builder mBuilder;
    private static Notification notification;
    private static RemoteViews contentView;
    /**
     * Decides in startNotification whether the service stays in the foreground after the
     * notification is posted.
     */
    public static boolean audioPlaying;
    public static boolean audioBibleActivity;
    public static String bookTitle;
    public static NotificationManager notificationManager;
    public static final String ACTION_PLAY = "actionplay";
    /**
     * Changed only through setPlaybackState; startNotification reads it to choose between the
     * Pause and Play action.
     */
    private boolean isPlaying = false;
    /**
     * Request code sent with the READ_PHONE_STATE permission request in initTelephoneManager.
     */
    public static int REQUEST_READ_PHONE_STATE =101;
    /**
     * Set to TextToSpeech.SUCCESS once onInit succeeds.
     */
    public int check_ttsComplete;
    /**
     * currentBook, currentChapter and currentVerse hold the resolved position; when the activity's
     * values are all zero, they default to 1, 1, 1.
     */
    int currentBook;
    int currentChapter;
    int currentVerse;
    // One media session serves every rebuilt notification; onDestroy releases it.
    private MediaSessionCompat media;

    public class MusicBinder extends Binder {
        MusicService getService() {
            return MusicService.this;
        }
    }

    public MusicService() {}

    /**
     * Defers to Service's default restart behaviour; starting the service does no work of its own.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return musicBind;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Only broadcasts sent through LocalBroadcastManager with action "TRACKS" reach this
        // receiver; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastNotificationReceiver,new IntentFilter("TRACKS"));

        // Engine start-up is asynchronous: the status arrives later in onInit, and only then are
        // the locale and completion listener set.
        tts = new TextToSpeech(this, this);
    }




    /*
    * notification
    * reciever
    * local broadcast
    *
    * */
    public BroadcastReceiver broadcastNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The command is taken from the "actionname" extra, not from the intent's own action.
            String action = intent.getExtras().getString("actionname");
            if (action.equals(ACTION_PLAY)) {
                // Play works as a toggle. If the engine is speaking, it stops and the toggle is
                // unchecked; otherwise reading restarts from the activity's current position.
                if(tts.isSpeaking()){
                    tts.stop();
                    audioPlaying = false;
                    AudioBibleActivity.playPauseToggle.setChecked(false);
                }else {
                    speak_Verse_settings();
                }
                // Rebuilds the notification so that its action follows the new state; the icon is
                // chosen from isPlaying, not from the engine.
                startNotification();
            } else if (action.equals(ACTION_DESTROY_SERVICE)) {
                if(tts.isSpeaking()){
                    tts.stop();
                }
                // stopSelf leads to onDestroy, which unregisters the receiver and releases the
                // engine and session.
                stopSelf();
                audioPlaying = false;

                Log.d(TAG, "onReceive: destroy from notification called");
            }
        }
    };


    //Callbacks to UI.
    public void setPlaybackState(boolean isPlaying) {
        // This is the only writer of isPlaying, so callers must set it before startNotification
        // for the right action icon to appear.
        this.isPlaying = isPlaying;
        Log.d("this.isPlaying", ""+this.isPlaying);
    }

    public void startNotification() {
        try {

            // A fresh builder on each call keeps actions from piling up across rebuilds.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "notify_001");
            Intent ii = new Intent(getApplicationContext(), AudioBibleActivity.class);
            ii.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Tapping the notification opens AudioBibleActivity; SINGLE_TOP reuses the instance
            // already on top instead of stacking a new one.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, ii, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText("verseurl");
            bigText.setBigContentTitle("Today's Bible Verse");
            bigText.setSummaryText("Text in detail");
            // Both labels carry the same play PendingIntent; the receiver decides whether that
            // means stop or start.
            if (isPlaying) {
                mBuilder.addAction(R.drawable.ic_pause_black, "Pause", getPendingIntentPlay());

                AudioBibleActivity.playPauseToggle.setChecked(true);

            } else {
                mBuilder.addAction(R.drawable.ic_play_black, "Play", getPendingIntentPlay());

                AudioBibleActivity.playPauseToggle.setChecked(false);
            }
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setSmallIcon(R.drawable.baseline_menu_book_24);
            mBuilder.setLargeIcon(icon);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            mBuilder.setContentTitle("Audio Bible");
            Notification notificationx = mBuilder.build();
            notificationx.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_NO_CLEAR;
            mBuilder.setContentText(bookTitle);
            String title=bookTitle;
            String artist="Audio Bible";


            // Swiping the notification away sends the destroy action.
            mBuilder.setDeleteIntent(getPendingIntentDelete());//for deletion

            // The session is created on the first rebuild and reused by the later ones.
            if (media == null) {
                media = new MediaSessionCompat(getApplicationContext(), TAG);
            }
            // The session's title is the fixed "Audio Bible" and its artist is bookTitle.
            MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, artist)
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, title)
                    .build();
            media.setMetadata(metadata);
               // Compact view shows action index 0, the single play/pause action.
               mBuilder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0));
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // On API 26+ a notification needs a channel; creating a channel that already exists
            // with the same id leaves it in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("Your_channel_id", "HolyBible Notification", NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(mChannel);
                mBuilder.setChannelId("Your_channel_id");
            }

            // The notification is always posted as a foreground one and then demoted unless
            // audioPlaying is true. The demotion leaves it visible but lets the service leave the
            // foreground. speak_Verse_settings sets audioPlaying to true before calling here, and
            // pausing sets it to false first.
            startForeground(2, mBuilder.build());
            if (!audioPlaying){
                stopForeground(false);
            }
        } catch (Exception e) {
            // Any failure here, including a null playPauseToggle, is only logged, and the
            // notification may not appear.
            e.printStackTrace();
        }
    }

    protected PendingIntent getPendingIntentPlay() {
        Context context = getApplicationContext();
        // The play and delete intents share request code 0 but differ in action, so they yield two
        // separate PendingIntents; FLAG_UPDATE_CURRENT refreshes their extras.
        Intent intent = new Intent(context, MusicNotificationBroadcastReceiver.class).setAction(ACTION_PLAY);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
    protected PendingIntent getPendingIntentDelete() {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, MusicNotificationBroadcastReceiver.class).setAction(ACTION_DESTROY_SERVICE);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
    /*
     * initialize the necessary setting for reader, get the chapter text
     * from the database and pass it to the reader
     * */
    public void speak_Verse_settings() {
        try {
            // A chapter of 0 from the activity is shown as chapter 1; it only affects the title.
            if (AudioBibleActivity.getcurrent_chapter == 0){
                selectedChapter = 1;
            }else {
            selectedChapter = AudioBibleActivity.getcurrent_chapter;
            }
                bookTitle = selectedBookName  +" "+ String.valueOf(selectedChapter);

            // Pitch and rate come from the activity's static settings, cast to float, and apply to
            // every utterance queued after this point.
            tts.setPitch((float) AudioBibleActivity.pitch);
            Log.d("pitch", "" + AudioBibleActivity.pitch);

            tts.setSpeechRate((float)AudioBibleActivity.speechRate);

            // The map must exist before getsequenceCurrent_Chapter runs, because that method
            // writes into it.
            speak = new HashMap<String, String>();
            // stop also empties the engine's queue, so the new verses don't follow leftovers from
            // an earlier chapter.
            if (tts.isSpeaking()) {
                tts.stop();
            }
            // Marks playback as on before startNotification so that the notification keeps the
            // service in the foreground.
            AudioBibleActivity.playPauseToggle.setChecked(true);
            audioPlaying = true;
            startNotification();
            // Queries with the activity's raw position, zeros included, and strips "<br>" so the
            // tags are not spoken.
            Cursor cursor = serviceDB.getBible(AudioBibleActivity.getcurrent_book, AudioBibleActivity.getcurrent_chapter, AudioBibleActivity.getcurrent_verse);
            AudioBibleActivity.currentVerse_speak = new ArrayList<String>();

            try {
                if (cursor.moveToFirst()) {
                    do {
                        String Reader_verse = (cursor.getString(cursor
                                .getColumnIndex("TB")));
                        Reader_verse = Reader_verse.replace("<br>", "");
                        AudioBibleActivity.currentVerse_speak.add(Reader_verse);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Only an all-zero position falls back to 1, 1, 1; a mixed one such as book 3, chapter
            // 0, verse 0 passes through unchanged.
            if( AudioBibleActivity.getcurrent_book==0 &&  AudioBibleActivity.getcurrent_chapter==0 &&  AudioBibleActivity.getcurrent_verse==0){
                currentBook =1;
                currentChapter =1;
                currentVerse =1;
            }else {
                currentBook = AudioBibleActivity.getcurrent_book;
                currentChapter = AudioBibleActivity.getcurrent_chapter;
                currentVerse = AudioBibleActivity.getcurrent_verse;
            }
            StringBuilder verse = getsequenceCurrent_Chapter(serviceDB, currentBook, currentChapter, currentVerse);
            // Each "~"-separated verse becomes one queued utterance, in order. StringTokenizer
            // skips empty tokens, so "A~~B~" queues only "A" and "B". A "~" inside verse text
            // would split that verse. Each gets an utterance id ("verse_<n>", counted from
            // playfrom), without which the engine reports no completion.
            StringTokenizer Tokens = new StringTokenizer(verse.toString(), "~");
            // Ids start at playfrom so that they match the indexes used in currentVerse_speak and
            // speak. For example, with playfrom 4 the first id is "verse_4" for list item 4.
            int utterance = AudioBibleActivity.playfrom;

            while (Tokens.hasMoreTokens()) {

                tts.speak(Tokens.nextToken(), TextToSpeech.QUEUE_ADD, null, "verse_" + utterance++);

            }
            // Cancels and clears any timer the activity has running when reading starts.
            if (AudioBibleActivity.timing != null) {
                AudioBibleActivity.timing.cancel();
                AudioBibleActivity.timing = null;
            }
            String completedAction="android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED".toUpperCase();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-runs the query, strips "<br>", refills currentVerse_speak and joins the verses from
     * playfrom onward, each followed by "~". For verses ["A","B","C"] and playfrom 1 it returns
     * "B~C~" and puts {"1":"B","2":"C"} in speak. If playfrom is at or past the list size, the
     * result is empty and nothing is queued. It returns null only if an exception is thrown before
     * the builder is created.
     */
    public StringBuilder getsequenceCurrent_Chapter(DataBaseHelper dbUtil_short, int current_book, int current_chapter, int current_verse) {
        StringBuilder builder = null;
        try {
            Cursor cursor = dbUtil_short.getBible(current_book, current_chapter, current_verse);
            AudioBibleActivity.currentVerse_speak = new ArrayList<String>();
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String Reader_verse = (cursor.getString(cursor.getColumnIndex("TB")));
                        Reader_verse = Reader_verse.replace("<br>", "");
                        AudioBibleActivity.currentVerse_speak.add(Reader_verse);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // the Arraylist will now consist of each verse to be read.
            builder = new StringBuilder();
            for (int i = AudioBibleActivity.playfrom; i < AudioBibleActivity.currentVerse_speak.size(); i++) {
                String text = AudioBibleActivity.currentVerse_speak.get(i);
                builder.append(text + "~");
                // Depends on speak having been created by speak_Verse_settings; if it is null, the
                // exception is caught below and builder holds only what was appended so far.
                speak.put(String.valueOf(i), AudioBibleActivity.currentVerse_speak.get(i));
            }
            Log.d("Verse", "" + builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    @Override
    public void onInit(int status) {
        try {
            if (status == TextToSpeech.SUCCESS) {

                tts.setOnUtteranceCompletedListener(this);
                check_ttsComplete = status;
                int result = tts.setLanguage(new Locale("hi", "IN"));
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "Language is not supported");
                }
            } else {
                Log.e("TTS", "Initilization Failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        try {
            if (!tts.isSpeaking()) {
                AudioBibleActivity.playPauseToggle.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * a codes block that help to check if device is on call and
     * stop audio reader from playing.
     * */
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        // Ringing and off-hook both stop speech and uncheck the toggle, but only when the number
        // is non-null. Idle does nothing, and speech is not resumed after the call.
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                if (incomingNumber != null) {
                    switch (state) {
                        case TelephonyManager.CALL_STATE_RINGING:
                            if (tts.isSpeaking()) {

                                try {
                                    tts.stop();
                                    AudioBibleActivity.playPauseToggle.setChecked(false);
                                    audioPlaying = false;

                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }
                            break;

                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            if (state != TelephonyManager.CALL_STATE_IDLE) {
                                if (tts.isSpeaking()) {
                                    try {


                                        tts.stop();
                                        AudioBibleActivity.playPauseToggle.setChecked(false);
                                        audioPlaying = false;


                                    } catch (Exception e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            }
                            break;
                    }
                }

            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * Also stores the toggle into AudioBibleActivity, which the receiver, notification and speech
     * code depend on. On API 31+, when permission is missing, context must be an Activity for the
     * permission request.
     */
    public void initTelephoneManager(Context context, ToggleButton playPauseToggle){
        try {
            AudioBibleActivity.playPauseToggle = playPauseToggle;
            TelephonyManager telephonyManager = (TelephonyManager)context. getSystemService(Context.TELEPHONY_SERVICE);
            String country = telephonyManager.getNetworkCountryIso();
            String simCountry = telephonyManager.getSimCountryIso();

            //check country ISO
            if (country.isEmpty()) {
            }

            // On API 31+ listening without READ_PHONE_STATE throws, so there it waits for the check below.
            if(telephonyManager != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }

            // Listening requires READ_PHONE_STATE here. Until it is granted, no listener is added,
            // and a later grant does not add one from this method.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    // You have permission to read phone state, so you can add the phone state listener here
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                } else {
                    // You don't have permission to read phone state, so ask for permission
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
                }
            } else{
                // Before Android 12 (API level 31) the listener is added without a permission check
                if(telephonyManager != null){
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Unregister the notification broadcast receiver
            if (broadcastNotificationReceiver != null) {
                // Unregistering first keeps late "TRACKS" broadcasts from reaching a service that
                // is being torn down.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastNotificationReceiver);
            }
            Log.d(TAG, "onDestroy: notification broadcast receiver unregistered");
            //Finish telephone call state listener
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // LISTEN_NONE detaches the call-state listener registered in initTelephoneManager.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            //Remove notification if app exits
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (tts.isSpeaking()) {
                    tts.stop();
                }
            // Removes the notification together with the foreground state; this block runs only on
            // API 26+.
            stopForeground(true);
                Log.d(TAG, "stop foreground called");
                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }
                audioPlaying = false;
            }
            // The engine and the media session go with the service.
            tts.shutdown();
            if (media != null) {
                media.release();
            }
            super.onDestroy();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
