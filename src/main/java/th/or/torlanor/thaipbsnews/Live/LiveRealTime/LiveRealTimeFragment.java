/*
 * Shows the program now airing: a video player with title, subtitle and accessibility badges, a
 * horizontal list of upcoming programs and a vertical list of related programs. The fragment
 * leaves network work to the presenter, which calls back into setupLive, setupNextLive and
 * setupRelateLive. setupLive asks for the next and related lists again whenever the live program
 * changes or goes off air. A handler runnable polls the live info every 60 seconds while started,
 * and start and stop follow onResume, onPause and the visibility hint. Scrolling and taps switch
 * between the full layout and a compact mini-player bar, and a landscape tilt or the full-screen
 * callback hands playback to a full-screen activity.
 */
package th.or.torlanor.thaipbsnews.Live.LiveRealTime;

import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;

import th.or.torlanor.thaipbsnews.Listener.OnClickItemListener;
import th.or.torlanor.thaipbsnews.Live.Adapter.HoriLiveNextListAdapter;
import th.or.torlanor.thaipbsnews.Live.Adapter.LiveSmallListAdapter;
import th.or.torlanor.thaipbsnews.Live.FullLiveVideo.FullLiveActivity;
import th.or.torlanor.thaipbsnews.Model.Live.ResultGetLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultNextLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultRelateLive;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Image.ImageViewRatio;
import th.or.torlanor.thaipbsnews.UI.CustomView.Video.CustomLiveVideoView;

public class LiveRealTimeFragment extends Fragment implements LiveRealtimeInterface.ViewModel, CustomLiveVideoView.VideoViewListener {
    private View mView;
    private LiveRealtimeInterface.Presenter mPresenter;

    private ImageViewRatio imvCloseTV;
    private ImageView imvCollapsing, imvExpandVideo;
    private RecyclerView recNextProgram, recRelate;
    private TextView txvTitle, txvTitle2, txvSubTitle, txvSubTitle2, txvSoundTrack, txvAD, txvCC1, txvCC2;
    private View llyVideoContent, viewExpandVideo;

    private CustomLiveVideoView vdoViewContent;

    private LinearLayout llySmallContent, llyContent, llyRelatePrograms, llyLive;
    private NestedScrollView scrollLiveList;

    /**
     * Time in milliseconds of the last switch between the full and small layouts. The scroll
     * listener ignores events within 500 ms of it, so the scroll shift caused by the switch itself
     * does not flip the layout straight back.
     */
    private long mTimeStampSizeChange;
    /**
     * Last live result shown, or null when nothing is shown yet or the channel is off air.
     * setupLive compares its live id with each new result to skip redraws when the same program is
     * polled again.
     */
    private ResultGetLive.Result mResult;

    /**
     * Stream type handed to the video view. It stays -1 until one is saved in onPause or returned
     * from the full-screen activity.
     */
    private int mStreamType = -1;
    /**
     * Whether playback should resume on return from another activity or when the page becomes
     * visible again. It is captured just before the video is paused.
     */
    private boolean mIsPlay = true;

    private OrientationEventListener myOrientationEventListener;

    public static Fragment getInstance() {
        return new LiveRealTimeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_live_realtime, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mView is set in onCreateView, so the views, listeners, presenter and orientation
        // listener are set up only if the layout was inflated.
        if (mView != null) {
            initView();
            onClickListener();
            mPresenter = new LiveRealTimePresenter(getActivity(), this);
            setAutoRotateEnable();
        }
        // The first poll runs at once. It reschedules itself only if start() has already set
        // started to true.
        runnable.run();
    }

    private void setAutoRotateEnable() {
        // A sensor angle between 80 and 100 or between 260 and 280 degrees counts as landscape.
        // For example, 90 triggers full screen, while 45 or 180 do nothing.
        myOrientationEventListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int arg0) {
                if (mResult != null && mResult.getLive() != null) {
                    // This reads the system auto-rotate setting, with 0 as the default if it is
                    // unset. Full screen is launched only when the value is 1, meaning the user
                    // allows rotation.
                    int permissionCheck = Settings.System.getInt(getContext().getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION, 0);
                    if ((arg0 > 80 && arg0 < 100) || (arg0 > 260 && arg0 < 280)) {
                        if (permissionCheck == 1) {
                            boolean isPlay = vdoViewContent.isPlaying();
                            // The listener is disabled before launching so that further sensor
                            // events cannot start the full-screen activity again. start(), called
                            // from onResume, enables it again.
                            myOrientationEventListener.disable();
                            vdoViewContent.pause();
                            // If the mini bar is showing, the full layout is restored first, so
                            // the video view is in normal mode when playback comes back.
                            if (llySmallContent.getVisibility() != View.GONE) {
                                llyContent.setVisibility(View.VISIBLE);
                                llySmallContent.setVisibility(View.GONE);
                                imvExpandVideo.setVisibility(View.GONE);
                                imvCollapsing.setVisibility(View.VISIBLE);
                                scrollLiveList.scrollTo(0, 0);
                                vdoViewContent.setNormalView();
                            }
                            vdoViewContent.hideOption();
                            Intent intent = new Intent(getActivity(), FullLiveActivity.class);
                            intent.putExtra("streamtype", vdoViewContent.getTypeStream());
                            intent.putExtra("isPlay", isPlay);
                            // onActivityResult handles request code 501 and uses it to restore the
                            // stream type and the play state.
                            startActivityForResult(intent, 501);
                        }
                    }
                }

            }
        };
        if (myOrientationEventListener.canDetectOrientation()) {
            myOrientationEventListener.enable();
        }

    }

    /**
     * True between start() and stop(). The runnable posts its next run only while this is set.
     */
    private boolean started = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * polls run on that thread.
     */
    private Handler handler = new Handler();
    // Polls the live info and reschedules itself every minute while started
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mPresenter.callServiceGetLive();
            if (started)
                start();
        }
    };

    /**
     * Cancels the pending poll and stops orientation tracking. It is called from onPause and when
     * the page becomes hidden.
     */
    public void stop() {
        started = false;
        handler.removeCallbacks(runnable);
        if (myOrientationEventListener != null)
            myOrientationEventListener.disable();
    }

    public void start() {
        started = true;
        // Each call posts one more delayed run, so calling start() twice without stop() in between
        // leaves two polls pending.
        handler.postDelayed(runnable, 60000L);
        if (myOrientationEventListener != null)
            myOrientationEventListener.enable();
    }

    private void onClickListener() {
        // Tapping the mini bar restores the full layout and scrolls back to the top.
        viewExpandVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llySmallContent.getVisibility() != View.GONE) {
                    // The timestamp is recorded so that the scroll caused by scrollTo does not at
                    // once collapse the layout again.
                    mTimeStampSizeChange = Calendar.getInstance().getTimeInMillis();
                    llyContent.setVisibility(View.VISIBLE);
                    llySmallContent.setVisibility(View.GONE);
                    imvExpandVideo.setVisibility(View.GONE);
                    imvCollapsing.setVisibility(View.VISIBLE);
                    scrollLiveList.scrollTo(0, 0);
                    vdoViewContent.setNormalView();
                }
            }
        });

        scrollLiveList.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The layout collapses to the mini player when the view is scrolling down, is past
                // the video's height and at least 500 ms have passed since the last switch. For
                // example, with a 600 px video, a move from 640 to 650 one second after the last
                // switch collapses it, but scrollY 500 does not.
                if (scrollY > vdoViewContent.getHeight() && oldScrollY < scrollY && Calendar.getInstance().getTimeInMillis() - mTimeStampSizeChange > 500) {
                    if (llySmallContent.getVisibility() != View.VISIBLE) {
                        mTimeStampSizeChange = Calendar.getInstance().getTimeInMillis();
                        llySmallContent.setVisibility(View.VISIBLE);
                        llyContent.setVisibility(View.GONE);
                        imvExpandVideo.setVisibility(View.VISIBLE);
                        imvCollapsing.setVisibility(View.GONE);
                        vdoViewContent.setSmallView();
                    }
                } else if (oldScrollY > scrollY && Calendar.getInstance().getTimeInMillis() - mTimeStampSizeChange > 500
                        && llySmallContent.getVisibility() != View.GONE) {
                    // Any upward scroll outside the 500 ms window expands the mini bar back to the
                    // full layout, whatever the scroll position.
                    mTimeStampSizeChange = Calendar.getInstance().getTimeInMillis();
                    llySmallContent.setVisibility(View.GONE);
                    llyContent.setVisibility(View.VISIBLE);
                    imvExpandVideo.setVisibility(View.GONE);
                    imvCollapsing.setVisibility(View.VISIBLE);
                    vdoViewContent.setNormalView();
                }
            }
        });

        // The expand icon behaves the same as tapping the mini bar.
        imvExpandVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llySmallContent.getVisibility() != View.GONE) {
                    mTimeStampSizeChange = Calendar.getInstance().getTimeInMillis();
                    llyContent.setVisibility(View.VISIBLE);
                    llySmallContent.setVisibility(View.GONE);
                    imvExpandVideo.setVisibility(View.GONE);
                    imvCollapsing.setVisibility(View.VISIBLE);
                    scrollLiveList.scrollTo(0, 0);
                    vdoViewContent.setNormalView();
                }
            }
        });

        // The collapse icon forces the mini layout without changing the scroll position.
        imvCollapsing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llySmallContent.getVisibility() != View.VISIBLE) {
                    mTimeStampSizeChange = Calendar.getInstance().getTimeInMillis();
                    llyContent.setVisibility(View.GONE);
                    llySmallContent.setVisibility(View.VISIBLE);
                    imvExpandVideo.setVisibility(View.VISIBLE);
                    imvCollapsing.setVisibility(View.GONE);
                    vdoViewContent.setSmallView();
                }
            }
        });
    }

    /**
     * The small-bar title views are stored in the fields ending in 2. setupLive and
     * setupLiveResult fill them with the same text as the main titles.
     */
    private void initView() {
        llyVideoContent = mView.findViewById(R.id.llyVideoContent);

        txvTitle2 = mView.findViewById(R.id.txvSmallTitle);
        txvSubTitle2 = mView.findViewById(R.id.txvSmallSubTitle);
        viewExpandVideo = mView.findViewById(R.id.viewExpandVideo);

        txvTitle = mView.findViewById(R.id.txvTitle);
        txvSubTitle = mView.findViewById(R.id.txvSubTitle);

        txvSoundTrack = mView.findViewById(R.id.txvSoundTrack);
        txvAD = mView.findViewById(R.id.txvAD);
        txvCC1 = mView.findViewById(R.id.txvCC1);
        txvCC2 = mView.findViewById(R.id.txvCC2);

        llyRelatePrograms = mView.findViewById(R.id.llyRelatePrograms);
        llyLive = mView.findViewById(R.id.llyLive);
        imvCloseTV = mView.findViewById(R.id.imvCloseTV);
        scrollLiveList = mView.findViewById(R.id.scrollLiveList);
        vdoViewContent = mView.findViewById(R.id.vdoViewContent);
        llySmallContent = mView.findViewById(R.id.llySmallContent);
        llyContent = mView.findViewById(R.id.llyContent);
        recNextProgram = mView.findViewById(R.id.recNextProgram);
        recRelate = mView.findViewById(R.id.recRelate);
        imvExpandVideo = mView.findViewById(R.id.imvExpandVideo);
        imvCollapsing = mView.findViewById(R.id.imvCollapsing);
    }

    @Override
    public void setupLive(ResultGetLive.Result mResult) {
        // The views are redrawn only for a new live program. A poll returning the same id is
        // skipped, so the video is not restarted every minute. A null result changes nothing.
        if (mResult != null && mResult.getLive() != null && (this.mResult == null || this.mResult.getLive().getId() != mResult.getLive().getId())) {
            // The next and related lists are refreshed each time the program changes.
            mPresenter.callServiceGetNextLive();
            mPresenter.callServiceGetRelateLive();
            this.mResult = mResult;
            ResultGetLive.Live live = mResult.getLive();
            txvTitle.setText(live.getProgram_title());
            txvTitle2.setText(live.getProgram_title());
            txvSubTitle.setText(live.getEpisode_title());
            txvSubTitle2.setText(live.getEpisode_title());
            vdoViewContent.setVideoProgram(getActivity(), mResult, mStreamType);
            vdoViewContent.setOnVideoListener(this);
            if (vdoViewContent.isPlaying())
                vdoViewContent.resume();
            llyLive.setVisibility(View.VISIBLE);
            imvCloseTV.setVisibility(View.GONE);
            imvCollapsing.setVisibility(View.VISIBLE);
            // With a soundtrack, captions are shown through txvCC1; without one, through txvCC2.
            // So at most one caption badge is visible.
            if (mResult.getLive().isSoundtrack()) {
                txvSoundTrack.setVisibility(View.VISIBLE);
                txvCC2.setVisibility(View.GONE);
                if (mResult.getLive().isClosed_captions()) {
                    txvCC1.setVisibility(View.VISIBLE);
                } else {
                    txvCC1.setVisibility(View.GONE);
                }
            } else {
                txvSoundTrack.setVisibility(View.GONE);
                txvCC1.setVisibility(View.GONE);
                if (mResult.getLive().isClosed_captions()) {
                    txvCC2.setVisibility(View.VISIBLE);
                } else {
                    txvCC2.setVisibility(View.GONE);
                }
            }
            if (mResult.getLive().isAudio_desc()) {
                txvAD.setVisibility(View.VISIBLE);
            } else {
                txvAD.setVisibility(View.GONE);
            }
        } else if (mResult != null && mResult.getLive() == null) {
            // This is the off-air case: a result arrives but holds no live program. Clearing
            // mResult makes the next program that appears count as new, so it is fully set up.
            this.mResult = null;
            llyLive.setVisibility(View.GONE);
            vdoViewContent.pause();
            imvCloseTV.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(mResult.getDeadAired_image()).into(imvCloseTV);
            // The iseng boolean resource decides whether the English or the Thai title is shown.
            if (getResources().getBoolean(R.bool.iseng)) {
                txvTitle.setText(mResult.getTitle_en());
            } else {
                txvTitle.setText(mResult.getTitle_th());
            }
            txvSubTitle.setText("");
            imvCollapsing.setVisibility(View.GONE);
            imvExpandVideo.setVisibility(View.GONE);
            mPresenter.callServiceGetNextLive();
            mPresenter.callServiceGetRelateLive();
        }
    }

    @Override
    public void setupNextLive(ArrayList<ResultNextLive.NextLiveObject> array) {
        // A null array, which the presenter sends on failure, leaves the list that was already
        // shown.
        if (array != null) {
            recNextProgram.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Item and bookmark clicks on upcoming programs do nothing.
            recNextProgram.setAdapter(new HoriLiveNextListAdapter(getActivity(), array, false, new OnClickItemListener() {
                @Override
                public void onClickListener(int position) {

                }

                @Override
                public void onClickBookmarkNews(int position) {

                }
            }));
        }
    }

    @Override
    public void setupRelateLive(ArrayList<ResultRelateLive.RelateLiveObject> array) {
        // A failed or empty response hides the whole related section.
        if (array != null && array.size() > 0) {
            llyRelatePrograms.setVisibility(View.VISIBLE);
            recRelate.setLayoutManager(new LinearLayoutManager(getActivity()));
            recRelate.setAdapter(new LiveSmallListAdapter(getActivity(), array, new OnClickItemListener() {
                @Override
                public void onClickListener(int position) {
                    // The play state is stored so that onActivityResult with code 502 resumes only
                    // if the video was playing.
                    mIsPlay = vdoViewContent.isPlaying();
                    vdoViewContent.pause();
                    if (myOrientationEventListener != null) {
                        myOrientationEventListener.disable();
                    }
                    Intent intent = new Intent(getActivity(), ContentProgramVideoActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the program activity
                    // to the top instead of stacking a new one, clearing the activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("id", array.get(position).getId());
                    intent.putExtra("request_type", array.get(position).getRequest_type());
                    intent.putExtra("category_id", array.get(position).getCategory_id());
                    startActivityForResult(intent, 502);
                }

                @Override
                public void onClickBookmarkNews(int position) {

                }
            }));
        } else {
            llyRelatePrograms.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickNextPlaylist() {

    }

    @Override
    public void onClickPrevPlaylist() {

    }

    @Override
    public void onClickFullVideo() {
        // This is the same hand-off as the rotation path. The play state is captured before
        // pausing and sent with the stream type under request code 501.
        boolean isPlay = vdoViewContent.isPlaying();
        vdoViewContent.pause();
        vdoViewContent.hideOption();
        Intent intent = new Intent(getActivity(), FullLiveActivity.class);
        intent.putExtra("streamtype", vdoViewContent.getTypeStream());
        intent.putExtra("isPlay", isPlay);
        startActivityForResult(intent, 501);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback and polling resume only when the page is marked visible to the user.
        if (getUserVisibleHint()) {
            if (vdoViewContent != null && mResult != null && vdoViewContent.isPlaying()) {
                vdoViewContent.resume();
                // This rebinds the video with the mStreamType saved in onPause.
                setupLiveResult();
            }
            if (runnable != null) {
                start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The current stream type is saved so that the same stream is attached again later.
        mStreamType = vdoViewContent.getTypeStream();
        if (vdoViewContent != null)
            vdoViewContent.pause();
        if (runnable != null) {
            stop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This acts only after the video view exists and a live program has been shown.
        if (vdoViewContent != null && mResult != null) {
            if (isVisibleToUser) {
                if (vdoViewContent != null && mResult != null) {
                    setupLiveResult();
                    if (mIsPlay)
                        vdoViewContent.resume();
                    else {
                        vdoViewContent.pause();
                        vdoViewContent.showOption();
                    }
                }
                if (runnable != null) {
                    // Clearing mResult lets the immediate poll count as a new program, so
                    // setupLive redraws everything and refreshes both lists.
                    mResult = null;
                    mPresenter.callServiceGetLive();
                    start();
                }
            } else {
                // The play state is captured before pausing, so it can be restored when the page
                // becomes visible again.
                mIsPlay = vdoViewContent.isPlaying();
                vdoViewContent.pause();
                if (runnable != null) {
                    stop();
                }
            }
        }
    }

    /**
     * Binds the current mResult to the titles, the video view and the badges, with no id check and
     * no list requests. It needs a non-null mResult with a live program.
     */
    public void setupLiveResult() {
        ResultGetLive.Live live = mResult.getLive();
        txvTitle.setText(live.getProgram_title());
        txvTitle2.setText(live.getProgram_title());
        txvSubTitle.setText(live.getEpisode_title());
        txvSubTitle2.setText(live.getEpisode_title());
        Log.d("Test", "Step : Setup Live Result");
        vdoViewContent.setVideoProgram(getActivity(), mResult, mStreamType);
        vdoViewContent.setOnVideoListener(this);
        if (mResult.getLive().isSoundtrack()) {
            txvSoundTrack.setVisibility(View.VISIBLE);
            txvCC2.setVisibility(View.GONE);
            if (mResult.getLive().isClosed_captions()) {
                txvCC1.setVisibility(View.VISIBLE);
            } else {
                txvCC1.setVisibility(View.GONE);
            }
        } else {
            txvSoundTrack.setVisibility(View.GONE);
            txvCC1.setVisibility(View.GONE);
            if (mResult.getLive().isClosed_captions()) {
                txvCC2.setVisibility(View.VISIBLE);
            } else {
                txvCC2.setVisibility(View.GONE);
            }
        }
        if (mResult.getLive().isAudio_desc()) {
            txvAD.setVisibility(View.VISIBLE);
        } else {
            txvAD.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 501) {
            // The full-screen activity returns the stream type it ended on and whether it was
            // playing. If it was not playing, the controls are shown on the paused video.
            mStreamType = data.getIntExtra("streamtype", -1);
            mIsPlay = data.getBooleanExtra("isPlay", true);
            if (mIsPlay) {
                vdoViewContent.resume();
            } else {
                vdoViewContent.pause();
                vdoViewContent.showOption();
            }
        } else if (requestCode == 502) {
            // On return from a related program, the video resumes only if it was playing when the
            // item was tapped.
            if (mIsPlay) {
                vdoViewContent.resume();
            }
        }
    }
}
