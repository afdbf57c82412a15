/*
 * Immutable value for one source picked by AdvertisementManager.refreshAdvertisement. It carries
 * the source and group ids, the day key, coreId and adSdkId, which is the key AdInterfaceFactory
 * resolves adapters by. AdCache keys its failure marks on getSourceId.
 */
package adsdk.internal.model;

/**
 * 一个当前可用的广告源。
 */
public class AdSource {

    private final String sourceId;
    private final String sameDay;
    private final int adSdkId;
    private final String coreId;
    private final String groupId;

    public AdSource(String sourceId, String sameDay, int adSdkId, String coreId, String groupId) {
        this.sourceId = sourceId;
        this.sameDay = sameDay;
        this.adSdkId = adSdkId;
        this.coreId = coreId;
        this.groupId = groupId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSameDay() {
        return sameDay;
    }

    public int getAdSdkId() {
        return adSdkId;
    }

    public String getCoreId() {
        return coreId;
    }

    public String getGroupId() {
        return groupId;
    }
}
