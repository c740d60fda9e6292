/*
 * Runs the app's sign-in screen, which offers email login, registration and Facebook login, and
 * decides where to go after success or skip. onCreate binds the views, then attaches the
 * listeners; each input path validates locally, opens a progress dialog and hands off to the
 * LoginPresenter. The presenter holds this activity as its LoginView, and the two LoginView
 * overrides, showError and onLoginSuccess, both close that dialog. The "action" and "type" extras
 * of the starting intent choose the exit: open MainActivity, forward a deep-link target to it, or
 * just finish back to the caller.
 */
package th.or.torlanor.thaipbsnews.Login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.Prefs;

import presentation.LoginPresenter;
import presentation.LoginView;
import presentation.LoginPresenterImpl;

import org.json.JSONException;
import org.json.JSONObject;

import th.or.torlanor.thaipbsnews.MainActivity;
import th.or.torlanor.thaipbsnews.Other.Setting.TermOfServiceActivity;
import th.or.torlanor.thaipbsnews.R;

/**
 * Implements LoginView so the presenter can report outcomes back to this screen.
 */
public class LoginActivity extends Activity implements LoginView {

    private TextView skipText;
    private TextView versionText;
    private TextView birthDayText;
    private RadioGroup loginRegisGroup;
    private View registerView;
    private EditText nameRegisterInput;
    private EditText surnameRegisterInput;
    private EditText passwordRegisterInput;
    private EditText confirmPasswordInput;
    private EditText emailRegisterInput;
    private LoginButton facebookLoginButton;
    private CheckBox newsLetterCheck;
    private CheckBox acceptTermsCheck;
    private TextView acceptTermsText;
    private TextView registerButton;
    private TextView loginButton;
    private TextView forgotPasswordText;
    private View loginView;
    private EditText emailLoginInput;
    private EditText passwordLoginInput;

    /**
     * Receives the Facebook login result forwarded from onActivityResult; it must exist before
     * setListeners registers the button callback with it.
     */
    private CallbackManager callbackManager;

    private LoginPresenter presenter;

    /**
     * Birth date as "yyyy-MM-dd", e.g. "1990-07-05"; the empty string means no date chosen yet,
     * and the register button checks for that.
     */
    private String birthDateIso = "";
    /**
     * Day-first label shown on the birthday field, e.g. "05/07/1990"; it is only displayed, never
     * sent.
     */
    private String birthDateDisplay = "";
    /**
     * Values compared against the "action" int extra of the intent that opened this screen.
     */
    public static int ACTION_CANCEL = 101;
    public static int ACTION_GO_MAIN = 102;
    public static int ACTION_SPLASH = 103;
    public static int ACTION_LOGOUT = 104;
    // In-app callers (Other tab, home feed, bookmark and rating prompts, the survey popup): after
    // signing in or skipping, this screen only closes and returns to them.
    public static int FORMMAIN = ACTION_CANCEL;
    /**
     * Aliases kept so callers can name the action by role; each equals one of the ACTION_ values
     * above.
     */
    public static int LOGIN_ACTION = ACTION_CANCEL;
    public static int ACTION = ACTION_CANCEL;
    public static int REQUEST_LOGIN = ACTION_CANCEL;
    public static int FORMSPLASHSCREEN = ACTION_SPLASH;

    /**
     * Replaced by a new dialog on every request, so only the most recent one is dismissed by
     * showError or onLoginSuccess.
     */
    private ProgressDialog progressDialog;

    /**
     * Must run before setListeners, because every listener is attached to a field assigned here.
     */
    private void bindViews() {
        skipText = findViewById(R.id.txvSkip);
        versionText = findViewById(R.id.txvVersion);
        skipText.setPaintFlags(skipText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        birthDayText = findViewById(R.id.txvBirthDay);
        loginRegisGroup = findViewById(R.id.rdgLoginRegis);
        registerView = findViewById(R.id.viewRegister);
        nameRegisterInput = findViewById(R.id.edtNameRegister);
        surnameRegisterInput = findViewById(R.id.edtSernameRegister);
        passwordRegisterInput = findViewById(R.id.edtPasswordRegister);
        confirmPasswordInput = findViewById(R.id.edtConfirmPasswordRegister);
        emailRegisterInput = findViewById(R.id.edtEmailRegister);
        facebookLoginButton = findViewById(R.id.btnLoginFB);
        // Requests the email permission so the Graph "me" request below can return the email
        // field.
        facebookLoginButton.setPermissions("email");
        newsLetterCheck = findViewById(R.id.chk_eNewsLetter);
        acceptTermsCheck = findViewById(R.id.chk_acceptTerms);
        acceptTermsText = findViewById(R.id.txv_acceptTerms);
        registerButton = findViewById(R.id.txvRegister);
        // The register button starts out matching the terms checkbox, and the checkbox click
        // listener keeps the two in sync afterwards.
        registerButton.setEnabled(acceptTermsCheck.isChecked());
        loginButton = findViewById(R.id.txvLogin);
        forgotPasswordText = findViewById(R.id.txvForgotPassword);
        forgotPasswordText.setPaintFlags(forgotPasswordText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        loginView = findViewById(R.id.viewLogin);
        emailLoginInput = findViewById(R.id.edtEmailLogin);
        passwordLoginInput = findViewById(R.id.edtPasswordLogin);
        // If the app's own package info cannot be read, the stack trace is printed and the label
        // keeps its layout text.
        try {
            String version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            versionText.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Turns the asterisk in each required-field label red.
        markRequired(findViewById(R.id.txvTopic01));
        markRequired(findViewById(R.id.txvTopic02));
        markRequired(findViewById(R.id.txvTopic03));
        markRequired(findViewById(R.id.txvTopic04));
        markRequired(findViewById(R.id.txvTopic05));

        markRequired(findViewById(R.id.txvTopic11));
        markRequired(findViewById(R.id.txvTopic12));
    }

    public static boolean isValidEmail(String target) {
        final String EMAIL_PATTERN = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }

    private void setListeners() {
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The access token alone does not carry profile data, so a Graph "me" request
                // fetches it, and the presenter is called only inside its callback.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        JSONObject json = response.getJSONObject();
                        // A missing response body is handled as a login failure; showError(null)
                        // shows the generic message and logs out of Facebook.
                        if (json == null) {
                            showError(null);
                            return;
                        }
                        String name = null;
                        String email = null;
                        String imageUrl = null;
                        String id = null;
                        String firstName = null;
                        String lastName = null;
                        // Each absent key leaves its value null. If a JSONException occurs partway
                        // through, the fields not yet read stay null, and the presenter is still
                        // called with them.
                        try {
                            id = json.has("id") ? json.getString("id") : null;
                            firstName = json.has("first_name") ? json.getString("first_name") : null;
                            lastName = json.has("last_name") ? json.getString("last_name") : null;
                            name = json.has("name") ? json.getString("name") : null;
                            email = json.has("email") ? json.getString("email") : null;
                            // The photo URL is nested as picture.data.url; its size comes from the
                            // picture.width(500) field requested below.
                            imageUrl = json.has("picture") ? json.getJSONObject("picture").getJSONObject("data").getString("url") : null;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog = new ProgressDialog(LoginActivity.this, R.style.progressStyle);
                        progressDialog.show();
                        presenter.loginWithFacebook(id, firstName, lastName, email, imageUrl);
                    }
                });

                Bundle params = new Bundle();
                // Only the fields listed here are returned by the Graph API; the callback above
                // reads exactly these keys.
                params.putString("fields", "id,name,first_name,last_name,email,picture.width(500)");
                request.setParameters(params);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // A cancel or an error is only logged: no dialog is shown, and the presenter is
                // not called.
                Log.d("test", "cancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("test", exception.getMessage());
            }
        });

        birthDayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();

                // Opens the picker on the previously chosen date. "1990-07-15" splits into three
                // parts and sets the day to 15, the month to 6 and the year to 1990. If parsing
                // fails partway, the fields already set keep their new values and the rest stay at
                // today's date.
                if (!birthDateIso.isEmpty() && birthDateIso.split("-").length == 3) {
                    try {
                        String isos[] = birthDateIso.split("-");
                        c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(isos[2]));
                        // The stored month is 1-based, Calendar months are 0-based
                        c.set(Calendar.MONTH, Integer.parseInt(isos[1]) - 1);
                        c.set(Calendar.YEAR, Integer.parseInt(isos[0]));
                    } catch (NumberFormatException e) {

                    }
                }

                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(LoginActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                if (getResources().getBoolean(R.bool.iseng)) {
                                    birthDateDisplay = String.format("%02d/%02d/%d",
                                            dayOfMonth, (monthOfYear + 1), (year));
                                } else {
                                    birthDateDisplay = String.format("%02d/%02d/%d",
                                            dayOfMonth, (monthOfYear + 1), (year));
                                }
                                birthDateIso = String.format("%d-%02d-%02d", (year), (monthOfYear + 1), dayOfMonth);

                                birthDayText.setText(birthDateDisplay);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        passwordRegisterInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String confirmPassword = confirmPasswordInput.getText().toString();
                final String password = passwordRegisterInput.getText().toString();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The comparison ignores case: "Abc" typed again as "abc" counts as
                        // unchanged.
                        if (confirmPassword.equalsIgnoreCase(confirmPasswordInput.getText().toString()) && password.equalsIgnoreCase(passwordRegisterInput.getText().toString())) {
                            checkPasswordMatch();
                        }
                    }
                }, 500);
            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String confirmPassword = confirmPasswordInput.getText().toString();
                final String password = passwordRegisterInput.getText().toString();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (confirmPassword.equalsIgnoreCase(confirmPasswordInput.getText().toString()) && password.equalsIgnoreCase(passwordRegisterInput.getText().toString())) {
                            checkPasswordMatch();
                        }
                    }
                }, 500);
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a valid email, a non-empty name, surname and password, and a chosen
                // birth date. Lengths are checked on the raw text, while the values sent are
                // trimmed.
                if (isValidEmail(emailRegisterInput.getText().toString()) && nameRegisterInput.getText().toString().length() > 0
                        && surnameRegisterInput.getText().toString().length() > 0 &&
                        passwordRegisterInput.getText().toString().length() > 0
                        && !birthDateIso.isEmpty()) {
                    // Called only once the form is valid; toggleSoftInput flips the keyboard's
                    // current state.
                    toggleKeyboard(LoginActivity.this);
                    progressDialog = new ProgressDialog(LoginActivity.this, R.style.progressStyle);
                    progressDialog.show();
                    presenter.register(nameRegisterInput.getText().toString().trim(),
                            surnameRegisterInput.getText().toString().trim(), emailRegisterInput.getText()
                                    .toString().trim(), passwordRegisterInput.getText().toString().trim(),
                            birthDateIso, newsLetterCheck.isChecked());

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setMessage(R.string.data_not_valid);
                    builder.setNeutralButton(R.string.close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the keyboard is toggled before validation, so it flips even when the alert
                // is shown.
                toggleKeyboard(LoginActivity.this);
                // Checks the raw text: the email must match isValidEmail and the password must be
                // non-empty. Both are then trimmed before being sent.
                if (isValidEmail(emailLoginInput.getText().toString()) && passwordLoginInput.getText().toString().length() > 0) {
                    progressDialog = new ProgressDialog(LoginActivity.this, R.style.progressStyle);
                    progressDialog.show();
                    presenter.login(emailLoginInput.getText().toString().trim(), passwordLoginInput.getText().toString().trim());
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setMessage(R.string.email_password_not_valid);
                    builder.setNeutralButton(R.string.close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing "action" extra defaults to ACTION_GO_MAIN here, so a plain launch
                // skips to MainActivity. This screen is not finished, so it stays on the back
                // stack. The skip time in epoch milliseconds is saved under "dateSkip". Any other
                // action value just closes the screen and returns to the caller.
                if (getIntent().getIntExtra("action", ACTION_GO_MAIN) == ACTION_GO_MAIN || getIntent().getIntExtra("action", ACTION_GO_MAIN) == ACTION_SPLASH) {
                    Prefs.putLong(LoginActivity.this, "dateSkip", Calendar.getInstance().getTimeInMillis());
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                }

            }
        });

        loginRegisGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Shows one panel and hides the other; any other checked id leaves both
                // visibilities as they are.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rdoLogin:
                        loginView.setVisibility(View.VISIBLE);
                        registerView.setVisibility(View.GONE);
                        break;
                    case R.id.rdoRegister:
                        registerView.setVisibility(View.VISIBLE);
                        loginView.setVisibility(View.GONE);
                        break;
                }
            }
        });

        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens password recovery on top of this screen without finishing it.
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
            }
        });

        // Done before the checkbox listener; it only builds the linked terms label and does not
        // depend on the listeners.
        setTermsText();

        acceptTermsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerButton.setEnabled(acceptTermsCheck.isChecked());
            }
        });

    }

    /**
     * Makes two ranges of the terms label tappable. Each range opens TermOfServiceActivity with
     * its own contentID, "3" for the first and "1" for the second.
     */
    private void setTermsText() {
        SpannableString termsTextSpannable;
        // The link ranges depend on which variant of the terms text is loaded
        if (getString(R.string.accept_terms).length() == 64) {
            termsTextSpannable = new SpannableString(getString(R.string.accept_terms));
            // Offsets are character indexes into the loaded string, with the end excluded; 15 to
            // 31 covers 16 characters.
            termsTextSpannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(LoginActivity.this, TermOfServiceActivity.class);
                    intent.putExtra("contentID", "3");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws each link in the same orange with an underline instead of the theme's
                    // default link color.
                    ds.setColor(Color.parseColor("#F16522"));
                    ds.setUnderlineText(true);
                }
            }, 15, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            termsTextSpannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(LoginActivity.this, TermOfServiceActivity.class);
                    intent.putExtra("contentID", "1");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#F16522"));
                    ds.setUnderlineText(true);
                }
            }, 50, 64, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The same two links, at offsets for the other wording of the string: 20 to 41 and 46
            // to 65.
            termsTextSpannable = new SpannableString(getString(R.string.accept_terms));
            termsTextSpannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(LoginActivity.this, TermOfServiceActivity.class);
                    intent.putExtra("contentID", "3");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#F16522"));
                    ds.setUnderlineText(true);
                }
            }, 20, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            termsTextSpannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(LoginActivity.this, TermOfServiceActivity.class);
                    intent.putExtra("contentID", "1");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#F16522"));
                    ds.setUnderlineText(true);
                }
            }, 46, 65, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        acceptTermsText.setText(termsTextSpannable);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // the links would do nothing.
        acceptTermsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * If both fields have text, both get the red background and wrong-icon pair, or the green
     * background and check-icon pair, depending on whether the texts are equal ignoring case. If
     * either field is empty, both return to the plain background with no icon.
     */
    private void checkPasswordMatch() {
        if (confirmPasswordInput.getText().toString().length() != 0 && passwordRegisterInput.getText().toString().length() != 0) {

            int bgPassword;
            if (!confirmPasswordInput.getText().toString().equalsIgnoreCase(passwordRegisterInput.getText().toString())) {
                bgPassword = R.drawable.bg_edittext_red;
                confirmPasswordInput.setBackgroundResource(R.drawable.bg_edittext_red);
                confirmPasswordInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icn_wrong_pw), null);
            } else {
                bgPassword = R.drawable.bg_edittext_green;
                confirmPasswordInput.setBackgroundResource(R.drawable.bg_edittext_green);
                confirmPasswordInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icn_correct_pw), null);
            }

            passwordRegisterInput.setBackgroundResource(bgPassword);
            // Takes its icon from the background just chosen, so the password field always shows
            // the same state as the confirm field.
            passwordRegisterInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(bgPassword == R.drawable.bg_edittext_green ? R.mipmap.icn_correct_pw : R.mipmap.icn_wrong_pw), null);
        } else {
            confirmPasswordInput.setBackgroundResource(R.drawable.bg_edittext);
            confirmPasswordInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

            passwordRegisterInput.setBackgroundResource(R.drawable.bg_edittext);
            passwordRegisterInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }

    @SuppressWarnings("deprecation")
    private void markRequired(TextView txv) {
        // Html.fromHtml parses the whole label as HTML, so each "*" becomes red and any other
        // markup characters in the label are interpreted too.
        txv.setText(Html.fromHtml(txv.getText().toString().replace("*", "<font color='red'>*</font>")));
    }

    /**
     * Toggles rather than hides: it shows the keyboard if hidden and hides it if shown.
     */
    public static void toggleKeyboard(Context context){
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(INPUT_METHOD_SERVICE);

        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
    }

    @Override
    public void showError(String message) {
        // Closes the dialog opened before the latest request; it is null if no request was ever
        // started.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Logs out of the Facebook SDK, so the next tap on the Facebook button starts a fresh
        // login and does not reuse the failed session.
        LoginManager.getInstance().logOut();

        // A null message falls back to the generic login error string.
        if (message != null) {
            new AlertDialog.Builder(this).setMessage(message).setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            new AlertDialog.Builder(this).setMessage(R.string.error_login).setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @Override
    public void onLoginSuccess(final String email, String userId, String token) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Saves the email, user id and session token to preferences under the keys "username",
        // "userID" and "token".
        Prefs.putString(this, "username", email);
        Prefs.putString(this, "userID", userId);
        Prefs.putString(this, "token", token);

        // The push token is sent after the token task finishes, and only if that task succeeded.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    presenter.registerFcmToken(email, task.getResult());
                }
            }
        });

        // A "type" extra marks a pending target. It is forwarded to MainActivity with its int
        // extras, each defaulting to -1, and then removed from this intent so the same target is
        // not forwarded again.
        if (getIntent().hasExtra("type")) {
            finish();
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.putExtra("type", getIntent().getStringExtra("type"));
            intent.putExtra("id", getIntent().getIntExtra("id", -1));
            intent.putExtra("category", getIntent().getIntExtra("category", -1));
            intent.putExtra("requestType", getIntent().getIntExtra("requestType", -1));
            intent.putExtra("categoryPrograms", getIntent().getIntExtra("categoryPrograms", -1));

            getIntent().removeExtra("type");
            getIntent().removeExtra("id");
            getIntent().removeExtra("category");
            getIntent().removeExtra("requestType");
            getIntent().removeExtra("categoryPrograms");
            startActivity(intent);
        } else if (getIntent().getIntExtra("action", 0) == ACTION_GO_MAIN) {
            finish();
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
        } else if (getIntent().getIntExtra("action", 0) == ACTION_SPLASH) {
            finish();
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the Facebook login activity's result to the SDK; without this call the callback
        // registered in setListeners never receives onSuccess.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Facebook SDK setup runs before the CallbackManager and the LoginButton callback are
        // created.
        FacebookSdk.setAutoInitEnabled(true);
        AppEventsLogger.activateApp(this.getApplication());
        callbackManager = CallbackManager.Factory.create();
        // The presenter must exist before setListeners, because the listeners call it.
        presenter = new LoginPresenterImpl(LoginActivity.this, this);
        bindViews();
        setListeners();
    }

}
