/*
 * Seeks the Player activity's ExoPlayer when the user drags the progress bar.
 */
package angry.developer.kinogo.struc.activity;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Player player;

    ProgressSeekListener(Player player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Only user-made changes seek, so the updater's own setProgress calls (b false) never loop
        // back into a seek. Progress is in seconds, so 42 seeks to 42000 ms.
        if (b && player.player != null) {
            player.player.seekTo(i * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
