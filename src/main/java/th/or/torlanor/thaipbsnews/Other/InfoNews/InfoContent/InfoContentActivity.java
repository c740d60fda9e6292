/*
 * Shows one info item fetched by id through the presenter. onCreate binds views and listeners,
 * shows a progress dialog and asks the presenter for the item. showDetail later receives the
 * result, fills the header views, renders the HTML body in a WebView inside a CSS template sized
 * to the screen, and lists related items whose clicks re-enter the same request path through
 * onItemClick. The loaded detail is shared state read by the bookmark, feedback, share and back
 * handlers. The font size is cycled by a button, saved under "fontcontent" and restored on each
 * load.
 */
package th.or.torlanor.thaipbsnews.Other.InfoNews.InfoContent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import m7.InfoPresenter;
import m7.InfoPresenterImpl;
import m7.InfoView;

import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.Model.Other.ResultInfomationDetail;
import th.or.torlanor.thaipbsnews.R;

import util.ShareHelper;
import dialog.FeedbackDialog;
import util.BookmarkHelper;
import util.Prefs;
import ui.NewsActionListener;
import app.adapter.NewsPlaylistAdapter;

public class InfoContentActivity extends FragmentActivity implements InfoView, NewsActionListener {

    private InfoPresenter presenter;

    /**
     * Id of the item last requested. -1 means the launching intent had no "id" extra, and then no
     * request is made.
     */
    private int
            newsId;

    private boolean
            loadRequested = false;

    /**
     * Detail of the last loaded item. It stays null until showDetail receives content, and the
     * click handlers check it before acting.
     */
    private ResultInfomationDetail.InfomationDetail
            infoDetail;

    /**
     * Position in the small/medium/large cycle (0, 1, 2), matching font sizes 15, 20 and 25 and
     * kept in step with the button icon.
     */
    private int fontSizeIndex = 0;

    private ProgressDialog
            progressDialog;

    private TextView
            txvTitle, txvTitleNews, txvViewCount, txvDateNews;

    private ImageView
            imvBack, imvContentNews, imvTextUpper, imvShare, imvFeedback, imvBookmark;

    private WebView webDetailNews;

    private NestedScrollView scrollContent;

    private RelativeLayout bottomSheetOption;

    private BottomSheetBehavior bottomSheetBehavior;

    private RecyclerView recReferenceNews;

    private void findViews() {
        txvTitle = (TextView) findViewById(R.id.txvTitle);
        imvBack = (ImageView) findViewById(R.id.imvBack);
        txvTitleNews = (TextView) findViewById(R.id.txvTitleNews);
        txvDateNews = (TextView) findViewById(R.id.txvDateNews);
        txvViewCount = (TextView) findViewById(R.id.txvViewCount);
        webDetailNews = (WebView) findViewById(R.id.webDetailNews);
        scrollContent = (NestedScrollView) findViewById(R.id.scrollContent);
        bottomSheetOption = (RelativeLayout) findViewById(R.id.bottomSheetOption);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetOption);
        // The option sheet starts expanded, and the scroll listener toggles it afterwards.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        imvContentNews = (ImageView) findViewById(R.id.imvContentNews);
        imvTextUpper = (ImageView) findViewById(R.id.imvTextUpper);
        imvShare = (ImageView) findViewById(R.id.imvShare);
        imvFeedback = (ImageView) findViewById(R.id.imvFeedback);
        imvBookmark = (ImageView) findViewById(R.id.imvBookmark);
        recReferenceNews = (RecyclerView) findViewById(R.id.recReferenceNews);
    }

    private void setListeners() {
        imvBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before the detail has loaded are ignored.
                if (infoDetail == null) {
                    return;
                }
                // Hands the current bookmark flag and id to the helper. On success the returned id
                // and flag are stored through updateBookmark, which also refreshes the icon. On
                // error nothing changes.
                BookmarkHelper.toggleBookmark(InfoContentActivity.this, infoDetail.getId(),
                        "prActivityNews", "",
                        infoDetail.isBookmark_available(), infoDetail.getBookmark_id(),
                        new BookmarkHelper.BookmarkCallback() {
                            @Override
                            public void onSuccess(final int id, final boolean isBookmark) {
                                updateBookmark(id, isBookmark);
                            }

                            @Override
                            public void onError(String message) {
                            }
                        });
            }
        });

        imvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoDetail == null) {
                    return;
                }
                // Opens the feedback dialog with the type "news" and the item's share URL.
                new FeedbackDialog(InfoContentActivity.this, "news", infoDetail.getShareurl())
                        .show();
            }
        });

        // collapse the option sheet while scrolling down, expand it while scrolling up
        scrollContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Equal positions, as in a purely horizontal scroll, change nothing, so only
                // vertical movement switches the sheet.
                if (scrollY > oldScrollY) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

                if (scrollY < oldScrollY) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        imvTextUpper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the next size at once to the page already shown. cycleFontSize also
                // saves it for the next load.
                int fontSize = cycleFontSize();
                webDetailNews.getSettings().setDefaultFontSize(fontSize);
            }
        });

        imvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs both a loaded detail and a share URL. The shared text is the
                // title, hashtags and URL joined by spaces.
                if (infoDetail != null && infoDetail.getShareurl() != null) {
                    ShareHelper.share(InfoContentActivity.this, infoDetail.getTitle() + " " + infoDetail.getHashtags() + " " + infoDetail.getShareurl());
                }
            }
        });

        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so that the bookmark result is returned to the
                // caller.
                onBackPressed();
            }
        });
    }

    /**
     * Advances the index 0→1→2→0, returning 20, 25 and then 15 and switching the icon to match.
     * For example, from index 2 the next tap gives 15 with the small icon. The chosen size is
     * stored under "fontcontent" for showDetail to restore.
     */
    private int cycleFontSize() {
        int fontSize;
        if (fontSizeIndex == 0) {
            fontSizeIndex = 1;
            imvTextUpper.setImageResource(R.mipmap.btn_fontsize_m);
            fontSize = 20;
        } else if (fontSizeIndex == 1) {
            fontSizeIndex = 2;
            imvTextUpper.setImageResource(R.mipmap.btn_fontsize_l);
            fontSize = 25;
        } else {
            fontSizeIndex = 0;
            imvTextUpper.setImageResource(R.mipmap.btn_fontsize_s);
            fontSize = 15;
        }
        Prefs.putInt(InfoContentActivity.this, "fontcontent", fontSize);
        return fontSize;
    }

    /**
     * Stores the bookmark outcome on the loaded detail and sets the icon: filled when bookmarked,
     * bordered otherwise. It does nothing before a detail is loaded, and the stored values are
     * what onBackPressed reports.
     */
    public void updateBookmark(int id, boolean isBookmark) {
        if (infoDetail != null) {

            infoDetail.setBookmark_available(isBookmark);
            infoDetail.setBookmark_id(id);

            if (imvBookmark != null) {
                imvBookmark.setImageResource(isBookmark ? R.mipmap.icn_bookmark_white : R.mipmap.icn_bookmark_white_border);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info_detail);
        // Views must be bound before setListeners runs, since it dereferences them.
        findViews();
        setListeners();

        presenter = new InfoPresenterImpl(this, this);

        // The dialog stays up until showDetail dismisses it.
        progressDialog = new ProgressDialog(this, R.style.progressStyle);
        progressDialog.show();

        // Without an "id" extra the dialog is still shown, but no request is sent.
        newsId = getIntent().getIntExtra("id", -1);
        if (newsId != -1) {
            presenter.requestNews(newsId);
        }
    }

    @Override
    public void onItemClick(NewsObject news) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.progressStyle);
        }
        progressDialog.show();

        newsId = news.getId();
        if (newsId != -1) {
            presenter.requestNews(newsId);
        }
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void showDetail(ResultInfomationDetail.Result result) {
        progressDialog.dismiss();
        // A late result after destroy touches no views.
        if (isDestroyed()) return;

        if (result == null) {
            return;
        }

        if (result.getContentNews() != null) {
            infoDetail = result.getContentNews();

            txvTitle.setText(infoDetail.getTitle());
            if (infoDetail.getImage() != null && infoDetail.getImage().length() > 0) {
                Glide.with(InfoContentActivity.this).load(infoDetail.getImage()).into(imvContentNews);
            }
            txvDateNews.setText(infoDetail.getPublishTime());
            txvTitleNews.setText(infoDetail.getTitle());

            String content = infoDetail.getContent();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The video width leaves a 50 dp margin on the screen width in dp, and the height
            // keeps 16:9. For example, 1080 px at density 3 is 360 dp, which gives width 310 and
            // height (310/16)*9 = 174.375, cast to 174.
            int videoWidth = (int) (displayMetrics.widthPixels / displayMetrics.density - 50);
            int videoHeight = (int) ((videoWidth / (double) 16) * 9);

            // The template has a single %s slot that receives the body. Any other literal % added
            // here would be read by String.format as a format specifier.
            String css = "<html>\n" +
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
                    "max-width: " + (int) (displayMetrics.widthPixels / displayMetrics.density - 50) + "px;\n" +
                    "}" +
                    "iframe {\n" +
                    "display: inline;\n" +
                    "height: " + videoHeight + "px;\n" +
                    "max-width: " + videoWidth + "px;\n" +
                    "}" +
                    "</style>\n" +
                    "</head>\n" +
                    "<body>\n" +
                    "%s\n" +
                    "</body>\n" +
                    "</html>";


            int defaultFontSize = 20;

            // read fontsize from previous preference.
            int fontSize = Prefs.getInt(InfoContentActivity.this, "fontcontent", defaultFontSize);
            webDetailNews.getSettings().setDefaultFontSize(fontSize);

            // Maps the stored size back to its cycle position and icon. Any value other than 20 or
            // 25, including 15, counts as small (index 0).
            if (fontSize == 20) {
                fontSizeIndex = 1;
                imvTextUpper.setImageResource(R.mipmap.btn_fontsize_m);
            } else if (fontSize == 25) {
                fontSizeIndex = 2;
                imvTextUpper.setImageResource(R.mipmap.btn_fontsize_l);
            } else {
                fontSizeIndex = 0;
                imvTextUpper.setImageResource(R.mipmap.btn_fontsize_s);
            }

            WebSettings webSettings = webDetailNews.getSettings();

            webDetailNews.setWebChromeClient(new WebChromeClient());
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            // Cached copies are used before the network, and zoom controls stay hidden.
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

            // Turns literal backslash-r-backslash-n sequences in the text into line breaks and
            // rewrites escaped and plain double quotes to single quotes, then fills the %s slot. A
            // % inside the content is harmless because it is passed as an argument, not as part of
            // the format.
            String encodingContent = String.format(css,
                    content.replace("\\r\\n", "<br/>").replace("\\\"", "'").replace("\"", "'"));
            // Relative references in the content resolve against the base URL given here.
            webDetailNews.loadDataWithBaseURL("http://portal.example", encodingContent, "text/html", "utf-8", "about:blank");
        }

        if (result.getRelateNews() != null) {
            recReferenceNews.setLayoutManager(new LinearLayoutManager(this));
            recReferenceNews.setAdapter(new NewsPlaylistAdapter(this, result.getRelateNews(), this));
        }

        // Runs after both branches. When a result has no content, the previously loaded detail, if
        // any, still sets the icon and the view count.
        if (infoDetail != null) {
            imvBookmark.setImageResource(infoDetail.isBookmark_available() ? R.mipmap.icn_bookmark_white : R.mipmap.icn_bookmark_white_border);
            txvViewCount.setText(String.format("%d views", infoDetail.getViewCount()));
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog so it does not outlive the activity's window.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (infoDetail != null) {
            Intent intent = new Intent();
            intent.putExtra("info_id", infoDetail.getId());
            intent.putExtra("bookmark_id", infoDetail.getBookmark_id());
            intent.putExtra("bookmark_available", infoDetail.isBookmark_available());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
