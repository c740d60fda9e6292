/*
 * Shows one program that is fetched by id. The presenter's fetchProgram reports back through
 * showProgram, which fills in the titles, an HTML description, the playlist and related lists, and
 * a player chosen by source type. A "qoder" source plays inline in the CustomVideoView, a
 * "youtube" source plays in an iframe inside contentWebView, and any other source shows a still
 * thumbnail. A tap on a playlist or related item comes back through onProgramClick and runs the
 * same fetch again. Full screen is VideoFullFrameActivity, started with request code 501 from
 * either the player's button or a landscape tilt; the position it returns is stored in resumeTime
 * and used when onResume redraws through showProgram. A back press hands the program id and
 * bookmark state back to the caller.
 */
package th.or.torlanor.thaipbsnews.Programs.Content;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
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
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import util.ShareHelper;

import dialog.FeedbackDialog;

import listener.ProgramActionListener;

import util.BookmarkHelper;
import util.Prefs;
import util.RatingHelper;

import ui.programs.PlaylistNewsAdapter;
import ui.programs.RecommendProgramAdapter;

import java.util.ArrayList;
import java.util.Locale;

import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Image.ImageViewRatio;
import th.or.torlanor.thaipbsnews.UI.CustomView.Video.CustomVideoView;
import th.or.torlanor.thaipbsnews.VideoFull.VideoFullFrameActivity;

import w7.ProgramPresenter;
import w7.ProgramView;

/**
 * Acts as the presenter's ProgramView (loadProgram, showProgram), as the click listener for both
 * list adapters (onProgramClick) and as the inline player's full-screen listener.
 */
public class ContentProgramVideoActivity extends Activity implements ProgramView, ProgramActionListener, CustomVideoView.FullScreenListener {

    //View ----------------
    private ConstraintLayout titleLayout;
    /**
     * Still image that showProgram shows when the source is neither "qoder" nor "youtube".
     */
    private ImageViewRatio thumbnailImage;
    /**
     * smallContentLayout is the compact bar shown once the inline player scrolls out of view;
     * detailLayout is the description panel that the title and the arrow button open and close.
     */
    private LinearLayout videoContentLayout, smallContentLayout, detailLayout, relateVideoLayout,
            fullProgramLayout, ratingLayout;
    /**
     * Inline player for "qoder" sources; it calls onFullScreenClick once showProgram registers
     * this activity on it.
     */
    private CustomVideoView videoView;
    private TextView titleTextView, subTitleTextView, ratingText, relateLabel, titleTextView2, subTitleTextView2, titleText;
    /**
     * feedbackButton and feedbackButton2 open the same feedback dialog; moreDetailButton's
     * rotation shows the panel state, 0 for open and 180 for closed.
     */
    private ImageView bookmarkButton, bookmarkButton2, feedbackButton, feedbackButton2, shareProgramButton, shareButton,
            expandVideoButton, collapseVideoButton, moreDetailButton, textSizeButton,
            backButton;
    /**
     * detailWebView renders the program description as HTML; contentWebView holds the YouTube
     * iframe.
     */
    private WebView detailWebView, contentWebView;
    private RatingBar ratingBar;
    /**
     * playListView lists playList vertically; relativeListView lists relatedList horizontally.
     */
    private RecyclerView playListView, relativeListView;
    //View ----------------

    //Model ----------------
    private ProgramItem program;
    /**
     * Created in loadProgramFromIntent; loadProgram and onProgramClick depend on it already
     * existing.
     */
    private ProgramPresenter presenter;
    /**
     * Kept so that onResume can redraw the screen through showProgram without fetching again.
     */
    private ArrayList<ProgramItem> playList, relatedList;
    //Model ----------------

    //Etc. -------------------
    private boolean autoPlay = true, isQoderVideo = false;
    /**
     * 0, 1 and 2 select 15, 20 and 25 for the description font; starting at 1 means the first tap
     * moves to 25.
     */
    private int fontSizeIndex = 1;
    /**
     * Created once and reused, shown for each fetch and dismissed at the start of showProgram.
     */
    private ProgressDialog progressDialog;
    /**
     * Built in onCreate. showProgram turns it on for qoder sources, and every path that stops the
     * player or leaves the screen turns it off.
     */
    private OrientationEventListener orientationListener;
    private NestedScrollView scrollView;
    /**
     * Playback position returned by the full-screen player. showProgram passes it to
     * loadVideoAtPosition and then clears it to 0.
     */
    private long resumeTime = 0l;
    //Etc. -------------------

    //Listener -------------------
    private void setupListeners(){
        // Opening the panel is refused while there is no program or no description, so an empty
        // panel never appears; closing it always works.
        moreDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(detailLayout.getVisibility() == View.VISIBLE){
                    detailLayout.setVisibility(View.GONE);
                    moreDetailButton.setRotation(180f);
                    return;
                }
                if(program == null || program.getDescription() == null){
                    return;
                }
                detailLayout.setVisibility(View.VISIBLE);
                moreDetailButton.setRotation(0f);
            }
        });
        // Acts only for the inline player. Each branch checks visibility first, so its body runs
        // once per crossing of the threshold and not on every scroll event. For example, with a
        // 600 px player, scrollY 601 shows the small bar and scrollY 600 hides it again.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(isQoderVideo) {
                    if (scrollY > videoView.getHeight()) {
                        if (smallContentLayout.getVisibility() != View.VISIBLE) {
                            smallContentLayout.setVisibility(View.VISIBLE);
                            expandVideoButton.setVisibility(View.VISIBLE);
                            collapseVideoButton.setVisibility(View.GONE);
                            videoView.hideOptions();
                        }
                    } else {
                        if (smallContentLayout.getVisibility() != View.GONE) {
                            smallContentLayout.setVisibility(View.GONE);
                            expandVideoButton.setVisibility(View.GONE);
                            collapseVideoButton.setVisibility(View.VISIBLE);
                            videoView.toggleOptions();
                        }
                    }
                }
            }
        });
        // Switches back to the full-size player by scrolling to the top; it does nothing when the
        // small bar is already hidden.
        expandVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (smallContentLayout.getVisibility() != View.GONE) {
                    smallContentLayout.setVisibility(View.GONE);
                    expandVideoButton.setVisibility(View.GONE);
                    collapseVideoButton.setVisibility(View.VISIBLE);
                    scrollView.scrollTo(0, 0);
                    videoView.toggleOptions();
                }
            }
        });
        // Scrolls past the player plus half the title so scrollY ends above the scroll listener's
        // threshold and the listener leaves the small bar in place. For example, a 600 px player
        // and an 80 px title scroll to 640.
        collapseVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(smallContentLayout.getVisibility() != View.VISIBLE) {
                    smallContentLayout.setVisibility(View.VISIBLE);
                    expandVideoButton.setVisibility(View.VISIBLE);
                    collapseVideoButton.setVisibility(View.GONE);
                    scrollView.scrollTo(0, videoView.getHeight() + (titleLayout.getHeight() / 2));
                    videoView.hideOptions();
                }
            }
        });
        // Same open and close logic as moreDetailButton, so a tap anywhere on the title row does
        // the same thing.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(detailLayout.getVisibility() == View.VISIBLE){
                    detailLayout.setVisibility(View.GONE);
                    moreDetailButton.setRotation(180f);
                    return;
                }
                if(program == null || program.getDescription() == null){
                    return;
                }
                detailLayout.setVisibility(View.VISIBLE);
                moreDetailButton.setRotation(0f);
            }
        });
        // Moves to the next size in the cycle and applies it to the description only;
        // contentWebView keeps its own size.
        textSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int fontSize = changeFontSize();

                detailWebView.getSettings().setDefaultFontSize(fontSize);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(program == null) return;
                // The shared text is the title, hashtags and share URL joined by single spaces.
                ShareHelper.share(ContentProgramVideoActivity.this, program.getTitle() + " " + program.getHashtags() + " " + program.getShareurl());
            }
        });
        feedbackButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(program == null) return;
                Dialog dialog = new FeedbackDialog(ContentProgramVideoActivity.this, "program", program.getShareurl());
                // Rotation detection is off while the dialog is open so turning the device cannot
                // launch full screen underneath it. Dismissing the dialog turns it back on, only
                // for a source that plays in videoView (isQoderVideo).
                orientationListener.disable();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(isQoderVideo) orientationListener.enable();
                    }
                });
                dialog.show();
            }
        });
        // Behaves the same as feedbackButton2, including turning rotation off while the dialog is
        // open.
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(program == null) return;
                Dialog dialog = new FeedbackDialog(ContentProgramVideoActivity.this, "program", program.getShareurl());
                orientationListener.disable();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(isQoderVideo) orientationListener.enable();
                    }
                });
                dialog.show();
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
                if(program == null) return;
                // Sends the current bookmark state so the helper can add or remove it. On success
                // the new id and flag go through updateBookmark, so the icon, the next toggle and
                // the back-press result all see them. On error nothing changes.
                BookmarkHelper.toggleBookmark(ContentProgramVideoActivity.this,
                        program.getId(),
                        "program",
                        String.valueOf(program.getRequest_type()),
                        program.isBookmark_available(),
                        program.getBookmark_id(),
                        new BookmarkHelper.BookmarkCallback() {
                            @Override
                            public void onSuccess(int bookmarkId, boolean available) {
                                updateBookmark(bookmarkId, available);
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
                if(program == null) return;
                // Writes the new status and score back to the program. The bar shows the exact
                // score here, while the text shows one decimal, e.g. 4.25 becomes "4.3".
                RatingHelper.showRatingDialog(ContentProgramVideoActivity.this,
                        program.isRating_status(),
                        program.getRequest_type(),
                        program.getProgram_id(),
                        program.getId(),
                        "program",
                        new RatingHelper.RatingCallback() {
                            @Override
                            public void onRatingChanged(boolean done, float score) {
                                program.setRating_status(done);
                                program.setRating_count(score);
                                ratingBar.setRating(score);
                                ratingText.setText(String.format("%.1f", score));
                            }
                        });
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the bookmark result is set before the activity
                // finishes.
                onBackPressed();
            }
        });
    }
    //Listener -------------------

    //Helper -------------------
    private int changeFontSize(){

        // Moves fontSizeIndex to the next step and returns the size of that new step: 0→1 gives
        // 20, 1→2 gives 25, and 2→0 gives 15. The button icon changes to match.
        int fontSize = 0;

        if(fontSizeIndex == 0){

            fontSizeIndex = 1;

            textSizeButton.setImageResource(R.mipmap.btn_fontsize_m);
            fontSize = 20;

        }else if(fontSizeIndex == 1){

            fontSizeIndex = 2;

            textSizeButton.setImageResource(R.mipmap.btn_fontsize_l);
            fontSize = 25;

        }else {

            fontSizeIndex = 0;

            textSizeButton.setImageResource(R.mipmap.btn_fontsize_s);
            fontSize = 15;
        }

        // Stores the chosen size under "fontcontent".
        Prefs.putInt(this, "fontcontent", fontSize);

        return fontSize;
    }
    //Helper -------------------

    //Main Action -------------------
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void loadProgramFromIntent(){
        // The id is read as an int and widened to long. Its default of -1 means no fetch runs and
        // no spinner appears. The category defaults to 1 and the request type to -1.
        long programId = getIntent().getIntExtra("id", -1);
        int categoryId = getIntent().getIntExtra("category_id", 1);
        int requestType = getIntent().getIntExtra("request_type", -1);

        // Must come before any fetch, because fetchProgram results come back through this
        // activity's ProgramView methods.
        presenter = new ProgramPresenter(this, this);

        if(programId != -1){
            progressDialog = new ProgressDialog(this, R.style.progressStyle);
            progressDialog.show();

            presenter.fetchProgram(programId, categoryId, requestType);
        }
    }
    //Main Action -------------------

    //Sub Action -------------------
    private void findViews(){
        titleLayout = findViewById(R.id.relTitleVideo);
        videoContentLayout = findViewById(R.id.llyVideoContent);
        smallContentLayout = findViewById(R.id.llySmallContent);
        titleTextView = findViewById(R.id.txvTitleVideo);
        titleTextView2 = findViewById(R.id.txvTitleVideo2);
        subTitleTextView = findViewById(R.id.txvSubTitleVideo);
        subTitleTextView2 = findViewById(R.id.txvSubTitleVideo2);
        videoView = findViewById(R.id.vdoViewContent);
        expandVideoButton = findViewById(R.id.imvExpandVideo);
        collapseVideoButton = findViewById(R.id.imvCollapsing);
        thumbnailImage = findViewById(R.id.imvContent);
        feedbackButton = findViewById(R.id.imvFeedback);
        feedbackButton2 = findViewById(R.id.imvFeedback2);
        bookmarkButton = findViewById(R.id.imvBookmark);
        bookmarkButton2 = findViewById(R.id.imvBookmark2);
        detailWebView = findViewById(R.id.webDetailNews);
        contentWebView = findViewById(R.id.webContent);
        shareButton = findViewById(R.id.imvShare);
        ratingLayout = findViewById(R.id.llyRatingStar);
        ratingBar = findViewById(R.id.ratingStar);
        ratingText = findViewById(R.id.txvRating);
        scrollView = findViewById(R.id.scrollContent);
        moreDetailButton = findViewById(R.id.imvMoreDetailVideo);
        relateLabel = findViewById(R.id.txvLabelRelateVideo);
        detailLayout = findViewById(R.id.llyDetailVideo);
        playListView = findViewById(R.id.recPlayList);
        relativeListView = findViewById(R.id.recRelative);
        relateVideoLayout = findViewById(R.id.llyRelateVideo);
        fullProgramLayout = findViewById(R.id.llyFullProgram);
        shareProgramButton = findViewById(R.id.imvShareProgram);
        textSizeButton = findViewById(R.id.imvTextUpsize);
        backButton = findViewById(R.id.imvBack);
        titleText = findViewById(R.id.txvTitle);

        // JavaScript is on so the YouTube embed can run. shouldOverrideUrlLoading returns true, so
        // the WebView itself does not load navigations away from the embed.
        WebSettings mSetting = contentWebView.getSettings();
        contentWebView.setWebChromeClient(new WebChromeClient());
        contentWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });

        // 20 matches the medium step of the font size cycle.
        mSetting.setDefaultFontSize(20);
        mSetting.setPluginState(WebSettings.PluginState.ON);
        mSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mSetting.setDisplayZoomControls(false);
        mSetting.setJavaScriptEnabled(true);
        mSetting.setBuiltInZoomControls(false);
    }
    //Sub Action -------------------

    //Presenter Override -------------------
    @Override
    public void loadProgram(ProgramItem item) {
        // Runs for a presenter callback and for a list tap through onProgramClick. An id of -1 is
        // ignored.
        videoView.stopPlayback();
        int id = item.getId();
        int requestType = item.getRequest_type();
        int categoryId = item.getCategory_id();
        if (id != -1) {
            // Rotation is turned off while the next item loads, so a tilt cannot open full screen
            // for the item being replaced.
            if (orientationListener != null) {
                if (orientationListener.canDetectOrientation()) {
                    orientationListener.disable();
                }
            }
            if (videoView != null)
                videoView.stopPlayback();
            if(progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.progressStyle);
            }
            progressDialog.show();

            // A newly chosen program starts from the beginning and does not keep the old item's
            // position.
            resumeTime = 0;

            presenter.fetchProgram(id, categoryId, requestType);
        }
    }

    @Override
    public void showProgram(ProgramItem item, ArrayList<ProgramItem> playLists, ArrayList<ProgramItem> relatedLists) {
        // For a qoder item with a non-empty key, rotation detection comes back on one second
        // later, together with a scroll to the top.
        if(item != null && item.getSource_type() != null && item.getSource_type().equalsIgnoreCase("qoder") && item.getSource_key() != null && !item.getSource_key().isEmpty()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (orientationListener != null) {
                        if (orientationListener.canDetectOrientation()) {
                            orientationListener.enable();
                        }
                    }
                    scrollView.scrollTo(0, 0);
                }
            }, 1000);
        }
        // Every call, whatever the source type, also scrolls to the top after 100 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        }, 100);
        // The spinner is dismissed before the null check, so a failed fetch does not leave it on
        // screen.
        if(progressDialog != null)
            progressDialog.dismiss();
        // For a null item, onBackPressed returns the result of any program already shown, or
        // performs the default back when there is none.
        if(item == null){
            Toast.makeText(this, R.string.notfound_data, Toast.LENGTH_SHORT).show();
            onBackPressed();
        }else{
            videoView.toggleOptions();
            // A null list leaves the previous field and adapter in place, while a non-null list
            // replaces both.
            if(playLists != null) {
                playList = playLists;
                playListView.setLayoutManager(new LinearLayoutManager(this));
                playListView.setAdapter(new PlaylistNewsAdapter(this, playList, this));
            }
            if(relatedLists != null) {
                relatedList = relatedLists;
                relativeListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                relativeListView.setAdapter(new RecommendProgramAdapter(this, relatedList, false, this));

                relateLabel.setVisibility(View.VISIBLE);
                relativeListView.setVisibility(View.VISIBLE);
            }else{
                relateLabel.setVisibility(View.GONE);
                relativeListView.setVisibility(View.GONE);
            }
            program = item;
            titleText.setText(item.getTitle());
            titleTextView.setText(program.getTitle());
            titleTextView2.setText(program.getTitle());
            // Both subtitle views show the first-aired text.
            subTitleTextView.setText(program.getFirst_aired_at());
            subTitleTextView2.setText(program.getFirst_aired_at());
            if(program.getDescription() != null){
                String desc = program.getDescription();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Screen width is converted to density-independent units, minus 20 for images and
                // iframes. For example, 1080 px at density 3 gives a body limit of 360px and an
                // image limit of 340px.
                int img_width = (int) (displayMetrics.widthPixels / displayMetrics.density) - 20;
                // Template with a single %s slot for the description and a font loaded from the
                // app's assets. Because the description goes in as an argument to String.format,
                // any % signs inside it are kept as they are.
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
                        "   max-width: " + (int) (displayMetrics.widthPixels / displayMetrics.density) + "px;\n" +
                        "    height: auto;\n" +
                        "}\n" +
                        "img {\n" +
                        "display: inline;\n" +
                        "height: auto;\n" +
                        "max-width: " + ((int) (displayMetrics.widthPixels / displayMetrics.density) - 20) + "px;\n" +
                        "}" +
                        "iframe {\n" +
                        "max-width: " + img_width + "px;\n" +
                        "align=\"middle\";" +
                        "}" +
                        "</style>\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "%s\n" +
                        "</body>\n" +
                        "</html>";

                // Each call to showProgram, onResume included, sets the description back to 20;
                // fontSizeIndex keeps its own value.
                detailWebView.getSettings().setDefaultFontSize(20);

                WebSettings mSetting = detailWebView.getSettings();
                detailWebView.setWebChromeClient(new WebChromeClient());
                mSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
                mSetting.setDomStorageEnabled(true);
                mSetting.setLoadWithOverviewMode(true);
                mSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                mSetting.setBlockNetworkImage(false);
                mSetting.setGeolocationEnabled(false);
                mSetting.setNeedInitialFocus(false);
                mSetting.setSaveFormData(true);
                mSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                mSetting.setDisplayZoomControls(false);
                mSetting.setLoadsImagesAutomatically(true);
                mSetting.setJavaScriptEnabled(true);
                mSetting.setBuiltInZoomControls(false);
                // Literal backslash-r-backslash-n sequences in the text become <br/>, and escaped
                // or plain double quotes become single quotes. about:blank is passed as the
                // history URL.
                detailWebView.loadDataWithBaseURL("http://media.example", String.format(html, desc.replace("\\r\\n", "<br/>").replace("\\\"", "'").replace("\"", "'")), "text/html", "utf-8", "about:blank");

                // This opens the panel, but the qoder and youtube branches below close it again.
                moreDetailButton.setRotation(0f);

            }else{
                detailLayout.setVisibility(View.GONE);
                moreDetailButton.setRotation(180f);
            }

            // A "qoder" source plays in videoView starting at resumeTime. Only this branch sets
            // isQoderVideo true, so only here does scrolling shrink the player into the small
            // bar.
            if(program.getSource_key() != null && program.getSource_type() != null && program.getSource_type().equalsIgnoreCase("qoder")){
                thumbnailImage.setVisibility(View.GONE);
                videoContentLayout.setVisibility(View.VISIBLE);
                contentWebView.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                moreDetailButton.setRotation(180f);

                isQoderVideo = true;
                // After a return from full screen, onActivityResult stores the position, and the
                // onResume that follows redraws with it. For example, a stored 45000 loads the
                // video at 45000, and then the value drops back to 0.
                videoView.loadVideoAtPosition(this, program.getSource_key(), resumeTime);

                resumeTime = 0;

                // From here on, the player's full-screen button calls onFullScreenClick, after
                // program has been set.
                videoView.setOnVideoListener(this);
            }else if(program.getSource_key() != null && program.getSource_type() != null && program.getSource_type().equalsIgnoreCase("youtube")){
                thumbnailImage.setVisibility(View.GONE);
                videoContentLayout.setVisibility(View.GONE);
                contentWebView.setVisibility(View.VISIBLE);
                collapseVideoButton.setVisibility(View.GONE);
                expandVideoButton.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                moreDetailButton.setRotation(180f);

                isQoderVideo = false;
                contentWebView.loadData(buildYoutubeHtml(item.getSource_key()), "text/html", "utf-8");
            }else{
                isQoderVideo = false;
                expandVideoButton.setVisibility(View.INVISIBLE);
                collapseVideoButton.setVisibility(View.INVISIBLE);
                thumbnailImage.setVisibility(View.VISIBLE);
                videoContentLayout.setVisibility(View.GONE);
                contentWebView.setVisibility(View.GONE);
                // Each link of the image chain is checked; if any is missing, the bundled
                // placeholder image is shown.
                if(program.getDisplay_image() != null && program.getDisplay_image().getSizes() != null && program.getDisplay_image().getSizes().getDefault() != null)
                    Glide.with(this)
                            .load(program.getDisplay_image().getSizes().getDefault().getUrl())
                            .into(thumbnailImage);
                else
                    thumbnailImage.setImageResource(R.mipmap.img_vdo_thumbnail);
            }

            // Any stored value other than "th" is treated as "en". The locale is applied to the
            // default locale and to the activity's and the application's resources, and the value
            // is stored back. This runs on every showProgram call.
            String lang = Prefs.getString(this, "lang", "th");
            if(lang.equalsIgnoreCase("th")){
                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                android.content.res.Configuration conf = res.getConfiguration();
                Locale locale = new Locale("th");
                Locale.setDefault(locale);
                conf.setLocale(locale);
                res.updateConfiguration(conf, dm);

                Configuration configuration;
                Context context = this.getApplicationContext();
                Resources resources = context.getResources();
                configuration = resources.getConfiguration();
                Locale.setDefault(locale);
                configuration.setLocale(locale);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    context = context.getApplicationContext().createConfigurationContext(configuration);
                    context = context.createConfigurationContext(configuration);
                }
                context.getResources().updateConfiguration(configuration, resources.getDisplayMetrics());

                Prefs.putString(this, "lang", "th");
            }else{
                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                android.content.res.Configuration conf = res.getConfiguration();
                Locale locale = new Locale("en");
                Locale.setDefault(locale);
                conf.setLocale(locale);
                res.updateConfiguration(conf, dm);

                Configuration configuration;
                Context context = this.getApplicationContext();
                Resources resources = context.getResources();
                configuration = resources.getConfiguration();
                Locale.setDefault(locale);
                configuration.setLocale(locale);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    context = context.getApplicationContext().createConfigurationContext(configuration);
                    context = context.createConfigurationContext(configuration);
                }
                context.getResources().updateConfiguration(configuration, resources.getDisplayMetrics());

                Prefs.putString(this, "lang", "en");
            }

            // A missing category or key, or the "clip" key, labels the section as related videos;
            // any other key labels it as sub-clips.
            if(program.getCategory() != null && program.getCategory().getKey() != null && !program.getCategory().getKey().equalsIgnoreCase("clip")){
                relateLabel.setText(R.string.see_sub_clip);
            }else{
                relateLabel.setText(R.string.relate_video);
            }
            // Each section shows only when its list has at least one item.
            if(playLists != null && playLists.size() > 0){
                fullProgramLayout.setVisibility(View.VISIBLE);
            }else{
                fullProgramLayout.setVisibility(View.GONE);
            }
            if(relatedLists != null && relatedLists.size() > 0){
                relateVideoLayout.setVisibility(View.VISIBLE);
            }else{
                relateVideoLayout.setVisibility(View.GONE);
            }

            if(bookmarkButton2 != null)
                bookmarkButton2.setImageResource(program.isBookmark_available() ? R.mipmap.icn_bookmark : R.mipmap.icn_bookmark_border_2);

            // The bar shows whole stars and the text shows one decimal. For example, 3.6 gives 4
            // stars and "3.6".
            ratingBar.setNumStars(5);
            ratingBar.setRating(Math.round(program.getRating_count()));
            ratingText.setText(String.format("%.1f", program.getRating_count()));
        }
    }

    @Override
    public void onProgramClick(ProgramItem program) {
        // A tapped item is fetched again through loadProgram, so the full details replace the list
        // entry's data.
        loadProgram(program);
    }

    @Override
    public void onFullScreenClick() {
        // Rotation is turned off and the inline player stopped before its position is handed over.
        // Request code 501 is the one onActivityResult waits for.
        if(orientationListener != null)
            orientationListener.disable();
        if(videoView != null)
                videoView.stopPlayback();
        Intent intent = new Intent(this, VideoFullFrameActivity.class);
        intent.putExtra("source_key", program.getSource_key());
        intent.putExtra("title", program.getTitle());
        intent.putExtra("time", videoView.getTimePlay());
        startActivityForResult(intent, 501);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the full-screen player's result is handled. When the result carries no data,
        // resumeTime stays as it was.
        if(requestCode == 501){
            if(data != null){
                resumeTime = data.getLongExtra("time", 0l);
                // After one second the screen is back at the top with the player controls
                // restored.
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
    }
    //Presenter Override -------------------

    //Activity LifeCycle Override -------------------
    @Override
    public void onBackPressed() {
        // Sets RESULT_OK with the program id and the current bookmark id and flag, so the caller
        // can update the bookmark in its own list. Without a program it falls back to the default
        // back behaviour.
        if(orientationListener != null)
            orientationListener.disable();
        if(videoView != null)
            videoView.stopPlayback();
        if(program != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("program_id", program.getId());
            resultIntent.putExtra("bookmark_id", program.getBookmark_id());
            resultIntent.putExtra("bookmark_available", program.isBookmark_available());
            setResult(RESULT_OK, resultIntent);
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before setupListeners, because every listener touches the view
        // fields.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content_program_video_view);

        findViews();
        setupListeners();
        loadProgramFromIntent();

        // Turning the device to landscape with auto-rotate on opens the full-screen player
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The system auto-rotate setting; a missing value counts as off.
                int auto = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                // Orientation is in degrees; strictly between 80 and 100, or between 260 and 280,
                // counts as landscape. For example, 85 triggers and 100 does not.
                if (((orientation > 80 && orientation < 100) || (orientation > 260 && orientation < 280))) {
                    if(auto == 1) {
                        // Restores the full-size player layout first, so the screen is consistent
                        // when full screen returns.
                        if (smallContentLayout.getVisibility() != View.GONE) {
                            smallContentLayout.setVisibility(View.GONE);
                            expandVideoButton.setVisibility(View.GONE);
                            collapseVideoButton.setVisibility(View.VISIBLE);
                            scrollView.scrollTo(0, 0);
                            videoView.toggleOptions();
                        }
                        // Turned off before full screen starts, so further sensor events cannot
                        // start a second full-screen activity.
                        if(orientationListener != null)
                            orientationListener.disable();
                        if(videoView != null)
                            videoView.stopPlayback();
                        // Passes the same extras and request code as onFullScreenClick, so both
                        // routes come back through onActivityResult.
                        Intent intent = new Intent(ContentProgramVideoActivity.this, VideoFullFrameActivity.class);
                        intent.putExtra("source_key", program.getSource_key());
                        intent.putExtra("title", program.getTitle());
                        intent.putExtra("time", videoView.getTimePlay());
                        startActivityForResult(intent, 501);
                    }
                }
            }
        };
    }

    @Override
    protected void onPause() {
        // Playback and rotation stop while the screen is hidden; onResume redraws everything and
        // turns them back on.
        if(videoView != null)
            videoView.stopPlayback();
        if(orientationListener != null)
            orientationListener.disable();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // On the first resume program is still null, so nothing is drawn until the fetch finishes.
        // Later resumes reload the player at resumeTime.
        super.onResume();
        if(program != null){
            showProgram(program, playList, relatedList);
        }
    }
    //Activity LifeCycle Override -------------------

    //API -------------------
    public String buildYoutubeHtml(String videoId) {
        // Builds a page whose only content is a full-size iframe for the given id, with the
        // embed's JavaScript API parameter set.
        return "<html>"
                + "<body style=\"padding: 0; margin: 0;\">"
                + "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" + videoId + "?enablejsapi=1\" " +
                "frameborder=\"0\" allow=\"accelerometer; encrypted-media; gyroscope\" allowfullscreen></iframe>"
                + "</body>"
                + "</html>";
    }
    //API -------------------

    //Action -------------------
    public void updateBookmark(int bookmarkId, boolean available){
        // Does nothing without a program. It writes the new state to the model, so onBackPressed
        // returns it, and swaps the icon to match.
        if(program != null) {
            program.setBookmark_id(bookmarkId);
            program.setBookmark_available(available);
            if (bookmarkButton2 != null)
                bookmarkButton2.setImageResource(available ? R.mipmap.icn_bookmark : R.mipmap.icn_bookmark_border_2);
        }
    }
    //Action -------------------
}
