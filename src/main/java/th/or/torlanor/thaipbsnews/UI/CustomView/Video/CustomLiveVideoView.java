/*
 * A RelativeLayout that plays HLS live streams in an ExoPlayer PlayerView and adds its own
 * play/pause button, resolution picker and Thai, English and audio-description toggles. The
 * constructor reads the fullScreen attribute, then inflates the matching layout, then wires the
 * listeners; each step needs the one before it. Nothing plays until bindData supplies an Activity
 * and the live result, because setupExoPlayer does nothing while activity is null. The fields
 * language, playWhenReady, released and result decide which URL is played and how the control
 * panels react. getTypeStream turns language back into the 0/1/2 codes that bindData takes.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import app.attrs.StyleableAttrs;

import app.popup.Resolution;
import app.popup.ResolutionDialog;

import adapter.ResolutionAdapter;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Live.ResultGetLive;
import th.or.torlanor.thaipbsnews.R;

public class CustomLiveVideoView extends RelativeLayout implements AudioManager.OnAudioFocusChangeListener {
    private View rootView;
    /**
     * Built on the first setupExoPlayer call that has an Activity and reused afterwards; each
     * later URL re-prepares this same instance.
     */
    private SimpleExoPlayer player;
    /**
     * Rebuilt on every setupExoPlayer call, but only the one built alongside the player is handed
     * to it.
     */
    private DefaultTrackSelector trackSelector;
    private PlayerView playerView;
    private TextView resolutionText;
    private boolean seeking = false;
    private SeekBar seekBar;
    private int resolutionIndex = 0;
    private ImageView playButton;
    /**
     * Requested play state, kept even when no player exists so the next prepare applies it;
     * isPlaying returns it and bindData checks it.
     */
    private boolean playWhenReady = true;
    /**
     * One of "th", "en" or "ad" in normal use, and "" briefly inside bindData; it picks the stream
     * in switchLanguage and in both resolution menus.
     */
    private String language = "th";
    private ImageView fullScreenButton;
    private CheckBox langCheckBox;
    private CheckBox adCheckBox;
    private Activity activity;
    private RelativeLayout optionLayout;
    private RelativeLayout secondOptionLayout;
    /**
     * Read from XML before inflation and used only to choose between the full and normal layouts.
     */
    private boolean fullScreen = false;
    private ImageView rotateButton;
    private VideoListener videoListener;
    /**
     * When true, toggling the controls keeps optionLayout gone but still shows secondOptionLayout.
     */
    private boolean controlsHidden = false;
    /**
     * Stores the streamType last given to bindData.
     */
    private int streamType = -1;
    /**
     * Live-stream data that every played URL is read from; the language and resolution handlers
     * need it to be non-null.
     */
    private ResultGetLive.Result result;
    private boolean audioFocusGranted = false;
    /**
     * Set by release so that the next bindData reloads the stream and starts playing again.
     */
    private boolean released = false;

    /**
     * Attributes must be read before inflating, because inflateView branches on fullScreen, and
     * listeners need the inflated child views.
     */
    public CustomLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAttr(attrs);
        inflateView(context);
        setupListeners();
    }

    private void playUrl(String url) {
        setupExoPlayer(url);
    }

    /**
     * Only reloads when lang differs from the current language, compared with != on the String
     * references. For example, lang "en" with an auto base of X plays X + "/playlist.m3u8". Any
     * code other than th, en or ad falls back to the Thai auto playlist.
     */
    private void switchLanguage(String lang) {
        if (lang != language) {
            language = lang;
            String url = "";
            if (lang.equalsIgnoreCase("th")) {
                url = result.getStream().getTh().getUrls().getAuto() + "/playlist.m3u8";
            } else if (language.equalsIgnoreCase("en")) {
                url = result.getStream().getEn().getUrls().getAuto() + "/playlist.m3u8";
            } else if (language.equalsIgnoreCase("ad")) {
                url = result.getStream().getAd().getUrls().getAuto() + "/playlist.m3u8";
            } else {
                url = result.getStream().getTh().getUrls().getAuto() + "/playlist.m3u8";
            }
            playUrl(url);
        }
    }

    /**
     * Gives five entries, 144p to 1080p, mapped to item0 to item4. The selection handler in
     * setupFullResolutionMenu treats index 0 as Auto and indexes 1 to 5 as item0 to item4, one
     * step behind these positions.
     */
    private ArrayList<Resolution> buildFullResolutionList(ResultGetLive.StreamType stream) {
        ArrayList<Resolution> resolutions = new ArrayList<Resolution>();
        resolutions.add(new Resolution("144p", "0", stream.getUrls().getItem0()));
        resolutions.add(new Resolution("240p", "0", stream.getUrls().getItem1()));
        resolutions.add(new Resolution("480p", "0", stream.getUrls().getItem2()));
        resolutions.add(new Resolution("720p", "0", stream.getUrls().getItem3()));
        resolutions.add(new Resolution("1080p", "0", stream.getUrls().getItem4()));
        return resolutions;
    }

    /**
     * Reads the boolean at index 0 of the styleable array. Any exception is swallowed, which
     * leaves fullScreen false and selects the normal layout.
     */
    private void setupAttr(AttributeSet attrs) {
        try {
            @SuppressLint("CustomViewStyleable")
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.liveVideoViewAttrs);
            fullScreen = a.getBoolean(0, false);

            a.recycle();
        } catch (Exception ex) {

        }
    }

    /**
     * Returns without effect when activity is null. The first successful call requests audio focus
     * and builds the player; every call then prepares a new HLS source from url.
     */
    private void setupExoPlayer(String url) {
        if (activity != null) {
            @SuppressLint("WrongConstant")
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            if (player == null) {
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);


                // On API 26 and above, a focus request is built and submitted here. On older versions,
                // focus is requested directly with this view as the listener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AudioFocusRequest.Builder focusRequestBuilder = new AudioFocusRequest.Builder(
                            AudioManager.AUDIOFOCUS_GAIN);
                    AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
                    focusRequestBuilder.setAudioAttributes(attributes);
                    // With delayed gain accepted, the system may grant focus later and report it
                    // through onAudioFocusChange.
                    focusRequestBuilder.setAcceptsDelayedFocusGain(true);
                    focusRequestBuilder.setOnAudioFocusChangeListener(this);
                    audioManager.requestAudioFocus(focusRequestBuilder.build());
                } else {
                    audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
                com.google.android.exoplayer2.audio.AudioAttributes audioAttributes = new com.google.android.exoplayer2.audio.AudioAttributes.Builder()
                        .setContentType(C.CONTENT_TYPE_MUSIC)
                        .setUsage(C.USAGE_MEDIA)
                        .build();
                player = new SimpleExoPlayer.Builder(this.activity).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();
                // The false argument turns off ExoPlayer's own audio-focus handling, so only the
                // focus request made above applies.
                player.setAudioAttributes(audioAttributes, false);
                playerView.setPlayer(player);
            }
            // The user agent is built from the Activity and the string "LiveNewsApp".
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(this.activity, "LiveNewsApp"));
            Uri videoURI = Uri.parse(url);

            HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(videoURI);

            player.prepare(mediaSource);
            // Applies the stored play state, so a paused view stays paused after a URL change
            // unless the caller resumes it.
            player.setPlayWhenReady(playWhenReady);
        }
    }

    /**
     * Gives three entries, 240p to 720p, with URLs from getUrls item1 to item3. The low menu's
     * handler instead plays URLs from getUrlPorts.
     */
    private ArrayList<Resolution> buildLowResolutionList(ResultGetLive.StreamType stream) {
        ArrayList<Resolution> resolutions = new ArrayList<Resolution>();
        resolutions.add(new Resolution("240p", "0", stream.getUrls().getItem1()));
        resolutions.add(new Resolution("480p", "0", stream.getUrls().getItem2()));
        resolutions.add(new Resolution("720p", "0", stream.getUrls().getItem3()));
        return resolutions;
    }

    /**
     * Replaces any earlier click listener on resolutionText. The stream is picked when the label
     * is clicked, so a language switch made later is still honoured.
     */
    private void setupFullResolutionMenu() {
        resolutionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultGetLive.StreamType stream;
                if (!language.equalsIgnoreCase("th")) {
                    if (language.equalsIgnoreCase("en")) {
                        stream = result.getStream().getEn();
                    } else if (language.equalsIgnoreCase("ad")) {
                        stream = result.getStream().getAd();
                    } else {
                        stream = result.getStream().getTh();
                    }
                } else {
                    stream = result.getStream().getTh();
                }
                // Example: with language "en", picking index 3 sets the label to quality + "p" and
                // plays the English item2 URL.
                final ArrayList<Resolution> resolutions = buildFullResolutionList(stream);
                ResolutionDialog resolutionDialog = new ResolutionDialog(CustomLiveVideoView.this.getContext(),
                        resolutionText.getText().toString(),
                        resolutions,
                        new ResolutionAdapter.ResolutionListener() {
                            @Override
                            public void onResolutionSelected(int index, String quality) {
                                CustomLiveVideoView.this.playButton.setImageResource(R.drawable.exo_controls_pause);
                                // Index 0 plays the auto playlist. Indexes 1 to 5 play item0 to
                                // item4 directly. Any other index only changes the label.
                                if (index == 0) {
                                    CustomLiveVideoView.this.resolutionText.setText("Auto");
                                    String newUrl = stream.getUrls().getAuto() + "/playlist.m3u8";
                                    CustomLiveVideoView.this.playUrl(newUrl);
                                } else {
                                    CustomLiveVideoView.this.resolutionText.setText(quality + "p");
                                    if (index == 1) {
                                        String newUrl = stream.getUrls().getItem0();
                                        CustomLiveVideoView.this.playUrl(newUrl);
                                    } else if (index == 2) {
                                        String newUrl = stream.getUrls().getItem1();
                                        CustomLiveVideoView.this.playUrl(newUrl);
                                    } else if (index == 3) {
                                        String newUrl = stream.getUrls().getItem2();
                                        CustomLiveVideoView.this.playUrl(newUrl);
                                    } else if (index == 4) {
                                        String newUrl = stream.getUrls().getItem3();
                                        CustomLiveVideoView.this.playUrl(newUrl);
                                    } else if (index == 5) {
                                        String newUrl = stream.getUrls().getItem4();
                                        CustomLiveVideoView.this.playUrl(newUrl);
                                    }
                                }
                                // After any choice both panels close and playback resumes, so a
                                // pause made before opening the dialog is cancelled.
                                optionLayout.setVisibility(View.GONE);
                                secondOptionLayout.setVisibility(View.GONE);
                                resumePlayback();
                            }
                        });
                resolutionDialog.show();
            }
        });
    }

    /**
     * The label starts at "480p" because bindData plays getUrlPorts item2 whenever it installs
     * this menu.
     */
    private void setupLowResolutionMenu() {
        resolutionText.setText("480p");
        resolutionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultGetLive.StreamType stream;
                if (!language.equalsIgnoreCase("th")) {
                    if (language.equalsIgnoreCase("en")) {
                        stream = result.getStream().getEn();
                    } else if (language.equalsIgnoreCase("ad")) {
                        stream = result.getStream().getAd();
                    } else {
                        stream = result.getStream().getTh();
                    }
                } else {
                    stream = result.getStream().getTh();
                }
                final ArrayList<Resolution> resolutions = buildLowResolutionList(stream);
                ResolutionDialog resolutionDialog = new ResolutionDialog(CustomLiveVideoView.this.getContext(),
                        resolutionText.getText().toString(),
                        resolutions,
                        new ResolutionAdapter.ResolutionListener() {
                            @Override
                            public void onResolutionSelected(int index, String quality) {
                                CustomLiveVideoView.this.playButton.setImageResource(R.drawable.exo_controls_pause);
                                // Index 0, labelled "AUTO", plays getUrlPorts item2, the same URL
                                // as index 2.
                                if (index == 0) {
                                    CustomLiveVideoView.this.resolutionText.setText("AUTO");
                                    String newUrl = stream.getUrlPorts().getItem2();
                                    CustomLiveVideoView.this.playUrl(newUrl);
                                } else {
                                    CustomLiveVideoView.this.resolutionText.setText(quality + "p");
                                    if (index == 1) {
                                        String newUrl = stream.getUrlPorts().getItem1();
                                        CustomLiveVideoView.this.playUrl(newUrl);
                                    } else if (index == 2) {
                                        String newUrl = stream.getUrlPorts().getItem2();
                                        CustomLiveVideoView.this.playUrl(newUrl);
                                    } else if (index == 3) {
                                        String newUrl = stream.getUrlPorts().getItem3();
                                        CustomLiveVideoView.this.playUrl(newUrl);
                                    }
                                }
                                optionLayout.setVisibility(View.GONE);
                                secondOptionLayout.setVisibility(View.GONE);
                                resumePlayback();
                            }
                        });
                resolutionDialog.show();
            }
        });
    }


    /**
     * Called once from the constructor, after inflation, because every listener below uses a child
     * view looked up there.
     */
    private void setupListeners() {
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onFullScreenClick();
                }
            }
        });
        // Decides by secondOptionLayout, which this toggle always shows, so a tap can close the
        // panels even when controlsHidden keeps optionLayout gone.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondOptionLayout.getVisibility() == View.VISIBLE) {
                    optionLayout.setVisibility(View.GONE);
                    secondOptionLayout.setVisibility(View.GONE);
                } else {
                    if (!controlsHidden) {
                        optionLayout.setVisibility(View.VISIBLE);
                    }
                    secondOptionLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored play state decides the toggle, and the icon is set to the opposite
                // action.
                if (playWhenReady) {
                    pausePlayback();
                    playButton.setImageResource(R.drawable.exo_controls_play);
                } else {
                    resumePlayback();
                    playButton.setImageResource(R.drawable.exo_controls_pause);
                }
            }
        });
        // Unlike the root click above, this decides by optionLayout's visibility.
        playerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionLayout.getVisibility() == View.VISIBLE) {
                    optionLayout.setVisibility(View.GONE);
                    secondOptionLayout.setVisibility(View.GONE);
                } else {
                    if (!controlsHidden) {
                        optionLayout.setVisibility(View.VISIBLE);
                    }
                    secondOptionLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The full menu is the default. bindData may later replace it with the low menu.
        setupFullResolutionMenu();
        adCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two checkboxes exclude each other, and unchecking either one returns to
                // Thai. Both panels close after the switch.
                if (adCheckBox.isChecked()) {
                    langCheckBox.setChecked(false);
                    switchLanguage("ad");
                } else {
                    switchLanguage("th");
                }
                optionLayout.setVisibility(View.GONE);
                secondOptionLayout.setVisibility(View.GONE);
            }
        });
        langCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (langCheckBox.isChecked()) {
                    adCheckBox.setChecked(false);
                    switchLanguage("en");
                } else {
                    switchLanguage("th");
                }
                optionLayout.setVisibility(View.GONE);
                secondOptionLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only the full layout has the rotate button, so onRotateClick can fire only when fullScreen
     * is true.
     */
    private void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            if (fullScreen) {
                // Inflating with this as parent attaches the layout to this view, so rootView is
                // this view.
                rootView = inflater.inflate(R.layout.view_livevideoview_full, this);

                rotateButton = (ImageView) rootView.findViewById(R.id.imvRotateScreen);
                rotateButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (videoListener != null) {
                            videoListener.onRotateClick();
                        }
                    }
                });
            } else {
                rootView = inflater.inflate(R.layout.view_livevideoview, this);
            }
        }
        langCheckBox = (CheckBox) rootView.findViewById(R.id.chkLang);
        adCheckBox = (CheckBox) rootView.findViewById(R.id.chkAd);
        fullScreenButton = (ImageView) rootView.findViewById(R.id.imvFullScreen);
        playerView = (PlayerView) rootView.findViewById(R.id.vdoContent);
        seekBar = (SeekBar) rootView.findViewById(R.id.seekTime);
        // The seek bar is set non-clickable; nothing in this class moves or reads it.
        seekBar.setClickable(false);
        playButton = (ImageView) rootView.findViewById(R.id.imvPlay);
        resolutionText = (TextView) rootView.findViewById(R.id.txvResolution_VideoFull);
        optionLayout = (RelativeLayout) rootView.findViewById(R.id.relOptionVideo);
        secondOptionLayout = (RelativeLayout) rootView.findViewById(R.id.relOptionVideo2);
    }

    /**
     * Only the requested state changes. The player is left prepared, so resuming continues the
     * same stream.
     */
    public void pausePlayback() {
        playWhenReady = false;
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    public void resumePlayback() {
        playWhenReady = true;
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    /**
     * Clears controlsHidden. A playing view hides both panels and a paused view shows both.
     */
    public void showControls() {
        controlsHidden = false;
        if (playWhenReady) {
            secondOptionLayout.setVisibility(View.GONE);
            optionLayout.setVisibility(View.GONE);
        } else {
            optionLayout.setVisibility(View.VISIBLE);
            secondOptionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While paused, secondOptionLayout stays visible so the play button remains reachable;
     * optionLayout is hidden.
     */
    public void hideControls() {
        controlsHidden = true;
        if (playWhenReady) {
            secondOptionLayout.setVisibility(View.GONE);
            optionLayout.setVisibility(View.GONE);
        } else {
            optionLayout.setVisibility(View.GONE);
            secondOptionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * streamType and lastStreamType use the codes from getTypeStream: 0 English, 1 Thai, 2 audio
     * description, and -1 for unset. lastStreamType 0 selects the low resolution menu and the
     * getUrlPorts URLs; otherwise the full menu or the result's data URL is used.
     */
    public void bindData(Activity activity, ResultGetLive.Result result, int streamType, int lastStreamType) {
        this.streamType = streamType;
        // A rebind only reloads the stream when nothing has been bound yet, the view was released,
        // or playback is wanted.
        // A paused view keeps its current stream, but the result and the checkbox visibility below
        // are still refreshed.
        if (this.result == null || playWhenReady || released) {
            // A released view is reset and set to play, so the reloaded stream starts at once.
            if (released) {
                released = false;
                playWhenReady = true;
            }
            // activity has to be set before any playUrl or setupExoPlayer call below, otherwise
            // they return without playing.
            this.activity = activity;
            this.result = result;
            // Example: lastStreamType 0 with streamType 0 installs the low menu and plays the
            // English getUrlPorts item2 stream, matching the "480p" label, with both boxes
            // unchecked.
            if (lastStreamType == 0 && streamType == 0) {
                setupLowResolutionMenu();
                ResultGetLive.StreamType stream = this.result.getStream().getEn();
                language = "en";
                playUrl(stream.getUrlPorts().getItem2());
                adCheckBox.setChecked(false);
                langCheckBox.setChecked(false);
            } else if (lastStreamType == 0 && streamType == 1 || lastStreamType == 0 && streamType == -1) {
                //switch low
                setupLowResolutionMenu();
                ResultGetLive.StreamType stream = this.result.getStream().getTh();
                language = "th";
                playUrl(stream.getUrlPorts().getItem2());
                adCheckBox.setChecked(false);
                langCheckBox.setChecked(false);
            } else if (lastStreamType == 1 && streamType == -1 || streamType == -1) {
                language = "th";
                setupExoPlayer(result.getData().getUrl());
                adCheckBox.setChecked(false);
                langCheckBox.setChecked(false);
            } else {
                setupFullResolutionMenu();
                if (streamType == 0) {
                    // language is cleared so that switchLanguage sees a change and reloads, even
                    // if the view was already on "en". Example: streamType 2 takes the branch
                    // below and plays the audio-description auto playlist with its box checked.
                    language = "";
                    switchLanguage("en");
                    langCheckBox.setChecked(true);
                    adCheckBox.setChecked(false);
                } else if (streamType == 2) {
                    language = "";
                    switchLanguage("ad");
                    adCheckBox.setChecked(true);
                    langCheckBox.setChecked(false);
                } else {
                    // Reached by codes such as 1. It plays the data URL rather than the Thai auto
                    // playlist.
                    language = "th";
                    setupExoPlayer(result.getData().getUrl());
                    adCheckBox.setChecked(false);
                    langCheckBox.setChecked(false);
                }
            }
        }
        // The result is stored even when the reload was skipped, so later language or resolution
        // choices read fresh URLs.
        this.result = result;
        // The live flags decide which toggles are shown. A hidden box can still keep the checked
        // state set above.
        if (result.getLive().isSoundtrack()) {
            langCheckBox.setVisibility(View.VISIBLE);
        } else {
            langCheckBox.setVisibility(View.GONE);
        }
        if (result.getLive().isAudio_desc()) {
            adCheckBox.setVisibility(View.VISIBLE);
        } else {
            adCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the panels and the icon. The requested play state and the player are left as
     * they are.
     */
    public void showControlsWithPlayIcon() {
        if (!controlsHidden) {
            optionLayout.setVisibility(View.VISIBLE);
        }
        secondOptionLayout.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.exo_controls_play);
    }

    /**
     * stop(true) resets the player but keeps the object, so a later setupExoPlayer reuses it
     * rather than building a new one.
     */
    public void release() {
        playWhenReady = false;
        released = true;
        if (this.player != null) {
            this.player.stop(true);
        }
    }


    /**
     * Focus changes are only logged, and ExoPlayer's own focus handling is off, so losing focus
     * does not pause playback.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d("Test", "");
    }

    /**
     * The inverse of the language codes bindData takes: th gives 1, en 0, ad 2, and anything else,
     * including "", gives 1.
     */
    public int getTypeStream() {
        if (language.equalsIgnoreCase("th")) {
            return 1;
        } else if (language.equalsIgnoreCase("en")) {
            return 0;
        } else if (language.equalsIgnoreCase("ad")) {
            return 2;
        }
        return 1;
    }

    /**
     * The listener may stay null; both click handlers check for null before calling it.
     */
    public void setOnVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    /**
     * Hides both panels and shows the pause icon without touching playback.
     */
    public void hideControlsWithPauseIcon() {
        optionLayout.setVisibility(View.GONE);
        secondOptionLayout.setVisibility(View.GONE);
        playButton.setImageResource(R.drawable.exo_controls_pause);
    }

    /**
     * Reports the requested state, not whether the player is actually rendering; buffering or a
     * missing player still return true.
     */
    public boolean isPlaying() {
        return playWhenReady;
    }

    /**
     * Receives clicks from the full-screen button and, in the full layout only, the rotate button.
     */
    public interface VideoListener {
        void onFullScreenClick();

        void onRotateClick();
    }
}
