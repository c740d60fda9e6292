/*
 * Builds the comment form: it inflates the layout, marks required labels with red asterisks, keeps
 * references to the reporter name, topic and detail fields and the public checkbox, and opens an
 * image picker when the choose-file text is tapped. initView() must run before onClickListener()
 * because the listener is set on a view that initView() looks up.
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

public class CommentFragment extends Fragment {

	private View mView;

	private CheckBox chkDateOnAir;
	private CheckBox chkMedia;
	private CheckBox chkPublicly;
	private CheckBox chkTPBS;
	private CheckBox chkUnknown;
	private CheckBox chkWebsite;

	private EditText edtDateOnAir;
	private EditText edtDetail;
	private EditText edtMedia;
	private EditText edtTopic;
	private EditText edtWebsite;

	private EditText edtReporterName;
	private EditText edtReporterTopic;
	private EditText edtReporterDetail;

	private TextView txvChooseFile;
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_comment, container, false);
		initView();
		onClickListener();
		return mView;
	}

	private void onClickListener() {
		txvChooseFile.setOnClickListener(view -> {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			// Opens a picker for any image type; the chosen Uri comes back through
			// onActivityResult under request code 41.
			startActivityForResult(intent, 41);
		});
	}

	private void initView() {
		TextView txvTopic5 = mView.findViewById(R.id.txvTopic5);
		TextView txvTopic6 = mView.findViewById(R.id.txvTopic6);
		TextView txvTopic8 = mView.findViewById(R.id.txvTopic8);
		convertToRedStar(txvTopic5);
		convertToRedStar(txvTopic6);
		convertToRedStar(txvTopic8);

		chkPublicly = mView.findViewById(R.id.chkPublicly);
		txvChooseFile = mView.findViewById(R.id.txvChooseFile);

		edtReporterName = mView.findViewById(R.id.edtReporterName);
		edtReporterTopic = mView.findViewById(R.id.edtReporterTopic);
		edtReporterDetail = mView.findViewById(R.id.edtReporterDetail);
	}

	private void convertToRedStar(TextView txvTopic) {
		String currentText = txvTopic.getText().toString();
		// Wraps every asterisk in red font markup, so "Topic *" becomes "Topic <font
		// color='red'>*</font>" before Html.fromHtml renders it.
		String newText = currentText.replace("*", "<font color='red'>*</font>");
		txvTopic.setText(Html.fromHtml(newText));
	}

	/**
	 * Creates the fragment with an empty argument bundle; the fragment itself reads nothing from
	 * it.
	 */
	public static Fragment getInstance() {
		CommentFragment fragment = new CommentFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
}
