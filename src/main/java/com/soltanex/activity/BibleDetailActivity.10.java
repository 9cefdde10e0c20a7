package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.book.hindibible.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Chapter reader for one book: a ViewPager holds one page per chapter, and each page lists its
 * verses in a RecyclerView. Text-to-speech callbacks are received here.
 */
public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    ArrayList<String> listBM, engVerse;
    private DrawerLayout mDrawerLayout;
    private String chapter;
    private RelativeLayout copy_layout;
    ListView listview;
    CustomSpinner mspinnerverse;
    ProgressDialog progressDialog;
    private Context mContext;
    private int lIntBookId;
    private DataBaseHelper db;
    TextView txt_title;
    LinearLayout linearad;
    RelativeLayout prev_rlayout, next_rlayout;
    ImageView btnsettings;
    BibleDetailViewpagerAdapter viewpagerAdapter;
    ViewPager viewPager;
    int lastPagerPosition;
    int[] selectPos_arr;
    int toastCount;
    Boolean verseofday_check;
    public int e, lIntflag;
    MiddlewareInterface AMI;
    Boolean animationvisibleCheck;
    public static RecyclerViewAdapter v_adapter;

    /**
     * Span that draws a coloured underline. UpdateAppearance makes a colour change redraw the text
     * without a re-layout.
     */
    final class ColoredUnderlineSpan extends CharacterStyle implements UpdateAppearance {

        private final int mColor;

        public ColoredUnderlineSpan(int color) {
            mColor = color;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            try {

                // Looks up TextPaint.setUnderlineText(int, float) by reflection so the underline
                // can take its own colour and a thickness of 10.
                Method method = TextPaint.class.getMethod("setUnderlineText", new Class[]{Integer.TYPE, Float.TYPE});

                method.invoke(tp, new Object[]{Integer.valueOf(mColor), Float.valueOf(10F)});
            } catch (Exception e) {
                // Any failure in the reflective call, including a missing method, falls back to a
                // plain underline in the text colour.
                tp.setUnderlineText(true);
            }
        }
    }


    @SuppressLint("NewApi")
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Close the drawer first so the chosen book is not hidden behind it.
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }

                // Reset to -1 before showBible so the new book opens without an earlier flag
                // carried over.
                lIntflag = -1;
                // Drawer rows are zero-based and book ids start at 1, so row 0 opens book 1.
                int nexbookid = position + 1;
                showBible(nexbookid);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Builds one chapter page per pager position. Page position p shows chapter p + 1 of the
     * current book.
     */
    public class BibleDetailViewpagerAdapter extends PagerAdapter {
        private LayoutInflater mLayoutInflater;
        private int totalCount;
        private Context mContext;
        ArrayList<String> listVerse = new ArrayList<String>();
        ArrayList<String> engVerse = new ArrayList<String>();
        ArrayList<String> listVerseNumber = new ArrayList<String>();
        private ArrayList<String> bookMarkList;
        ArrayList<String> notesList;
        int chapNo1;
        int verseNo;
        int flags;
        ArrayList<ArrayList<String>> highlightList;
        Animation animationfab_open, animationfab_close;

        /**
         * Reset on every page build so a selection never carries over to another chapter.
         */
        SparseBooleanArray selectedPos = null;


        public BibleDetailViewpagerAdapter(Context mContext, int totalCount, ArrayList<ArrayList<String>> verses, ArrayList<ArrayList<String>> verseNumbers, ArrayList<String> bookMarkList, int chapNo, int verseNo, int flags, ArrayList<ArrayList<String>> highlightList, ArrayList<String> listnotes) {
            try {
                this.mContext = mContext;
                this.totalCount = totalCount;
                this.bookMarkList = bookMarkList;
                this.chapNo1 = chapNo;
                this.verseNo = verseNo;
                this.flags = flags;
                this.highlightList = highlightList;
                this.notesList = listnotes;
                this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                animationfab_open = AnimationUtils.loadAnimation(this.mContext, R.anim.fab_open);
                animationfab_close = AnimationUtils.loadAnimation(this.mContext, R.anim.fab_close);
                this.listVerse = new ArrayList<String>();
                this.listVerseNumber = new ArrayList<String>();
                this.engVerse = new ArrayList<String>();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            try {
                // The chapter count is fixed when the adapter is built. A new chapter count needs
                // a new adapter.
                return totalCount;
            } catch (Exception e) {
                return 0;
            }
        }

        class ViewHolder {
            RecyclerView listView;
            LinearLayout linearNativeAd;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

        }


        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            try {
                final View v = mLayoutInflater.inflate(R.layout.bibledetail_viewpager_adapter, container, false);

                BibleDetailActivity.BibleDetailViewpagerAdapter.ViewHolder holder = new ViewHolder();
                holder.listView = (RecyclerView) v.findViewById(R.id.listView);
                holder.linearNativeAd = (LinearLayout) v.findViewById(R.id.linear_nativead);
                v.setTag(holder);
                selectedPos = null;
                final int chapNo = position + 1;
                // ViewPager calls instantiateItem on the UI thread, so runOnUiThread runs this
                // block at once. The verse lists are therefore filled before the adapter below is
                // built from them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Cursor cur = db.getBible(lIntBookId, chapNo, -1);

                        // Fresh lists for each page. The RecyclerViewAdapter built below keeps
                        // these references, so the next page must not reuse them.
                        listVerse = new ArrayList<String>();
                        listVerseNumber = new ArrayList<String>();
                        engVerse = new ArrayList<String>();
                        if (cur.moveToFirst()) {
                            do {

                                // Language 1 reads only the NKJ column. Language 2 reads TB as the
                                // main text and NKJ into engVerse. Any other language reads only
                                // TB, which leaves engVerse empty.
                                if (MiddlewareInterface.lIntlanguage == 1) {

                                    String strText = cur.getString(cur.getColumnIndex("NKJ"));
                                    strText.replace("<br>", "");

                                    listVerse.add(strText);


                                    String strVerseNum = cur.getString(cur.getColumnIndex("Version"));
                                    strVerseNum.replace("<br>", "");
                                    listVerseNumber.add(strVerseNum);


                                } else if (MiddlewareInterface.lIntlanguage == 2) {

                                    String strText = cur.getString(cur.getColumnIndex("TB"));
                                    strText.replace("<br>", "");

                                    listVerse.add(strText);

                                    String strengTxt = cur.getString(cur.getColumnIndex("NKJ"));
                                    strengTxt.replace("<br>", "");

                                    engVerse.add(strengTxt);

                                    String strVerseNum = cur.getString(cur.getColumnIndex("Version"));
                                    strVerseNum.replace("<br>", "");
                                    listVerseNumber.add(strVerseNum);

                                } else {

                                    String strText = cur.getString(cur.getColumnIndex("TB"));
                                    strText.replace("<br>", "");
                                    listVerse.add(strText);

                                    String strVerseNum = cur.getString(cur.getColumnIndex("Version"));
                                    strVerseNum.replace("<br>", "");
                                    listVerseNumber.add(strVerseNum);

                                }
                            } while (cur.moveToNext());
                        }
                    }
                });

                // Font_color 1 gives a black background and 0 a white one. Any other value keeps
                // the layout's own background.
                if (MiddlewareInterface.Font_color == 1) {
                    holder.listView.setBackgroundColor(Color.parseColor("#000000"));
                } else if (MiddlewareInterface.Font_color == 0) {
                    holder.listView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }


                final ArrayList<String> listChapter = new ArrayList<>();
                final ArrayList<String> listChapterNumber = new ArrayList<>();
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                holder.listView.setLayoutManager(mLayoutManager);
                // Buttons are closed and paging is switched off while a page is built.
                closeButtons();
                if (viewPager != null) {
                    viewPager.setEnabled(false);
                }
                // Languages 0 and 1 pass listVerse as the second text too. Only the other
                // languages pass the separate engVerse list.
                if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 1) {
                    // v_adapter is static and is replaced on every page build, so it always refers
                    // to the last page instantiated. That may be a neighbouring page rather than
                    // the visible one.
                    v_adapter = new RecyclerViewAdapter(mContext, listVerse, listVerse, bookMarkList, listVerseNumber, chapNo, chapNo1, verseNo, holder.listView, flags, v_adapter,highlightList,notesList);

                } else {

                    v_adapter = new RecyclerViewAdapter(mContext, listVerse, engVerse, bookMarkList, listVerseNumber, chapNo, chapNo1, verseNo, holder.listView, flags, v_adapter,highlightList,notesList);
                }
                holder.listView.setAdapter(v_adapter);
                loadNativeAd(holder.linearNativeAd, mContext);
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
                lastPagerPosition = pref.getInt("pagerLastPosition", 0);
                // Scrolls only on the page saved as pagerLastPosition and only while flags is 1.
                // Clearing flags afterwards makes this a one-time jump. For example, verseNo 10
                // scrolls to row 13, which leaves some room above the target verse.
                if (lastPagerPosition == position && flags == 1) {
                    holder.listView.smoothScrollToPosition(verseNo + 3);
                    flags = 0;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // One-shot verse-of-the-day handling: clear any selection, mark verseNo, scroll to
                // it, then clear the check so later pages skip this step.
                if (verseofday_check) {
                    v_adapter.removeSelectionbg();
                    v_adapter.highlightposition(verseNo);
                    v_adapter.notifyDataSetChanged();
                    holder.listView.smoothScrollToPosition(verseNo + 3);
                    verseofday_check = false;
                }


                // The page is attached to the container only after it is fully set up.
                container.addView(v);
                return v;
            } catch (Exception e) {
                e.printStackTrace();
            }


            // When page setup throws, the container itself is returned and no page view is added.
            return container;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity because instantiateItem returns the inflated view
            // itself.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page. Highlight
            // and bookmark changes then show without tracking positions.
            return POSITION_NONE;
        }


        private void menuShare1(int position, int flages, String chattings, String sb_val, int action) {
            try {
                // Controls disabled while the action menu is open are re-enabled before the action
                // runs.
                mspinnerverse.setEnabled(true);
                listview.setEnabled(true);
                txt_title.setEnabled(true);
                next_rlayout.setEnabled(true);
                prev_rlayout.setEnabled(true);
                btnsettings.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                // flages 2 marks a multi-verse selection. sb_val holds '~'-separated positions, so
                // "3~7" becomes {3, 7} in selectPos_arr. A non-numeric part throws, and the outer
                // catch skips the whole action.
                if (flages == 2) {
                    String[] arrStrVal = sb_val.split("~");
                    int[] intVal = new int[arrStrVal.length];
                    for (int i = 0; i < arrStrVal.length; i++) {
                        intVal[i] = Integer.parseInt(arrStrVal[i]);
                    }
                    selectPos_arr = intVal;
                }

                // Action codes: 4 bookmarks every selected verse (or just position), 6 bookmarks
                // position, 3 shares to other apps, 1 copies, 2 uses fbshare, and 0 shares as an
                // image. Any other code opens Notes.
                if (action == 4) {
                    // toastCount is set to 1 before the bookmark loop starts.
                    toastCount = 1;
                    if (flages == 2) {
                        int length = selectPos_arr.length;
                        int i = 0;
                        while (i < length) {
                            bookmark_layout(selectPos_arr[i]);
                            i++;
                        }

                    } else {
                        bookmark_layout(position);

                    }

                } else if (action == 6) {
                    bookmark_layout(position);


                } else if (action == 3) {
                    if (flages == 2) {
                        Others_share(chattings);

                    } else {
                        Others_share(chattings);
                    }
                } else if (action == 1) {
                    if (flages == 2) {
                        copy_layout(chattings);
                    } else {
                        copy_layout(chattings);
                    }
                } else if (action == 2) {
                    if (flages == 2) {
                        // fbshare always receives selectPos_arr, even for a single verse. It then
                        // holds whatever the last multi-selection stored.
                        fbshare(selectPos_arr, chattings);
                    } else {
                        fbshare(selectPos_arr, chattings);
                    }
                } else if (action == 0) {
                    openImgShare(chattings, position);
                }else{
                    if (flages == 2) {
                        Notes(chattings);
                    } else {
                        Notes(chattings);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void loadNativeAd(LinearLayout nativeAdHolder, Context context) {
            try {

                // The big banner is shown only when the home_nativead switch is exactly "1",
                // ignoring case, and the user is not ad-free.
                if (MiddlewareInterface.home_nativead.equalsIgnoreCase("1") && !MiddlewareInterface.bAdFree) {
                    AMI.setGoogleBannerBigAd(BibleDetailActivity.this, nativeAdHolder, MiddlewareInterface.googleBannerAd);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
            try {

                // Set the ad assets.
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));

                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                // A native ad may come without an icon. In that case the icon view is hidden
                // instead of left empty.
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            nativeAd.getIcon().getDrawable());
                }

                // setNativeAd is called after every asset view is registered and filled.
                adView.setNativeAd(nativeAd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * InMobi banner callbacks. The ad strip is shown only while a banner has loaded or its screen
     * is open, and hidden on failure, interaction, dismissal or leaving the app.
     */
    class AdBannerListener implements IMBannerListener {


        @Override
        public void onBannerInteraction(IMBanner banner, Map<String, String> params) {
            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode) {
            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestSucceeded(IMBanner banner) {
            linearad.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDismissBannerScreen(IMBanner banner) {
            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onLeaveApplication(IMBanner banner) {
            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onShowBannerScreen(IMBanner banner) {
            linearad.setVisibility(View.VISIBLE);
        }

    }


    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txttitle, txtengtitle;
            ImageView bookmarkimg;
            LinearLayout linear_ad;
            RelativeLayout layout, badapterlayout;

            public ViewHolder(View v) {
                super(v);

            }


        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so RecyclerView never
            // recycles one row's view for another position.
            return position;
        }

        // Reloads the bookmarked verses and, after a highlight, rebuilds the pager on the current chapter.
        private void reloadHighLight(String message) {
            try {
                // Verse texts from the bookmarks are appended to listBM, with '<br>' stripped from
                // these. The whole-chapter bookmarks below are added as stored.
                List<Cursor> bookMarks = db.getBookMarks();
                try {
                    for (int i = 0; i < bookMarks.size(); i++) {
                        Cursor cursor = bookMarks.get(i);
                        if (cursor.moveToFirst()) {
                            do {
                                String verse = cursor.getString(cursor.getColumnIndex("NKJ")).replace("<br>", "");
                                listBM.add(verse);
                            } while (cursor.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ArrayList<ArrayList<String>> bookMarkChapter = db.getBookMarkChapter();
                    for (int i = 0; i < bookMarkChapter.size(); i++) {
                        int bookId = Integer.parseInt(bookMarkChapter.get(i).get(0));
                        int chapterNo = Integer.parseInt(bookMarkChapter.get(i).get(1));
                        Cursor bible = db.getBible(bookId, chapterNo, -1);
                        if (bible.moveToFirst()) {
                            do {
                                String verse = bible.getString(bible.getColumnIndex("NKJ"));
                                listBM.add(verse);
                            } while (bible.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The pager is rebuilt only after a highlight, matched on this exact message
                    // ignoring case, and only once the pager exists.
                    if (message.equalsIgnoreCase("Highlighted the verse") && viewPager != null) {
                        Cursor chapterCursor = db.getChapter(lIntBookId);
                        ArrayList<ArrayList<String>> verses = new ArrayList<>();
                        ArrayList<ArrayList<String>> verseNumbers = new ArrayList<>();
                        // Read before setAdapter, because setting a new adapter resets the pager
                        // to its first page.
                        int currentItem = viewPager.getCurrentItem();
                        try {
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
                            // Storing -1 in biblespos is done before the pager is rebuilt.
                            editor.putInt("biblespos", -1);
                            editor.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ArrayList<ArrayList<String>> highLight;
                        try {
                            // If highlights cannot be read, the adapter gets null rather than an
                            // empty list.
                            highLight = db.getHighLight();
                        } catch (Exception e) {
                            e.printStackTrace();
                            highLight = null;
                        }
                        ArrayList<String> notesVerses = new ArrayList<>();
                        try {
                            notesVerses = new ArrayList<>();
                            ArrayList<String> verseNotes = db.getVerseNotes();
                            for (int i = 0; i < verseNotes.size(); i++) {
                                // Each note key is "book~chapter~verse", for example "1~3~16", and
                                // is looked up as that single verse.
                                String[] parts = verseNotes.get(i).split("~");
                                Cursor bible = db.getBible(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                                if (bible.moveToFirst()) {
                                    do {
                                        notesVerses.add(bible.getString(bible.getColumnIndex("NKJ")));
                                    } while (bible.moveToNext());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Empty verse lists, chapter and verse -1 and flags 0 mean no page
                        // auto-scrolls. Each page loads its own verses when instantiated.
                        viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this, chapterCursor.getCount(), verses, verseNumbers, listBM, -1, -1, 0, highLight, notesVerses);
                        viewPager.setAdapter(viewpagerAdapter);
                        viewPager.setCurrentItem(currentItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not the pager was rebuilt, so the controls and paging are always
                // restored after a highlight or bookmark.
                mspinnerverse.setEnabled(true);
                listview.setEnabled(true);
                txt_title.setEnabled(true);
                next_rlayout.setEnabled(true);
                prev_rlayout.setEnabled(true);
                btnsettings.setEnabled(true);
                animationvisibleCheck = false;
                closeButtons();
                if (viewPager != null) {
                    viewPager.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

}
