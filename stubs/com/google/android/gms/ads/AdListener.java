// Stand-in for the Google Mobile Ads SDK, which is not served here: just what MainActivity calls.
package com.google.android.gms.ads;

/** Told when an interstitial ad closes. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
