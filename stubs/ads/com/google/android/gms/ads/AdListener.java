/*
 * Stand-in for the ad service's AdListener (com.google.android.gms.ads): the callbacks the app
 * overrides. The stand-in serves no ad, so none of them is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
