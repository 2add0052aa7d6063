// Stand-in for Chartboost's preferences: the settings change nothing in the stand-in.
package com.chartboost.sdk;

public final class CBPreferences {
    private static final CBPreferences instance = new CBPreferences();

    public static CBPreferences getInstance() {
        return instance;
    }

    /**
     * Empty here; Chartboost's class applies the setting.
     */
    public void setImpressionsUseActivities(boolean useActivities) {
    }

    public void setAnimationsOff(boolean animationsOff) {
    }
}
