/*
 * Shows one hot issue: header image, title, description and a list of related news that can be
 * extended a page at a time. onCreate reads the id, shows a progress dialog and asks
 * HotIssuePresenter for the first page with a cursor of -1. Load more asks again, using the id of
 * the last related item as the cursor. showHotIssue uses lastRelatedId to tell a first load from
 * an appended page. The first result's related-news list is the one given to the adapter, and each
 * later page is added onto that same list. Tapping a related item opens NewsContentActivity with
 * that item's id.
 */
package th.or.torlanor.thaipbsnews.News.NewsContent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.Model.News.ResultHotIssueDetail;
import th.or.torlanor.thaipbsnews.R;

import ui.NewsActionListener;

import app.adapter.NewsPlaylistAdapter;

import image.ImageLoadOptions;

import presenter.HotIssuePresenter;
import presenter.HotIssuePresenterImpl;
import presenter.HotIssueView;

public class HotIssueContentActivity extends FragmentActivity implements HotIssueView, NewsActionListener {

    private TextView titleView, contentTitleView, contentDateView, loadMoreButton;
    private ImageView backButton, contentImage;
    private RecyclerView relatedList;

    private ProgressDialog loadingDialog;

    private NestedScrollView scrollView;

    /**
     * Stored as a long but read with getIntExtra, so only int values ever arrive here.
     */
    private long id;
    /**
     * The value -1 marks the first page. Before each load more it is set to the id of the last
     * related item, which is also the cursor sent to the presenter.
     */
    private int lastRelatedId;

    private ResultHotIssueDetail.Result hotIssueResult;


    private HotIssuePresenter presenter;

    private void initViews() {

        titleView = findViewById(R.id.txvTitle);
        backButton = findViewById(R.id.imvBack);
        contentTitleView = findViewById(R.id.txvTitleNews);
        loadMoreButton = findViewById(R.id.txvLoadmore);
        contentDateView = findViewById(R.id.txvDateNews);
        scrollView = findViewById(R.id.scrollContent);
        contentImage = findViewById(R.id.imvContentNews);
        relatedList = findViewById(R.id.recReferenceNews);

        relatedList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request the page that follows the last loaded related item
                lastRelatedId = hotIssueResult.getRelateNews().get(hotIssueResult.getRelateNews().size() - 1).getId();
                // Since lastRelatedId is now a real item id rather than -1, showHotIssue will
                // append this response instead of rebuilding the screen.
                presenter.loadHotIssue(id, lastRelatedId);

            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotissue_detail);

        initViews();
        setListeners();

        presenter = new HotIssuePresenterImpl(this, this);

        // A missing extra gives -1. In that case the dialog is shown but no request is made, so
        // the dialog stays up until onDestroy closes it.
        id = getIntent().getIntExtra("id", -1);
        loadingDialog = new ProgressDialog(this, R.style.progressStyle);
        loadingDialog.show();

        if (id != -1) {
            // Reset before the first request so that showHotIssue treats the response as the first
            // page.
            lastRelatedId = -1;
            presenter.loadHotIssue(id, -1);
        }


    }


    @Override
    public void onError(int errorCode, String message) {
        // The dialog is closed before the destroyed check, so it is closed even when the activity
        // is already gone. After that the toast falls back to a generic retry message when none is
        // given.
        loadingDialog.dismiss();
        if (isDestroyed()) return;
        Toast.makeText(this, message != null ? message : getString(R.string.please_try_again),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog if the activity is destroyed before any response or error has
        // dismissed it.
        if (loadingDialog != null) loadingDialog.dismiss();
        super.onDestroy();
    }


    @Override
    public void showHotIssue(ResultHotIssueDetail.Result hotIssue) {
        loadingDialog.dismiss();

        if (isDestroyed()) return;

        // A value of -1 means this is the first response: set up every view. Any other value means
        // a load-more page to append.
        if (lastRelatedId == -1) {
            hotIssueResult = hotIssue;

            titleView.setText(hotIssue.getHotIssue().getTitle());
            contentTitleView.setText(hotIssue.getHotIssue().getTitle());
            contentDateView.setText(hotIssue.getHotIssue().getDescription());

            if (hotIssue.getHotIssue().getImage() != null)
                Glide.with(this).load(hotIssue.getHotIssue().getImage()).apply(ImageLoadOptions.defaultOptions()).into(contentImage);

            // The adapter receives the same list object that hotIssueResult holds, which is the
            // list the else branch appends to before notifying.
            relatedList.setAdapter(new NewsPlaylistAdapter(this, hotIssue.getRelateNews(), this));

            // A page with fewer than 10 related items hides load more, and 10 or more shows it.
            // For example, a page of 7 hides the button, while a page of 10 keeps it.
            if (hotIssue.getRelateNews().size() < 10) loadMoreButton.setVisibility(View.GONE);
            else loadMoreButton.setVisibility(View.VISIBLE);

        } else {
            // The new page is added onto the list kept from the first load, so the adapter shows
            // all pages in order.
            hotIssueResult.getRelateNews().addAll(hotIssue.getRelateNews());
            relatedList.getAdapter().notifyDataSetChanged();

            if (hotIssue.getRelateNews().size() < 10) loadMoreButton.setVisibility(View.GONE);
            else loadMoreButton.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onItemClick(NewsObject news) {

        Intent intent = new Intent(this, NewsContentActivity.class);
        // Only the news id is passed on, under the same "id" extra key this activity itself reads.
        intent.putExtra("id", news.getId());
        startActivity(intent);

    }
}
