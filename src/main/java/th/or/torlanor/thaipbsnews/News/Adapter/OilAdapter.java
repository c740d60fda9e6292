/*
 * Shows fuel prices under a single header row, so the adapter has one more row than there are
 * price entries. getItemViewType returns 0 for the header and the position itself for every other
 * row. onCreateViewHolder inflates the header layout for type 0 and a price row for any other
 * type. onBindViewHolder fills only price rows, reading entry position-1.
 */
package th.or.torlanor.thaipbsnews.News.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.News.OilObject;
import th.or.torlanor.thaipbsnews.R;

public class OilAdapter extends RecyclerView.Adapter{

    private final Context mContext;
    private final ArrayList<OilObject> mObject;

    public OilAdapter(Context context, ArrayList<OilObject> obj) {
        this.mContext = context;
        this.mObject = obj;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only type 0 produces the header; every non-zero type, whatever its value, produces a
        // price row.
        if(viewType == 0){
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_oil,parent,false);
            return new HeaderViewHolder(headerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oil_price,parent,false);
        return new OilAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Row 0 is the header, so price rows are shifted by one
        if(holder instanceof OilAdapter.ViewHolder){
            ViewHolder viewHolder = ((ViewHolder) holder);
            viewHolder.txvName.setText(mObject.get(position-1).getName());
            // Each price is shown with two decimals in the device's default locale; for example,
            // 32.5 becomes "32.50".
            viewHolder.txvValue.setText(String.format("%.2f",mObject.get(position-1).getPrice()));

        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the header row; an empty list still shows the header alone.
        return mObject.size()+1;
    }

    /**
     * The header has no bound data, so this holder keeps no views.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 0 gives type 0 (header) and position 3 gives type 3, which is a
        // price row showing entry 2.
        return position == 0 ? 0 : position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txvValue;
        TextView txvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txvValue = itemView.findViewById(R.id.txvValue);
            txvName = itemView.findViewById(R.id.txvName);

        }
    }
}
