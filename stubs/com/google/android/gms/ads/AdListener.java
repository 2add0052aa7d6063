// Stand-in for AdMob's AdListener: told when an interstitial is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Sole callback here, unlike AdMob's.
     */
    public void onAdClosed() {
    }
}
