package com.soltanex.activity;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.book.hindibible.R;
import com.soltanex.BaseActivity;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Verse reading screen that also drives text-to-speech playback of a chapter; the tts engine and
 * the selection arrays are static, so every instance shares them.
 */
public class BibleDetailActivity extends BaseActivity
        implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

    public static TextToSpeech tts;
    public static SparseBooleanArray mSelectedItemsIds,mSelectedItemsIdsMenu;
    ToggleButton ttsplay_Txt_ok_play;
    ToggleButton  Txt_ok_play;
    private int paragraphCount_current_tts;
    Button audio_playing_title;
    String[] strbook_name;
    private RelativeLayout bmark_layout,chapterbk_layout, image_layout,notes_layout, share_layout,more_layout
            ,copy_layout,audio_layout;
    private TextView mActionButtonMoren,mActionButtonSharen,mActionButtonBmarkn,mActionButtonNotesn,mActionButtonCopyn,
            mActionButtonImagen,gotoaudio_txt,chapterbk_txt;
    private FloatingActionButton  mActionButtonShare, mActionButtonCopy, mActionButtonNotes,
            mActionButtonBmark, mActionButtonImage,mActionButtonMore,gotoAudiobtn,bookmarkchpaterbtn;
    private int lIntBookId;
    BibleDetailViewpagerAdapter viewpagerAdapter;
    Animation animationfab_open,animationfab_close;
    private boolean isReadPhoneStatePermissionGranted;
    public static int REQUEST_READ_PHONE_STATE = 110;
    public int count;
    public int e;

    /**
     * Shows every floating action with the open animation, makes each layout visible and enables
     * clicks. Any exception is logged and the remaining steps are skipped.
     */
    public void openButtons() {
        try {
            mActionButtonNotes.startAnimation(animationfab_open);
            mActionButtonNotesn.startAnimation(animationfab_open);
            mActionButtonCopy.startAnimation(animationfab_open);
            mActionButtonCopyn.startAnimation(animationfab_open);
            mActionButtonShare.startAnimation(animationfab_open);
            mActionButtonSharen.startAnimation(animationfab_open);
            mActionButtonBmark.startAnimation(animationfab_open);
            mActionButtonBmarkn.startAnimation(animationfab_open);
            mActionButtonMore.startAnimation(animationfab_open);
            mActionButtonMoren.startAnimation(animationfab_open);
            mActionButtonImage.startAnimation(animationfab_open);
            mActionButtonImagen.startAnimation(animationfab_open);

            gotoAudiobtn.startAnimation(animationfab_open);
            gotoaudio_txt.startAnimation(animationfab_open);

            bookmarkchpaterbtn.startAnimation(animationfab_open);
            chapterbk_txt.startAnimation(animationfab_open);


            more_layout.setVisibility(View.VISIBLE);
            notes_layout.setVisibility(View.VISIBLE);
            bmark_layout.setVisibility(View.VISIBLE);
            share_layout.setVisibility(View.VISIBLE);
            copy_layout.setVisibility(View.VISIBLE);
            image_layout.setVisibility(View.VISIBLE);
            audio_layout.setVisibility(View.VISIBLE);
            chapterbk_layout.setVisibility(View.VISIBLE);

            bookmarkchpaterbtn.setClickable(true);

            gotoAudiobtn.setClickable(true);
            mActionButtonMore.setClickable(true);
            mActionButtonMoren.setClickable(true);
            mActionButtonNotes.setClickable(true);
            mActionButtonNotesn.setClickable(true);
            mActionButtonCopy.setClickable(true);
            mActionButtonCopyn.setClickable(true);
            mActionButtonShare.setClickable(true);
            mActionButtonSharen.setClickable(true);
            mActionButtonBmark.setClickable(true);
            mActionButtonBmarkn.setClickable(true);
            mActionButtonImage.setClickable(true);
            mActionButtonImagen.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleImageShare(int chapterNo) {
        try {
            // The image-share action is shown only on chapter 1. Whether the menu is open is read
            // from which animation object was last started on the button.
            if (chapterNo > 1 && mActionButtonImage.getAnimation() == animationfab_open) {
                mActionButtonImage.startAnimation(animationfab_close);
                mActionButtonImagen.startAnimation(animationfab_close);
                mActionButtonImage.setClickable(false);
                mActionButtonImagen.setClickable(false);
                image_layout.setVisibility(View.GONE);
            } else if (chapterNo == 1 && mActionButtonImage.getAnimation() == animationfab_close
                    && mActionButtonBmark.getAnimation() == animationfab_open) {
                mActionButtonImage.startAnimation(animationfab_open);
                mActionButtonImagen.startAnimation(animationfab_open);
                mActionButtonImage.setClickable(true);
                mActionButtonImagen.setClickable(true);
                image_layout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Check if this result is from the request for READ_PHONE_STATE permission
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            // Check if the permission was granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted.
                isReadPhoneStatePermissionGranted = true;
            } else {
                // Check for "Never ask again" was checked
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_PHONE_STATE)) {
                    isReadPhoneStatePermissionGranted = true;
                }
            }
        }
    }
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        LayoutInflater inflater;
        Boolean isAllFabsVisible;
        Context context;
        int selectedPos = RecyclerView.NO_POSITION;
        SparseBooleanArray mSelectedItemsbgs;
        int crntChapterNo;
        int selectChapterNo;
        int selectVerseNo;
        String[] verse;
        String[] engverse;
        ArrayList<String> allVerse = null, versenumbers = null, verseValue = new ArrayList<String>();
        ArrayList<String> EngVerse = null;
        ArrayList<String> bm_Verse = null;
        ArrayList<String> notesList;
        ArrayList<ArrayList<String>> highlightList;
        RecyclerView listView;
        int flags;

        public RecyclerViewAdapter(Context context2, ArrayList<String> cVerse, ArrayList<String> EngVerse,
                                   ArrayList<String> bm_Verse, ArrayList<String> versenumbers, int crntChapterNo, int selectChapterNo,
                                   int selectVerseNo, RecyclerView listView, int flags, RecyclerViewAdapter adapter,
                                   ArrayList<ArrayList<String>> highlightList, ArrayList<String> notesList) {
            this.context = context2;
            this.allVerse = cVerse;
            this.EngVerse = EngVerse;
            this.bm_Verse = bm_Verse;
            this.versenumbers = versenumbers;
            this.listView = listView;
            this.flags = flags;
            this.highlightList = highlightList;
            this.notesList = notesList;
            this.crntChapterNo = crntChapterNo;
            this.selectChapterNo = selectChapterNo;
            this.selectVerseNo = selectVerseNo;

            // The shared static selection arrays are reset each time an adapter is built, so
            // selections from an earlier chapter are dropped.
            mSelectedItemsIds = new SparseBooleanArray();
            mSelectedItemsIdsMenu = new SparseBooleanArray();
            mSelectedItemsbgs = new SparseBooleanArray();
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txttitle, txtengtitle;
            ImageView bookmarkimg;
            RelativeLayout badapterlayout, layout;
            LinearLayout linear_ad;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
        @Override
        public int getItemCount() {
            // A null verse list counts as an empty chapter.
            return allVerse == null ? 0 : allVerse.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // If inflating or a lookup throws, the exception is logged and this returns null.
            ViewHolder mViewHolder = null;
            try {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.verselayout, parent, false);
                mViewHolder = new ViewHolder(view);
                mViewHolder.badapterlayout = (RelativeLayout) view.findViewById(R.id.badapterlayout);
                mViewHolder.txttitle = (TextView) view.findViewById(R.id.Versetxt);
                mViewHolder.txtengtitle = (TextView) view.findViewById(R.id.txtenglish);
                mViewHolder.linear_ad = (LinearLayout) view.findViewById(R.id.linear_ad);
                mViewHolder.layout = (RelativeLayout) view.findViewById(R.id.layout);
                mViewHolder.bookmarkimg = (ImageView) view.findViewById(R.id.bookmarkimg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mViewHolder;
        }

    }
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Nothing is carried over across a configuration change.
        return null;
    }
    public void callChapter(String chepter_) {
    }
    /**
     * Adapter for the audio player: it shows the chapter text with tappable verses and speaks them
     * one after another.
     */
    private class RecyclerviewAudioplay extends RecyclerView.Adapter<RecyclerviewAudioplay.ViewHolder> {
        private Handler handler;
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView play_txtt_list;
            RelativeLayout play_txtt_list_layout;
            public ViewHolder(View view) {
                super(view);
                play_txtt_list = (TextView) view.findViewById(R.id.play_txtt_list);
                play_txtt_list_layout = (RelativeLayout) view.findViewById(R.id.play_txtt_list_layout);
            }
        }

        int list_playtext_pos;
        Context mcontex;
        ArrayList<String> tts_listVerse = new ArrayList<String>();
        int chapno = Integer.valueOf(0);
        ToggleButton ttsplay_Txt_ok_play;
        ArrayList<String> tts_listVerse_play = new ArrayList<String>();
        ArrayList<String> total_tts_listVerse = new ArrayList<String>();
        ArrayList<String> tts_listVerse_num = new ArrayList<String>();
        ArrayList<String> english_verse = new ArrayList<String>();
        RecyclerView recyclerView;
        int paragraphCount = Integer.valueOf(0);
        private int currentIndex = 0;
        StringBuilder str = new StringBuilder();

        public RecyclerviewAudioplay(Context mcontex, ArrayList<String> tts_listVerse, ArrayList<String> tts_listVerse_num,
                                     int chapno, RecyclerView recyclerView1, ToggleButton ttsplay_Txt_ok_play) {
            this.tts_listVerse = tts_listVerse;
            this.tts_listVerse_num = tts_listVerse_num;
            this.chapno = chapno;
            // Seeds the activity-wide chapter counter, which loadNextItem, loadPreviousItem and
            // the title all read and change.
            paragraphCount_current_tts = chapno;
            this.mcontex = mcontex;
            this.recyclerView = recyclerView1;
            this.ttsplay_Txt_ok_play = ttsplay_Txt_ok_play;

        }

        public void loadNextItem(int position) {
            int size = viewpagerAdapter.getCount();
            // Moves to the next chapter only while the current one is below the pager count; on
            // the last chapter it replays the same one. Example: with 50 pages, chapter 49 goes to
            // 50 and chapter 50 stays at 50.
            if (size >= paragraphCount_current_tts) {
                if (size != paragraphCount_current_tts) {
                    paragraphCount_current_tts++;
                    ttsplaylist(paragraphCount_current_tts);
                } else {
                    ttsplaylist(paragraphCount_current_tts);
                }
            }
        }

        public void loadNextItem_play(int position) {

            int size = viewpagerAdapter.getCount();

            if (size >= paragraphCount_current_tts) {
                if (size != paragraphCount_current_tts) {
                    paragraphCount_current_tts++;
                    ttsplaylist(paragraphCount_current_tts);
                } else {
                    ttsplaylist(paragraphCount_current_tts);
                }
            }


        }

        /**
         * Chapter 1 is the floor: going back from it replays chapter 1 rather than going to 0.
         */
        public void loadPreviousItem(int position) {
            if (paragraphCount_current_tts == 1) {
                ttsplaylist(paragraphCount_current_tts);
            } else {
                paragraphCount_current_tts--;
                ttsplaylist(paragraphCount_current_tts);
            }

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View view = LayoutInflater.from(mcontex).inflate(R.layout.audioplay_viewpager_adapter, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);


            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            try {
                // Each bind adds a numbered line ("number text") to the combined list, which str
                // is then built from.
                for (int i = 0; i < tts_listVerse.size(); i++) {
                    total_tts_listVerse.add(tts_listVerse_num.get(i) + " " + tts_listVerse.get(i));
                }
                // Book ids start at 1 while the name array starts at 0, so id 1 reads
                // strbook_name[0].
                audio_playing_title.setText(strbook_name[lIntBookId - 1] + " " +paragraphCount_current_tts);

                for (String s : total_tts_listVerse) {
                    str.append(s).append("  \n\n");
                }

                // The first bind starts speaking at the stored verse index, 0 for a new adapter.
                speakText(holder.play_txtt_list, tts_listVerse, paragraphCount, str);

                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                        // called when TTS starts speaking an utterance

                    }

                    @Override
                    public void onDone(String utteranceId) {
                        // called when TTS finishes a verse: speak the next one, or move on after the last
                        if (paragraphCount + 1 == tts_listVerse.size()) {
                            loadNextItem_play(2);

                        } else if (tts_listVerse.size() - 1 != paragraphCount) {
                            paragraphCount++;
                            speakText(holder.play_txtt_list, tts_listVerse, paragraphCount, str);
                        } else {
                            // Reached only if paragraphCount is already past the last index; it
                            // resets so the next play starts from the first verse.
                            paragraphCount = 0;
                        }

                    }

                    @Override
                    public void onError(String utteranceId) {
                    }

                });


                ttsplay_Txt_ok_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // While speech is running, any change to the toggle stops it and unchecks
                        // the button, whatever the new state.
                        if (!tts.isSpeaking()) {
                            if (isChecked) {
                                try {
                                    ttsplay_Txt_ok_play.setChecked(isChecked);
                                    if (!tts.isSpeaking()) {
                                        int paragraphCount_current_tts_ = paragraphCount_current_tts;
                                        audio_playing_title = (Button) findViewById(R.id.audio_playing_title);

                                        speakText(holder.play_txtt_list, tts_listVerse, paragraphCount, str);
                                    } else if (tts != null) {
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
                        } else {
                            tts.stop();
                            ttsplay_Txt_ok_play.setChecked(false);

                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // One row holds the whole chapter as a single text block; verses are tap targets
            // inside it.
            return 1;
        }

        private void speakText(TextView play_txtt_list, ArrayList<String> tts_listVerse, int paragraphCount, StringBuilder str) {
            // A paragraphCount of -1 rebuilds the list from the display text, one entry per line.
            // Each verse is followed by "  \n\n", so blank entries fall between the verses.
            if (paragraphCount == -1)
                tts_listVerse = new ArrayList<String>(Arrays.asList(str.toString().split("\n")));
            try {
                final SpannableString spanna = new SpannableString(str.toString());
                for (final String item : tts_listVerse) {
                    try {
                        final ArrayList<String> finalTts_listVerse = tts_listVerse;
                        final StringBuilder finalStr = str;
                        ClickableSpan clickableSpanini = new ClickableSpan() {

                            @Override
                            public void onClick(@NonNull View widget) {
                                try {
                                    // indexOf returns the first match, so a tap on a verse whose
                                    // text appears twice starts speaking from the earlier copy.
                                    int indexInString = finalTts_listVerse.indexOf(item);
                                    // Stored on the adapter so that onDone continues from the
                                    // tapped verse and not from where speech was before.
                                    RecyclerviewAudioplay.this.paragraphCount = indexInString;
                                    if (!ttsplay_Txt_ok_play.isChecked()) {
                                        ttsplay_Txt_ok_play.setChecked(true);

                                    }
                                    speakText(play_txtt_list, finalTts_listVerse, RecyclerviewAudioplay.this.paragraphCount, finalStr);

                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Font_color 1 gives white text and 0 gives black text. Any other
                                // value leaves the default link colour, with its underline.
                                if (MiddlewareInterface.Font_color == 1) {
                                    ds.setColor(Color.WHITE);
                                    ds.setUnderlineText(false);
                                } else if (MiddlewareInterface.Font_color == 0) {
                                    ds.setColor(Color.BLACK);
                                    ds.setUnderlineText(false);
                                }
                            }

                        };
                        // The base colour is reapplied over the whole text on every pass of the
                        // loop. It always spans from 0 to the full length.
                        if (MiddlewareInterface.Font_color == 1) {
                            spanna.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, str.toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } else if (MiddlewareInterface.Font_color == 0) {
                            spanna.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Black)), 0, str.toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        // The tap target covers the first place the verse text occurs in the full
                        // chapter string.
                        spanna.setSpan(clickableSpanini, str.toString().indexOf(item), str.toString().indexOf(item) + item.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        // The current verse gets its own colour span after the whole-text colour
                        // span. Both spans cover its range, and this one is added later.
                        int startIndexOfLink = str.indexOf(tts_listVerse.get(paragraphCount));
                        int lastIndexofLink = startIndexOfLink +tts_listVerse.get(paragraphCount).length();
                        try {
                            spanna.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.memberbtn)), startIndexOfLink, lastIndexofLink, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }

                }

                // speakText is also called from onDone, which the TTS engine runs off the main
                // thread. The view must therefore be updated on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        play_txtt_list.setText(spanna);
                        play_txtt_list.setClickable(true);
                        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
                        play_txtt_list.setMovementMethod(LinkMovementMethod.getInstance());

                    }
                });

                {
                    // QUEUE_FLUSH drops whatever is still queued, so a tap or a skip cuts off the
                    // verse being spoken. The utterance id is the same every time, so onDone fires
                    // after each verse the same way.
                    tts.speak(tts_listVerse.get(paragraphCount), TextToSpeech.QUEUE_FLUSH, null, "UniqueID");
                }
            } catch (Exception vd) {
                vd.printStackTrace();
            }
        }

    }

    public class SwipeCallback extends ItemTouchHelper.SimpleCallback {
        private final RecyclerviewAudioplay mAdapter;

        public SwipeCallback(RecyclerviewAudioplay adapter) {
            // Only horizontal swipes are handled; drag directions are 0, so rows cannot be moved.
            super(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
            mAdapter = adapter;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // With a single row this position is always 0. The load methods do not use it.
            int position = viewHolder.getAdapterPosition();

            // Swipe left to load the next item, swipe right to load the previous item
            if (direction == ItemTouchHelper.LEFT) {
                // Left swipe moves forward a chapter and right swipe moves back one, within the
                // bounds kept by the load methods.
                mAdapter.loadNextItem(position);
            } else if (direction == ItemTouchHelper.RIGHT) {
                mAdapter.loadPreviousItem(position);
            }
        }


        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Reordering is turned off.
            return false;
        }
    }
}
