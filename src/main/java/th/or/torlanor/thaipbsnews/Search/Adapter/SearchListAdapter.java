/*
 * Binds a list of search results into RecyclerView rows inflated from item_search, showing a
 * thumbnail, the title and the publish text, plus a video marker for results whose type is
 * "program". Tapping a row hands that result to the listener given at construction. The list
 * passed to the constructor is kept by reference and read by getItemCount, binding and the click
 * handler, so the caller must notify the adapter after changing it.
 */
package th.or.torlanor.thaipbsnews.Search.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Search.ResultSearch;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Search.OnClickSearchItemListener;

public class SearchListAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final ArrayList<ResultSearch.SearchObject> mObject;
    private final OnClickSearchItemListener mListener;

    public SearchListAdapter(Context context, ArrayList<ResultSearch.SearchObject> object, OnClickSearchItemListener listener) {
        mContext = context;
        mListener = listener;
        mObject = object;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ResultSearch.SearchObject object = mObject.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Only a non-null, non-empty image URL is loaded; the placeholder and the error image are
        // the same thumbnail resource, so a failed load looks like a loading one.
        if (object.getImage() != null && object.getImage().length() > 0) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.img_vdo_thumbnail);
            options.error(R.mipmap.img_vdo_thumbnail);
            Glide.with(mContext).load(object.getImage()).apply(options).into(viewHolder.imvSearch);
        }
        viewHolder.txvTitleSearch.setText(object.getTitle());
        viewHolder.txvDateSearch.setText(object.getPublish_show());

        // Compared ignoring case, so "Program" or "PROGRAM" also shows the marker; getType() must
        // not return null here.
        if (object.getType().equalsIgnoreCase("program")) {
            viewHolder.imvVideo.setVisibility(View.VISIBLE);
        } else{
            viewHolder.imvVideo.setVisibility(View.GONE);
        }

        // The click handler captures the position from bind time and reads the list again on
        // click, so it reports whatever item sits at that index when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickSearch(mObject.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }

    /**
     * Looks up the row's four views once when the row is inflated, so binding only sets values on
     * them.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvSearch;
        private ImageView imvVideo;
        TextView txvTitleSearch, txvDateSearch;

        public ViewHolder(View itemView) {
            super(itemView);
            imvSearch = (ImageView) itemView.findViewById(R.id.imvSearch);
            imvVideo = (ImageView) itemView.findViewById(R.id.imvVideo);
            txvTitleSearch = (TextView) itemView.findViewById(R.id.txvTitleSearch);
            txvDateSearch = (TextView) itemView.findViewById(R.id.txvDateSearch);
        }
    }

}
