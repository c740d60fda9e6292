/*
 * Binds a list of general inbox notifications to RecyclerView rows and forwards row taps and
 * delete taps to a listener. The adapter reads the caller's list directly, so getItemCount and
 * binding follow its current contents, and the caller must notify the adapter after changing it.
 * Every row uses one layout and one holder type: onCreateViewHolder inflates it, and
 * onBindViewHolder fills it, styles it by read state and wires it to the listener.
 */
package inbox;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Notification.GetInboxModel;
import th.or.torlanor.thaipbsnews.R;

public class InboxGeneralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<GetInboxModel.General> items;
    private final InboxGeneralListener listener;

    public interface InboxGeneralListener {
        void onGeneralClicked(GetInboxModel.General general);
        void onGeneralDeleteClicked(GetInboxModel.General general);
    }

    public InboxGeneralAdapter(Context context,
                               ArrayList<GetInboxModel.General> items,
                               InboxGeneralListener listener) {

        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns GeneralViewHolder.
        final GeneralViewHolder viewholder = (GeneralViewHolder) holder;
        final GetInboxModel.General item = items.get(position);

        viewholder.titleView.setText(items.get(position).getNotificationTitle());
        viewholder.subtitleView.setText(items.get(position).getNotificationBody());
        viewholder.dateView.setText(items.get(position).getCreateAt());
        // Icon and grey tint are set on every bind, so a recycled row never carries over another
        // row's icon or tint.
        viewholder.iconView.setImageResource(R.mipmap.icn_07_megaphone);
        viewholder.iconView.setColorFilter(Color.parseColor("#9E9E9E"));

        // Listeners are replaced on each bind, so a recycled row never keeps the item it showed
        // earlier.
        viewholder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item bound to this row is handed on, so the click names the notification
                // the row shows even after the list has changed.
                listener.onGeneralClicked(item);
            }
        });

        // Only the value 1 counts as read and gets a white background; any other value, such as 0,
        // gets the highlight colour.
        if(items.get(position).getIsRead() == 1){
            viewholder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            viewholder.container.setBackgroundColor(context.getResources().getColor(R.color.colorFFECE0));
        }

        viewholder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the click above, this deletes the notification the row shows.
                listener.onGeneralDeleteClicked(item);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout parameters.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inbox_general, parent, false);
        return new GeneralViewHolder(view);
    }

    public class GeneralViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout container;
        ImageView deleteView;
        ImageView iconView;
        TextView titleView;
        TextView subtitleView;
        TextView dateView;

        /**
         * Child views are looked up once here and reused on every bind of this holder.
         */
        public GeneralViewHolder(View itemView) {
            super(itemView);

            container = (ConstraintLayout) itemView.findViewById(R.id.consMain);
            deleteView = (ImageView) itemView.findViewById(R.id.imvDelete);
            iconView = (ImageView) itemView.findViewById(R.id.imvSearch);
            titleView = (TextView) itemView.findViewById(R.id.txvTitleSearch);
            subtitleView = (TextView) itemView.findViewById(R.id.txvTitle2Search);
            dateView = (TextView) itemView.findViewById(R.id.txvDateSearch);
        }
    }
}
