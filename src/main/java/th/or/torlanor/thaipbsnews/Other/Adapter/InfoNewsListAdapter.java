/*
 * Binds a list of information items to RecyclerView rows that show a title, publish time, image,
 * and a bookmark icon reflecting the item's bookmark state. Row taps send the item to the
 * listener, and bookmark taps send only its position. Share taps build a text from the title,
 * hashtags and share URL and hand it to ShareHelper. One row layout and one holder type serve
 * every position.
 */
package th.or.torlanor.thaipbsnews.Other.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Other.InfomationObject;
import th.or.torlanor.thaipbsnews.R;
import util.ShareHelper;

public class InfoNewsListAdapter extends RecyclerView.Adapter {

    private final ArrayList<InfomationObject> mObject;
    private final Context mContext;
    private final OnClickInfoListener mListener;

    public InfoNewsListAdapter(Context context, ArrayList<InfomationObject> object, OnClickInfoListener listener) {
        mContext = context;
        mListener = listener;
        mObject = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with false applies its layout params without attaching the view,
        // which RecyclerView does itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news_list, viewGroup, false);
        ViewHolder VHItem = new ViewHolder(view);
        return VHItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder VHmain = (ViewHolder) viewHolder;
        VHmain.txvTitleNews.setText(mObject.get(i).getTitle());
        VHmain.txvSubtitleNews.setText(mObject.get(i).getPublishTime());
        // With no image URL Glide is not called, so a recycled row keeps its previous picture.
        if (mObject.get(i).getImage()!=null && mObject.get(i).getImage().length()>0){
            Glide.with(mContext).load(mObject.get(i).getImage()).into(VHmain.imvNews);
        }
        if (mObject.get(i).isBookmark_available()){
            VHmain.imvBookmark.setImageResource(R.mipmap.icn_bookmark);
        }else {
            VHmain.imvBookmark.setImageResource(R.mipmap.icn_bookmark_border_2);
        }
        VHmain.imvBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, not the item; the listener must look
                // the item up itself.
                mListener.onClickBookmark(i);
            }
        });
        // Not clickable, so taps on the image reach the row's own click listener.
        VHmain.imvNews.setClickable(false);
        VHmain.imvShareNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joined with single spaces: title "A", hashtags "#x" and URL "u" give "A #x u"; a
                // null part becomes the text "null".
                ShareHelper.share(mContext, mObject.get(i).getTitle() +" "+ mObject.get(i).getHashtags() +" "+ mObject.get(i).getShareurl());
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickInfo(mObject.get(i));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }

    /**
     * Caches the view lookups once per inflated row so binding does not search the layout again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imvBookmark;
        ImageView imvNews;
        TextView txvTitleNews;
        TextView txvSubtitleNews;
        ImageView imvShareNews;

        public ViewHolder(View view) {
            super(view);
            imvBookmark = view.findViewById(R.id.imvBookmark);
            imvNews = view.findViewById(R.id.imvNews);
            txvTitleNews = view.findViewById(R.id.txvTitleNews);
            txvSubtitleNews = view.findViewById(R.id.txvSubtitleNews);
            imvShareNews = view.findViewById(R.id.imvShareNews);
        }
    }

    /**
     * onClickInfo receives the tapped item; onClickBookmark receives only its adapter position.
     */
    public interface OnClickInfoListener {
        void onClickInfo(InfomationObject infomationObject);
        void onClickBookmark(int i);
    }
}
