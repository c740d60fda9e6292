/*
 * Builds the "other" menu screen: it inflates a layout of tappable rows, picks the profile row's
 * label and icon from whether a token and username are stored, and wires each row to a
 * destination. Some rows open in-app screens, a few with an index and title extra; others launch
 * an external app by package id or fall back to its store listing. onCreateView must run initView
 * before onClickListener, because the listeners attach to fields that initView fills. onResume
 * reapplies row texts and login state, and the two logout callbacks clear the stored session and
 * return to login.
 */
package th.or.torlanor.thaipbsnews.Other;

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

import androidx.annotation.Nullable;

import com.facebook.login.LoginManager;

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
import th.or.torlanor.thaipbsnews.UI.BaseFragment.BaseFragment;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

/**
 * Serves as the ViewModel side of OtherInterface, so the presenter reports logout results back
 * through logoutSuccess and logoutError.
 */
public class OtherFragment extends BaseFragment implements OtherInterface.ViewModel {
    /**
     * Root of the inflated layout; every findViewById in this class searches it, so it must be set
     * before initView or updateViewLang run.
     */
    private View mView;
    /**
     * Row containers for the menu entries; each one gets its click handler in onClickListener.
     */
    private LinearLayout llyFaq, llyContactus, llySetting, llyOrganization, llyTorlaNorRadio, llyCatchup, llyCSite,llyDigitalMag,llyVipa;
    private LinearLayout llyBookmark, llyHistory, llyProfile, relNewsNoti, llyActivity, llyLogout;
    /**
     * txvProfile and imvProfile switch together between the profile look and the login look,
     * depending on the stored credentials.
     */
    private TextView txvExit, txvProfile;
    private ImageView imvLogout, imvProfile;
    /**
     * Created in onCreateView with the host activity as its Context and this fragment as the
     * callback target.
     */
    private OtherPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager, not the inflater, adds the view to
        // container.
        mView = inflater.inflate(R.layout.fragment_other, container, false);
        // Order matters: initView fills the row fields, and onClickListener would call
        // setOnClickListener on null fields if it ran first.
        initView();
        onClickListener();
        // The presenter is built after the listeners are in place, with the host activity as its
        // Context.
        mPresenter = new OtherPresenter(getFragmentActivity(), this);
        return mView;
    }

    /**
     * Attaches one anonymous listener per row, in three kinds: plain in-app navigation, launching
     * an external package with a store fallback, and login-gated screens that first check the
     * stored token and username.
     */
    private void onClickListener() {
        llyActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler casts the Application to AnalyticsApplication; the cast throws
                // ClassCastException if the app runs under another application class.
                AnalyticsApplication application = (AnalyticsApplication) getFragmentActivity().getApplication();
                application.setScreenName(getFragmentActivity(), "ACTIVITY");
                application.setEvent("ACTIVITY_LIST", "READ");
                Intent intent = new Intent(getActivity(), InfoNewsActivity.class);
                // The index extra picks the list opened in InfoNewsActivity: this row sends 1,
                // relNewsNoti sends 0 and llyOrganization sends 2, each paired with its own title
                // string.
                intent.putExtra("index", 1);
                intent.putExtra("title", getString(R.string.event));
                startActivity(intent);
            }
        });
        llyOrganization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsApplication application = (AnalyticsApplication) getFragmentActivity().getApplication();
                application.setScreenName(getFragmentActivity(), "ORGANIZATION");
                application.setEvent("ORGANIZATION_LIST", "READ");
                Intent intent = new Intent(getActivity(), InfoNewsActivity.class);
                intent.putExtra("index", 2);
                intent.putExtra("title", getString(R.string.organization_news));
                startActivity(intent);
            }
        });
        relNewsNoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsApplication application = (AnalyticsApplication) getFragmentActivity().getApplication();
                application.setScreenName(getFragmentActivity(), "INFOMATION");
                application.setEvent("INFOMATION_LIST", "READ");
                Intent intent = new Intent(getActivity(), InfoNewsActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("title", getString(R.string.infomation));
                startActivity(intent);
            }
        });
        llyContactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsApplication application = (AnalyticsApplication) getFragmentActivity().getApplication();
                // The contact, FAQ and setting rows record only a screen name, with no event,
                // before opening their activity.
                application.setScreenName(getFragmentActivity(), "CONTACT_US");
                Intent intent = new Intent(getActivity(), ContactusActivity.class);
                startActivity(intent);
            }
        });
        llyFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsApplication application = (AnalyticsApplication) getFragmentActivity().getApplication();
                application.setScreenName(getFragmentActivity(), "FAQ");
                Intent intent = new Intent(getActivity(), FaqActivity.class);
                startActivity(intent);
            }
        });
        llyTorlaNorRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsApplication application = (AnalyticsApplication) getFragmentActivity().getApplication();
                // The screen name and the event value both carry the app label; every external-app
                // row uses DEEP_LINK as the event category.
                application.setScreenName(getFragmentActivity(), "Thai PBS Radio");
                application.setEvent("DEEP_LINK", "Thai PBS Radio");
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity, and that null selects the store fallback below.
                PackageManager manager =
                        getFragmentActivity().getPackageManager();
                Intent intent
                        = manager.getLaunchIntentForPackage("torlanor.radio");
                if (intent != null) {
                    // NEW_TASK starts the other app in its own task rather than on top of this
                    // app's back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent redirectIntent = new Intent(Intent.ACTION_VIEW);
                    redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    redirectIntent
                            .setData(Uri.parse("market://details?id=" + "torlanor.radio"));
                    try {
                        startActivity(redirectIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // This row and the three after it repeat the radio row's pattern; only the analytics
        // labels and the package id differ, and the id must match in both the launch lookup and
        // the store URI.
        llyCatchup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsApplication application = (AnalyticsApplication) getFragmentActivity().getApplication();
                application.setScreenName(getFragmentActivity(), "Thai PBS Catch Up");
                application.setEvent("DEEP_LINK", "Thai PBS Catch Up");
                PackageManager manager =
                        getFragmentActivity().getPackageManager();
                Intent intent
                        = manager.getLaunchIntentForPackage("org.torlanor.catchup");
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent redirectIntent = new Intent(Intent.ACTION_VIEW);
                    redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    redirectIntent
                            .setData(Uri.parse("market://details?id=" + "org.torlanor.catchup"));
                    try {
                        startActivity(redirectIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        llyCSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsApplication application = (AnalyticsApplication) getFragmentActivity().getApplication();
                application.setScreenName(getFragmentActivity(), "CSite");
                application.setEvent("DEEP_LINK", "CSite");
                PackageManager manager =
                        getFragmentActivity().getPackageManager();
                Intent intent
                        = manager.getLaunchIntentForPackage("com.gusarea.csite");
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent redirectIntent = new Intent(Intent.ACTION_VIEW);
                    redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    redirectIntent
                            .setData(Uri.parse("market://details?id=" + "com.gusarea.csite"));
                    try {
                        startActivity(redirectIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        llyDigitalMag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsApplication application = (AnalyticsApplication) getFragmentActivity().getApplication();
                application.setScreenName(getFragmentActivity(), "DigitalMag");
                application.setEvent("DEEP_LINK", "DigitalMag");
                PackageManager manager =
                        getFragmentActivity().getPackageManager();
                Intent intent
                        = manager.getLaunchIntentForPackage("com.apptividia.torlanor");
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent redirectIntent = new Intent(Intent.ACTION_VIEW);
                    redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    redirectIntent
                            .setData(Uri.parse("market://details?id=" + "com.apptividia.torlanor"));
                    try {
                        startActivity(redirectIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        llyVipa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsApplication application = (AnalyticsApplication) getFragmentActivity().getApplication();
                application.setScreenName(getFragmentActivity(), "VIPA");
                application.setEvent("DEEP_LINK", "VIPA");
                PackageManager manager =
                        getFragmentActivity().getPackageManager();
                Intent intent
                        = manager.getLaunchIntentForPackage("me.vipa.app");
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent redirectIntent = new Intent(Intent.ACTION_VIEW);
                    redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    redirectIntent
                            .setData(Uri.parse("market://details?id=" + "me.vipa.app"));
                    try {
                        startActivity(redirectIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        llySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsApplication application = (AnalyticsApplication) getFragmentActivity().getApplication();
                application.setScreenName(getFragmentActivity(), "SETTING");
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });
        llyBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged in means both stored strings are non-empty; if either one is empty, the
                // user goes down the login branch.
                String token = UtilSharedPreference.getStringSharedPreference(getActivity(), "token");
                String username = UtilSharedPreference.getStringSharedPreference(getActivity(), "username");
                if (token.length() > 0 && username.length() > 0) {
                    Intent intent = new Intent(getActivity(), BookmarkActivity.class);
                    startActivity(intent);
                } else {
                    // When logged out, a dialog asks the user to log in: OK dismisses it and opens
                    // LoginActivity with the FORMMAIN action, while Close only dismisses it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.please_login);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("action", LoginActivity.FORMMAIN);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
        llyProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = UtilSharedPreference.getStringSharedPreference(getActivity(), "token");
                String username = UtilSharedPreference.getStringSharedPreference(getActivity(), "username");
                // Unlike the bookmark and history rows, the profile row skips the dialog and opens
                // LoginActivity directly when logged out.
                if (token.length() > 0 && username.length() > 0) {
                    Intent intent = new Intent(getActivity(), ProfileActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("action", LoginActivity.FORMMAIN);
                    startActivity(intent);
                }
            }
        });
        llyHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = UtilSharedPreference.getStringSharedPreference(getActivity(), "token");
                String username = UtilSharedPreference.getStringSharedPreference(getActivity(), "username");
                // Same login gate and dialog as the bookmark row, leading to HistoryActivity once
                // both credentials are stored.
                if (token.length() > 0 && username.length() > 0) {
                    Intent intent = new Intent(getActivity(), HistoryActivity.class);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.please_login);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("action", LoginActivity.FORMMAIN);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    private void updateStatusLogout() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so texts loaded from string resources and the profile row's state
        // catch up after the user changes language or logs in on another screen.
        updateViewLang();
    }

    /**
     * Looks up all row views from mView and sets the profile row's first state from the stored
     * credentials; it runs once per view creation.
     */
    private void initView() {
        txvProfile = mView.findViewById(R.id.txvProfile);
        imvProfile = mView.findViewById(R.id.imvProfile);
        llyProfile = mView.findViewById(R.id.llyProfile);
        llyBookmark = mView.findViewById(R.id.llyBookmark);
        llyHistory = mView.findViewById(R.id.llyHistory);
        llyFaq = mView.findViewById(R.id.llyFaq);
        llyContactus = mView.findViewById(R.id.llyContactus);
        llySetting = mView.findViewById(R.id.llySetting);
        relNewsNoti = mView.findViewById(R.id.relNewsNoti);
        llyActivity = mView.findViewById(R.id.llyActivity);
        llyOrganization = mView.findViewById(R.id.llyOrganization);
        llyTorlaNorRadio = mView.findViewById(R.id.llyTorlaNorRadio);
        llyCatchup = mView.findViewById(R.id.llyCatchup);
        llyCSite = mView.findViewById(R.id.llyCSite);
        llyDigitalMag = mView.findViewById(R.id.llyDigitalMag);
        llyVipa = mView.findViewById(R.id.llyVipa);
        String token = UtilSharedPreference.getStringSharedPreference(getActivity(), "token");
        String username = UtilSharedPreference.getStringSharedPreference(getActivity(), "username");
        // With both values present, the row shows the profile label and icon; otherwise it shows
        // the login label and icon.
        if (token.length() > 0 && username.length() > 0) {
            txvProfile.setText(R.string.profile);
            imvProfile.setImageResource(R.mipmap.icn_01_profile);
        } else {
            txvProfile.setText(R.string.login);
            imvProfile.setImageResource(R.mipmap.icn_12_tpbs_login);
        }
    }

    /**
     * Fetches each label again and resets it from its string resource, so the current locale's
     * text is shown; it needs mView inflated with every looked-up id, since a missing id yields a
     * null TextView.
     */
    public void updateViewLang() {
        TextView txvFaq = mView.findViewById(R.id.txvFaq);
        txvFaq.setText(R.string.faq);
        TextView txvContactus = mView.findViewById(R.id.txvContactus);
        txvContactus.setText(R.string.contactme);
        TextView txvSetting = mView.findViewById(R.id.txvSetting);
        txvSetting.setText(R.string.setting);
        TextView txvInfomation = mView.findViewById(R.id.txvInfomation);
        txvInfomation.setText(R.string.infomation);
        TextView txvActivity = mView.findViewById(R.id.txvActivity);
        txvActivity.setText(R.string.event);
        TextView txvAboutUser = mView.findViewById(R.id.txvAboutUser);
        txvAboutUser.setText(R.string.about_user);
        updateStatusLogout();
        TextView txvHistory = mView.findViewById(R.id.txvHistory);
        txvHistory.setText(R.string.history);
        String token = UtilSharedPreference.getStringSharedPreference(getActivity(), "token");
        String username = UtilSharedPreference.getStringSharedPreference(getActivity(), "username");
        // Repeats initView's credential check, so a login or logout finished elsewhere changes the
        // row on return.
        if (token.length() > 0 && username.length() > 0) {
            txvProfile.setText(R.string.profile);
            imvProfile.setImageResource(R.mipmap.icn_01_profile);
        } else {
            txvProfile.setText(R.string.login);
            imvProfile.setImageResource(R.mipmap.icn_12_tpbs_login);
        }
        TextView txvBookmark = mView.findViewById(R.id.txvBookmark);
        txvBookmark.setText(R.string.bookmark);
        TextView txvHelp = mView.findViewById(R.id.txvHelp);
        txvHelp.setText(R.string.help);
        TextView txvOther = mView.findViewById(R.id.txvOther);
        txvOther.setText(R.string.other);
    }

    /**
     * Clears the token and username, ends the Facebook LoginManager session, closes the host
     * activity and opens LoginActivity with no action extra, unlike the row handlers.
     */
    @Override
    public void logoutSuccess() {
        UtilSharedPreference.clearSharedpreferenceByID(getActivity(), "token");
        UtilSharedPreference.clearSharedpreferenceByID(getActivity(), "username");
        LoginManager.getInstance().logOut();
        getFragmentActivity().finish();
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Performs the same local sign-out as logoutSuccess, so the stored session is cleared even
     * when the server call fails.
     */
    @Override
    public void logoutError() {
        UtilSharedPreference.clearSharedpreferenceByID(getActivity(), "token");
        UtilSharedPreference.clearSharedpreferenceByID(getActivity(), "username");
        LoginManager.getInstance().logOut();
        getFragmentActivity().finish();
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
