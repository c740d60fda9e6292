/*
 * Shows general inbox notifications as rows in a RecyclerView and passes row taps and delete taps
 * back to a listener. The adapter reads the caller's list directly, so the item count and contents
 * follow that list; after the list changes, the owner must notify the adapter so rows are rebound.
 * Each row shows the title, body and creation time, a fixed grey megaphone icon and a background
 * that marks unread entries.
 */
package th.or.torlanor.thaipbsnews.Notification.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Notification.GetInboxModel;
import th.or.torlanor.thaipbsnews.R;

public class InboxGeneralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final Context mContext;
  /**
   * This is the same list object the caller passed in, not a copy; getItemCount and the click
   * handlers read it live.
   */
  private final ArrayList<GetInboxModel.General> mObject;
  private final ItemListener mListener;

  public interface ItemListener {

    void onClickGeneral(GetInboxModel.General general);

    void onDeleteGeneral(GetInboxModel.General general);
  }

  public InboxGeneralAdapter(Context mContext, ArrayList<GetInboxModel.General> mObject, ItemListener mListener) {
    this.mContext = mContext;
    this.mObject = mObject;
    this.mListener = mListener;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox_general, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

    // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
    ViewHolder viewHolder = (ViewHolder) holder;

    viewHolder.txvTitleSearch.setText(mObject.get(position).getNotificationTitle());
    viewHolder.txvTitle2Search.setText(mObject.get(position).getNotificationBody());
    viewHolder.txvDateSearch.setText(mObject.get(position).getCreateAt());

    viewHolder.imvSearch.setImageResource(R.mipmap.icn_07_megaphone);
    viewHolder.imvSearch.setColorFilter(Color.parseColor("#9E9E9E"));

    viewHolder.consMain.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The position was fixed at bind time, so this looks up whatever item sits at that index
        // when the row is tapped.
        mListener.onClickGeneral(mObject.get(position));
      }
    });

    // isRead 1 gives a white background; any other value, such as 0, gives the highlight colour.
    // Both branches set a colour because a recycled row would otherwise keep the previous item's
    // background.
    if(mObject.get(position).getIsRead() == 1){
      viewHolder.consMain.setBackgroundColor(mContext.getResources().getColor(R.color.white));
    }else{
      viewHolder.consMain.setBackgroundColor(mContext.getResources().getColor(R.color.colorFFECE0));
    }

    viewHolder.imvDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mListener.onDeleteGeneral(mObject.get(position));
      }
    });
  }

  @Override
  public int getItemCount() {
    return mObject.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    ImageView imvDelete;

    ImageView imvSearch;

    ConstraintLayout consMain;

    TextView txvTitleSearch, txvTitle2Search, txvDateSearch;

    public ViewHolder(View itemView) {
      super(itemView);

      consMain = (ConstraintLayout) itemView.findViewById(R.id.consMain);

      imvDelete = (ImageView) itemView.findViewById(R.id.imvDelete);

      imvSearch = (ImageView) itemView.findViewById(R.id.imvSearch);
      txvTitleSearch = (TextView) itemView.findViewById(R.id.txvTitleSearch);
      txvTitle2Search = (TextView) itemView.findViewById(R.id.txvTitle2Search);
      txvDateSearch = (TextView) itemView.findViewById(R.id.txvDateSearch);
    }
  }

}
