/*
 * Video player panel that inflates a VideoView with an overlay of play, previous, next,
 * full-screen and seek controls, and streams an HLS program at a chosen resolution. Nothing plays
 * until setVideoProgram is called. It shows a buffering dialog, stores the activity and program
 * item, and runs LoadInfo, which fetches and parses the master playlist off the main thread, then
 * picks a resolution, sets the stream URI and starts playback back on the main thread. Once the
 * player is prepared, the dialog closes and a one-second timer keeps the time label and seek bar
 * in step until StopVideo cancels it. Previous, next and full-screen taps go to the optional
 * VideoViewListener.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.R;

public class CustomVideoView2 extends RelativeLayout {

    /**
     * Filled with the base path and a resolution name: base B with 240p gives
     * Bhls/240p/playlist.m3u8, the stream for that resolution.
     */
    private static String PATH_FORMAT = "%shls/%s/playlist.m3u8";
    /**
     * Filled with the base path alone, giving the master playlist that lists the available
     * resolutions.
     */
    private static String PATH_INFO_FORMAT = "%splaylist.m3u8";

    private ImageView imvFullFrame, imvPlay, imvPrev, imvNext;
    private TextView txvTimePlay;
    private SeekBar seekTime;
    private RelativeLayout relOptionVideo;
    private VideoView vdoContent;
    private VideoViewListener mListener;
    private ProgramItem mProgramItem;
    private View mView;
    private Activity mActivity;
    private ProgressDialog pd;
    /**
     * Maps resolution name to bandwidth string, as parsed from the master playlist; it is null
     * when the fetch failed.
     */
    private HashMap<String, String> mListResulution;

    /**
     * Preferred resolution; LoadInfo replaces it with a listed one when the playlist offers others
     * but not this one.
     */
    private String sizeVideo = "240p";

    /**
     * Drives the once-a-second display refresh. It is kept so it can be cancelled when the video
     * is prepared again and in StopVideo.
     */
    private Timer timer;

    public CustomVideoView2(Context context) {
        super(context);
        initView(context);
        initOnClickListener();
    }

    public CustomVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initOnClickListener();
    }

    public CustomVideoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initOnClickListener();
    }

    public interface VideoViewListener {
        void onClickFullVideo();
        void onClickPrevPlaylist();
        void onClickNextPlaylist();
    }

    public void setOnVideoListener(VideoViewListener listener) {
        this.mListener = listener;
    }

    /**
     * The layout is inflated with this view as its parent, so the returned view is this panel, and
     * every lookup below relies on that layout's ids.
     */
    private void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mInflater != null) {
            mView = mInflater.inflate(R.layout.view_videoview2, this);
        }

        imvFullFrame = (ImageView) mView.findViewById(R.id.imvFullScreen);
        vdoContent = (VideoView) mView.findViewById(R.id.vdoContent);
        relOptionVideo = (RelativeLayout) mView.findViewById(R.id.relOptionVideo);
        txvTimePlay = (TextView) mView.findViewById(R.id.txvTimePlay);
        seekTime = (SeekBar) mView.findViewById(R.id.seekTime);

        imvPrev = (ImageView) mView.findViewById(R.id.imvPrev);
        imvPlay = (ImageView) mView.findViewById(R.id.imvPlay);
        imvNext = (ImageView) mView.findViewById(R.id.imvNext);
    }

    /**
     * Must run after initView, because every listener is attached to a view found there.
     */
    private void initOnClickListener() {
        imvFullFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickFullVideo();
                }
            }
        });

        // Tapping the panel toggles the overlay and playback together: showing the controls pauses
        // the video, and hiding them resumes it.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (relOptionVideo.getVisibility() == VISIBLE) {
                    relOptionVideo.setVisibility(GONE);
                    vdoContent.start();
                } else {
                    relOptionVideo.setVisibility(VISIBLE);
                    vdoContent.pause();
                }
            }
        });

        // Play always hides the overlay and resumes playback.
        imvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                relOptionVideo.setVisibility(GONE);
                vdoContent.start();
            }
        });

        imvPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClickPrevPlaylist();
            }
        });

        imvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClickNextPlaylist();
            }
        });

        // A tap on the video itself only shows or hides the controls; unlike a tap on the panel,
        // it leaves playback running or paused as it was.
        vdoContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (relOptionVideo.getVisibility() == VISIBLE) {
                    relOptionVideo.setVisibility(GONE);
                } else {
                    relOptionVideo.setVisibility(VISIBLE);
                }
            }
        });

        seekTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeking happens only when the thumb is released, not on every progress change.
            // Progress is in milliseconds because onPrepared sets the bar's max to the duration,
            // and the label updates at once instead of waiting for the next timer tick.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                vdoContent.seekTo(seekBar.getProgress());
                txvTimePlay.setText(getTimeShow(seekBar.getProgress())+"/"+getTimeShow(vdoContent.getDuration()));
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setVideoProgram(Activity mActivity, ProgramItem mProgramItem) {
        // A new dialog is created on each call and stays up until onPrepared dismisses it.
        pd = new ProgressDialog(getContext(), R.style.progressStyle);
        pd.setMessage("Buffering video please wait...");
        pd.show();

        // Both must be set before LoadInfo runs: the background fetch reads the program item, and
        // the prepared callback passes the activity to updateDisplay.
        this.mActivity = mActivity;
        this.mProgramItem = mProgramItem;

        getResulutionList();
    }

    private void getResulutionList() {
        // AsyncTask.execute is called from the main thread here; the task does its network read in
        // the background and applies the result on the main thread.
        new LoadInfo().execute("");
    }

    /**
     * Fetches the resolution list, then starts the stream. doInBackground runs off the main
     * thread, and onPostExecute runs on it, where the views can be touched.
     */
    class LoadInfo extends AsyncTask<String , Void, HashMap<String, String>> {

        private Exception exception;

        @Override
        protected HashMap<String, String> doInBackground(String ...params) {
            return parseHLSMetadata(params[0]);
        }

        @Override
        protected void onPostExecute(HashMap<String, String> listResult) {
            mListResulution = listResult;
            // Builds the same base path as parseHLSMetadata: the embedded URL is cut before its
            // first "embedded" and /videos/ becomes /video-objects/, so X/videos/42/embedded
            // becomes X/video-objects/42/.
            String path = mProgramItem.getEmbedded_url().split("embedded")[0].replace("/videos/", "/video-objects/");
            if (mListResulution != null) {
                int i = mListResulution.size();
            }
            // The map is keyed by resolution name; the current size is kept when it is listed or
            // when the fetch failed and the map is null.
            if (mListResulution != null && !mListResulution.isEmpty() && !mListResulution.containsKey(sizeVideo)) {
                // HashMap iteration order is not defined, so the fallback is whichever listed
                // resolution comes first, not the lowest or highest bandwidth.
                sizeVideo = mListResulution.keySet().iterator().next();
            }
            final Uri uri = Uri.parse(String.format(PATH_FORMAT,path, sizeVideo));

            vdoContent.setVideoURI(uri);
            // Playback is requested right away; VideoView begins playing once the player has
            // prepared.
            vdoContent.start();
            // When the stream is ready, the buffering dialog closes, the seek bar's range becomes
            // the duration in milliseconds and the display timer starts.
            vdoContent.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    pd.dismiss();
                    seekTime.setMax(mp.getDuration());
                    updateDisplay(mActivity, mp);
                }
            });
        }
    }

    /**
     * Opens the master playlist at the base path, reads all of it and collects each BANDWIDTH and
     * NAME pair, keyed by resolution name with the bandwidth as value.
     */
    private HashMap<String,String> parseHLSMetadata(String data)  {
        try {
            String path = mProgramItem.getEmbedded_url().split("embedded")[0];
            path = path.replace("/videos/","/video-objects/");
            URL url = new URL(String.format(PATH_INFO_FORMAT, path));

            // This is a blocking network read, so it may only run off the main thread, as it does
            // inside LoadInfo.
            InputStream inputStream = url.openStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;

            HashMap<String, String> urlMaps = new HashMap<String, String>();
            // Matches text such as BANDWIDTH=800000,NAME="480p" and yields the pair 480p to
            // 800000. A NAME that is not digits followed by p, or any other attribute between the
            // two, does not match.
            Pattern p = Pattern.compile("BANDWIDTH=(\\d+),NAME=\"(\\d+p)\"");
            StringBuilder stringBuilder = new StringBuilder();
            // Lines are joined with no separator, so the pattern runs once over the whole text.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();

            Matcher m = p.matcher(stringBuilder.toString());
            while (m.find()) {
                String bandwidth = m.group(1), resolution = m.group(2);
                // A resolution seen twice keeps the bandwidth from its last match, and a playlist
                // with no matches gives an empty map.
                urlMaps.put(resolution, bandwidth);
            }
            return urlMaps;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, which includes a malformed URL; LoadInfo then plays
        // the current size.
        return null;
    }

    /**
     * Refreshes the time label and seek bar from the player every 1000 ms, starting at once. Timer
     * runs the task on its own thread, so the view updates are posted to the main thread through
     * the activity.
     */
    private void updateDisplay(final Activity activity, final MediaPlayer mp) {
        // A new timer is made each time the video is prepared; an earlier one is cancelled first.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txvTimePlay.setText(getTimeShow(mp.getCurrentPosition()) + "/" +getTimeShow(mp.getDuration()));
                        seekTime.setProgress(mp.getCurrentPosition());
                    }
                });
            }
        },0,1000);
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss above one hour: 125000 gives 02:05 and 3725000
     * gives 01:02:05. Leftover milliseconds are dropped, so only whole seconds show.
     */
    private String getTimeShow(int msec) {
        int second = msec / 1000;
        if (second > (60 * 60)) {
            return String.format("%02d:%02d:%02d", second / (60 * 60) , (second % (60 * 60))/60, second % 60);
        }  else {
            return String.format("%02d:%02d", (second % (60 * 60))/60, second % 60);
        }
    }

    /**
     * Only the display timer is cancelled; the video itself is not stopped or released here.
     */
    public void StopVideo() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
