/*
 * Draws a horizontal row of news menu titles that has one blank spacer at each end, so adapter
 * positions are menu indexes plus one. Selection is kept as an adapter position. It is set either
 * from outside through setSelectedPosition, which takes a menu index and adds one, or by a tap. A
 * tap marks the row, scrolls the RecyclerView passed to the constructor to it, redraws every row,
 * and then reports the menu index to OnClickItemListener. Title text is English in upper case or
 * Thai, chosen by the iseng boolean resource.
 */
package th.or.torlanor.thaipbsnews.News.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Listener.OnClickItemListener;
import th.or.torlanor.thaipbsnews.Model.News.ResultMenuNews;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Text.AppTextView;

public class TitleNewsAdapter  extends RecyclerView.Adapter {
    private final Context mContext;
    private final RecyclerView mRec;
    private final OnClickItemListener mListener;
    private final ArrayList<ResultMenuNews.Result> mMenu;
    /**
     * Screen width in pixels, read once in the constructor; both the spacer and the title widths
     * are fractions of it.
     */
    private final int mWidth;

    /**
     * An adapter position, not a menu index. The default of 1 selects the first menu entry because
     * position 0 is a spacer.
     */
    private int positionSelected = 1;

    /**
     * Takes a menu index; for example, menu index 2 becomes adapter position 3. It rebinds every
     * row so the highlight moves.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.positionSelected = selectedPosition + 1;
        notifyDataSetChanged();
    }

    public TitleNewsAdapter(Context mContext, RecyclerView recyclerView, ArrayList<ResultMenuNews.Result> mMenu, OnClickItemListener mListener) {
        this.mContext = mContext;
        this.mMenu = mMenu;
        mRec = recyclerView;
        this.mListener = mListener;
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_news_title, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        // First and last items are empty spacers of half the screen width
        if (position == 0 || position == getItemCount() - 1) {
            // Width is set in both branches because a recycled view can move between spacer and
            // title positions. A spacer is half the screen wide, for example 540 px on a 1080 px
            // screen.
            holder.txvName.setText("");
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = mWidth / 2;
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Strips the leading spacer. With 3 menu entries there are 5 positions, and positions
            // 1 to 3 map to menu indexes 0 to 2.
            final int valuePosition = position - 1;
            // The iseng boolean resource picks the language; English titles are shown in upper
            // case.
            if (mContext.getResources().getBoolean(R.bool.iseng)) {
                holder.txvName.setText(mMenu.get(valuePosition).getTitleEn().toUpperCase());
            } else {
                holder.txvName.setText(mMenu.get(valuePosition).getTitleTh());

            }
            // The selected title is orange, bold, larger, and underlined; all others are gray,
            // regular, and smaller.
            if (position == positionSelected) {
                holder.txvName.setTextColor(mContext.getResources().getColor(R.color.text_orange_selected));
                holder.txvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font16));
                holder.txvName.setFontStyle(AppTextView.BOLD);
                holder.itemView.setBackgroundResource(R.drawable.bg_underline);

            } else {
                holder.txvName.setTextColor(mContext.getResources().getColor(R.color.text_gray_unselect));
                holder.txvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font14));
                holder.txvName.setFontStyle(AppTextView.REGULAR);
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);

            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's own position is stored before notifyDataSetChanged so the rebind
                    // highlights it; the listener then gets the menu index, not the adapter
                    // position.
                    positionSelected = position;
                    mRec.smoothScrollToPosition(position);
                    notifyDataSetChanged();
                    mListener.onClickListener(valuePosition);

                }
            });
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // A title takes the screen width divided by 2.2, truncated; on a 1080 px screen that
            // is 490 px.
            layoutParams.width = (int) (mWidth / 2.2);
            holder.itemView.setLayoutParams(layoutParams);
        }

    }

    @Override
    public int getItemCount() {
        // Two extra rows for the spacers; an empty menu still yields 2 blank rows.
        return mMenu.size() + 2;
    }

    /**
     * Takes a menu index, not an adapter position, and returns that entry's menu type.
     */
    public String getMenuType(int position) {
        return mMenu.get(position).getMenuType();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        AppTextView txvName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            txvName = itemView.findViewById(R.id.txvName);
        }
    }


}
