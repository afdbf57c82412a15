/*
 * Mutable bean for one source instruction, filled through setters. DbManager persists every field
 * of it, and AdvertisementManager compares its frequency with the stored daily count. Unset fields
 * stay null or 0.
 */
package adsdk.internal.model;

/**
 * 策略接口下发的一条广告源指令（含所属分组与日期）。
 */
public class InstructionModel {

    private int adSdkId;
    private String coreId;
    private String coreId2;
    private String coreKey;
    private String groupId;
    private String sourceId;
    /**
     * Maximum number of shows per sameday; AdvertisementManager skips the source once the stored
     * count reaches this value.
     */
    private int frequency;
    /**
     * Day key; DbManager and AdSourceConfigTable keep one row and one count per (sourceId,
     * sameday).
     */
    private String sameday;

    public int getAdSdkId() {
        return adSdkId;
    }

    public void setAdSdkId(int adSdkId) {
        this.adSdkId = adSdkId;
    }

    public String getCoreId() {
        return coreId;
    }

    public void setCoreId(String coreId) {
        this.coreId = coreId;
    }

    public String getCoreId2() {
        return coreId2;
    }

    public void setCoreId2(String coreId2) {
        this.coreId2 = coreId2;
    }

    public String getCoreKey() {
        return coreKey;
    }

    public void setCoreKey(String coreKey) {
        this.coreKey = coreKey;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getSameday() {
        return sameday;
    }

    public void setSameday(String sameday) {
        this.sameday = sameday;
    }
}
