/*
 * Adapts a list of date groups, each holding bookmark entries, to an ExpandableListView: one
 * header row per group showing its date, and one child row per bookmark with a thumbnail, title,
 * publish time and a video marker. Both row kinds reuse a recycled convertView when one is given
 * and rebind it. Each time a header is drawn, the group is expanded again, so groups stay open.
 * Taps on a row body and on its delete icon go to the shared listener with the bookmark bound to
 * that row.
 */
package bookmarklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ru.rambler.libs.swipe_layout.SwipeLayout;

import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;
import th.or.torlanor.thaipbsnews.R;

public class BookmarkExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference, so counts and rows always read the caller's current list contents.
     */
    private final ArrayList<BookmarkListModel.DataDate> mObject;
    private final Context mContext;
    private final BookmarkItemListener mListener;

    public BookmarkExpandableAdapter(Context context, ArrayList<BookmarkListModel.DataDate> object, BookmarkItemListener listener) {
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
        // Precondition: every group's data list must be non-null, or this throws.
        return mObject.get(groupPosition).getData().size();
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
        View groupView = convertView;
        if (groupView == null) {
            LayoutInflater li = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated only when no recycled view is passed in; otherwise the old header is
            // rebound with new text.
            groupView = li.inflate(R.layout.item_group_breakingnews, null);
        }
        TextView txvDate =  groupView.findViewById(R.id.txvDate);
        // The boolean resource iseng picks getDateEn over getDate, so the shown date follows
        // whichever resource value applies to the current configuration.
        if (mContext.getResources().getBoolean(R.bool.iseng)) {
            txvDate.setText(mObject.get(groupPosition).getDateEn());
        }else {
            txvDate.setText(mObject.get(groupPosition).getDate());
        }
        ((ExpandableListView) parent).expandGroup(groupPosition);
        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View childView = convertView;
        if (childView == null) {
            LayoutInflater li = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            childView = li.inflate(R.layout.item_bookmark, null);
        }
        ConstraintLayout consMain = (ConstraintLayout) childView.findViewById(R.id.consMain);
        ImageView imvDelete = childView.findViewById(R.id.imvDelete);
        ImageView imvSearch = childView.findViewById(R.id.imvSearch);
        ImageView imvVideo = childView.findViewById(R.id.imvVideo);
        TextView txvTitleSearch =  childView.findViewById(R.id.txvTitleSearch);
        TextView txvDateSearch =  childView.findViewById(R.id.txvDateSearch);
        // Final so the click listeners below capture the bookmark bound in this call.
        final BookmarkListModel.DataBookmark object = mObject.get(groupPosition).getData().get(childPosition);
        // When the bookmark or its data is null, the image, texts and video marker are not
        // touched, so a recycled row keeps what it showed before.
        if (object!=null){
            if (object.getData()!=null){
                // A null or empty image URL falls back to the bundled thumbnail.
                if (object.getData().getImage() != null && object.getData().getImage().length()>0) {
                    Glide.with(mContext).load(object.getData().getImage()).skipMemoryCache(false).into(imvSearch);
                } else {
                    Glide.with(mContext).load(R.mipmap.img_vdo_thumbnail).into(imvSearch);
                }
                txvTitleSearch.setText(object.getData().getTitle());
                txvDateSearch.setText(object.getData().getPublishTime());
                // The comparison ignores case, so "program" or "Tpbs" also show the video marker;
                // getType must be non-null here.
                if (object.getType().equalsIgnoreCase("PROGRAM") || object.getType().equalsIgnoreCase("TPBS")) {
                    imvVideo.setVisibility(View.VISIBLE);
                } else {
                    imvVideo.setVisibility(View.GONE);
                }
            }
        }
        // Set again on every bind, which replaces the listener from an earlier binding of a
        // recycled row.
        consMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBookmarkClick(object);
            }
        });
        // A final copy is needed for the anonymous listener to capture the row view.
        final View itemView = childView;
        imvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe layout is looked up at tap time, and it is reset before the delete is
                // reported so the row is closed when the list changes.
                SwipeLayout swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_layout);
                swipeLayout.animateReset();
                mListener.onBookmarkDelete(object);
            }
        });
        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable, so taps are handled only by the click listeners set in
        // getChildView.
        return false;
    }
}
