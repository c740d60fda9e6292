/*
 * Builds a menu screen of rows that open other screens, other installed apps or store pages.
 * onCreateView inflates one layout, then bindViews caches each row and sets the profile row, and
 * bindClickListeners gives each row a click handler. Most handlers record an analytics screen, and
 * often an event, before starting an activity. Login state is read from stored preferences as a
 * non-empty token plus a non-empty username. It picks the profile row's label and icon and gates
 * the bookmark and history rows behind a login prompt. onResume reapplies every label and the
 * profile row each time the screen comes back.
 */
package app.other;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;
import util.Prefs;

import th.or.torlanor.thaipbsnews.Application.AnalyticsApplication;
import th.or.torlanor.thaipbsnews.Login.LoginActivity;
import th.or.torlanor.thaipbsnews.Other.Bookmark.BookmarkActivity;
import th.or.torlanor.thaipbsnews.Other.Contactus.ContactusActivity;
import th.or.torlanor.thaipbsnews.Other.FAQ.FaqActivity;
import th.or.torlanor.thaipbsnews.Other.History.HistoryActivity;
import th.or.torlanor.thaipbsnews.Other.InfoNews.InfoNewsActivity;
import th.or.torlanor.thaipbsnews.Other.Profile.ProfileActivity;
import th.or.torlanor.thaipbsnews.Other.Setting.SettingActivity;
import th.or.torlanor.thaipbsnews.R;

/**
 * Passes itself as the OtherView to the presenter built in onCreateView, alongside the hosting
 * activity as context.
 */
public class OtherFragment extends BaseFragment implements OtherView {

    /**
     * Set only in onCreateView; bindViews and refreshLabels find every child view through it, so
     * neither can run before inflation without a NullPointerException.
     */
    private View rootView;
    private OtherPresenter presenter;

    /**
     * Clickable rows, each assigned in bindViews and given exactly one anonymous listener in
     * bindClickListeners.
     */
    private LinearLayout profileLayout;
    private LinearLayout historyLayout;
    private LinearLayout faqLayout;
    private LinearLayout contactusLayout;
    private LinearLayout settingLayout;
    /**
     * Looked up under the relNewsNoti id but cast to LinearLayout, so the layout must declare that
     * view as a LinearLayout or the cast throws ClassCastException.
     */
    private LinearLayout newsNotiLayout;
    private LinearLayout radioLayout;
    private LinearLayout catchupLayout;
    private LinearLayout csiteLayout;
    private LinearLayout digitalMagLayout;
    private LinearLayout vipaLayout;
    private LinearLayout activityLayout;
    private LinearLayout organizationLayout;
    private LinearLayout bookmarkLayout;

    /**
     * Label and icon of the profile row, switched between the profile and login variants by login
     * state in both bindViews and refreshLabels.
     */
    private TextView profileText;
    private ImageView profileImage;

    /**
     * Public no-argument constructor, which the framework uses to recreate the fragment, so it
     * must stay and must take no arguments.
     */
    public OtherFragment() {

    }

    /**
     * Must run after rootView is inflated and before bindClickListeners, because every listener is
     * attached through the fields assigned here.
     */
    private void bindViews() {
        profileText = (TextView) rootView.findViewById(R.id.txvProfile);
        profileImage = (ImageView) rootView.findViewById(R.id.imvProfile);
        profileLayout = (LinearLayout) rootView.findViewById(R.id.llyProfile);
        bookmarkLayout = (LinearLayout) rootView.findViewById(R.id.llyBookmark);
        historyLayout = (LinearLayout) rootView.findViewById(R.id.llyHistory);
        faqLayout = (LinearLayout) rootView.findViewById(R.id.llyFaq);
        contactusLayout = (LinearLayout) rootView.findViewById(R.id.llyContactus);
        settingLayout = (LinearLayout) rootView.findViewById(R.id.llySetting);
        newsNotiLayout = (LinearLayout) rootView.findViewById(R.id.relNewsNoti);
        activityLayout = (LinearLayout) rootView.findViewById(R.id.llyActivity);
        organizationLayout = (LinearLayout) rootView.findViewById(R.id.llyOrganization);

        radioLayout = (LinearLayout) rootView.findViewById(R.id.llyTorlaNorRadio);
        catchupLayout = (LinearLayout) rootView.findViewById(R.id.llyCatchup);
        csiteLayout= (LinearLayout) rootView.findViewById(R.id.llyCSite);
        digitalMagLayout= (LinearLayout) rootView.findViewById(R.id.llyDigitalMag);
        vipaLayout= (LinearLayout) rootView.findViewById(R.id.llyVipa);

        // Logged in means both stored values are non-empty; a token without a username, or a
        // username without a token, counts as logged out and shows the login label and icon.
        if (Prefs.getString(getActivity(), "token").length() > 0 && Prefs.getString(getActivity(), "username").length() > 0) {
            profileText.setText(R.string.profile);
            profileImage.setImageResource(R.mipmap.icn_01_profile);
        } else {
            profileText.setText(R.string.login);
            profileImage.setImageResource(R.mipmap.icn_12_tpbs_login);
        }


    }

    /**
     * Each listener reads the application, activity and preferences at click time, not at bind
     * time, so later changes to login state are seen on the next tap.
     */
    private void bindClickListeners() {

        activityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException if the application object is not an
                // AnalyticsApplication, so every tracked row depends on that class being the app's
                // Application.
                AnalyticsApplication application = (AnalyticsApplication) getBaseActivity().getApplication();
                application.trackScreen(getBaseActivity(), "ACTIVITY");
                application.trackEvent("ACTIVITY_LIST", "READ");

                Intent intent = new Intent(getActivity(), InfoNewsActivity.class);
                // The three InfoNewsActivity rows differ only in this index, the title string and
                // the analytics names: 0 for information, 1 for events, 2 for organization news.
                intent.putExtra("index", 1);
                intent.putExtra("title", getString(R.string.event));
                startActivity(intent);
            }
        });

        organizationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsApplication application = (AnalyticsApplication) getBaseActivity().getApplication();
                application.trackScreen(getBaseActivity(), "ORGANIZATION");
                application.trackEvent("ORGANIZATION_LIST", "READ");

                Intent intent = new Intent(getActivity(), InfoNewsActivity.class);
                intent.putExtra("index", 2);
                intent.putExtra("title", getString(R.string.organization_news));
                startActivity(intent);
            }
        });

        newsNotiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsApplication application = (AnalyticsApplication) getBaseActivity().getApplication();
                // Screen and event names are sent exactly as written, so editing their spelling
                // changes the names that get recorded.
                application.trackScreen(getBaseActivity(), "INFOMATION");
                application.trackEvent("INFOMATION_LIST", "READ");

                Intent intent = new Intent(getActivity(), InfoNewsActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("title", getString(R.string.infomation));
                startActivity(intent);
            }
        });

        contactusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact, FAQ and settings rows record only a screen name and no event,
                // unlike the list and other-app rows.
                AnalyticsApplication application = (AnalyticsApplication) getBaseActivity().getApplication();
                application.trackScreen(getBaseActivity(), "CONTACT_US");

                Intent intent = new Intent(getActivity(), ContactusActivity.class);
                startActivity(intent);
            }
        });

        faqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsApplication application = (AnalyticsApplication) getBaseActivity().getApplication();
                application.trackScreen(getBaseActivity(), "FAQ");

                Intent intent = new Intent(getActivity(), FaqActivity.class);
                startActivity(intent);
            }
        });

        // Other apps: launch the app if installed, otherwise open its store page

        radioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsApplication application = (AnalyticsApplication) getBaseActivity().getApplication();
                application.trackScreen(getBaseActivity(), "Thai PBS Radio");
                application.trackEvent("DEEP_LINK", "Thai PBS Radio");

                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity. In that case a view intent with a market: URI is built
                // instead for the device's store app to handle.
                PackageManager pm = getBaseActivity().getPackageManager();
                Intent packageIntent = pm.getLaunchIntentForPackage("torlanor.radio");
                if (packageIntent != null) {
                    // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task rather than
                    // stacking it on this app's back stack.
                    packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    packageIntent = new Intent(Intent.ACTION_VIEW);
                    packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    packageIntent.setData(Uri.parse("market://details?id=torlanor.radio"));
                }
                // Catching ActivityNotFoundException turns a missing handler into a silent no-op
                // instead of a crash; nothing is shown to the user.
                try {
                    startActivity(packageIntent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device can open the store page.
                }

            }
        });

        catchupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsApplication application = (AnalyticsApplication) getBaseActivity().getApplication();
                application.trackScreen(getBaseActivity(), "Thai PBS Catch Up");
                application.trackEvent("DEEP_LINK", "Thai PBS Catch Up");

                PackageManager pm = getBaseActivity().getPackageManager();
                // Same install-or-store sequence as the radio row. The package name appears in
                // both the launch lookup and the store URI, so both strings must change together.
                Intent packageIntent = pm.getLaunchIntentForPackage("org.torlanor.catchup");
                if (packageIntent != null) {
                    packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    packageIntent = new Intent(Intent.ACTION_VIEW);
                    packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    packageIntent.setData(Uri.parse("market://details?id=org.torlanor.catchup"));
                }
                try {
                    startActivity(packageIntent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device can open the store page.
                }
            }
        });

        csiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsApplication application = (AnalyticsApplication) getBaseActivity().getApplication();
                application.trackScreen(getBaseActivity(), "CSite");
                application.trackEvent("DEEP_LINK", "CSite");

                PackageManager pm = getBaseActivity().getPackageManager();
                // Same sequence again; if the lookup and store URI names disagree, an installed
                // app would be missed and the wrong store page opened.
                Intent packageIntent = pm.getLaunchIntentForPackage("com.gusarea.csite");
                if (packageIntent != null) {
                    packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    packageIntent = new Intent(Intent.ACTION_VIEW);
                    packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    packageIntent.setData(Uri.parse("market://details?id=com.gusarea.csite"));
                }
                try {
                    startActivity(packageIntent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device can open the store page.
                }
            }
        });

        digitalMagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsApplication application = (AnalyticsApplication) getBaseActivity().getApplication();
                application.trackScreen(getBaseActivity(), "DigitalMag");
                application.trackEvent("DEEP_LINK", "DigitalMag");

                PackageManager pm = getBaseActivity().getPackageManager();
                // Same install-or-store sequence with this row's package name in both places.
                Intent packageIntent = pm.getLaunchIntentForPackage("com.apptividia.torlanor");
                if (packageIntent != null) {
                    packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    packageIntent = new Intent(Intent.ACTION_VIEW);
                    packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    packageIntent.setData(Uri.parse("market://details?id=com.apptividia.torlanor"));
                }
                try {
                    startActivity(packageIntent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device can open the store page.
                }
            }
        });

        vipaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsApplication application = (AnalyticsApplication) getBaseActivity().getApplication();
                application.trackScreen(getBaseActivity(), "VIPA");
                application.trackEvent("DEEP_LINK", "VIPA");

                PackageManager pm = getBaseActivity().getPackageManager();
                // Same install-or-store sequence with this row's package name in both places.
                Intent packageIntent = pm.getLaunchIntentForPackage("me.vipa.app");
                if (packageIntent != null) {
                    packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    packageIntent = new Intent(Intent.ACTION_VIEW);
                    packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    packageIntent.setData(Uri.parse("market://details?id=me.vipa.app"));
                }
                try {
                    startActivity(packageIntent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device can open the store page.
                }
            }
        });

        // Settings

        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records only the screen name before opening settings.
                AnalyticsApplication application = (AnalyticsApplication) getBaseActivity().getApplication();
                application.trackScreen(getBaseActivity(), "SETTING");

                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });

        bookmarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login test is evaluated on each tap, so logging in from another screen
                // unlocks bookmarks without rebuilding this view.
                if (Prefs.getString(getActivity(), "token").length() > 0 && Prefs.getString(getActivity(), "username").length() > 0) {
                    Intent intent = new Intent(getActivity(), BookmarkActivity.class);
                    startActivity(intent);
                } else {
                    // When logged out, a prompt is shown instead of opening bookmarks. Nothing is
                    // recorded to analytics on this row in either case.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.please_login);
                    // OK dismisses the prompt and opens LoginActivity with LOGIN_ACTION; the user
                    // then taps bookmarks again after logging in.
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("action", LoginActivity.LOGIN_ACTION);
                            startActivity(intent);
                        }
                    });
                    // Close only dismisses, leaving the user on this screen with nothing opened.
                    builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                }
            }
        });

        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Unlike bookmark and history, a logged-out tap here goes straight to
                // LoginActivity with LOGIN_ACTION, with no prompt in between.
                if (Prefs.getString(getActivity(), "token").length() > 0 && Prefs.getString(getActivity(), "username").length() > 0) {
                    intent = new Intent(getActivity(), ProfileActivity.class);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("action", LoginActivity.LOGIN_ACTION);
                }

                startActivity(intent);
            }
        });

        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate and prompt as the bookmark row; a logged-in tap opens
                // HistoryActivity instead.
                if (Prefs.getString(getActivity(), "token").length() > 0 && Prefs.getString(getActivity(), "username").length() > 0) {
                    Intent intent = new Intent(getActivity(), HistoryActivity.class);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.please_login);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("action", LoginActivity.LOGIN_ACTION);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                }
            }
        });
    }

    /**
     * Resets every section label from string resources and re-applies the profile row from the
     * current login state. Views are looked up again by id rather than taken from fields, so it
     * needs only rootView to be set. Because onResume calls it, coming back from LoginActivity
     * after a login shows the profile label and icon.
     */
    public void refreshLabels() {
        TextView contentText;

        contentText = (TextView) rootView.findViewById(R.id.txvFaq);
        contentText.setText(R.string.faq);

        contentText = (TextView) rootView.findViewById(R.id.txvContactus);
        contentText.setText(R.string.contactme);

        contentText = (TextView) rootView.findViewById(R.id.txvSetting);
        contentText.setText(R.string.setting);

        contentText = (TextView) rootView.findViewById(R.id.txvInfomation);
        contentText.setText(R.string.infomation);

        contentText = (TextView) rootView.findViewById(R.id.txvActivity);
        contentText.setText(R.string.event);

        contentText = (TextView) rootView.findViewById(R.id.txvAboutUser);
        contentText.setText(R.string.about_user);

        // The extra setup step runs at this point, after the about-user label and before the
        // history, profile and later labels are set.
        onSetupExtra();

        contentText = (TextView) rootView.findViewById(R.id.txvHistory);
        contentText.setText(R.string.history);

        // Same login test and outcomes as in bindViews; the two copies have to be kept in step or
        // the row could differ between first display and resume.
        if (Prefs.getString(getActivity(), "token").length() > 0 && Prefs.getString(getActivity(), "username").length() > 0) {
            profileText.setText(R.string.profile);
            profileImage.setImageResource(R.mipmap.icn_01_profile);
        } else {
            profileText.setText(R.string.login);
            profileImage.setImageResource(R.mipmap.icn_12_tpbs_login);
        }

        contentText = (TextView) rootView.findViewById(R.id.txvBookmark);
        contentText.setText(R.string.bookmark);

        contentText = (TextView) rootView.findViewById(R.id.txvHelp);
        contentText.setText(R.string.help);

        contentText = (TextView) rootView.findViewById(R.id.txvOther);
        contentText.setText(R.string.other);
    }

    private void onSetupExtra() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself; passing true would add it twice.
        rootView = inflater.inflate(R.layout.fragment_other, container, false);

        // Order matters: bindViews fills the fields that bindClickListeners dereferences, so
        // swapping the calls causes a NullPointerException.
        bindViews();
        bindClickListeners();

        // The presenter is created after the views and listeners are ready, holding the hosting
        // activity as its context and this fragment as its view.
        presenter = new OtherPresenter(getBaseActivity(), this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first display after onCreateView, so
        // labels and the profile row track resource values and login state made elsewhere.
        refreshLabels();
    }
}
