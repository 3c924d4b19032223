/*
 * Maps the brightness seek bar onto the activity window's screen brightness, so each progress
 * change takes effect at once.
 */
package angry.developer.kinogo.struc.activity;

import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Player player;

    BrightnessSeekListener(Player player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        WindowManager.LayoutParams lp = player.getWindow().getAttributes();
        // Progress is divided by 100, so 50 gives a brightness of 0.5. The changed params must be
        // set back on the window for the new value to apply.
        lp.screenBrightness = i / 100f;
        player.getWindow().setAttributes(lp);
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
