/*
 * Binds the verses of a chapter to rows showing verse number and text, with font size and colours
 * taken from MiddlewareInterface's shared settings. Two separate marks are kept:
 * mSelectedItemsIdsAd, keyed by row position, for the rows picked, and selectedPos for one
 * highlighted row. A row tap first calls the registered ClickListener, then reads the selection
 * count and drives SearchActivity's static buttons and share state from it. Neither
 * toggleSelection nor removeSelection refreshes the rows, so callers must notify the adapter
 * afterwards.
 */
package com.soltanex.adapter;

import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.book.hindibible.R;
import com.soltanex.activity.SearchActivity;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

/**
 * Rows of the chapter picked in SearchActivity: verse number and text, bookmarked verses marked.
 * A tap toggles the row's selection and opens or closes the activity's floating buttons. The
 * second verse list is taken as the callers pass it; the rows show the first.
 */
public class SearchActivityAdapter extends RecyclerView.Adapter<SearchActivityAdapter.ViewHolder> {
    ClickListener clickListener;
    SearchActivity context;
    /**
     * Verse and verseno are parallel by row; Bookmark holds verse texts and is matched against
     * Verse by equal text.
     */
    ArrayList<String> Verse, Bookmark, verseno;
    SparseBooleanArray mSelectedItemsIdsAd = new SparseBooleanArray();
    /**
     * -1 means no highlighted row.
     */
    private int selectedPos = -1;

    public SearchActivityAdapter(SearchActivity searchActivity, ArrayList<String> verses, ArrayList<String> verses2, ArrayList<String> Bookmarkss, ArrayList<String> verseNumbers) {
        this.context = searchActivity;
        this.Verse = verses;
        this.Bookmark = Bookmarkss;
        this.verseno = verseNumbers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wordadapterlayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            holder.versetxt.setText(Verse.get(position));
            holder.chaptxt.setText(verseno.get(position));
            // Font size is in scaled pixels, so the default 18 also follows the user's system font
            // scale.
            holder.versetxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, MiddlewareInterface.lIntFontSize);
            if (MiddlewareInterface.Font_color == 1) {
                holder.versetxt.setTextColor(ContextCompat.getColor(context, R.color.night_mode_white));
            } else {
                holder.versetxt.setTextColor(Color.parseColor("#030303"));
            }
            // Colour precedence on the verse text: theme colour first, then pink if bookmarked,
            // then orange if selected, each later one overriding the earlier.
            if (Bookmark.contains(Verse.get(position))) {
                holder.indicater.setVisibility(View.VISIBLE);
                holder.versetxt.setTextColor(Color.parseColor("#FC5CBF"));
            } else {
                holder.indicater.setVisibility(View.GONE);
            }
            // Selected rows are drawn orange, the verse picked in the verse spinner on blue.
            if (mSelectedItemsIdsAd.get(position)) {
                holder.versetxt.setTextColor(Color.parseColor("#f08023"));
            }
            holder.itemView.setBackgroundColor(selectedPos == position ? Color.parseColor("#2E9AFE") : Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows Verse alone, so verseno must have an entry for every verse.
        return Verse.size();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * setSelectedPosition and highlightposition both just set selectedPos; the highlight shows at
     * the next bind of that row.
     */
    public void setSelectedPosition(int pos) {
        this.selectedPos = pos;
    }

    public void highlightposition(int pos) {
        this.selectedPos = pos;
    }

    public void removeSelectionbg() {
        this.selectedPos = -1;
    }

    /**
     * val 1 toggles the row, as in WordsearchAdapter.
     */
    public void toggleSelection(int position, int val) {
        // Flips the position's flag without refreshing; for example, toggling row 3 twice leaves
        // it unselected.
        if (mSelectedItemsIdsAd.get(position)) {
            mSelectedItemsIdsAd.delete(position);
        } else {
            mSelectedItemsIdsAd.put(position, true);
        }
    }

    public SparseBooleanArray getSelectedIdsAd() {
        return mSelectedItemsIdsAd;
    }

    public void removeSelection() {
        // A new empty array rather than a clear, so an array obtained earlier from
        // getSelectedIdsAd keeps its old entries.
        mSelectedItemsIdsAd = new SparseBooleanArray();
    }

    public interface ClickListener {
        void ItemClicked(View v, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView versetxt;
        final TextView chaptxt;
        final ImageView indicater;

        public ViewHolder(View itemView) {
            super(itemView);
            versetxt = (TextView) itemView.findViewById(R.id.versetxt);
            chaptxt = (TextView) itemView.findViewById(R.id.chaptxt);
            indicater = (ImageView) itemView.findViewById(R.id.indicateBookmark);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (clickListener != null) {
                            clickListener.ItemClicked(v, getAdapterPosition());
                        }
                        // Read after the listener ran, so a selection it just made or removed is
                        // included in the count.
                        int slccount = mSelectedItemsIdsAd.size();
                        SearchActivity.handleImageShare(slccount);
                        // The last selection removed closes the buttons; a first one opens them.
                        if (slccount < 1) {
                            SearchActivity.closeButtons();
                            SearchActivity.isAllFabsVisible = false;
                        } else if (!SearchActivity.isAllFabsVisible) {
                            SearchActivity.openButtons();
                            SearchActivity.isAllFabsVisible = true;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }
}
