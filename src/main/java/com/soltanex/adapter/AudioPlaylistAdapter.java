/*
 * Shows each string of a fixed array as one list row by inflating playshare_list and setting its
 * text view. The row count follows the array length, and getItem and getItemId return null and 0,
 * so callers work from the clicked position.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.book.hindibible.R;

public class AudioPlaylistAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    String share_names[];
    public AudioPlaylistAdapter(Context context, String[] share_names) {
        this.context = context;
        this.share_names = share_names;
    }

    @Override
    public int getCount() {
        return share_names.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and the recycled view passed in is ignored.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.playshare_list, parent, false);
        TextView txtv_Share_Name = itemView.findViewById(R.id.share_txtv);
        txtv_Share_Name.setText(share_names[position]);


        return itemView;
    }
}
