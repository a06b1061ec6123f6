/*
 * Backs an expandable navigation list whose groups are the drawer response's headers and whose
 * children are each header's child entries. Group and child views are inflated once, reused
 * through convertView, and refilled on every call. Tapping a child's text starts DrawerActivity.
 * It then reports the group index, child index and trimmed child text back to the
 * Close_Memo_Activity that owns the list.
 */
package score.ar.memoboard.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import score.ar.memoboard.R;
import score.ar.memoboard.activity.Close_Memo_Activity;
import score.ar.memoboard.activity.DrawerActivity;
import score.ar.memoboard.retrofit.response.DrawerResponse;

public  class DrawerAdapters extends BaseExpandableListAdapter {
    Close_Memo_Activity close_memo_activity;
    DrawerResponse drawerResponse;

    public DrawerAdapters(Close_Memo_Activity close_memo_activity, DrawerResponse drawerResponse) {

        this.close_memo_activity = close_memo_activity;
        this.drawerResponse = drawerResponse;

    }

    @Override
    public int getGroupCount() {
        return drawerResponse.getDrawerlist().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return drawerResponse.getDrawerlist().get(groupPosition).getChildlist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return drawerResponse.getDrawerlist().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return drawerResponse.getDrawerlist().get(groupPosition).getChildlist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, and hasStableIds reports false because these ids
        // change whenever the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) close_memo_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null root, so no parent layout params are applied; reused views skip
            // inflation.
            convertView = layoutInflater.inflate(R.layout.nav_adapter_header, null);
        }

        TextView tv_header = convertView.findViewById(R.id.tv_header);
        tv_header.setText(drawerResponse.getDrawerlist().get(groupPosition).getHeadername());
        Log.e("tv_header","----->"+tv_header);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) close_memo_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.nav_adapter_childview, null);
        }
        final TextView tv_child =  convertView.findViewById(R.id.tv_child);
        View divider = convertView.findViewById(R.id.childDivider);
        // The divider is hidden only under the last child of a group, e.g. child 2 in a group of
        // 3. It is set visible again otherwise because a recycled view may have had it hidden.
        if(childPosition == drawerResponse.getDrawerlist().get(groupPosition).getChildlist().size() -1 ){
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        tv_child.setText(drawerResponse.getDrawerlist().get(groupPosition).getChildlist().get(childPosition).getClildname());

        // A fresh listener is set on each call, so a reused view reports the positions it now
        // shows.
        tv_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(close_memo_activity, DrawerActivity.class);
                close_memo_activity.startActivity(intent);
                // startActivity returns at once, so this callback still runs on the current
                // activity right after the start is requested.
                close_memo_activity.childSelectedPositions(groupPosition,childPosition,tv_child.getText().toString().trim());

            }
        });

        return convertView;


    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false leaves child clicks to the listener on tv_child rather than the list's
        // own child-click callback.
        return false;
    }
}
