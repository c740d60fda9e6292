/*
 * Shows the current live broadcast: a player with title, episode and accessibility badges, or an
 * off-air image when nothing is live, plus lists of upcoming and related programs. LiveApiLoader
 * calls back into showLive, showNextLive and showRelateLive, and a changed live item in showLive
 * also requests both lists. A Handler re-polls loadLive every minute while the fragment is resumed
 * and visible, and the same start and stop calls switch the orientation listener, which opens full
 * screen on a landscape tilt. Full-screen and related screens start with request codes 501 and
 * 502, and onActivityResult restores playback from them.
 */
package live;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.live.NextLiveAdapter;
import app.ui.live.RelateLiveAdapter;

import com.bumptech.glide.Glide;

import listener.ItemActionListener;

import java.util.ArrayList;
import java.util.Calendar;

import th.or.torlanor.thaipbsnews.Live.FullLiveVideo.FullLiveActivity;
import th.or.torlanor.thaipbsnews.Model.Live.ResultGetLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultNextLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultRelateLive;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Image.ImageViewRatio;
import th.or.torlanor.thaipbsnews.UI.CustomView.Video.CustomLiveVideoView;

public class LiveFragment extends Fragment implements LiveView, CustomLiveVideoView.VideoListener {

    //region Param
    private int streamType = -1;
    /**
     * Play state kept while away from the player. It is set when the fragment is hidden, when a
     * related item opens and from the 501 result, and it is read when the fragment becomes visible
     * again or returns from 502. Because it starts true, becoming visible resumes playback unless
     * a pause was recorded.
     */
    private boolean isPlaying = true;
    /**
     * Captured in onPause before the player is paused, because isPlaying() afterwards would report
     * false; onResume uses it to decide whether to resume.
     */
    private boolean wasPlayingOnPause = false;
    /**
     * Created in onViewCreated; the refresh runnable and showLive both call it, so neither may run
     * before that.
     */
    private LiveLoader presenter;
    //endregion

    //region View
    private View rootView;
    private NestedScrollView scrollView;
    private CustomLiveVideoView videoView;
    private View videoContainer;
    private ImageViewRatio offAirImage;
    private LinearLayout smallContent;
    private LinearLayout content;
    private TextView smallTitleText, titleText;
    private TextView smallSubTitleText, subTitleText;
    private TextView soundTrackText, ccText1, ccText2, adText;
    private View expandTouchArea;
    private ImageView expandImage;
    private ImageView collapseImage;

    private RelativeLayout fullScreenGifLayout;

    private LinearLayout relatedPanel;
    private RecyclerView relateList;
    private RecyclerView nextProgramList;
    private OrientationEventListener orientationListener;

    private LinearLayout liveLayout;
    /**
     * The live result bound to the player, or null when off air, not yet loaded, or cleared to
     * force a rebind. showLive compares live ids against it, so a poll that returns the same
     * program changes nothing.
     */
    private ResultGetLive.Result liveResult;
    //endregion

    //region Timer
    private Handler handler = new Handler();
    /**
     * Loads live data, then reposts itself only while waitingRefresh is true, giving one poll per
     * minute until stopRefreshTimer clears the flag.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.loadLive();
            if(waitingRefresh) startRefreshTimer();
        }
    };
    /**
     * False until startRefreshTimer runs, so the direct run() in onViewCreated fetches once
     * without scheduling a repeat.
     */
    private boolean waitingRefresh = false;
    //endregion

    private long lastToggleTime;

    public static Fragment newInstance() {
        return new LiveFragment();
    }

    /**
     * Needs rootView from onCreateView; every later view access relies on these lookups.
     */
    private void bindViews() {
        videoContainer = rootView.findViewById(R.id.llyVideoContent);
        smallTitleText = rootView.findViewById(R.id.txvSmallTitle);
        smallSubTitleText = rootView.findViewById(R.id.txvSmallSubTitle);
        expandTouchArea = rootView.findViewById(R.id.viewExpandVideo);
        titleText = rootView.findViewById(R.id.txvTitle);
        subTitleText = rootView.findViewById(R.id.txvSubTitle);
        soundTrackText = rootView.findViewById(R.id.txvSoundTrack);
        adText = rootView.findViewById(R.id.txvAD);
        ccText1 = rootView.findViewById(R.id.txvCC1);
        ccText2 = rootView.findViewById(R.id.txvCC2);
        relatedPanel = rootView.findViewById(R.id.llyRelatePrograms);
        liveLayout = rootView.findViewById(R.id.llyLive);
        offAirImage = rootView.findViewById(R.id.imvCloseTV);
        scrollView = rootView.findViewById(R.id.scrollLiveList);
        videoView = rootView.findViewById(R.id.vdoViewContent);
        smallContent = rootView.findViewById(R.id.llySmallContent);
        content = rootView.findViewById(R.id.llyContent);
        nextProgramList = rootView.findViewById(R.id.recNextProgram);
        relateList = rootView.findViewById(R.id.recRelate);
        expandImage = rootView.findViewById(R.id.imvExpandVideo);
        collapseImage = rootView.findViewById(R.id.imvCollapsing);
        fullScreenGifLayout = rootView.findViewById(R.id.llyFullScreenGif);
    }

    private void setListeners() {
        // Tapping the collapsed bar restores the full details, scrolls to the top so the player is
        // in view, and shows its controls.
        expandTouchArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (smallContent.getVisibility() != View.GONE) {
                    lastToggleTime = Calendar.getInstance().getTimeInMillis();
                    content.setVisibility(View.VISIBLE);
                    smallContent.setVisibility(View.GONE);
                    expandImage.setVisibility(View.GONE);
                    collapseImage.setVisibility(View.VISIBLE);
                    scrollView.scrollTo(0, 0);
                    videoView.showControls();
                }
            }
        });
        // Collapses to the compact bar when scrolling downward past the player's height, and
        // expands on any upward scroll. Each switch stamps lastToggleTime, and scroll events in
        // the next 500 ms are ignored; for example, a switch at t=1000 blocks further toggles
        // until t=1501.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > videoView.getHeight() && oldScrollY < scrollY && ((Calendar.getInstance().getTimeInMillis() - lastToggleTime) > 500)) {
                    // down
                    if (smallContent.getVisibility() != View.VISIBLE) {
                        lastToggleTime = Calendar.getInstance().getTimeInMillis();
                        smallContent.setVisibility(View.VISIBLE);
                        content.setVisibility(View.GONE);
                        expandImage.setVisibility(View.VISIBLE);
                        collapseImage.setVisibility(View.GONE);
                        videoView.hideControls();
                    }
                } else if (oldScrollY > scrollY && ((Calendar.getInstance().getTimeInMillis() - lastToggleTime) > 500)) {
                    // up
                    if (smallContent.getVisibility() != View.GONE) {
                        lastToggleTime = Calendar.getInstance().getTimeInMillis();
                        smallContent.setVisibility(View.GONE);
                        content.setVisibility(View.VISIBLE);
                        expandImage.setVisibility(View.GONE);
                        collapseImage.setVisibility(View.VISIBLE);
                        videoView.showControls();
                    }
                }
            }
        });
        // Same expand steps as tapping the collapsed bar.
        expandImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (smallContent.getVisibility() != View.GONE) {
                    lastToggleTime = Calendar.getInstance().getTimeInMillis();
                    content.setVisibility(View.VISIBLE);
                    smallContent.setVisibility(View.GONE);
                    expandImage.setVisibility(View.GONE);
                    collapseImage.setVisibility(View.VISIBLE);
                    scrollView.scrollTo(0, 0);
                    videoView.showControls();
                }
            }
        });
        // Manual collapse to the compact bar; it also stamps lastToggleTime, so scrolling cannot
        // undo it for half a second.
        collapseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (smallContent.getVisibility() != View.VISIBLE) {
                    lastToggleTime = Calendar.getInstance().getTimeInMillis();
                    content.setVisibility(View.GONE);
                    smallContent.setVisibility(View.VISIBLE);
                    expandImage.setVisibility(View.VISIBLE);
                    collapseImage.setVisibility(View.GONE);
                    videoView.hideControls();
                }
            }
        });
        fullScreenGifLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFullScreenClick();
            }
        });
    }

    private void setupOrientationListener() {
        // Fires on each sensor reading with the device angle in degrees.
        orientationListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Only reacts while something is live; when off air, tilting does nothing.
                if (liveResult != null && liveResult.getLive() != null) {
                    int autoRotateOn = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                    // Landscape means a reading strictly between 80 and 100 or 260 and 280 degrees
                    // (90 counts, 80 does not), and only when the system auto-rotate setting is 1.
                    if (((orientation > 80 && orientation < 100) || (orientation > 260 && orientation < 280)) && autoRotateOn == 1) {
                        // is Landscape
                        boolean isPlay = videoView.isPlaying();
                        // Disabled first so later sensor readings do not launch the activity
                        // again; startRefreshTimer re-enables it when the fragment resumes.
                        orientationListener.disable();
                        videoView.pausePlayback();
                        if (smallContent.getVisibility() != View.GONE) {
                            content.setVisibility(View.VISIBLE);
                            smallContent.setVisibility(View.GONE);
                            expandImage.setVisibility(View.GONE);
                            collapseImage.setVisibility(View.VISIBLE);
                            scrollView.scrollTo(0, 0);
                            videoView.showControls();
                        }
                        videoView.hideControlsWithPauseIcon();
                        Intent intent = new Intent(getActivity(), FullLiveActivity.class);
                        // Unlike onFullScreenClick, this reads the stream type from the player
                        // rather than from the field.
                        intent.putExtra("streamtype", videoView.getTypeStream());
                        intent.putExtra("isPlay", isPlay);
                        startActivityForResult(intent, 501);
                    }
                }
            }
        };
        // If the sensor is unavailable or the page is hidden, the listener stays off until
        // startRefreshTimer enables it.
        if(orientationListener.canDetectOrientation() && getUserVisibleHint()) {
            orientationListener.enable();
        }
    }

    //region Presenter section
    @Override
    public void showRelateLive(final ArrayList<ResultRelateLive.RelateLiveObject> liveArr) {
        // A null or empty list hides the whole related panel.
        if (liveArr != null && liveArr.size() > 0) {
            relatedPanel.setVisibility(View.VISIBLE);
            relateList.setLayoutManager(new LinearLayoutManager(getActivity()));
            relateList.setAdapter(new RelateLiveAdapter(getActivity(), liveArr, new ItemActionListener() {
                @Override
                public void onItemAction(int position) {

                }

                @Override
                public void onItemClick(int position) {
                    // The play state is saved before pausing so that the 502 branch of
                    // onActivityResult resumes only if the player was playing.
                    isPlaying = videoView.isPlaying();
                    videoView.pausePlayback();
                    if (orientationListener != null) {
                        orientationListener.disable();
                    }
                    Intent intent = new Intent(getActivity(), ContentProgramVideoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("id", liveArr.get(position).getId());
                    intent.putExtra("request_type", liveArr.get(position).getRequest_type());
                    intent.putExtra("category_id", liveArr.get(position).getCategory_id());
                    startActivityForResult(intent, 502);
                }
            }));
        } else {
            relatedPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLive(final ResultGetLive.Result result) {
        // Binds only for a first result or a changed live id. A poll returning the same program
        // falls through both branches, and a null (failed) result leaves the screen unchanged.
        if (result != null && result.getLive() != null &&
                (liveResult == null || (liveResult != null && liveResult.getLive().getId() != result.getLive().getId()))) {
            // A new program also refreshes the upcoming and related lists.
            presenter.loadNextLive();
            presenter.loadRelateLive();
            liveResult = result;
            // Back on air after the off-air card: the player shows again in its place.
            liveLayout.setVisibility(View.VISIBLE);
            offAirImage.setVisibility(View.GONE);
            ResultGetLive.Live live = result.getLive();
            titleText.setText(live.getProgram_title());
            smallTitleText.setText(live.getProgram_title());
            subTitleText.setText(live.getEpisode_title());
            smallSubTitleText.setText(live.getEpisode_title());
            videoView.bindData(getActivity(), liveResult, streamType, 1);
            videoView.setOnVideoListener(this);
            if(videoView.isPlaying()) {
                videoView.resumePlayback();
            }

            collapseImage.setVisibility(View.VISIBLE);

            // soundtrack
            if (result.getLive().isSoundtrack()) {
                soundTrackText.setVisibility(View.VISIBLE);
                ccText2.setVisibility(View.GONE);
                if (result.getLive().isClosed_captions()) {
                    ccText1.setVisibility(View.VISIBLE);
                } else {
                    ccText1.setVisibility(View.GONE);
                }
            } else {
                soundTrackText.setVisibility(View.GONE);
                ccText1.setVisibility(View.GONE);
                if (result.getLive().isClosed_captions()) {
                    ccText2.setVisibility(View.VISIBLE);
                } else {
                    ccText2.setVisibility(View.GONE);
                }
            }

            // AD
            if (result.getLive().isAudio_desc()) {
                adText.setVisibility(View.VISIBLE);
            } else {
                adText.setVisibility(View.GONE);
            }
        } else if (result != null && result.getLive() == null) {
            // Clearing liveResult makes the next on-air result count as new and bind, even if its
            // id matches the previous one.
            liveResult = null;
            liveLayout.setVisibility(View.GONE);
            videoView.pausePlayback();

            offAirImage.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(result.getDeadAired_image()).into(offAirImage);

            // The resource flag picks the English or Thai off-air title.
            if (getResources().getBoolean(R.bool.iseng)) {
                titleText.setText(result.getTitle_en());
            } else {
                titleText.setText(result.getTitle_th());
            }
            subTitleText.setText("");
            collapseImage.setVisibility(View.GONE);
            expandImage.setVisibility(View.GONE);
            // The upcoming and related lists are still refreshed while off air.
            presenter.loadNextLive();
            presenter.loadRelateLive();
        }
    }

    @Override
    public void onRotateClick() {
    }

    @Override
    public void onFullScreenClick() {
        // The play state is read before pausing so full screen can start in the same state.
        boolean isPlay = videoView.isPlaying();
        videoView.pausePlayback();
        videoView.hideControlsWithPauseIcon();


        Intent intent = new Intent(getActivity(), FullLiveActivity.class);
        intent.putExtra("streamtype", streamType);
        intent.putExtra("screentype", 0);
        intent.putExtra("isPlay", isPlay);
        startActivityForResult(intent, 501);
    }

    @Override
    public void showNextLive(ArrayList<ResultNextLive.NextLiveObject> liveArr) {
        // A null list keeps whatever adapter was set before; an empty list still replaces it.
        if (liveArr != null) {
            nextProgramList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            nextProgramList.setAdapter(new NextLiveAdapter(getActivity(), liveArr, false, new ItemActionListener() {
                @Override
                public void onItemAction(int position) {
                }

                @Override
                public void onItemClick(int position) {
                }
            }));
        }
    }
    //endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Full screen returns its stream type and play state, falling back to -1 and true when the
        // extras are missing.
        if ((requestCode == 501 && data != null)) {
            streamType = data.getIntExtra("streamtype", -1);
            isPlaying = data.getBooleanExtra("isPlay", true);
            if (!isPlaying) {
                videoView.pausePlayback();
                videoView.showControlsWithPlayIcon();
            } else {
                videoView.resumePlayback();
            }
        } else if ((requestCode == 502 && data != null) ? isPlaying : data == null) {
            // back from related content while playing, or returned without data
            videoView.resumePlayback();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_realtime, container, false);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read before pausing: after pausePlayback the player would no longer report playing.
        streamType = videoView.getTypeStream();
        wasPlayingOnPause = videoView.isPlaying();
        if (videoView != null) {
            videoView.pausePlayback();
        }

        // Stopping the timer also disables the orientation listener, so no full-screen launch
        // happens while paused.
        if(refreshRunnable != null) {
            stopRefreshTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page that is hidden in its container stays paused and does not poll.
        if (getUserVisibleHint()) {
            if (videoView != null && liveResult != null) {
                // Playing when the app was left, or playing again after onActivityResult on the way
                // back from full screen, whose stream type the rebind applies.
                if (wasPlayingOnPause || videoView.isPlaying()) {
                    videoView.resumePlayback();
                    // Rebinding here applies any stream type returned by full screen.
                    updateLiveUi();
                }
            }


            if(refreshRunnable != null) {
                startRefreshTimer();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and the presenter are set up only when onCreateView inflated a layout.
        if (rootView != null) {
            //region View
            bindViews();
            setListeners();
            //endregion

            //region Presenter
            presenter = new LiveApiLoader(getActivity(), this);
            setupOrientationListener();
            //endregion
        }
        // The first fetch runs immediately; onResume later starts the repeating poll.
        refreshRunnable.run();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before views exist or before a live item is bound, and then nothing
        // happens.
        if (videoView != null && liveResult != null) {
            if (isVisibleToUser) {
                if(videoView != null && liveResult != null) {
                    updateLiveUi();
                    if (isPlaying) {
                        videoView.resumePlayback();
                    } else {
                        videoView.pausePlayback();
                        videoView.showControlsWithPlayIcon();
                    }
                }

                if(refreshRunnable != null) {
                    // Cleared so that the fresh loadLive reply passes showLive's id check and
                    // rebinds the player.
                    liveResult = null;
                    presenter.loadLive();
                    startRefreshTimer();
                }
            } else {
                // Play state is saved before pausing so that becoming visible again restores it.
                isPlaying = videoView.isPlaying();
                videoView.pausePlayback();

                if(refreshRunnable != null) {
                    stopRefreshTimer();
                }
            }
        }
    }

    /**
     * Rebinds text, player and badges from the stored liveResult without fetching. liveResult is
     * only set when its live item is non-null, so getLive() here is non-null whenever the caller's
     * null check passes.
     */
    public void updateLiveUi() {

        ResultGetLive.Live live = liveResult.getLive();
        titleText.setText(live.getProgram_title());
        smallTitleText.setText(live.getProgram_title());
        subTitleText.setText(live.getEpisode_title());
        smallSubTitleText.setText(live.getEpisode_title());
        Log.d("Test", "Step : Setup Live Result");
        videoView.bindData(getActivity(), liveResult, streamType, 1);
        videoView.setOnVideoListener(this);

        // soundtrack
        if (liveResult.getLive().isSoundtrack()) {
            soundTrackText.setVisibility(View.VISIBLE);
            ccText2.setVisibility(View.GONE);
            if (liveResult.getLive().isClosed_captions()) {
                ccText1.setVisibility(View.VISIBLE);
            } else {
                ccText1.setVisibility(View.GONE);
            }
        } else {
            soundTrackText.setVisibility(View.GONE);
            ccText1.setVisibility(View.GONE);
            if (liveResult.getLive().isClosed_captions()) {
                ccText2.setVisibility(View.VISIBLE);
            } else {
                ccText2.setVisibility(View.GONE);
            }
        }

        // AD
        if (liveResult.getLive().isAudio_desc()) {
            adText.setVisibility(View.VISIBLE);
        } else {
            adText.setVisibility(View.GONE);
        }
    }

    /**
     * Schedules the next poll in 60,000 ms (one minute) and turns on rotation detection. Each call
     * posts another callback, and stopRefreshTimer's removeCallbacks clears every pending one.
     */
    public void startRefreshTimer() {
        waitingRefresh = true;
        handler.postDelayed(refreshRunnable, 60_000);
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    /**
     * Clearing the flag first also stops a runnable that is already running from reposting itself.
     */
    public void stopRefreshTimer() {
        waitingRefresh = false;
        handler.removeCallbacks(refreshRunnable);
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }
}
