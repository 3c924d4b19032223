/*
 * Stand-in for the ad service's banner view (com.google.android.gms.ads): an empty view group that
 * takes its place in the layout and, holding no ad, no room. loadAd loads nothing, so the listener
 * never hears of an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }
}
