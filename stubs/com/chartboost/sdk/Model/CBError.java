// Stand-in for Chartboost's error types; the stand-in reports no errors.
package com.chartboost.sdk.Model;

public final class CBError {
    /**
     * No constants here, unlike Chartboost's.
     */
    public enum CBImpressionError {
    }

    public enum CBClickError {
    }
}
