/*
 * Shows a fixed strip of seven day cells centred on today and tracks which cell is selected. Each
 * bind builds a Calendar offset from the current date by the cell's position, labels the cell with
 * a short weekday name and day of month, and highlights the selected cell. Tapping a cell or
 * calling setCurrentDay moves the selection, redraws every cell and passes a Calendar to
 * ClickDateListener.
 */
package th.or.torlanor.thaipbsnews.Live.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Locale;

import th.or.torlanor.thaipbsnews.R;

public class DateLiveAdapter extends RecyclerView.Adapter{

    private final ClickDateListener mListener;
    private final Context mContext;
    /**
     * Index of the highlighted cell; 3 is the centre cell, which shows today.
     */
    private int mIndexSelected = 3;

    public DateLiveAdapter(Context context, ClickDateListener listener) {

        this.mListener = listener;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_live_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final Calendar calendar = Calendar.getInstance();
        // Position p maps to today plus (p - 3) days, so position 0 is three days ago and position
        // 6 is three days ahead.
        calendar.add(Calendar.DAY_OF_YEAR ,(position - 3));

        ViewHolder viewHolder = (ViewHolder) holder;
        // The iseng boolean resource picks English weekday names; otherwise Thai names are used.
        if(mContext.getResources().getBoolean(R.bool.iseng) ){
            viewHolder.txvDateName.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.ENGLISH));
        } else {
            viewHolder.txvDateName.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, new Locale("th")));

        }
        viewHolder.txvDateNumber.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

        // The selected cell gets white text on the orange circle, and every other cell gets grey
        // text on a transparent background, so recycled cells never keep an old highlight.
        if(position == mIndexSelected){
            viewHolder.txvDateNumber.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.txvDateNumber.setBackgroundResource(R.drawable.cycle_orange);
        } else {
            viewHolder.txvDateNumber.setTextColor(Color.parseColor("#404040"));
            viewHolder.txvDateNumber.setBackgroundResource(android.R.color.transparent);
        }

        // The Calendar passed on is the one built at bind time, so it carries the time of day at
        // which the cell was bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIndexSelected = position;
                notifyDataSetChanged();
                mListener.onClickDate(calendar);
            }
        });
    }

    /**
     * Moves the selection back to the centre cell and reports a Calendar for the current moment.
     */
    public void setCurrentDay() {
        mIndexSelected = 3;
        notifyDataSetChanged();
        mListener.onClickDate(Calendar.getInstance());
    }

    /**
     * Returns the selected cell index (0 to 6), not a date.
     */
    public int getCurrentDay(){
        return mIndexSelected;
    }
    @Override
    public int getItemCount() {
        return 7;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txvDateName;
        TextView txvDateNumber;
        public ViewHolder(View itemView) {
            super(itemView);

            txvDateName = itemView.findViewById(R.id.txvDateName);
            txvDateNumber = itemView.findViewById(R.id.txvDateNumber);

        }

    }

    public interface ClickDateListener{
        void onClickDate(Calendar calendar);
    }
}
