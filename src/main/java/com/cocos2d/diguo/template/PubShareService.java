/*
 * A single eagerly created instance holds the one registered handler. getGameHandler returns null
 * until setGameHandler runs, and each later call replaces the handler. The three public methods
 * pass their arguments unchanged to private native methods, so game code receives exactly the
 * amount or reward fields the activity supplies.
 */
package com.cocos2d.diguo.template;

/**
 * Joins the game and its activity: the game reaches the activity through getGameHandler, and
 * the activity hands coins and rewards to the game through the native methods below.
 */
public class PubShareService {
    private static final PubShareService instance = new PubShareService();
    private GameHandlerInterface gameHandler;

    public static PubShareService getInstance() {
        return instance;
    }

    public void setGameHandler(GameHandlerInterface handler) {
        gameHandler = handler;
    }

    public GameHandlerInterface getGameHandler() {
        return gameHandler;
    }

    public void changeTotalMoney(int money) {
        nativeChangeTotalMoney(money);
    }

    public void didReceiveRewardResponse(boolean success, String iconUrl, String appName, String appAddress, String appID, String appLocalUrl) {
        nativeDidReceiveRewardResponse(success, iconUrl, appName, appAddress, appID, appLocalUrl);
    }

    public void didFailToReceiveRewardResponse() {
        nativeDidFailToReceiveRewardResponse();
    }

    /**
     * Bound by JNI to game code; calling it before that library is loaded throws
     * UnsatisfiedLinkError.
     */
    private native void nativeChangeTotalMoney(int money);

    private native void nativeDidReceiveRewardResponse(boolean success, String iconUrl, String appName, String appAddress, String appID, String appLocalUrl);

    private native void nativeDidFailToReceiveRewardResponse();
}
