/*
 * Shows survey answers as a single-choice list in a RecyclerView, with one row per answer. The
 * tapped row is drawn in white text on the selected background, and every other row in dark text
 * on the unselected one. The adapter keeps one selected position, where -1 means none. A tap
 * stores that row's position and redraws every row, and getSelectedAnswer turns the stored
 * position back into an answer.
 */
package app.survey;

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

public class SurveyAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * The list is held as given, not copied, so changes made through the caller's reference show
     * up here on the next bind.
     */
    private final ArrayList<GetSurveyModel.AnswerList> answers;
    /**
     * -1 means nothing is selected. getSelectedAnswer returns null for it.
     */
    private int selectedPosition = -1; // Track the selected position

    public SurveyAdapter(Context context, ArrayList<GetSurveyModel.AnswerList> answers) {
        this.context = context;

        this.answers = answers;
    }

    /**
     * Only resets the field. No notify call follows, so rows already on screen keep their current
     * colours until they are rebound.
     */
    public void clearSelection() {
        selectedPosition = -1;
    }

    public GetSurveyModel.AnswerList getSelectedAnswer() {
        // Guards both ends. It returns null for -1, and also when the list has shrunk below the
        // stored position, for example a position of 3 with only 2 answers.
        if (selectedPosition >= 0 && answers.size() > selectedPosition)
            return answers.get(selectedPosition);
        else
            return null;
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Bind data to the views in each row
        ChoiceViewHolder choiceHolder = (ChoiceViewHolder) holder;
        choiceHolder.answerText.setText(answers.get(position).getAnswer());

        // Colours are set in both branches because holders are recycled. Without the else, a
        // reused row could keep the selected look.
        if (selectedPosition == position) {
            choiceHolder.answerText.setTextColor(Color.parseColor("#FFFFFF"));
            choiceHolder.answerText.setBackgroundResource(R.drawable.bg_choice_survey_select);
        } else {
            choiceHolder.answerText.setTextColor(Color.parseColor("#1F1F1F"));
            choiceHolder.answerText.setBackgroundResource(R.drawable.bg_choice_survey_unselect);
        }

        // A new listener is attached on every bind. It captures this bind's position, which is the
        // value a tap stores.
        choiceHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update the selected position
                selectedPosition = position;
                // Rebinds every row, so the previously selected row returns to the unselected look
                // and the tapped row takes the selected one.
                SurveyAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false attaches the row to the parent's layout params without adding it;
        // RecyclerView adds it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_servey, parent, false);
        return new ChoiceViewHolder(itemView);
    }

    public class ChoiceViewHolder extends RecyclerView.ViewHolder {
        TextView answerText;

        public ChoiceViewHolder(View itemView) {
            super(itemView);
            // Requires item_choice_servey to contain a TextView with id txvChoice.
            answerText = (TextView) itemView.findViewById(R.id.txvChoice);
        }
    }
}
