package report;

import android.content.Intent;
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

/**
 * Form screen for reporting content: what was seen, where (TPBS, website, media, unknown), air
 * date, attachment, and reporter contact details.
 */
public class ReportFragment extends Fragment {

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
     * Turns every "*" in the label into red HTML. Apply it only once per label, or the markup
     * nests again.
     */
    private void markRequiredFields(TextView textView) {
        String text = textView.getText().toString().replace("*","<font color='red'>*</font>");
        textView.setText(Html.fromHtml(text));
    }

    /**
     * Sets an empty Bundle so getArguments() never returns null.
     */
    public static Fragment newInstance() {
        ReportFragment fragment = new ReportFragment();

        fragment.setArguments(new Bundle());

        return fragment;
    }

    /**
     * Requires rootView to be inflated first. Labels are decorated before the input fields are
     * looked up.
     */
    private void bindViews() {
        TextView topicTextView = rootView.findViewById(R.id.txvTopic);
        TextView detailTextView = rootView.findViewById(R.id.txvTopic2);
        TextView websiteTextView = rootView.findViewById(R.id.txvTopic3);
        TextView dateOnAirTextView = rootView.findViewById(R.id.txvTopic5);
        TextView detailDateOnAirTextView = rootView.findViewById(R.id.txvTopic6);
        TextView reporterNameTextView = rootView.findViewById(R.id.txvTopic7);
        TextView reporterTopicTextView = rootView.findViewById(R.id.txvTopic8);

        // Only labels whose text contains "*" change; the others render unchanged as HTML.
        markRequiredFields(topicTextView);
        markRequiredFields(detailTextView);
        markRequiredFields(websiteTextView);
        markRequiredFields(dateOnAirTextView);
        markRequiredFields(detailDateOnAirTextView);
        markRequiredFields(reporterNameTextView);
        markRequiredFields(reporterTopicTextView);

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
                // Opens any picker able to return content. The result comes back under request
                // code 41.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("file/*");
                startActivityForResult(intent, 41);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view itself.
        rootView = inflater.inflate(R.layout.fragment_report, container, false);

        bindViews();
        // Must follow bindViews, which assigns chooseFileText.
        setupFileChooser();

        return rootView;
    }
}
