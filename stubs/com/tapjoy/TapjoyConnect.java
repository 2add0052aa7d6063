// Stand-in for Tapjoy's SDK (an offer wall, not served here): the connect instance keeps the
// points balance that Tapjoy's server would keep for the user, in tapPoints.
package com.tapjoy;

import android.content.Context;

public final class TapjoyConnect {
    private static final String CURRENCY = "points";
    private static TapjoyConnect instance;
    public int tapPoints;
    private String userID;

    /**
     * appID and secretKey are ignored here; Tapjoy connects with them.
     */
    public static void requestTapjoyConnect(Context context, String appID, String secretKey) {
        instance = new TapjoyConnect();
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        return instance;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void getTapPoints(TapjoyNotifier notifier) {
        notifier.getUpdatePoints(CURRENCY, tapPoints);
    }

    public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
        if (tapPoints < amount) {
            notifier.getSpendPointsResponseFailed("Balance too low");
            return;
        }
        tapPoints -= amount;
        notifier.getSpendPointsResponse(CURRENCY, tapPoints);
    }
}
