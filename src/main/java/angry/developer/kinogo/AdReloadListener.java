/*
 * Ad callback tied to one AdManager; it reaches into that manager's interstitial field, so the
 * manager must already have created the interstitial.
 */
package angry.developer.kinogo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * 插页广告关闭后重新加载
 */
class AdReloadListener extends AdListener {
    final AdManager adManager;

    AdReloadListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdClosed() {
        adManager.interstitial.loadAd((new AdRequest.Builder()).build());
    }
}
