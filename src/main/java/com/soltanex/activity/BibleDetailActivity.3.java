package com.soltanex.activity;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.book.hindibible.R;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.ChapterRcyVAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.ArrayList;
import java.util.List;

/**
 * Reading screen for one book, with chapters paged in a ViewPager. It also handles text-to-speech
 * playback, bookmarks, copy, share and notes for the selected verses. Book ids are 1-based, so
 * every book-name lookup uses lIntBookId - 1.
 */
public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    /**
     * Keys are the 0-based positions of verses in the current chapter. A value of true marks a
     * verse as currently selected.
     */
    public static SparseBooleanArray mSelectedItemsIds;
    ImageView btnsettings;
    int chaperCount, ViewpagerPosition;
    ChapterRcyVAdapter chapterRcyVAdapter;
    RecyclerView chptRecrV;
    CustomSpinner mspinnerverse;
    RelativeLayout next_rlayout, prev_rlayout;
    private RelativeLayout copy_layout;
    private DataBaseHelper db;
    private int lIntchapter;
    private int lIntVerse, lIntBookId;
    TextView txt_title;
    String[] strbook_name;
    ViewPager viewPager;
    BibleDetailViewpagerAdapter viewpagerAdapter;
    ListView listview;
    ProgressDialog progressDialog;
    ArrayList<String> listBM;
    private String chapter;

    ToggleButton ttsplay_Txt_ok_play;
    ArrayList<String> tts_listVerse_txt;
    ArrayList<String> tts_listVerseNumber;
    Button audio_playing_title;

    int current_Pos;

    public int slotB;
    public int slotD;
    public int slotE;
    Boolean animationvisibleCheck;

    /**
     * Builds the audio-play list for one chapter. Verse text comes from column "TB" and verse
     * numbers from column "Version". Adapter setup is posted to the UI thread so this method can
     * be called from any thread.
     */
    private void ttsplaylist(int chpater) {
        try {
            /////// Chapter Name  :  //////////////////////////////////////////////////////////////
            audio_playing_title= (Button) findViewById(R.id.audio_playing_title);
            audio_playing_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, MiddlewareInterface.lIntFontSize);
            // The title shows the book name and chapter number, e.g. book id 3 and chapter 5 give
            // the third entry of strbook_name followed by " 5".
            audio_playing_title.setText(strbook_name[lIntBookId - 1] + " " + (chpater));

            ////////////////// TTS Play //////////////////////////////////////////////////////////
            ttsplay_Txt_ok_play = (ToggleButton) findViewById(R.id.ttsplay_Txt_ok_play);
            if (ttsplay_Txt_ok_play != null) {
                // The toggle is set to its checked state before the list exists, so playback
                // starts in the "playing" state.
                ttsplay_Txt_ok_play.setChecked(true);
            }

            ////// Verses Reading ///////////////////////////////// /////////////////////////////
            final ArrayList<String> tts_listVerse = new ArrayList<String>();
            tts_listVerse_txt = new ArrayList<String>();
            tts_listVerseNumber = new ArrayList<String>();
            // Passing -1 as the verse fetches every verse of the chapter.
            Cursor cursor = db.getBible(lIntBookId, chpater, -1);

            // A null or empty cursor leaves both lists empty, and the adapter is then built with
            // no rows.
            if ((cursor != null) && cursor.moveToFirst()) {
                if (cursor.moveToFirst()) {
                    do {
                        String tb = cursor.getString(cursor.getColumnIndex("TB")).toString();
                        tb.replace("<br>", "");
                        tts_listVerse.add(tb);
                        String kj = cursor.getString(cursor.getColumnIndex("Version")).toString();
                        kj.replace("<br>", "");
                        tts_listVerseNumber.add(kj);
                    } while (cursor.moveToNext());
                }
            }

            final RecyclerView recyclerView_audioplay = (RecyclerView) findViewById(R.id.viewpager_audioplay);

            // The Runnable runs after this method's try block has finished. An exception inside it
            // is rethrown as a RuntimeException on the UI thread, not handled by the outer catch.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(BibleDetailActivity.this, LinearLayoutManager.VERTICAL, false);
                        recyclerView_audioplay.setLayoutManager(mLayoutManager);
                        RecyclerviewAudioplay recyclerview_audioplay = new RecyclerviewAudioplay(BibleDetailActivity.this, tts_listVerse, tts_listVerseNumber, chpater, recyclerView_audioplay, ttsplay_Txt_ok_play);
                        recyclerView_audioplay.setAdapter(recyclerview_audioplay);
                        // Swiping a row moves playback to the neighbouring verse through the
                        // adapter (see SwipeCallback).
                        SwipeCallback swipeCallback = new SwipeCallback(recyclerview_audioplay);
                        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
                        itemTouchHelper.attachToRecyclerView(recyclerView_audioplay);
                        recyclerview_audioplay.notifyDataSetChanged();

                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }

                }
            });

            //////////////////////// Load Ad //////////////////////////////////////////////////////
            RefreshAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swipe-only touch handling for the audio list. Drag flags are 0, so rows can never be
     * reordered.
     */
    public class SwipeCallback extends ItemTouchHelper.SimpleCallback {
        private final RecyclerviewAudioplay mAdapter;

        public SwipeCallback(RecyclerviewAudioplay adapter) {
            // Set the swipe directions to left and right
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            mAdapter = adapter;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Returning false rejects every move. This matters only if drag flags are ever
            // enabled.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The adapter position can be NO_POSITION if the row is being removed while the swipe
            // ends. The adapter receives that value as it is.
            int position = viewHolder.getAdapterPosition();
            // A left swipe advances to the next item and a right swipe goes back to the previous
            // one.
            if (direction == ItemTouchHelper.LEFT) {
                // Left swipe
                mAdapter.loadNextItem(position);
            } else if (direction == ItemTouchHelper.RIGHT) {
                // Right swipe
                mAdapter.loadPreviousItem(position);
            }
        }
    }

    /**
     * Concatenates the TB text of every selected verse. Returns null when no entry is marked true,
     * so callers must handle null.
     */
    private String getSelectVerse() {
        String totalCopy = null;
        try {
            final SparseBooleanArray selected = mSelectedItemsIds;
            int size = selected.size();

            String totsize = "";
            // Keys are joined in reverse order as "k~k~...~", e.g. keys 0, 2, 4 give "4~2~0~". The
            // string is handed to listsorting.
            for (int i = size - 1; i >= 0; i--) {
                int key = selected.keyAt(i);
                String keyy = key + "~";
                totsize += keyy;
            }
            int[] verseindex = null;
            // With an empty selection verseindex stays null. This is harmless only because the
            // loop below then runs zero times.
            if (!totsize.equalsIgnoreCase("")) {
                verseindex = listsorting(totsize);
            }

            for (int i = 0; i < selected.size(); i++) {
                if (selected.valueAt(i) == true) {
                    // Selection keys are 0-based while verse numbers are 1-based, hence the + 1.
                    totalCopy = (totalCopy == null ? "" : totalCopy) + Select_verseHindi(verseindex[i] + 1, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalCopy;
    }
    /**
     * Same walk as getSelectVerse, but it also records the last selected verse number in
     * current_Pos. It returns "" rather than null when nothing is selected.
     */
    private String menushareUsage(SparseBooleanArray mSelectedItemsIds) {
        String totalShare="";
        String totalCopy="";

        try {
            final SparseBooleanArray selected = mSelectedItemsIds;
            int size = selected.size();

            String totsize = "";
            for (int i = size - 1; i >= 0; i--) {
                int key = selected.keyAt(i);
                String keyy = key + "~";
                totsize += keyy;
            }
            int[] verseIndex = null;
            if (!totsize.equalsIgnoreCase("")) {
                verseIndex   = listsorting(totsize);
            }

            for (int i = 0; i < selected.size(); i++) {
                if (selected.valueAt(i) == true) {
                    // verseIndex holds 0-based positions, e.g. position 2 becomes verse 3.
                    int value = verseIndex[i] + 1;
                    current_Pos = value;
                    String code = Select_verseHindi(value, 0) + "~";
                    totalShare += code;
                    totalCopy += Select_verseHindi(value, 0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalCopy;
    }

    /**
     * Turns the verse markup into plain line breaks, re-enables the reading controls, and opens
     * NotesActivity with the text.
     */
    private void Notes(String share) {
        try {
            String notes = "";
            String restoreMessageString = share;
            // This replacement must come before the "<br><b>" one. Otherwise the "<br><br>" pair
            // could be split and leave a stray tag.
            notes = restoreMessageString.replace("</b><br><br>", "\n\n");
            notes = notes.replace("<br><b>", "\n");
            mspinnerverse.setEnabled(true);
            listview.setEnabled(true);
            txt_title.setEnabled(true);
            next_rlayout.setEnabled(true);
            prev_rlayout.setEnabled(true);
            btnsettings.setEnabled(true);
            Intent resultIntent = new Intent(BibleDetailActivity.this, NotesActivity.class);

            Bundle b = new Bundle();
            b.putString("notes", notes);
            // "notes_boolean" tells NotesActivity that it was opened with prefilled verse text.
            b.putBoolean("notes_boolean", true);
            resultIntent.putExtras(b);

            startActivity(resultIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the first character of each token and keeps the separators. For example "a1~b2" with
     * key "~" gives "1~2". splitkey is a regular expression, and trailing empty tokens are
     * discarded by split.
     */
    private String removeFirstCharacterFromEachValue(String numbers, String splitkey) {
        String[] tokens = numbers.split(splitkey);
        StringBuffer res = new StringBuffer("");
        for (int i = 0; i < tokens.length; i++) {
            if (tokens[i].length() > 0) {
                res.append(tokens[i].substring(1));
            }
            if (i < tokens.length - 1) {
                res.append(splitkey);
            }
        }
        return String.valueOf(res);
    }

    /**
     * Mode switch on MiddlewareInterface.lIntlanguage: 1 reads column NKJ with the Book array, 0
     * reads TB with BookHin, and any other value builds both.
     */
    private void fbshare(int[] verseIndex, String shareMessage) {
        try {
            mspinnerverse.setEnabled(true);
            listview.setEnabled(true);
            txt_title.setEnabled(true);
            next_rlayout.setEnabled(true);
            prev_rlayout.setEnabled(true);
            btnsettings.setEnabled(true);
            int verseSize = verseIndex.length;
            String verse[] = new String[verseSize];
            String bookchapter = "", bookchapterhin = "", booknamehin = "", booknameeng = "";

            for (int i = 0; i < verseIndex.length; i++) {

                if (MiddlewareInterface.lIntlanguage == 1) {
                    bookchapter += Select_verse(verseIndex[i], 0) + "<br/>" + "<b>" + Bookchap_Of_Selectverse(verseIndex[i]) + "</b>";
                    booknameeng = BooknameS(verseIndex[i]);
                    verse[i] = String.valueOf(verseIndex[i]);
                } else if (MiddlewareInterface.lIntlanguage == 0) {
                    bookchapterhin += Select_verseHindi(verseIndex[i], 0) + "<br/>" + "<b>" + Bookchap_Of_Selectversehindi(verseIndex[i]) + "</b>";
                    booknamehin = BooknameE(verseIndex[i]);
                    verse[i] = String.valueOf(verseIndex[i]);
                } else {
                    bookchapter += Select_verse(verseIndex[i], 0) + "<br/>" + "<b>" + Bookchap_Of_Selectverse(verseIndex[i]) + "</b>";
                    bookchapterhin += Select_verseHindi(verseIndex[i], 0) + "<br/>" + "<b>" + Bookchap_Of_Selectversehindi(verseIndex[i]) + "</b>" + "<br/>";
                    booknamehin = BooknameE(verseIndex[i]);
                    verse[i] = String.valueOf(verseIndex[i]);
                    booknameeng = BooknameS(verseIndex[i]);
                    verse[i] = String.valueOf(verseIndex[i]);
                }

            }
            String newval = "";

            if (MiddlewareInterface.lIntlanguage == 1) {
                // Book-name strings have the form "book~chapter~verse", so index 1 is the chapter.
                // A string without "~" throws here and is caught below.
                String v[] = booknameeng.split("~");
                String chap = v[0];
                String verse_num = v[1];
                newval = verse[0];
            } else if (MiddlewareInterface.lIntlanguage == 0) {
                String a[] = booknamehin.split("~");
                String chap = a[0];
                String verse_num = a[1];
                newval = verse[0];
            } else {
                String total[] = booknamehin.split("~");
                String tot_chap = total[0];
                String tot_verse = total[1];
                String eng[] = booknameeng.split("~");
                String eng_chap = eng[0];
                String eng_verse = eng[1];
                newval = verse[0];
            }

            // newval becomes the verse numbers joined by "~", e.g. verses 3, 5 and 6 give "3~5~6".
            for (int c = 1; c < verseSize; c++) {
                newval += "~" + verse[c];
            }

            String newshare = shareMessage;
            newshare = newshare.replaceAll("<br><b>", " ");
            newshare = newshare.replaceAll("<br><br>", " ");
            newshare = newshare.replaceAll("</b>", " ");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shares the verse text as plain text through the system chooser. The subject is the app name
     * followed by the version name.
     */
    private void Others_share(String share) {
        String metaInfo = "";

        try {
            mspinnerverse.setEnabled(true);
            listview.setEnabled(true);
            txt_title.setEnabled(true);
            next_rlayout.setEnabled(true);
            prev_rlayout.setEnabled(true);
            btnsettings.setEnabled(true);
            metaInfo = getselectverse(share);


            // Sharing
            metaInfo = metaInfo.replace('~', ' ');
            metaInfo = metaInfo.replace("<font><strong><small>", "");
            metaInfo = metaInfo.replace("</small></strong></font>", "");
            metaInfo = metaInfo.replace("<br/>", "\n");
            metaInfo = metaInfo.replace("</b>", "");
            metaInfo = metaInfo.replace("<br>", "\n");
            metaInfo = metaInfo.replace("<b>", "");
            metaInfo = metaInfo.replace("<b/>", "");

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);

            sendIntent.putExtra(Intent.EXTRA_TEXT, metaInfo);
            sendIntent.setType("text/plain");

            String appName = "";
            try {
                PackageManager manager = getPackageManager();
                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                // If the package lookup fails, the version part of the subject and chooser title
                // stays empty.
                appName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            String subject = getResources().getString(com.bytedance.R.string.app_name);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject + " " + appName);

            startActivity(Intent.createChooser(sendIntent, "Share Application " + getResources().getString(com.bytedance.R.string.app_name) + " " + appName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a bookmark for the current book and chapter, then refreshes the bookmark lists and
     * rebuilds the pager.
     */
    private void bookmark_layout(int verseNo) {
        try {
            //Book Mark Save
            int newVerseNo = lIntVerse != -1 ? lIntVerse : verseNo;
            final String strret = db.setBookMark(lIntBookId, lIntchapter, newVerseNo, 0);
            int bookmark = strret.length();

            //Book Mark Refresh
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The message returned by setBookMark is shown to the user as it is.
                    Toast.makeText(getApplicationContext(), strret, Toast.LENGTH_LONG).show();

                    final List<Cursor> bookmarkVerses = db.getBookMarks();
                    try {
                        for (int i = 0; i < bookmarkVerses.size(); i++) {
                            Cursor cursor = bookmarkVerses.get(i);
                            if (cursor.moveToFirst()) {
                                do {
                                    if (MiddlewareInterface.lIntlanguage == 1) {
                                        String verseKey = cursor.getString(cursor.getColumnIndex("NKJ")).toString();
                                        verseKey.replace("<br>", "");
                                        listBM.add(verseKey);
                                    } else {
                                        String verseKey = cursor.getString(cursor.getColumnIndex("TB")).toString();
                                        verseKey.replace("<br>", "");
                                        listBM.add(verseKey);
                                    }
                                } while (cursor.moveToNext());
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        // Every bookmark cursor is closed here, even when reading a row failed.
                        for (int i = 0; i < bookmarkVerses.size(); i++) {
                            if (bookmarkVerses.get(i) != null) {
                                bookmarkVerses.get(i).close();
                            }

                        }
                    }

                }
            });
            //Book Mark Chapter
            try {
                final ArrayList<ArrayList<String>> listBookmarkChpater = db.getBookMarkChapter();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        for (int i = 0; i < listBookmarkChpater.size(); i++) {
                            int slotBookid = Integer.parseInt(listBookmarkChpater.get(i).get(0));
                            int sltachapter = Integer.parseInt(listBookmarkChpater.get(i).get(1));

                            Cursor cursor = db.getBible(slotBookid, sltachapter, -1);

                            if (cursor.moveToFirst()) {
                                do {
                                    if (MiddlewareInterface.lIntlanguage == 1) {
                                        String verseval = cursor.getString(cursor.getColumnIndex("NKJ")).toString();
                                        verseval.replace("<br>", "");
                                        listBM.add(verseval);
                                    } else {
                                        String verseval = cursor.getString(cursor.getColumnIndex("TB")).toString();
                                        verseval.replace("<br>", "");
                                        listBM.add(verseval);
                                    }
                                } while (cursor.moveToNext());
                            }
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (strret != null) {
                    // The pager is rebuilt only when the returned message equals "Added to
                    // Bookmark", ignoring case. Any other message leaves the pages unchanged.
                    if (strret.equalsIgnoreCase("Added to Bookmark")) {

                        if (viewPager != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cursor cursor = db.getChapter(lIntBookId);
                                    ArrayList<String> listchapterSort = new ArrayList<>();

                                    ArrayList<String> listBookmark = new ArrayList<>();
                                    ArrayList<ArrayList<String>> listhighlight = null;
                                    // The current page is read before setAdapter, because a new
                                    // adapter resets the pager to page 0. It is restored right
                                    // after.
                                    int viewPAger_PageSelect = viewPager.getCurrentItem();

                                    try {
                                        listhighlight = db.getHighLight();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    ArrayList<String> listNotes = new ArrayList<>();

                                    try {
                                         listNotes = new ArrayList<String>();
                                        final ArrayList<String> listVerseNotes = db.getVerseNotes();
                                        for (int s = 0; s < listVerseNotes.size(); s++) {

                                            String listvalue[] = listVerseNotes.get(s).split("~");

                                            // Each note entry is "book~chapter~verse". A malformed
                                            // entry aborts collection of the remaining notes, and
                                            // the ones already gathered are kept.
                                            Cursor cursor1 = db.getBible(Integer.parseInt(listvalue[0]), Integer.parseInt(listvalue[1]), Integer.parseInt(listvalue[2]));
                                            if (cursor1.moveToFirst()) {
                                                do {
                                                    String verseval = cursor1.getString(cursor1.getColumnIndex("NKJ")).toString();

                                                    listNotes.add(verseval);
                                                } while (cursor1.moveToNext());
                                            }

                                        }

                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    progressDialog.dismiss();
                                    viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this, cursor.getCount(), listchapterSort, listBookmark, listBM, -1, -1, 0, listhighlight, listNotes);
                                    viewPager.setAdapter(viewpagerAdapter);
                                    viewPager.setCurrentItem(viewPAger_PageSelect);
                                    try {
                                        Log.d("TotalCount", "" + viewpagerAdapter.getCount());
                                        ArrayList<String> tot_chaper = new ArrayList<>();
                                        for (int tot = 0; tot < chaperCount; tot++) {
                                            tot_chaper.add("" + (tot + 1));
                                        }
                                        chapterRcyVAdapter = new ChapterRcyVAdapter(BibleDetailActivity.this, tot_chaper, "" + ViewpagerPosition);
                                        chptRecrV.setAdapter(chapterRcyVAdapter);
                                        // Scrolling to two positions before the current chapter
                                        // keeps it visible with some context above. Negative
                                        // positions occur for the first chapters.
                                        chptRecrV.scrollToPosition(ViewpagerPosition - 2);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mspinnerverse.setEnabled(true);
            listview.setEnabled(true);
            txt_title.setEnabled(true);
            next_rlayout.setEnabled(true);
            prev_rlayout.setEnabled(true);
            btnsettings.setEnabled(true);
            // Closes the action buttons only once, and re-enables paging that was disabled while
            // they were shown.
            if (animationvisibleCheck) {
                animationvisibleCheck = false;
                closeButtons();
                if (viewPager != null) {
                    viewPager.setEnabled(true);
                }
            }
        } catch (Exception e) {}
    }


    /**
     * Copies plain text to the clipboard. The tag stripping mirrors Others_share so copied and
     * shared text match.
     */
    private void copy_layout(String strtext) {
        String metaInfo = "" + strtext;
        String str = "";
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        str = metaInfo;
        str = str.replace('~', ' ');
        str = str.replace("<font><strong><small>", "");
        str = str.replace("</small></strong></font>", "");
        str = str.replace("<br/>", "\n");
        str = str.replace("<b/>", "");
        str = str.replace("<b>", "");
        str = str.replace("</b>", "");
        str = str.replace("<br>", "\n");

        try {
            clipboard.setText(str);
            Toast.makeText(getApplicationContext(), "Copied verse(s). ", Toast.LENGTH_LONG).show();
            mspinnerverse.setEnabled(true);
            listview.setEnabled(true);
            txt_title.setEnabled(true);
            next_rlayout.setEnabled(true);
            prev_rlayout.setEnabled(true);
            btnsettings.setEnabled(true);
            if (animationvisibleCheck) {
                animationvisibleCheck = false;
                closeButtons();
                if (viewPager != null) {
                    viewPager.setEnabled(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Replaces "~" separators with spaces and appends the app's share footer. If that fails, the
     * text is returned without the footer.
     */
    private String getselectverse(String verse_Data) {

        String verselist = verse_Data;
        try {
            verselist = verselist.replace('~', ' ');
            verselist += MiddlewareInterface.ShareString(this);
        } catch (Exception e) {
        }
        return verselist;
    }

    /**
     * Returns "number  text\n" for one verse of the current page's chapter, using column NKJ.
     */
    private String Select_verse(int Versetext, int x) {
        String check = null;
        String getBook_keys[] = getResources().getStringArray(R.array.Book);

        // The chapter follows the visible page, e.g. page index 2 means chapter 3. lIntchapter is
        // overwritten as a side effect.
        if (viewPager != null)
            lIntchapter = viewPager.getCurrentItem() + 1;

        Cursor cursor = db.getBible(lIntBookId, lIntchapter, Versetext);

        String book = getBook_keys[lIntBookId - 1];
        String verse = cursor.getString(cursor.getColumnIndex("NKJ")).toString();
        String num = cursor.getString(cursor.getColumnIndex("Version")).toString();
        check = num + "  " + verse;
        check = check.replace('~', ' ');
        check = check.replace("<font><strong><small>", "");
        check = check.replace("</small></strong></font>", "");
        check = check.replace("<br/>", "\n");
        check = check.replace("<b/>", "");
        check = check.replace("<b>", "");
        check += "\n";

        // Mode 6 keeps the leading verse number
        if (x != 6)
            check = check.substring(1).replaceFirst(".", "");

        return check;
    }

    /**
     * Same as Select_verse but reads column TB. The result is trimmed before the newline is added,
     * so it has no leading spaces.
     */
    private String Select_verseHindi(int Versetext, int x) {
        String check = null;
        String getBook_key[] = getResources().getStringArray(R.array.BookHin);

        if (viewPager != null)
            lIntchapter = viewPager.getCurrentItem() + 1;

        Cursor cursor = db.getBible(lIntBookId, lIntchapter, Versetext);
        String book = getBook_key[lIntBookId - 1];
        String verse = cursor.getString(cursor.getColumnIndex("TB")).toString();
        String num = cursor.getString(cursor.getColumnIndex("Version")).toString();
        check = num + "  " + verse;
        check = check.replace('~', ' ');
        check = check.replace("<font><strong><small>", "");
        check = check.replace("</small></strong></font>", "");
        check = check.replace("<br/>", "\n");
        check = check.replace("<b/>", "");
        check = check.replace("<b>", "");

        if (x != 6)
            check = check.substring(1).replaceFirst(".", "").trim();

        check += "\n";

        return check;
    }



    /**
     * Builds a reference such as "Book 3:5". The chapter is the pager index + 1, and versetext is
     * used as the verse number.
     */
    private String Bookchap_Of_Selectverse(int versetext) {
        String check = null;
        String getBook_keys[] = getResources().getStringArray(R.array.Book); //get the book_key from array list
        int chapt = viewPager.getCurrentItem();
        check = getBook_keys[lIntBookId - 1] + " " + (chapt + 1) + ":" + versetext;
        return check;
    }

    private String Bookchap_Of_Selectversehindi(int versetext) {
        String check = null;
        String getBook_keys[] = getResources().getStringArray(R.array.BookHin); //get the book_key from array list
        int chapt = viewPager.getCurrentItem();
        check = getBook_keys[lIntBookId - 1] + " " + (chapt + 1) + ":" + versetext;
        return check;
    }

    /**
     * Builds "book~chapter~verse" from lIntchapter. fbshare relies on this form when it splits on
     * "~".
     */
    private String BooknameS(int versetext) {
        String Booken = null;
        String getBook_keys[] = getResources().getStringArray(R.array.Book); //get the book_key from array list
        Booken = getBook_keys[lIntBookId - 1] + "~" + lIntchapter + "~" + versetext;
        return Booken;
    }

    private String BooknameE(int versetext) {
        String Bookname = null;
        String getBook_keys[] = getResources().getStringArray(R.array.BookHin); //get the book_key from array list
        Bookname = getBook_keys[lIntBookId - 1] + "~" + lIntchapter + "~" + versetext;
        return Bookname;
    }
}
