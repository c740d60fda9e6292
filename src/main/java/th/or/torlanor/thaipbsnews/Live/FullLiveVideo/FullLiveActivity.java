/*
 * Plays the current live programme full screen, locked to the portrait or landscape orientation
 * given by the launching intent. A presenter loads the programme and answers through
 * setVideoProgram, which binds it to the video view. While the screen is resumed, a handler
 * reloads the programme every minute. Rotating relaunches this same screen in the other
 * orientation, and going back returns the stream type and playing state to the caller.
 */
package th.or.torlanor.thaipbsnews.Live.FullLiveVideo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import live.LiveProgramPresenter;
import live.LiveProgramView;

import th.or.torlanor.thaipbsnews.Model.Live.ResultGetLive;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Video.CustomLiveVideoView;

public class FullLiveActivity extends Activity implements LiveProgramView, CustomLiveVideoView.VideoListener {

    private ResultGetLive.Result currentProgram;
    private LiveProgramPresenter presenter;
    private boolean isPlay = true;
    private int streamType = -1;
    private int screenType = 0; // 0 = portrait, 1 = landscape
    private boolean refreshEnabled = false;
    private Handler handler = new Handler();
    private CustomLiveVideoView liveView;
    // Reloads the live program and reschedules itself while refreshing is enabled.
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            presenter.loadProgram();

            if (refreshEnabled) 
                startRefresh();
        }
    };


    private void bindViews() {
        liveView = (CustomLiveVideoView) findViewById(R.id.liveView);

    }

    @Override
    public void setVideoProgram(ResultGetLive.Result program) {
        // Off air the answer has no live programme: there is nothing to bind.
        if (program != null && program.getLive() != null) {
            // Binding happens only for the first programme or when the live id changes, so the
            // reload each minute that returns the same programme leaves the running player alone.
            if (currentProgram == null || currentProgram.getLive().getId() != program.getLive().getId()) {
                currentProgram = program;
                System.out.println("setVideoProgram# "+ streamType+" " + screenType);
                liveView.bindData(this, currentProgram, streamType, screenType);
                liveView.setOnVideoListener(this);
            }
        }
    }

    @Override
    public void onFullScreenClick() {
        onBackPressed();
    }


    /**
     * Each call queues one reload 60 000 ms ahead. The refresh task calls this again after it
     * runs, which keeps the cycle going until stopRefresh clears the flag and removes the queued
     * task.
     */
    public void startRefresh() {
        refreshEnabled = true;
        handler.postDelayed(refreshTask, 60 * 1000);
    }

    public void stopRefresh() {
        refreshEnabled = false;
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onRotateClick() {
        liveView.release();
        liveView.hideControlsWithPauseIcon();
        Intent returnIntent = new Intent(this, FullLiveActivity.class);

        // The stream type is carried over so the new instance binds the same stream. For example,
        // screenType 1 sends 0, and the new onCreate then requests portrait.
        returnIntent.putExtra("streamtype", liveView.getTypeStream());

        if (screenType == 1)
            returnIntent.putExtra("screentype", 0);
        else
            returnIntent.putExtra("screentype", 1);
        returnIntent.putExtra("isPlay", true);
        // The relaunched screen answers the live page's request (501) in this one's place.
        returnIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(returnIntent);
        finish();

    }

    @Override
    public void onBackPressed() {
        // The caller gets these extras in its result, so it can continue with the same stream and
        // play state.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("streamtype", liveView.getTypeStream());
        returnIntent.putExtra("isPlay", liveView.isPlaying());
        setResult(Activity.RESULT_OK, returnIntent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_fullscreen_live);

        bindViews();

        streamType = getIntent().getIntExtra("streamtype", -1);
        screenType = getIntent().getIntExtra("screentype", 0);
        isPlay = getIntent().getBooleanExtra("isPlay", true);
        presenter = new LiveProgramPresenter(this, this);

        // This runs a first load at once. refreshEnabled is still false here, so the task does not
        // reschedule itself; the timed cycle starts in onResume.
        refreshTask.run();

        if (screenType == 0)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the player and stopping the timer here, then restarting both in onResume,
        // limits reloads and playback to the time the screen is in front.
        if (liveView != null)
            liveView.release();

        if (refreshTask != null)
            stopRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (refreshTask != null) {
            presenter.loadProgram();
            startRefresh();
        }
    }

}
