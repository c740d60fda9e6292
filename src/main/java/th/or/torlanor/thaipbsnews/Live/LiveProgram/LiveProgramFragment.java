/*
 * Shows one day's broadcast schedule and lets the user turn a reminder on or off for each program.
 * Opening the view or picking a cell in the seven-column date grid formats the date, shows a
 * progress dialog and asks the presenter for that day. setupSchedule then reads the saved
 * reminders from Realm before it builds the program list. Toggling a reminder saves it, rereads
 * all reminders, refreshes the list and reschedules the alarm. All alarms share request code 300,
 * so at most one reminder is armed at a time.
 */
package th.or.torlanor.thaipbsnews.Live.LiveProgram;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import th.or.torlanor.thaipbsnews.Application.AnalyticsApplication;
import th.or.torlanor.thaipbsnews.Live.Adapter.DateLiveAdapter;
import th.or.torlanor.thaipbsnews.Live.Adapter.LiveChartListAdapter;
import th.or.torlanor.thaipbsnews.Live.Adapter.LivePagerAdapter;
import th.or.torlanor.thaipbsnews.Live.Notification.NotificationScheduleProgram;
import th.or.torlanor.thaipbsnews.Model.Live.ResultScheduleDate;
import th.or.torlanor.thaipbsnews.Other.Realm.ScheduleNotificationObject;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Realm.RealmManager;

/**
 * Serves as the presenter's schedule view, as the click target for list rows and as the listener
 * for date cells.
 */
public class LiveProgramFragment extends Fragment implements LiveChartListAdapter.OnClickChartListener,
        LiveProgramInterface.ViewModel, DateLiveAdapter.ClickDateListener{

    /**
     * Created in onCreateView just before the first setupDate, which calls it.
     */
    private LiveProgramPresenter mPresenter;
    private TextView txvDate;
    private RecyclerView recDateSelect, recChartList;
    /**
     * Set by getInstance. A fragment the system restores has none, and uses the parent fragment
     * that holds the pager.
     */
    private LivePagerAdapter.OnClickEventFramgment mListener;
    /**
     * Last non-empty schedule; its size is used to estimate one row's height for the auto-scroll.
     */
    private ArrayList<ResultScheduleDate.ScheduleObject> mObject;
    private NestedScrollView nestedScroll;
    private ImageView imvToTop;
    private View mView;
    private PendingIntent pendingIntent;
    /**
     * Refilled in place with clear and addAll rather than replaced, so the object passed to the
     * list adapter is the one that changes.
     */
    private ArrayList<ScheduleNotificationObject> mNotiList;
    /**
     * Shared by date loads and reminder saves; whichever dialog is stored here is the one the next
     * callback dismisses.
     */
    private ProgressDialog progressBar;

    /**
     * manageNotification and stopAlarmManager both use this code with the same target class.
     * Matching PendingIntents ignores extras, so a cancel hits the armed alarm and a new alarm
     * replaces the old one.
     */
    private static final int ALARM_REQUEST_CODE = 300;


    public static Fragment getInstance(LivePagerAdapter.OnClickEventFramgment listener) {
        LiveProgramFragment fm = new LiveProgramFragment();
        fm.mListener = listener;
        return fm;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_live_program, container, false);
        // Views must exist before listeners are attached to them.
        initView();
        onClickListener();
        mPresenter = new LiveProgramPresenter(getActivity(), this);
        // Loads today's schedule when the view is first created.
        setupDate(Calendar.getInstance());
        return mView;
    }

    private void onClickListener(){
        imvToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nestedScroll.scrollTo(0, 0);
            }
        });
        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Shows the back-to-top button whenever the view is scrolled away from the top.
                if (scrollY > 0){
                    imvToTop.setVisibility(View.VISIBLE);
                } else {
                    imvToTop.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initView() {
        nestedScroll = (NestedScrollView) mView.findViewById(R.id.nestedScroll);
        txvDate = (TextView) mView.findViewById(R.id.txvDate);
        imvToTop = (ImageView) mView.findViewById(R.id.imvToTop);

        recDateSelect = (RecyclerView) mView.findViewById(R.id.recDateSelect);
        // Seven-column grid; the adapter reports taps back through onClickDate.
        recDateSelect.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recDateSelect.setAdapter(new DateLiveAdapter(getActivity(), this));

        recChartList = (RecyclerView) mView.findViewById(R.id.recChartList);
    }

    @Override
    public void setupSchedule(final ArrayList<ResultScheduleDate.ScheduleObject> objects) {
        // Dismissed before the null check, so a failed or empty load also ends the spinner.
        if (progressBar!=null){
            progressBar.dismiss();
        }
        // Null (a failed request) or an empty list changes nothing, so the previous day's list
        // stays on screen.
        if (objects!=null && objects.size()>0){
            mObject = objects;
            // The list is built only after the saved reminders arrive, so the adapter receives
            // programs and reminders together.
            RealmManager.getInstance().getListNotificationAll(getActivity(), new RealmManager.OnSuccessGetListNotificationListener() {
                @Override
                public void onSuccess(ArrayList<ScheduleNotificationObject> list) {
                    if (mNotiList==null){
                        mNotiList = new ArrayList<>();
                    }
                    mNotiList.clear();

                    mNotiList.addAll(list);
                    recChartList.setLayoutManager(new LinearLayoutManager(getContext()));
                    recChartList.setAdapter(new LiveChartListAdapter(getContext(), objects, mNotiList, LiveProgramFragment.this));
                    // Turned off so the outer NestedScrollView does all the scrolling.
                    recChartList.setNestedScrollingEnabled(false);

                    // Starts from the top before the delayed jump below.
                    nestedScroll.scrollTo(0, 0);
                    Handler mHandler = new Handler();
                    // The scroll reads recChartList's height, so it runs 1000 ms later instead of
                    // before the new adapter has laid out.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // scroll to the last item whose active state is 0
                            int index = 0;
                            for (int i=0; i<objects.size(); i++){
                                if (objects.get(i).getActive_state()==0){
                                    index = i;
                                }
                            }
                            // Scrolls only when that item is the fourth or later; when no item
                            // matches, index stays 0 and the view stays at the top.
                            if (index > 2){

                                txvDate.getHeight();
                                recDateSelect.getHeight();
                                // Row height is estimated as list height over row count. For
                                // example, a 2000 px list with 20 rows gives 100, and index 5
                                // scrolls to (5-1)*100 = 400.
                                int height = recChartList.getHeight()/(mObject.size());
                                int total = (index-1) * height;

                                nestedScroll.scrollTo(0, total);
                            }
                        }
                    }, 1000);
                }
            });

        }
    }

    @Override
    public void onClickListener(ResultScheduleDate.ScheduleObject scheduleObject) {

    }

    @Override
    public void onClickNotiListener(final ResultScheduleDate.ScheduleObject scheduleObject, boolean isHaveNoti) {
        // Each tap makes a new dialog and stores it, so the save callback below dismisses this
        // one.
        progressBar = new ProgressDialog(getContext(), R.style.progressStyle);
        progressBar.show();

        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        application.setScreenName(getActivity(), "SCHEDULE");
        application.setEvent("Notification", scheduleObject.getProgram_title());

        // The steps run in order: save, reread all reminders, then refresh. The reread list, not
        // the one given to this callback, drives the adapter and the alarm.
        RealmManager.getInstance().saveNotification(getActivity(), scheduleObject.getId(), scheduleObject.getProgram_title(), scheduleObject.getStart_time(), isHaveNoti, new RealmManager.OnSuccessGetListNotificationListener() {
            @Override
            public void onSuccess(ArrayList<ScheduleNotificationObject> list) {
                RealmManager.getInstance().getListNotificationAll(getActivity(), new RealmManager.OnSuccessGetListNotificationListener() {
                    @Override
                    public void onSuccess(ArrayList<ScheduleNotificationObject> list) {
                        progressBar.dismiss();
                        if (mNotiList == null){
                            mNotiList = new ArrayList<>();
                        }
                        mNotiList.clear();

                        mNotiList.addAll(list);

                        recChartList.getAdapter().notifyDataSetChanged();
                        // The alarm is recomputed from the full saved list after every change.
                        manageNotification(list);
                    }
                });
            }
        });
    }

    @Override
    public void onClickGotoLive() {
        if (mListener == null) {
            mListener = (LivePagerAdapter.OnClickEventFramgment) getParentFragment();
        }
        mListener.onClickLive();
    }

    /**
     * Cancels any armed alarm, then arms one for the first reminder in list order that is not yet
     * shown and has a non-empty title. When no such reminder exists, no alarm remains.
     */
    private void manageNotification(ArrayList<ScheduleNotificationObject> list) {
        stopAlarmManager();
        if (list.size()>0){
            for (int i=0; i<list.size(); i++){
                if (!list.get(i).isShowNotificationSuccess() && list.get(i).getTitle().length()>0){
                    stopAlarmManager();
                    Intent intent = new Intent(getActivity(), NotificationScheduleProgram.class);
                    intent.putExtra("title", list.get(i).getTitle());
                    // The time text is the reminder date's hour and minute put into the
                    // format_time string.
                    intent.putExtra("time", String.format(getActivity().getString(R.string.format_time), list.get(i).getDate().getHours(), list.get(i).getDate().getMinutes()));
                    intent.putExtra("id", list.get(i).getId());

                    // FLAG_UPDATE_CURRENT writes this reminder's extras into the PendingIntent
                    // that shares request code 300.
                    pendingIntent = PendingIntent.getBroadcast(getActivity(), ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // fire one minute before the program starts, or now if that moment has passed
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(list.get(i).getDate().getTime());
                    calendar.add(Calendar.MINUTE, -1);
                    // Seconds are zeroed, so a program at 20:00:30 gives 19:59:00.
                    calendar.set(Calendar.SECOND, 0);
                    Calendar date;
                    // If it is already 19:59:30 in that example, the alarm is set for the current
                    // time instead.
                    if (Calendar.getInstance().after(calendar)){
                        date = Calendar.getInstance();
                    } else {
                        date = calendar;
                    }

                    AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm is due.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTimeInMillis(), pendingIntent);
                    // Returning here keeps it to one alarm per pass.
                    return;
                }
            }
        }
    }

    /**
     * Builds a PendingIntent that matches the armed one (same class, request code 300) so that
     * cancel finds it.
     */
    public void stopAlarmManager(){
        Intent intent = new Intent(getActivity(), NotificationScheduleProgram.class);
        pendingIntent = PendingIntent.getBroadcast(getActivity(), ALARM_REQUEST_CODE, intent, 0);

        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        getActivity().stopService(new Intent(getContext(), NotificationScheduleProgram.class));

    }

    /**
     * Shows the date in English or Thai depending on the iseng boolean resource, then asks for
     * that day's schedule.
     */
    public void setupDate(Calendar calendar){
        if (getActivity().getResources().getBoolean(R.bool.iseng)){
            txvDate.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + " "+
                    calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + " "+
                    String.valueOf(calendar.get(Calendar.YEAR)));
        } else {
            // Thai Buddhist era year
            txvDate.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + " "+
                    calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("TH", "th")) + " "+
                    String.valueOf(calendar.get(Calendar.YEAR)+543));
        }

        // The request date is always Gregorian yyyy-MM-dd. MONTH is zero-based, hence the +1, so
        // March 5 gives 03-05.
        String date = String.format("%04d", calendar.get(Calendar.YEAR)) + "-" +
                String.format("%02d", calendar.get(Calendar.MONTH)+1) + "-" +
                String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));

        // One dialog is reused for date loads and created only if none exists yet.
        if (progressBar == null)
            progressBar = new ProgressDialog(getActivity(), R.style.progressStyle);
        progressBar.show();

        // The reply arrives later in setupSchedule, which dismisses the dialog.
        mPresenter.callServiceScheduleDate(date);
    }

    @Override
    public void onClickDate(Calendar calendar) {
        setupDate(calendar);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // recDateSelect is null until onCreateView has run, and the pager can send this hint
        // before then.
        if (isVisibleToUser && recDateSelect != null){
            if (recDateSelect.getAdapter() != null){
                DateLiveAdapter adapter = (DateLiveAdapter) recDateSelect.getAdapter();
                int currentDay = adapter.getCurrentDay();
                // setCurrentDay is skipped when getCurrentDay already returns 3.
                if (currentDay != 3)
                    adapter.setCurrentDay();
            }
        }
    }

}
