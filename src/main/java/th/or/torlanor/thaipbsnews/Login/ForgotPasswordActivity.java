/*
 * Lets a user request a password-reset email. The entered address is checked locally first, and
 * only a valid one shows a progress dialog and goes to the presenter. The presenter answers
 * through onEmailSent, which swaps the form for a confirmation panel, or through showError, which
 * clears the field and shows the message in a dialog.
 */
package th.or.torlanor.thaipbsnews.Login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Pattern;

import forgotpassword.ForgotPasswordPresenter;
import forgotpassword.ForgotPasswordPresenterImpl;
import forgotpassword.ForgotPasswordView;

import th.or.torlanor.thaipbsnews.R;

public class ForgotPasswordActivity extends Activity implements ForgotPasswordView {

    private LinearLayout confirmLayout, forgotLayout;
    private TextView topicView, backToLoginView, sendEmailButton;
    private EditText emailInput;
    private ForgotPasswordPresenter presenter;
    private ProgressDialog progressDialog;

    private void markRequired(TextView textView) {
        // Each asterisk becomes red HTML, so "Email *" renders with a red star. The whole text is
        // parsed as HTML, so any other markup in it is interpreted too.
        textView.setText(Html.fromHtml(textView.getText().toString().replace("*", "<font color='red'>*</font>")));
    }

    // findViewById.
    private void bindViews() {
        confirmLayout = (LinearLayout) findViewById(R.id.llyConfirm);
        backToLoginView = (TextView) findViewById(R.id.txvBackToLogin);
        forgotLayout = (LinearLayout) findViewById(R.id.llyForgot);
        topicView = (TextView) findViewById(R.id.txvTopic);
        emailInput = (EditText) findViewById(R.id.edtEmailForgotPassword);
        sendEmailButton = (TextView) findViewById(R.id.txvSendEmail);
        markRequired(topicView); // Required mark.

    }

    public static boolean isValidEmail(String email) {
        Pattern emailMatche = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$", Pattern.CASE_INSENSITIVE);
        return emailMatche.matcher(email).matches();
    }

    // Setup Listeners.
    private void setListeners() {
        sendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidEmail(emailInput.getText().toString())) {
                    // The new dialog is kept in the field so that either presenter callback can
                    // dismiss it.
                    progressDialog = new ProgressDialog(ForgotPasswordActivity.this, R.style.progressStyle);
                    progressDialog.show();
                    presenter.sendResetEmail(emailInput.getText().toString());

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPasswordActivity.this);
                    builder.setMessage(R.string.email_not_valid);
                    builder.setNeutralButton(R.string.close, new  DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });
                    builder.show();
                }
            }
        });
        backToLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onEmailSent() {
        // The null check covers a callback that arrives when no dialog was shown.
        if (progressDialog != null)
            progressDialog.dismiss();
        forgotLayout.setVisibility(View.GONE);
        confirmLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String errorMessage) {
        if (progressDialog != null)
            progressDialog.dismiss();
        // Clearing the field makes the user type the address again before the next attempt.
        emailInput.setText("");
        AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPasswordActivity.this);
        builder.setMessage(errorMessage);
        builder.setNeutralButton(R.string.close, new  DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Views are bound before listeners are set because the listeners use those fields.
        bindViews();
        setListeners();
        presenter = new ForgotPasswordPresenterImpl(this, this);
    }
}
