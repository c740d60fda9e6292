/*
 * Screen where the user picks topic and tag pairs for a feed. Creating the view builds a
 * TopicRepository, starts a topic fetch and shows a loading dialog. onTopicsLoaded seeds two
 * parallel selection lists from the server's follow list and installs a MyTopicAdapter that
 * reports taps to onSubTopicClick. Save sends both lists through updateMyFeed; on success the
 * activity finishes with RESULT_OK, and on failure a retry alert appears. selectionChanged tracks
 * unsaved edits and is cleared by loads, reloads and markSaved.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.feed.MyTopicAdapter;

import dialog.LoadingDialog;

import th.or.torlanor.thaipbsnews.Model.MyFeed.MyTopicResultModel;
import th.or.torlanor.thaipbsnews.R;

public class AddTopicsFragment extends Fragment implements AddTopicsView, MyTopicAdapter.OnSubTopicClickListener {
    private RecyclerView recyclerView;
    private View rootView;
    /**
     * Parallel to selectedTopicIds: index i of both lists is one selected pair. Both stay null
     * until onTopicsLoaded gets a non-empty topic list.
     */
    private ArrayList<Integer> selectedTagIds;
    private ArrayList<Integer> selectedTopicIds;
    private TopicPresenter presenter;
    private LoadingDialog loadingDialog;
    private TextView saveButton;
    private boolean selectionChanged = false;

    public static AddTopicsFragment newInstance() {
        return new AddTopicsFragment();
    }

    private void bindViews() {
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recTopic);
        this.saveButton = (TextView) this.rootView.findViewById(R.id.txvSave);
    }

    private void setupSaveButton() {
        this.saveButton.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View view) {
                if (AddTopicsFragment.this.loadingDialog != null && !AddTopicsFragment.this.loadingDialog.isShowing()) {
                    AddTopicsFragment.this.loadingDialog.show();
                }
                // The live selection lists themselves are passed, not copies.
                AddTopicsFragment.this.presenter.updateMyFeed(AddTopicsFragment.this.selectedTopicIds, AddTopicsFragment.this.selectedTagIds);
            }
        });
    }

    @Override
    public void showError() {
        // Only a showing dialog is dismissed, so an error arriving with no dialog up just shows
        // the alert.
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

    /**
     * Left empty because this screen receives its data through onTopicsLoaded instead.
     */
    @Override
    public void showTopics(ArrayList<MyTopicResultModel.SubTopic> subTopics) {
    }

    @Override
    public ArrayList<Integer> getTagIds() {
        return this.selectedTagIds;
    }

    @Override
    public void onSaveSuccess() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        // Tells the caller the feed was saved.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void markSaved() {
        // Clears only the flag; the selection lists are kept as they are.
        this.selectionChanged = false;
    }

    @Override
    public void onSubTopicClick(MyTopicResultModel.SubTopic model, int categoryId) {
        this.selectionChanged = true;
        // A pair is removed when that topic and tag pair is already selected, and added otherwise.
        if (isPairSelected(model.getTopicId(), model.getTagId())) {
            // Both lists are trimmed at the same index so the remaining pairs stay aligned. For
            // example, topics [3,5] and tags [7,9] with topic 5 and tag 9 tapped become [3] and
            // [7]. An unselected tap of topic 4, tag 1 instead appends, giving [3,5,4] and
            // [7,9,1].
            for (int i = 0; i < this.selectedTopicIds.size(); i++) {
                if (this.selectedTopicIds.get(i) == model.getTopicId() && this.selectedTagIds.get(i) == model.getTagId()) {
                    this.selectedTopicIds.remove(i);
                    this.selectedTagIds.remove(i);
                }
            }
        } else {
            this.selectedTopicIds.add(model.getTopicId());
            this.selectedTagIds.add(model.getTagId());
        }
    }

    private boolean isPairSelected(int topicId, int tagId) {
        // A pair counts as selected only when the same index matches both ids; topic 3 with tag 9
        // does not match the pairs (3,7) and (5,9).
        for (int i = 0; i < this.selectedTopicIds.size(); i++) {
            if (this.selectedTopicIds.get(i) == topicId && this.selectedTagIds.get(i) == tagId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasChanges() {
        return this.selectionChanged;
    }

    @Override
    public void reloadTopics() {
        // Cleared before refetching because the new load replaces any local edits.
        this.selectionChanged = false;
        this.presenter.fetchTopics();
    }

    @Override
    public void onTopicsLoaded(ArrayList<MyTopicResultModel.MyTopic> topics, ArrayList<Integer> topicIds, ArrayList<Integer> tagIds) {
        this.selectionChanged = false;
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        // A failed load arrives with null topics, so the previous selection and adapter stay in
        // place; the dialog is still dismissed above.
        if (topics != null && !topics.isEmpty()) {
            // Copied into fresh lists so later taps do not change the lists the repository passed
            // in.
            this.selectedTopicIds = new ArrayList<>();
            this.selectedTopicIds.addAll(topicIds);
            this.selectedTagIds = new ArrayList<>();
            this.selectedTagIds.addAll(tagIds);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            this.recyclerView.setAdapter(new MyTopicAdapter(getContext(), topics, this));
        }
    }

    @Override
    public ArrayList<Integer> getTopicIds() {
        return this.selectedTopicIds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_add_topics, container, false);
        bindViews();
        setupSaveButton();
        // The fetch is enqueued before the dialog exists; its callback runs later on the main
        // thread, and the null checks on loadingDialog cover the gap.
        this.presenter = new TopicRepository(getContext(), this);
        this.presenter.fetchTopics();
        this.loadingDialog = new LoadingDialog(getContext());
        this.loadingDialog.show();
        return this.rootView;
    }
}
