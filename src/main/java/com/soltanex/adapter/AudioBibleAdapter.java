/*
 * Supplies list rows that each show one verse string, styled by the global font color and size
 * settings in MiddlewareInterface. Three pieces of state decide the extra styling: a single
 * selected position set by highlightWord, and two position-keyed sets toggled by the selection
 * methods, one for underlined accent-colored text and one for a shaded row background. A local
 * "WORD_HIGHLIGHT" broadcast supplies a verse index and a character range, which getView paints
 * red before the list refreshes. The selection and toggle methods only change state, so rows show
 * the change only after the next notifyDataSetChanged.
 */
package com.soltanex.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.book.hindibible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

public class AudioBibleAdapter extends BaseAdapter {

    Context mcontext;
    ArrayList<String> allVerse;
    LayoutInflater inflater;
    int mFlag;
    TextView book1;
    /**
     * Positions whose rows get underlined text in a fixed accent color; only true entries are
     * stored, because selectView deletes an entry instead of storing false.
     */
    public SparseBooleanArray mSelectedItemsIds ;
    /**
     * Positions whose rows get a shaded layout background and black text; kept the same way, so
     * the set holds only true entries.
     */
    public SparseBooleanArray mSelectedItemsbgs ;
    private ViewHolder holder;
    String mSpeak;
    /**
     * -1 means no row is selected; highlightWord sets it, and in getView this row's background
     * color takes precedence over the underline styling.
     */
    private int selectedPos = -1;
    public interface IMethodCaller {
        void setData();
    }
    int mcheckPos;
    /**
     * These three stay -1 until a broadcast arrives, and while they are -1 the range check in
     * getView fails, so no red span is drawn.
     */
    int highlightedIndex = -1;
    int startChar = -1;
    int endChar = -1;

    private int wordStart = -1, wordEnd = -1;
    private BroadcastReceiver wordReceiver;

    public AudioBibleAdapter(Context context, String speak, ArrayList<String> allVerse
            , int lFlag,int checkPos) {

        try {
            mcontext = context;
            this.allVerse = allVerse;
            mFlag = lFlag;
            mSpeak=speak;
            mcheckPos=checkPos;
            mSelectedItemsIds  = new SparseBooleanArray();
            mSelectedItemsbgs =new SparseBooleanArray();
            inflater = LayoutInflater.from(context);

        }catch (Exception e){
            e.printStackTrace();
        }

        // The receiver listens for "WORD_HIGHLIGHT" broadcasts only while a list shows this
        // adapter (see registerDataSetObserver), so a replaced adapter is not kept and refreshed.
        wordReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        // Missing extras default to -1, which the bounds check in getView rejects,
                        // so a broadcast without them clears the red highlight.
                        highlightedIndex = intent.getIntExtra("index", -1);
                        startChar = intent.getIntExtra("start", -1);
                        endChar = intent.getIntExtra("end", -1);

                        // The refresh makes visible rows call getView again, and those calls read
                        // the three fields just set.
                        notifyDataSetChanged(); // refresh list
                    }
                };

    }

    // A list registers its observer when it takes this adapter or is attached again, and
    // unregisters it when it takes another adapter or is detached; the receiver follows it.
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        LocalBroadcastManager.getInstance(mcontext).registerReceiver(wordReceiver, new IntentFilter("WORD_HIGHLIGHT"));
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        LocalBroadcastManager.getInstance(mcontext).unregisterReceiver(wordReceiver);
    }

    @Override
    public int getCount() {
        return allVerse.size();
    }

    @Override
    public Object getItem(int index) {
        // getItem returns null and getItemId returns 0 for every row, so callers must map a
        // clicked position back to their own list themselves.
        return null;
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int index, View itemView, ViewGroup parent) {

        // The recycled view is discarded and a new row is inflated on every call, so styling from
        // a row's previous use never carries over.
        itemView = null;
        try {
            LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.audioadapteryext, parent, false);

            LinearLayout audioadapterlayout = itemView.findViewById(R.id.audioadapterlayout);
            holder = new ViewHolder();

            // With mFlag 1 the text is always wrapped in a SpannableString; the other branch
            // builds one only when a highlight applies and otherwise sets the plain string.
            if (mFlag == 1) {

                holder.book1 = itemView.findViewById(R.id.txttamil1);
                holder.book1.setVisibility(View.VISIBLE);
                try{
                    String fullText = allVerse.get(index);
                    SpannableString spannable = new SpannableString(fullText);

                    // The span is applied only for a valid range inside this row's text, which
                    // keeps setSpan from throwing. For a 20-character verse, start 3 and end 8
                    // color characters 3 to 7, while end 25 draws no span at all.
                    if (index == highlightedIndex
                            && startChar >= 0
                            && endChar > startChar
                            && endChar <= fullText.length()) {

                        spannable.setSpan(
                                new ForegroundColorSpan(Color.RED),
                                startChar,
                                endChar,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        holder.book1.setText(spannable);
                    } else {
                        holder.book1.setText(spannable);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            } else {
                holder.book1 = itemView.findViewById(R.id.txttamil1);
                holder.book1.setVisibility(View.VISIBLE);
                try{

                    String fullText = allVerse.get(index);

                    if (index == highlightedIndex
                            && startChar >= 0
                            && endChar > startChar
                            && endChar <= fullText.length()) {

                        SpannableString spannable = new SpannableString(fullText);
                        spannable.setSpan(
                                new ForegroundColorSpan(Color.RED),
                                startChar,
                                endChar,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        holder.book1.setText(spannable);

                    } else {
                        holder.book1.setText(fullText);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // contains checks the whole list, not this row's text, so when mSpeak equals any
                // verse every row takes this color. The font-color block below then replaces it
                // when Font_color is 0 or 1.
                if (allVerse.contains(mSpeak)) {
                    holder.book1.setTextColor(Color.parseColor("#FC5CBF"));
                }
            }
            itemView.setTag(holder);

            // Font_color values other than 1 or 0 leave the text color chosen earlier in this
            // call.
            if (MiddlewareInterface.Font_color == 1) {
                holder.book1.setTextColor(ContextCompat.getColor(mcontext,R.color.night_mode_white));
            } else
            if (MiddlewareInterface.Font_color == 0) {
                holder.book1.setTextColor(Color.parseColor("#030303"));
            }

            holder.book1.setTextSize(TypedValue.COMPLEX_UNIT_SP, MiddlewareInterface.lIntFontSize);

            // The selected row gets a background on the text view and skips the underline styling;
            // rows that are not selected but are in mSelectedItemsIds get the underline and accent
            // color.
            if(selectedPos == index){
                holder.book1.setBackgroundColor(Color.parseColor("#2E9AFE"));

            }else{
                if(mSelectedItemsIds.get(index)) {
                    holder.book1.setPaintFlags(holder.book1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    holder.book1.setTextColor(Color.parseColor("#f08023"));
                }

            }

            if(selectedPos == index){
                holder.book1.setBackgroundColor(Color.parseColor("#2E9AFE"));

            }else{
                // A shaded row turns its text black, then repeats the underline and accent color
                // if the row is also in mSelectedItemsIds, so that selection is not hidden by the
                // black text.
                if(mSelectedItemsbgs.get(index)) {
                    audioadapterlayout.setBackgroundColor(Color.parseColor("#DED5CE"));
                        holder.book1.setTextColor(Color.parseColor("#000000"));

                    if(mSelectedItemsIds.get(index)) {
                        holder.book1.setPaintFlags(holder.book1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        holder.book1.setTextColor(Color.parseColor("#f08023"));
                    }

                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;

    }
    /**
     * Sets selectedPos, which getView uses to paint that row's background, then refreshes the
     * list; the start and end values go only into wordStart and wordEnd.
     */
    public void highlightWord(int selectedPos,int start, int end) {
        this.wordStart = start;
        this.wordEnd = end;
        this.selectedPos = selectedPos;
        notifyDataSetChanged(); // refresh list
    }


    /**
     * Flips the row's shading: an absent position is added and a present one is removed. It does
     * not refresh the list.
     */
    public void highlightposition(int pos) {
        try {
            boolean val = mSelectedItemsbgs.get(pos);
            selectbg(pos, !val); }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void selectbg(int pos, boolean value) {
        try {
            if (value)
                mSelectedItemsbgs.put(pos, value);
            else
                mSelectedItemsbgs.delete(pos);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * check 1 toggles the position in or out. check 2 goes through selectView1, which can only
     * add, so a second check-2 call leaves the position selected; other values do nothing.
     */
    public void toggleSelection(int pos, int check) {

        try {
            if (check == 1) {
                boolean val = mSelectedItemsIds.get(pos);
                selectView(pos, !val);
            } else if (check == 2) {
                boolean val = mSelectedItemsIds.get(pos);
                selectView1(pos, !val);
            }

        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    public void selectView(int pos, boolean value) {
        try {
            if (value)
                mSelectedItemsIds.put(pos, value);
            else
                mSelectedItemsIds.delete(pos);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void selectView1(int pos, boolean value) {
        if (value)
            try{
                mSelectedItemsIds.put(pos, value);

            }
            catch (Exception e){
                e.printStackTrace();
            }
    }

    /**
     * The count equals the number of selected rows, because false values are never stored.
     */
    public int getSelectionCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live array, so changes made by the caller show up in rendering.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Replaces the array rather than clearing it, so a reference taken earlier from getSelectedIds
     * keeps its old entries.
     */
    public void removeSelection() {
        try {
            mSelectedItemsIds = new SparseBooleanArray();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void removeSelectionbg() {
        try {
            mSelectedItemsbgs = new SparseBooleanArray();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * getView stores a holder as each row's tag; within getView the holder only carries the verse
     * TextView.
     */
    static class ViewHolder {
        TextView book1;
}
}
