/*
 * Feeds an ExpandableListView with history entries grouped under date headers, one group for each
 * HistoryGroup in the list passed in. A header's date comes from the first entry of its group. It
 * is formatted in English, or in Thai with a Buddhist-era year, depending on the iseng boolean
 * resource. Each child row shows an entry's image, title, publish text and a video badge, and
 * tapping the row hands that entry to the OnClickHistoryItemListener.
 */
package th.or.torlanor.thaipbsnews.Other.History.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import th.or.torlanor.thaipbsnews.Model.Other.HistoryGroup;
import th.or.torlanor.thaipbsnews.Model.Other.HistoryObject;
import th.or.torlanor.thaipbsnews.Other.History.OnClickHistoryItemListener;
import th.or.torlanor.thaipbsnews.R;

public class HistoryListAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    /**
     * The outer list gives the groups and each group's getHistoryObjects gives its rows; counts
     * and views read them directly by position.
     */
    private final ArrayList<HistoryGroup> mObject;
    private final OnClickHistoryItemListener mListener;

    public HistoryListAdapter(Context context, ArrayList<HistoryGroup> object, OnClickHistoryItemListener listener) {
        mContext = context;
        mObject = object;
        mListener = listener;
    }

    @Override
    public int getGroupCount() {
        return mObject.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mObject.get(groupPosition).getHistoryObjects().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_group_breakingnews, null);
        }

        TextView txvDate = convertView.findViewById(R.id.txvDate);

        Calendar calendar = Calendar.getInstance();
        // Each group must hold at least one entry, since the header date comes from get(0); an
        // empty group would throw IndexOutOfBoundsException.
        calendar.setTime(mObject.get(groupPosition).getHistoryObjects().get(0).getLastDateTimestamp());
        if (mContext.getResources().getBoolean(R.bool.iseng)){
            // English layout: the day padded to two digits, the full English month, then the
            // Gregorian year, so 5 March 2024 shows as "05 March 2024".
            String sDate = String.format("%02d %s %d",calendar.get(Calendar.DAY_OF_MONTH)
                    ,calendar.getDisplayName(Calendar.MONTH,Calendar.LONG, Locale.ENGLISH)
                    ,calendar.get(Calendar.YEAR));
            txvDate.setText(sDate);
        }else {

            // Thai layout: the full Thai weekday name followed by the at string, then the padded
            // day, the full Thai month and the year plus 543, so 2024 shows as 2567 in the
            // Buddhist era.
            String sDate = String.format("%s %02d %s %d", calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, new Locale("TH", "th")) + mContext.getString(R.string.at)
                    , calendar.get(Calendar.DAY_OF_MONTH)
                    , calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("TH", "th"))
                    , calendar.get(Calendar.YEAR) + 543);
            txvDate.setText(sDate);
        }

        ((ExpandableListView) parent).expandGroup(groupPosition);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_history, null);
        }

        ImageView imvSearch = convertView.findViewById(R.id.imvSearch);
        ImageView imvVideo = convertView.findViewById(R.id.imvVideo);
        TextView txvTitleSearch = convertView.findViewById(R.id.txvTitleSearch);
        TextView txvDateSearch = convertView.findViewById(R.id.txvDateSearch);

        final HistoryObject object = mObject.get(groupPosition).getHistoryObjects().get(childPosition);

        // Glide is asked to load only when the image URL is non-null and non-empty; otherwise no
        // load starts for this row.
        if (object.getImage() != null && object.getImage().length() > 0) {
            Glide.with(mContext).load(object.getImage()).into(imvSearch);
        }
        txvTitleSearch.setText(object.getTitle());
        txvDateSearch.setText(object.getPublish_show());
        // Entries of type PROGRAM or TPBS, in any case, show the video badge; getType must not
        // return null here.
        if (object.getType().equalsIgnoreCase("PROGRAM")
                || object.getType().equalsIgnoreCase("TPBS")) {
            imvVideo.setVisibility(View.VISIBLE);
        }else{
            imvVideo.setVisibility(View.GONE);
        }

        // The listener captures this row's entry, so a tap reports the object bound when the view
        // was last drawn.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickSearch(object);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

}
