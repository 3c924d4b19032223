/*
 * Full-screen video activity that streams the address passed in the launching intent's "url" extra
 * through ExoPlayer and connects custom controls to it. onCreate binds the views, then builds the
 * track selector and starts playback, then attaches the seek listeners. That order means the
 * player already exists when the volume listener first fires. The listener, updater and
 * seek-listener classes in this package reach back into the package-visible fields player,
 * progressSeek, volumeSeek, loader and progressUpdater. onDestroy releases the player and clears
 * the window flags.
 */
package angry.developer.kinogo.struc.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import angry.developer.kinogo.ProgressDialogHelper;
import angry.developer.kinogo.R;
import angry.developer.kinogo.SiteUtils;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.Objects;

public class Player extends AppCompatActivity {
    private Context context;
    ProgressDialogHelper loader;
    /**
     * Index into the five-step resize cycle advanced by OnClickResize; it stays within 0..4.
     */
    private int resizeIndex = 0;
    private String url;
    private PlayerView playerView;
    /**
     * Null until startPlayback runs and again after onDestroy; the seek listeners and
     * ProgressUpdater check it before use.
     */
    SimpleExoPlayer player;
    private LinearLayout controlLayout;
    private ImageButton playPauseButton;
    SeekBar volumeSeek;
    private SeekBar lightSeek;
    SeekBar progressSeek;
    private FrameLayout frameLayout;
    private TrackSelector trackSelector;
    /**
     * A single shared instance, so PlayerListener and ProgressUpdater post and re-post the same
     * runnable on progressSeek.
     */
    Runnable progressUpdater = new ProgressUpdater(this);

    private void setupListeners() {
        progressSeek.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        volumeSeek.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        // Set after the listener is attached, so the change reaches VolumeSeekListener and the
        // player volume becomes 50 / 100 = 0.5.
        volumeSeek.setProgress(50);
        lightSeek.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        // Likewise passes through BrightnessSeekListener and sets the window brightness to 0.5.
        lightSeek.setProgress(50);
    }

    /**
     * Builds an adaptive track selector and a bandwidth meter, then hands the meter to
     * startPlayback. trackSelector must be assigned first because startPlayback reads it.
     */
    private void initTrackSelector() {
        DefaultBandwidthMeter bandwidthMeter
                = new DefaultBandwidthMeter.Builder(context).build();
        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
        startPlayback(bandwidthMeter);
    }

    private void bindViews() {
        volumeSeek = findViewById(R.id.seekVolume);
        lightSeek = findViewById(R.id.seekLight);
        progressSeek = findViewById(R.id.seekProgress);
        playPauseButton = findViewById(R.id.playPause);
        frameLayout = findViewById(R.id.frameLayout);
        playerView = findViewById(R.id.playerView);
        controlLayout = findViewById(R.id.playerControl);
    }

    /**
     * Creates the ExoPlayer, attaches it to the view and prepares a progressive HTTP source for
     * url with the site's user agent. Playback starts as soon as the player is ready. The
     * PlayerListener added last then closes the loader, sets the seek bar range and updates the
     * icon.
     */
    private void startPlayback(DefaultBandwidthMeter bandwidthMeter) {
        player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();
        playerView.setVisibility(View.VISIBLE);
        playerView.setPlayer(player);
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(
                new DefaultHttpDataSourceFactory(SiteUtils.userAgent())).createMediaSource(Uri.parse(this.url));
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        player.addListener(new PlayerListener(this));
    }

    /**
     * Shows the pause icon while playback is requested and the play icon otherwise. It reads
     * player, so it must not run before startPlayback.
     */
    final void updatePlayIcon() {
        playPauseButton.setImageDrawable(player.getPlayWhenReady()
                ? context.getResources().getDrawable(R.drawable.ic_pause)
                : context.getResources().getDrawable(R.drawable.ic_play));
    }

    /**
     * Click handler that switches the control panel between VISIBLE and GONE on each tap.
     */
    public void OnClickFrameLayout(View view) {
        controlLayout.setVisibility(controlLayout.getVisibility() == View.VISIBLE
                ? View.GONE : View.VISIBLE);
    }

    public void OnClickPlayPause(View view) {
        if (player == null) return;

        // Flips the play-when-ready flag instead of stopping, so playback resumes from the same
        // position.
        player.setPlayWhenReady(!player.getPlayWhenReady());
        updatePlayIcon();
    }

    public void OnClickResize(View view) {
        // Wraps from 4 back to 0; starting at 0, five taps give 1, 2, 3, 4, 0.
        resizeIndex++;
        if (resizeIndex > 4) resizeIndex = 0;

        // cycles through the five resize modes of the player view
        switch (resizeIndex) {
            case 0:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                break;
            case 1:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                break;
            case 2:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                break;
            case 3:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                break;
            case 4:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // Both flags stay set for the activity's life and are cleared again in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        loader = new ProgressDialogHelper(context);
        // Throws a NullPointerException if the activity was started without extras; a missing
        // "url" key yields null here.
        url = Objects.requireNonNull(getIntent().getExtras()).getString("url");

        // Views are bound first, then the player is built (it needs playerView and url), then the
        // listeners are attached (the initial volume needs player).
        bindViews();
        initTrackSelector();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop and release free the player's resources. Nulling the field lets the seek listeners
        // and the updater see that playback is gone.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
