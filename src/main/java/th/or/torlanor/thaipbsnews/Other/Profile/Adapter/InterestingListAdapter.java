/*
 * Shows only the interests whose select flag is set, as text labels. The constructor keeps the
 * caller's list and copies its selected items into a separate filtered list through update().
 * Every bind and count reads that filtered list. The filter is a snapshot: after flags change,
 * call update() and then notify the adapter, because update() does not refresh the view itself.
 */
package th.or.torlanor.thaipbsnews.Other.Profile.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Other.ResultGetProfile;
import th.or.torlanor.thaipbsnews.R;

public class InterestingListAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final ArrayList<ResultGetProfile.Interesting> mObject;
    /**
     * Selected subset of mObject, rebuilt by update(). It is never null after construction because
     * the constructor runs update().
     */
    private ArrayList<ResultGetProfile.Interesting> mFilter;

    public InterestingListAdapter(Context context, ArrayList<ResultGetProfile.Interesting> object) {
        mContext = context;
        mObject = object;
        update();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interesting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (mContext.getResources().getBoolean(R.bool.iseng)) {
            viewHolder.txvName.setText(mFilter.get(position).getTitleEN());
        } else {
            viewHolder.txvName.setText(mFilter.get(position).getTitleTH());
        }
        // An item reaches this branch as selected unless its flag was cleared after the last
        // update(); such a row is hidden with GONE rather than removed.
        if (mFilter.get(position).isSelectStatus()) {
            viewHolder.txvName.setVisibility(View.VISIBLE);
            viewHolder.txvName.setBackgroundResource(R.drawable.bg_btn_interesting_not_select);
            viewHolder.txvName.setTextColor(Color.parseColor("#808080"));
        } else {
            viewHolder.txvName.setVisibility(View.GONE);
            viewHolder.txvName.setBackgroundResource(R.drawable.bg_btn_interesting_not_select);
            viewHolder.txvName.setTextColor(Color.parseColor("#808080"));
        }
    }

    @Override
    public int getItemCount() {
        return mFilter.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView txvName;

        ViewHolder(View itemView) {
            super(itemView);
            txvName = itemView.findViewById(R.id.txvName);
        }
    }

    /**
     * Reuses the existing list on later calls and keeps mObject's order. An empty source, or one
     * with nothing selected, leaves the adapter with zero rows.
     */
    public void update() {
        if (mFilter == null) {
            mFilter = new ArrayList<>();
        } else {
            mFilter.clear();
        }
        for (ResultGetProfile.Interesting item : mObject) {
            if (item.isSelectStatus()) {
                mFilter.add(item);
            }
        }
    }
}
