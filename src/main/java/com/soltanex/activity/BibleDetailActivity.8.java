package com.soltanex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.book.hindibible.R;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class BibleDetailActivity extends BaseActivity
        implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    public static SparseBooleanArray mSelectedItemsIds;
    public static SparseBooleanArray mSelectedItemsIdsMenu;
    public  static RecyclerViewAdapter v_adapter;
    public  static int versePos;
    RelativeLayout next_rlayout, prev_rlayout;
    String h_color1;
    String h_color2;
    String h_color3;
    String h_color4;
    String h_color5;
    String h_color6;
    String h_color7;
    String h_color8;
    String h_color9;
    String h_color10;
    String h_color11;
    String h_color12;
    ImageView btnsettings;

    String alread;
    ArrayList<String> listBM;
    CustomSpinner mspinnerverse;
    CustomSpinner spim;
    ViewPager viewPager;
    BibleDetailViewpagerAdapter viewpagerAdapter;
    View inflatedsettingslayout;
    TextView txt_title;
    private RelativeLayout chapter_layout_option;
    LinearLayout linear_ad;
    private String chapter;
    private DataBaseHelper db;
    private FloatingActionButton mActionButtonNotes;
    private FloatingActionButton mActionButtonBmark;
    private FloatingActionButton mActionButtonMore;
    private FloatingActionButton mActionButtonCopy;
    private FloatingActionButton mActionButtonShare;
    private FloatingActionButton mActionButtonImage;
    private Animation animHide;
    Animation animationfab_close, animationfab_open;
    private FloatingActionButton bookmarkchpaterbtn;
    private FloatingActionButton gotoAudiobtn;
    private RelativeLayout more_layout;
    private int lIntBookId;
    public int e;
    public int f;
    String strHighlight;
    boolean isplays;
    Boolean animationvisibleCheck;
    ProgressDialog progressDialog;
    MiddlewareInterface AMI;
    View moreLayout;

    // Underlines text in a given colour through the hidden setUnderlineText(int, float),
    // falling back to a plain underline where that method is not available.
    final class ColoredUnderlineSpan extends CharacterStyle
            implements UpdateAppearance {
        private final int mColor;

        public ColoredUnderlineSpan(int color) {
            mColor = color;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            try {
                Method method = TextPaint.class.getMethod("setUnderlineText",
                        Integer.TYPE, Float.TYPE);
                method.invoke(tp, mColor, 10f);
            } catch (Exception e) {
                tp.setUnderlineText(true);
            }
        }
    }

    public class RecyclerViewAdapter
            extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        Boolean isAllFabsVisible;
        ArrayList<String> EngVerse;
        ArrayList<String> allVerse;
        ArrayList<ArrayList<String>> highlightList;
        ArrayList<String> versenumbers;
        ArrayList<String> bm_Verse;
        String[] verse;
        String[] engverse;
        Context context;
        int selectedPos = -1;
        SparseBooleanArray mSelectedItemsbgs;
        int crntChapterNo;
        int selectVerseNo;
        int selectChapterNo;
        RecyclerView listView;

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.badapterlayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position is read again from the view at click time. The position
                    // captured at bind time can be stale once rows move.
                    final int position = listView.getChildLayoutPosition(v);
                    try {
                        setSelection(position);
                        versePos = position;
                        try {
                            // While the settings panel is not GONE, the click only records the
                            // selection and returns. The adapter refresh and the FAB changes below
                            // are skipped.
                            if (inflatedsettingslayout.getVisibility() != View.GONE) {
                                return;
                            }
                            v_adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            if (inflatedsettingslayout.getVisibility() == View.VISIBLE) {
                                inflatedsettingslayout.setVisibility(View.GONE);
                                inflatedsettingslayout.startAnimation(animHide);
                                inflatedsettingslayout.startAnimation(animHide);
                                isplays = true;
                                txt_title.setEnabled(true);
                                next_rlayout.setEnabled(true);
                                prev_rlayout.setEnabled(true);
                                btnsettings.setEnabled(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int check = 0;
                        try {
                            check = getSelectedItemCount();
                            handleImageShare(check);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The FAB bar follows the clicked row's selection state. It closes only
                        // when the row is no longer selected and the count is below 1, and it
                        // opens only if it was closed. Paging is disabled while the bar is open,
                        // so a swipe does not change chapter in the middle of a selection.
                        if (!mSelectedItemsIds.get(position, false)) {
                            if (mActionButtonNotes.getAnimation() == animationfab_open && check < 1) {
                                closefloating();
                                if (isAllFabsVisible) {
                                    isAllFabsVisible = false;
                                }
                                if (viewPager != null) {
                                    viewPager.setEnabled(true);
                                }
                            }
                        } else {
                            if (mActionButtonNotes.getAnimation() == animationfab_close) {
                                openButtons();
                                chapter_layout_option.setVisibility(View.VISIBLE);
                                if (!isAllFabsVisible) {
                                    isAllFabsVisible = true;
                                }
                                if (viewPager != null) {
                                    viewPager.setEnabled(false);
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            gotoAudiobtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int bookID = lIntBookId;
                        // The pager index is 0-based and is passed as "chapter" without adding 1.
                        // The bookmark lookups below add 1 instead.
                        int chapterID = viewPager.getCurrentItem();
                        Intent intent = new Intent(context,
                                AudioBibleActivity.class);
                        Bundle extras = new Bundle();
                        extras.putBoolean("condition", true);
                        extras.putInt("book", bookID);
                        extras.putInt("chapter", chapterID);
                        intent.putExtras(extras);
                        context.startActivity(intent);
                        listView.setEnabled(true);
                        mspinnerverse.setEnabled(true);
                        spim.setEnabled(true);
                        txt_title.setEnabled(true);
                        next_rlayout.setEnabled(true);
                        prev_rlayout.setEnabled(true);
                        btnsettings.setEnabled(true);
                        // Opening the audio screen clears all three selection maps and closes the
                        // FABs. Coming back then shows no verse selected.
                        mSelectedItemsIds = new SparseBooleanArray();
                        mSelectedItemsIdsMenu = new SparseBooleanArray();
                        mSelectedItemsbgs = new SparseBooleanArray();
                        v_adapter.notifyDataSetChanged();
                        animationvisibleCheck = false;
                        closeButtons();
                        more_layout.setVisibility(View.GONE);
                        if (viewPager != null) {
                            viewPager.setEnabled(true);
                            int curr = viewPager.getCurrentItem();
                            // setAdapter moves the pager back to its first page. The current item
                            // is therefore saved first and restored afterwards, so the rebuilt
                            // pages keep the reader on the same chapter.
                            viewPager.setAdapter(viewpagerAdapter);
                            viewPager.setCurrentItem(curr);
                        }
                        moreLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            // This is reset on every bind, so the open or closed state of the FABs is tracked only
            // until the next row is bound.
            isAllFabsVisible = false;
            try {
                mActionButtonNotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (mSelectedItemsIds.size() != 0) {
                                animationvisibleCheck = true;
                                // Each action button passes its own code to menushareUsage: 5 for
                                // notes, 1 for copy, 0 for image, 3 for share, 4 for bookmark and
                                // 6 for the highlight or style swatches. The selection is cleared
                                // after the call, so the call must come first.
                                int checked = 5;
                                menushareUsage(checked, mSelectedItemsIds);
                                closeFAB();
                                mSelectedItemsIds.clear();
                                if (viewPager != null) {
                                    int curr = viewPager.getCurrentItem();
                                    viewPager.setAdapter(viewpagerAdapter);
                                    viewPager.setCurrentItem(curr);
                                }
                            } else {
                                Toast.makeText(context, "Please Select Verse",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mActionButtonCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (mSelectedItemsIds.size() != 0) {
                                animationvisibleCheck = true;
                                int checked = 1;
                                menushareUsage(checked, mSelectedItemsIds);
                                closeFAB();
                                mSelectedItemsIds.clear();
                                if (viewPager != null) {
                                    int curr = viewPager.getCurrentItem();
                                    viewPager.setAdapter(viewpagerAdapter);
                                    viewPager.setCurrentItem(curr);
                                }
                            } else {
                                Toast.makeText(context, "Please Select Verse",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                mActionButtonImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (mSelectedItemsIds.size() != 0) {
                                int checked = 0;
                                menushareUsage(checked, mSelectedItemsIds);
                                closeFAB();
                                mSelectedItemsIds.clear();
                                if (viewPager != null) {
                                    int curr = viewPager.getCurrentItem();
                                    viewPager.setAdapter(viewpagerAdapter);
                                    viewPager.setCurrentItem(curr);
                                }
                            } else {
                                Toast.makeText(context, "Please Select Verse",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                mActionButtonShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (mSelectedItemsIds.size() != 0) {
                                animationvisibleCheck = true;
                                int checked = 3;
                                menushareUsage(checked, mSelectedItemsIds);
                                closeFAB();
                                mSelectedItemsIds.clear();
                                if (viewPager != null) {
                                    int curr = viewPager.getCurrentItem();
                                    viewPager.setAdapter(viewpagerAdapter);
                                    viewPager.setCurrentItem(curr);
                                }
                            } else {
                                Toast.makeText(context, "Please Select Verse",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                mActionButtonBmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (mSelectedItemsIds.size() != 0) {
                                animationvisibleCheck = true;
                                // For the bookmark action the progress dialog is not dismissed
                                // here. It is dismissed when a row is next bound.
                                progressDialog = new ProgressDialog(BibleDetailActivity.this);
                                progressDialog.show();
                                progressDialog.setContentView(R.layout.progress_dialog);
                                progressDialog.getWindow().setBackgroundDrawableResource(
                                        android.R.color.transparent);
                                int checked = 4;
                                menushareUsage(checked, mSelectedItemsIds);
                            } else {
                                Toast.makeText(context, "Please Select Verse",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mActionButtonMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (mSelectedItemsIds.size() != 0) {
                                closeButtons();
                                moreLayout.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(context, "Please Select Verse",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                ImageView imageMoreRed = (ImageView) findViewById(R.id.redClr);
                ImageView imageMoreClientTwo = (ImageView) findViewById(R.id.clr2);
                ImageView imageMoreClientThree = (ImageView) findViewById(R.id.clr3);
                ImageView imageMoreClientFour = (ImageView) findViewById(R.id.clr4);
                ImageView imageMoreClientFive = (ImageView) findViewById(R.id.clr5);
                ImageView imageMoreClientSix = (ImageView) findViewById(R.id.clr6);
                ImageView imageMoreClientSeven = (ImageView) findViewById(R.id.clr7);
                ImageView imageMoreClientEight = (ImageView) findViewById(R.id.clr8);
                ImageView imageMoreClientNine = (ImageView) findViewById(R.id.clr9);
                ImageView imageMoreClientTen = (ImageView) findViewById(R.id.clr10);
                ImageView imageMoreClientEleven = (ImageView) findViewById(R.id.clr11);
                ImageView imageMoreClientTwelve = (ImageView) findViewById(R.id.clr12);

                try {
                    if (viewPager != null) {
                        // Chapter numbers for the bookmark lookup are 1-based, so 1 is added to
                        // the 0-based pager index.
                        int mnum = viewPager.getCurrentItem() + 1;
                        alread = db.getBookmarkChapterStatus(lIntBookId, mnum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Whether the chapter button adds or removes a bookmark is decided once, when the
                // row is bound. A later change in bookmark status takes effect only at the next
                // bind.
                if (alread == null) {
                    bookmarkchpaterbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (mSelectedItemsIds.size() != 0) {
                                    moreLayout.setVisibility(View.GONE);
                                    animationvisibleCheck = true;
                                    bookmarkChapter();
                                    closeFAB();
                                    mSelectedItemsIds.clear();
                                    if (viewPager != null) {
                                        int curr = viewPager.getCurrentItem();
                                        viewPager.setAdapter(viewpagerAdapter);
                                        viewPager.setCurrentItem(curr);
                                    }
                                } else {
                                    Toast.makeText(context, "Please Select Verse",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    bookmarkchpaterbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mSelectedItemsIds.size() != 0) {
                                closeFAB();
                                if (viewPager != null) {
                                    int mnum = viewPager.getCurrentItem() + 1;
                                    db.deleteBookMarkChapter(String.valueOf(lIntBookId),
                                            String.valueOf(mnum), "1");
                                    Toast.makeText(getApplicationContext(), " Chapter Removed From Bookmark ", Toast.LENGTH_LONG).show();
                                }
                                try {
                                    // The bookmarked verse text list is rebuilt from the database
                                    // after the delete, so the new pager adapter no longer marks
                                    // the removed chapter.
                                    listBM.clear();
                                    try {
                                        ArrayList<ArrayList<String>> mArrayListBookmarks = db.getBookMarkChapter();
                                        for (int l = 0; l < mArrayListBookmarks.size(); l++) {
                                            int lIntBID = Integer.parseInt(mArrayListBookmarks.get(l).get(0));
                                            int lIntChapNo = Integer.parseInt(mArrayListBookmarks.get(l).get(1));
                                            // A verse argument of -1 is used to read the whole
                                            // chapter. The "NKJ" text column is collected for each
                                            // row.
                                            Cursor cBible = db.getBible(lIntBID, lIntChapNo, -1);
                                            if (cBible.moveToFirst()) {
                                                do {
                                                    String datas = cBible.getString(cBible.getColumnIndex("NKJ"));
                                                    listBM.add(datas);
                                                } while (cBible.moveToNext());
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (viewPager != null) {
                                        Cursor mCurNGramList = db.getChapter(lIntBookId);
                                        ArrayList<String> data_audio = new ArrayList<>();
                                        ArrayList<String> data_eng = new ArrayList<>();
                                        int current = viewPager.getCurrentItem();
                                        try {
                                            SharedPreferences preferences1 = PreferenceManager
                                                    .getDefaultSharedPreferences(BibleDetailActivity.this);
                                            int i = -1;
                                            SharedPreferences.Editor editor = preferences1
                                                    .edit();
                                            // The saved list position is reset to -1 before the
                                            // pages are rebuilt.
                                            editor.putInt("biblespos", i);
                                            editor.commit();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        ArrayList<ArrayList<String>> highlightList = null;
                                        try {
                                            highlightList = db
                                                    .getHighLight();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        ArrayList<String> verseNoteList = new ArrayList<>();
                                        try {
                                            ArrayList<String> getNotes = new ArrayList<>();
                                            getNotes = db.getVerseNotes();
                                            for (int i = 0; i < getNotes.size(); i++) {
                                                // Each note entry is "book~chapter~verse", and all
                                                // three parts must parse as integers. One malformed
                                                // entry ends the loop for the remaining entries.
                                                String notes[] = getNotes.get(i).split("~");
                                                Cursor cBible = db.getBible(
                                                        Integer.parseInt(notes[0]),
                                                        Integer.parseInt(notes[1]),
                                                        Integer.parseInt(notes[2]));
                                                if (cBible.moveToFirst()) {
                                                    do {
                                                        verseNoteList.add(cBible.getString(cBible.getColumnIndex("NKJ")));
                                                    } while (cBible.moveToNext());
                                                }
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        // The adapter is rebuilt with the fresh bookmark,
                                        // highlight and note lists. The same page is then
                                        // restored, as above.
                                        viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this, mCurNGramList.getCount(), data_audio, data_eng, listBM, -1, -1, 0, highlightList, verseNoteList);
                                        viewPager.setAdapter(viewpagerAdapter);
                                        viewPager.setCurrentItem(current);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (viewPager != null) {
                                    int curr = viewPager.getCurrentItem();
                                    viewPager.setAdapter(viewpagerAdapter);
                                    viewPager.setCurrentItem(curr);
                                }
                            } else {
                                Toast.makeText(context, "Please Select Verse",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                imageMoreRed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Each swatch stores its colour string as the highlight key. These
                            // exact strings are the keys the bind switch maps to darker shades.
                            strHighlight = "#FFC1C1";
                            int checked = 6;
                            menushareUsage(checked, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                imageMoreClientTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            strHighlight = "#FF8C69";
                            int checked = 6;
                            menushareUsage(checked, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                imageMoreClientThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            strHighlight = "#6fb2e2";
                            int checked = 6;
                            menushareUsage(checked, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                imageMoreClientFour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            strHighlight = "#ffbdd4";
                            int checked = 6;
                            menushareUsage(checked, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                imageMoreClientFive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            strHighlight = "#EEDC82";
                            int checked = 6;
                            menushareUsage(checked, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                imageMoreClientSix.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            strHighlight = "#c1c1ee";
                            int checked = 6;
                            menushareUsage(checked, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                imageMoreClientSeven.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            strHighlight = "#c2d0e7";
                            int checked = 6;
                            menushareUsage(checked, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                imageMoreClientEight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            strHighlight = "#ceb599";
                            int checked = 6;
                            menushareUsage(checked, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                imageMoreClientNine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            strHighlight = "#FFA54F";
                            int checked = 6;
                            menushareUsage(checked, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                imageMoreClientTen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            strHighlight = "#BC8F8F";
                            int checked = 6;
                            menushareUsage(checked, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                imageMoreClientEleven.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            strHighlight = "#80f032e6";
                            int checked = 6;
                            menushareUsage(checked, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                imageMoreClientTwelve.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            strHighlight = "#B3C95A";
                            int checked = 6;
                            menushareUsage(checked, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                final Button underLine = (Button) findViewById(R.id.underline);
                final Button bold = (Button) findViewById(R.id.bold);
                underLine.setPaintFlags(underLine.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                underLine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // "U" and "B" go through the same highlight code (6) as the colours.
                            // They are turned into underline and bold when the row is drawn.
                            strHighlight = "U";
                            int checked = 6;
                            menushareUsage(checked, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                bold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            strHighlight = "B";
                            int checked = 6;
                            menushareUsage(checked, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            int sno = position + 1;
            int count = 0;

            if (MiddlewareInterface.rowCount != null) {
                try {
                    // A rowCount that is not a number is rethrown unchecked. Binding therefore
                    // fails instead of quietly showing no ads.
                    count = Integer.parseInt(MiddlewareInterface.rowCount);
                } catch (NumberFormatException ex) {
                    throw new RuntimeException(ex);
                }
            }
            if (count != 0) {
                // An ad slot is filled on every count-th row, using the 1-based verse number. For
                // example, with a count of 5 this is rows 5, 10 and 15. With a count of 0 this
                // block is skipped and the ad view keeps whatever visibility it already had.
                if (sno % count == 0) {
                    if (!MiddlewareInterface.bAdFree) {
                        if (MiddlewareInterface.isOnline(context)) {
                            // The provider code "1" goes to the Google banner and "2" goes to the
                            // Facebook banner. The container is hidden first in both cases, and
                            // any other code leaves it hidden.
                            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                                holder.linear_ad.setVisibility(View.GONE);
                                AMI.showGoogleAd(context, holder.linear_ad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.listAdType);
                            } else if ((MiddlewareInterface.serviceProvider.equalsIgnoreCase("2"))) {
                                holder.linear_ad.setVisibility(View.GONE);
                                AMI.showFbAd(context, holder.linear_ad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.listAdType);
                            } else {
                                holder.linear_ad.setVisibility(View.GONE);
                            }
                        } else {
                            holder.linear_ad.setVisibility(View.GONE);
                        }
                    } else {
                        holder.linear_ad.setVisibility(View.GONE);
                    }
                } else {
                    holder.linear_ad.setVisibility(View.GONE);
                }
            }
            if (MiddlewareInterface.lIntlanguage == 2) {
                holder.txtengtitle.setVisibility(View.VISIBLE);
            } else {
                holder.txtengtitle.setVisibility(View.GONE);
            }
            // Verse numbers, main text and the English text are turned into arrays indexed by
            // adapter position. All three lists must have one entry per row.
            String[] array2 = new String[versenumbers.size()];
            array2 = versenumbers.toArray(array2);
            String[] strlist2 = allVerse.toArray(verse = new String[allVerse.size()]);
            String[] engtexts = (String[]) EngVerse
                    .toArray(engverse = new String[EngVerse.size()]);
            String srt_verse = verse[position];
            SpannableString lang = null;
            SpannableString lang1 = null;
            String string_eng = null;
            String string = null;
            try {
                // Views are recycled, so underline flags left over from another verse are cleared
                // before this row's styling is applied.
                holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                holder.txtengtitle.setPaintFlags(holder.txtengtitle.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The row matching selectVerseNo is marked only while the displayed chapter equals the
            // selected chapter. Other rows get the theme background; Font_color 1 means a dark
            // theme and 0 means a light one.
            if (crntChapterNo == selectChapterNo) {

                if (position == selectVerseNo) {
                    holder.badapterlayout.setBackgroundColor(Color
                            .parseColor("#DED5CE"));
                } else {
                    if (MiddlewareInterface.Font_color == 1) {
                        holder.badapterlayout.setBackgroundColor(Color
                                .parseColor("#000000"));
                    } else if (MiddlewareInterface.Font_color == 0) {
                        holder.badapterlayout.setBackgroundColor(Color
                                .parseColor("#FFFFFF"));
                    }
                }
            }
            if (MiddlewareInterface.Font_color == 1) {
                holder.txttitle.setTextColor(Color.parseColor("#FFFFFF"));
                holder.txtengtitle.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (MiddlewareInterface.Font_color == 0) {
                holder.txttitle.setTextColor(Color.parseColor("#000000"));
                holder.txtengtitle.setTextColor(Color.parseColor("#000000"));
            }

            try {
                // This dismisses the bookmark progress dialog on the first rebind after the
                // action.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // A bookmarked verse is matched by its full text. A bookmarked row shows the icon
                // and pink text in both themes.
                if (bm_Verse.contains(srt_verse)) {
                    holder.bookmarkimg.setVisibility(View.VISIBLE);
                    if (MiddlewareInterface.Font_color == 1) {
                        holder.bookmarkimg.setColorFilter(Color.GRAY);
                        holder.txttitle.setTextColor(Color
                                .parseColor("#FC5CBF"));
                        holder.txtengtitle.setTextColor(Color
                                .parseColor("#FC5CBF"));
                    } else {
                        holder.bookmarkimg.setColorFilter(R.color.error_message);
                        holder.txttitle.setTextColor(Color
                                .parseColor("#FC5CBF"));
                        holder.txtengtitle.setTextColor(Color
                                .parseColor("#FC5CBF"));
                    }
                } else {
                    holder.bookmarkimg.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Language mode 1 shows only the English text and 0 only the main text. Any other
                // value, including 2, builds both, and only mode 2 makes the second view visible.
                if (MiddlewareInterface.lIntlanguage == 1) {
                    string = array2[position] + " " + engtexts[position];
                    lang = new SpannableString(string);
                } else if (MiddlewareInterface.lIntlanguage == 0) {
                    string = array2[position] + " " + strlist2[position];
                    lang = new SpannableString(string);
                } else {
                    string = array2[position] + " " + strlist2[position];
                    string_eng = array2[position] + " " + engtexts[position];
                    lang = new SpannableString(string);
                    lang1 = new SpannableString(string_eng);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ArrayList<String> h_book_name = new ArrayList<>();
                ArrayList<String> h_chapNo = new ArrayList<>();
                ArrayList<String> h_color = new ArrayList<>();
                ArrayList<String> h_match = new ArrayList<>();
                for (int i = 0; i < highlightList.size(); i++) {
                    h_book_name.add(highlightList.get(i).get(0));
                    h_chapNo.add(highlightList.get(i).get(1));
                    h_color.add(highlightList.get(i).get(2));
                }
                // Language mode 1 compares against the second column of each highlight row, and
                // every other mode compares against the first column. The key built below must use
                // the same text as the column chosen here.
                if (MiddlewareInterface.lIntlanguage == 1) {
                    h_match.addAll(h_chapNo);
                } else if (MiddlewareInterface.lIntlanguage == 0) {
                    h_match.addAll(h_book_name);
                } else {
                    h_match.addAll(h_book_name);
                }
                for (int i = 0; i < h_match.size(); i++) {
                    // A row matches a highlight entry only when the verse number, one space and
                    // the verse text, with every space removed, equal the stored key with newlines
                    // and spaces removed, ignoring case. For example, verse 3 with the text "In
                    // the beginning" gives the key "3Inthebeginning". Changing how either side is
                    // trimmed or joined stops existing highlights from showing.
                    String verseKey = (sno + " " + srt_verse).trim();
                    String high = h_match.get(i).replaceAll("\\n", "").trim().replace(" ", "").replace("  ", "").replace("   ", "").replace("    ", "");
                    verseKey = verseKey.replace(" ", "").replace("  ", "")
                            .replace("   ", "").replace("    ", "");
                    if (high.trim().equalsIgnoreCase(verseKey.trim())) {
                        String color = h_color.get(i);
                        // The stored colour field also holds the style codes "B" and "U" set by
                        // the bold and underline buttons. These codes change the typeface or paint
                        // flags instead of adding a span, so they are checked before any colour
                        // parsing.
                        if (color.equalsIgnoreCase("B")) {
                            holder.txtengtitle.setTypeface(null, Typeface.BOLD);
                            holder.txttitle.setTypeface(null, Typeface.BOLD);
                        } else if (color.equalsIgnoreCase("U")) {
                            holder.txtengtitle.setPaintFlags(holder.txtengtitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        } else {
                            h_color1 = "#c15a5a";
                            h_color2 = "#bd5636";
                            h_color3 = "#2e4049";
                            h_color4 = "#5c3333";
                            h_color5 = "#c7a806";
                            h_color6 = "#676792";
                            h_color7 = "#5f78a1";
                            h_color8 = "#74583a";
                            h_color9 = "#c77e38";
                            h_color10 = "#855555";
                            h_color11 = "#895686";
                            h_color12 = "#73813e";
                            // Only in mode 2 does the second text line exist and need the same
                            // spans. In other modes lang1 stays null.
                            if (MiddlewareInterface.lIntlanguage == 2) {
                                try {
                                    if (MiddlewareInterface.Font_color != 0) {
                                        lang1.setSpan(
                                                new ColoredUnderlineSpan(
                                                        Color.BLACK), 0,
                                                string_eng.length(),
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        lang.setSpan(
                                                new ColoredUnderlineSpan(
                                                        Color.BLACK), 0,
                                                string.length(),
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        // In the dark theme the stored colour is only a key. Each
                                        // of the twelve picker colours set by the swatch listeners
                                        // is swapped for the darker shade in h_color1 to
                                        // h_color12. A stored value that is not one of those
                                        // twelve keys gets a transparent background.
                                        switch (color) {
                                            case "#FFC1C1":
                                                lang1.setSpan(new BackgroundColorSpan(Color.parseColor(h_color1)), 0, string_eng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color1)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                break;
                                            case "#FF8C69":
                                                lang1.setSpan(new BackgroundColorSpan(Color.parseColor(h_color2)), 0, string_eng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color2)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                break;
                                            case "#6fb2e2":
                                                lang1.setSpan(new BackgroundColorSpan(Color.parseColor(h_color3)), 0, string_eng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color3)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                break;
                                            case "#ffbdd4":
                                                lang1.setSpan(new BackgroundColorSpan(Color.parseColor(h_color4)), 0, string_eng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color4)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                break;
                                            case "#EEDC82":
                                                lang1.setSpan(new BackgroundColorSpan(Color.parseColor(h_color5)), 0, string_eng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color5)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                break;
                                            case "#c1c1ee":
                                                lang1.setSpan(new BackgroundColorSpan(Color.parseColor(h_color6)), 0, string_eng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color6)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                break;
                                            case "#c2d0e7":
                                                lang1.setSpan(new BackgroundColorSpan(Color.parseColor(h_color7)), 0, string_eng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color7)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                break;
                                            case "#ceb599":
                                                lang1.setSpan(new BackgroundColorSpan(Color.parseColor(h_color8)), 0, string_eng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color8)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                break;
                                            case "#FFA54F":
                                                lang1.setSpan(new BackgroundColorSpan(Color.parseColor(h_color9)), 0, string_eng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color9)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                break;
                                            case "#BC8F8F":
                                                lang1.setSpan(new BackgroundColorSpan(Color.parseColor(h_color10)), 0, string_eng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color10)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                break;
                                            case "#80f032e6":
                                                lang1.setSpan(new BackgroundColorSpan(Color.parseColor(h_color11)), 0, string_eng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color11)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                break;
                                            case "#B3C95A":
                                                lang1.setSpan(new BackgroundColorSpan(Color.parseColor(h_color12)), 0, string_eng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color12)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                break;
                                            default:
                                                lang1.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, string_eng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                lang.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                break;
                                        }
                                    } else {
                                        // In the light theme the stored string is drawn as the
                                        // background as it is. Color.parseColor throws for a value
                                        // it cannot parse, and the surrounding catch then leaves
                                        // this row without the highlight. An eight-digit value
                                        // such as "#80f032e6" is read as alpha plus RGB.
                                        int parseColor = Color.parseColor(color);
                                        lang1.setSpan(new ColoredUnderlineSpan(Color.WHITE), 0, string_eng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        lang.setSpan(new ColoredUnderlineSpan(Color.WHITE), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        lang1.setSpan(new BackgroundColorSpan(parseColor), 0, string_eng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        lang.setSpan(new BackgroundColorSpan(parseColor), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (MiddlewareInterface.Font_color != 0) {
                                    lang.setSpan(
                                            new ColoredUnderlineSpan(
                                                    Color.BLACK), 0,
                                            string.length(),
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    switch (color) {
                                        case "#FFC1C1":
                                            lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color1)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            break;
                                        case "#FF8C69":
                                            lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color2)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            break;
                                        case "#6fb2e2":
                                            lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color3)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            break;
                                        case "#ffbdd4":
                                            lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color4)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            break;
                                        case "#EEDC82":
                                            lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color5)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            break;
                                        case "#c1c1ee":
                                            lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color6)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            break;
                                        case "#c2d0e7":
                                            lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color7)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            break;
                                        case "#ceb599":
                                            lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color8)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            break;
                                        case "#FFA54F":
                                            lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color9)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            break;
                                        case "#BC8F8F":
                                            lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color10)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            break;
                                        case "#80f032e6":
                                            lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color11)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            break;
                                        case "#B3C95A":
                                            lang.setSpan(new BackgroundColorSpan(Color.parseColor(h_color12)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            break;
                                        default:
                                            lang.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            break;
                                    }
                                } else {
                                    // The same light-theme rule applies for single-language rows.
                                    // The stored colour goes straight into the background span,
                                    // under a white underline.
                                    int parseColor = Color.parseColor(color);
                                    lang.setSpan(new ColoredUnderlineSpan(Color.WHITE), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    lang.setSpan(new BackgroundColorSpan(parseColor), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                holder.txttitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        MiddlewareInterface.lIntFontSize);
                holder.txttitle.setText(lang);
                holder.txtengtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        MiddlewareInterface.lIntFontSize);
                holder.txtengtitle.setText(lang1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Rows that are selected, apart from the single selectedPos row, are underlined and
            // drawn in orange. In the light theme a white background span is added on top of any
            // highlight span.
            if (selectedPos != position && mSelectedItemsIds.get(position)) {
                holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.txttitle.setTextColor(Color
                        .parseColor("#f08023"));
                if (MiddlewareInterface.Font_color == 0) {
                    lang.setSpan(new BackgroundColorSpan(Color.WHITE),
                            0, string.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (MiddlewareInterface.lIntlanguage == 2) {
                        lang1.setSpan(new BackgroundColorSpan(Color.WHITE), 0, string_eng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    ArrayList<String> high_book_name = new ArrayList<>();
                    ArrayList<String> high_color = new ArrayList<>();
                    ArrayList<ArrayList<String>> hList;
                    try {
                        hList = db
                                .getHighLight();
                        for (int i = 0; i < hList.size(); i++) {
                            high_book_name.add(hList.get(i).get(0));
                            high_color.add(hList.get(i).get(2));
                        }
                        // The SpannableString is compared with the stored first column as plain
                        // text plus a trailing newline, after double spaces in the stored value
                        // are turned into single ones. Only an exact match, ignoring case, gets
                        // the white background.
                        String q = lang + "\n";
                        for (int k = 0; k < high_book_name.size(); k++) {
                            String hHH = high_book_name.get(k);
                            String h = hHH.replace("  ", " ");
                            if (h.equalsIgnoreCase(q)) {
                                lang.setSpan(new BackgroundColorSpan(Color.WHITE), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (MiddlewareInterface.lIntlanguage == 2) {
                                    lang1.setSpan(new BackgroundColorSpan(Color.WHITE), 0, string_eng.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            try {
                // The selectedPos row gets a blue background on both text views. This takes the
                // place of the orange selection styling in the branch below.
                if (selectedPos == position) {
                    holder.txttitle.setBackgroundColor(Color
                            .parseColor("#2E9AFE"));
                    holder.txtengtitle.setBackgroundColor(Color
                            .parseColor("#2E9AFE"));
                } else {
                    if (mSelectedItemsIds.get(position)) {
                        holder.txttitle.setPaintFlags(holder.txttitle
                                .getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        holder.txttitle.setTextColor(Color
                                .parseColor("#f08023"));
                        holder.txtengtitle.setPaintFlags(holder.txtengtitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        holder.txtengtitle.setTextColor(Color
                                .parseColor("#f08023"));
                    } else {
                        // Rows in mSelectedItemsbgs, and not in mSelectedItemsIds, get the
                        // grey-beige row background with black text, whatever the theme.
                        if (mSelectedItemsbgs.get(position)) {
                            holder.badapterlayout.setBackgroundColor(Color
                                    .parseColor("#DED5CE"));
                            holder.txttitle.setTextColor(Color
                                    .parseColor("#000000"));
                            holder.txtengtitle.setTextColor(Color
                                    .parseColor("#000000"));
                        }
                    }
                }
                // This runs after the earlier setTextSize call, so the "fontsize" preference (18
                // sp when unset) is the size that finally shows. Both text views are set again
                // here so that the span changes made above are also displayed.
                SharedPreferences preferencesc = PreferenceManager
                        .getDefaultSharedPreferences(BibleDetailActivity.this);
                int i1 = preferencesc.getInt("fontsize", 18);
                holder.txttitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, i1);
                holder.txtengtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, i1);
                holder.txttitle.setText(lang);
                holder.txtengtitle.setText(lang1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The view fields are never assigned in this constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txttitle, txtengtitle;
            ImageView bookmarkimg;
            RelativeLayout badapterlayout;
            RelativeLayout layout;
            LinearLayout linear_ad;

            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);
            }
        }

    }

}
