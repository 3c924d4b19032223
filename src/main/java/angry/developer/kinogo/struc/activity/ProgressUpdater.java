/*
 * Runnable that copies the playback and buffered positions onto the progress bar in seconds and
 * re-posts itself every second.
 */
package angry.developer.kinogo.struc.activity;

class ProgressUpdater implements Runnable {
    final Player player;

    ProgressUpdater(Player player) {
        this.player = player;
    }

    @Override
    public void run() {
        // The loop ends once the player is released or paused; PlayerListener starts it again when
        // playback becomes ready.
        if (player.player != null && player.player.getPlayWhenReady()) {
            player.progressSeek.setSecondaryProgress((int) player.player.getBufferedPosition() / 1000);
            player.progressSeek.setProgress((int) player.player.getCurrentPosition() / 1000);
            player.progressSeek.postDelayed(player.progressUpdater, 1000);
        }
    }
}
