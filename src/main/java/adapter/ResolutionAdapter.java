/*
 * Shows a list of video resolutions with an extra first row for automatic selection, and reports
 * the tapped row to a listener. Row 0 is the auto entry and row n shows list element n-1, so the
 * list index is always the row minus one. The row given at construction is drawn in the highlight
 * color and every other row in black.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.popup.Resolution;
import th.or.torlanor.thaipbsnews.R;

public class ResolutionAdapter extends RecyclerView.Adapter {
    private final ArrayList<Resolution> mList;
    private final Context mContext;
    private final ResolutionListener mListener;
    /**
     * Row position to highlight, not a list index; 0 marks the auto row.
     */
    private final int mIndexLastSelected;

    public ResolutionAdapter(Context mContext, ArrayList<Resolution> mList, int mIndexLastSelected,
                             ResolutionListener mListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mIndexLastSelected = mIndexLastSelected;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resulution, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder userViewHolder = (ViewHolder) holder;
        // Row 0 has no list element behind it, so it shows the localized auto label instead of a
        // height.
        if (position == 0) {
            userViewHolder.txvResulution.setText(R.string.auto);
        } else {
            // Shifts back by one for the auto row: row 2 shows list element 1, for example "1080
            // P" when that element's height is 1080.
            userViewHolder.txvResulution.setText(this.mList.get(position - 1).getHeight() + " P");
        }

        if (position == mIndexLastSelected) {
            userViewHolder.txvResulution.setTextColor(Color.parseColor("#FFE95905"));
        } else {
            userViewHolder.txvResulution.setTextColor(Color.parseColor("#000000"));
        }

        // The lambda captures the position at bind time, so the listener gets the row number, not
        // the list index, as its first argument.
        userViewHolder.txvResulution.setOnClickListener(v -> {
            if (position == 0) {
                mListener.onResolutionSelected(position, "Auto");
            } else {
                // Sends the height as a bare number with no "p", for example "720", while position
                // 0 sends "Auto".
                mListener.onResolutionSelected(position, String.valueOf(mList.get(position - 1).getHeight()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the list size for the auto row, so an empty list still yields a single
        // auto row.
        return mList.size() + 1;
    }

    public interface ResolutionListener {
        void onResolutionSelected(int postion, String resulution);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txvResulution;

        public ViewHolder(View itemView) {
            super(itemView);
            txvResulution = itemView.findViewById(R.id.txvResulution);
        }
    }
}
