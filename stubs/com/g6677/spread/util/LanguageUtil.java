// Stand-in for the cross-promotion SDK's strings: the system string of the given name.
package com.g6677.spread.util;

import android.content.res.Resources;

public final class LanguageUtil {
    public static String getStringByKey(String key) {
        Resources system = Resources.getSystem();
        return system.getString(system.getIdentifier(key, "string", "android"));
    }
}
