/*
 * Supplies verse rows that show a verse number followed by the verse text, plus a second line of
 * English text at the same position when lIntlanguage is 2. A row whose text is found in bm_Verse
 * shows a tinted bookmark icon and an accent text color. Selection works through a single selected
 * position and two position-keyed sets, one for underlined text and one for row shading. These
 * sets are changed by toggleSelection and highlightposition, which do not refresh the list.
 * allVerse, EngVerse and versenumbers are read by the same position, so their orders must stay
 * aligned.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.book.hindibible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

public class BibleDetailAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> allVerse;
    /**
     * getView reads this at each position of allVerse, so it must be at least as long as allVerse;
     * referashAdapter never replaces it.
     */
    ArrayList<String> EngVerse;
    ArrayList<String> bm_Verse;
    ArrayList<String>  versenumbers;
    LayoutInflater inflater;
    TextView levels,txttitle,txtenglish;
    /**
     * Both arrays are rebuilt from the lists on every getView call, so getstring reports the
     * length from the most recent call.
     */
    String[] verse,engverse;
    public SparseBooleanArray mSelectedItemsIds ;
    public SparseBooleanArray mSelectedItemsbgs ;
    private int selectedPos = -1;
    private int lastPosition = -1;
    RelativeLayout badapterlayout;
    protected static final String MY_DATA = null;
    ImageView bookmarkimg;

    public BibleDetailAdapter(Context context, ArrayList<String> allVerse,
                              ArrayList<String> EngallVerse, ArrayList<String> bm_Verse , ArrayList<String>  versenumbers) {
        this.context = context;
        this.allVerse = allVerse;
        this.EngVerse = EngallVerse;
        this.bm_Verse = bm_Verse;
        this.versenumbers = versenumbers;
        mSelectedItemsIds = new SparseBooleanArray();
        mSelectedItemsbgs = new SparseBooleanArray();
    }
    /**
     * Swaps in new verse, bookmark and number lists and redraws the rows; the English list and
     * both selection sets stay as they were.
     */
    public void referashAdapter(ArrayList<String> Allverse, ArrayList<String> bm_Verse , ArrayList<String> versenumbers)
    {
        this.allVerse = Allverse;
        this.bm_Verse = bm_Verse;
        this.versenumbers = versenumbers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return allVerse.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    public  void  setSelectedPosition(int position) {
        this.selectedPos = position;
    }

    public  int getSelectedPosition() {
        return selectedPos;
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.verselayout, parent, false);

        badapterlayout =  itemView.findViewById(R.id.badapterlayout);

        txttitle = (TextView) itemView.findViewById(R.id.Versetxt);
        txtenglish = (TextView) itemView.findViewById(R.id.txtenglish);

        bookmarkimg = (ImageView) itemView.findViewById(R.id.bookmarkimg);

        // Only language setting 2 shows the English line; every other value hides it with GONE, so
        // it takes no space.
        if (MiddlewareInterface.lIntlanguage  == 2) {

            txtenglish.setVisibility(View.VISIBLE);
        }
        else
            txtenglish.setVisibility(View.GONE);

        // Copying to arrays keeps index i of numbers, verse and engverse tied to the same verse.
        String[] numbers= new String[versenumbers.size()];
        numbers = versenumbers.toArray(numbers);

        verse = new String[allVerse.size()];
        verse = allVerse.toArray(verse);

        engverse = new String[EngVerse.size()];
        engverse = EngVerse.toArray(engverse);

        final String localVerse = verse[position];



        if (MiddlewareInterface.Font_color == 1) {
            txttitle.setTextColor(Color.parseColor("#FFFFFF"));
            txtenglish.setTextColor(Color.parseColor("#FFFFFF"));
        } else
        if (MiddlewareInterface.Font_color == 0) {
            txttitle.setTextColor(Color.parseColor("#030303"));
            txtenglish.setTextColor(Color.parseColor("#030303"));
        }

        // Bookmarks are matched by exact verse text, not by position, so two verses with identical
        // text both show the icon. The icon tint depends on Font_color, while the text color is
        // the same in both cases.
        if (bm_Verse.contains(localVerse)) {
            bookmarkimg.setVisibility(View.VISIBLE);
            if (MiddlewareInterface.Font_color == 1)
                {

                    bookmarkimg.setColorFilter(Color.GRAY);
                    txttitle.setTextColor(Color.parseColor("#FC5CBF"));
                    txtenglish.setTextColor(Color.parseColor("#FC5CBF"));

                }

                else {

                    bookmarkimg.setColorFilter(ContextCompat.getColor(context, R.color.error_message));
                    txttitle.setTextColor(Color.parseColor("#FC5CBF"));
                    txtenglish.setTextColor(Color.parseColor("#FC5CBF"));
                }


            } else {
            bookmarkimg.setVisibility(View.GONE);

            }


        txttitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,MiddlewareInterface.lIntFontSize);
         // Builds "number space verse": a number "3" and verse text "Love is patient" show as "3
         // Love is patient".
         txttitle.setText(numbers[position]+ " " +verse[position]);

        txtenglish.setTextSize(TypedValue.COMPLEX_UNIT_SP,MiddlewareInterface.lIntFontSize);
        txtenglish.setText(numbers[position]+ " " +engverse[position]);

            // The selected row gets a background color on both lines and skips the underline
            // styling; other rows in mSelectedItemsIds get underlined accent text.
            if(selectedPos == position){
                txttitle.setBackgroundColor(Color.parseColor("#2E9AFE"));
                txtenglish.setBackgroundColor(Color.parseColor("#2E9AFE"));
            }
        else{
                if(mSelectedItemsIds.get(position)) {
                    txttitle.setPaintFlags(txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    txttitle.setTextColor(Color.parseColor("#f08023"));

                    txtenglish.setPaintFlags(txtenglish.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    txtenglish.setTextColor(Color.parseColor("#f08023"));
                }

            }

        if(selectedPos == position){
            txttitle.setBackgroundColor(Color.parseColor("#2E9AFE"));
            txtenglish.setBackgroundColor(Color.parseColor("#2E9AFE"));

        }  else{
                // A shaded row turns both lines black, then puts the underline and accent color
                // back on each line if the row is also selected, so the black does not hide that
                // selection.
                if(mSelectedItemsbgs.get(position)) {

                        badapterlayout.setBackgroundColor(Color.parseColor("#DED5CE"));
                        txttitle.setTextColor(Color.parseColor("#000000"));
                    if(mSelectedItemsIds.get(position)) {
                        txttitle.setPaintFlags(txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        txttitle.setTextColor(Color.parseColor("#f08023"));
                    }
                        txtenglish.setTextColor(Color.parseColor("#000000"));
                    if(mSelectedItemsIds.get(position)) {
                        txtenglish.setPaintFlags(txtenglish.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        txtenglish.setTextColor(Color.parseColor("#f08023"));
                    }

                    }

                }
        return itemView;

    }


    /**
     * check 1 toggles the position; check 2 can only add it, because selectView1 ignores false;
     * other values do nothing. Nothing is refreshed here.
     */
    public void toggleSelection(int pos, int check) {

        if (check == 1) {
            boolean val = mSelectedItemsIds.get(pos);
            selectView(pos, !val);
        } else if (check == 2) {
            boolean val = mSelectedItemsIds.get(pos);
            selectView1(pos, !val);
        }


    }

    public void selectView(int pos, boolean value) {

        if (value)
            mSelectedItemsIds.put(pos, value);
        else
            mSelectedItemsIds.delete(pos);

    }

    public void selectView1(int pos, boolean value) {
        if (value)
            mSelectedItemsIds.put(pos, value);

    }

    public int getSelectionCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Replaces the array, so a SparseBooleanArray taken earlier from getSelectedIds keeps its
     * entries.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
    }
    /**
     * Ignores position and returns the length of the verse array built by the last getView call.
     */
    public  int getstring(int position){
        return verse.length;
    }

    /**
     * Flips the shading of one row: absent becomes true, and present is deleted so that only true
     * entries stay stored.
     */
    public void highlightposition(final int pos) {

        boolean val = mSelectedItemsbgs.get(pos);
        selectbg(pos, !val);
    }
    public void removeSelectionbg() {
        mSelectedItemsbgs = new SparseBooleanArray();
    }
    private void selectbg(int pos, boolean value) {
        if (value)
            mSelectedItemsbgs.put(pos, value);
        else
            mSelectedItemsbgs.delete(pos);
    }


}
