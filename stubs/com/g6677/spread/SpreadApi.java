// Stand-in for the cross-promotion SDK and its server (not rebuilt): the app that the server
// would promote is set in promotion (none by default).
package com.g6677.spread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.g6677.spread.data.GSpreadRewardDownloadDO;
import com.g6677.spread.util.LanguageUtil;

public final class SpreadApi {
    private static final SpreadApi instance = new SpreadApi();
    public GSpreadRewardDownloadDO promotion;
    private Activity activity;

    public static SpreadApi getInstance() {
        return instance;
    }

    public static void startSpread(Activity activity) {
        instance.activity = activity;
    }

    /** The stand-in knows no newer version of the app, so there is no update to offer. */
    public static void showUpdateAlert() {
    }

    public static void showNormalAlert() {
        showNormalAlertAgain(instance.activity);
    }

    public static void showNormalAlertAgain(Activity activity) {
        GSpreadRewardDownloadDO promoted = instance.promotion;
        if (promoted == null)
            return;
        new AlertDialog.Builder(activity)
                .setTitle(promoted.getNormalDO().getAppName())
                .setMessage(promoted.getNormalDO().getAppAddress())
                .setPositiveButton(LanguageUtil.getStringByKey("ok"), null)
                .show();
    }

    /** Answers with the promotion once its app is installed on the device, else with null. */
    public void sendRewardDownloadSuccessRequest() {
        GSpreadRewardDownloadDO reward = null;
        if (promotion != null) {
            try {
                activity.getPackageManager().getPackageInfo(promotion.getNormalDO().getAppID(), 0);
                reward = promotion;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed: no reward
            }
        }
        ((SpreadRewardUnlockInterface) activity).didReceiveRewardResponse(reward);
    }
}
