/*
 * Backs an ExpandableListView from the caller's list of breaking news items, held by reference, so
 * the list's later changes show once notifyDataSetChanged runs. Group views bind the title and
 * publish time, and child views bind the description. setFontSize stores a size and redraws.
 * getChildView then applies that size to each description view it binds, including recycled ones.
 */
package c6;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Breakingnews.ResultBreakingNews;
import th.or.torlanor.thaipbsnews.R;

/**
 * Breaking news as an expandable list: one group per item (its title and publish time) with one
 * child, the item's description, shown at the reader's font size.
 */
public class NewsExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final ArrayList<ResultBreakingNews.BreakingNewsObject> news;
    /**
     * Text size of the descriptions in sp: 15, 20 or 25 ("fontcontent").
     */
    private int fontSize = 20;

    public NewsExpandableAdapter(Context context, ArrayList<ResultBreakingNews.BreakingNewsObject> newsList) {
        this.context = context;
        this.news = newsList;
    }

    /**
     * notifyDataSetChanged makes the list rebind its visible rows, so descriptions already on
     * screen take the new size; without it only rows bound later would change.
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return news.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per group, the description, so getChild and getChildView ignore
        // childPosition.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return news.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return news.get(groupPosition).getDescription();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and shift when the list changes, which is why hasStableIds
        // returns false.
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
        // Reuses the recycled view when one is given; otherwise inflates without attaching, since
        // the list adds the view to its parent itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_breakingnews_title, parent, false);
        ResultBreakingNews.BreakingNewsObject item = news.get(groupPosition);
        ((TextView) view.findViewById(R.id.txvTitle)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.txvDate)).setText(item.getPublishTime());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_breakingnews_detail, parent, false);
        TextView description = view.findViewById(R.id.txvDescription);
        description.setText(news.get(groupPosition).getDescription());
        // Set on every bind because a recycled view may still carry an older size. For example,
        // after setFontSize(25), a view drawn at 20 sp is reset here to 25 sp.
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Descriptions are display-only, so the list does not dispatch child clicks for them.
        return false;
    }
}
