// Stand-in for AdMob's InterstitialAd (AdMob is not served here): loadAd makes it loaded, show
// uses the ad up in a plain dialog naming AdMob, and closing that dialog tells the listener.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;

public final class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loaded at once here; AdMob loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // Shows even when unloaded, unlike AdMob.
        loaded = false;
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("AdMob").setMessage("Ad").create();
        dialog.setOnDismissListener(d -> listener.onAdClosed());
        dialog.show();
    }
}
