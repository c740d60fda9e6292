/*
 * Shows a paged list of information items whose source is chosen by the "index" extra. The first
 * page is requested with a single space for both the id and the time. Later pages are requested
 * with the last item's id and oldest time once the scroll view reaches its bottom. Every page
 * arrives in onInfoLoaded, which grows infoList, the list the adapter displays. Swipe-to-refresh
 * empties that list and asks for the first page again. Bookmark state is kept in step both from a
 * row's toggle and from the detail screen's result.
 */
package th.or.torlanor.thaipbsnews.Other.InfoNews;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import d7.InfomationAdapter;
import util.BookmarkHelper;
import l7.InfoNewsPresenter;
import l7.InfoNewsView;

import th.or.torlanor.thaipbsnews.Model.Other.InfomationObject;
import th.or.torlanor.thaipbsnews.Other.InfoNews.InfoContent.InfoContentActivity;
import th.or.torlanor.thaipbsnews.R;

public class InfoNewsActivity extends FragmentActivity implements InfoNewsView, InfomationAdapter.InfomationItemListener{

    private ImageView backButton;
    private ProgressDialog progressDialog;
    private TextView titleText;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NestedScrollView scrollView;
    private ArrayList<InfomationObject> infoList;

    /**
     * Set from the "index" extra in onCreate. Paging issues a request only for 0, 1 and 2, while
     * the first-page calls send every value other than 0 and 1 to the third loader.
     */
    private int listType;
    private String pageTitle;
    private boolean isLoading = false;
    private boolean hasMore = false;
    private boolean isFirstLoad = true;
    private View loadingView;

    private InfoNewsPresenter presenter;

    private void initViews(){
        loadingView = findViewById(R.id.proLoading);
        refreshLayout = findViewById(R.id.swipeLayout);
        titleText = findViewById(R.id.txvTitle);
        backButton = findViewById(R.id.imvBack);
        recyclerView = findViewById(R.id.recList);
        scrollView = findViewById(R.id.nestedScrollView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void setListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // The bottom test compares scrollY with the child's height minus the view's height,
            // the largest scroll offset: with content 2000 px tall in an 800 px view it fires only
            // at exactly 1200.
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // reached the bottom: load the next page after the last item
                if (scrollY == ( v.getChildAt( 0 ).getMeasuredHeight() - v.getMeasuredHeight() )) {
                   // isLoading stops duplicate page requests while one is pending; it stays true
                   // after a null result, so paging stops for good until a refresh returns data.
                   // Pages by the last item, so there is no next page before the first load, after
                   // an empty page or while a refresh has cleared the list.
                   if(!isLoading && infoList != null && infoList.size() > 0){
                       // Set before the request so further scroll events at the bottom are ignored
                       // until onInfoLoaded resets it; the footer spinner stays visible until then
                       // too.
                       isLoading = true;
                       loadingView.setVisibility(View.VISIBLE);
                       // The next page is keyed by the last loaded item's id, turned into a
                       // string, and its oldest time.
                       if(listType == 0) {
                           presenter.loadInfoPage(String.valueOf(infoList.get(infoList.size() - 1).getId()), infoList.get(infoList.size() - 1).getOldestTime());
                       }else
                       if(listType == 1){
                           presenter.loadInfoPageOther(String.valueOf(infoList.get(infoList.size() - 1).getId()), infoList.get(infoList.size() - 1).getOldestTime());
                       }else
                       if(listType == 2){
                           presenter.loadInfoPageThird(String.valueOf(infoList.get(infoList.size() - 1).getId()), infoList.get(infoList.size() - 1).getOldestTime());
                       }
                   }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFirstLoad = true;
                hasMore = false;
                // The swipe spinner stops at once and a modal progress dialog takes its place.
                // Once a page has loaded, infoList is cleared in place rather than set to null, so
                // the refreshed first page is appended to the same list and reuses the existing
                // adapter.
                refreshLayout.setRefreshing(false);
                if(infoList != null) {
                    infoList.clear();
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
                progressDialog = new ProgressDialog(InfoNewsActivity.this,R.style.progressStyle);
                progressDialog.show();
                if(listType == 0) {
                    presenter.loadInfoPage(" ", " ");
                }else
                if(listType == 1) {
                    presenter.loadInfoPageOther(" ", " ");
                }else{
                    presenter.loadInfoPageThird(" ", " ");
                }
            }
        });
    }

    @Override
    public void onInfoLoaded(ArrayList<InfomationObject> infomationObjects) {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        // Hides the footer spinner shown while paging; on the first load it was never made
        // visible.
        loadingView.setVisibility(View.GONE);
        if(infomationObjects != null) {
            // The first non-null page becomes infoList itself and the adapter's data; later pages
            // are appended to it.
            if (infoList == null){
                infoList = infomationObjects;
                InfomationAdapter adapter = new InfomationAdapter(this, infomationObjects,this);
                recyclerView.setAdapter(adapter);
            }else{
                infoList.addAll(infomationObjects);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            isLoading = false;
            isFirstLoad = false;
            hasMore = true;
        }else{
            isLoading = true;
            isFirstLoad = false;
            hasMore = false;
        }
    }

    @Override
    public void onInfoClicked(InfomationObject object) {
        // Opened with request code 904, which onActivityResult uses to copy back bookmark changes
        // made on the detail screen.
        Intent intent = new Intent(this, InfoContentActivity.class);
        intent.putExtra("id",object.getId());
        startActivityForResult(intent,904);
    }

    @Override
    public void onBookmarkClicked(final int position) {
        // Toggles the bookmark under type "prActivityNews" with an empty string argument, passing
        // the item's current availability and bookmark id. On success the row takes the returned
        // id and availability; onError does nothing, so a failed toggle leaves the row as it was.
        BookmarkHelper.toggleBookmark(this, infoList.get(position).getId(), "prActivityNews", "", infoList.get(position).isBookmark_available(), infoList.get(position).getBookmark_id(), new BookmarkHelper.BookmarkCallback() {
            @Override
            public void onSuccess(int bookmarkId, boolean available) {
                infoList.get(position).setBookmark_available(available);
                infoList.get(position).setBookmark_id(bookmarkId);
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the default when the "info_id" extra is absent, and id 0 is skipped as well. Every
        // item with a matching id is updated, not just the first, and then the whole list is
        // redrawn.
        if(requestCode == 904 && data != null){
            int infoId = data.getIntExtra("info_id",-1);
            int bookmarkId = data.getIntExtra("bookmark_id",-1);
            boolean isBookmark = data.getBooleanExtra("bookmark_available",false);
            if(infoId != -1 && infoId != 0 && infoList != null){
                for (int i = 0; i < infoList.size(); i++){
                    if(infoList.get(i).getId() == infoId){
                        infoList.get(i).setBookmark_available(isBookmark);
                        infoList.get(i).setBookmark_id(bookmarkId);
                    }
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_infomation_list);
        initViews();
        setListeners();
        // The listeners are set before listType is read, which works because they only read it
        // when fired. Without a "title" extra the layout's own title text stays.
        listType = getIntent().getIntExtra("index",0);
        pageTitle = getIntent().getStringExtra("title");
        presenter = new InfoNewsPresenter(this,this);
        progressDialog = new ProgressDialog(this,R.style.progressStyle);
        progressDialog.show();
        if(listType == 0) {
            presenter.loadInfoPage(" ", " ");
        }else
        if(listType == 1) {
            presenter.loadInfoPageOther(" ", " ");
        }else{
            presenter.loadInfoPageThird(" ", " ");
        }
        if(pageTitle != null) {
            titleText.setText(pageTitle);
        }

    }


}
