/*
 * Feeds an ExpandableListView with drawer entries: the groups come from headerList, and each
 * group's children are looked up in childList by the group item itself. Group and child rows both
 * go through bindRow and share one row layout. Both lists are read on every call rather than
 * copied, so a caller that changes them must tell the view about it.
 */
package com.tortaren.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortaren.R;
import com.tortaren.model.NavModelItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Drawer entries: the groups in headerList order, and each group's children from childList
 * (groups without an entry have none). Every row shows the entry's icon and name.
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<NavModelItem> headerList;
    /**
     * Keyed by the header instance, so a lookup only succeeds with the very object held in
     * headerList, not with an equal-looking new one.
     */
    private final HashMap<NavModelItem, List<NavModelItem>> childList;

    public CustomExpandableListAdapter(Context context, List<NavModelItem> headerList,
            HashMap<NavModelItem, List<NavModelItem>> childList) {
        this.context = context;
        this.headerList = headerList;
        this.childList = childList;
    }

    /**
     * A group with no map entry gets an empty list. The count then reads zero and the group shows
     * no children, instead of the lookup failing. For example, a header absent from childList
     * gives getChildrenCount 0.
     */
    private List<NavModelItem> children(int groupPosition) {
        List<NavModelItem> children = childList.get(headerList.get(groupPosition));
        return children == null ? Collections.<NavModelItem>emptyList() : children;
    }

    @Override
    public int getGroupCount() {
        return headerList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public NavModelItem getGroup(int groupPosition) {
        return headerList.get(groupPosition);
    }

    @Override
    public NavModelItem getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change when the lists are reordered, which is why
        // hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only unique within one group: child 0 of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return bindRow(getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        return bindRow(getChild(groupPosition, childPosition), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * A recycled row is reused as it is and only its icon and text are reset. Inflating with the
     * parent but without attaching lets the list view size and attach the row itself.
     */
    private View bindRow(NavModelItem item, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_nav, parent, false);
        ((ImageView) row.findViewById(R.id.imgIcon)).setImageResource(item.icon);
        ((TextView) row.findViewById(R.id.txtItem)).setText(item.name);
        return row;
    }
}
