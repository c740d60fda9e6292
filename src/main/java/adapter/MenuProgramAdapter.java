/*
 * Shows a menu of program titles in a RecyclerView, with a blank row at each end. Real titles sit
 * at adapter positions 1 through programs.size(), and each maps to data index position minus one.
 * selectedPosition holds an adapter position, not a data index. Binding draws that row bold and
 * orange with an underline and every other title gray and plain. A click records the new
 * selection, scrolls to it, rebinds every row and reports the data index to the listener.
 */
package adapter;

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
import th.or.torlanor.thaipbsnews.Model.ResultMenuProgram;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Text.AppTextView;

public class MenuProgramAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final ArrayList<ResultMenuProgram.Result> programs;
    private final RecyclerView recyclerView;
    private final ItemActionListener listener;
    /**
     * Read once from the display metrics in the constructor, and final, so it keeps the width from
     * that moment.
     */
    private final int screenWidth;
    /**
     * Adapter position of the highlighted row; the default 1 is the first real title, right after
     * the leading blank row.
     */
    private int selectedPosition = 1;

    public MenuProgramAdapter(Context context, RecyclerView recyclerView,
                              ArrayList<ResultMenuProgram.Result> programs, ItemActionListener programActionListener) {
        this.context = context;
        this.programs = programs;
        this.recyclerView = recyclerView;
        listener = programActionListener;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
    }

    /**
     * Takes a data index into programs, not an adapter position, so a caller must not pass a value
     * shifted by the leading blank row.
     */
    public String getDisplayNameEn(int position) {
        return programs.get(position).getDisplayDataEn();
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the blank rows at the start and end; an empty list still yields 2
        // rows, both blank.
        return programs.size() + 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ProgramTitleHolder.
        final ProgramTitleHolder holder = (ProgramTitleHolder) viewHolder;

        // Blank end rows: the text is cleared and the background reset because holders are
        // recycled between blank and title rows. The >= test also treats any position past the
        // last title as blank.
        if (viewHolder.getAdapterPosition() == 0 || viewHolder.getAdapterPosition() >= getItemCount() - 1) {
            ((ProgramTitleHolder) viewHolder).titleView.setText("");
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // For example, a 1080 px screen gives 540 px blank rows, against 490 px title rows.
            layoutParams.width = screenWidth / 2;
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Taken from the holder's position at bind time and captured by the click listener
            // below, so a click reports the index the row had when it was last bound.
            final int index = viewHolder.getAdapterPosition() - 1;

            // The boolean resource iseng picks the text: the English name upper-cased when true,
            // the Thai name otherwise.
            if (context.getResources().getBoolean(R.bool.iseng)) {
                holder.titleView.setText(programs.get(index).getDisplayDataEn().toUpperCase());
            } else {
                holder.titleView.setText(programs.get(index).getDisplayDataTh());
            }

            // Both branches set color, size, font and background, so a recycled holder never keeps
            // the previous row's selected look.
            if (viewHolder.getAdapterPosition() == selectedPosition) {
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
                    selectedPosition = viewHolder.getAdapterPosition();
                    recyclerView.smoothScrollToPosition(viewHolder.getAdapterPosition());
                    // A full rebind is needed because both the old and the new selected rows
                    // change style.
                    notifyDataSetChanged();
                    listener.onItemSelected(index);
                }
            });

            //size view
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // The cast truncates: 1080 / 2.2 = 490.9, so the row is 490 px wide.
            layoutParams.width = (int) (screenWidth / 2.2);
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    public void setSelectedPosition(int position) {
        // Converts a data index to an adapter position by skipping the leading blank row, so index
        // 0 selects row 1. It neither scrolls nor calls the listener.
        this.selectedPosition = position + 1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_news_title, viewGroup, false);

        return new ProgramTitleHolder(view);
    }

    private class ProgramTitleHolder extends RecyclerView.ViewHolder {
        AppTextView titleView;

        public ProgramTitleHolder(View itemView) {
            super(itemView);

            titleView = (AppTextView) itemView.findViewById(R.id.txvName);
        }
    }
}
