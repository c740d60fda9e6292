/*
 * Shows one day's program schedule with a date picker and lets the user toggle reminders. Picking
 * a date, or opening the view, which uses today, shows a progress dialog and asks ScheduleLoader
 * for that day. onScheduleLoaded then reads the stored reminders from ReminderStore and builds the
 * list adapter from both lists. Toggling a reminder saves it, reads the reminders again, refreshes
 * the list and re-arms one alarm for the next unfinished reminder.
 */
package app.live2;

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

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reminder.model.ReminderEntry;
import app.reminder.storage.ReminderStore;
import app.ui.live.CalendarDateAdapter;
import app.ui.live.LiveTabsAdapter;
import app.ui.live.ScheduleAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import th.or.torlanor.thaipbsnews.Application.AnalyticsApplication;
import th.or.torlanor.thaipbsnews.Live.Notification.NotificationScheduleProgram;
import th.or.torlanor.thaipbsnews.Model.Live.ResultScheduleDate;
import th.or.torlanor.thaipbsnews.R;

public class LiveScheduleFragment extends Fragment implements
        ScheduleAdapter.ScheduleItemListener,
        ScheduleCallback,
        CalendarDateAdapter.OnDateSelectedListener {

    private View rootView;
    private ImageView toTopButton;
    private NestedScrollView scrollView;
    private TextView dateText;
    private RecyclerView chartRecycler;
    private RecyclerView dateRecycler;

    private ProgressDialog progressDialog;
    /**
     * Holds the last non-empty schedule. Its size divides the list height to estimate one row's
     * height when auto-scrolling.
     */
    private ArrayList<ResultScheduleDate.ScheduleObject> scheduleObjects;
    private ScheduleLoader scheduleLoader;
    /**
     * The same list object is handed to ScheduleAdapter, so the callbacks clear and refill it in
     * place instead of replacing it, and the adapter sees each update.
     */
    private ArrayList<ReminderEntry> programs;

    /**
     * Set by newInstance. A fragment the system restores has none, and uses the parent fragment
     * that holds the pager.
     */
    private LiveTabsAdapter.OnTabRefreshListener navigator;

    /**
     * Reassigned by both cancelAlarm and scheduleNextAlarm, which build it with the same receiver
     * class and request code.
     */
    private PendingIntent alarmIntent;

    public static Fragment newInstance(LiveTabsAdapter.OnTabRefreshListener ref) {
        LiveScheduleFragment fragment = new LiveScheduleFragment();
        fragment.navigator = ref;
        return fragment;
    }

    private void bindViews() {
        scrollView = rootView.findViewById(R.id.nestedScroll);
        dateText = rootView.findViewById(R.id.txvDate);
        toTopButton = rootView.findViewById(R.id.imvToTop);

        dateRecycler = rootView.findViewById(R.id.recDateSelect);
        // Seven columns, so the selectable dates wrap seven to a row.
        dateRecycler.setLayoutManager(new GridLayoutManager(getContext(), 7));
        dateRecycler.setAdapter(new CalendarDateAdapter(getActivity(), this));

        chartRecycler = rootView.findViewById(R.id.recChartList);
    }

    /**
     * Arms an alarm only for the first entry that is not finished and has a non-empty title. It
     * fires one minute before the start, with seconds zeroed: a 20:30:45 start fires at 20:29:00.
     * If that moment has passed, it fires now. The armed alarm is cancelled first, so removing
     * the last reminder leaves none.
     */
    private void scheduleNextAlarm(ArrayList<ReminderEntry> schedules) {
        cancelAlarm();
        if (schedules.size() > 0) {
            for (int i = 0; i < schedules.size(); i++) {
                if (!schedules.get(i).isFinished() && schedules.get(i).getTitle().length() > 0) {
                    Intent alarmIntentReceiver = new Intent(getActivity(), NotificationScheduleProgram.class);
                    alarmIntentReceiver.putExtra("title", schedules.get(i).getTitle());
                    alarmIntentReceiver.putExtra("time", String.format(
                            getActivity().getString(R.string.format_time),
                            schedules.get(i).getStartTime().getHours(),
                            schedules.get(i).getStartTime().getMinutes()));
                    alarmIntentReceiver.putExtra("id", schedules.get(i).getId());

                    // Request code 300 must match cancelAlarm. PendingIntent matching ignores
                    // extras, so a later call replaces the earlier alarm; FLAG_UPDATE_CURRENT puts
                    // this reminder's extras in the PendingIntent cancelAlarm made without them.
                    alarmIntent = PendingIntent.getBroadcast(getActivity(), 300, alarmIntentReceiver, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    Calendar timeSet = Calendar.getInstance();
                    timeSet.setTimeInMillis(schedules.get(i).getStartTime().getTime());
                    timeSet.add(Calendar.MINUTE, -1);
                    timeSet.set(Calendar.SECOND, 0);
                    Calendar timeNow = Calendar.getInstance();
                    if (timeNow.after(timeSet)) {
                        timeSet = Calendar.getInstance();
                    }

                    AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    // RTC_WAKEUP takes wall-clock milliseconds and wakes the device. The system
                    // may batch set alarms, so delivery can come somewhat after this time.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, timeSet.getTimeInMillis(), alarmIntent);
                    break;
                }
            }
        }
    }

    private void setupListeners() {
        toTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.scrollTo(0, 0);
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int x, int y, int oldx, int oldy) {
                // The to-top button is visible only while the page is scrolled away from the top.
                toTopButton.setVisibility(y > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onDateSelected(Calendar cal) {
        updateDateLabel(cal);
    }

    @Override
    public void onScheduleLoaded(final ArrayList<ResultScheduleDate.ScheduleObject> schedules) {
        // The dialog is shown before every load, so it is dismissed on every result, including
        // null or empty ones.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A null result (error response or failed request) or an empty list leaves the previous
        // schedule and adapter in place.
        if (schedules != null && schedules.size() > 0) {
            scheduleObjects = schedules;
            final ReminderStore.ResultCallback callback = new ReminderStore.ResultCallback() {
                @Override
                public void onResult(ArrayList<ReminderEntry> pushes) {
                    if (programs == null) {
                        programs = new ArrayList<>();
                    }
                    programs.clear();
                    programs.addAll(pushes);
                    // A new adapter is built on each load, so the rows match the date just loaded
                    // and the reminders just read.
                    chartRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                    chartRecycler.setAdapter(new ScheduleAdapter(getContext(),
                            schedules,
                            programs,
                            LiveScheduleFragment.this));
                    // With nested scrolling off, the outer NestedScrollView scrolls the list
                    // together with the rest of the page.
                    chartRecycler.setNestedScrollingEnabled(false);

                    scrollView.scrollTo(0, 0);
                    // Deferred by 1000 ms. The list height read below is whatever the layout holds
                    // at that moment.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int position = 0;
                            // Keeps the last index whose active state is 0, and 0 when none
                            // matches.
                            for (int i = 0; i < schedules.size(); i++) {
                                if (schedules.get(i).getActive_state() == 0) {
                                    position = i;
                                }


                            }
                            // Scrolls only when that index is above 2. The row height is the list
                            // height divided by the item count in integer division: a 2000-pixel
                            // list of 20 items gives 100, and position 5 scrolls to 400, which
                            // leaves one row above it.
                            if (position>2){
                                float date = dateText.getHeight() ;
                                float calender = dateRecycler.getHeight() ;
                                float schedule = chartRecycler.getHeight() / scheduleObjects.size() ;

                                scrollView.scrollTo(0, (position-1) * (int)schedule);

                            }

                        }
                    }, 1000);
                }
            };
            // The list is built inside this callback, so the schedule appears only after the
            // reminders have been read.
            ReminderStore.getInstance().loadUpcoming(getActivity(), callback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_program, container, false);

        bindViews();
        setupListeners();

        // The loader must exist before updateDateLabel, which starts the first load for today.
        scheduleLoader = new ScheduleLoader(getActivity(), this);
        updateDateLabel(Calendar.getInstance());

        return rootView;
    }

    @Override
    public void onScheduleClick(ResultScheduleDate.ScheduleObject schedule) {
    }

    @Override
    public void onNotificationToggle(final ResultScheduleDate.ScheduleObject schedule, final boolean isChecked) {
        // Each toggle creates a new dialog in the shared field, so the dismiss in refreshCallback
        // closes this one.
        progressDialog = new ProgressDialog(getContext(), R.style.progressStyle);
        progressDialog.show();

        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        application.trackScreen(getActivity(), "SCHEDULE");
        application.trackEvent("Notification", schedule.getProgram_title());

        final ReminderStore.ResultCallback callback = new ReminderStore.ResultCallback() {
            @Override
            public void onResult(final ArrayList<ReminderEntry> pushes) {
                // The list passed to the outer callback goes unused, and the reminders are read
                // again here after the save.
                ReminderStore.ResultCallback refreshCallback = new ReminderStore.ResultCallback() {
                    @Override
                    public void onResult(ArrayList<ReminderEntry> pushes) {
                        progressDialog.dismiss();

                        if (programs == null) {
                            programs = new ArrayList<>();
                        }
                        programs.clear();
                        programs.addAll(pushes);

                        // The adapter holds this same programs list, so refilling it and notifying
                        // the adapter redraws the rows.
                        chartRecycler.getAdapter().notifyDataSetChanged();

                        // Re-arms the alarm from the fresh list. Because scheduleNextAlarm cancels
                        // first, no alarm remains when no reminder qualifies.
                        scheduleNextAlarm(pushes);
                    }
                };

                ReminderStore.getInstance().loadUpcoming(getActivity(), refreshCallback);
            }
        };

        ReminderStore.getInstance().saveNotification(
                getActivity(),
                schedule.getId(),
                schedule.getProgram_title(),
                schedule.getStart_time(),
                isChecked,
                callback);
    }

    public void updateDateLabel(Calendar cal) {
        // The iseng resource chooses the English or Thai label. The Thai branch shows the year
        // plus 543, so 2024 is shown as 2567.
        if (getActivity().getResources().getBoolean(R.bool.iseng)) {
            dateText.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)) +
                    " " +
                    cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) +
                    " " +
                    String.valueOf(cal.get(Calendar.YEAR)));
        } else {
            dateText.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)) +
                    " " +
                    cal.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("TH", "th")) +
                    " " +
                    String.valueOf(cal.get(Calendar.YEAR) + 543));
        }


        // The request date uses the unshifted year in yyyy-MM-dd form. Calendar months start at 0,
        // so March gives 03.
        String y = String.format("%04d", cal.get(Calendar.YEAR));
        String m = String.format("%02d", cal.get(Calendar.MONTH) + 1);
        String d = String.format("%02d", cal.get(Calendar.DAY_OF_MONTH));
        String date = y + "-" + m + "-" + d;

        // One dialog is reused across date loads and shown before each request, and
        // onScheduleLoaded dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.progressStyle);
        }
        progressDialog.show();
        scheduleLoader.loadSchedule(date);
    }

    /**
     * Builds a PendingIntent that matches the one scheduleNextAlarm arms, since matching ignores
     * extras, and cancels it at the AlarmManager. It also stops the NotificationScheduleProgram
     * service if it is running.
     */
    public void cancelAlarm() {
        Intent intent = new Intent(getActivity(), NotificationScheduleProgram.class);
        alarmIntent = PendingIntent.getBroadcast(getActivity(), 300, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent);
        getActivity().stopService(new Intent(getContext(), NotificationScheduleProgram.class));
    }

    @Override
    public void onCurrentProgramClick() {
        if (navigator == null) {
            // The parent fragment must implement OnTabRefreshListener, or this cast throws.
            navigator = (LiveTabsAdapter.OnTabRefreshListener) getParentFragment();
        }
        navigator.onTabRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the page becomes visible, the date selection is reset unless position 3 is
        // already selected.
        if (isVisibleToUser && dateRecycler.getAdapter() != null) {
            CalendarDateAdapter calAdapter = (CalendarDateAdapter) dateRecycler.getAdapter();
            if (calAdapter.getSelectedPosition() != 3) {
                calAdapter.resetSelection();
            }
        }
    }
}
