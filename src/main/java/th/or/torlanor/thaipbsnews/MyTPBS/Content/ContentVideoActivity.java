/*
 * Shows one video item with its details, a player and a related-video list. onCreate binds the
 * views, attaches the click and scroll handlers and reads the intent extras, and the extras start
 * a VideoHomeLoader request. The loader answers through onVideoHomeLoaded, which applies the saved
 * language, fills the texts and the HTML detail page, and picks a player by source type:
 * CustomVideoView for "qoder", an embedded YouTube iframe in a WebView for "youtube", or a still
 * image for anything else. For "qoder" videos an orientation listener, or the player's full-screen
 * button, opens VideoFullFrameActivity with request 501; the returned position goes into playTime,
 * and Android delivers onActivityResult before onResume, which then redraws from the saved
 * videoObject and resumes at that position. Back returns the item's id and bookmark state as the
 * activity result.
 */
package th.or.torlanor.thaipbsnews.MyTPBS.Content;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import util.ShareHelper;
import dialog.FeedbackDialog;
import util.BookmarkHelper;
import util.Prefs;
import util.RatingHelper;
import adapter.RelatedVideoAdapter;
import videohome.VideoHomeCallback;
import videohome.VideoHomeLoader;

import java.util.ArrayList;
import java.util.Locale;

import th.or.torlanor.thaipbsnews.Model.Tbps.VideoHomeObject;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Image.ImageViewRatio;
import th.or.torlanor.thaipbsnews.UI.CustomView.Video.CustomVideoView;
import th.or.torlanor.thaipbsnews.VideoFull.VideoFullFrameActivity;

/**
 * Implements three callbacks: the loader's result, clicks on a related item, and the player's
 * full-screen button.
 */
public class ContentVideoActivity extends Activity implements VideoHomeCallback, RelatedVideoAdapter.OnVideoClickListener, CustomVideoView.FullScreenListener {

    /**
     * Created in readIntentExtras with this activity as both context and callback, so every load
     * ends in onVideoHomeLoaded.
     */
    private VideoHomeLoader presenter;
    /**
     * Null until the first load; most click handlers return early while it is null, and onResume
     * redraws from it.
     */
    private VideoHomeObject videoObject;
    /**
     * Replaced only when the loader returns a non-null list, so it can still hold an earlier list.
     */
    private ArrayList<VideoHomeObject> relatedVideos;
    /**
     * Ids are -1 when the extra is missing. categoryId is set to 0 after a "qoder" load, and
     * originalCategoryId keeps the intent value so related clicks reload with the right category.
     */
    private int videoId, categoryId,originalCategoryId;
    private String titleExtra;
    /**
     * Start position handed to loadVideoAtPosition; set from the full-screen result and reset to 0
     * when a related video is chosen.
     */
    private long playTime = 0;
    /**
     * Built at the end of onCreate and enabled only after a "qoder" video with a non-empty key has
     * loaded.
     */
    private OrientationEventListener orientationListener;

    private View titleLayout;
    private TextView titleText, titleText2, subTitleText, subTitleText2, titleTextView, ratingText;
    private WebView detailWebView, videoWebView;
    private CustomVideoView videoView;
    private LinearLayout videoContentLayout, smallContentLayout,relateLayout, detailLayout,fullProgramLayout;
    private ImageViewRatio contentImage;
    /**
     * Shown before each load request and dismissed in onVideoHomeLoaded.
     */
    private ProgressDialog loadingDialog;
    private NestedScrollView scrollView;
    private ImageView expandButton, collapseButton, moreDetailButton,shareButton, feedbackButton, bookmarkButton,backButton;
    private RecyclerView playListRecycler, relativeRecycler;
    private LinearLayout ratingLayout;
    private TextView relateLabelText;
    private RatingBar ratingBar;
    /**
     * Uses the view fields, so it must run after initViews.
     */
    private void setupListeners() {
        //Click to see more detail
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rotation 180 marks the panel as closed and 0 as open, matching what
                // onVideoHomeLoaded sets on every load.
                if (videoObject != null) {
                    if (detailLayout.getVisibility() == View.VISIBLE) {
                        detailLayout.setVisibility(View.GONE);
                        moreDetailButton.setRotation(180);
                    } else {
                        // The detail page is only built when a description exists, so without one
                        // the panel stays hidden.
                        if (videoObject.getDescription() == null)
                            return;

                        detailLayout.setVisibility(View.VISIBLE);
                        moreDetailButton.setRotation(0);
                    }
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only the native player docks. Once the scroll passes the player's height, the
                // small bar appears and the player options hide; scrolling back reverses this. The
                // visibility checks make each change run once, not on every scroll event.
                if (isQoderVideo) {
                    if (scrollY > videoView.getHeight()) {
                        if (smallContentLayout.getVisibility() != View.VISIBLE) {
                            smallContentLayout.setVisibility(View.VISIBLE);
                            expandButton.setVisibility(View.VISIBLE);
                            collapseButton.setVisibility(View.GONE);
                            videoView.hideOptions();
                        }
                    } else {
                        if (smallContentLayout.getVisibility() != View.GONE) {
                            smallContentLayout.setVisibility(View.GONE);
                            expandButton.setVisibility(View.GONE);
                            collapseButton.setVisibility(View.VISIBLE);
                            videoView.toggleOptions();
                        }
                    }
                }
            }
        });

        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (smallContentLayout.getVisibility() != View.GONE) {
                    smallContentLayout.setVisibility(View.GONE);
                    expandButton.setVisibility(View.GONE);
                    collapseButton.setVisibility(View.VISIBLE);
                    videoView.toggleOptions();
                    // Returns to the top so the restored player is in view.
                    scrollView.scrollTo(0, 0);
                }
            }
        });

        collapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (smallContentLayout.getVisibility() != View.VISIBLE) {
                    smallContentLayout.setVisibility(View.VISIBLE);
                    expandButton.setVisibility(View.VISIBLE);
                    collapseButton.setVisibility(View.GONE);
                    // Scrolling past both player and title keeps the scroll listener from undoing
                    // this: with a 600 px player and a 120 px title it scrolls to 720, which is
                    // above 600, so the listener sees the bar already visible and does nothing.
                    scrollView.scrollTo(0, videoView.getHeight() + titleLayout.getHeight());
                    videoView.hideOptions();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoObject == null) return;
                // The share text is the title, hashtags and share URL joined by single spaces.
                ShareHelper.share(ContentVideoActivity.this,videoObject.getTitle()+
                        " "+videoObject.getHashtags()+
                        " "+videoObject.getShareurl());
            }
        });

        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoObject == null) return;
                // Opened with the type "program" and the item's share URL.
                FeedbackDialog dialog = new FeedbackDialog(ContentVideoActivity.this, "program",videoObject.getShareurl());
                // Rotation is ignored while the feedback dialog is open, so turning the device
                // cannot start the full-screen player behind the dialog. It is switched back on
                // when the dialog is dismissed, for a "qoder" video only.
                orientationListener.disable();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (isQoderVideo) orientationListener.enable();
                    }
                });
                dialog.show();
            }
        });

        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoObject == null) return;
                // The current bookmark flag and id go to the helper so it can tell whether to add
                // or remove. On success the object and icon are updated through updateBookmark; on
                // error nothing changes.
                BookmarkHelper.toggleBookmark(ContentVideoActivity.this, videoObject.getId(),"myTpbs","",videoObject.isBookmark_available(), videoObject.getBookmark_id(), new BookmarkHelper.BookmarkCallback() {
                    @Override
                    public void onSuccess(int bookmarkId, boolean bookmarkAvailable) {
                        updateBookmark(bookmarkId, bookmarkAvailable);
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
            }
        });

        ratingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoObject == null) return;
                // The dialog gets the current rating status, the program id and the item id. On a
                // change the object is updated too, so a later redraw from onResume shows the new
                // value.
                RatingHelper.showRatingDialog(ContentVideoActivity.this, videoObject.isRating_status(),-1, videoObject.getProgramId(), videoObject.getId(),"myTpbs", new RatingHelper.RatingCallback() {
                    @Override
                    public void onRatingChanged(boolean ratingStatus, float ratingCount) {
                        videoObject.setRating_status(ratingStatus);
                        videoObject.setRating_count(ratingCount);
                        ratingBar.setRating(ratingCount);
                        // Here the bar shows the exact count, while a reload rounds it: 3.6 shows
                        // 3.6 stars now but 4 after onVideoHomeLoaded.
                        ratingText.setText(String.format("%.1f", ratingCount));
                    }
                });
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the result intent is set the same way as with the
                // system back key.
                onBackPressed();
            }
        });
    }

    /**
     * Loads only when both the id and category extras are present; otherwise no request is made
     * and only the title extra, if any, is shown. titleTextView must already be bound, so
     * initViews runs first.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void readIntentExtras() {
        // Kept apart from categoryId, which a "qoder" load overwrites with 0.
        originalCategoryId = getIntent().getIntExtra("category_id", -1);
        categoryId = getIntent().getIntExtra("category_id", -1);
        titleExtra = getIntent().getStringExtra("title");
        videoId = getIntent().getIntExtra("id", -1);
        presenter = new VideoHomeLoader(this, this);
        loadingDialog = new ProgressDialog(this, R.style.progressStyle);
        if (videoId != -1 && categoryId != -1) {
            loadingDialog.show();
            presenter.loadHomeVideos(categoryId, videoId);
        }
        if (titleExtra != null)
            titleTextView.setText(titleExtra);
    }

    /**
     * Each cast must match the view type in the layout, or findViewById's result fails at the
     * cast.
     */
    private void initViews() {
        titleLayout = (ConstraintLayout) findViewById(R.id.relTitleVideo);
        videoContentLayout = (LinearLayout) findViewById(R.id.llyVideoContent);
        smallContentLayout = (LinearLayout) findViewById(R.id.llySmallContent);
        titleText = (TextView) findViewById(R.id.txvTitleVideo);
        titleText2 = (TextView) findViewById(R.id.txvTitleVideo2);
        subTitleText = (TextView) findViewById(R.id.txvSubTitleVideo);
        subTitleText2 = (TextView) findViewById(R.id.txvSubTitleVideo2);
        videoView = (CustomVideoView) findViewById(R.id.vdoViewContent);
        contentImage = (ImageViewRatio) findViewById(R.id.imvContent);
        detailWebView = (WebView) findViewById(R.id.webDetailNews);
        videoWebView = (WebView) findViewById(R.id.webContent);

        scrollView = (NestedScrollView) findViewById(R.id.scrollContent);

        expandButton = (ImageView) findViewById(R.id.imvExpandVideo);
        collapseButton = (ImageView) findViewById(R.id.imvCollapsing);

        ratingLayout = (LinearLayout) findViewById(R.id.llyRatingStar);
        ratingBar = (RatingBar) findViewById(R.id.ratingStar);
        ratingText = (TextView) findViewById(R.id.txvRating);
        moreDetailButton = (ImageView) findViewById(R.id.imvMoreDetailVideo);

        relateLabelText = (TextView) findViewById(R.id.txvLabelRelateVideo);
        detailLayout = (LinearLayout) findViewById(R.id.llyDetailVideo);
        playListRecycler = (RecyclerView) findViewById(R.id.recPlayList);
        relativeRecycler = (RecyclerView) findViewById(R.id.recRelative);
        relateLayout = (LinearLayout) findViewById(R.id.llyRelateVideo);
        fullProgramLayout = (LinearLayout) findViewById(R.id.llyFullProgram);
        shareButton = (ImageView) findViewById(R.id.imvShare);
        bookmarkButton = (ImageView) findViewById(R.id.imvBookmark2);
        feedbackButton = (ImageView) findViewById(R.id.imvFeedback2);
        backButton = (ImageView) findViewById(R.id.imvBack);
        titleTextView = (TextView) findViewById(R.id.txvTitle);

        // The video WebView runs JavaScript for the embedded player. Returning false from
        // shouldOverrideUrlLoading keeps navigation inside the WebView instead of passing links to
        // another app.
        WebSettings videoWebSettings = videoWebView.getSettings();
        videoWebView.setWebChromeClient(new WebChromeClient());
        videoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        videoWebSettings.setPluginState(WebSettings.PluginState.ON);
        videoWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        videoWebSettings.setDefaultFontSize(20);
        videoWebSettings.setDisplayZoomControls(false);
        videoWebSettings.setJavaScriptEnabled(true);
        videoWebSettings.setBuiltInZoomControls(false);
    }

    /**
     * Stops the current playback and the orientation listener first, so the old video cannot go
     * full screen while the new one loads.
     */
    @Override
    public void onRelatedVideoClick(VideoHomeObject video) {
        if (videoView != null)
            videoView.stopPlayback();

        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.disable();
        }

        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this, R.style.progressStyle);
        }

        // After a "qoder" load categoryId is 0, not -1, so this still passes; it is then reset to
        // the intent's category. playTime goes back to 0 so the chosen video starts from the
        // beginning.
        if (videoId != -1 && categoryId != -1) {
            playTime = 0;
            categoryId = originalCategoryId;
            videoId = video.getId();
            loadingDialog.show();
            presenter.loadHomeVideos(categoryId, videoId);
        }
        if (titleExtra != null)
            titleTextView.setText(titleExtra);
    }
    @Override
    public void onVideoHomeLoaded(VideoHomeObject video, ArrayList<VideoHomeObject> relatedVideos) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // The preference defaults to "th". Any other value is treated as English and stored back
        // as "en"; "TH" matches case-insensitively and is stored as "th".
        String lang = Prefs.getString(this, "lang", "th");
        if (lang.equalsIgnoreCase("th")) {
            Resources res = getResources();
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            Locale locale = new Locale("th");
            Locale.setDefault(locale);
            conf.setLocale(locale);
            // The activity's resources are updated first, then the same locale is applied for the
            // application context below.
            res.updateConfiguration(conf, displayMetrics);

            Context context = getApplicationContext();
            res = context.getResources();
            conf = res.getConfiguration();
            Locale.setDefault(locale);
            conf.setLocale(locale);
            // On API 25 and later the update goes to a new configuration context; on older
            // versions it goes to the application context's own resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
                context = context.getApplicationContext().createConfigurationContext(conf).createConfigurationContext(conf);

            context.getResources().updateConfiguration(conf, res.getDisplayMetrics());
            Prefs.putString(ContentVideoActivity.this, "lang", "th");
        } else {
            Resources res = getResources();
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            conf.setLocale(locale);
            res.updateConfiguration(conf, displayMetrics);

            Context context = getApplicationContext();
            res = context.getResources();
            conf = res.getConfiguration();
            Locale.setDefault(locale);
            conf.setLocale(locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
                context = context.getApplicationContext().createConfigurationContext(conf).createConfigurationContext(conf);

            context.getResources().updateConfiguration(conf, res.getDisplayMetrics());
            Prefs.putString(ContentVideoActivity.this, "lang", "en");
        }
        // The listener is enabled one second later, only for "qoder" with a non-empty key. A
        // "qoder" item with an empty key still plays below, but rotation then does nothing.
        if (video != null && video.getSourceType() != null && video.getSourceType().equalsIgnoreCase("qoder") &&
                video.getSourceKey() != null && !video.getSourceKey().isEmpty()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (orientationListener != null && orientationListener.canDetectOrientation()) {
                        orientationListener.enable();
                    }
                }
            },1000);
        }

        // The playlist and full-program sections are hidden on every load.
        playListRecycler.setVisibility(View.GONE);
        fullProgramLayout.setVisibility(View.GONE);
        // A null list hides the label and list but leaves the field holding the previous list.
        if (relatedVideos != null) {
            this.relatedVideos = relatedVideos;
            relativeRecycler.setLayoutManager(new LinearLayoutManager(this));
            relativeRecycler.setAdapter(new RelatedVideoAdapter(this, relatedVideos, this));
            relateLabelText.setVisibility(View.VISIBLE);
            relativeRecycler.setVisibility(View.VISIBLE);
        } else {
            relateLabelText.setVisibility(View.GONE);
            relativeRecycler.setVisibility(View.GONE);
        }

        // Stored even when null; in that case none of the views below change.
        videoObject = video;
        if (videoObject != null) {
            titleTextView.setText(video.getTitle());
            titleText.setText(videoObject.getTitle());
            titleText2.setText(videoObject.getTitle());
            subTitleText.setText(videoObject.getFirstAiredAt());
            subTitleText2.setText(videoObject.getFirstAiredAt());

            if (videoObject.getDescription() != null) {
                String htmlCode = videoObject.getDescription();
                DisplayMetrics display = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(display);
                // Widths are in CSS pixels taken from the screen's dp width. A 1080 px screen at
                // density 2.75 is about 392.7 dp, so the body max is 392 and images and iframes
                // get 372, leaving a 20 px margin.
                int widthDp = (int) ((display.widthPixels / display.density) - 20);
                int widthWebView = (int) (display.widthPixels / display.density);
                int widthIframe = (int) ((display.widthPixels / display.density) - 20);
                // A template whose only %s is filled with the description; the font comes from the
                // app's asset fonts folder.
                String html = "<html>\n" +
                        "<head>\n" +
                        "<style type=\"text/css\">\n" +
                        "@font-face {\n" +
                        "    font-family: MyFont;\n" +
                        "    src: url(\"file:///android_asset/fonts/sarabun_regular.ttf\")\n" +
                        "}\n" +
                        "body {\n" +
                        "    font-family: MyFont;\n" +
                        "    font-size: medium;\n" +
                        "   max-width: " + widthWebView + "px;\n" +
                        "    height: auto;\n" +
                        "}\n" +
                        "img {\n" +
                        "display: inline;\n" +
                        "height: auto;\n" +
                        "max-width: " + widthDp + "px;\n" +
                        "}" +
                        "iframe {\n" +
                        "max-width: " + widthIframe + "px;\n" +
                        "align=\"middle\";" +
                        "}</style>\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "%s\n" +
                        "</body>\n" +
                        "</html>";
                detailWebView.getSettings().setDefaultFontSize(20);
                WebSettings webSettings = detailWebView.getSettings();
                detailWebView.setWebChromeClient(new WebChromeClient());
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                webSettings.setDomStorageEnabled(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webSettings.setBlockNetworkImage(false);
                webSettings.setGeolocationEnabled(false);
                webSettings.setNeedInitialFocus(false);
                webSettings.setSaveFormData(true);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSettings.setDisplayZoomControls(false);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setBuiltInZoomControls(false);
                // Literal backslash-r-backslash-n text becomes a line break, and escaped and plain
                // double quotes become single quotes, before the description is put into the
                // template.
                htmlCode = String.format(html, htmlCode.replace("\\r\\n", "<br/>").replace("\\\"", "'").replace("\"", "'"));
                // Relative URLs in the description resolve against the given base URL, and
                // about:blank is the history entry.
                detailWebView.loadDataWithBaseURL("http://news.example", htmlCode, "text/html", "utf-8", "about:blank");
            }
            // The detail panel starts closed on every load, including redraws from onResume.
            detailLayout.setVisibility(View.GONE);
            moreDetailButton.setRotation(180);

            // The native player starts at playTime and reports full-screen clicks here. Setting
            // isQoderVideo turns on the scroll docking, and categoryId becomes 0.
            if (videoObject.getSourceType() != null && videoObject.getSourceType().equalsIgnoreCase("qoder")) {
                contentImage.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoWebView.setVisibility(View.GONE);

                videoView.loadVideoAtPosition(this, videoObject.getSourceKey(), playTime);
                categoryId = 0;
                videoView.setOnVideoListener(this);
                isQoderVideo = true;
            } else if (videoObject.getSourceType() != null && videoObject.getSourceType().equalsIgnoreCase("youtube")) {
                contentImage.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                videoWebView.setVisibility(View.VISIBLE);
                videoWebView.loadData(buildYoutubeHtml(videoObject.getSourceKey()), "text/html", "utf-8");
                collapseButton.setVisibility(View.GONE);
                expandButton.setVisibility(View.GONE);
                isQoderVideo = false;
            } else {
                contentImage.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                videoWebView.setVisibility(View.GONE);

                isQoderVideo = false;
                Glide.with(this).load(videoObject.getDisplayImage().getSizes().getDefault().getUrl())
                        .into(contentImage);
            }

            relateLabelText.setText(R.string.relate_video);
            // The scroll to the top waits 100 ms so it runs after the new content has been laid
            // out.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            }, 100);

            // A filled icon means the item is bookmarked, a bordered icon means it is not.
            bookmarkButton.setImageResource(videoObject.isBookmark_available() ? R.mipmap.icn_bookmark : R.mipmap.icn_bookmark_border_2);
            ratingBar.setNumStars(5);
            // Whole stars only: a count of 3.4 shows 3 stars, while the text shows 3.4.
            ratingBar.setRating(Math.round(videoObject.getRating_count()));
            ratingText.setText(String.format("%.1f",videoObject.getRating_count()));

        }
    }

    /**
     * Set on every load and read by the scroll listener and the feedback dialog's dismiss handler.
     */
    private boolean isQoderVideo = false;

    @Override
    public void onFullScreenClick() {
        Intent intent = new Intent(this, VideoFullFrameActivity.class);
        intent.putExtra("source_key", videoObject.getSourceKey());
        intent.putExtra("title", videoObject.getTitle());
        intent.putExtra("time", videoView.getTimePlay());
        startActivityForResult(intent, 501);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 501) {
            playTime = data.getLongExtra("time", 0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                    videoView.toggleOptions();
                    videoView.callOnClick();
                    videoView.callOnClick();
                }
            }, 1000);
        }
    }

    @Override
    public void onBackPressed() {
        if (videoView != null)
            videoView.stopPlayback();

        if (videoObject != null) {
            Intent intent = new Intent();
            intent.putExtra("tpbs_id", videoObject.getId());
            intent.putExtra("bookmark_id", videoObject.getBookmark_id());
            intent.putExtra("bookmark_available", videoObject.isBookmark_available());
            this.setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_program_video_view);
        initViews();
        setupListeners();
        readIntentExtras();

        // Built after readIntentExtras, but it stays disabled until a "qoder" load enables it.
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                    // Turning the device to landscape opens the full-screen player
                    if (((orientation > 80) && (orientation < 100)) || ((orientation > 260) && (orientation < 280))){
                        orientationListener.disable();
                        videoView.stopPlayback();
                        if (smallContentLayout.getVisibility() != View.GONE) {
                            smallContentLayout.setVisibility(View.GONE);
                            expandButton.setVisibility(View.GONE);
                            collapseButton.setVisibility(View.VISIBLE);
                            videoView.toggleOptions();
                            scrollView.scrollTo(0, 0);
                        }
                        Intent intent = new Intent(ContentVideoActivity.this, VideoFullFrameActivity.class);
                        intent.putExtra("source_key", videoObject.getSourceKey());
                        intent.putExtra("title", videoObject.getTitle());
                        intent.putExtra("time", videoView.getTimePlay());
                        startActivityForResult(intent, 501);
                    }


            }
        };
    }



    @Override
    protected void onPause() {
        if (videoView != null)
            videoView.stopPlayback();

        if (orientationListener!=null){
            orientationListener.disable();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Redraws the whole screen from the saved item, restarting the native player at playTime.
        // On the first resume videoObject is still null, so nothing happens until the loader
        // answers.
        super.onResume();
        if (videoObject != null)
            onVideoHomeLoaded(videoObject, relatedVideos);
    }
    /**
     * The key is HTML-encoded and put after the YouTube embed path: a key "abc" gives the source
     * URL ending in /embed/abc, and a null key gives the text "null".
     */
    public String buildYoutubeHtml(String youtubeUrl) {
        String encodedKey = youtubeUrl == null ? "null" : TextUtils.htmlEncode(youtubeUrl);
        return  "<html><body style=\"padding: 0; margin: 0;\"><iframe \" width=\"100%\" height=\"100%\" src=\""+"https://www.youtube.com/embed/"+encodedKey+"" +
                "\" frameborder=\"0\" allowfullscreen></iframe></body></html>";
    }
    /**
     * Does nothing when no item is loaded. Otherwise it keeps the object in step with the server
     * answer, so the back result and later redraws use the new bookmark id and flag.
     */
    public void updateBookmark(int bookmarkId, boolean isAvailable) {
        if (videoObject != null) {
            videoObject.setBookmark_id(bookmarkId);
            videoObject.setBookmark_available(isAvailable);
            if (bookmarkButton != null)
                bookmarkButton.setImageResource(isAvailable ? R.mipmap.icn_bookmark : R.mipmap.icn_bookmark_border_2);
        }
    }
}
