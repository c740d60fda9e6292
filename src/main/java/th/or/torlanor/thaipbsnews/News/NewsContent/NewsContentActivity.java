/*
 * Shows one news article that the presenter fetches by the "id" extra: the body goes into a
 * WebView wrapped in width-limited CSS, and the related news go into a list below it. The
 * presenter answers through setContentNews, which stores contentNews and newsResult; until then
 * each button handler that needs them does nothing. Bookmark toggles write the server's answer
 * back into contentNews, and onBackPressed returns that state to the opener. The font size cycles
 * through three values, is kept in Prefs under "fontcontent" and is restored when an article
 * loads.
 */
package th.or.torlanor.thaipbsnews.News.NewsContent;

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
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.Model.News.ResultContentNews;
import th.or.torlanor.thaipbsnews.R;

import util.ShareHelper;
import dialog.FeedbackDialog;
import util.BookmarkHelper;
import util.Prefs;
import ui.NewsActionListener;
import app.adapter.NewsPlaylistAdapter;

/**
 * One news article (the "id" extra) with its related news, bookmark, share and font size. Callers
 * that start it for a result (901) get back news_id, bookmark_available and bookmark_id.
 */
public class NewsContentActivity extends FragmentActivity implements NewsContentInterface.ViewModel, NewsActionListener {

    private NewsContentPresenter presenter;

    private int newsId;

    private ResultContentNews.ContentNews contentNews;

    private ResultContentNews.Result newsResult;

    /**
     * 0, 1 or 2 for small (15), medium (20) or large (25); set from the saved size when the
     * article loads and stepped by cycleFontSize.
     */
    private int fontSizeIndex = 0;

    private ProgressDialog progressDialog;

    private TextView txvTitle, txvTitleNews, txvDateNews;

    private ImageView imvBack, imvContentNews, imvTextUpper, imvShare, imvFeedback, imvBookmark;

    private WebView webDetailNews;

    private NestedScrollView scrollContent;

    private BottomSheetBehavior bottomSheetBehavior;

    private RecyclerView recReferenceNews;

    private void findViews() {
        txvTitle = findViewById(R.id.txvTitle);
        imvBack = findViewById(R.id.imvBack);
        txvTitleNews = findViewById(R.id.txvTitleNews);
        txvDateNews = findViewById(R.id.txvDateNews);
        webDetailNews = findViewById(R.id.webDetailNews);
        scrollContent = findViewById(R.id.scrollContent);
        RelativeLayout bottomSheetOption = findViewById(R.id.bottomSheetOption);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetOption);
        // The option sheet starts expanded, so its buttons show before any scrolling.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        imvContentNews = findViewById(R.id.imvContentNews);
        imvTextUpper = findViewById(R.id.imvTextUpper);
        imvShare = findViewById(R.id.imvShare);
        imvFeedback = findViewById(R.id.imvFeedback);
        imvBookmark = findViewById(R.id.imvBookmark);
        recReferenceNews = findViewById(R.id.recReferenceNews);
        recReferenceNews.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setListeners() {
        imvBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the article loads there is no id or bookmark state to send, so the tap is
                // ignored.
                if (contentNews == null) return;
                // The current state and bookmark id are sent; the helper's answer comes back
                // through updateBookmark, which stores it for the next toggle.
                BookmarkHelper.toggleBookmark(NewsContentActivity.this, contentNews.getId(), "news", "",
                        contentNews.isBookmark_available(), contentNews.getBookmark_id(),
                        new BookmarkHelper.BookmarkCallback() {
                            @Override
                            public void onSuccess(int id, boolean isBookmark) {
                                updateBookmark(id, isBookmark);
                            }

                            // A failed toggle changes nothing, so the icon keeps showing the last
                            // known state.
                            @Override
                            public void onError(String message) {
                            }
                        });
            }
        });

        imvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentNews != null) {
                    new FeedbackDialog(NewsContentActivity.this, "news", contentNews.getShareurl()).show();
                }
            }
        });

        // collapse the option sheet while scrolling down, expand it while scrolling up
        scrollContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A scroll with no vertical change (scrollY equal to oldScrollY) leaves the sheet
                // as it is.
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
                // The new size applies to the page already loaded and is also saved, so the next
                // article opens at the same size.
                webDetailNews.getSettings().setDefaultFontSize(cycleFontSize());
            }
        });

        imvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is shared until both the article and its share URL are known.
                if (contentNews != null && contentNews.getShareurl() != null) {
                    // Title, hashtags and URL are joined by single spaces; a null title or
                    // hashtags appears as the text "null".
                    ShareHelper.share(NewsContentActivity.this, contentNews.getTitle() + " " + contentNews.getHashtags() + " " + contentNews.getShareurl());
                }
            }
        });

        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Steps the font size 15 -> 20 -> 25 -> 15, saves it under "fontcontent" and returns it.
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
        // Saved at each step so setContentNews reads the same size for the next article opened.
        Prefs.putInt(this, "fontcontent", fontSize);
        return fontSize;
    }

    /**
     * Keeps the article in step with the server's answer, so the next toggle and onBackPressed
     * send the current bookmark id and state.
     */
    public void updateBookmark(int id, boolean isBookmark) {
        // An answer that arrives with no article loaded has nothing to update and is dropped.
        if (contentNews != null) {
            contentNews.setBookmark_available(isBookmark);
            contentNews.setBookmark_id(id);
            imvBookmark.setImageResource(isBookmark ? R.mipmap.icn_bookmark_white : R.mipmap.icn_bookmark_white_border);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_content);
        findViews();
        setListeners();

        presenter = new NewsContentPresenter(this, this);
        progressDialog = new ProgressDialog(this, R.style.progressStyle);

        // -1 marks an Intent with no "id" extra: nothing is requested.
        newsId = getIntent().getIntExtra("id", -1);
        if (newsId != -1) {
            // The dialog stays up until setContentNews, which dismisses it first thing whatever
            // the result is.
            progressDialog.show();
            presenter.callServiceGetNewsContent(newsId);
        }
    }

    /**
     * A related news opens in an article screen of its own, so this one still answers its caller
     * for the article it was started with.
     */
    @Override
    public void onItemClick(NewsObject news) {
        Intent intent = new Intent(this, NewsContentActivity.class);
        intent.putExtra("id", news.getId());
        startActivity(intent);
    }

    @Override
    public void onBookmarkUpdate(int position, boolean isBookmark) {
        // The position comes from the related-news adapter; a position past the end of the list,
        // or a list that was never loaded, is ignored.
        if (newsResult != null && newsResult.getRelateNews() != null && position < newsResult.getRelateNews().size()) {
            // The flag is stored in the model the adapter shows, so rebinding just that row draws
            // the new bookmark state.
            newsResult.getRelateNews().get(position).setBookmark_available(isBookmark);
            recReferenceNews.getAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public void setContentNews(ResultContentNews result) {
        // Dismissed before the destroy check, so every outcome, including a late one, takes the
        // dialog down.
        progressDialog.dismiss();
        // A late result after destroy touches no views.
        if (isDestroyed()) return;

        // A gap anywhere from result down to contentNews counts as not found: a toast, and the
        // screen closes without setting a result for the caller.
        if (result == null || result.getBody() == null || result.getBody().getResult() == null
                || result.getBody().getResult().getContentNews() == null) {
            Toast.makeText(this, R.string.notfound_data, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        newsResult = result.getBody().getResult();
        contentNews = newsResult.getContentNews();

        txvTitle.setText(contentNews.getTitle());
        txvTitleNews.setText(contentNews.getTitle());
        txvDateNews.setText(contentNews.getPublish_time());
        // A missing or empty image URL leaves the header image as the layout has it.
        if (contentNews.getImage() != null && contentNews.getImage().length() > 0) {
            Glide.with(this).load(contentNews.getImage()).into(imvContentNews);
        }
        imvBookmark.setImageResource(contentNews.isBookmark_available() ? R.mipmap.icn_bookmark_white : R.mipmap.icn_bookmark_white_border);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Widths in dp: the body as wide as the screen, images and iframes 50 dp narrower, iframes
        // 16:9.
        int screenWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        // Example: 1080 px at density 3 gives a screenWidth of 360, a videoWidth of 310 and a
        // videoHeight of (310 / 16) * 9 = 174.375, stored as 174.
        int videoWidth = screenWidth - 50;
        int videoHeight = (int) ((videoWidth / (double) 16) * 9);
        // The template holds one format specifier, %s, which is filled with the article below; any
        // other '%' added to this template would have to be written as %%.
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
                "   max-width: " + screenWidth + "px;\n" +
                "    height: auto;\n" +
                "}\n" +
                "img {\n" +
                "display: inline;\n" +
                "height: auto;\n" +
                "max-width: " + videoWidth + "px;\n" +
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

        // The size saved under "fontcontent" (medium, 20, when none is saved) and its icon.
        int fontSize = Prefs.getInt(this, "fontcontent", 20);
        webDetailNews.getSettings().setDefaultFontSize(fontSize);
        // Sizes other than 20 or 25 fall back to the small icon and index 0, so the next tap steps
        // to 20.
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
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        // JavaScript and DOM storage are on, so scripts in the article's HTML run inside this
        // page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);

        // A null body is shown as an empty page rather than as the text "null".
        String content = contentNews.getContent() == null ? "" : contentNews.getContent();
        // Literal \r\n pairs become line breaks and double quotes single ones; the article is the
        // format's argument, so a '%' in it is kept as it is.
        webDetailNews.loadDataWithBaseURL("http://portal.example", String.format(css,
                content.replace("\\r\\n", "<br/>").replace("\\\"", "'").replace("\"", "'")),
                "text/html", "utf-8", "about:blank");

        // Without related news the list gets no adapter, and onBookmarkUpdate then finds no list
        // to update.
        if (newsResult.getRelateNews() != null) {
            recReferenceNews.setAdapter(new NewsPlaylistAdapter(this, newsResult.getRelateNews(), this));
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog belongs to this window, so it is dismissed here in case a request is still
        // running when the screen is destroyed.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Hands the article's latest bookmark state back to the opener; without a loaded article the
     * normal back behaviour applies.
     */
    @Override
    public void onBackPressed() {
        if (contentNews != null) {
            Intent intent = new Intent();
            intent.putExtra("news_id", contentNews.getId());
            intent.putExtra("bookmark_available", contentNews.isBookmark_available());
            intent.putExtra("bookmark_id", contentNews.getBookmark_id());
            setResult(RESULT_OK, intent);
            // finish() takes the place of the default back handling, so the caller receives the
            // result set just above.
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
