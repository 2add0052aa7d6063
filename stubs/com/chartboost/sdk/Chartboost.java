// Stand-in for Chartboost's SDK (an ad service, not served here): it caches one interstitial,
// shows it, while started, in a plain dialog naming Chartboost and tells the delegate when it
// is dismissed.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.AlertDialog;

public final class Chartboost {
    private static final Chartboost instance = new Chartboost();
    private Activity activity;
    private ChartboostDelegate delegate;
    private boolean cached;
    private AlertDialog showing;

    public interface CBAgeGateConfirmation {
    }

    public static Chartboost sharedChartboost() {
        return instance;
    }

    /**
     * appId and appSignature are ignored here; Chartboost's SDK uses them to identify the app.
     */
    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.delegate = delegate;
    }

    public void onStart(Activity activity) {
        this.activity = activity;
    }

    public void onStop(Activity activity) {
        this.activity = null;
    }

    public void cacheInterstitial() {
        cached = true;
    }

    public boolean hasCachedInterstitial() {
        return cached;
    }

    public void showInterstitial() {
        if (!cached || activity == null)
            return;
        cached = false;
        showing = new AlertDialog.Builder(activity).setTitle("Chartboost").setMessage("Ad").create();
        showing.setOnDismissListener(d -> {
            showing = null;
            // Only this callback fires here; Chartboost's SDK also calls didShowInterstitial and
            // didCloseInterstitial.
            delegate.didDismissInterstitial("Default");
        });
        showing.show();
    }

    public boolean onBackPressed() {
        if (showing == null)
            return false;
        showing.dismiss();
        return true;
    }
}
