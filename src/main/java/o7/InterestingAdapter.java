/*
 * Binds each interest in the list it was given to a checkbox row, and keeps the checked state only
 * in the items' select flags, so the adapter holds no selection state of its own. A row click
 * flips a flag in place and redraws all rows, and the caller later reads that same list back to
 * save it.
 */
package o7;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Other.ResultGetProfile;
import th.or.torlanor.thaipbsnews.R;

/**
 * Lists every interest as a checkbox and toggles its select flag in the caller's list, which
 * getChosenInterestings() hands back for saving.
 */
public class InterestingAdapter extends RecyclerView.Adapter {

	private final Context mContext;
	private final ArrayList<ResultGetProfile.Interesting> mObject;

	public InterestingAdapter(Context context, ArrayList<ResultGetProfile.Interesting> object) {
		mContext = context;
		mObject = object;
	}

	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_interesttopic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
		// The iseng boolean resource picks the label: getTitleEN when it is true, getTitleTH
		// otherwise.
		if (mContext.getResources().getBoolean(R.bool.iseng)) {
			viewHolder.chkInterest.setText(mObject.get(position).getTitleEN());
		} else {
			viewHolder.chkInterest.setText(mObject.get(position).getTitleTH());
		}
		// The box is always reset from the flag, because a recycled holder still shows the
		// previous row's state.
		viewHolder.chkInterest.setChecked(mObject.get(position).isSelectStatus());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the shared item; notifyDataSetChanged then rebinds every row
                // so the box shows the new value.
                mObject.get(position).setSelectStatus(!mObject.get(position).isSelectStatus());
                notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getItemCount() {
		return mObject.size();
	}

	/**
	 * Returns the whole list, unselected items included, so callers pick the chosen ones by
	 * isSelectStatus.
	 */
	public ArrayList<ResultGetProfile.Interesting> getChosenInterestings() {
		return mObject;
	}

	private class ViewHolder extends RecyclerView.ViewHolder {
		CheckBox chkInterest;

		ViewHolder(View itemView) {
			super(itemView);
			chkInterest = itemView.findViewById(R.id.chkInterest);
		}
	}
}
