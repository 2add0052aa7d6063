package com.tp.android.haird;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
