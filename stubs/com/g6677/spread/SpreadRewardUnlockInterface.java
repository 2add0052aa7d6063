// Stand-in for the cross-promotion SDK's callback interface.
package com.g6677.spread;

import com.g6677.spread.data.GSpreadRewardDownloadDO;

public interface SpreadRewardUnlockInterface {
    void rewardUnlockSuccess(String key, String extraMessage);

    void didReceiveRewardResponse(GSpreadRewardDownloadDO obj);
}
