// Stand-in for AdMob's AdRequest: a plain request with nothing in it.
package com.google.android.gms.ads;

public final class AdRequest {
    /**
     * No request options here, unlike AdMob's.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
