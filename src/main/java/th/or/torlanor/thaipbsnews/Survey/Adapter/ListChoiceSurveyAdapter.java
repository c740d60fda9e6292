/*
 * Shows survey answers as a single-choice list. Tapping a row stores its position as the selection
 * and rebinds every row, so the selected row gets white text on the selected background and all
 * others get dark text on the unselected one. Callers read the chosen answer through getSelected
 * and reset it with clearSelectedID.
 */
package th.or.torlanor.thaipbsnews.Survey.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Survey.GetSurveyModel;
import th.or.torlanor.thaipbsnews.R;

public class ListChoiceSurveyAdapter extends RecyclerView.Adapter {

    private final ArrayList<GetSurveyModel.AnswerList> mObject;
    private final Context mContext;
    /**
     * Index into mObject of the chosen answer; -1 when nothing is chosen.
     */
    private int mSelected = -1;

    public ListChoiceSurveyAdapter(Context Context, ArrayList<GetSurveyModel.AnswerList> Object) {
        mContext = Context;
        mObject = Object;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_servey, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder Holder, final int position) {
        ViewHolder holder = (ViewHolder) Holder;


        holder.txvChoice.setText(mObject.get(position).getAnswer());

        // Both branches set the text colour and the background because rows are recycled; setting
        // them only for the selected row would leave a highlight on a reused row.
        if (mSelected == position) {

            holder.txvChoice.setTextColor(Color.parseColor("#FFFFFF"));
            holder.txvChoice.setBackgroundResource(R.drawable.bg_choice_survey_select);

        } else {
            holder.txvChoice.setTextColor(Color.parseColor("#1F1F1F"));
            holder.txvChoice.setBackgroundResource(R.drawable.bg_choice_survey_unselect);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // notifyDataSetChanged rebinds all rows so the old choice loses its highlight:
                // choosing row 2 after row 0 restyles both rows.
                mSelected = position;
                notifyDataSetChanged();
            }
        });

    }

    public GetSurveyModel.AnswerList getSelected() {
        // -1 means no choice selected yet
        if (mSelected >= 0 && mObject.size() > mSelected) {
            return mObject.get(mSelected);
        }
        return null;
    }

    /**
     * Does not notify the adapter, so a highlight already on screen stays until the rows are next
     * rebound.
     */
    public void clearSelectedID(){

        mSelected = -1;
    }


    @Override
    public int getItemCount() {
        return mObject.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txvChoice;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            txvChoice = itemView.findViewById(R.id.txvChoice);

        }
    }


}
