/*
 * Backs an ExpandableListView from the caller's FAQObject list, held by reference, so changes to
 * it show once the adapter is notified. Group views show each entry's getQ and child views its
 * getAns. Each view is inflated once and then reused from convertView.
 */
package j7;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.FAQ.FAQObject;
import th.or.torlanor.thaipbsnews.R;

/**
 * The FAQ as an expandable list: one group per question, whose one child is its answer.
 */
public class FaqAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final ArrayList<FAQObject> mObject;

    public FaqAdapter(Context context, ArrayList<FAQObject> object) {
        mContext = context;
        mObject = object;
    }

    @Override
    public int getGroupCount() {
        return mObject.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per question, so childPosition is always 0 and is ignored by getChild and
        // getChildView.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mObject.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mObject.get(groupPosition).getAns();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids and move when the list changes, matching hasStableIds returning
        // false.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses convertView when the list recycles one; otherwise inflates unattached, because
        // the list adds the view itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_faq_question, parent, false);
        ((TextView) view.findViewById(R.id.txvQuestion)).setText(mObject.get(groupPosition).getQ());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_faq_answer, parent, false);
        ((TextView) view.findViewById(R.id.txvAnswer)).setText(mObject.get(groupPosition).getAns());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers are display-only; returning false stops the list from dispatching child clicks.
        return false;
    }
}
