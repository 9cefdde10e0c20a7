/*
 * Backs an expandable list where each group is a date from listDataHeader and its children are the
 * note texts stored under that date in listDataChild, while listChildTag holds each note's id as
 * text at the same index. Selection is kept in a SparseBooleanArray keyed by the parsed note id,
 * so it does not depend on a row's position. Callers toggle selection with toggleSelection, read
 * it with getSelectedIds and pass the chosen ids to DeleteNotes, which deletes them, reloads both
 * maps and clears the selection.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.book.hindibible.R;
import com.soltanex.activity.NotesActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.HashMap;
import java.util.List;

/**
 * Notes grouped by date: the dates are the groups, the note texts their children. Each child's
 * text view carries the note id as its tag, and the selection is keyed by that id.
 */
public class NotesExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;
	/**
	 * Date to note ids as text, parallel by index to listDataChild's lists.
	 */
	private HashMap<String, List<String>> listChildTag;
	private TextView placeholder_tv;
	/**
	 * Note id to true for each selected note; it is public, so callers may read or change it
	 * directly.
	 */
	public SparseBooleanArray mSelectedItemsIds;

	/**
	 * Calls NotesActivity.closefab, so a new adapter starts with the action menu closed.
	 */
	public NotesExpandableAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listDataChild,
			HashMap<String, List<String>> listChildTag, ExpandableListView expListView, TextView placeholder_tv,
			View inflatedsettingsNotes, Animation share_show, Animation share_hide, View inflatedSettingsview,
			TextView btn, ImageView imgback, ImageView Mpage) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
		this.listChildTag = listChildTag;
		this.placeholder_tv = placeholder_tv;
		mSelectedItemsIds = new SparseBooleanArray();
		try {
			NotesActivity.closefab();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Throws if the header's date has no entry in listDataChild; getChildrenCount relies on
		// the same lookup.
		return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and hasStableIds is false, so the list does not treat them as
		// lasting identities.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.notes_list_item, parent, false);
		}
		try {
			TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
			// The text and tag are set before the id is parsed below, so a non-numeric id still
			// leaves them in place when the catch is reached.
			String tag = listChildTag.get(listDataHeader.get(groupPosition)).get(childPosition);
			txtListChild.setText((String) getChild(groupPosition, childPosition));
			txtListChild.setTag(tag);
			if (MiddlewareInterface.Font_color == 1) {
				txtListChild.setTextColor(ContextCompat.getColor(context, R.color.white));
			} else {
				txtListChild.setTextColor(ContextCompat.getColor(context, R.color.black));
			}
			// A selected note is shown on the selection colour.
			if (mSelectedItemsIds.get(Integer.parseInt(tag))) {
				convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.selected));
			} else {
				convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return listDataChild.get(listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.notes_list_group, parent, false);
		}
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
		lblListHeader.setText((String) getGroup(groupPosition));
		if (MiddlewareInterface.Font_color == 1) {
			lblListHeader.setTextColor(ContextCompat.getColor(context, R.color.bluetxt));
		} else {
			lblListHeader.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Action type 1 flips the note's selection, action type 2 only adds it.
	 */
	public void toggleSelection(int noteId, int actiontype, int groupPosition) {
		try {
			// Example: with note 7 selected, type 1 removes it and type 2 keeps it; any other type
			// changes nothing but still refreshes the list.
			if (actiontype == 1 && mSelectedItemsIds.get(noteId)) {
				mSelectedItemsIds.delete(noteId);
			} else if (actiontype == 1 || actiontype == 2) {
				mSelectedItemsIds.put(noteId, true);
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SparseBooleanArray getSelectedIds() {
		// Returns the live array: toggles change what the caller holds, but DeleteNotes replaces
		// the field, so a reference taken before it keeps the old selection.
		return mSelectedItemsIds;
	}

	/**
	 * Deletes the notes with these ids, then reloads the groups from the database; an empty list
	 * shows the placeholder instead.
	 */
	public void DeleteNotes(int[] ids, ExpandableListView expListView, TextView deleteTV, TextView editTV,
			FloatingActionButton fabDelete, FloatingActionButton fabEdit) {
		try {
			DataBaseHelper db = new DataBaseHelper(context);
			for (int i = 0; i < ids.length; i++) {
				db.DeleteNotesTag(ids[i]);
			}
			// Both maps are reloaded whole after the deletes, so they match the table.
			listDataChild = db.getNotesDetail();
			listChildTag = db.getchildId();
			// The header list is emptied and refilled in place because it is the object the caller
			// passed in, so the caller sees the new dates too; they follow the key set order of
			// the returned map.
			listDataHeader.clear();
			listDataHeader.addAll(listDataChild.keySet());
			mSelectedItemsIds = new SparseBooleanArray();
			notifyDataSetChanged();
			// Only the empty case switches views; nothing here switches them back when notes
			// return.
			if (listDataHeader.size() == 0) {
				placeholder_tv.setVisibility(View.VISIBLE);
				expListView.setVisibility(View.GONE);
			}
			Toast.makeText(context, "Notes Deleted", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
