/*
 * Owns one interstitial ad, which is loaded at construction and reloaded by AdReloadListener after
 * each close, and adds banner ads into layouts on request. showInterstitial does nothing until an
 * ad has finished loading.
 */
package angry.developer.kinogo;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    InterstitialAd interstitial;

    AdManager(Context context){


        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitial.loadAd((new AdRequest.Builder()).build());
        interstitial.setAdListener(new AdReloadListener(this));
    }

    public void showInterstitial(){
        if(interstitial.isLoaded()) interstitial.show();
    }

    public void addBanner(Context context, LinearLayout layoutRect){

        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // The banner is added to the layout before it loads; BannerAdListener makes it visible
        // once an ad arrives.
        layoutRect.addView(adView);
        adView.loadAd((new AdRequest.Builder()).build());
        adView.setAdListener(new BannerAdListener(this, adView));

    }


}
