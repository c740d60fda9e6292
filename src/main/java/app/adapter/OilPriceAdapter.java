/*
 * Shows oil prices under a single header row: position 0 is the header, and positions 1 onward map
 * to the list entries shifted by one. getItemViewType marks the header as type 0, and
 * onCreateViewHolder picks the header or price layout from that type. onBindViewHolder fills only
 * price rows, because the header carries no data.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.News.OilObject;
import th.or.torlanor.thaipbsnews.R;

public class OilPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<OilObject> oils;

    public OilPriceAdapter(Context context, ArrayList<OilObject> oilList) {
        this.context = context;
        this.oils = oilList;
    }

    @Override
    public int getItemCount() {
        // One more than the list size to make room for the header, so an empty list still shows
        // the header alone and 3 prices give 4 rows.
        return this.oils.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives type 0, and every other position returns its own index, which is
        // nonzero and so builds a price row.
        return (position == 0) ? 0 : position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OilPriceViewHolder) {
            OilPriceViewHolder viewHolder = (OilPriceViewHolder) holder;

            // Position 2, for example, shows oils.get(1), since the shift skips the header.
            viewHolder.name.setText(oils.get(position-1).getName());
            viewHolder.price.setText(oils.get(position-1).getPrice());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_oil, parent, false);
            return new OilTitleViewHolder(titleView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oil_price, parent, false);
            return new OilPriceViewHolder(view);
        }
    }

    private class OilTitleViewHolder extends RecyclerView.ViewHolder {

        public OilTitleViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class OilPriceViewHolder extends RecyclerView.ViewHolder {

        TextView price;
        TextView name;

        public OilPriceViewHolder(View itemView) {
            super(itemView);

            price = (TextView)itemView.findViewById(R.id.txvValue);
            name = (TextView)itemView.findViewById(R.id.txvName);
        }
    }

}
