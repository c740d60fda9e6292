/*
 * Screen showing the feed's current topics as a list the user can reorder and prune. Creating the
 * view builds a TopicRepository, fetches the feed topics and shows a loading dialog. showTopics
 * fills one shared list backing a SubTopicSortAdapter, with drag support through ItemTouchHelper.
 * Save walks that list in its current order into parallel topic and tag id lists and sends them
 * through updateMyFeed; on success the activity finishes with RESULT_OK, and on failure a retry
 * alert appears. orderChanged marks unsaved drags and removals.
 */
package topics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import app.feed.DragStartListener;
import app.feed.ItemMoveCallback;
import app.feed.SubTopicSortAdapter;

import dialog.LoadingDialog;

import th.or.torlanor.thaipbsnews.Model.MyFeed.MyTopicResultModel;
import th.or.torlanor.thaipbsnews.R;

public class MyTopicsFragment extends Fragment implements AddTopicsView, DragStartListener, SubTopicSortAdapter.OnItemRemovedListener {
    private SubTopicSortAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private LoadingDialog loadingDialog;
    private TopicPresenter presenter;
    private RecyclerView recyclerView;
    private View rootView;
    private TextView saveButton;
    /**
     * Handed to the adapter when first created and later refilled in place, so the adapter and
     * this fragment keep referring to the same object.
     */
    private ArrayList<MyTopicResultModel.SubTopic> topics;
    private boolean orderChanged = false;

    public static MyTopicsFragment newInstance() {
        return new MyTopicsFragment();
    }

    private void bindViews() {
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recTopic);
        this.saveButton = (TextView) this.rootView.findViewById(R.id.txvSave);
    }

    private void setupSaveButton() {
        this.saveButton.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) {
                ArrayList<Integer> topicIds = new ArrayList<>();
                ArrayList<Integer> tagIds = new ArrayList<>();
                // Before the first non-empty load the list is null, and tapping save does nothing,
                // not even showing the dialog.
                if (MyTopicsFragment.this.topics == null) {
                    return;
                }
                Iterator<MyTopicResultModel.SubTopic> it = MyTopicsFragment.this.topics.iterator();
                while (it.hasNext()) {
                    MyTopicResultModel.SubTopic item = it.next();
                    // Ids are gathered in list order, so index i of both lists is the item at
                    // position i. Items (topic 3, tag 7) and (topic 5, tag 9) give [3,5] and
                    // [7,9].
                    topicIds.add(item.getTopicId());
                    tagIds.add(item.getTagId());
                }
                if (MyTopicsFragment.this.loadingDialog != null && !MyTopicsFragment.this.loadingDialog.isShowing()) {
                    MyTopicsFragment.this.loadingDialog.show();
                }
                MyTopicsFragment.this.presenter.updateMyFeed(topicIds, tagIds);
            }
        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Set as soon as a drag starts, even if the item ends up back in its old position.
        this.orderChanged = true;
        this.itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void showError() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.please_try_again);
        builder.setNeutralButton(R.string.close, new DialogInterface.OnClickListener() { 
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void showTopics(ArrayList<MyTopicResultModel.SubTopic> subTopics) {
        // Reset on every load because the list is replaced by server data.
        this.orderChanged = false;
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        // Null or empty results, which the repository sends on failure, leave the shown list
        // unchanged after the dialog is dismissed.
        if (subTopics == null || subTopics.isEmpty()) {
            return;
        }
        // The first non-empty load creates the list, layout manager and adapter once; later loads
        // reuse them.
        if (this.topics == null) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            this.topics = new ArrayList<>();
            this.adapter = new SubTopicSortAdapter(getContext(), this.topics, this, this);
        }
        // Refilled in place rather than replaced, because the adapter holds this same list object.
        this.topics.clear();
        this.topics.addAll(subTopics);
        this.adapter.notifyDataSetChanged();
        // A new ItemTouchHelper is built and attached on each load, and onStartDrag always uses
        // the latest one.
        ItemMoveCallback callback = new ItemMoveCallback(this.adapter);
        this.itemTouchHelper = new ItemTouchHelper(callback);
        this.itemTouchHelper.attachToRecyclerView(this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public ArrayList<Integer> getTagIds() {
        ArrayList<Integer> tagIds = new ArrayList<>();
        // Built fresh on every call in list order, so it lines up index by index with getTopicIds.
        Iterator<MyTopicResultModel.SubTopic> it = this.topics.iterator();
        while (it.hasNext()) {
            MyTopicResultModel.SubTopic topic = it.next();
            tagIds.add(topic.getTagId());
        }
        return tagIds;
    }

    @Override
    public void onSaveSuccess() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void markSaved() {
        this.orderChanged = false;
    }

    @Override
    public void onItemRemoved(int position) {
        // Any removal counts as an unsaved change; the position is not used.
        this.orderChanged = true;
    }

    @Override
    public boolean hasChanges() {
        return this.orderChanged;
    }

    @Override
    public void reloadTopics() {
        this.orderChanged = false;
        // Cleared before refetching because the reload replaces the shown order.
        this.presenter.fetchMyFeedTopics();
    }

    @Override
    public void onTopicsLoaded(ArrayList<MyTopicResultModel.MyTopic> topics, ArrayList<Integer> topicIds, ArrayList<Integer> tagIds) {
    }

    @Override
    public ArrayList<Integer> getTopicIds() {
        ArrayList<Integer> topicIds = new ArrayList<>();
        Iterator<MyTopicResultModel.SubTopic> it = this.topics.iterator();
        while (it.hasNext()) {
            MyTopicResultModel.SubTopic topic = it.next();
            topicIds.add(topic.getTopicId());
        }
        return topicIds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares the layout of AddTopicsFragment, hence the same recTopic and txvSave ids.
        this.rootView = inflater.inflate(R.layout.fragment_add_topics, container, false);
        bindViews();
        setupSaveButton();
        this.presenter = new TopicRepository(getContext(), this);
        this.presenter.fetchMyFeedTopics();
        this.loadingDialog = new LoadingDialog(getContext());
        this.loadingDialog.show();
        return this.rootView;
    }
}
