/*
 * Backs an expandable list whose groups are the header strings and whose children are the day
 * strings stored under each header in listDataChild. Header views are plain one-line items. Each
 * child view is produced by a short-lived ReadingPlanStartAdapter over that group's days, so a day
 * row looks and reacts to taps exactly as in the flat day list.
 */
package com.soltanex.ReadingPlans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A plan's days grouped under month headers; each day row is drawn as in ReadingPlanStartAdapter.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    Context context;
    ReadingPlanStart readingPlanStart;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;

    public ExpandableListAdapter(Context context, ReadingPlanStart readingPlanStart, List<String> listDataHeader, HashMap<String, List<String>> listDataChild, int met) {
        this.context = context;
        this.readingPlanStart = readingPlanStart;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every header must be a key of listDataChild, or this lookup yields null and the count
        // fails.
        return listDataChild.get(listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids restart at 0 in each group, so they are unique only within one group; hasStableIds
        // reports false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The root of this platform layout is a TextView, hence the cast; a new view is inflated
        // on each call.
        TextView tvMonth = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        tvMonth.setText(listDataHeader.get(groupPosition));
        return tvMonth;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The group's days are copied into an ArrayList because ReadingPlanStartAdapter takes that
        // type; its getView then draws only row childPosition.
        ArrayList<String> days = new ArrayList<String>(listDataChild.get(listDataHeader.get(groupPosition)));
        return new ReadingPlanStartAdapter(readingPlanStart, days).getView(childPosition, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
