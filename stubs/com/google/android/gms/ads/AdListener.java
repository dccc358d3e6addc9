// Stand-in for the Google Mobile Ads SDK, which is not served: the interstitial's callbacks.
package com.google.android.gms.ads;

/**
 * Fewer callbacks than the SDK's, which also has onAdFailedToLoad and onAdClicked.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
