/*
 * Shows a report form about content someone has seen. It has a topic and detail, where the content
 * appeared (checkboxes, two of them with text fields), when it aired, a picture chooser, a
 * public-display checkbox and the reporter's contact fields. onCreateView inflates and binds the
 * widgets and wires the chooser, and the picker's result is kept as the attachment uri. send folds
 * the where, when, telephone, address and public choices into the description in a fixed order,
 * then passes name, topic, description, picture and e-mail to a CommentSubmitter. A reporter name
 * set before the view exists is stored and applied once the view is built.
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

public class ReportFragment extends Fragment implements FeedbackForm {

    private View rootView;
    private EditText topicEdit;
    private EditText detailEdit;
    private CheckBox tpbsCheckBox;
    private CheckBox websiteCheckBox;
    private EditText websiteEdit;
    private CheckBox mediaCheckBox;
    private EditText mediaEdit;
    private CheckBox unknownCheckBox;
    private CheckBox dateOnAirCheckBox;
    private EditText dateOnAirEdit;
    private TextView chooseFileText;
    private CheckBox publiclyCheckBox;
    private EditText reporterNameEdit;
    private EditText reporterTelEdit;
    private EditText reporterEmailEdit;
    private EditText reporterAddressEdit;
    /**
     * Last picture picked; it is null until a pick succeeds, and a cancelled pick keeps the
     * earlier one.
     */
    private Uri fileUri;
    /**
     * Held so that a name given before onCreateView can be written into the field once the field
     * exists.
     */
    private String reporterName;

    private void markRequiredFields(TextView textView) {
        // Turns each asterisk into red font markup that Html.fromHtml renders, so a label "Detail
        // *" shows a red star.
        String text = textView.getText().toString().replace("*","<font color='red'>*</font>");
        textView.setText(Html.fromHtml(text));
    }

    public static Fragment newInstance() {
        ReportFragment fragment = new ReportFragment();

        // The arguments are empty, and nothing in this fragment reads them.
        fragment.setArguments(new Bundle());

        return fragment;
    }

    private void bindViews() {
        TextView topicTextView = rootView.findViewById(R.id.txvTopic);
        TextView detailTextView = rootView.findViewById(R.id.txvTopic2);
        TextView whereTextView = rootView.findViewById(R.id.txvTopic3);
        TextView dateOnAirTextView = rootView.findViewById(R.id.txvTopic5);
        TextView detailDateOnAirTextView = rootView.findViewById(R.id.txvTopic6);
        TextView reporterNameTextView = rootView.findViewById(R.id.txvTopic7);
        TextView contactTextView = rootView.findViewById(R.id.txvTopic8);

        markRequiredFields(topicTextView);
        markRequiredFields(detailTextView);
        markRequiredFields(whereTextView);
        markRequiredFields(dateOnAirTextView);
        markRequiredFields(detailDateOnAirTextView);
        markRequiredFields(reporterNameTextView);
        markRequiredFields(contactTextView);

        topicEdit = rootView.findViewById(R.id.edtTopic);
        detailEdit = rootView.findViewById(R.id.edtDetail);
        tpbsCheckBox = rootView.findViewById(R.id.chkTPBS);
        websiteCheckBox = rootView.findViewById(R.id.chkWebsite);
        websiteEdit = rootView.findViewById(R.id.edtWebsite);
        mediaCheckBox = rootView.findViewById(R.id.chkMedia);
        mediaEdit = rootView.findViewById(R.id.edtMedia);
        unknownCheckBox = rootView.findViewById(R.id.chkUnknown);
        dateOnAirCheckBox = rootView.findViewById(R.id.chkDateOnAir);
        dateOnAirEdit = rootView.findViewById(R.id.edtDateOnAir);
        chooseFileText = rootView.findViewById(R.id.txvChooseFile);
        publiclyCheckBox = rootView.findViewById(R.id.chkPublicly);
        reporterNameEdit = rootView.findViewById(R.id.edtReporterName);
        reporterTelEdit = rootView.findViewById(R.id.edtReporterTel);
        reporterEmailEdit = rootView.findViewById(R.id.edtReporterEmail);
        reporterAddressEdit = rootView.findViewById(R.id.edtReporterAddress);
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
        rootView = inflater.inflate(R.layout.fragment_report, container, false);

        bindViews();
        setupFileChooser();
        // Applies a name that arrived while the field did not exist yet.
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
        // Before onCreateView the field is null, and only the stored name is kept.
        if (reporterNameEdit != null) {
            reporterNameEdit.setText(name);
        }
    }

    /**
     * The backend takes a name, subject, description, e-mail and file: where and when the content
     * was seen and the reporter's telephone and address go as lines of the description.
     */
    @Override
    public void send(CommentSubmitter submitter) {
        String detail = detailEdit.getText().toString();
        // Each call takes the running text, whether to add, a label and an optional field, and its
        // result becomes the new text, so the additions follow the order of these calls.
        detail = FeedbackForm.addLine(detail, tpbsCheckBox.isChecked(), tpbsCheckBox.getText(), null);
        detail = FeedbackForm.addLine(detail, websiteCheckBox.isChecked(), websiteCheckBox.getText(), websiteEdit);
        detail = FeedbackForm.addLine(detail, mediaCheckBox.isChecked(), mediaCheckBox.getText(), mediaEdit);
        detail = FeedbackForm.addLine(detail, unknownCheckBox.isChecked(), unknownCheckBox.getText(), null);
        detail = FeedbackForm.addLine(detail, dateOnAirCheckBox.isChecked(), dateOnAirCheckBox.getText(), dateOnAirEdit);
        // Telephone and address have no checkbox: they count as chosen when they are non-empty,
        // and the field's hint serves as the label.
        detail = FeedbackForm.addLine(detail, reporterTelEdit.length() > 0, reporterTelEdit.getHint(), reporterTelEdit);
        detail = FeedbackForm.addLine(detail, reporterAddressEdit.length() > 0, reporterAddressEdit.getHint(), reporterAddressEdit);
        detail = FeedbackForm.addLine(detail, publiclyCheckBox.isChecked(), publiclyCheckBox.getText(), null);
        // The e-mail goes as its own field rather than into the description, and every widget is
        // read directly here, so this must run after onCreateView.
        submitter.submitFeedback(reporterNameEdit.getText().toString(), topicEdit.getText().toString(), detail,
                fileUri, reporterEmailEdit.getText().toString());
    }
}
