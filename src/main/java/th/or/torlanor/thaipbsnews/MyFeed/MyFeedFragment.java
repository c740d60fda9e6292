/*
 * Shows the user's personalised feed: a greeting-card header above a RecyclerView of topic groups,
 * or an empty-state panel when there is nothing to show. On creation it looks up views, wires
 * listeners and binds a MyFeedPresenter to itself. It requests the topics only when a stored
 * "token" is non-empty, and it always requests the card. The presenter answers later through the
 * ViewModel callbacks, which fill or clear the list and switch between the feed and empty
 * containers. Row clicks and load-more requests come back from MyFeedTopicNewsAdapter, and the row
 * size is kept in step across the adapter, the three size icons and the "myFeedViewType"
 * preference.
 */
package th.or.torlanor.thaipbsnews.MyFeed;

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

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Login.LoginActivity;
import th.or.torlanor.thaipbsnews.Model.MyFeed.GetGreetingCardResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.MyFeedTopicGroup;
import th.or.torlanor.thaipbsnews.MyFeed.Adapter.MyFeedTopicNewsAdapter;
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
import th.or.torlanor.thaipbsnews.UI.BaseFragment.BaseFragment;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class MyFeedFragment extends BaseFragment implements MyFeedInterface.ViewModel
        , MyFeedTopicNewsAdapter.MyFeedListener {

    /**
     * Request code for AddTopicActivity. onActivityResult reloads the topics only when this code
     * comes back with RESULT_OK.
     */
    private static final int SETTING_MYTOPIC = 501;
    /**
     * Request code for LoginActivity. onActivityResult reloads both the topics and the greeting
     * card for this code, whatever the result code.
     */
    private static final int LOGIN = 502;
    /**
     * Request code for the content screens opened from a row. onActivityResult has no branch for
     * it, so coming back from an item triggers no reload.
     */
    private static final int MYFEED = 601;
    private View mView;
    private LinearLayout llyProgressBar;
    private ConstraintLayout conGreetingCard, conMyFeedEmpty,
            conMyFeed;
    private SwipeRefreshLayout swipeLayout;
    private ImageView imvGreetingCardBg, imvViewSmall, imvViewMid, imvViewLarge, imvUserImage,
            imvEditTopic;
    private RecyclerView recMyFeedGroup;
    private TextView txvChooseCategories, txvCardDetail, txvUserCardName;

    private MyFeedInterface.Presenter mPresenter;
    /**
     * Null until the first non-null topic load builds it; the size buttons do nothing while it is
     * null.
     */
    private MyFeedTopicNewsAdapter mAdapter;
    /**
     * The list instance handed to the adapter. Later loads clear and refill this same object in
     * place and then call notifyDataSetChanged, so the adapter never needs replacing.
     */
    private ArrayList<MyFeedTopicGroup> mMyFeedTopicGroups;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before onClickListener and before any presenter callback, because both
        // dereference the view fields it assigns.
        mView = inflater.inflate(R.layout.fragment_myfeed, container, false);
        if (mView != null) {
            initView();
            onClickListener();

            mPresenter = new MyFeedPresenter(getFragmentActivity(), this);
            String token = UtilSharedPreference.getStringSharedPreference(getContext(), "token");
            // An empty token means nobody is signed in. The topic request is skipped and the
            // empty-state panel is shown instead. The greeting card below is still requested,
            // using whatever token string is stored.
            if (!token.isEmpty()) {
                mPresenter.callGetMyTopic();
                // Retrofit delivers enqueue callbacks later on the main thread, so showing the
                // progress bar after the call is queued is enough; onLoadMyTopicSuccess hides it
                // again.
                llyProgressBar.setVisibility(View.VISIBLE);
            } else {
                conMyFeed.setVisibility(View.GONE);
                conMyFeedEmpty.setVisibility(View.VISIBLE);
            }
            mPresenter.callGetGreetingCard();
        }

        return mView;
    }

    /**
     * The three size buttons follow the same sequence. They set the adapter's row type and rebind
     * all rows, recolour the icons, and save the choice so the next first load (see
     * onLoadMyTopicSuccess) starts at that size.
     */
    private void onClickListener() {
        imvViewLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapter != null) {
                    // setTypeView alone changes only the stored type; notifyDataSetChanged is what
                    // makes visible rows redraw at the new size.
                    mAdapter.setTypeView(MyFeedTopicNewsAdapter.LARGE);
                    mAdapter.notifyDataSetChanged();

                    setTypeView(MyFeedTopicNewsAdapter.LARGE);
                    // Persisted with a commit so the value is already saved when the adapter is
                    // rebuilt on the next view creation.
                    UtilSharedPreference.commitIntSharedPreference(getFragmentActivity(),
                            "myFeedViewType", MyFeedTopicNewsAdapter.LARGE);
                }
            }
        });

        imvViewMid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapter != null) {
                    mAdapter.setTypeView(MyFeedTopicNewsAdapter.MID);
                    mAdapter.notifyDataSetChanged();

                    setTypeView(MyFeedTopicNewsAdapter.MID);
                    UtilSharedPreference.commitIntSharedPreference(getFragmentActivity(),
                            "myFeedViewType", MyFeedTopicNewsAdapter.MID);
                }
            }
        });

        imvViewSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapter != null) {
                    mAdapter.setTypeView(MyFeedTopicNewsAdapter.SMALL);
                    mAdapter.notifyDataSetChanged();

                    setTypeView(MyFeedTopicNewsAdapter.SMALL);
                    UtilSharedPreference.commitIntSharedPreference(getFragmentActivity(),
                            "myFeedViewType", MyFeedTopicNewsAdapter.SMALL);
                }
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once and llyProgressBar is used as the loading
                // indicator instead. Without a token, a pull does nothing else.
                swipeLayout.setRefreshing(false);
                String token = UtilSharedPreference.getStringSharedPreference(getContext(), "token");
                if (!token.isEmpty()) {
                    mPresenter.callGetMyTopic();
                    llyProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        txvChooseCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires both a non-empty token and a non-empty username. If either is missing,
                // a dialog offers sign-in instead of opening topic selection.
                if (UtilSharedPreference.getStringSharedPreference(getActivity(), "token").length() > 0
                        && UtilSharedPreference.getStringSharedPreference(getActivity(), "username").length() > 0) {
                    Intent intent = new Intent(getContext(), AddTopicActivity.class);
                    // true marks entry from the empty-feed panel; the edit icon below opens the
                    // same screen with false.
                    intent.putExtra("isFirstEmptyMyFeed", true);
                    // Started through the host activity rather than this fragment, so the
                    // SETTING_MYTOPIC result is sent to that activity's onActivityResult.
                    getFragmentActivity().startActivityForResult(intent, SETTING_MYTOPIC);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.please_login);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("action", LoginActivity.FORMMAIN);
                            // Started from the fragment itself, so the LOGIN result returns to
                            // this fragment's onActivityResult, which reloads topics and the card.
                            startActivityForResult(intent, LOGIN);
                        }
                    });

                    builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });
                    builder.show();
                }
            }
        });

        // Unlike txvChooseCategories, the edit icon opens AddTopicActivity without checking the
        // token or username.
        imvEditTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AddTopicActivity.class);
                intent.putExtra("isFirstEmptyMyFeed", false);
                getFragmentActivity().startActivityForResult(intent, SETTING_MYTOPIC);
            }
        });
    }

    /**
     * Colours the icon for the chosen size and greys the other two. Any value other than LARGE or
     * MID falls into the small branch, which matches the SMALL default used when no size has been
     * saved. Example: MID gives big grey, medium coloured, small grey.
     */
    private void setTypeView(int type) {
        if (type == MyFeedTopicNewsAdapter.LARGE) {
            imvViewLarge.setImageResource(R.mipmap.icn_view_big);
            imvViewMid.setImageResource(R.mipmap.icn_view_medium_gray);
            imvViewSmall.setImageResource(R.mipmap.icn_view_small_gray);
        } else if (type == MyFeedTopicNewsAdapter.MID) {
            imvViewLarge.setImageResource(R.mipmap.icn_view_big_gray);
            imvViewMid.setImageResource(R.mipmap.icn_view_medium);
            imvViewSmall.setImageResource(R.mipmap.icn_view_small_gray);
        } else {
            imvViewLarge.setImageResource(R.mipmap.icn_view_big_gray);
            imvViewMid.setImageResource(R.mipmap.icn_view_medium_gray);
            imvViewSmall.setImageResource(R.mipmap.icn_view_small);
        }
    }

    private void initView() {
        llyProgressBar = mView.findViewById(R.id.llyProgressBar);
        swipeLayout = mView.findViewById(R.id.swipeLayout);
        imvGreetingCardBg = mView.findViewById(R.id.imvGreetingCardBg);
        imvUserImage = mView.findViewById(R.id.imvUserImage);
        txvCardDetail = mView.findViewById(R.id.txvCardDetail);
        txvUserCardName = mView.findViewById(R.id.txvUserCardName);

        conGreetingCard = mView.findViewById(R.id.conGreetingCard);
        conMyFeedEmpty = mView.findViewById(R.id.conMyFeedEmpty);
        conMyFeed = mView.findViewById(R.id.conMyFeed);
        recMyFeedGroup = mView.findViewById(R.id.recMyFeedGroup);

        imvEditTopic = mView.findViewById(R.id.imvEditTopic);
        imvViewSmall = mView.findViewById(R.id.imvViewSmall);
        imvViewMid = mView.findViewById(R.id.imvViewMid);
        imvViewLarge = mView.findViewById(R.id.imvViewLarge);

        txvChooseCategories = mView.findViewById(R.id.txvChooseCategories);

        // Shows the default thumbnail, circle-cropped, until getGreetingCard loads the user's own
        // picture into the same view with the same options.
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.img_profile_thumbnail);
        options.placeholder(R.mipmap.img_profile_thumbnail);
        options.optionalCircleCrop();

        Glide.with(getContext())
                .load(R.mipmap.img_profile_thumbnail)
                .apply(options)
                .into(imvUserImage);
    }

    /**
     * The presenter passes null for both HTTP errors and network failures. A non-null list, even
     * an empty one, shows the feed container; only null shows the empty-state panel.
     */
    @Override
    public void onLoadMyTopicSuccess(ArrayList<MyFeedTopicGroup> myTopic) {
        llyProgressBar.setVisibility(View.GONE);

        if (myTopic != null) {
            // Later loads reuse the existing list and adapter, so scroll state and the adapter's
            // row type survive a refresh.
            if (mMyFeedTopicGroups != null && recMyFeedGroup.getAdapter() != null) {
                mMyFeedTopicGroups.clear();
                mMyFeedTopicGroups.addAll(myTopic);
                recMyFeedGroup.getAdapter().notifyDataSetChanged();
            } else {
                // One-time RecyclerView setup, done only on the first successful load, when no
                // adapter exists yet.
                recMyFeedGroup.setHasFixedSize(true);
                recMyFeedGroup.setDrawingCacheEnabled(true);
                recMyFeedGroup.setNestedScrollingEnabled(false);

                mMyFeedTopicGroups = new ArrayList<>();
                mMyFeedTopicGroups.addAll(myTopic);
                recMyFeedGroup.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));

                // Reads the saved row size, defaulting to SMALL. The same value drives both the
                // icons and the new adapter, so they start out matching.
                int type = UtilSharedPreference.getIntSharedPreference(getFragmentActivity(), "myFeedViewType", MyFeedTopicNewsAdapter.SMALL);
                setTypeView(type);

                mAdapter = new MyFeedTopicNewsAdapter(getFragmentActivity(), mMyFeedTopicGroups, type, this);
                recMyFeedGroup.setAdapter(mAdapter);
            }

            conMyFeed.setVisibility(View.VISIBLE);
            conMyFeedEmpty.setVisibility(View.GONE);
        } else {
            // On failure, any rows already shown are cleared so an old feed does not linger behind
            // the empty panel.
            if (mMyFeedTopicGroups != null && mAdapter != null) {
                mMyFeedTopicGroups.clear();
                recMyFeedGroup.getAdapter().notifyDataSetChanged();
            }

            conMyFeed.setVisibility(View.GONE);
            conMyFeedEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMoreSuccess(ArrayList<MyFeedTopicGroup.DataBean> data, int categoryId, String categorySubId) {
        llyProgressBar.setVisibility(View.GONE);

        if (data != null) {
            // Finds the first group whose categoryId matches and whose sub id matches ignoring
            // case. Its new items are appended and only that row's holder is refreshed through
            // update(), not the whole list.
            for (int index = 0; index < mMyFeedTopicGroups.size(); index++) {
                MyFeedTopicGroup myFeedTopicGroup = mMyFeedTopicGroups.get(index);
                if (myFeedTopicGroup.getCategoryId() == categoryId &&
                        myFeedTopicGroup.getCategorySubId().equalsIgnoreCase(categorySubId)) {
                    myFeedTopicGroup.getData().addAll(data);
                    ((MyFeedTopicNewsAdapter.ViewHolder) recMyFeedGroup.findViewHolderForAdapterPosition(index)).update();
                    break;
                }
            }
        }
    }

    @Override
    public void getGreetingCard(GetGreetingCardResultModel.Body.Result.Data data) {
        // A card that arrives after the tab was left is dropped: there is no context to show it.
        if (data != null && isAdded()) {
            if (data.getImage() != null && !data.getImage().isEmpty()) {
                // Clears any colour filter on the background before the remote image is loaded;
                // card_all_day is shown while loading and if loading fails.
                imvGreetingCardBg.clearColorFilter();

                RequestOptions options = new RequestOptions();
                options.centerCrop();
                options.error(R.mipmap.card_all_day);
                options.placeholder(R.mipmap.card_all_day);

                Glide.with(getContext())
                        .load(data.getImage())
                        .apply(options)
                        .into(imvGreetingCardBg);

            }

            // Each part of the card is applied only when present. A missing image URL leaves the
            // current background or thumbnail, and a null detail text leaves the old text in
            // place.
            if (data.getImageProfileObject() != null &&
                    data.getImageProfileObject().getImageUrl() != null &&
                    !data.getImageProfileObject().getImageUrl().isEmpty()) {

                RequestOptions options = new RequestOptions();
                options.error(R.mipmap.img_profile_thumbnail);
                options.placeholder(R.mipmap.img_profile_thumbnail);
                options.optionalCircleCrop();

                Glide.with(getContext())
                        .load(data.getImageProfileObject().getImageUrl())
                        .apply(options)
                        .into(imvUserImage);
            }

            // The R.bool.iseng resource picks the English or the Thai card text.
            if (getResources().getBoolean(R.bool.iseng)) {
                if (data.getCardDetailEn() != null) {
                    txvCardDetail.setText(data.getCardDetailEn());
                }
            } else {
                if (data.getCardDetailTh() != null) {
                    txvCardDetail.setText(data.getCardDetailTh());
                }
            }
            // The name is set even when it is null, unlike the detail text above.
            txvUserCardName.setText(data.getName());
        }
    }

    /**
     * Picks the content screen from the item's type, compared ignoring case, and passes the id
     * plus the extras that screen reads. An unmatched type opens nothing. The new_clip and
     * tpbs_play branches send the id as a String; the others send the raw value.
     */
    @Override
    public void onClickMyFeed(MyFeedTopicGroup.DataBean data, String img) {
        if (data.getType().equalsIgnoreCase("news")) {
            Intent intent = new Intent(getContext(), NewsContentActivity.class);
            intent.putExtra("id", data.getId());
            startActivityForResult(intent, MYFEED);
        } else if (data.getType().equalsIgnoreCase("program")) {
            Intent intent = new Intent(getContext(), ContentProgramVideoActivity.class);
            intent.putExtra("request_type", data.getRequestType());
            intent.putExtra("id", data.getId());
            intent.putExtra("category_id", data.getCategoryId());
            startActivityForResult(intent, MYFEED);
        } else if (data.getType().equalsIgnoreCase("prActivityNews")) {
            Intent intent = new Intent(getContext(), InfoContentActivity.class);
            intent.putExtra("id", data.getId());
            startActivityForResult(intent, MYFEED);
        } else if (data.getType().equalsIgnoreCase("hot_issue")) {
            Intent intent = new Intent(getContext(), HotIssueContentActivity.class);
            intent.putExtra("id", data.getId());
            startActivityForResult(intent, MYFEED);
        } else if (data.getType().equalsIgnoreCase("myTpbs")) {
            Intent intent = new Intent(getContext(), ContentVideoActivity.class);
            intent.putExtra("title", data.getTitle());
            intent.putExtra("category_id", data.getMyTpbs_category_id());
            intent.putExtra("id", data.getId());
            startActivityForResult(intent, MYFEED);
        } else if (data.getType().equalsIgnoreCase("new_clip")) {
            Intent intent = new Intent(getContext(), ClipContentActivity.class);
            intent.putExtra("title", data.getTitle());
            intent.putExtra("id", String.valueOf(data.getId()));
            intent.putExtra("oldest_time", data.getOldestTime());
            startActivityForResult(intent, MYFEED);
        } else if (data.getType().equalsIgnoreCase("gallery")) {
            Intent intent = new Intent(getContext(), GalleryContentActivity.class);
            intent.putExtra("title", data.getTitle());
            intent.putExtra("date", data.getPublishTime());
            intent.putExtra("id", data.getId());
            startActivityForResult(intent, MYFEED);
        } else if (data.getType().equalsIgnoreCase("tpbs_play")) {
            Intent intent = new Intent(getContext(), NewsPlayContentActivity.class);
            intent.putExtra("id", String.valueOf(data.getId()));
            startActivityForResult(intent, MYFEED);
        }
    }

    /**
     * Uses the group's last loaded item as the paging cursor: its id and lastUpdateTime go to the
     * presenter with the group's category ids. Example: with 10 items loaded, get(9) supplies the
     * cursor. The group must hold at least one item.
     */
    @Override
    public void onClickLoadMore(MyFeedTopicGroup myFeedTopicGroup) {
        llyProgressBar.setVisibility(View.VISIBLE);
        MyFeedTopicGroup.DataBean dataBean = myFeedTopicGroup.getData().get((myFeedTopicGroup.getData().size() - 1));
        mPresenter.callLoadMoreMyTopic(myFeedTopicGroup.getCategoryId(),
                dataBean.getId(),
                myFeedTopicGroup.getCategorySubId(),
                dataBean.getLastUpdateTime());
    }

    /**
     * A SETTING_MYTOPIC result reloads the topics only on RESULT_OK. A LOGIN result reloads topics
     * and the card for any result code, cancel included, since sign-in may have changed the stored
     * token.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SETTING_MYTOPIC) {
            llyProgressBar.setVisibility(View.VISIBLE);
            mPresenter.callGetMyTopic();
        } else if (requestCode == LOGIN) {
            llyProgressBar.setVisibility(View.VISIBLE);
            mPresenter.callGetMyTopic();
            mPresenter.callGetGreetingCard();
        }
    }
}
