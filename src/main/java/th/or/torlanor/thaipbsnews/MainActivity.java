/*
 * Runs the app's main screen: a bottom bar of five tabs, each of which clears the shared
 * NavigationManager back stack and opens a fresh fragment, plus header icons that launch the
 * search, breaking news and inbox activities. onCreate binds views before it attaches listeners.
 * It may then route a push payload to a content screen, opens the home tab by default, and starts
 * the inbox presenter, which reports unread counts back through updateInboxBadge. onResume
 * reapplies the stored "th"/"en" language and refreshes the labels. Connectivity events call
 * onNetworkAvailable, which rebuilds the fragment for selectedTab when the no-internet layout was
 * showing. showResultPopup sends each chosen popup result to a URL, a tab and its content screen,
 * or a survey that asks for login first.
 */
package th.or.torlanor.thaipbsnews;

import main.MainCallback;
import main.NotificationPresenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.Locale;

import app.popup.ResultPopupDialog;
import navigation.NavigableFragment;
import navigation.NavigationManager;
import utils.AppInit;
import util.Prefs;
import myfeed.MyFeedFragment;
import programmenu.ProgramFragment;
import app.live.LiveFragment;
import app.other.OtherFragment;
import news.NewsFragment;
import th.or.torlanor.thaipbsnews.Breakingnews.BreakingNewsActivity;
import th.or.torlanor.thaipbsnews.Login.LoginActivity;
import th.or.torlanor.thaipbsnews.Model.FirebaseCloudMessaging.NotificationData;
import th.or.torlanor.thaipbsnews.Model.ResultPopupEvent;
import th.or.torlanor.thaipbsnews.MyTPBS.Content.ContentVideoActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.ClipContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.HotIssueContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsPlayContentActivity;
import th.or.torlanor.thaipbsnews.Notification.NotificationActivity;
import th.or.torlanor.thaipbsnews.Other.InfoNews.InfoContent.InfoContentActivity;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.Search.SearchActivity;
import th.or.torlanor.thaipbsnews.Survey.SurveyActivity;

/**
 * Acts as the network listener registered with NetworkStateReceiver and as the MainCallback passed
 * to NotificationPresenter, so both deliver their events straight into this activity.
 */
public class MainActivity extends AppCompatActivity
        implements NetworkStateReceiver.NetworkListener, MainCallback {

    // Network receiver
    NetworkStateReceiver networkReceiver;

    // UI Views - bottom navigation
    private ImageView inboxIcon, homeIcon, newsIcon, programIcon, liveIcon, otherIcon, searchIcon, breakingNewsIcon;
    private TextView newsLabel, programLabel, liveLabel, otherLabel;
    /**
     * The visibility of this layout doubles as the offline flag: onResume and onNetworkAvailable
     * rebuild content only while it is VISIBLE.
     */
    private LinearLayout noInternetLayout;

    // Badge views
    private View breakingNewsBadge;
    /**
     * Shown or hidden only by updateInboxBadge, from the unread count the inbox presenter reports.
     */
    private View inboxBadge;

    // Inbox presenter
    private NotificationPresenter inboxPresenter;

    // Tab constants
    private int TAB_NEWS = 0;
    private int TAB_PROGRAM = 1;
    /**
     * selectTab and onNetworkAvailable compare positions against these values, so each must stay
     * distinct; TAB_HOME (2) is the tab onCreate selects at launch.
     */
    private int TAB_HOME = 2;
    private int TAB_LIVE = 3;
    private int TAB_OTHER = 4;

    // Breaking news timer
    private Thread breakingNewsTimer;
    /**
     * Last position passed to selectTab. It holds 0 (TAB_NEWS) until onCreate calls
     * selectTab(TAB_HOME), and onNetworkAvailable reads it to decide which fragment to rebuild.
     */
    private int selectedTab;

    /**
     * Resolve all child view references from the layout.
     */
    private void bindViews() {
        // Must run after setContentView. Before that, findViewById finds nothing and setListeners
        // would fail on null views.
        breakingNewsBadge = findViewById(R.id.imvNotiBreakingNews);
        inboxBadge = findViewById(R.id.imvNotiInbox);

        noInternetLayout = findViewById(R.id.llyNointernet);

        inboxIcon = findViewById(R.id.imvInbox);
        breakingNewsIcon = findViewById(R.id.imvBreakingNews);
        newsIcon = findViewById(R.id.imvNews);
        programIcon = findViewById(R.id.imvProgram);
        homeIcon = findViewById(R.id.imvHome);
        liveIcon = findViewById(R.id.imvStreaming);
        otherIcon = findViewById(R.id.imvSetting);
        searchIcon = findViewById(R.id.imvSearch);

        newsLabel = findViewById(R.id.txvNews);
        programLabel = findViewById(R.id.txvProgram);
        liveLabel = findViewById(R.id.txvLive);
        otherLabel = findViewById(R.id.txvOther);
    }

    /**
     * Attach click listeners to all UI controls.
     */
    private void setListeners() {
        // Bottom tab icon clicks
        newsIcon.setOnClickListener(v -> {
            // Every tab handler follows the same order: highlight the tab, clear the back stack,
            // then open the new fragment, so it becomes the only entry and a later back press
            // finishes the activity.
            selectTab(TAB_NEWS);
            NavigationManager.getInstance().clearBackStack();
            NewsFragment f = new NewsFragment();
            f.open();
        });

        programIcon.setOnClickListener(v -> {
            selectTab(TAB_PROGRAM);
            NavigationManager.getInstance().clearBackStack();
            ProgramFragment f = new ProgramFragment();
            f.open();
        });

        homeIcon.setOnClickListener(v -> {
            selectTab(TAB_HOME);
            NavigationManager.getInstance().clearBackStack();
            MyFeedFragment f = new MyFeedFragment();
            f.open();
        });

        liveIcon.setOnClickListener(v -> {
            selectTab(TAB_LIVE);
            NavigationManager.getInstance().clearBackStack();
            LiveFragment f = new LiveFragment();
            f.open();
        });

        otherIcon.setOnClickListener(v -> {
            selectTab(TAB_OTHER);
            NavigationManager.getInstance().clearBackStack();
            OtherFragment f = new OtherFragment();
            f.open();
        });

        // Search
        searchIcon.setOnClickListener(v -> {
            // With CLEAR_TOP, if SearchActivity is already in the task, the activities above it
            // are closed instead of another copy being stacked on top.
            Intent intent = new Intent(this, SearchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        // Breaking news icon
        breakingNewsIcon.setOnClickListener(v -> {
            // Tapping hides the badge and restarts the hourly timer. Any running timer is
            // interrupted first, so only one thread can re-show the badge.
            breakingNewsBadge.setVisibility(View.GONE);
            if (breakingNewsTimer != null && breakingNewsTimer.isAlive()) {
                breakingNewsTimer.interrupt();
            }
            breakingNewsTimer = new Thread() {
                @Override
                public void run() {
                    try {
                        // Example: a tap at 10:00 re-shows the badge at 11:00 and again every hour
                        // after that. An interrupt during sleep throws and ends the loop; an
                        // interrupt between sleeps is caught by the loop condition.
                        while (!isInterrupted()) {
                            Thread.sleep(3600000); // 1 hour
                            // The thread cannot touch views itself, so the visibility change is
                            // posted to the main thread.
                            runOnUiThread(() -> breakingNewsBadge.setVisibility(View.VISIBLE));
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
            };
            breakingNewsTimer.start();

            Intent i = new Intent(this, BreakingNewsActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        });

        // Inbox icon
        inboxIcon.setOnClickListener(v -> {
            Intent i = new Intent(this, NotificationActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        });

        // Bottom tab label clicks (same behavior as icons)
        newsLabel.setOnClickListener(v -> {
            // The label handlers repeat the icon handlers. The home tab has no label, so only its
            // icon is clickable.
            selectTab(TAB_NEWS);
            NavigationManager.getInstance().clearBackStack();
            NewsFragment f = new NewsFragment();
            f.open();
        });

        programLabel.setOnClickListener(v -> {
            selectTab(TAB_PROGRAM);
            NavigationManager.getInstance().clearBackStack();
            ProgramFragment f = new ProgramFragment();
            f.open();
        });

        liveLabel.setOnClickListener(v -> {
            selectTab(TAB_LIVE);
            NavigationManager.getInstance().clearBackStack();
            LiveFragment f = new LiveFragment();
            f.open();
        });

        otherLabel.setOnClickListener(v -> {
            selectTab(TAB_OTHER);
            NavigationManager.getInstance().clearBackStack();
            OtherFragment f = new OtherFragment();
            f.open();
        });
    }

    /**
     * Handle an incoming push notification payload.
     * Parses the JSON extra (dataNotification) and opens the
     * appropriate content screen.
     */
    private void handleNotificationData(String dataNotification) {
        try {
            Intent intent;
            // The payload is JSON parsed into NotificationData. A null or malformed string, a null
            // type, or a non-numeric request type throws, the catch swallows it, and no screen
            // opens.
            NotificationData data = new Gson().fromJson(dataNotification, NotificationData.class);
            // Types match ignoring case, so "News" and "news" both open the news screen; a type
            // that matches no branch returns without starting anything.
            if (data.getType().equalsIgnoreCase("news")) {
                intent = new Intent(this, NewsContentActivity.class);
                intent.putExtra("id", data.getId());
            } else if (data.getType().equalsIgnoreCase("program")) {
                intent = new Intent(this, ContentProgramVideoActivity.class);
                // The request type arrives as a string and is parsed to an int extra, so "2"
                // becomes 2.
                intent.putExtra("request_type", Integer.parseInt(data.getRequestType()));
                intent.putExtra("id", data.getId());
                intent.putExtra("category_id", data.getCategoryId());
            } else if (data.getType().equalsIgnoreCase("prActivityNews")) {
                intent = new Intent(this, InfoContentActivity.class);
                intent.putExtra("id", data.getId());
            } else if (data.getType().equalsIgnoreCase("hot_issue")) {
                intent = new Intent(this, HotIssueContentActivity.class);
                intent.putExtra("id", data.getId());
            } else if (data.getType().equalsIgnoreCase("myTpbs")) {
                intent = new Intent(this, ContentVideoActivity.class);
                intent.putExtra("category_id", data.getMyTpbsCategoryId());
                intent.putExtra("id", data.getId());
            } else if (data.getType().equalsIgnoreCase("new_clip")) {
                intent = new Intent(this, ClipContentActivity.class);
                // Here the id extra is put as a String, unlike the earlier branches, so the
                // receiving activity has to read it as a String.
                intent.putExtra("id", String.valueOf(data.getId()));
                intent.putExtra("oldest_time", data.getOldestTime());
            } else if (data.getType().equalsIgnoreCase("tpbs_play")) {
                intent = new Intent(this, NewsPlayContentActivity.class);
                intent.putExtra("id", String.valueOf(data.getId()));
            } else {
                return;
            }
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Open news content or program video based on object type.
     */
    private void openNewsOrProgram(String objType, int id, int categoryId, int requestType) {
        // Only "news" and "program" (any case) start an activity; every other type returns. The
        // flag 4 and flag 5 popup results both come through here.
        Intent intent;
        if (objType.equalsIgnoreCase("news")) {
            intent = new Intent(this, NewsContentActivity.class);
            intent.putExtra("id", id);
        } else if (objType.equalsIgnoreCase("program")) {
            intent = new Intent(this, ContentProgramVideoActivity.class);
            intent.putExtra("request_type", requestType);
            intent.putExtra("id", id);
            intent.putExtra("category_id", categoryId);
        } else {
            return;
        }
        startActivity(intent);
    }

    /**
     * Update bottom navigation selection state (icons + labels).
     *
     * @param position One of TAB_NEWS, TAB_PROGRAM, TAB_HOME, TAB_LIVE, TAB_OTHER
     */
    private void selectTab(int position) {
        // Stores the position, then sets each of the five tabs active or inactive, so at most one
        // is highlighted. A position that matches no constant leaves every tab inactive.
        selectedTab = position;
        if (position == TAB_NEWS) {
            newsIcon.setImageResource(R.mipmap.icn_news_active);
            newsLabel.setTextColor(getResources().getColor(R.color.text_orange_selected));
        } else {
            newsIcon.setImageResource(R.mipmap.icn_news_inactive);
            newsLabel.setTextColor(getResources().getColor(R.color.text_gray_unselect));
        }

        if (position == TAB_PROGRAM) {
            programIcon.setImageResource(R.mipmap.icn_tv_active);
            programLabel.setTextColor(getResources().getColor(R.color.text_orange_selected));
        } else {
            programIcon.setImageResource(R.mipmap.icn_tv_inactive);
            programLabel.setTextColor(getResources().getColor(R.color.text_gray_unselect));
        }

        // The home tab changes only its icon, because it has no label.
        if (position == TAB_HOME) {
            homeIcon.setImageResource(R.mipmap.icn_logo_active);
        } else {
            homeIcon.setImageResource(R.mipmap.icn_logo_inactive);
        }

        if (position == TAB_LIVE) {
            liveIcon.setImageResource(R.mipmap.icn_play_active);
            liveLabel.setTextColor(getResources().getColor(R.color.text_orange_selected));
        } else {
            liveIcon.setImageResource(R.mipmap.icn_play_inactive);
            liveLabel.setTextColor(getResources().getColor(R.color.text_gray_unselect));
        }

        if (position == TAB_OTHER) {
            otherIcon.setImageResource(R.mipmap.icn_menu_active);
            otherLabel.setTextColor(getResources().getColor(R.color.text_orange_selected));
        } else {
            otherIcon.setImageResource(R.mipmap.icn_menu_inactive);
            otherLabel.setTextColor(getResources().getColor(R.color.text_gray_unselect));
        }
    }

    /**
     * Refresh bottom navigation labels with the current locale strings.
     */
    private void updateNavLabels() {
        AppInit.init(getApplicationContext());
        // Reloads the label strings from resources after onResume has applied the locale, so the
        // chosen language shows without recreating the activity.
        newsLabel.setText(R.string.news);
        programLabel.setText(R.string.program);
        liveLabel.setText(R.string.live);
        otherLabel.setText(R.string.other);
    }

    @Override
    public void showNoInternet() {
        // Only shows the banner. onNetworkAvailable is the one place that hides it and rebuilds
        // the content.
        noInternetLayout.setVisibility(View.VISIBLE);
    }

    public boolean isNetworkAvailable() {
        // Any non-null active network counts as available; its connected state is not checked.
        return ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    @Override
    public void showResultPopup(ResultPopupEvent event) {
        // If the event, its body or its result is null, no dialog appears.
        if (event != null && event.getBody() != null && event.getBody().getResult() != null) {
            final ResultPopupDialog dialog = new ResultPopupDialog(this, event.getBody().getResult(), new ResultPopupDialog.ResultSelectionListener() {
                @Override
                public void onResultSelected(ResultPopupEvent.Result result) {
                    Intent intent;
                    // Flags handled: 3 opens the URL in an external viewer, 4 opens news, 5 opens
                    // a program, 7 opens a survey. Any other flag closes the choice without
                    // action.
                    if (result.getFlagEvent() == 3) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(result.getUrl()));
                    } else if (result.getFlagEvent() == 4) {
                        selectTab(TAB_NEWS);
                        NavigableFragment newsFragment = new NewsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "news");
                        bundle.putInt("id", result.getObjId());
                        bundle.putInt("category", result.getCategoryId());
                        newsFragment.setArguments(bundle);
                        // The news tab fragment opens with the item as arguments, and then the
                        // content activity starts on top of it. The early return avoids a second
                        // startActivity.
                        newsFragment.open();
                        openNewsOrProgram("news", result.getObjId(), result.getCategoryId(), -1);
                        return;
                    } else if (result.getFlagEvent() == 5) {
                        selectTab(TAB_PROGRAM);
                        NavigableFragment programFragment = new ProgramFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "programs");
                        bundle.putInt("id", result.getProgramId());
                        bundle.putInt("category", result.getCategoryId());
                        bundle.putInt("categoryPrograms", result.getProgramCategoryId());
                        programFragment.setArguments(bundle);
                        programFragment.open();
                        // The fragment gets the program id, while the content activity gets the
                        // object id together with the request type.
                        openNewsOrProgram("program", result.getObjId(), result.getCategoryId(), result.getRequestType());
                        return;
                    } else if (result.getFlagEvent() == 7) {
                        String tokenStr = Prefs.getString(MainActivity.this, "token");
                        String userStr = Prefs.getString(MainActivity.this, "username");
                        // An empty stored token or username counts as signed out, so the survey is
                        // gated behind this dialog.
                        if (tokenStr.length() <= 0 || userStr.length() <= 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setMessage(R.string.please_login);

                            // Close still opens the survey without signing in. OK starts login for
                            // a result, so onActivityResult can reload the inbox afterwards.
                            builder.setNegativeButton(R.string.close, (dialogInterface, which) -> {
                                dialogInterface.dismiss();
                                Intent surveyIntent = new Intent(MainActivity.this, SurveyActivity.class);
                                surveyIntent.putExtra("id", result.getRefId());
                                MainActivity.this.startActivity(surveyIntent);
                            });

                            builder.setPositiveButton(R.string.ok, (dialogInterface, which) -> {
                                dialogInterface.dismiss();
                                Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                                loginIntent.putExtra("action", LoginActivity.REQUEST_LOGIN);
                                MainActivity.this.startActivityForResult(loginIntent, LoginActivity.REQUEST_LOGIN);
                            });
                            builder.show();
                            // Here the survey or the login starts from the dialog buttons, so the
                            // shared startActivity below must not run.
                            return;
                        }
                        intent = new Intent(MainActivity.this, SurveyActivity.class);
                        intent.putExtra("id", result.getRefId());
                    } else {
                        return;
                    }
                    startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the fragment currently in the llyContent container, so
        // requests started by fragments get their results; a fragment must be present there when
        // this runs.
        getSupportFragmentManager().findFragmentById(R.id.llyContent).onActivityResult(requestCode, resultCode, data);
        // Refresh inbox after returning from login
        if (requestCode == LoginActivity.REQUEST_LOGIN) {
            inboxPresenter.loadNotifications();
        }
    }

    @Override
    public void onBackPressed() {
        // Because tab taps clear the stack, a tab's root fragment is a single entry. Back pops
        // only when more than one entry exists and otherwise finishes the activity.
        if (NavigationManager.getInstance().getBackStackCount() > 1) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Locale myLocale;
        // The stored language takes precedence over the system one: "th" in any case gives Thai,
        // and any other value, such as "fr", gives English.
        String lang = Prefs.getString(this, "lang", "th");
        if (lang.equalsIgnoreCase("th")) {
            myLocale = new Locale("th");
        } else {
            myLocale = new Locale("en");
        }
        Locale.setDefault(myLocale);
        newConfig.setLocale(myLocale);
        int orientation = newConfig.orientation;
        // With any other orientation the superclass is not notified.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup order matters here: content view, then receiver, then NavigationManager attach,
        // then views, then listeners, and only after that may any fragment open.
        AppInit.init(getApplicationContext());
        setContentView(R.layout.activity_main);

        networkReceiver = new NetworkStateReceiver();
        networkReceiver.addListener(this);
        // The receiver is registered here and unregistered in onDestroy. Its listener is attached
        // separately on each resume and detached in onStop.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Attached before any fragment open() call, since every tab and notification path goes
        // through this manager.
        NavigationManager.getInstance().attach(this);

        bindViews();
        setListeners();

        // The "type" extra only triggers handling; the payload itself is read from
        // "dataNotification". The home tab still opens below any content screen started here.
        if (getIntent().hasExtra("type")) {
            String dataNotification = getIntent().getStringExtra("dataNotification");
            handleNotificationData(dataNotification);
        }

        // Default to home tab on launch
        selectTab(TAB_HOME);
        NavigableFragment fragment = new MyFeedFragment();
        fragment.open();

        // Initialize inbox presenter
        inboxPresenter = new NotificationPresenter(this, this);
        // Created after bindViews because its updateInboxBadge callback touches inboxBadge.
        inboxPresenter.loadNotifications();

        // Register FCM token if user is logged in
        if (!Prefs.getString(MainActivity.this, "userID").isEmpty()) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            inboxPresenter.registerToken(task.getResult());
                        }
                    }
                });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call from onCreate.
        unregisterReceiver(networkReceiver);
        // Ends the breaking news timer so it does not outlive the activity.
        if (breakingNewsTimer != null) {
            breakingNewsTimer.interrupt();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-register FCM token on resume
        if (!Prefs.getString(MainActivity.this, "userID").isEmpty()) {
            // Re-sends the push token on each resume for signed-in users. The null check covers a
            // resume before onCreate has created the presenter.
            if (inboxPresenter != null) {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                    new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (task.isSuccessful()) {
                                inboxPresenter.registerToken(task.getResult());
                            }
                        }
                    });
            }
        }

        // Added on every resume because onStop removes it; events are received only while the
        // activity is between these two calls.
        networkReceiver.addListener(this);

        // Apply persisted language
        if (Prefs.getString(this, "lang", "th").equalsIgnoreCase("th")) {
            Resources resources = getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            Locale locale = new Locale("th");
            Locale.setDefault(locale);
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, displayMetrics);

            Context ctx = getApplicationContext();
            Resources appResources = ctx.getResources();
            Configuration appConfig = appResources.getConfiguration();
            Locale.setDefault(locale);
            appConfig.setLocale(locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ctx = ctx.getApplicationContext().createConfigurationContext(appConfig);
                ctx = ctx.createConfigurationContext(appConfig);
            }
            ctx.getResources().updateConfiguration(appConfig, appResources.getDisplayMetrics());
            // Writes the language back, so a missing key is stored as "th" after the first resume.
            Prefs.putString(this, "lang", "th");
        } else {
            Resources resources = getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, displayMetrics);

            Context ctx = getApplicationContext();
            Resources appResources = ctx.getResources();
            Configuration appConfig = appResources.getConfiguration();
            Locale.setDefault(locale);
            appConfig.setLocale(locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ctx = ctx.getApplicationContext().createConfigurationContext(appConfig);
                ctx = ctx.createConfigurationContext(appConfig);
            }
            ctx.getResources().updateConfiguration(appConfig, appResources.getDisplayMetrics());
            // Any value other than "th", for example "fr", is normalised and saved as "en".
            Prefs.putString(this, "lang", "en");
        }

        // Runs after the locale update so the labels are reloaded in the new language.
        updateNavLabels();

        // Covers connectivity changes that happened while the activity was stopped: if the network
        // is back and the banner is still showing, content reloads just as it would after a
        // broadcast; with no network, the banner is shown.
        if (isNetworkAvailable()) {
            if (noInternetLayout.getVisibility() == View.VISIBLE) {
                onNetworkAvailable();
            }
        } else {
            showNoInternet();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops network callbacks while the activity is not visible; onResume adds the listener
        // again.
        networkReceiver.removeListener(this);
    }

    @Override
    public void onNetworkAvailable() {
        // Acts only while the banner is visible, so repeated availability events do not reload the
        // page. It hides the banner, clears the back stack and reopens the fragment for
        // selectedTab.
        if (noInternetLayout.getVisibility() == View.VISIBLE) {
            noInternetLayout.setVisibility(View.GONE);
            NavigableFragment fragment;
            if (selectedTab == TAB_HOME) {
                NavigationManager.getInstance().clearBackStack();
                fragment = new MyFeedFragment();
            } else if (selectedTab == TAB_NEWS) {
                NavigationManager.getInstance().clearBackStack();
                fragment = new NewsFragment();
            } else if (selectedTab == TAB_PROGRAM) {
                NavigationManager.getInstance().clearBackStack();
                fragment = new ProgramFragment();
            } else if (selectedTab == TAB_LIVE) {
                NavigationManager.getInstance().clearBackStack();
                fragment = new LiveFragment();
            } else if (selectedTab == TAB_OTHER) {
                NavigationManager.getInstance().clearBackStack();
                fragment = new OtherFragment();
            } else {
                // A selectedTab that matches no tab leaves the banner hidden but opens nothing.
                return;
            }
            fragment.open();
        }
    }

    // ======== MainCallback ========

    @Override
    public void updateInboxBadge(int unreadCount) {
        // Zero or a negative count hides the badge; any count of 1 or more shows it.
        inboxBadge.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
    }
}
