/*
 * Shows the user's feed notifications as RecyclerView rows and reports row taps and delete taps to
 * a listener. Each row takes its title, publish time and image from the item's nested data,
 * loading the image with Glide and falling back to a fixed thumbnail. Like the general inbox
 * adapter, it reads the caller's list directly, marks unread items with a highlight background,
 * and reads the item at the bound position when a tap happens.
 */
package th.or.torlanor.thaipbsnews.Notification.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Notification.GetInboxModel;
import th.or.torlanor.thaipbsnews.R;

public class InboxMyFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final Context mContext;
  private final ArrayList<GetInboxModel.Myfeed> mObject;
  private final ItemListener mListener;

  public interface ItemListener {

    void onClickMyFeed(GetInboxModel.Myfeed myfeed);

    void onDeleteMyFeed(GetInboxModel.Myfeed myfeed);
  }

  public InboxMyFeedAdapter(Context mContext, ArrayList<GetInboxModel.Myfeed> mObject, ItemListener mListener) {
    this.mContext = mContext;
    this.mObject = mObject;
    this.mListener = mListener;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox, parent, false);
    return new InboxMyFeedAdapter.ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

    // The cast holds since onCreateViewHolder only returns this ViewHolder type.
    ViewHolder viewHolder = (ViewHolder) holder;

    // An item without data gets an empty title and date and the thumbnail image.
    if(mObject.get(position).getData() != null) {
      viewHolder.txvTitleSearch.setText(mObject.get(position).getData().getTitle());
      viewHolder.txvDateSearch.setText(mObject.get(position).getData().getPublishTime());

      // An image is loaded only when the URL is non-empty. Otherwise the thumbnail image is shown.
      if(mObject.get(position).getData().getImage() != null && !mObject.get(position).getData().getImage().isEmpty()) {
        // The thumbnail is set as both placeholder and error image, so the row is not blank while
        // the image loads or after a failed load.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.img_vdo_thumbnail);
        requestOptions.placeholder(R.mipmap.img_vdo_thumbnail);
        Glide.with(mContext).load(mObject.get(position).getData().getImage()).apply(requestOptions).into(viewHolder.imvSearch);
      } else {
        // Clearing first cancels any Glide load still running for this recycled view, so that load
        // cannot later replace the fallback image.
        Glide.with(mContext).clear(viewHolder.imvSearch);
        viewHolder.imvSearch.setImageResource(R.mipmap.img_vdo_thumbnail);
      }
    } else {
      // The text is reset to null so a recycled row does not keep the previous item's title and
      // date.
      viewHolder.txvTitleSearch.setText(null);
      viewHolder.txvDateSearch.setText(null);
      Glide.with(mContext).clear(viewHolder.imvSearch);
      viewHolder.imvSearch.setImageResource(R.mipmap.img_vdo_thumbnail);
    }

    viewHolder.consMain.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A tap passes the whole item, including one whose data is null, so the listener must
        // handle that case.
        mListener.onClickMyFeed(mObject.get(position));
      }
    });

    // 1 means read and gives white; any other value gives the unread highlight. Both branches set
    // the colour so recycled rows are repainted.
    if(mObject.get(position).getIsRead() == 1){
      viewHolder.consMain.setBackgroundColor(mContext.getResources().getColor(R.color.white));
    }else{
      viewHolder.consMain.setBackgroundColor(mContext.getResources().getColor(R.color.colorFFECE0));
    }

    viewHolder.imvDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mListener.onDeleteMyFeed(mObject.get(position));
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

    TextView txvTitleSearch, txvDateSearch;

    public ViewHolder(View itemView) {
      super(itemView);

      consMain = (ConstraintLayout) itemView.findViewById(R.id.consMain);

      imvDelete = (ImageView) itemView.findViewById(R.id.imvDelete);

      imvSearch = (ImageView) itemView.findViewById(R.id.imvSearch);
      txvTitleSearch = (TextView) itemView.findViewById(R.id.txvTitleSearch);
      txvDateSearch = (TextView) itemView.findViewById(R.id.txvDateSearch);
    }
  }
}
