package com.huawei.bone.thirdpartyheath;

/**
 * The MyFitnessPal sync settings: the access token, whether syncing is on and from which day
 * (yyyyMMdd). The account counts as connected only while it holds a token.
 */
public class MyftSyncConfig {

    private String accessToken;

    private Boolean connected = Boolean.FALSE;

    private Boolean autoSync = Boolean.FALSE;

    private String syncStartDate;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isConnected() {
        return Boolean.TRUE.equals(connected) && accessToken != null && accessToken.length() > 0;
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;
    }

    public boolean isAutoSync() {
        return Boolean.TRUE.equals(autoSync);
    }

    public void setAutoSync(Boolean autoSync) {
        this.autoSync = autoSync;
    }

    public String getSyncStartDate() {
        return syncStartDate;
    }

    public void setSyncStartDate(String syncStartDate) {
        this.syncStartDate = syncStartDate;
    }
}
