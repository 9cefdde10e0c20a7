/*
 * Binds one chapter label per row, marks the row whose label equals current, and on a tap asks the
 * hosting BibleDetailActivity to move its pager to that row's position. The adapter only reads the
 * list it was given, so changes to it need a notify from the caller.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.book.hindibible.R;
import com.soltanex.activity.BibleDetailActivity;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

/**
 * The reader's strip of chapter numbers; the current chapter is marked and a tap turns the pager
 * to that chapter.
 */
public class ChapterRcyVAdapter extends RecyclerView.Adapter<ChapterRcyVAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> chapters;
    /**
     * Label of the chapter being read, compared as text with each entry of chapters.
     */
    private String current;

    public ChapterRcyVAdapter(Context context, ArrayList<String> chapters, String current) {
        this.context = context;
        this.chapters = chapters;
        this.current = current;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.chapterTxt);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.chapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            holder.textView.setText(chapters.get(position));
            // The current chapter gets the top-bar colour; other rows get the night background
            // only when Font_color is 1.
            if (chapters.get(position).equals(current)) {
                holder.textView.setBackgroundColor(ContextCompat.getColor(context, R.color.topbar_clr));
            } else if (MiddlewareInterface.Font_color == 1) {
                holder.textView.setBackgroundColor(ContextCompat.getColor(context, R.color.night_mode2));
            }
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast needs the context to be BibleDetailActivity; any other context
                    // throws here and the tap is only logged.
                    try {
                        ((BibleDetailActivity) context).tabSelViegprScroll(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return chapters == null ? 0 : chapters.size();
    }
}
