/*
 * Shows one news video item, loaded by the "id" string extra of the launching intent, and lets the
 * user share, bookmark, rate, send feedback and open related items. onCreate finds the views,
 * wires the click listeners, asks the presenter to load the content and sets up an orientation
 * listener. The presenter reports back through onContentLoaded, which fills the views and picks
 * one of three displays from the source type: the custom video player for "qoder", a YouTube
 * iframe in a WebView, or a still image. The callbacks share newsResult (null until the first
 * load), isQoderSource and playbackTime. A sideways turn or the player's full-screen button opens
 * a full-screen activity under request code 501, whose returned time becomes the resume position.
 */
package th.or.torlanor.thaipbsnews.News.NewsContent;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import dialog.FeedbackDialog;

import util.BookmarkHelper;
import util.Prefs;
import util.RatingHelper;

import java.util.Locale;

import util.ShareHelper;

import th.or.torlanor.thaipbsnews.Model.News.PlayNewsObject;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetContentTPBSPlayNews;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Video.CustomVideoView;
import th.or.torlanor.thaipbsnews.VideoFull.VideoFullFrameActivity;

import app.adapter.TpbsPlayGridAdapter;

import presenter.PlayNewsContentPresenter;
import presenter.PlayNewsContentPresenterImpl;
import presenter.PlayNewsContentView;

/**
 * Serves as the presenter's view, the video view's full-screen listener and the related grid's
 * item listener, so the presenter, the player and the related list all call back into this one
 * activity.
 */
public class NewsPlayContentActivity extends Activity implements PlayNewsContentView, CustomVideoView.FullScreenListener, TpbsPlayGridAdapter.TpbsPlayGridItemListener {
    private BottomSheetBehavior optionSheetBehavior;
    private RelativeLayout bottomSheetOptionLayout;
    private LinearLayout videoContentLayout, smallContentLayout, fullProgramLayout, relateLayout;
    private NestedScrollView contentScrollView;
    private ImageView shareButton, feedbackButton, bookmarkButton, shareProgramButton,
            feedbackButton2, bookmarkButton2, moreDetailButton, expandVideoButton;
    private ConstraintLayout titleVideoLayout;
    private TextView videoTitle, videoSubTitle, smallVideoTitle, smallVideoSubTitle, relateLabel, ratingText;
    private RatingBar ratingBar;
    private LinearLayout ratingLayout, detailVideoLayout;
    private RecyclerView playListView, relateRecyclerView;
    private View footerView;
    private View collapsingView;
    private ImageView backButton;
    private TextView titleText;

    private WebView detailWebView;
    private ImageView contentImage;
    private ImageView textUpperButton;
    private WebView contentWebView;
    private ProgressDialog progressDialog;
    private String newsId;
    private PlayNewsContentPresenter presenter;
    private CustomVideoView videoView;
    /**
     * Last result with data from the presenter, or null before the first one arrives. Click
     * handlers return early while it is null. onResume replays it to rebuild the screen.
     */
    private ResultGetContentTPBSPlayNews.Result newsResult;
    /**
     * True only while the shown item is a "qoder" video. The orientation and scroll listeners do
     * nothing while it is false.
     */
    private boolean isQoderSource = false;
    /**
     * Position handed to loadVideoAtPosition. It is set from the full-screen activity's result and
     * reset to 0 when a related item is picked.
     */
    private long playbackTime = 0;
    private int viewMode = 1;
    /**
     * Watches device rotation and opens full screen. It is disabled while a dialog, a reload or
     * the full-screen activity is active, and re-enabled after a delay by onContentLoaded.
     */
    private OrientationEventListener orientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_tpbs_play_video_view);
        // initViews must run first because setClickListeners and the presenter callbacks use the
        // fields it fills.
        initViews();
        setClickListeners();
        requestContent();
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Orientation is in degrees, so the two windows catch the device held sideways: 95
                // or 270 opens full screen, while 45 or 180 does not. The flat-device value of -1
                // falls in neither window.
                if (isQoderSource && ((orientation > 80 && orientation < 100) || (orientation > 260 && orientation < 280))) {
                    // Turned off first so the stream of sensor events cannot start a second
                    // full-screen activity. It comes back when onResume replays onContentLoaded.
                    orientationListener.disable();
                    videoView.stopPlayback();
                    // If the mini bar is showing, the full layout is restored and scrolled to the
                    // top before leaving, so the page is in its normal state on return.
                    if (smallContentLayout.getVisibility() != View.GONE) {
                        smallContentLayout.setVisibility(View.GONE);
                        expandVideoButton.setVisibility(View.GONE);
                        collapsingView.setVisibility(View.VISIBLE);
                        contentScrollView.scrollTo(0, 0);
                        videoView.toggleOptions();
                    }

                    Intent intent = new Intent(NewsPlayContentActivity.this, VideoFullFrameActivity.class);
                    // newsResult is set only after content loads. isQoderSource is true only once
                    // a "qoder" result has arrived, in onContentLoaded.
                    intent.putExtra("source_key", newsResult.getData().getSourceKey());
                    intent.putExtra("title", newsResult.getData().getTitle());
                    intent.putExtra("time", videoView.getTimePlay());
                    startActivityForResult(intent, 501);
                }
            }
        };

        // On devices without a usable sensor the listener is never enabled, so only the
        // full-screen button leads to full screen.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }


    }

    @Override
    protected void onPause() {
        // Playback stops on every pause. onResume then reloads the video at playbackTime, so the
        // position kept is the one last set from the full-screen result, or 0.
        videoView.stopPlayback();
        if (orientationListener != null) {
            orientationListener.disable();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first result arrives there is nothing to redraw, so only the presenter's own
        // callback fills the screen.
        if (newsResult != null) {
            onContentLoaded(newsResult);
        }
    }

    /**
     * Requires initViews to have run. Every handler that reads newsResult first checks that
     * content has loaded.
     */
    private void setClickListeners() {

        feedbackButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until content has loaded.
                if (newsResult == null) {
                    return;
                }
                Dialog feedbackfullDialog = new FeedbackDialog(NewsPlayContentActivity.this, "news", newsResult.getData().getShareurl());
                // Full screen is kept from opening while the feedback dialog is up, and rotation
                // detection comes back on dismiss. Dismiss turns it on for any source, but the
                // listener opens full screen only for a "qoder" one.
                orientationListener.disable();
                feedbackfullDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        orientationListener.enable();
                    }
                });

                feedbackfullDialog.show();
            }
        });

        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        bookmarkButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsResult == null) {
                    return;
                }
                // The current bookmark flag and id go to the helper so it can decide between
                // adding and removing. On success updateBookmark stores the new state, and the
                // error callback leaves both the model and the icon unchanged.
                BookmarkHelper.toggleBookmark(NewsPlayContentActivity.this, newsResult.getData().getId(), "tpbs_play", "", newsResult.getData().isBookmarkAvailable(), newsResult.getData().getBookmarkId(), new BookmarkHelper.BookmarkCallback() {
                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onSuccess(int userBookmarkId, boolean isBookmarkAdd) {
                        updateBookmark(userBookmarkId, isBookmarkAdd);
                    }
                });

            }
        });


        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newsResult == null) {
                    return;
                }
                // Follows the same flow as the second feedback button. Both pass the item's share
                // URL to the dialog.
                Dialog feedbackfullDialog = new FeedbackDialog(NewsPlayContentActivity.this, "news", newsResult.getData().getShareurl());
                orientationListener.disable();
                feedbackfullDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        orientationListener.enable();
                    }
                });
                feedbackfullDialog.show();
            }
        });

        titleVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the detail panel always works. Opening it is refused when no content has
                // loaded or the tagline is null, so an empty panel is never shown.
                if (detailVideoLayout.getVisibility() == View.VISIBLE) {
                    detailVideoLayout.setVisibility(View.GONE);
                } else {
                    if (newsResult == null || newsResult.getData().getTagline() == null) {
                        return;
                    }

                    detailVideoLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        contentScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isQoderSource) {
                    // Once the scroll offset passes the video's height, the mini title bar
                    // replaces the player controls. With a 600 px video, a scrollY of 601
                    // collapses and 600 expands. The visibility checks make each switch happen
                    // once, not on every scroll event.
                    if (scrollY > videoView.getHeight()) {
                        if (smallContentLayout.getVisibility() != View.VISIBLE) {
                            smallContentLayout.setVisibility(View.VISIBLE);
                            expandVideoButton.setVisibility(View.VISIBLE);
                            collapsingView.setVisibility(View.GONE);
                            videoView.hideOptions();
                        }
                    } else {
                        if (smallContentLayout.getVisibility() != View.GONE) {
                            smallContentLayout.setVisibility(View.GONE);
                            expandVideoButton.setVisibility(View.GONE);
                            collapsingView.setVisibility(View.VISIBLE);
                            videoView.toggleOptions();
                        }
                    }
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the title, hashtags and share URL joined by spaces. Nothing is shared when
                // the URL is missing.
                if (newsResult != null && newsResult.getData() != null && newsResult.getData().getShareurl() != null) {
                    ShareHelper.share(NewsPlayContentActivity.this, newsResult.getData().getTitle() + " " + newsResult.getData().getHashtags() + " " + newsResult.getData().getShareurl());
                }
            }
        });

        shareProgramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the same text as the top share button under the same condition.
                if (newsResult != null && newsResult.getData() != null && newsResult.getData().getShareurl() != null) {
                    ShareHelper.share(NewsPlayContentActivity.this, newsResult.getData().getTitle() + " " + newsResult.getData().getHashtags() + " " + newsResult.getData().getShareurl());
                }
            }
        });

        expandVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the full player and returns to the top. Scrolling to 0 also keeps the
                // scroll listener from collapsing the player again.
                if (smallContentLayout.getVisibility() != View.GONE) {
                    smallContentLayout.setVisibility(View.GONE);
                    expandVideoButton.setVisibility(View.GONE);
                    collapsingView.setVisibility(View.VISIBLE);
                    contentScrollView.scrollTo(0, 0);
                    videoView.toggleOptions();

                }
            }
        });

        collapsingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (smallContentLayout.getVisibility() != View.VISIBLE) {
                    smallContentLayout.setVisibility(View.VISIBLE);
                    expandVideoButton.setVisibility(View.VISIBLE);
                    collapsingView.setVisibility(View.GONE);
                    // Scrolls past the video plus half the title bar, so the scroll listener sees
                    // scrollY above the video height and keeps the collapsed state. A 600 px video
                    // with a 100 px title bar scrolls to 650.
                    contentScrollView.scrollTo(0, videoView.getHeight() + (titleVideoLayout.getHeight() / 2));
                    videoView.hideOptions();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void requestContent() {

        // Without an "id" extra nothing is loaded, the progress dialog is created but not shown,
        // and newsResult stays null, so back falls through to the default behaviour.
        newsId = getIntent().getStringExtra("id");
        // The activity is passed both as context and as the view that receives onContentLoaded.
        presenter = new PlayNewsContentPresenterImpl(this, this);
        progressDialog = new ProgressDialog(this);
        if (newsId != null) {
            progressDialog.show();
            presenter.loadContent(newsId);
        }
    }

    private void initViews() {
        // The bottom sheet behaviour is taken from the option layout, which is stored in the same
        // statement.
        optionSheetBehavior = BottomSheetBehavior.from(bottomSheetOptionLayout = findViewById(R.id.bottomSheetOption));
        videoContentLayout = findViewById(R.id.llyVideoContent);
        videoView = findViewById(R.id.vdoViewContent);
        smallContentLayout = findViewById(R.id.llySmallContent);
        smallVideoTitle = findViewById(R.id.txvTitleVideo2);
        smallVideoSubTitle = findViewById(R.id.txvSubTitleVideo2);
        contentImage = findViewById(R.id.imvContent);
        expandVideoButton = findViewById(R.id.imvExpandVideo);
        contentScrollView = findViewById(R.id.scrollContent);


        ratingLayout = findViewById(R.id.llyRatingStar);
        ratingBar = findViewById(R.id.ratingStar);
        ratingText = findViewById(R.id.txvRating);

        titleVideoLayout = findViewById(R.id.relTitleVideo);
        videoTitle = findViewById(R.id.txvTitleVideo);
        smallVideoTitle = findViewById(R.id.txvTitleVideo2);

        videoTitle = findViewById(R.id.txvTitleVideo);
        videoSubTitle = findViewById(R.id.txvSubTitleVideo);

        smallVideoTitle = findViewById(R.id.txvTitleVideo2);
        smallVideoSubTitle = findViewById(R.id.txvSubTitleVideo2);

        shareButton = findViewById(R.id.imvShare);
        shareProgramButton = findViewById(R.id.imvShareProgram);

        detailWebView = findViewById(R.id.webDetailNews);

        collapsingView = findViewById(R.id.imvCollapsing);

        contentWebView = findViewById(R.id.webContent);

        textUpperButton = findViewById(R.id.imvTextUpper);
        feedbackButton = findViewById(R.id.imvFeedback);
        feedbackButton2 = findViewById(R.id.imvFeedback2);
        bookmarkButton = findViewById(R.id.imvBookmark);
        bookmarkButton2 = findViewById(R.id.imvBookmark2);
        moreDetailButton = findViewById(R.id.imvMoreDetailVideo);

        relateLabel = findViewById(R.id.txvLabelRelateVideo);
        detailVideoLayout = findViewById(R.id.llyDetailVideo);
        playListView = findViewById(R.id.recPlayList);
        relateRecyclerView = findViewById(R.id.recRelative);
        relateLayout = findViewById(R.id.llyRelateVideo);
        fullProgramLayout = findViewById(R.id.llyFullProgram);
        footerView = findViewById(R.id.llyFooter);
        // The footer starts hidden and is not shown again anywhere in this activity.
        footerView.setVisibility(View.GONE);

        backButton = findViewById(R.id.imvBack);
        titleText = findViewById(R.id.txvTitle);

        // These settings serve the YouTube player page. Returning false from
        // shouldOverrideUrlLoading keeps any navigation inside this WebView instead of handing it
        // to another app.
        WebSettings webSetting = contentWebView.getSettings();
        contentWebView.setWebChromeClient(new WebChromeClient());
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

        });

        webSetting.setDefaultFontSize(20);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSetting.setDisplayZoomControls(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(false);
    }

    @Override
    public void onItemClick(PlayNewsObject newsObject) {
        if (String.valueOf(newsObject.getId()) != null) {
            // Turned off during the reload so a sideways turn cannot open full screen with the
            // previous item's source key. onContentLoaded turns it back on for a "qoder" item.
            if (orientationListener != null && orientationListener.canDetectOrientation()) {
                orientationListener.disable();
            }

            if (videoView != null) {
                videoView.stopPlayback();
            }

            newsId = String.valueOf(newsObject.getId());

            // The dialog normally exists from requestContent, and it is only created here if that
            // step left none.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }

            progressDialog.show();
            // A new item always starts from position 0 rather than the previous video's time.
            playbackTime = 0;
            presenter.loadContent(newsId);
        }
    }

    @Override
    public void onContentLoaded(ResultGetContentTPBSPlayNews.Result result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // The stored language, "th" by default, picks the locale. A case-insensitive "th" selects
        // Thai and anything else selects English, and the stored value is rewritten to the
        // normalised code. So "TH" is saved as "th", and "fr" becomes "en".
        String appLang = Prefs.getString(this, "lang", "th");
        if ((appLang).equalsIgnoreCase("th")) {
            Resources res = this.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            Locale myLocale = new Locale("th");
            Locale.setDefault(myLocale);
            conf.setLocale(myLocale);

            // The activity's resources are updated first, then the same locale is applied to the
            // application context's configuration below.
            res.updateConfiguration(conf, dm);

            Context context = getApplicationContext();
            Resources resources = context.getResources();
            Configuration appConf = resources.getConfiguration();
            Locale.setDefault(myLocale);
            appConf.setLocale(myLocale);
            // From API 25 on, a configuration context is built and its resources are updated.
            // Below that, the application context's own resources are updated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                context = context.getApplicationContext().createConfigurationContext(appConf);
                context = context.createConfigurationContext(appConf);
            }
            context.getResources().updateConfiguration(appConf, resources.getDisplayMetrics());
            Prefs.putString(this, "lang", "th");
        } else {
            Resources res = this.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            Locale myLocale = new Locale("en");
            Locale.setDefault(myLocale);
            conf.setLocale(myLocale);

            res.updateConfiguration(conf, dm);

            Context context = getApplicationContext();
            Resources resources = context.getResources();
            Configuration appConf = resources.getConfiguration();
            Locale.setDefault(myLocale);
            appConf.setLocale(myLocale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                context = context.getApplicationContext().createConfigurationContext(appConf);
                context = context.createConfigurationContext(appConf);
            }
            context.getResources().updateConfiguration(appConf, resources.getDisplayMetrics());
            Prefs.putString(this, "lang", "en");
        }


        // Only a "qoder" item with a non-empty source key re-enables rotation. The enable is
        // posted 1000 ms later, so sideways turns do nothing during the first second after a load.
        if (result != null && result.getData() != null && result.getData().getSourceType() != null && result.getData().getSourceType().equalsIgnoreCase("qoder") && result.getData().getSourceKey() != null && !result.getData().getSourceKey().isEmpty()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (orientationListener != null && orientationListener.canDetectOrientation()) {
                        orientationListener.enable();
                    }
                }
            }, 1000);
        }

        Handler contentHandler = new Handler();
        // Posted for 100 ms later so the scroll runs after this method has changed the
        // visibilities and content below.
        contentHandler.postDelayed(new Runnable() {
            public void run() {
                contentScrollView.scrollTo(0, 0);
            }
        }, 100);

        // A null result or null data leaves the previous item on screen. Only the dialog, the
        // locale and the scroll position change.
        if (result != null && result.getData() != null) {
            newsResult = result;

            // Every optional section is hidden at the start of each load, so lists from a previous
            // item do not remain visible when the new one lacks them.
            playListView.setVisibility(View.GONE);
            fullProgramLayout.setVisibility(View.GONE);
            relateRecyclerView.setVisibility(View.GONE);
            relateLayout.setVisibility(View.GONE);
            detailVideoLayout.setVisibility(View.GONE);
            titleText.setText(newsResult.getData().getTitle());

            relateLabel.setText(R.string.recommend_video);

            if (newsResult != null) {
                newsResult = result;
                videoTitle.setText(result.getData().getTitle());
                smallVideoTitle.setText(newsResult.getData().getTitle());

                String tagline = newsResult.getData().getTagline();

                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // Screen width in dp minus a 20 dp margin. 1080 px at density 3 gives 360 dp, so
                // the limit is 340.
                int maxIFrameWidth = (int) ((metrics.widthPixels / metrics.density) - 20);

                // HTML wrapper for the tagline, with the "%s" slot filled by String.format below.
                // The body is limited to the screen width in dp, and images and iframes to 20 dp
                // less.
                String meta = "<html>\n" +
                        "<head>\n" +
                        "<style type=\"text/css\">\n" +
                        "@font-face {\n" +
                        "    font-family: MyFont;\n" +
                        "    src: url(\"file:///android_asset/fonts/sarabun_regular.ttf\")\n" +
                        "}\n" +
                        "body {\n" +
                        "    font-family: MyFont;\n" +
                        "    font-size: medium;\n" +
                        "    height: auto;\n" +
                        "   max-width: " + (int) (metrics.widthPixels / metrics.density) + "px;\n" +
                        "}\n" +
                        "img {\n" +
                        "display: inline;\n" +
                        "height: auto;\n" +
                        "max-width: " + (int) ((metrics.widthPixels / metrics.density) - 20) + "px;\n" +
                        "}" +
                        "iframe {\n" +
                        "max-width: " + maxIFrameWidth + "px;\n" +
                        "align=\"middle\";" +
                        "}" +
                        "</style>\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "%s\n" +
                        "</body>\n" +
                        "</html>";

                detailWebView.getSettings().setDefaultFontSize(20);

                WebSettings webSetting = detailWebView.getSettings();
                detailWebView.setWebChromeClient(new WebChromeClient());
                // The detail WebView is configured on every load because onContentLoaded is its
                // only setup point.
                webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

                webSetting.setDomStorageEnabled(true);
                webSetting.setLoadWithOverviewMode(true);
                webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webSetting.setBlockNetworkImage(false);
                webSetting.setGeolocationEnabled(false);
                webSetting.setNeedInitialFocus(false);
                webSetting.setSaveFormData(true);
                //HTML Settings
                webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSetting.setDisplayZoomControls(false);
                webSetting.setLoadsImagesAutomatically(true);
                webSetting.setJavaScriptEnabled(true);
                webSetting.setBuiltInZoomControls(false);

                // A null tagline gives an empty body. Literal "\r\n" sequences
                // become line breaks, and double quotes become single quotes. Any "%" in the
                // tagline is not escaped, because the tagline is the argument rather than the
                // format.
                tagline = String.format(meta, tagline == null ? "" : tagline.replace("\\r\\n", "<br/>").replace("\\\"", "\'").replace("\"", "\'"));

                detailWebView.loadDataWithBaseURL("http://site.example", tagline, "text/html", "utf-8", "about:blank");

                // With no first-aired value only the large subtitle is cleared, so the mini bar
                // keeps whatever text it held before.
                if (newsResult.getData().getFirstAiredAt() != null) {
                    videoSubTitle.setText(newsResult.getData().getFirstAiredAt());
                    smallVideoSubTitle.setText(newsResult.getData().getFirstAiredAt());
                } else {
                    videoSubTitle.setText("");
                }

                // A missing source type falls through to the image branch. The outer guard before
                // the listener enable does not cover this line.
                if (newsResult.getData().getSourceKey() != null && "qoder".equalsIgnoreCase(newsResult.getData().getSourceType())) {
                    contentImage.setVisibility(View.GONE);
                    videoContentLayout.setVisibility(View.VISIBLE);
                    contentWebView.setVisibility(View.GONE);
                    detailVideoLayout.setVisibility(View.GONE);
                    moreDetailButton.setRotation(180);

                    isQoderSource = true;

                    // Starts the video at playbackTime. Registering this activity routes the
                    // player's full-screen button to onFullScreenClick.
                    videoView.loadVideoAtPosition(NewsPlayContentActivity.this, newsResult.getData().getSourceKey(), playbackTime);
                    videoView.setOnVideoListener(this);
                } else if (newsResult.getData().getSourceKey() != null && "youtube".equalsIgnoreCase(newsResult.getData().getSourceType())) {
                    contentImage.setVisibility(View.GONE);
                    videoContentLayout.setVisibility(View.GONE);
                    contentWebView.setVisibility(View.VISIBLE);
                    // The collapse and expand controls are hidden because the mini-bar behaviour
                    // applies only to the custom player.
                    collapsingView.setVisibility(View.GONE);
                    expandVideoButton.setVisibility(View.GONE);
                    detailVideoLayout.setVisibility(View.GONE);
                    moreDetailButton.setRotation(180);

                    isQoderSource = false;
                    // With isQoderSource false, rotation and scrolling no longer affect this item.
                    loadYoutubeVideo(newsResult.getData().getSourceKey());
                } else {
                    // Any other source type, including one without a source key, shows the item's
                    // image instead of a player.
                    isQoderSource = false;
                    expandVideoButton.setVisibility(View.INVISIBLE);
                    collapsingView.setVisibility(View.INVISIBLE);
                    contentImage.setVisibility(View.VISIBLE);
                    videoContentLayout.setVisibility(View.GONE);
                    contentWebView.setVisibility(View.GONE);
                    Glide.with(this).load(newsResult.getData().getImage()).into(contentImage);
                }

                // The related list is shown only when it has entries. The adapter gets this
                // activity as its listener, so a tap runs onItemClick.
                if (newsResult.getRelateData() != null && newsResult.getRelateData().size() > 0) {
                    relateLayout.setVisibility(View.VISIBLE);
                    relateRecyclerView.setVisibility(View.VISIBLE);
                    relateLabel.setText(R.string.recommend_video);
                    relateRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    TpbsPlayGridAdapter gridAdapter = new TpbsPlayGridAdapter(this, newsResult.getRelateData(), this);
                    relateRecyclerView.setAdapter(gridAdapter);
                }

                // The filled icon means the item is bookmarked. updateBookmark uses the same two
                // icons.
                bookmarkButton2.setImageResource(newsResult.getData().isBookmarkAvailable() ? R.mipmap.icn_bookmark : R.mipmap.icn_bookmark_border_2);

                ratingBar.setRating(newsResult.getData().getRatingCount());
                // One decimal in the current default locale, which was just set above, so a count
                // of 4 shows as "4.0".
                ratingText.setText(String.format("%.1f", newsResult.getData().getRatingCount()));
                ratingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The callback writes the new status and count back into newsResult before
                        // redrawing, so a later dialog opens with the updated status.
                        RatingHelper.showRatingDialog(NewsPlayContentActivity.this, newsResult.getData().isRatingStatus(), -1, newsResult.getData().getProgramId(), newsResult.getData().getId(), "tpbs_play", new RatingHelper.RatingCallback() {
                            @Override
                            public void onRatingChanged(boolean mReviewStatus, float mNewReviewNumber) {
                                newsResult.getData().setRatingStatus(mReviewStatus);
                                newsResult.getData().setRatingCount(mNewReviewNumber);
                                ratingBar.setRating(mNewReviewNumber);
                                ratingText.setText(String.format("%.1f", mNewReviewNumber));
                            }
                        });
                    }
                });


            }
        }
    }

    @Override
    public void onFullScreenClick() {
        // Builds the same intent as the rotation path, so onActivityResult handles both under
        // request code 501.
        Intent intent = new Intent(NewsPlayContentActivity.this, VideoFullFrameActivity.class);
        intent.putExtra("source_key", newsResult.getData().getSourceKey());
        intent.putExtra("title", newsResult.getData().getTitle());
        intent.putExtra("time", videoView.getTimePlay());
        startActivityForResult(intent, 501);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers this result before onResume, so the playbackTime set here is the one
        // onResume passes to loadVideoAtPosition when it replays onContentLoaded.
        if (requestCode == 501) {
            // When no intent comes back, playbackTime keeps its previous value. A missing "time"
            // extra resets it to 0.
            if (data != null) {
                playbackTime = data.getLongExtra("time", 0);

                Handler hdlr = new Handler();
                // Runs a second after the return, once onResume has reloaded the video, and resets
                // the scroll and the player controls.
                hdlr.postDelayed(new Runnable() {
                    public void run() {
                        contentScrollView.scrollTo(0, 0);

                        videoView.toggleOptions();
                        videoView.callOnClick();
                        videoView.callOnClick();
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Before any content loads, back behaves as usual and sets no result.
        if (newsResult != null) {
            Intent intent = new Intent();
            // Returns the latest bookmark state so the caller's list can update without
            // refetching.
            intent.putExtra("news_id", newsResult.getData().getId());
            intent.putExtra("bookmark_available", newsResult.getData().isBookmarkAvailable());
            intent.putExtra("bookmark_id", newsResult.getData().getBookmarkId());

            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Embeds the YouTube player for the given id in a black 4:3 box as wide as the screen in dp,
     * centred in a page with no margins.
     */
    public void loadYoutubeVideo(String videoId) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // This value is the screen width in dp. The box keeps a 4:3 aspect
        // ratio, so 360 dp wide gives a height of 270.
        int boxWidth = (int) (metrics.widthPixels / metrics.density);

        String meta = "<html><body style=\"padding: 0; margin: 0;\" align=\"middle\"; >";

        // Uri.encode escapes characters such as quotes and spaces in the id, so the id cannot end
        // the src attribute early.
        String iframe = " <iframe style=\"position: relative; height:100%;\" src=\"https://www.youtube.com/embed/" + Uri.encode(videoId) + "\" frameborder=\"0\" allowfullscreen></iframe>";

        int boxHeight = (int) (boxWidth * 0.75);

        String videoHead = "<div style=\"width: " + boxWidth + "px; height: " + boxHeight + "px; position: relative; background: #000000;\">\n";

        String videoLink = videoHead + iframe;

        meta += videoLink + "</div>";

        meta += " </body></html>";

        // Loaded without a base URL, unlike the detail page, because the markup refers to no
        // relative resources.
        contentWebView.loadData(meta, "text/html", "utf-8");
    }

    /**
     * Keeps the model in step with the server so onBackPressed returns the new bookmark state.
     * Nothing changes if no content has loaded.
     */
    public void updateBookmark(int newBookmarkId, boolean isBookmarkAdd) {
        if (newsResult != null) {
            newsResult.getData().setBookmarkAvailable(isBookmarkAdd);
            newsResult.getData().setBookmarkId(newBookmarkId);
            if (bookmarkButton2 != null) {
                bookmarkButton2.setImageResource(isBookmarkAdd ? R.mipmap.icn_bookmark : R.mipmap.icn_bookmark_border_2);
            }
        }
    }
}
