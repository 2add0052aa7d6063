// Stand-in for the cross-promotion SDK's reward record: a promoted app and its icon.
package com.g6677.spread.data;

public final class GSpreadRewardDownloadDO {
    private final String smallIconUrl;
    private final NormalDO normalDO;

    public GSpreadRewardDownloadDO(String smallIconUrl, NormalDO normalDO) {
        this.smallIconUrl = smallIconUrl;
        this.normalDO = normalDO;
    }

    public String getSmallIconUrl() {
        return smallIconUrl;
    }

    public NormalDO getNormalDO() {
        return normalDO;
    }

    /** The promoted app. */
    public static final class NormalDO {
        private final String appName;
        private final String appAddress;
        private final String appID;
        private final String appLocalUrl;

        public NormalDO(String appName, String appAddress, String appID, String appLocalUrl) {
            this.appName = appName;
            this.appAddress = appAddress;
            this.appID = appID;
            this.appLocalUrl = appLocalUrl;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppAddress() {
            return appAddress;
        }

        public String getAppID() {
            return appID;
        }

        public String getAppLocalUrl() {
            return appLocalUrl;
        }
    }
}
