/*
 * Shows the service's terms of use in a title and a body. onCreate wires the back arrow, opens a
 * loading dialog and asks TermOfServicePresenter for the terms. The presenter answers through
 * setupTermOfService, which closes the dialog and fills the texts, or shows a cannot-connect
 * message when it receives null. The dialog must exist before the request starts, because the
 * answer dismisses it.
 */
package th.or.torlanor.thaipbsnews.Other.Setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import dialog.LoadingDialog;

import th.or.torlanor.thaipbsnews.Model.Other.ResultTermAndConditions;
import th.or.torlanor.thaipbsnews.R;

/**
 * The terms of service from other/termAndConditions. Callers pass a "contentID" extra (which
 * text they link to); the service has no such parameter, so every link shows the same terms.
 */
public class TermOfServiceActivity extends Activity implements TermOfServiceInterface.ViewModel {

    private TextView titleText;
    private TextView contentText;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_of_service);
        titleText = findViewById(R.id.txvTitle);
        contentText = findViewById(R.id.txvContent);
        findViewById(R.id.imvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created and shown before the presenter call, so the callback always has a dialog to
        // dismiss, even if the answer comes back at once.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        new TermOfServicePresenter(this, this).callTermOfService();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setupTermOfService(ResultTermAndConditions.Result result) {
        loadingDialog.dismiss();
        // Null is the failure case: the title keeps its layout text and the body shows the
        // connection message.
        if (result == null) {
            contentText.setText(R.string.cannot_connect_server);
            return;
        }
        titleText.setText(result.getTitle());
        // The content is HTML, so fromHtml renders it to styled text. The one-argument form is
        // deprecated, hence the suppression above.
        contentText.setText(Html.fromHtml(result.getContent()));
    }
}
