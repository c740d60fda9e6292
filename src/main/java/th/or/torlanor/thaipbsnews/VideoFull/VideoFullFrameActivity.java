package th.or.torlanor.thaipbsnews.VideoFull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Video.CustomVideoView;

/**
 * Full-screen player for one video: plays "source_key" from "time" (ms) under "title", and hands
 * the position it stopped at back to its caller as "time" (the callers' request 501).
 */
public class VideoFullFrameActivity extends Activity implements CustomVideoView.FullScreenListener {

    private CustomVideoView videoView;
    private String sourceKey;
    /**
     * Where playback starts on the next resume; onPause keeps the position reached.
     */
    private long playTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_full_frame);
        // Landscape either way round, following the sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        videoView = findViewById(R.id.vdoViewFull);
        TextView titleText = findViewById(R.id.txvTitle);

        sourceKey = getIntent().getStringExtra("source_key");
        // A missing "time" extra starts from the beginning.
        playTime = getIntent().getLongExtra("time", 0);
        titleText.setText(getIntent().getStringExtra("title"));
        videoView.setOnVideoListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so after a pause the video starts again from playTime.
        videoView.loadVideoAtPosition(this, sourceKey, playTime);
    }

    @Override
    protected void onPause() {
        // Read before stopPlayback so the position reached is kept.
        playTime = videoView.getTimePlay();
        videoView.stopPlayback();
        super.onPause();
    }

    /**
     * The player's full-screen button leaves full screen.
     */
    @Override
    public void onFullScreenClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Every exit through back or the full-screen button returns RESULT_OK with the current
        // position as "time".
        intent.putExtra("time", videoView.getTimePlay());
        setResult(RESULT_OK, intent);
        finish();
    }
}
