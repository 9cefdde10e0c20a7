/*
 * Backs the word-search result list: a RecyclerView adapter that splits the search results into
 * parallel per-column lists. It binds each row as a verse reference plus the verse text, with the
 * first match of the searched word shown bold red, or as an ad slot when the verse text reads
 * "Ad". Multi-row selection lives in two SparseBooleanArrays that are kept in step, and a single
 * highlighted position is tracked separately. A tap goes to the registered ClickListener first;
 * the holder then reads the selection count and opens or closes the floating action buttons held
 * in static fields of WordsearchActivity. It judges each button's state by which shared animation
 * object that button last started.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.book.hindibible.R;
import com.soltanex.activity.WordsearchActivity;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.Locale;

public class WordsearchAdapter extends RecyclerView.Adapter<WordsearchAdapter.ViewHolder> {
    /**
     * Overwritten with the full list of verse texts on every bind, so it always mirrors the verse
     * column of the adapter that bound most recently.
     */
    public static String[] found;
    /**
     * Static, so it is shared by every adapter instance and the last setClickListener call wins
     * for all rows.
     */
    static ClickListener clickListener;
    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Columns by index: 0 book names, 1 chapter numbers, 2 verse numbers, 3 verse texts, 4 book
     * numbers; all are read by the same row position and must stay the same length.
     */
    ArrayList<ArrayList<String>> superlist;
    ArrayList<String> Verse = new ArrayList<>();
    ArrayList<String> Book = new ArrayList<>();
    ArrayList<String> chapter = new ArrayList<>();
    ArrayList<String> verseno = new ArrayList<>();
    ArrayList<String> bookno = new ArrayList<>();
    ArrayList<String> Bookmark = new ArrayList<>();
    LayoutInflater inflater;
    String findword;
    Context context;
    /**
     * Position of the most recently bound row; it changes on each bind and says nothing about
     * selection.
     */
    int pos;
    /**
     * Multi-selection keyed by adapter position; entries are only ever stored as true, because
     * deselection deletes the key.
     */
    public SparseBooleanArray mSelectedItemsIds;
    private String curnt_wrds;
    /**
     * Position that gets the blue background; -1 means no row is singled out.
     */
    private int selectedPos = -1;
    /**
     * Mirror of mSelectedItemsIds, updated in the same calls so both arrays hold the same keys.
     */
    public SparseBooleanArray mSelectedItemsIdsAd;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();

    /**
     * Fails with a RuntimeException if any of the activity's floating buttons or animations can't
     * be reached, because closefloating rethrows.
     */
    public WordsearchAdapter(WordsearchActivity wordsearchActivity, ArrayList<ArrayList<String>> superlist, ArrayList<String> Bookmarkss, String findwrd) {
        super();
        this.superlist = superlist;
        this.findword = findwrd;
        this.context = wordsearchActivity;
        this.Bookmark = Bookmarkss;
        curnt_wrds = findwrd;
        // Verse numbers sit at index 2 and verse texts at index 3, which is the reverse of the
        // order the fields are assigned in.
        this.Book = superlist.get(0);
        this.chapter = superlist.get(1);
        this.Verse = superlist.get(3);
        this.verseno = superlist.get(2);
        this.bookno = superlist.get(4);
        mSelectedItemsIds = new SparseBooleanArray();
        mSelectedItemsIdsAd = new SparseBooleanArray();
        // Starts the screen with the floating action menu hidden and unclickable, whatever state
        // an earlier adapter left it in.
        closefloating();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wordadapterlayout, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Every step below reads the columns at this position; any exception, such as a column
            // shorter than the verse list, is caught at the end and leaves the row partly bound.
            pos = position;
            found = new String[Verse.size()];
            found = Verse.toArray(found);
            holder.versetxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, MiddlewareInterface.lIntFontSize);

            String[] vrs = new String[Verse.size()];
            vrs = Verse.toArray(vrs);

            String[] namess = new String[Book.size()];
            namess = Book.toArray(namess);

            String[] Chapter = new String[chapter.size()];
            Chapter = chapter.toArray(Chapter);

            String[] verseNumbers = new String[verseno.size()];
            verseNumbers = verseno.toArray(verseNumbers);
            // Font_color 1 picks the night-mode white; 0 and any other value fall back to
            // near-black text.
            if (MiddlewareInterface.Font_color == 0) {
                holder.versetxt.setTextColor(Color.parseColor("#030303"));
                holder.chaptxt.setTextColor(Color.parseColor("#030303"));
            } else if (MiddlewareInterface.Font_color == 1) {
                holder.versetxt.setTextColor(ContextCompat.getColor(context, R.color.night_mode_white));
                holder.chaptxt.setTextColor(ContextCompat.getColor(context, R.color.night_mode_white));
            } else {
                holder.versetxt.setTextColor(Color.parseColor("#030303"));
                holder.chaptxt.setTextColor(Color.parseColor("#030303"));
            }

            // Rows marked "Ad" hold a banner ad instead of a verse
            if (vrs[position].equalsIgnoreCase("Ad")) {
                try {
                    // The verse, reference and ad container are hidden in every branch before any
                    // ad call; showing the container is left to the ad helpers.
                    if (!MiddlewareInterface.bAdFree) {
                        holder.linearad.setVisibility(View.GONE);
                        holder.versetxt.setVisibility(View.GONE);
                        holder.chaptxt.setVisibility(View.GONE);
                        if (MiddlewareInterface.isOnline(context)) {


                            // "1" routes to the Google banner and "2" to the Facebook banner; any
                            // other provider value leaves the row empty.
                            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                                holder.versetxt.setVisibility(View.GONE);
                                holder.chaptxt.setVisibility(View.GONE);
                                holder.linearad.setVisibility(View.GONE);
                                try {
                                    MiddlewareInterface.showGoogleAd(context, holder.linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.listAdType);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("2")) {
                                holder.versetxt.setVisibility(View.GONE);
                                holder.chaptxt.setVisibility(View.GONE);
                                holder.linearad.setVisibility(View.GONE);
                                MiddlewareInterface.showFbAd(context, holder.linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.listAdType);
                            } else {
                                holder.linearad.setVisibility(View.GONE);
                            }
                        } else {
                            holder.linearad.setVisibility(View.GONE);
                            holder.versetxt.setVisibility(View.GONE);
                            holder.chaptxt.setVisibility(View.GONE);
                        }
                    } else {
                        holder.linearad.setVisibility(View.GONE);
                        holder.versetxt.setVisibility(View.GONE);
                        holder.chaptxt.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.linearad.setVisibility(View.GONE);
                holder.versetxt.setVisibility(View.VISIBLE);
                holder.chaptxt.setVisibility(View.VISIBLE);
            }

            // Bookmarks are matched on the exact verse text, so two results with identical text
            // are marked together.
            if (Bookmark.contains((vrs[position]))) {
                holder.indicater.setVisibility(View.VISIBLE);
                if (MiddlewareInterface.Font_color == 1) {
                    holder.indicater.setColorFilter(Color.GRAY);
                    // The pink verse color replaces the night or day color set above; a
                    // multi-selected row overrides it again with orange.
                    holder.versetxt.setTextColor(Color.parseColor("#FC5CBF"));
                } else {
                    holder.indicater.setColorFilter(ContextCompat.getColor(context, R.color.error_message));
                    holder.versetxt.setTextColor(Color.parseColor("#FC5CBF"));
                }
            } else
                holder.indicater.setVisibility(View.GONE);
            holder.versetxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, MiddlewareInterface.lIntFontSize);
            // The single selected position gets a blue background, which takes precedence over
            // multi-select styling. Multi-selected rows get an underline and an orange text color
            // that replaces the bookmark pink.
            // A blue background left from an earlier single selection is cleared first.
            holder.versetxt.setBackground(null);
            if (selectedPos == position) {
                holder.versetxt.setPaintFlags(holder.versetxt.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                holder.versetxt.setBackgroundColor(Color.parseColor("#2E9AFE"));
            } else if (mSelectedItemsIds.get(position)) {
                holder.versetxt.setPaintFlags(holder.versetxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.versetxt.setTextColor(Color.parseColor("#f08023"));
            }
            String verseText = (vrs[position]);
            int strtindex = 0;
            int endindex = 0;
            // Both sides are lowercased with Locale.US so the match ignores case; only the first
            // occurrence is found. For example, verse "In the beginning God" with search word
            // "god" gives start 17 and end 20.
            strtindex = verseText.toLowerCase(Locale.US).indexOf(curnt_wrds.toLowerCase(Locale.US));
            endindex = strtindex + (curnt_wrds.length());

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            // The stored size, default 18, replaces the lIntFontSize applied earlier, so the
            // preference decides the final text size for both views.
            int fontsize = preferences.getInt("fontsize", 18);
            holder.versetxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
            holder.chaptxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);

            if (verseText != null) {
                if (strtindex != -1) {

                    Spannable span = new SpannableString(verseText);

                    // A single state set that is empty matches every view state, so the highlight
                    // stays red whether the row is pressed, selected or idle.
                    int[][] states = new int[][]{
                            new int[]{}
                    };

                    int[] colors = new int[]{
                            Color.RED
                    };
                    ColorStateList colorstate = new ColorStateList(states, colors);


                    // Apply color and boldness to the matched word
                    span.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, colorstate, null), strtindex, endindex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.versetxt.setText(span);

                } else {
                    holder.versetxt.setText(verseText);

                }
            } else
                holder.versetxt.setText(" ");
            // Builds the reference shown above the verse, for example book name, then "3:16".
            String pg = namess[position] + " " + Chapter[position] + ":" + verseNumbers[position];
            holder.chaptxt.setText(pg);

            // A row that was underlined while selected loses the underline once it is deselected
            // and rebound.
            if (!mSelectedItemsIds.get(position)) {
                holder.versetxt.setPaintFlags(holder.versetxt.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Only the verse column sets the row count; the other columns are assumed to be at least
        // this long.
        return Verse.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position it was created for.
        return position;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only stores the position; the row changes color the next time the affected positions are
     * rebound.
     */
    public void setSelectedPosition(int pos) {
        this.selectedPos = pos;
    }

    /**
     * Mode 1 toggles the row on or off; mode 2 can only add it, because selectView1 never deletes;
     * any other value does nothing.
     */
    public void toggleSelection(int position, int val) {
        if (val == 1)
            selectView(position, !mSelectedItemsIds.get(position));
        if (val == 2)
            selectView1(position, !mSelectedItemsIds.get(position));
    }

    public interface ClickListener {
        void ItemClicked(View v, int position);
    }

    /**
     * Hides, animates closed and disables all eight floating buttons, the plain and the "n"
     * variants of notes, copy, share and bookmark.
     */
    private void closefloating() {
        try {
            // Close floating menu
            WordsearchActivity.mActionButtonNotes.setVisibility(View.GONE);
            WordsearchActivity.mActionButtonNotesn.setVisibility(View.GONE);
            WordsearchActivity.mActionButtonCopy.setVisibility(View.GONE);
            WordsearchActivity.mActionButtonCopyn.setVisibility(View.GONE);
            WordsearchActivity.mActionButtonShare.setVisibility(View.GONE);
            WordsearchActivity.mActionButtonSharen.setVisibility(View.GONE);
            WordsearchActivity.mActionButtonBmark.setVisibility(View.GONE);
            WordsearchActivity.mActionButtonBmarkn.setVisibility(View.GONE);
            WordsearchActivity.mActionButtonNotes.startAnimation(WordsearchActivity.animationfab_close);
            WordsearchActivity.mActionButtonNotesn.startAnimation(WordsearchActivity.animationfab_close);
            WordsearchActivity.mActionButtonCopy.startAnimation(WordsearchActivity.animationfab_close);
            WordsearchActivity.mActionButtonCopyn.startAnimation(WordsearchActivity.animationfab_close);
            WordsearchActivity.mActionButtonShare.startAnimation(WordsearchActivity.animationfab_close);
            WordsearchActivity.mActionButtonSharen.startAnimation(WordsearchActivity.animationfab_close);
            WordsearchActivity.mActionButtonBmark.startAnimation(WordsearchActivity.animationfab_close);
            WordsearchActivity.mActionButtonBmarkn.startAnimation(WordsearchActivity.animationfab_close);
            WordsearchActivity.mActionButtonNotes.setClickable(false);
            WordsearchActivity.mActionButtonNotesn.setClickable(false);
            WordsearchActivity.mActionButtonCopy.setClickable(false);
            WordsearchActivity.mActionButtonCopyn.setClickable(false);
            WordsearchActivity.mActionButtonShare.setClickable(false);
            WordsearchActivity.mActionButtonSharen.setClickable(false);
            WordsearchActivity.mActionButtonBmark.setClickable(false);
            WordsearchActivity.mActionButtonBmarkn.setClickable(false);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The share buttons serve a single verse only. More than one selected row closes them if open;
     * exactly one reopens them, but only while the bookmark button is showing; zero selected
     * changes nothing. Open or closed is read from whether the button's current animation is the
     * activity's shared open or close animation object.
     */
    public static void handleImageShare(int slccount) {
        try {
            if (slccount > 1) {
                if (WordsearchActivity.mActionButtonShare.getAnimation() == WordsearchActivity.animationfab_open) {
                    // Close the share buttons (single verse selection only)
                    WordsearchActivity.mActionButtonShare.startAnimation(WordsearchActivity.animationfab_close);
                    WordsearchActivity.mActionButtonSharen.startAnimation(WordsearchActivity.animationfab_close);
                    WordsearchActivity.mActionButtonShare.setClickable(false);
                    WordsearchActivity.mActionButtonSharen.setClickable(false);
                }
            } else if (slccount == 1) {
                if (WordsearchActivity.mActionButtonShare.getAnimation() == WordsearchActivity.animationfab_close) {
                    if (WordsearchActivity.mActionButtonBmark.getAnimation() == WordsearchActivity.animationfab_open) {
                        // Open the share buttons (single verse selection only)
                        WordsearchActivity.mActionButtonShare.startAnimation(WordsearchActivity.animationfab_open);
                        WordsearchActivity.mActionButtonSharen.startAnimation(WordsearchActivity.animationfab_open);
                        WordsearchActivity.mActionButtonShare.setClickable(true);
                        WordsearchActivity.mActionButtonSharen.setClickable(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows whose verse number is not an integer, such as ad rows, make parseInt throw, and the
     * empty catch leaves the selection untouched; an out-of-range position is ignored the same
     * way.
     */
    public void selectView(int position, boolean value) {
        try {
            // Only rows with a numeric verse number can be selected
            Integer.parseInt((verseno.get(position)));
            if (value) {
                mSelectedItemsIds.put(position, value);
                mSelectedItemsIdsAd.put(position, value);
            } else {
                mSelectedItemsIds.delete(position);
                mSelectedItemsIdsAd.delete(position);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Add-only variant of selectView: a false value is ignored, so a row already selected stays
     * selected.
     */
    public void selectView1(int position, boolean value) {
        try {
            // Only rows with a numeric verse number can be selected
            Integer.parseInt((verseno.get(position)));
            if (value) {
                mSelectedItemsIds.put(position, value);
                mSelectedItemsIdsAd.put(position, value);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Counts stored keys, which all hold true, so this is the number of selected rows.
     */
    public int getSelectionCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    public SparseBooleanArray getSelectedIdsAd() {
        return mSelectedItemsIdsAd;
    }

    /**
     * Swaps in new arrays rather than clearing them, so arrays returned earlier by getSelectedIds
     * or getSelectedIdsAd keep the old selection; rows restyle only when rebound.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        mSelectedItemsIdsAd = new SparseBooleanArray();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView versetxt;
        final TextView chaptxt;
        final ImageView indicater;
        public LinearLayout linearad;

        public ViewHolder(View itemView) {
            super(itemView);

            // These ids must exist in the wordadapterlayout layout; a missing one leaves the field
            // null, and bind then fails for that row.
            versetxt = (TextView) itemView.findViewById(R.id.versetxt);
            chaptxt = (TextView) itemView.findViewById(R.id.chaptxt);
            indicater = (ImageView) itemView.findViewById(R.id.indicateBookmark);
            linearad = (LinearLayout) itemView.findViewById(R.id.linear_ad);

           itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                      if (clickListener != null) {
                          // The listener runs before the count is read below, so any selection
                          // change it makes is already reflected in slccount.
                          clickListener.ItemClicked(v,getAdapterPosition());
                      }
                        // Position is taken from the activity's recycler view, which is assumed to
                        // be the view hosting this row.
                        int pos = WordsearchActivity.WrdsearchRecycleView.getChildLayoutPosition(v);
                        int slccount = getSelectionCount();
                        try {
                            handleImageShare(slccount);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // When the menu is open and the last selection is gone, the menu closes
                        // and the options button rotates back from 180 to 0 degrees over 200 ms.
                        if (WordsearchActivity.mActionButtonNotes.getAnimation() == WordsearchActivity.animationfab_open) {
                            if (slccount < 1) {
                                closefloating();
                                // Changing Main Image Rotation
                                WordsearchActivity.chapter_option.setClickable(false);
                                RotateAnimation rotateAnim = new RotateAnimation(180.0f, 0.0f,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);

                                rotateAnim.setDuration(200);
                                rotateAnim.setFillAfter(true);

                                rotateAnim.setInterpolator(new LinearInterpolator());
                                WordsearchActivity.chapter_option.startAnimation(rotateAnim);
                                WordsearchActivity.isAllFabsVisible = false;
                            }
                        }
                        // A tap that leaves this row selected while the menu is closed opens the
                        // buttons and turns the options button to 315 degrees. Because fillAfter
                        // is set, it stays turned until the closing rotation runs.
                        if (mSelectedItemsIds.get(pos, false) == true && WordsearchActivity.mActionButtonNotes.getAnimation() == WordsearchActivity.animationfab_close) {
                            WordsearchActivity.openButton();
                            WordsearchActivity.chapter_option.setVisibility(View.VISIBLE);
                            WordsearchActivity.chapter_option.setClickable(true);
                            WordsearchActivity.chapter_option.startAnimation(WordsearchActivity.animationfab_open);
                            RotateAnimation rotateAnim = new RotateAnimation(0.0f, 315.0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);

                            rotateAnim.setDuration(200);
                            rotateAnim.setFillAfter(true);

                            rotateAnim.setInterpolator(new LinearInterpolator());
                            WordsearchActivity.chapter_option.startAnimation(rotateAnim);
                            WordsearchActivity.isAllFabsVisible = true;
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }
}
