// Stand-in for Flurry's analytics agent (the served Flurry jar lacks these calls): it keeps
// whether a session is open and sends nothing.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    public static boolean sessionOpen;

    public static void setCatalogIntentName(String intentName) {
    }

    public static void enableAppCircle() {
    }

    /**
     * Only sets a flag here; Flurry starts a reporting session.
     */
    public static void onStartSession(Context context, String apiKey) {
        sessionOpen = true;
    }

    public static void onEndSession(Context context) {
        sessionOpen = false;
    }
}
