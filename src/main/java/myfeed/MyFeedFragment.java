/*
 * Shows the user's feed as groups of topic items in a RecyclerView, with a greeting card above it
 * and an empty layout when there is nothing to show. onCreateView finds the views, wires the
 * listeners and creates a MyFeedRemoteSource with this fragment as its MyFeedView. Each request it
 * starts comes back later through showMyFeed, showLoadMoreResult or showGreetingCard. The group
 * list and adapter are built on the first non-null feed and reused on later refreshes. The chosen
 * layout (horizontal, linear or grid) is saved in Prefs under "myFeedViewType" and read back when
 * the adapter is first built, and tapping an item opens a content screen picked by the item's
 * type.
 */
package myfeed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.feed.TopicGroupAdapter;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import base.BaseFragment;

import util.Prefs;

import th.or.torlanor.thaipbsnews.Login.LoginActivity;
import th.or.torlanor.thaipbsnews.Model.MyFeed.GetGreetingCardResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.MyFeedTopicGroup;
import th.or.torlanor.thaipbsnews.MyFeed.AddTopic.AddTopicActivity;
import th.or.torlanor.thaipbsnews.MyTPBS.Content.ContentVideoActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.ClipContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.GalleryContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.HotIssueContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsPlayContentActivity;
import th.or.torlanor.thaipbsnews.Other.InfoNews.InfoContent.InfoContentActivity;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.R;

/**
 * Acts both as the view the data source reports to and as the adapter's listener for load-more and
 * item taps.
 */
public class MyFeedFragment extends BaseFragment implements MyFeedView, TopicGroupAdapter.TopicGroupListener {

    private View rootView;
    private LinearLayout progressBar;
    private ConstraintLayout contentLayout, emptyLayout;
    private ImageView greetingCardBg, userImage;
    private TextView cardDetailText, userCardName, chooseCategoriesText;
    private ImageView editTopicButton, viewLargeButton, viewMidButton, viewSmallButton;
    private ConstraintLayout greetingCardLayout;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView feedRecyclerView;
    /**
     * Null until the first non-null feed reaches showMyFeed. After that the same list object is
     * cleared and refilled rather than replaced, and showLoadMoreResult takes its indexes as
     * adapter positions.
     */
    private ArrayList<MyFeedTopicGroup> topicGroups;

    /**
     * Created in onCreateView; every feed, load-more and greeting-card request goes through it.
     */
    private MyFeedDataSource dataSource;
    /**
     * Null until the first feed is shown, so the view-type buttons do nothing before then.
     */
    private TopicGroupAdapter adapter;

    /**
     * Must run before setClickListeners and any load, since both use the fields it fills. The
     * profile image starts as the default thumbnail cropped to a circle, and keeps it unless a
     * greeting card brings a profile URL.
     */
    private void initViews() {
        progressBar = rootView.findViewById(R.id.llyProgressBar);
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        greetingCardBg = rootView.findViewById(R.id.imvGreetingCardBg);
        userImage = rootView.findViewById(R.id.imvUserImage);
        cardDetailText = rootView.findViewById(R.id.txvCardDetail);
        userCardName = rootView.findViewById(R.id.txvUserCardName);
        greetingCardLayout = rootView.findViewById(R.id.conGreetingCard);
        emptyLayout = rootView.findViewById(R.id.conMyFeedEmpty);
        contentLayout = rootView.findViewById(R.id.conMyFeed);
        feedRecyclerView = rootView.findViewById(R.id.recMyFeedGroup);
        editTopicButton = rootView.findViewById(R.id.imvEditTopic);
        viewSmallButton = rootView.findViewById(R.id.imvViewSmall);
        viewMidButton = rootView.findViewById(R.id.imvViewMid);
        viewLargeButton = rootView.findViewById(R.id.imvViewLarge);
        chooseCategoriesText = rootView.findViewById(R.id.txvChooseCategories);
        // The same call sequence is repeated when a profile image URL arrives in showGreetingCard.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.error(R.mipmap.img_profile_thumbnail);
        options.placeholder(R.mipmap.img_profile_thumbnail);
        options.optionalCircleCrop();
        Glide.with(getContext()).load(R.mipmap.img_profile_thumbnail).apply(options).into(userImage);
    }

    /**
     * Each view-type button does the same four steps for its own type: set it on the adapter,
     * redraw every row, update the button icons, and save it so the next first load starts with
     * it.
     */
    private void setClickListeners() {
        viewLargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.setViewType(TopicGroupAdapter.TYPE_HORIZONTAL);
                    adapter.notifyDataSetChanged();
                    updateViewTypeButtons(TopicGroupAdapter.TYPE_HORIZONTAL);
                    Prefs.putInt(getHostActivity(), "myFeedViewType", TopicGroupAdapter.TYPE_HORIZONTAL);
                }
            }
        });

        viewMidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.setViewType(TopicGroupAdapter.TYPE_LINEAR);
                    adapter.notifyDataSetChanged();
                    updateViewTypeButtons(TopicGroupAdapter.TYPE_LINEAR);
                    Prefs.putInt(getHostActivity(), "myFeedViewType", TopicGroupAdapter.TYPE_LINEAR);
                }
            }
        });

        viewSmallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.setViewType(TopicGroupAdapter.TYPE_GRID);
                    adapter.notifyDataSetChanged();
                    updateViewTypeButtons(TopicGroupAdapter.TYPE_GRID);
                    Prefs.putInt(getHostActivity(), "myFeedViewType", TopicGroupAdapter.TYPE_GRID);
                }
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once and the progress overlay stands in for it
                // until showMyFeed hides it. Without a stored token the pull does nothing and the
                // current content stays.
                swipeLayout.setRefreshing(false);
                String token = Prefs.getString(getContext(), "token");
                if (!token.isEmpty()){
                    dataSource.loadMyFeed();
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        chooseCategoriesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both a token and a username must be non-empty to open the topic editor;
                // otherwise a dialog asks the user to log in first.
                if (Prefs.getString(getActivity(),"token").length()>0 && Prefs.getString(getActivity(),"username").length() > 0) {
                    Intent intent = new Intent(getContext(), AddTopicActivity.class);
                    // True marks that the editor is opened from this prompt; the edit button
                    // passes false.
                    intent.putExtra("isFirstEmptyMyFeed", true);
                    // Code 501 matches the branch in onActivityResult that reloads the feed when
                    // the editor returns RESULT_OK.
                    getHostActivity().startActivityForResult(intent, 501);
                } else{
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setMessage(R.string.please_login);

                    alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("action", LoginActivity.ACTION);
                            // Started on the fragment itself with code 502, whose result reloads
                            // both the feed and the greeting card whatever the result code.
                            startActivityForResult(intent, 502);
                        }
                    });
                    alert.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    alert.show();

                }
            }
        });

        editTopicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddTopicActivity.class);
                intent.putExtra("isFirstEmptyMyFeed", false);
                getHostActivity().startActivityForResult(intent, 501);
            }
        });
    }

    /**
     * Highlights exactly one of the three buttons with its coloured icon and gives the other two
     * their gray icons. Any value other than horizontal or linear, including an unexpected saved
     * one, is shown as grid.
     */
    private void updateViewTypeButtons(int viewType) {
        if (viewType == TopicGroupAdapter.TYPE_HORIZONTAL) {
            viewLargeButton.setImageResource(R.mipmap.icn_view_big);
            viewMidButton.setImageResource(R.mipmap.icn_view_medium_gray);
            viewSmallButton.setImageResource(R.mipmap.icn_view_small_gray);
        } else if (viewType == TopicGroupAdapter.TYPE_LINEAR) {
            viewLargeButton.setImageResource(R.mipmap.icn_view_big_gray);
            viewMidButton.setImageResource(R.mipmap.icn_view_medium);
            viewSmallButton.setImageResource(R.mipmap.icn_view_small_gray);
        } else {
            viewLargeButton.setImageResource(R.mipmap.icn_view_big_gray);
            viewMidButton.setImageResource(R.mipmap.icn_view_medium_gray);
            viewSmallButton.setImageResource(R.mipmap.icn_view_small);
        }
    }

    /**
     * From interface
     */

    @Override
    public void onLoadMoreClick(MyFeedTopicGroup group) {
        // The group's last loaded item is the paging cursor: its id and last update time, together
        // with the group's category id and sub id, tell the server where to continue. The page
        // arrives in showLoadMoreResult, which hides the overlay again.
        progressBar.setVisibility(View.VISIBLE);
        MyFeedTopicGroup.DataBean lastItem = group.getData().get(group.getData().size() - 1);
        dataSource.loadMoreMyFeed(group.getCategoryId(), lastItem.getId(), group.getCategorySubId(), lastItem.getLastUpdateTime());
    }

    @Override
    public void onTopicItemClick(MyFeedTopicGroup.DataBean item, String topicId) {
        Intent intent;

        // Dispatches on the item type, compared ignoring case, and sends each screen the extras it
        // reads. The id goes as a String for new_clip and tpbs_play and as getId returns it
        // elsewhere. Any other type returns without opening anything.
        if (item.getType().equalsIgnoreCase("news")) {
            intent = new Intent(getContext(), NewsContentActivity.class);
            intent.putExtra("id", item.getId());
        } else if (item.getType().equalsIgnoreCase("program")) {
            intent = new Intent(getContext(), ContentProgramVideoActivity.class);
            intent.putExtra("request_type", item.getRequestType());
            intent.putExtra("id", item.getId());
            intent.putExtra("category_id", item.getCategoryId());
        } else if (item.getType().equalsIgnoreCase("prActivityNews")) {
            intent = new Intent(getContext(), InfoContentActivity.class);
            intent.putExtra("id", item.getId());
        } else if (item.getType().equalsIgnoreCase("hot_issue")) {
            intent = new Intent(getContext(), HotIssueContentActivity.class);
            intent.putExtra("id", item.getId());
        } else if (item.getType().equalsIgnoreCase("myTpbs")) {
            intent = new Intent(getContext(), ContentVideoActivity.class);
            intent.putExtra("title", item.getTitle());
            intent.putExtra("category_id", item.getMyTpbs_category_id());
            intent.putExtra("id", item.getId());
        } else if (item.getType().equalsIgnoreCase("new_clip")) {
            intent = new Intent(getContext(), ClipContentActivity.class);
            intent.putExtra("title", item.getTitle());
            intent.putExtra("id", String.valueOf(item.getId()));
            intent.putExtra("oldest_time", item.getOldestTime());
        } else if (item.getType().equalsIgnoreCase("gallery")) {
            intent = new Intent(getContext(), GalleryContentActivity.class);
            intent.putExtra("title", item.getTitle());
            intent.putExtra("date", item.getPublishTime());
            intent.putExtra("id", item.getId());
        } else if (item.getType().equalsIgnoreCase("tpbs_play")) {
            intent = new Intent(getContext(), NewsPlayContentActivity.class);
            intent.putExtra("id", String.valueOf(item.getId()));
        } else {
            return;
        }
        // onActivityResult has no branch for code 601, so returning from a content screen changes
        // nothing here.
        startActivityForResult(intent, 601);
    }

    /**
     * From MyFeedView interface
     */

    @Override
    public void showLoadMoreResult(ArrayList<MyFeedTopicGroup.DataBean> result, int categoryId, String categorySubId) {

        // Hidden first so the overlay goes away even when the request failed and result is null.
        progressBar.setVisibility(View.GONE);

        if (result != null) {
            // Appends the page to the first group whose category id matches and whose sub id
            // matches ignoring case, then stops; a page matching no group is dropped. The loop
            // index i is used as that group's adapter position.
            for (int i = 0; i < topicGroups.size(); i++) {
                MyFeedTopicGroup group = topicGroups.get(i);
                // For example, a page for category 3 with sub id "A" extends the group with
                // category 3 and sub id "a".
                if (group.getCategoryId() == categoryId && group.getCategorySubId().equalsIgnoreCase(categorySubId)) {
                    group.getData().addAll(result);
                    TopicGroupAdapter.GroupViewHolder holder = (TopicGroupAdapter.GroupViewHolder) feedRecyclerView.findViewHolderForAdapterPosition(i);
                    // The holder is null when the group is not laid out; it is rebound with the new data later
                    if (holder != null) {
                        holder.refreshList();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void showMyFeed(ArrayList<MyFeedTopicGroup> topics) {
        // Hidden on every outcome, including a failed load.
        progressBar.setVisibility(View.GONE);

        if (topics != null) {
            // These two checks tell a refresh from the first load, because topicGroups and the
            // adapter are both set in the first-load branch.
            if (topicGroups != null && feedRecyclerView.getAdapter() != null) {
                /* Refresh */
                topicGroups.clear();
                // The list is refilled in place and the whole adapter is redrawn, so the layout
                // manager and view type set on the first load are kept.
                topicGroups.addAll(topics);
                feedRecyclerView.getAdapter().notifyDataSetChanged();
            } else {
                /* First Load */
                feedRecyclerView.setHasFixedSize(true);
                feedRecyclerView.setDrawingCacheEnabled(true);
                feedRecyclerView.setNestedScrollingEnabled(false);

                topicGroups = new ArrayList<>();
                topicGroups.addAll(topics);


                feedRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                // Falls back to grid when no type has been saved; the buttons are synced to it
                // before the adapter is built with it.
                int viewType = Prefs.getInt(getHostActivity(), "myFeedViewType", TopicGroupAdapter.TYPE_GRID);
                updateViewTypeButtons(viewType);
                adapter = new TopicGroupAdapter(getHostActivity(), topicGroups, viewType, this);
                feedRecyclerView.setAdapter(adapter);
            }

            // A non-null list shows the content layout even when it holds no groups; only null
            // switches to the empty layout.
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);


        } else {
            /* Error or no data */
            if (topicGroups != null && feedRecyclerView.getAdapter() != null) {
                // Old groups are cleared and redrawn as empty before the content layout is hidden.
                topicGroups.clear();
                feedRecyclerView.getAdapter().notifyDataSetChanged();
            }

            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGreetingCard(GetGreetingCardResultModel.Body.Result.Data data) {
        // A card that arrives after the tab was left is dropped: there is no context to show it.
        if (data != null && isAdded()) {
            // The background is replaced only when a non-empty image URL is given, and its colour
            // filter is cleared first so the loaded picture shows unchanged. With no URL the
            // current background stays.
            if (data.getImage() != null && !data.getImage().isEmpty()) {
                greetingCardBg.clearColorFilter();
                BaseRequestOptions<RequestOptions> background = new RequestOptions();
                background.centerCrop();
                background.error(R.mipmap.card_all_day);
                background.placeholder(R.mipmap.card_all_day);
                Glide.with(getContext()).load(data.getImage()).apply(background).into(greetingCardBg);
            }

            // Without a profile URL the default thumbnail set in initViews stays.
            if (data.getImageProfileObject() != null) {
                if (data.getImageProfileObject().getImageUrl() != null && !data.getImageProfileObject().getImageUrl().isEmpty()) {
                    BaseRequestOptions<RequestOptions> options = new RequestOptions();
                    options.error(R.mipmap.img_profile_thumbnail);
                    options.placeholder(R.mipmap.img_profile_thumbnail);
                    options.optionalCircleCrop();
                    Glide.with(getContext()).load(data.getImageProfileObject().getImageUrl()).apply(options).into(userImage);
                }
            }

            // R.bool.iseng picks the English or the Thai detail. The detail shows only when that
            // language's flag equals 1 and its text is non-null; for example, isShowEn 0 hides it
            // even when English text exists.
            if (getResources().getBoolean(R.bool.iseng)) {
                if (data.getIsShowEn() == 1 && data.getCardDetailEn() != null) {
                    cardDetailText.setText(data.getCardDetailEn());
                    cardDetailText.setVisibility(View.VISIBLE);
                } else {
                    cardDetailText.setVisibility(View.GONE);
                }
            } else {
                if (data.getIsShowTh() == 1 && data.getCardDetailTh() != null) {
                    cardDetailText.setText(data.getCardDetailTh());
                    cardDetailText.setVisibility(View.VISIBLE);
                } else {
                    cardDetailText.setVisibility(View.GONE);
                }
            }
            // The name is set on every card that reaches this point, whatever the language.
            userCardName.setText(data.getName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 501 comes from the topic editor and reloads only the feed, and only on RESULT_OK.
        // Code 502 comes from the login screen and reloads both the feed and the greeting card for
        // any result code, so backing out of the login screen also refreshes them.
        if (resultCode == Activity.RESULT_OK && requestCode == 501) {
            /* Edit Category*/
            /* Request new List */
            progressBar.setVisibility(View.VISIBLE);
            dataSource.loadMyFeed();
        } else if (requestCode == 502){
            progressBar.setVisibility(View.VISIBLE);
            dataSource.loadMyFeed();
            dataSource.loadGreetingCard();
        }
    }

    /**
     * From fragment
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the container attaches it. The steps below need
        // rootView, so they run only when inflation returned a view.
        rootView = inflater.inflate(R.layout.fragment_myfeed, container, false);
        if (rootView != null) {
            initViews();
            setClickListeners();
            // Passing this fragment as the MyFeedView routes every response back to the show
            // methods above.
            dataSource = new MyFeedRemoteSource(getHostActivity(), this);
            String token = Prefs.getString(getContext(), "token");
            // With no stored token the feed is not requested and the empty layout is shown at
            // once.
            if (!token.isEmpty()){
                dataSource.loadMyFeed();
                progressBar.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            // The greeting card is requested whether or not a token is stored.
            dataSource.loadGreetingCard();
        }
        return rootView;
    }
}
