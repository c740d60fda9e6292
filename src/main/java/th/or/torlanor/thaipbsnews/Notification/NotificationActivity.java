/*
 * Shows the user's notification inbox as two collapsible lists, general notifications and my-feed
 * notifications, and lets the user open, mark read and delete entries. onCreate wires the views,
 * creates an InboxPresenter and asks it to load the inbox; showInbox stores the data in inboxData
 * and builds one adapter per non-empty list. Taps from the adapters come back through the listener
 * methods, which ask the presenter to mark or delete by a type code and inbox id. onReadResult and
 * onDeleteResult patch inboxData in place and refresh the adapters instead of reloading, and the
 * loading layout shown before a load or delete is hidden in showInbox or onDeleteResult.
 */
package th.or.torlanor.thaipbsnews.Notification;

import a7.InboxView;
import a7.InboxPresenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import inbox.InboxGeneralAdapter;
import inbox.InboxMyfeedAdapter;

import th.or.torlanor.thaipbsnews.Model.MyFeed.MyFeedTopicGroup;
import th.or.torlanor.thaipbsnews.Model.Notification.GetInboxModel;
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
 * The activity itself is handed to both adapters as their click listener and to the presenter
 * constructor, so all three interfaces are served from this one object.
 */
public class NotificationActivity extends AppCompatActivity implements InboxView, InboxGeneralAdapter.InboxGeneralListener, InboxMyfeedAdapter.InboxMyfeedListener {

    private TextView notFoundText, deleteAllText;
    private LinearLayout loadingLayout;
    private ImageView backButton;
    private RecyclerView myFeedRecycler, normalRecycler;
    private LinearLayout myFeedLayout, normalLayout;
    private ImageView myFeedDropdown, normalDropdown;
    private InboxPresenter presenter;
    /**
     * The single shared copy of the inbox; the adapters are built on its lists, so removing from
     * or clearing those lists and then calling notifyDataSetChanged is how the screen changes. It
     * stays null until showInbox runs, and showInbox may store null.
     */
    private GetInboxModel.Data inboxData;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.imvBack);
        loadingLayout = (LinearLayout) findViewById(R.id.llyLoading);
        deleteAllText = (TextView) findViewById(R.id.txvDeleteAll);
        notFoundText = (TextView) findViewById(R.id.txvNotfounddata);

        myFeedRecycler = (RecyclerView) findViewById(R.id.recMyFeed);
        myFeedLayout = (LinearLayout) findViewById(R.id.llyNotificationMyFeed);
        myFeedDropdown = (ImageView) findViewById(R.id.imvDropdownMyFeed);

        normalRecycler = (RecyclerView) findViewById(R.id.recNormal);
        normalLayout = (LinearLayout) findViewById(R.id.llyNotificationNormal);
        normalDropdown = (ImageView) findViewById(R.id.imvDropdownNormal);
    }

    /**
     * Each section header toggles its own list: the dropdown arrow is turned to 180 degrees while
     * the list is open and back to 0 while it is collapsed.
     */
    private void setListeners() {
        myFeedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recycler's current visibility is the only open/closed state kept, so no
                // separate flag needs updating.
                if(myFeedRecycler.getVisibility() == View.VISIBLE) {
                    myFeedRecycler.setVisibility(View.GONE);
                    myFeedDropdown.setRotation(0);
                } else {
                    myFeedRecycler.setVisibility(View.VISIBLE);
                    myFeedDropdown.setRotation(180);
                }
            }
        });

        normalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(normalRecycler.getVisibility() == View.VISIBLE) {
                    normalRecycler.setVisibility(View.GONE);
                    normalDropdown.setRotation(0);
                } else {
                    normalRecycler.setVisibility(View.VISIBLE);
                    normalDropdown.setRotation(180);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        deleteAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(NotificationActivity.this);

                alert.setMessage(R.string.confirm_delete_all);
                alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        loadingLayout.setVisibility(View.VISIBLE);
                        // Delete-all uses type 3; the boolean is true only here, and the id is 0
                        // because no single entry is targeted.
                        presenter.deleteInbox(3, true, 0);
                    }
                });

                alert.show();
            }
        });
    }

    @Override
    public void onMyfeedDeleteClicked(final GetInboxModel.Myfeed myfeed) {
        AlertDialog.Builder alert = new AlertDialog.Builder(NotificationActivity.this);

        alert.setMessage(R.string.confirm_delete_1item);
        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                loadingLayout.setVisibility(View.VISIBLE);
                // Type 2 is the my-feed code, so the matching branch of onDeleteResult removes
                // this entry by its inbox id.
                presenter.deleteInbox(2, false, myfeed.getNotificationInboxId());
            }
        });

        alert.show();
    }

    @Override
    public void onMyfeedClicked(final GetInboxModel.Myfeed myfeed) {
        // The entry is marked read before navigation and whether or not any screen matches its
        // type.
        presenter.markAsRead(2, myfeed.getNotificationInboxId());

        final MyFeedTopicGroup.DataBean dataBean = myfeed.getData();
        Intent intent = null;

        // Types are compared ignoring case, so "NEWS" also opens NewsContentActivity.
        if(dataBean.getType().equalsIgnoreCase("news")) {
            intent = new Intent(NotificationActivity.this, NewsContentActivity.class);
            intent.putExtra("id", dataBean.getId());
        } else if(dataBean.getType().equalsIgnoreCase("program")) {
            intent = new Intent(NotificationActivity.this, ContentProgramVideoActivity.class);
            intent.putExtra("request_type", dataBean.getRequestType());
            intent.putExtra("id", dataBean.getId());
            intent.putExtra("category_id", dataBean.getCategoryId());
        } else if(dataBean.getType().equalsIgnoreCase("prActivityNews")) {
            intent = new Intent(NotificationActivity.this, InfoContentActivity.class);
            intent.putExtra("id", dataBean.getId());
        } else if(dataBean.getType().equalsIgnoreCase("hot_issue")) {
            intent = new Intent(NotificationActivity.this, HotIssueContentActivity.class);
            intent.putExtra("id", dataBean.getId());
        } else if(!dataBean.getType().equalsIgnoreCase("myTpbs")) {
            if(dataBean.getType().equalsIgnoreCase("new_clip")) {
                intent = new Intent(NotificationActivity.this, ClipContentActivity.class);
                intent.putExtra("title", dataBean.getTitle());
                // new_clip and tpbs_play put the id as a String, while the other branches put
                // getId() as it is, so each target screen must read the extra with the matching
                // type.
                intent.putExtra("id", String.valueOf(dataBean.getId()));
                intent.putExtra("oldest_time", dataBean.getOldestTime());
            } else if(dataBean.getType().equalsIgnoreCase("gallery")) {
                intent = new Intent(NotificationActivity.this, GalleryContentActivity.class);
                intent.putExtra("title", dataBean.getTitle());
                intent.putExtra("date", dataBean.getPublishTime());
                intent.putExtra("id", dataBean.getId());
            } else if(dataBean.getType().equalsIgnoreCase("tpbs_play")) {
                intent = new Intent(NotificationActivity.this, NewsPlayContentActivity.class);
                intent.putExtra("id", String.valueOf(dataBean.getId()));
            }

        } else {
            // The myTpbs screen takes its category from getMyTpbs_category_id, not from
            // getCategoryId as the program branch does.
            intent = new Intent(NotificationActivity.this, ContentVideoActivity.class);
            intent.putExtra("title", dataBean.getTitle());
            intent.putExtra("category_id", dataBean.getMyTpbs_category_id());
            intent.putExtra("id", dataBean.getId());
        }

        // A null intent means no branch recognised the type, so nothing is opened; request code 2
        // is passed with every screen started here.
        if(intent != null)
            startActivityForResult(intent, 2);
    }

    @Override
    public void onGeneralDeleteClicked(final GetInboxModel.General general) {
        AlertDialog.Builder alert = new AlertDialog.Builder(NotificationActivity.this);

        alert.setMessage(R.string.confirm_delete_1item);
        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                loadingLayout.setVisibility(View.VISIBLE);
                presenter.deleteInbox(1, false, general.getNotificationInboxId());
            }
        });

        alert.show();
    }

    @Override
    public void showInbox(GetInboxModel.Data data) {
        loadingLayout.setVisibility(View.GONE);

        // The empty state covers null data and both lists being null or empty. For example,
        // general [] and my feed null gives the not-found text, with both sections and delete-all
        // hidden.
        if(data == null || ((data.getGeneral() == null || data.getGeneral().isEmpty()) && (data.getMyfeed() == null || data.getMyfeed().isEmpty()))) {
            // Stored even when empty so the read and delete callbacks work on what is currently
            // shown.
            inboxData = data;
            normalRecycler.setVisibility(View.GONE);
            normalLayout.setVisibility(View.GONE);

            myFeedRecycler.setVisibility(View.GONE);
            myFeedLayout.setVisibility(View.GONE);

            notFoundText.setVisibility(View.VISIBLE);
            deleteAllText.setVisibility(View.GONE);
        } else {
            inboxData = data;
            deleteAllText.setVisibility(View.VISIBLE);
            notFoundText.setVisibility(View.GONE);

            if(inboxData.getGeneral() == null || inboxData.getGeneral().isEmpty()) {
                normalRecycler.setVisibility(View.GONE);
                normalLayout.setVisibility(View.GONE);
            } else {
                normalRecycler.setVisibility(View.VISIBLE);
                normalLayout.setVisibility(View.VISIBLE);

                // A new layout manager and adapter are made on every call; the adapter holds the
                // list from inboxData, which later in-place edits rely on.
                normalRecycler.setLayoutManager(new LinearLayoutManager(NotificationActivity.this));
                normalRecycler.setAdapter(new InboxGeneralAdapter(NotificationActivity.this, inboxData.getGeneral(), NotificationActivity.this));
            }

            // A section with no items gets no adapter at all, which is why onDeleteResult checks
            // getAdapter() for null before notifying in the delete-all case.
            if(inboxData.getMyfeed() != null && !inboxData.getMyfeed().isEmpty()) {
                myFeedRecycler.setVisibility(View.VISIBLE);
                myFeedLayout.setVisibility(View.VISIBLE);

                myFeedRecycler.setLayoutManager(new LinearLayoutManager(NotificationActivity.this));
                myFeedRecycler.setAdapter(new InboxMyfeedAdapter(NotificationActivity.this, inboxData.getMyfeed(), NotificationActivity.this));
            } else {
                myFeedRecycler.setVisibility(View.GONE);
                myFeedLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGeneralClicked(GetInboxModel.General general) {
        // General entries are only marked read; no screen is opened for them.
        presenter.markAsRead(1, general.getNotificationInboxId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        initViews();
        setListeners();
        presenter = new InboxPresenter(NotificationActivity.this, this);
        presenter.loadInbox();

        // The loading layout is shown here and hidden again in showInbox.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    // type: 1 = general, 2 = my feed, 3 = all
    @Override
    public void onDeleteResult(int type, boolean success, int inboxId) {
        loadingLayout.setVisibility(View.GONE);

        // A failed delete only hides the loading layout and leaves the lists and sections as they
        // were.
        if(success) {
            if(type == 3) {
                // The lists are cleared in place, not replaced, so the existing adapters see empty
                // lists once notified.
                if(inboxData.getMyfeed() != null) inboxData.getMyfeed().clear();
                if(inboxData.getGeneral() != null) inboxData.getGeneral().clear();

                if(myFeedRecycler.getAdapter() != null)
                    myFeedRecycler.getAdapter().notifyDataSetChanged();

                if(normalRecycler.getAdapter() != null)
                    normalRecycler.getAdapter().notifyDataSetChanged();

                // Only the header layouts are hidden here; the recyclers are simply left empty.
                normalLayout.setVisibility(View.GONE);
                myFeedLayout.setVisibility(View.GONE);

                deleteAllText.setVisibility(View.GONE);
                notFoundText.setVisibility(View.VISIBLE);
            } else if(type == 1) {
                // The entry is found by inbox id. The break right after remove stops the for-each
                // before its iterator advances over the changed list; without it, standard
                // java.util lists such as ArrayList would throw ConcurrentModificationException on
                // the next step. If no id matches, nothing changes.
                for(GetInboxModel.General general : inboxData.getGeneral()) {
                    if(general.getNotificationInboxId() == inboxId) {
                        inboxData.getGeneral().remove(general);
                        normalRecycler.getAdapter().notifyDataSetChanged();

                        // Example: general ids [5, 9], delete 9 leaves [5] and the section stays;
                        // deleting 5 then empties it, hiding the general header, and if my feed is
                        // also null or empty the not-found text replaces delete-all.
                        if(inboxData.getGeneral().isEmpty()) {
                            normalLayout.setVisibility(View.GONE);

                            if(inboxData.getMyfeed() == null || inboxData.getMyfeed().isEmpty()) {
                                myFeedLayout.setVisibility(View.GONE);
                                notFoundText.setVisibility(View.VISIBLE);
                                deleteAllText.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                }
            } else if(type == 2) {
                // Mirrors the general branch for my-feed entries, with the same break after
                // removal for the same reason.
                for(GetInboxModel.Myfeed myfeed : inboxData.getMyfeed()) {
                    if(myfeed.getNotificationInboxId() == inboxId) {
                        inboxData.getMyfeed().remove(myfeed);
                        myFeedRecycler.getAdapter().notifyDataSetChanged();

                        // When my feed runs empty only its header is hidden; the full empty state
                        // is shown only if the general list is also null or empty.
                        if(inboxData.getMyfeed().isEmpty()) {
                            myFeedLayout.setVisibility(View.GONE);

                            if(inboxData.getGeneral() == null || inboxData.getGeneral().isEmpty()) {
                                normalLayout.setVisibility(View.GONE);
                                notFoundText.setVisibility(View.VISIBLE);
                                deleteAllText.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * On success the matching entry's read flag is set to 1 and its list is redrawn; a failure, an
     * unknown type or an id that matches nothing leaves the screen unchanged.
     */
    @Override
    public void onReadResult(int type, boolean success, int inboxId) {
        if(success) {
            if(type == 1) {
                // An index loop over the live list; the break stops after the first entry with
                // this id, so later duplicates of an id stay unread.
                for(int i = 0; i < inboxData.getGeneral().size(); i++) {
                    if(inboxData.getGeneral().get(i).getNotificationInboxId() == inboxId) {
                        inboxData.getGeneral().get(i).setIsRead(1);
                        normalRecycler.getAdapter().notifyDataSetChanged();
                        break;
                    }
                }
            } else if(type == 2) {
                for(int i = 0; i < inboxData.getMyfeed().size(); i++) {
                    if(inboxData.getMyfeed().get(i).getNotificationInboxId() == inboxId) {
                        inboxData.getMyfeed().get(i).setIsRead(1);
                        myFeedRecycler.getAdapter().notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
}
