/*
 * Opens Player the way a film page's play choice does and checks playback. The progress bar
 * follows the video, and the play/pause button changes its icon. The resize button cycles through
 * modes, and tapping the frame hides the controls. The volume and brightness bars work, and
 * seeking happens only on user moves. The controller field keeps the activity's lifecycle so a
 * test can destroy it.
 */
package angry.developer.kinogo.struc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageButton;

import angry.developer.kinogo.AppHarness;
import angry.developer.kinogo.R;

import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private ActivityController<Player> controller;

    /** Opens the player the way a film page's play choice does, and waits until it is ready: the bar's max is the 2 s video's length. */
    private Player openPlayer() throws Exception {
        // Index 0 plays the 240 link.
        FilmTest.choose(FilmTest.openFilm(0), "Смотреть", 0);
        controller = Robolectric.buildActivity(Player.class, AppHarness.nextStarted()).setup();
        Player player = controller.get();
        // The bar counts whole seconds, which is why a max of 2 means the player is ready.
        AppHarness.await(() -> player.progressSeek.getMax() == 2);
        return player;
    }

    private static int icon(Player player) {
        return shadowOf(((ImageButton) player.findViewById(R.id.playPause)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsTheLinkAndMovesItsProgressUntilDestroyed() throws Exception {
        Player player = openPlayer();
        // Once the player is ready, the loading dialog is hidden and the pause icon shows playback
        // is running.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.ic_pause, icon(player));
        AppHarness.await(() -> player.progressSeek.getProgress() >= 1);

        controller.destroy();
        // Destroying the activity releases the player and clears the field.
        assertNull(player.player);
    }

    @Test
    public void controlsPauseResizeAndHide() throws Exception {
        Player player = openPlayer();
        player.findViewById(R.id.playPause).performClick();
        assertFalse(player.player.getPlayWhenReady());
        assertEquals(R.drawable.ic_play, icon(player));
        player.findViewById(R.id.playPause).performClick();
        assertEquals(R.drawable.ic_pause, icon(player));

        PlayerView view = player.findViewById(R.id.playerView);
        View resize = AppHarness.withText(player.getWindow().getDecorView(), "Размер");
        // Each tap moves the resize mode on by one, from 0 through 4 and back to 0.
        for (int mode : new int[]{1, 2, 3, 4, 0}) {
            resize.performClick();
            assertEquals(mode, view.getResizeMode());
        }

        View controls = player.findViewById(R.id.playerControl);
        // Taps on the frame toggle the controls between gone and visible.
        player.findViewById(R.id.frameLayout).performClick();
        assertEquals(View.GONE, controls.getVisibility());
        player.findViewById(R.id.frameLayout).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    @Test
    public void barsSetVolumeBrightnessAndSeekOnlyWhenMovedByHand() throws Exception {
        Player player = openPlayer();
        player.volumeSeek.setProgress(30);
        // Bar progress is divided by 100, so 30 gives a volume of 0.3 and 80 a brightness of 0.8.
        assertEquals(0.3f, player.player.getVolume(), 0.001f);
        player.<android.widget.SeekBar>findViewById(R.id.seekLight).setProgress(80);
        assertEquals(0.8f, player.getWindow().getAttributes().screenBrightness, 0.001f);

        // Pausing first keeps the position still, so any change below comes from a seek.
        player.findViewById(R.id.playPause).performClick();
        long position = player.player.getCurrentPosition();
        // A change made in code does not seek. The same change reported as coming from the user
        // seeks to progress times 1000 ms, here 1 to 1000.
        player.progressSeek.setProgress(2);
        assertEquals(position, player.player.getCurrentPosition());
        shadowOf(player.progressSeek).getOnSeekBarChangeListener().onProgressChanged(player.progressSeek, 1, true);
        assertEquals(1000, player.player.getCurrentPosition());
    }
}
