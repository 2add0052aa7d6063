/*
 * Six host callbacks: banner loading, visibility and placement, an interstitial request, posting a
 * Runnable to the host, and a purchase by ID.
 */
package com.cocos2d.diguo.template;

import android.widget.FrameLayout;

/**
 * What the game asks of the activity that hosts it. The activity registers itself with
 * PubShareService.setGameHandler.
 */
public interface GameHandlerInterface {
    void loadAd(FrameLayout layout);

    void showAD(boolean enable);

    void setADLayoutUp(boolean isUp);

    void loadADInterstritial();

    void loadHandlerPostMethod(Runnable r);

    void purchaseItemWithPuchaseID(String purchaseID);
}
