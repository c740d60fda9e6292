/*
 * Builds the fuller report form: it inflates the layout and marks seven required labels with red
 * asterisks. It binds the topic and detail fields, the source checkboxes with their text fields,
 * the public checkbox, and the reporter name, Tel, email and address fields. Tapping the
 * choose-file text opens an image picker. onCreateView runs initView() before onClickListener()
 * because the listener needs the view that initView() finds.
 */
package th.or.torlanor.thaipbsnews.Other.Report;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import th.or.torlanor.thaipbsnews.R;

public class ReportFragment extends Fragment {

	private View mView;

	/**
	 * These references are filled by initView() and stay null until onCreateView runs, so reading
	 * them earlier fails.
	 */
	private EditText edtTopic;
	private EditText edtDetail;
	private CheckBox chkTPBS;
	private CheckBox chkWebsite;
	private EditText edtWebsite;
	private CheckBox chkMedia;
	private EditText edtMedia;
	private CheckBox chkUnknown;
	private CheckBox chkDateOnAir;
	private EditText edtDateOnAir;
	private CheckBox chkPublicly;

	private TextView txvChooseFile;

	private EditText edtReporterName;
	private EditText edtReporterTel;
	private EditText edtReporterEmail;
	private EditText edtReporterAddress;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_report, container, false);
		initView();
		onClickListener();
		return mView;
	}

	private void onClickListener() {
		txvChooseFile.setOnClickListener(view -> {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			// Any image type may be picked; the result returns to onActivityResult with request
			// code 41, the same code CommentFragment uses.
			startActivityForResult(intent, 41);
		});
	}

	private void initView() {
		TextView txvTopic = mView.findViewById(R.id.txvTopic);
		TextView txvTopic2 = mView.findViewById(R.id.txvTopic2);
		TextView txvTopic3 = mView.findViewById(R.id.txvTopic3);

		TextView txvTopic5 = mView.findViewById(R.id.txvTopic5);
		TextView txvTopic6 = mView.findViewById(R.id.txvTopic6);
		TextView txvTopic7 = mView.findViewById(R.id.txvTopic7);
		TextView txvTopic8 = mView.findViewById(R.id.txvTopic8);

		// Each label's asterisks turn red; a label with no asterisk is only set again through
		// Html.fromHtml.
		convertToRedStar(txvTopic);
		convertToRedStar(txvTopic2);
		convertToRedStar(txvTopic3);

		convertToRedStar(txvTopic5);
		convertToRedStar(txvTopic6);
		convertToRedStar(txvTopic7);
		convertToRedStar(txvTopic8);

		edtTopic = mView.findViewById(R.id.edtTopic);
		edtDetail = mView.findViewById(R.id.edtDetail);
		chkTPBS = mView.findViewById(R.id.chkTPBS);
		chkWebsite = mView.findViewById(R.id.chkWebsite);
		edtWebsite = mView.findViewById(R.id.edtWebsite);
		chkMedia = mView.findViewById(R.id.chkMedia);
		edtMedia = mView.findViewById(R.id.edtMedia);
		chkUnknown = mView.findViewById(R.id.chkUnknown);
		chkDateOnAir = mView.findViewById(R.id.chkDateOnAir);
		edtDateOnAir = mView.findViewById(R.id.edtDateOnAir);
		txvChooseFile = mView.findViewById(R.id.txvChooseFile);

		chkPublicly = mView.findViewById(R.id.chkPublicly);
		edtReporterName = mView.findViewById(R.id.edtReporterName);
		edtReporterTel = mView.findViewById(R.id.edtReporterTel);
		edtReporterEmail = mView.findViewById(R.id.edtReporterEmail);
		edtReporterAddress = mView.findViewById(R.id.edtReporterAddress);
	}

	private void convertToRedStar(TextView txvTopic) {
		String currentText = txvTopic.getText().toString();
		// Replaces every "*", so a label with two asterisks gets two red ones; any other HTML-like
		// text in the label is also interpreted by Html.fromHtml.
		String newText = currentText.replace("*", "<font color='red'>*</font>");
		txvTopic.setText(Html.fromHtml(newText));
	}

	/**
	 * Returns a new fragment with an empty argument bundle.
	 */
	public static Fragment getInstance() {
		ReportFragment fragment = new ReportFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
}
