/*
 * Shows news menu titles in a RecyclerView, with a half-screen blank row at each end and titles at
 * adapter positions 1 through newsItems.size(). selectedPosition is an adapter position. The
 * selected title is drawn bold and orange with an underline, and the others gray. Both styling and
 * the click listener use the position handed to onBindViewHolder, so the selection and scroll
 * target are the row's position at its last bind. A click reports the data index, position minus
 * one, to the listener and rebinds every row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listener.ItemActionListener;
import th.or.torlanor.thaipbsnews.Model.News.ResultMenuNews;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Text.AppTextView;

public class NewsMenuAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final ArrayList<ResultMenuNews.Result> newsItems;
    private final RecyclerView recyclerView;
    private final ItemActionListener listener;
    private final int screenWidth;
    /**
     * Adapter position of the highlighted row; 1 is the first real title, after the leading blank
     * row.
     */
    private int selectedPosition = 1;

    public NewsMenuAdapter(Context context, RecyclerView recyclerView, ArrayList<ResultMenuNews.Result> newsItems, ItemActionListener listener) {
        this.context = context;
        this.newsItems = newsItems;
        this.recyclerView = recyclerView;
        this.listener = listener;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
    }

    /**
     * Expects a data index into newsItems, not an adapter position.
     */
    public String getMenuType(int position) {
        return newsItems.get(position).getMenuType();
    }

    @Override
    public int getItemCount() {
        // Adds the two blank rows at the ends; with no items there are 2 rows, both blank.
        return newsItems.size() + 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final NewsTitleHolder holder = (NewsTitleHolder) viewHolder;

        // Only exactly position 0 and the last position are blank. The text and background are
        // reset because the same holder may earlier have shown a selected title.
        if (position == 0 || position == getItemCount() - 1) {
            holder.titleView.setText("");
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Half the screen width, e.g. 540 px on a 1080 px screen.
            layoutParams.width = screenWidth / 2;
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Adapter position 1 maps to newsItems index 0.
            final int index = position - 1;

            // When the boolean resource iseng is true, the English title is shown upper-cased;
            // otherwise the Thai title is shown as is.
            if (context.getResources().getBoolean(R.bool.iseng)) {
                holder.titleView.setText(newsItems.get(index).getTitleEn().toUpperCase());
            } else {
                holder.titleView.setText(newsItems.get(index).getTitleTh());
            }

            // Every style property is set on both branches so recycled holders don't carry over
            // the selected look.
            if (position == selectedPosition) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.text_orange_selected));
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font16));
                holder.titleView.setFontStyle(AppTextView.boldStyle);
                holder.itemView.setBackgroundResource(R.drawable.bg_underline);
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.text_gray_unselect));
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font14));
                holder.titleView.setFontStyle(AppTextView.defaultStyle);
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the bind-time position, which is the adapter position, not the data
                    // index, so it matches the comparison made at bind time.
                    selectedPosition = position;
                    recyclerView.smoothScrollToPosition(position);
                    // Rebinds all rows so that the previously selected title loses its highlight.
                    notifyDataSetChanged();
                    listener.onItemSelected(index);
                }
            });

            //size view
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Truncated to an int, e.g. 1080 / 2.2 = 490.9, which gives 490 px.
            layoutParams.width = (int) (screenWidth / 2.2);
            holder.itemView.setLayoutParams(layoutParams);
        }

    }

    public void setSelectedPosition(int position) {
        // Shifts a data index past the leading blank row, so index 2 highlights adapter position
        // 3. There is no scroll and no listener call.
        this.selectedPosition = position + 1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_news_title, viewGroup, false);

        return new NewsTitleHolder(view);
    }

    private class NewsTitleHolder extends RecyclerView.ViewHolder {
        AppTextView titleView;

        public NewsTitleHolder(View itemView) {
            super(itemView);

            titleView = (AppTextView) itemView.findViewById(R.id.txvName);
        }
    }
}
