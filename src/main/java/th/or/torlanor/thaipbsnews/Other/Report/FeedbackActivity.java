/*
 * Links a pager of FeedbackForm fragments with one CommentSubmitter, which both fetches the
 * profile and posts forms, and answers through this activity's ProfileCallback methods. Send finds
 * the page on screen by its fragment tag and hands it the submitter; a progress dialog stays up
 * until onSubmitted or onError. Once loaded, the reporter name is stored and given both to pages
 * already present and to pages attached later.
 */
package th.or.torlanor.thaipbsnews.Other.Report;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import report.CommentSubmitter;
import report.FeedbackForm;
import report.ProfileCallback;
import report.RemoteCommentSubmitter;
import th.or.torlanor.thaipbsnews.Model.Other.ResultGetProfile;
import th.or.torlanor.thaipbsnews.Other.Report.Adapter.ReportPagerAdapter;
import th.or.torlanor.thaipbsnews.R;
import util.Prefs;

/**
 * Feedback, opened from Contact us: a report page and a comment page (ReportPagerAdapter); Send
 * posts the shown page through RemoteCommentSubmitter. A signed-in user's name is filled in from
 * the profile.
 */
public class FeedbackActivity extends AppCompatActivity implements ProfileCallback {

    private ViewPager viewPager;
    private ProgressDialog progressDialog;
    private CommentSubmitter submitter;
    /**
     * Null until the profile answers; onAttachFragment passes it on only once it is set.
     */
    private String reporterName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ReportPagerAdapter(getSupportFragmentManager(), this));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);

        findViewById(R.id.imvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.txvSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        submitter = new RemoteCommentSubmitter(this, this);
        String token = Prefs.getString(this, "token");
        // An empty token means no one is signed in, so no profile is fetched and no name is filled
        // in.
        if (token.length() > 0) {
            submitter.fetchProfile(token);
        }
    }

    /** The page shown: FragmentPagerAdapter tags each page with the pager's id and its position. */
    private FeedbackForm shownForm() {
        return (FeedbackForm) getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem());
    }

    private void send() {
        FeedbackForm form = shownForm();
        // When the page for the current position has not been made yet, Send does nothing.
        if (form != null) {
            // A new dialog is made for each send, and the field always points at the latest one,
            // which the submit callbacks dismiss.
            progressDialog = new ProgressDialog(this, R.style.progressStyle);
            progressDialog.show();
            form.send(submitter);
        }
    }

    /** The profile may answer before the pager has made its pages: they get the name when attached. */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        if (reporterName != null && fragment instanceof FeedbackForm) {
            ((FeedbackForm) fragment).setReporterName(reporterName);
        }
    }

    @Override
    public void onProfileLoaded(ResultGetProfile.Result result) {
        // A null first or last name appears as "null" in the joined name.
        String name = result.getFirst_name() + " " + result.getLast_name();
        reporterName = name;
        // Pages that are already attached get the name now; pages attached later get it through
        // onAttachFragment.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FeedbackForm) {
                ((FeedbackForm) fragment).setReporterName(name);
            }
        }
    }

    @Override
    public void onSubmitted() {
        progressDialog.dismiss();
        new AlertDialog.Builder(this)
                .setMessage(R.string.feedback_sent)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onError(String message) {
        progressDialog.dismiss();
        new AlertDialog.Builder(this)
                .setMessage(message != null ? message : getString(R.string.cannot_connect_server))
                .setNeutralButton(R.string.close, null)
                .show();
    }
}
