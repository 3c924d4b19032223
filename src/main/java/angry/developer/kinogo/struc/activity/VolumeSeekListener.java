/*
 * Maps the volume seek bar to the ExoPlayer volume of the Player activity.
 */
package angry.developer.kinogo.struc.activity;

import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Player player;

    VolumeSeekListener(Player player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress is divided by 100, so 30 gives a volume of 0.3. Without a player, the bar is
        // reset to 50; setting the same value again does not call this method.
        if (player.player != null) {
            player.player.setVolume(i / 100f);
        } else {
            player.volumeSeek.setProgress(50);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
