/*
 * Shows a comment form with name, topic and detail fields, a public-display checkbox and a picture
 * chooser, and hands their values to a CommentSubmitter when send is called. onCreateView inflates
 * the layout, binds the widgets and wires the chooser, and the picker's result becomes the
 * attachment uri kept in fileUri. A reporter name may arrive before or after the view exists,
 * because it is stored and also applied when the view is built. send reads the widgets directly,
 * so it needs onCreateView to have run first.
 */
package report;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import th.or.torlanor.thaipbsnews.R;

public class CommentFragment extends Fragment implements FeedbackForm {

    private View rootView;
    private EditText reporterNameEdit;
    private EditText reporterTopicEdit;
    private EditText reporterDetailEdit;
    private CheckBox publiclyCheckBox;
    private TextView chooseFileText;
    /**
     * Uri of the last picture picked; it stays null until a pick succeeds, and a cancelled pick
     * keeps the earlier one.
     */
    private Uri fileUri;
    /**
     * Name given through setReporterName, held so that onCreateView can fill the field if the name
     * came first.
     */
    private String reporterName;

    private void markRequiredFields(TextView textView) {
        // Each asterisk becomes red font markup that Html.fromHtml renders, so a label "Topic *"
        // shows a red star; any other markup-like text in the label is rendered as HTML too.
        String text = textView.getText().toString().replace("*","<font color='red'>*</font>");
        textView.setText(Html.fromHtml(text));
    }

    public static Fragment newInstance() {
        CommentFragment fragment = new CommentFragment();

        // The arguments are an empty Bundle, and nothing in this fragment reads them.
        fragment.setArguments(new Bundle());

        return fragment;
    }

    private void bindViews() {
        TextView reporterTopicTextView = rootView.findViewById(R.id.txvTopic5);
        TextView reporterDetailTextView = rootView.findViewById(R.id.txvTopic6);
        TextView chooseFileTextView = rootView.findViewById(R.id.txvTopic8);

        markRequiredFields(reporterTopicTextView);
        markRequiredFields(reporterDetailTextView);
        markRequiredFields(chooseFileTextView);

        publiclyCheckBox = rootView.findViewById(R.id.chkPublicly);
        chooseFileText = rootView.findViewById(R.id.txvChooseFile);
        reporterNameEdit = rootView.findViewById(R.id.edtReporterName);
        reporterTopicEdit = rootView.findViewById(R.id.edtReporterTopic);
        reporterDetailEdit = rootView.findViewById(R.id.edtReporterDetail);
    }

    private void setupFileChooser() {
        chooseFileText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a picker for a picture (the label asks for one, and only a picture is
                // sent). The result comes back under request code 41.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 41);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_comment, container, false);

        bindViews();
        setupFileChooser();
        // Restores a name that was set before the view existed, since setReporterName could not
        // reach the field then.
        if (reporterName != null) {
            reporterNameEdit.setText(reporterName);
        }

        return rootView;
    }

    /**
     * The file picked for request code 41 is the attachment; its name replaces the chooser's text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancellations and results without a uri are ignored, so the chooser
        // keeps its current text.
        if (requestCode == 41 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            fileUri = data.getData();
            chooseFileText.setText(fileUri.getLastPathSegment());
        }
    }

    @Override
    public void setReporterName(String name) {
        reporterName = name;
        // The field is null until onCreateView runs, and until then only the stored value is kept.
        if (reporterNameEdit != null) {
            reporterNameEdit.setText(name);
        }
    }

    /**
     * A comment has no e-mail field, so none is sent.
     */
    @Override
    public void send(CommentSubmitter submitter) {
        String detail = FeedbackForm.addLine(reporterDetailEdit.getText().toString(),
                publiclyCheckBox.isChecked(), publiclyCheckBox.getText(), null);
        submitter.submitFeedback(reporterNameEdit.getText().toString(), reporterTopicEdit.getText().toString(),
                detail, fileUri, "");
    }
}
