/*
 * Ad callback for one banner created by AdManager.addBanner; after a successful load it runs the
 * base behavior, then forces that banner's view visible.
 */
package angry.developer.kinogo;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class BannerAdListener extends AdListener {
    final AdManager adManager;
    final AdView adView;

    BannerAdListener(AdManager adManager, AdView adView) {
        this.adManager = adManager;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        adView.setVisibility(View.VISIBLE);
    }
}
