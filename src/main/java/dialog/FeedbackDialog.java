/*
 * Builds the report form from dialog_feedback, with Close dismissing it and Send starting one
 * Retrofit call whose outcome is shown as a toast. The type and share URL captured by the
 * constructor go unchanged into every send, while the four text fields are read at the moment Send
 * is tapped. On any failure the dialog stays open with its text intact, so the reader can send
 * again; it closes only after a header code of "200".
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import app.api.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.BaseModel;
import th.or.torlanor.thaipbsnews.R;

/**
 * Lets the reader report a problem with a content item: name, email, subject and description
 * go to other/sentFeedBackType with the item's type ("news", "program") and link.
 */
public class FeedbackDialog extends Dialog {

    private final EditText edtName;
    private final EditText edtEmail;
    private final EditText edtSubject;
    private final EditText edtDescription;

    public FeedbackDialog(Context context, final String type, final String shareurl) {
        super(context);
        // requestFeature must run before setContentView, because the framework rejects feature
        // requests once content has been set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_feedback);

        edtName = (EditText) findViewById(R.id.edtName);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtSubject = (EditText) findViewById(R.id.edtSubject);
        edtDescription = (EditText) findViewById(R.id.edtDescription);

        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(type, shareurl);
            }
        });
    }

    /**
     * Sends the fields exactly as typed, with no check for empty values, and builds a new Retrofit
     * service on each tap.
     */
    private void send(String type, String shareurl) {
        final Context context = getContext();
        RetrofitService service = RetrofitClient.createRetrofit(context).create(RetrofitService.class);
        // Arguments follow sentFeedBackType's parameter order: email, subject, description, then
        // name, type, link and the service version string.
        Call<BaseModel> call = service.sentFeedBackType(edtEmail.getText().toString(), edtSubject.getText().toString(),
                edtDescription.getText().toString(), edtName.getText().toString(), type, shareurl,
                context.getString(R.string.version_service));
        call.enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                // Success needs both an HTTP 2xx status and a header code of "200", case ignored.
                // For example, HTTP 200 with header code "500" takes the error branch and leaves
                // the dialog open.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    Toast.makeText(context, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    // Uses the server's message when getErrorMessage finds one, otherwise the
                    // generic retry text.
                    String message = RetrofitClient.getErrorMessage(context, response.body(), response.errorBody());
                    Toast.makeText(context, message != null ? message : context.getString(R.string.please_try_again),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                // No readable answer came back; only a toast is shown and the form keeps its
                // contents.
                Toast.makeText(context, R.string.cannot_connect_server, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
