/*
 * Shows one clip's detail page and lets the user move between related clips. loadIntentExtras asks
 * ClipPresenter for the clip named by the launching Intent, and the presenter calls back into
 * onClipDetailLoaded. That hands the result to bindClipDetail, which stores it in clipResult and
 * picks one of three media views: the in-app video player for "qoder" sources, a YouTube iframe,
 * or a plain image. clipResult stays null until a load succeeds, and most handlers read it.
 * qoderVideoEnabled gates the scroll behaviour and the orientation listener. Full-screen playback
 * runs under request code 501, and the returned position reaches the player through playTime when
 * onResume binds the clip again.
 */
package th.or.torlanor.thaipbsnews.News.NewsContent;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import util.ShareHelper;
import dialog.FeedbackDialog;
import listener.ItemActionListener;
import util.BookmarkHelper;
import util.Prefs;
import util.RatingHelper;
import app.adapter.ProgramPlaylistAdapter;
import clip.ClipPresenter;
import clip.ClipView;

import java.util.Locale;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetClipDetail;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Image.ImageViewRatio;
import th.or.torlanor.thaipbsnews.UI.CustomView.Video.CustomVideoView;
import th.or.torlanor.thaipbsnews.VideoFull.VideoFullFrameActivity;

/**
 * Acts as the presenter's view, the video view's full-screen listener and the related-clip list's
 * item listener, so all three kinds of callback land on this one instance.
 */
public class ClipContentActivity extends Activity implements ClipView, CustomVideoView.FullScreenListener, ItemActionListener {
    private ClipPresenter presenter;
    private String title;
    private String clipId;
    private String oldestTime;
    private ResultGetClipDetail.Result clipResult;
    /**
     * True only while the last bind took the "qoder" branch. The scroll listener and the feedback
     * dialog's dismiss handler both read it, so image and YouTube clips never switch to the
     * compact bar or turn the orientation listener back on.
     */
    private boolean qoderVideoEnabled = false;
    private boolean isEnabled = true;
    private ProgressDialog progressDialog;
    // Layouts
    private BottomSheetBehavior bottomSheetBehavior;
    private RelativeLayout bottomSheetLayout;
    private NestedScrollView scrollContent;
    private LinearLayout smallContentLayout, videoContentLayout, detailVideoLayout, ratingLayout;
    private LinearLayout relateClipLayout;
    private ConstraintLayout titleVideoLayout;
    private TextView titleVideoText, subTitleVideoText, titleVideoText2, subTitleVideoText2;
    // Content View
    private WebView detailWebView;
    private CustomVideoView videoView;
    private ImageViewRatio contentImage;
    private WebView contentWebView;
    // Control Views
    private View expandView, collapseView;
    // Relate Clip
    private RecyclerView relateClipList;
    // Rating
    private RatingBar ratingBar;
    private TextView ratingText;
    // Action Bars
    private TextView titleText;
    private ImageView backButton, shareButton, programShareButton, fontSizeButton, moreDetailButton, feedbackButton, feedbackButton2, bookmarkButton, bookmarkButton2;
    private int category = 0;
    /**
     * Index of the current text size: 0 is 15, 1 is 20 and 2 is 25. It starts at 1, so the first
     * tap moves to 25.
     */
    private int fontSizeIndex = 1;
    /**
     * Playback position returned by the full-screen activity. The next "qoder" bind passes it to
     * the player and then sets it back to 0, so later binds start from the beginning unless a new
     * value arrives.
     */
    private long playTime = 0;
    /**
     * Created at the end of onCreate, so it is null before then. Every use outside its own
     * callback checks for null first.
     */
    private OrientationEventListener orientationListener;

    /**
     * Must run before setClickListeners and before any bind, because every later method reads
     * these fields without null checks.
     */
    private void bindViews() {
        // Content
        bottomSheetLayout = (RelativeLayout) findViewById(R.id.bottomSheetOption);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        titleVideoLayout = (ConstraintLayout) findViewById(R.id.relTitleVideo);
        videoContentLayout = (LinearLayout) findViewById(R.id.llyVideoContent);
        smallContentLayout = (LinearLayout) findViewById(R.id.llySmallContent);
        titleVideoText = (TextView) findViewById(R.id.txvTitleVideo);
        titleVideoText2 = (TextView) findViewById(R.id.txvTitleVideo2);
        subTitleVideoText = (TextView) findViewById(R.id.txvSubTitleVideo);
        subTitleVideoText2 = (TextView) findViewById(R.id.txvSubTitleVideo2);
        detailWebView = (WebView) findViewById(R.id.webDetailNews);
        videoView = (CustomVideoView) findViewById(R.id.vdoViewContent);
        expandView = findViewById(R.id.imvExpandVideo);
        collapseView = findViewById(R.id.imvCollapsing);
        contentImage = (ImageViewRatio) findViewById(R.id.imvContent);
        contentWebView = (WebView) findViewById(R.id.webContent);
        scrollContent = (NestedScrollView) findViewById(R.id.scrollContent);
        // Rating
        ratingLayout = (LinearLayout) findViewById(R.id.llyRatingStar);
        ratingBar = (RatingBar) findViewById(R.id.ratingStar);
        ratingText = (TextView) findViewById(R.id.txvRating);
        // ActionBar
        shareButton = (ImageView) findViewById(R.id.imvShare);
        programShareButton = (ImageView) findViewById(R.id.imvShareProgram);
        fontSizeButton = (ImageView) findViewById(R.id.imvTextUpsize);
        feedbackButton = (ImageView) findViewById(R.id.imvFeedback);
        feedbackButton2 = (ImageView) findViewById(R.id.imvFeedback2);
        bookmarkButton = (ImageView) findViewById(R.id.imvBookmark);
        bookmarkButton2 = (ImageView) findViewById(R.id.imvBookmark2);
        moreDetailButton = (ImageView) findViewById(R.id.imvMoreDetailVideo);
        detailVideoLayout = (LinearLayout) findViewById(R.id.llyDetailVideo);
        relateClipList = (RecyclerView) findViewById(R.id.recPlayList);
        relateClipLayout = (LinearLayout) findViewById(R.id.llyRelateClip);
        backButton = (ImageView) findViewById(R.id.imvBack);
        titleText = (TextView) findViewById(R.id.txvTitle);

        // Both controls stay hidden until bindClipDetail learns the clip type and sets them for
        // that type.
        collapseView.setVisibility(View.GONE);
        expandView.setVisibility(View.GONE);

        WebSettings newsDetailWebSetting = contentWebView.getSettings();
        contentWebView.setWebChromeClient(new WebChromeClient());
        // contentWebView only shows the YouTube iframe. Returning false keeps any navigation
        // inside the WebView instead of handing it to another app.
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        newsDetailWebSetting.setPluginState(WebSettings.PluginState.ON);
        newsDetailWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        newsDetailWebSetting.setDisplayZoomControls(false);
        // The embedded player page needs JavaScript to run.
        newsDetailWebSetting.setJavaScriptEnabled(true);
        newsDetailWebSetting.setBuiltInZoomControls(false);
    }

    /**
     * Wires every button and the scroll listener. Most handlers read clipResult, which stays null
     * until the first load succeeds, so until then they do nothing.
     */
    private void setClickListeners() {
        fontSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The returned size is applied straight away. bindClipDetail sets the default size
                // back to 20 on every bind, including the one in onResume, while fontSizeIndex
                // keeps its place in the cycle.
                int fontSize = toggleFontSize();
                detailWebView.getSettings().setDefaultFontSize(fontSize);
            }
        });
        titleVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the description panel. It only opens once a clip with a description has
                // loaded, so the panel never opens empty.
                if (detailVideoLayout.getVisibility() == View.VISIBLE) {
                    detailVideoLayout.setVisibility(View.GONE);
                } else {
                    if (clipResult == null || clipResult.getData().getDescription() == null) {
                        return;
                    }
                    detailVideoLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clipResult == null) {
                    return;
                }
                // The shared text is the title, hashtags and share URL joined by single spaces.
                // The program share button below sends exactly the same text.
                ShareHelper.share(ClipContentActivity.this, clipResult.getData().getTitle() + " " + clipResult.getData().getHashtags() + " " + clipResult.getData().getShareurl());
            }
        });
        programShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clipResult == null) {
                    return;
                }
                ShareHelper.share(ClipContentActivity.this, clipResult.getData().getTitle() + " " + clipResult.getData().getHashtags() + " " + clipResult.getData().getShareurl());
            }
        });
        scrollContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldx, int oldy) {
                // Only the in-app player has the compact mode. For example, with a 600 px video
                // any y above 600 shows the compact bar and any y up to 600 restores the full
                // view. The visibility checks make each switch fire once per crossing, not on
                // every scroll event.
                if (qoderVideoEnabled) {
                    if (y > videoView.getHeight()) {
                        if (smallContentLayout.getVisibility() != View.VISIBLE) {
                            smallContentLayout.setVisibility(View.VISIBLE);
                            expandView.setVisibility(View.VISIBLE);
                            collapseView.setVisibility(View.GONE);
                            videoView.hideOptions();
                        }
                    } else {
                        if (smallContentLayout.getVisibility() != View.GONE) {
                            smallContentLayout.setVisibility(View.GONE);
                            expandView.setVisibility(View.GONE);
                            collapseView.setVisibility(View.VISIBLE);
                            videoView.toggleOptions();

                        }
                    }
                }
            }
        });
        expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full player from the compact bar. It scrolls to the top, which keeps y
                // below the video height, so the scroll listener agrees with the new state.
                if (smallContentLayout.getVisibility() != View.GONE) {
                    smallContentLayout.setVisibility(View.GONE);
                    expandView.setVisibility(View.GONE);
                    collapseView.setVisibility(View.VISIBLE);
                    scrollContent.scrollTo(0, 0);
                    videoView.toggleOptions();
                }
            }
        });
        collapseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (smallContentLayout.getVisibility() != View.VISIBLE) {
                    smallContentLayout.setVisibility(View.VISIBLE);
                    expandView.setVisibility(View.VISIBLE);
                    collapseView.setVisibility(View.GONE);
                    // Scrolls just past the video so the scroll listener sees the compact state
                    // too. For example, a 600 px video with a 200 px detail panel gives 600 + 100
                    // + 1 = 701, which is greater than 600.
                    scrollContent.scrollTo(0, videoView.getHeight() + detailVideoLayout.getHeight() / 2 + 1);
                    videoView.hideOptions();
                }
            }
        });
        feedbackButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Feedback dialog
                if (clipResult == null) {
                    return;
                }
                final FeedbackDialog feedbackDialog = new FeedbackDialog(ClipContentActivity.this,"news",clipResult.getData().getShareurl());
                // The orientation listener is paused while the dialog is open so turning the
                // device does not start full-screen playback behind it.
                orientationListener.disable();
                feedbackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // It is turned back on only for in-app video clips. For other clip types
                        // it stays off after the dialog closes.
                        if (qoderVideoEnabled) {
                            orientationListener.enable();
                        }
                    }
                });
                feedbackDialog.show();

            }
        });
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



            }
        });
        bookmarkButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bookmark state sent to BookmarkHelper comes from clipResult, so it must be
                // loaded first. onSuccess writes the new state back through updateBookmark.
                if (clipResult == null) {
                    return;
                }
                BookmarkHelper.toggleBookmark(ClipContentActivity.this,
                        clipResult.getData().getId(),
                        "new_clip",
                        "",
                        clipResult.getData().getBookmark_available(),
                        clipResult.getData().getBookmark_id(),
                        new BookmarkHelper.BookmarkCallback() {
                            @Override
                            public void onError(String msg) {
                            }

                            @Override
                            public void onSuccess(int bookmark_id, boolean bookmark_available) {
                                updateBookmark(bookmark_id,bookmark_available);
                            }
                        });
            }
        });

        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 //Feedback dialog
                if (clipResult == null) {
                    return;
                }
                new FeedbackDialog(ClipContentActivity.this,"news",clipResult.getData().getShareurl()).show();

            }
        });
        ratingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //show rating dialog
                if (clipResult == null) {
                    return;
                }
                // The -1 and "new_clip" arguments are passed to RatingHelper unchanged. The
                // callback updates clipResult and both rating views so they stay in step without a
                // reload.
                RatingHelper.showRatingDialog(ClipContentActivity.this,
                        clipResult.getData().isRating_status(),
                        -1,
                        clipResult.getData().getProgramId(),
                        clipResult.getData().getId(),
                        "new_clip",
                        new RatingHelper.RatingCallback() {
                            @Override
                            public void onRatingChanged(boolean isRating, float rating_count) {
                                clipResult.getData().setRating_status(isRating);
                                clipResult.getData().setRating_count(rating_count);
                                // Unlike bindClipDetail, this gives the bar the unrounded value.
                                // For example, 3.6 goes to the bar as 3.6 and shows as "3.6" in
                                // the text.
                                ratingBar.setRating(rating_count);
                                ratingText.setText(String.format("%.1f", rating_count));
                            }
                        });
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    /**
     * Steps through three sizes and returns the new one. From index 1 it goes to 2 and returns 25,
     * from 2 to 0 and returns 15, and from 0 to 1 and returns 20. It also swaps the button icon to
     * match the size just chosen.
     */
    private int toggleFontSize(){

        int textSize = 25;

        if(fontSizeIndex==0){
            fontSizeIndex=1;
            textSize= 20;
            fontSizeButton.setImageResource(R.mipmap.btn_fontsize_m);
        }else if(fontSizeIndex==1){
            fontSizeIndex=2;
            textSize= 25;
            fontSizeButton.setImageResource(R.mipmap.btn_fontsize_l);
        }else{
            fontSizeIndex=0;
            textSize= 15;
            fontSizeButton.setImageResource(R.mipmap.btn_fontsize_s);
        }

        // Saves the chosen size under "fontcontent". This activity does not read that key back.
        Prefs.putInt(this,"fontcontent",textSize);

        return textSize;
    }

    /* Store information from related component and prepare used variable */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void loadIntentExtras() {
        // All four extras are read before the load starts. A missing int "category" becomes 0, and
        // missing strings stay null.
        title = getIntent().getStringExtra("title");
        clipId = getIntent().getStringExtra("id");
        oldestTime = getIntent().getStringExtra("oldest_time");
        category = getIntent().getIntExtra("category", 0);
        // A null or empty "id" means no dialog, no presenter and no load. clipResult then stays
        // null, and every guarded handler does nothing.
        if (clipId != null && clipId.length() > 0) {
            progressDialog = new ProgressDialog(ClipContentActivity.this);
            progressDialog.show();
            presenter = new ClipPresenter(this, ClipContentActivity.this);
            presenter.loadClipDetail(clipId, oldestTime);
        }
    }

    @Override
    public void onClipLoadFailed(int errorCode) {
        switch (errorCode) {

        }
    }

    @Override
    public void onClipDetailLoaded(ResultGetClipDetail detail) {
        // Assumes loadIntentExtras created the dialog. That holds for any load that presenter
        // started, because both are created together.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (detail != null) {
            if (detail.getBody() != null && detail.getBody().getResult() != null) {
                bindClipDetail(detail.getBody().getResult());
                // This repeats the icon that bindClipDetail already set. Like bindClipDetail, it
                // leaves the icon as it is when the data is null.
                if (detail.getBody().getResult().getData() != null) {
                    bookmarkButton2.setImageResource(detail.getBody().getResult().getData().getBookmark_available()? R.mipmap.icn_bookmark:R.mipmap.icn_bookmark_border_2);
                }
            }
        }

    }

    @Override
    public void onItemClick(int position) {
        // Stops the orientation listener and the current playback before switching clips, so the
        // old video cannot be sent to full screen while the new one loads.
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.disable();
        }
        if(videoView!=null){
            videoView.stopPlayback();
        }
        // Reads the related clip at this adapter position from the current clipResult. That list
        // is the one given to ProgramPlaylistAdapter in bindClipDetail.
        title = clipResult.getRelateClips().get(position).getTitle();
        clipId = String.valueOf(clipResult.getRelateClips().get(position).getId());
        oldestTime = clipResult.getRelateClips().get(position).getOldestTime();

        if (clipId != null && clipId.length() > 0) {
            // The dialog is reused if it exists. Otherwise it is created here, for example when
            // the first clip was opened without an id.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(ClipContentActivity.this);
            }
            progressDialog.show();
            presenter.loadClipDetail(clipId, oldestTime);
            // Clears any saved position so the newly picked clip starts from the beginning.
            playTime = 0;
        }
    }

    /**
     * Saves the new bookmark state into clipResult so onBackPressed returns it to the caller, and
     * updates the icon. It does nothing before a clip has loaded.
     */
    public void updateBookmark(int bookmark_id,boolean bookmark_available){
        if (clipResult != null) {
            clipResult.getData().setBookmark_available(bookmark_available);
            clipResult.getData().setBookmark_id(bookmark_id);
            if(bookmarkButton2!=null){
                bookmarkButton2.setImageResource(bookmark_available? R.mipmap.icn_bookmark:R.mipmap.icn_bookmark_border_2);
            }
        }
    }

    public void bindClipDetail(ResultGetClipDetail.Result result) {
        // Reads the saved language, which defaults to "th". Any value other than "th", ignoring
        // case, is treated as English and saved back as "en".
        String prefLang = Prefs.getString(this, "lang", "th");

        if(prefLang.equalsIgnoreCase("th")) {

            //Default Localization
            android.content.res.Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            android.content.res.Configuration conf = res.getConfiguration();

            // Sets the locale on the JVM default, on the activity's resources and on the
            // application's resources. Strings read afterwards from either context then use the
            // chosen language.
            Locale locale = new Locale("th"); // get your language by code
            Locale.setDefault(locale);
            conf.setLocale(locale);
            res.updateConfiguration(conf, dm);

            Context context = getApplicationContext();
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();

            Locale.setDefault(locale);
            configuration.setLocale(locale);

            // On API 25 and up, a configuration context is also built from the application context
            // before the resources are updated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                context = context.getApplicationContext()
                        .createConfigurationContext(configuration);
                context = context.createConfigurationContext(configuration);
            }
            context.getResources().updateConfiguration(configuration,
                    resources.getDisplayMetrics());
            Prefs.putString(this, "lang", "th");
        }
        else{
            //Default Localization
            android.content.res.Resources res = getResources();
            // Same steps as the Thai branch with locale "en", so later String.format calls and
            // resource lookups use English.
            DisplayMetrics dm = res.getDisplayMetrics();
            android.content.res.Configuration conf = res.getConfiguration();

            Locale locale = new Locale("en"); // get your language by code
            Locale.setDefault(locale);
            conf.setLocale(locale);
            res.updateConfiguration(conf, dm);

            Context context = getApplicationContext();
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();

            Locale.setDefault(locale);
            configuration.setLocale(locale);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                context = context.getApplicationContext()
                        .createConfigurationContext(configuration);
                context = context.createConfigurationContext(configuration);
            }
            context.getResources().updateConfiguration(configuration,
                    resources.getDisplayMetrics());
            Prefs.putString(this, "lang", "en");
        }

        if(result!=null) {
            if (result.getData() != null && result.getData().getSourceType() != null) {
                // Only a "qoder" clip with a non-empty source key arms the orientation listener.
                // That listener is what sends the player to full screen when the device turns.
                if (result.getData().getSourceType().equalsIgnoreCase("qoder") &&
                        result.getData().getSourceKey() != null &&
                        !result.getData().getSourceKey().isEmpty()) {
                    //Enable Direction Observer
                    if (orientationListener != null && orientationListener.canDetectOrientation()) {
                        orientationListener.enable();
                    }

                    // Enables the listener again one second later, under the same null and sensor
                    // checks as the immediate call.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (orientationListener != null && orientationListener.canDetectOrientation()) {
                                orientationListener.enable();
                            }
                        }
                    }, 1000);
                }
            }
        }


        // This method can be reached from onResume without going through onClipDetailLoaded, so it
        // closes the dialog itself as well.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // clipResult is replaced only by a result that has data. A null result or null data leaves
        // the previous clip and its views as they were.
        if (result != null && result.getData() != null) {
            clipResult = result;
            //set news title
            titleText.setText(clipResult.getData().getTitle());

            titleVideoText.setText(clipResult.getData().getTitle());
            titleVideoText2.setText(clipResult.getData().getTitle());
            bookmarkButton2.setImageResource(clipResult.getData().getBookmark_available()?R.mipmap.icn_bookmark:R.mipmap.icn_bookmark_border_2);
            // A null first-aired date shows as an empty subtitle rather than the text "null".
            subTitleVideoText.setText(clipResult.getData().getFirstAiredAt()!=null?clipResult.getData().getFirstAiredAt():"");
            subTitleVideoText2.setText(clipResult.getData().getFirstAiredAt()!=null?clipResult.getData().getFirstAiredAt():"");

            if (clipResult.getData().getDescription() != null) {
                String description = clipResult.getData().getDescription();

                //webview detailWebView
                int sidePadding = 10;

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                float screenPixelDensity = displayMetrics.density;

                // Width is converted from physical pixels to density-independent units, then the
                // side padding is taken off both sides. For example, 1080 px at density 3.0 gives
                // 360, so the body gets max-width 360px and images and iframes get 340px.
                int screenWidth = (int) ((displayMetrics.widthPixels / screenPixelDensity) - sidePadding * 2);

                // The template holds exactly one %s, which receives the description through
                // String.format. Any literal percent sign added to this template must be written
                // as %% or the format call will fail.
                String stylesheet = "<html>\n" +
                        "<head>\n" +
                        "<style type=\"text/css\">\n" +
                        "@font-face {\n" +
                        "    font-family: MyFont;\n" +
                        "    src: url(\"file:///android_asset/fonts/sarabun_regular.ttf\")\n" +
                        "}\n" +
                        "body {\n" +
                        "    font-family: MyFont;\n" +
                        "    font-size: medium;\n" +
                        "   max-width: " + (int) (displayMetrics.widthPixels / screenPixelDensity) + "px;\n" +
                        "    height: auto;\n" +
                        "}\n" +
                        "img {\n" +
                        "display: inline;\n" +
                        "height: auto;\n" +
                        "max-width: " + (int) ((displayMetrics.widthPixels / screenPixelDensity) - sidePadding * 2) + "px;\n" +
                        "}" +
                        "iframe {\n" +
                        "max-width: " + screenWidth + "px;\n" +
                        "align=\"middle\";" +
                        "}" +
                        "</style>\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "%s\n" +
                        "</body>\n" +
                        "</html>";
                // Resets the base font size to 20 on every bind, whatever size the font button
                // chose last.
                detailWebView.getSettings().setDefaultFontSize(20);
                WebSettings newsDetailWebSetting = detailWebView.getSettings();
                detailWebView.setWebChromeClient(new WebChromeClient());

                newsDetailWebSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

                newsDetailWebSetting.setDomStorageEnabled(true);
                newsDetailWebSetting.setLoadWithOverviewMode(true);
                // Cached copies are used when present, and the network is used only for content
                // that is not cached.
                newsDetailWebSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                newsDetailWebSetting.setBlockNetworkImage(false);
                newsDetailWebSetting.setGeolocationEnabled(false);
                newsDetailWebSetting.setNeedInitialFocus(false);
                newsDetailWebSetting.setSaveFormData(true);

                newsDetailWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                newsDetailWebSetting.setDisplayZoomControls(false);
                newsDetailWebSetting.setLoadsImagesAutomatically(true);
                newsDetailWebSetting.setJavaScriptEnabled(true);
                newsDetailWebSetting.setBuiltInZoomControls(false);
                // Literal backslash-r-backslash-n text sequences become line breaks. Both escaped
                // and plain double quotes become single quotes before the text goes into the
                // template.
                String myHtmlString = String.format(stylesheet, description
                        .replace("\\r\\n", "<br/>")
                        .replace("\\\"", "'")
                        .replace("\"", "'"));

                detailWebView.loadDataWithBaseURL("http://portal.example", myHtmlString, "text/html", "utf-8", "about:blank");
            }

            // The source key check goes first, and the type is compared from the literal side. A
            // clip with a key and no type falls through to the image.
            if (clipResult.getData().getSourceKey() != null && "qoder".equalsIgnoreCase(clipResult.getData().getSourceType())) {
                contentImage.setVisibility(View.GONE);
                videoContentLayout.setVisibility(View.VISIBLE);
                contentWebView.setVisibility(View.GONE);
                detailVideoLayout.setVisibility(View.GONE);
                moreDetailButton.setRotation(180);

                // Starts the in-app player at the saved playTime, which is usually 0 but holds the
                // returned position after full-screen playback. The value is cleared right after
                // so the next bind starts fresh.
                videoView.loadVideoWithUrlAtPosition(ClipContentActivity.this, clipResult.getData().getSourceKey(),clipResult.getData().getVideoPathAndroid(),playTime);
                playTime = 0;
                videoView.setOnVideoListener(this);
                qoderVideoEnabled = true;
            } else if (clipResult.getData().getSourceKey() != null && "youtube".equalsIgnoreCase(clipResult.getData().getSourceType())) {
                contentImage.setVisibility(View.GONE);
                videoContentLayout.setVisibility(View.GONE);
                contentWebView.setVisibility(View.VISIBLE);
                collapseView.setVisibility(View.GONE);
                expandView.setVisibility(View.GONE);
                detailVideoLayout.setVisibility(View.GONE);
                moreDetailButton.setRotation(180);
                qoderVideoEnabled = false;
                // The source key is inserted into the iframe URL by buildYoutubeHtml.
                contentWebView.loadData(buildYoutubeHtml(clipResult.getData().getSourceKey()), "text/html", "utf-8");
            } else {
                qoderVideoEnabled = false;
                // INVISIBLE keeps the space these controls take in the layout, unlike the GONE
                // used in the video branches.
                expandView.setVisibility(View.INVISIBLE);
                collapseView.setVisibility(View.INVISIBLE);
                contentImage.setVisibility(View.VISIBLE);
                videoContentLayout.setVisibility(View.GONE);
                contentWebView.setVisibility(View.GONE);
                // Set image
                Glide.with(ClipContentActivity.this).load(clipResult.getData().getImage()).into(contentImage);
            }
            // Runs whichever branch was taken above. After 200 ms it puts the page in its expanded
            // state, scrolled to the top with the collapse control shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    smallContentLayout.setVisibility(View.GONE);
                    expandView.setVisibility(View.GONE);
                    collapseView.setVisibility(View.VISIBLE);
                    scrollContent.scrollTo(0, 0);
                    videoView.toggleOptions();
                }
            }, 200);

            // The related-clip section is shown only for a non-empty list. Each bind builds a new
            // adapter with this activity as its item listener, so a tap goes to onItemClick.
            if (clipResult.getRelateClips() != null && clipResult.getRelateClips().size() > 0) {
                relateClipLayout.setVisibility(View.VISIBLE);
                relateClipList.setVisibility(View.VISIBLE);
                relateClipList.setLayoutManager(new LinearLayoutManager(this));
                relateClipList.setAdapter(new ProgramPlaylistAdapter(ClipContentActivity.this, clipResult.getRelateClips(), ClipContentActivity.this));
            } else {
                relateClipLayout.setVisibility(View.GONE);
                relateClipList.setVisibility(View.GONE);
            }

            ratingBar.setNumStars(5);
            // The bar gets the rating rounded to a whole star while the text keeps one decimal.
            // For example, 3.6 gives 4 stars and the text "3.6".
            ratingBar.setRating(Math.round(clipResult.getData().getRating_count()));
            ratingText.setText(String.format("%.1f",clipResult.getData().getRating_count()));


        }
    }

    /* Override activity life cycle implementation */


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindViews looks up its children.
        setContentView(R.layout.activity_content_clipnews_video_view);
        bindViews();

        setClickListeners();

        // The load starts here, before orientationListener is assigned. The null checks in
        // bindClipDetail cover a callback that comes back before this point.
        loadIntentExtras();

        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) { // Check if the orientation will change to Landscape orientation

                // Fires when the device is near 90 or 270 degrees. The ranges are open, so 81 to
                // 99 and 261 to 279 count.
                if ((orientation > 80 && orientation < 100) || ((orientation > 260 && orientation < 280))) {
                    // Disabled first so further sensor events while turning cannot launch the
                    // full-screen activity twice. Playback stops here and picks up again from the
                    // returned "time" extra.
                    orientationListener.disable();
                    videoView.stopPlayback();

                    if (smallContentLayout.getVisibility() != View.GONE) {
                        smallContentLayout.setVisibility(View.GONE);
                        expandView.setVisibility(View.GONE);
                        collapseView.setVisibility(View.VISIBLE);
                        scrollContent.scrollTo(0, 0);
                        videoView.toggleOptions();
                    }

                    Intent intent = new Intent(ClipContentActivity.this, VideoFullFrameActivity.class);

                    // Full screen starts only with a loaded clip. Otherwise the listener stays
                    // disabled until the next bind enables it.
                    if (clipResult != null && clipResult.getData() != null) {
                        intent.putExtra("source_key", clipResult.getData().getSourceKey());
                        intent.putExtra("title", clipResult.getData().getTitle());
                        intent.putExtra("time", videoView.getTimePlay());

                        startActivityForResult(intent, 501);
                    }
                }
            }
        };
    }

    @Override
    protected void onPause() {
        // Stops playback and the orientation listener while the activity is not in front. onResume
        // rebinds the clip, which turns the listener back on for in-app video clips.
        videoView.stopPlayback();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds with the stored clip, which reapplies the locale and restarts the media view.
        // After full-screen playback, onActivityResult has already set playTime, so the player
        // resumes at the returned position.
        if (clipResult != null) {
            bindClipDetail(clipResult);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 501 is used by both the orientation listener and onFullScreenClick, so both paths
        // end here.
        if (requestCode == 501) {
            // A null result Intent, for example after the user backs out with no data, leaves
            // playTime unchanged.
            if (data == null) return;
            playTime = data.getLongExtra("time", 0);
            // After one second the page scrolls to the top, the player's controls are toggled, and
            // two clicks are sent to the video view.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollContent.scrollTo(0, 0);
                    videoView.toggleOptions();
                    videoView.callOnClick();
                    videoView.callOnClick();
                }
            }, 1000);
        }
    }
    @Override
    public void onFullScreenClick() {
        // Same launch as the orientation path, with the same three extras and request code 501,
        // but started by the player's full-screen control.
        Intent intent = new Intent(ClipContentActivity.this, VideoFullFrameActivity.class);
        if (clipResult != null && clipResult.getData() != null) {
            intent.putExtra("source_key", clipResult.getData().getSourceKey());
            intent.putExtra("title", clipResult.getData().getTitle());
            intent.putExtra("time", videoView.getTimePlay());

            startActivityForResult(intent, 501);
        }
    }

    @Override
    public void onBackPressed() {

        videoView.stopPlayback();
        // After a load, the caller gets RESULT_OK with the clip id and current bookmark state, so
        // it can update its own copy. Without a loaded clip, the default back handling applies and
        // no result is set.
        if (clipResult != null) {
            Intent intent = new Intent();
            intent.putExtra("news_id", clipResult.getData().getId());
            intent.putExtra("bookmark_available", clipResult.getData().getBookmark_available());
            intent.putExtra("bookmark_id", clipResult.getData().getBookmark_id());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a page whose only element is a full-size YouTube embed iframe for the given video id.
     * The id is HTML-encoded before insertion, and a null id produces an empty id in the URL.
     */
    public String buildYoutubeHtml(String id) {
        String html = "<html>" +
                "<body style=\"padding: 0; margin: 0;\">" +
                "<iframe \" width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" +
                (id == null ? "" : TextUtils.htmlEncode(id)) + "\" frameborder=\"0\" allowfullscreen></iframe>" +
                "</body>" +
                "</html>";

        return html;
    }
}
