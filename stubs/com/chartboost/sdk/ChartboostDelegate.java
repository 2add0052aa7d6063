// Stand-in for Chartboost's delegate interface: what the SDK tells and asks the app.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public interface ChartboostDelegate {
    boolean shouldDisplayInterstitial(String location);

    boolean shouldRequestInterstitial(String location);

    boolean shouldRequestInterstitialsInFirstSession();

    void didCacheInterstitial(String location);

    void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);

    void didShowInterstitial(String location);

    void didDismissInterstitial(String location);

    void didCloseInterstitial(String location);

    void didClickInterstitial(String location);

    void didFailToRecordClick(String uri, CBError.CBClickError error);

    boolean shouldDisplayMoreApps();

    boolean shouldRequestMoreApps();

    boolean shouldDisplayLoadingViewForMoreApps();

    void didCacheMoreApps();

    void didFailToLoadMoreApps(CBError.CBImpressionError error);

    void didShowMoreApps();

    void didCloseMoreApps();

    void didClickMoreApps();

    void didDismissMoreApps();

    boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation callback);
}
