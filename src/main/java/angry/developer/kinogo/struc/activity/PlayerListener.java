package angry.developer.kinogo.struc.activity;

import c.a.b.a.O;
import c.a.b.a.Q;
import c.a.b.a.S;
import c.a.b.a.da;
import c.a.b.a.i.I;
import c.a.b.a.k.o;
import c.a.b.a.w;

class PlayerListener implements Q.b_2 {
    final Player player;

    PlayerListener(Player player) {
        this.player = player;
    }

    @Override
    public void a() {
        S.a(this);
    }

    @Override
    public void a(int value) {
        S.a(this, value);
    }

    @Override
    public void a(O parameters) {
        S.a(this, parameters);
    }

    @Override
    public void a(da timeline, Object manifest, int reason) {
        S.a(this, timeline, manifest, reason);
    }

    @Override
    public void a(I trackGroups, o trackSelections) {
        S.a(this, trackGroups, trackSelections);
    }

    @Override
    public void a(w error) {
        S.a(this, error);
    }

    @Override
    public void a(boolean value) {
        S.a(this, value);
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // 3 is the ready state
        if (playWhenReady && playbackState == 3) {
            player.loader.dismiss();
            player.progressSeek.setMax((int) player.player.getDuration() / 1000);
            player.progressSeek.postDelayed(player.progressUpdater, 1000);

            player.updatePlayIcon();
        }
    }

    @Override
    public void b(int value) {
        S.b(this, value);
    }

    @Override
    public void b(boolean value) {
        S.b(this, value);
    }
}
