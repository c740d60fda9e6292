/*
 * A RelativeLayout widget that plays an HLS video with ExoPlayer behind its own play button, seek
 * bar, time label, resolution picker and full-screen button. A load call stores the activity and
 * video id, releases any earlier player, and starts ResolutionLoadTask. The task downloads the
 * master playlist off the UI thread, parses its variant streams into a map keyed by name, then
 * builds and prepares a new player on the UI thread whether or not any variants were found. Once
 * the player reports ready, a one-second timer keeps the time label and seek bar current. Picking
 * a resolution sets a track override on the video renderer, and the playing flag is shared by the
 * play button, audio-focus callbacks and toggleOptions.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import adapter.ResolutionAdapter;
import app.attrs.StyleableAttrs;
import app.popup.Resolution;
import app.popup.ResolutionDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Layout.CustomLinearLayoutRatio;

/**
 * Also the audio-focus listener passed when setupExoPlayer requests focus, so focus changes pause
 * or resume the same player.
 */
public class CustomVideoView extends RelativeLayout implements AudioManager.OnAudioFocusChangeListener {

    // Resource
    private RelativeLayout optionLayout;
    private RelativeLayout stopOptionLayout;
    private ImageView fullScreenButton;
    private ImageView playButton;
    private TextView timeText;
    private TextView resolutionText;
    private SeekBar seekBar;
    private PlayerView playerView;
    // Variables
    private String videoId;
    /**
     * Updated by pausePlayer, resumePlayer and the first ready event; the play button uses it to
     * decide whether a tap pauses or resumes.
     */
    private boolean playing;
    /**
     * Last known playback position in milliseconds, written by the timer, the seek bar and
     * getTimePlay; getTimePlay returns it when there is no player.
     */
    private long position = 0;
    /**
     * Becomes true at the first STATE_READY, so only that event sets the seek bar maximum and
     * marks playback as playing.
     */
    private boolean ready = false;
    /**
     * Read from the first styleable attribute before inflation, and chooses which layout initViews
     * inflates.
     */
    private boolean fullScreen = false;
    private Activity activity;
    /**
     * At most one timer runs at a time: startProgressTimer cancels the old one before scheduling,
     * and stopPlayback cancels and clears it.
     */
    private Timer timer;
    /**
     * Milliseconds to seek to once the player is ready; it is reset to 0 after any ready event, so
     * the seek happens once per load.
     */
    private long startPosition = 0;
    // Exo player
    private SimpleExoPlayer player;
    /**
     * Created anew by every setupExoPlayer call, but handed to the player only when a new player
     * is built.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * Variant streams keyed by their NAME value, such as "720p"; set by ResolutionLoadTask and
     * null when the playlist fetch failed.
     */
    private HashMap<String, Resolution> resolutions;
    /**
     * Optional; when set, it is told about taps on the full-screen button.
     */
    private FullScreenListener videoListener;

    // Playlist URL template; %s is replaced by the video id. The host is the backend's (api_url).
    private String playlistUrl = getContext().getString(R.string.api_url) + "video-objects/%s/playlist.m3u8";

    protected CustomLinearLayoutRatio videoLayout;
    protected View rootView;

    /**
     * The order matters: setupAttr must set fullScreen before initViews picks a layout, and
     * setupListeners needs the views that initViews looks up.
     */
    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAttr(attrs);
        initViews(context);
        setupListeners();
    }

    /**
     * The argument must be a key of resolutions, or the lookup yields null. Each format's bitrate
     * is compared with the value the Resolution returns from getFrameRate, and the matching track
     * index becomes an override on the video renderer.
     */
    private void selectTrack(String resolution) {
        player.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

            }

            @Override
            public void onRenderedFirstFrame() {
            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {
                VideoListener.super.onSurfaceSizeChanged(width, height);
            }
        });
        // Is -1 when there is no mapped track info or no renderer has video tracks; then no
        // override is set.
        int videoRendererIndex = getRenderIndex();

        TrackGroupArray trackGroups = player.getCurrentTrackGroups();
        // If no format matches, matchedTrack stays 0 and the first track is chosen. A later
        // match overwrites an earlier one, and the index is taken from whichever group
        // contained it.
        int matchedTrack = 0;
        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            TrackGroup trackGroup = trackGroups.get(groupIndex);
            for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                if (trackGroup.getFormat(trackIndex) != null) {
                    if (trackGroup.getFormat(trackIndex).bitrate == resolutions.get(resolution).getFrameRate()) {
                        matchedTrack = trackIndex;
                    }
                }
            }
        }

        if (videoRendererIndex != -1) {
            TrackGroupArray tracks = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(videoRendererIndex);
            // The override always names group 0 of the renderer's groups, with the track index
            // found in the loop above.
            DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(0, matchedTrack);
            trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(videoRendererIndex, tracks, selectionOverride));
        }
    }

    /**
     * Takes milliseconds and drops the remainder: 125000 ms becomes 125 s and prints "02:05",
     * while 3725000 ms is over an hour and prints "01:02:05".
     */
    private String formatTime(long time) {
        time = time / 1000;
        if (time > 3600) {
            return String.format("%02d:%02d:%02d", time / 3600, (time % 3600) / 60, (time % 60));
        } else {
            return String.format("%02d:%02d", (time % 3600) / 60, (time % 60));
        }
    }

    private void setupListeners() {
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopOptionLayout.setVisibility(View.GONE);
                if (videoListener != null) {
                    videoListener.onFullScreenClick();
                }
            }
        });
        // A tap on the widget or on the player view toggles the option overlay, while a tap on the
        // overlay itself only hides it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stopOptionLayout.getVisibility() == View.VISIBLE) {
                    stopOptionLayout.setVisibility(View.GONE);
                } else {
                    stopOptionLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playing) {
                    pausePlayer();
                    // The icon shows the action the next tap will take: play while paused, pause
                    // while playing.
                    playButton.setImageResource(R.drawable.exo_controls_play);
                } else {
                    resumePlayer();
                    playButton.setImageResource(R.drawable.exo_controls_pause);
                }
            }
        });
        stopOptionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stopOptionLayout.getVisibility() == View.VISIBLE) {
                    stopOptionLayout.setVisibility(View.GONE);
                }
            }
        });
        playerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stopOptionLayout.getVisibility() == View.VISIBLE) {
                    stopOptionLayout.setVisibility(View.GONE);
                } else {
                    stopOptionLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seek bar units are milliseconds, since the timer sets its progress to the
                // position and its maximum to the duration. Seeking happens only when the finger
                // lifts, not on each progress change.
                if (player != null) {
                    position = seekBar.getProgress();
                    player.seekTo(seekBar.getProgress());
                    timeText.setText(formatTime(seekBar.getProgress()) + "/" + formatTime(seekBar.getMax()));
                }
            }
        });
        timeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        resolutionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens until ResolutionLoadTask has filled the map with at least one
                // variant.
                if (resolutions == null || resolutions.isEmpty()) {
                    return;
                }
                final ArrayList<Resolution> list = new ArrayList<>();
                for (String s : resolutions.keySet()) {
                    list.add(resolutions.get(s));
                }
                // Sorted by ascending height, so the dialog lists the lowest resolution first.
                Collections.sort(list, new Comparator<Resolution>() {
                    @Override
                    public int compare(Resolution first, Resolution second) {
                        return (first.getHeight() - second.getHeight());
                    }
                });
                // Row 0 of the dialog maps to whichever key the HashMap returns first, which need
                // not be the lowest height.
                String selectedResolution = resolutions.keySet().toArray()[0].toString();
                Resolution resolution = resolutions.get(selectedResolution);
                ResolutionDialog dialog = new ResolutionDialog(getContext(), resolutionText.getText().toString(), list, new ResolutionAdapter.ResolutionListener() {
                    @Override
                    public void onResolutionSelected(int position, String selectedRes) {
                        playButton.setImageResource(R.drawable.exo_controls_pause);
                        // Rows after 0 are offset by one into the sorted list: with list [360p,
                        // 720p], row 2 shows 720p. selectTrack receives selectedRes with "p"
                        // appended, so it must match a key once that suffix is added.
                        if (position == 0) {
                            resolutionText.setText(resolution.getHeight() + "p");
                            selectTrack(resolution.getHeight() + "p");
                        } else {
                            resolutionText.setText(list.get(position - 1).getHeight() + "p");
                            selectTrack(selectedRes + "p");
                        }
                        stopOptionLayout.setVisibility(GONE);
                        // Playback resumes after any choice, matching the pause icon set above.
                        resumePlayer();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * The views are looked up on rootView, which is only set if the inflater service is available.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // The full-screen layout is used when the fullScreen attribute is set
            rootView = inflater.inflate(fullScreen ? R.layout.view_videoview_full : R.layout.view_videoview, this);
        }

        videoLayout = rootView.findViewById(R.id.llyVideo);
        fullScreenButton = rootView.findViewById(R.id.imvFullScreen);
        playerView = rootView.findViewById(R.id.vdoContent);
        optionLayout = rootView.findViewById(R.id.relOptionVideo);
        stopOptionLayout = rootView.findViewById(R.id.relOptionVideoStop);
        timeText = rootView.findViewById(R.id.txvTimePlay);
        seekBar = rootView.findViewById(R.id.seekTime);
        playButton = rootView.findViewById(R.id.imvPlay);
        resolutionText = rootView.findViewById(R.id.txvResolution_VideoFull);
    }

    /**
     * The request URL is built from playlistUrl and videoId. All lines are joined without
     * separators and split at each "#EXT-X-STREAM-INF:" tag, and every chunk that has a BANDWIDTH,
     * a NAME such as "720p" and an http…m3u8 URI is stored under that name. A later chunk with the
     * same name replaces an earlier one. An IOException returns null.
     */
    private HashMap<String, Resolution> fetchResolutions(String url) {
        URL u = null;
        try {
            u = new URL(String.format(playlistUrl, videoId));
            InputStream is = u.openStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            HashMap<String, Resolution> resolutions = new HashMap<>();
            String line;
            StringBuilder strBuilder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                strBuilder.append(line);
            }
            reader.close();
            // The chunk before the first tag holds the playlist header; it is skipped unless it
            // happens to match all three patterns.
            String encodeSet[] = strBuilder.toString().split("#EXT-X-STREAM-INF:");
            for (String en : encodeSet) {
                Pattern bandwidthPattern = Pattern.compile("BANDWIDTH=(\\d+)");
                Pattern namePattern = Pattern.compile("NAME=\"(\\d+p)\"");
                Pattern uriPattern = Pattern.compile("http(\\S+).m3u8");
                Matcher bandwidthMatcher = bandwidthPattern.matcher(en);
                Matcher nameMatcher = namePattern.matcher(en);
                Matcher uriMatcher = uriPattern.matcher(en);

                if (bandwidthMatcher.find() && nameMatcher.find() && uriMatcher.find()) {
                    // Group 1 holds only the text between "http" and ".m3u8", not the whole URL.
                    String variantUrl = uriMatcher.group(1);
                    String name = nameMatcher.group(1);
                    String bandwidth = bandwidthMatcher.group(1);
                    resolutions.put(name, new Resolution(name, bandwidth, variantUrl));
                }
            }
            return resolutions;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The flag changes even without a player, so a later load starts with this state until the
     * ready event sets it again.
     */
    private void pausePlayer() {
        playing = false;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    private void resumePlayer() {
        playing = true;
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * The task runs at once and then about every second on a Timer thread. The UI work is posted
     * to the activity's UI thread because views must not be touched from that thread.
     */
    private void startProgressTimer(final Activity activity) {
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
                        if (player != null) {
                            position = player.getCurrentPosition();
                            timeText.setText(formatTime(position) + "/" + formatTime(player.getDuration()));
                            // The millisecond values are cast to int, which holds about 24 days.
                            seekBar.setProgress((int) player.getCurrentPosition());
                            seekBar.setMax((int) player.getDuration());
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Returns the first renderer that has track groups and whose type is video.
     */
    private int getRenderIndex() {
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (trackInfo != null) {
            for (int i = 0; i < trackInfo.getRendererCount(); i++) {
                TrackGroupArray trackGroups = trackInfo.getTrackGroups(i);

                if (trackGroups.length != 0) {
                    int trackType = player.getRendererType(i);
                    if (trackType == C.TRACK_TYPE_VIDEO) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * The empty argument reaches fetchResolutions as its url parameter.
     */
    private void getResulutionList() {
        ResolutionLoadTask task = new ResolutionLoadTask();
        task.execute("");
    }

    /**
     * Any exception while reading attributes leaves fullScreen false, which selects the normal
     * layout.
     */
    private void setupAttr(AttributeSet attrs) {
        try {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.videoViewAttrs);
            fullScreen = typedArray.getBoolean(0, false);
            typedArray.recycle();
        } catch (Exception e) {
        }
    }

    /**
     * A new player is built only when none exists, which loadVideo ensures by clearing it first;
     * that is also when audio focus is requested and the view is attached. The HLS source is then
     * prepared, a state listener added and playback started.
     */
    private void setupExoPlayer(String url) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        if (player == null) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(C.CONTENT_TYPE_MOVIE)
                    .setUsage(C.USAGE_MEDIA)
                    .build();
            player = new SimpleExoPlayer.Builder(activity).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();
            player.setAudioAttributes(audioAttributes, false);
            AudioManager am = (AudioManager) getContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            // From API 26 focus is requested with an AudioFocusRequest. Setting pause-when-ducked
            // makes the system report ducking to onAudioFocusChange instead of lowering the volume
            // itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusRequest.Builder mAudioFocusRequestBuilder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
                mAudioFocusRequestBuilder.setAudioAttributes(
                        new android.media.AudioAttributes.Builder().setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                                .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MOVIE)
                                .build());
                mAudioFocusRequestBuilder.setAcceptsDelayedFocusGain(false);
                mAudioFocusRequestBuilder.setOnAudioFocusChangeListener(this);
                mAudioFocusRequestBuilder.setWillPauseWhenDucked(true);
                if (am != null) {
                    am.requestAudioFocus(mAudioFocusRequestBuilder.build());
                }
            } else {
                am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            playerView.setPlayer(player);
        }

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(activity, "News Player"));
        Uri video = Uri.parse(url);
        HlsMediaSource src = new HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(video);

        player.prepare(src);

        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
                // Only the first ready event sets the seek bar maximum and marks playback as
                // playing. Every ready event seeks to a pending startPosition, and any other state
                // returns without touching the timer.
                if (playbackState == Player.STATE_READY && !ready) {
                    long duration = player.getDuration();
                    seekBar.setMax((int) duration);
                    ready = true;
                    playing = true;
                    if (startPosition > 0) {
                        player.seekTo(startPosition);
                    }
                } else if (playbackState == Player.STATE_READY) {
                    if (startPosition > 0) {
                        player.seekTo(startPosition);
                    }
                } else {
                    return;
                }
                // Reached only for STATE_READY, so the pending start position is consumed and the
                // timer restarts each time the player becomes ready.
                startPosition = 0;
                startProgressTimer(activity);
            }
        });
        player.setPlayWhenReady(true);
    }

    /**
     * The option overlay is shown only while paused and hidden while playing.
     */
    public void toggleOptions() {
        if (playing) {
            optionLayout.setVisibility(View.GONE);
        } else {
            optionLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideOptions() {
        optionLayout.setVisibility(View.GONE);
    }

    /**
     * Position is in milliseconds and is applied by the ready listener once the new player has
     * loaded.
     */
    public void loadVideoAtPosition(Activity activity, String videoId, long position) {
        this.startPosition = position;
        loadVideo(activity, videoId);
    }


    /**
     * Before the task finishes, player is null, so pause and resume calls only change the flag.
     */
    public void loadVideo(Activity activity, String videoId) {
        this.activity = activity;
        this.videoId = videoId;
        playButton.setImageResource(R.drawable.exo_controls_pause);
        optionLayout.setVisibility(View.GONE);
        stopOptionLayout.setVisibility(View.GONE);
        // The old player is released and its reference cleared, so setupExoPlayer will build
        // a new one.
        if (player != null) {
            player.release();
        }
        player = null;
        getResulutionList();
    }

    public void loadVideoWithUrl(Activity activity, String videoId, String url) {
        this.activity = activity;
        this.videoId = videoId;
        // The URL is used as a format string: a %s in it is filled with the video id, and without
        // one String.format ignores the extra argument and returns it unchanged. It replaces
        // playlistUrl for later loads too.
        this.playlistUrl = url;
        playButton.setImageResource(R.drawable.exo_controls_pause);
        stopOptionLayout.setVisibility(View.GONE);
        optionLayout.setVisibility(View.GONE);
        if (player != null) {
            player.release();
        }
        player = null;
        getResulutionList();
    }

    public void loadVideoWithUrlAtPosition(Activity activity, String videoId, String url, long position) {
        this.startPosition = position;
        loadVideoWithUrl(activity, videoId, url);
    }


    /**
     * The player is stopped but not released; the next load call releases it.
     */
    public void stopPlayback() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Returns milliseconds, read from the player when it exists and otherwise the last stored
     * position.
     */
    public long getTimePlay() {
        if (player != null) {
            position = player.getCurrentPosition();
        }
        return position;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Gaining focus resumes playback, and full or transient loss pauses it; the ducking and
        // transient-gain cases only log.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                Log.i("tag", "AUDIOFOCUS_GAIN");
                resumePlayer();
                break;

            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                Log.i("tag", "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                Log.e("tag", "AUDIOFOCUS_LOSS");
                pausePlayer();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Log.e("tag", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Log.e("tag", "AUDIOFOCUS_LOSS_TRANSIENT");
                pausePlayer();
                break;

            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                Log.i("tag", "AUDIOFOCUS_GAIN_TRANSIENT");
                break;

            case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                Log.e("tag", "AUDIOFOCUS_REQUEST_FAILED");
                break;
        }

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("Test", "Config" + newConfig.getLayoutDirection());
    }

    public void setOnVideoListener(FullScreenListener listener) {
        videoListener = listener;
    }


    public interface FullScreenListener {
        void onFullScreenClick();
    }

    /**
     * doInBackground does the network fetch off the UI thread, and onPostExecute runs on the UI
     * thread, where views and the player may be touched.
     */
    class ResolutionLoadTask extends AsyncTask<String, Void, HashMap<String, Resolution>> {

        ResolutionLoadTask() {
        }

        @Override
        protected HashMap<String, Resolution> doInBackground(String... params) {
            return fetchResolutions(params[0]);
        }

        @Override
        protected void onPostExecute(HashMap<String, Resolution> r) {
            resolutions = r;
            // Both branches build the player from the same playlist URL; only with variants
            // present is the label set, to the height of the map's first key.
            if (resolutions != null && resolutions.size() > 0) {
                setupExoPlayer(String.format(playlistUrl, videoId));
                resolutionText.setText(resolutions.get(resolutions.keySet().toArray()[0]).getHeight() + "p");
            } else {
                setupExoPlayer(String.format(playlistUrl, videoId));
            }
        }
    }

}
