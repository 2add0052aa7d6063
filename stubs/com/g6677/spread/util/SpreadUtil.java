// Stand-in for the cross-promotion SDK's device helper: the device's ANDROID_ID.
package com.g6677.spread.util;

import android.content.Context;
import android.provider.Settings;

public final class SpreadUtil {
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
