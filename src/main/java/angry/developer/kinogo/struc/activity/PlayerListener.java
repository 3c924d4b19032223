/*
 * Receives ExoPlayer events for the Player activity. Every callback except onPlayerStateChanged
 * just defers to the interface default. When playback is requested and the player reaches the
 * ready state, it closes the activity's loader and sizes the progress bar in seconds. It then
 * starts the once-per-second ProgressUpdater loop and refreshes the play/pause icon.
 */
package angry.developer.kinogo.struc.activity;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player.EventListener;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import static com.google.android.exoplayer2.Player.STATE_READY;

class PlayerListener implements EventListener {
    final Player player;

    PlayerListener(Player player) {
        this.player = player;
    }

    @Override
    public void onSeekProcessed() {
        EventListener.super.onSeekProcessed();
    }

    @Override
    public void onPositionDiscontinuity(int value) {
        EventListener.super.onPositionDiscontinuity(value);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        EventListener.super.onPlaybackParametersChanged(parameters);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        EventListener.super.onPlayerError(error);
    }

    @Override
    public void onLoadingChanged(boolean value) {
        EventListener.super.onLoadingChanged(value);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Both conditions are needed: the ready state alone would also match a paused player.
        if (playWhenReady && playbackState == STATE_READY) {
            player.loader.dismiss();
            // The seek bar works in whole seconds, so a duration of 125000 ms gives a maximum of
            // 125.
            player.progressSeek.setMax((int) player.player.getDuration() / 1000);
            // Starts the update loop one second later; from then on ProgressUpdater re-posts
            // itself while playback continues.
            player.progressSeek.postDelayed(player.progressUpdater, 1000);

            player.updatePlayIcon();
        }
    }

    @Override
    public void onRepeatModeChanged(int value) {
        EventListener.super.onRepeatModeChanged(value);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean value) {
        EventListener.super.onShuffleModeEnabledChanged(value);
    }
}
