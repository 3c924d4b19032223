/*
 * Stand-in for the ad service's banner view (com.google.android.gms.ads): an empty view that takes
 * its place in the layout. loadAd loads nothing, so the listener never hears of an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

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
