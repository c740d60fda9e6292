/*
 * Shows a survey one question at a time and posts the chosen answers. The survey id comes from the
 * launching intent, and SurveyPresenter loads it and reports back through the SurveyView
 * callbacks. onSurveyLoaded stores the result and shows the first question. Each Next tap records
 * the selected answer for the current question, then moves on. After the last question it submits
 * every collected answer, and onSurveySaved shows the thank-you message. The choice list is one
 * ArrayList shared by reference with SurveyAdapter and refilled in place for each question, and
 * loadingLayout is visible only while a presenter request is pending.
 */
package th.or.torlanor.thaipbsnews.Survey;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.survey.SurveyAdapter;

import presenter.SurveyPresenter;
import presenter.SurveyPresenterImpl;
import presenter.SurveyView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Survey.AddSurveyResultModel;
import th.or.torlanor.thaipbsnews.Model.Survey.DataAddSurvey;
import th.or.torlanor.thaipbsnews.Model.Survey.GetSurveyModel;
import th.or.torlanor.thaipbsnews.R;

public class SurveyActivity extends AppCompatActivity implements SurveyView {

    private int surveyId;
    private RecyclerView recyclerChoice;
    private TextView questionText;
    private TextView pageText;
    private TextView nextButton;
    private ImageView backButton;

    private ConstraintLayout loadingLayout;

    private SurveyPresenter presenter;

    private ArrayList<GetSurveyModel.AnswerList> answerList;
    /**
     * Stays null until the presenter delivers a survey, and the Next button does nothing while it
     * is null.
     */
    private GetSurveyModel.Result surveyResult = null;
    /**
     * Created only when the first selected answer is saved, so it is still null at submit time if
     * no question had a selection.
     */
    private ArrayList<DataAddSurvey> surveyAnswers;

    /**
     * Zero-based position of the shown question; it can step one past the last index, which marks
     * the survey as submitted.
     */
    private int currentIndex = 0;

    private void initViews() {
        loadingLayout = findViewById(R.id.conLoading);
        recyclerChoice = findViewById(R.id.recChoice);
        questionText = findViewById(R.id.txvQuestion);
        pageText = findViewById(R.id.txvPage);
        nextButton = findViewById(R.id.txvNext);
        backButton = findViewById(R.id.imvBack);
    }

    private void setupListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving asks for confirmation first; only the positive button calls
                // onBackPressed, and cancel just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(SurveyActivity.this);
                builder.setMessage(R.string.confirm_back_survey);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        onBackPressed();
                    }
                });
                builder.show();
            }
        });

        // The adapter keeps this same list instance, so showQuestion must clear and refill it
        // rather than replace it.
        if (answerList == null) {
            answerList = new ArrayList<>();
        }
        recyclerChoice.setLayoutManager(new LinearLayoutManager(this));
        recyclerChoice.setAdapter(new SurveyAdapter(this, answerList));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 questions, taps at index 0 and 1 save an answer and advance. At index 2
                // the first test is 3 < 3, which fails, and the second is 2 < 3, which passes, so
                // it saves, moves to 3 and submits. Any later tap passes neither test, so the
                // survey is posted once.
                if (surveyResult != null) {
                    if (currentIndex + 1 < surveyResult.getData().size()) {
                        saveCurrentAnswer();
                        currentIndex++;
                        showQuestion(currentIndex);
                    } else if (currentIndex < surveyResult.getData().size()) {
                        saveCurrentAnswer();
                        currentIndex++;
                        loadingLayout.setVisibility(View.VISIBLE);
                        presenter.submitSurvey(surveyAnswers, surveyId);
                    }

                }
            }
        });
    }

    /**
     * Must run before currentIndex is incremented, because it tags the answer with the id of the
     * question at currentIndex. A question left without a selection adds no entry.
     */
    private void saveCurrentAnswer() {
        SurveyAdapter surveyAdapter = ((SurveyAdapter) recyclerChoice.getAdapter());
        GetSurveyModel.AnswerList answer = surveyAdapter.getSelectedAnswer();
        if (answer != null) {
            if (surveyAnswers == null) {
                surveyAnswers = new ArrayList<>();
            }
            DataAddSurvey addSurvey = new DataAddSurvey();
            addSurvey.setAnswer(answer.getId());
            addSurvey.setQuestion(surveyResult.getData().get(currentIndex).getId());
            surveyAnswers.add(addSurvey);
        }
    }

    private void showQuestion(int index) {
        GetSurveyModel.DataSurvey surveyItem = surveyResult.getData().get(index);
        // The page label is one-based, so index 0 of 5 reads "1 of 5".
        pageText.setText(String.format("%d of %d", index + 1, surveyResult.getData().size()));
        questionText.setText(surveyItem.getQuestion());
        answerList.clear();
        answerList.addAll(surveyItem.getAnswerList());
        ((SurveyAdapter) recyclerChoice.getAdapter()).clearSelection();
        recyclerChoice.getAdapter().notifyDataSetChanged();

        // The last question relabels the button as save, which matches the Next handler's submit
        // branch.
        if (index + 1 < surveyResult.getData().size()) {
            nextButton.setText(R.string.next);
        } else {
            nextButton.setText(R.string.save);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        initViews();
        setupListeners();
        // The presenter is built after the listeners are attached, but the Next handler only
        // reaches it once surveyResult is set, which happens after a load.
        presenter = new SurveyPresenterImpl(SurveyActivity.this, this);
        if (getIntent().hasExtra("id")) {
            surveyId = getIntent().getIntExtra("id", 0);
            // A missing extra or an id of 0 starts no load, leaving an empty screen on which Next
            // has no effect.
            if (surveyId != 0) {
                loadingLayout.setVisibility(View.VISIBLE);
                presenter.loadSurvey(surveyId);
            }
        }
    }

    @Override
    public void onSurveyLoaded(GetSurveyModel.Result result) {
        loadingLayout.setVisibility(View.GONE);
        // A null result hides the spinner but leaves no question shown and surveyResult unchanged.
        if (result != null) {
            surveyResult = result;
            currentIndex = 0;
            showQuestion(currentIndex);
        }
    }

    @Override
    public void onConnectionFailed() {
        // Any connection failure ends the screen: the only button dismisses the dialog and goes
        // back.
        loadingLayout.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(SurveyActivity.this);

        builder.setMessage(R.string.cannot_connect_server);
        builder.setNeutralButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        builder.show();
    }

    @Override
    public void onSurveySaved(AddSurveyResultModel.Result data) {
        loadingLayout.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(SurveyActivity.this);

        // The thank-you text comes from the saved result, in English when the R.bool.iseng
        // resource is true and in Thai otherwise.
        builder.setMessage(getResources().getBoolean(R.bool.iseng) ? data.getThankMessageEn() : data.getThankMessageTh());
        builder.setNeutralButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        builder.show();
    }

}
