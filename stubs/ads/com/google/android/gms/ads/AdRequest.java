/*
 * Stand-in for the ad service's AdRequest (com.google.android.gms.ads): the real service is not
 * to be had here. A request carries nothing; no ad is ever served for it.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
